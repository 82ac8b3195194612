/*
 * Adapts OnError to a single MessageCommentFragment: each error goes to that fragment's
 * onMessageDataError, and anything it throws reaches the caller unchanged, unwrapped and
 * undeclared.
 */
package com.teltator.station.me.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class MessageCommentErrorHandler implements OnError {
	private final MessageCommentFragment fragment;

	public MessageCommentErrorHandler(MessageCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(ErrorInfo info) {
		try {
			fragment.onMessageDataError(info);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
  }

	// Rethrows any exception from the handler without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at run time, so it never fails, and T is inferred as an unchecked
		// type at the call site.
		throw (T) thrown;
	}
}
