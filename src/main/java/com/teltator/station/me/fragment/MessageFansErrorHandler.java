/*
 * Adapts OnError to a single MessageFansFragment: each error goes to that fragment's
 * onMessageDataError, and anything it throws reaches the caller unchanged and unwrapped.
 */
package com.teltator.station.me.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class MessageFansErrorHandler implements OnError {
	private final MessageFansFragment fragment;

	public MessageFansErrorHandler(MessageFansFragment fragment) {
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
		// The erased cast cannot fail, and T is inferred as an unchecked type where rethrow is
		// called.
		throw (T) thrown;
	}
}
