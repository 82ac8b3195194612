package com.teltator.station.me.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

/**
 * Stateless OnError forwarding to MessageFansFragment.onFollowActionError, so one INSTANCE is
 * shared.
 */
public final class FollowActionErrorHandler implements OnError {
	public static final FollowActionErrorHandler INSTANCE = new FollowActionErrorHandler();

	private FollowActionErrorHandler() {
	}

	@Override
	public final void onError(ErrorInfo info) {
		try {
			MessageFansFragment.onFollowActionError(info);
		} catch (Throwable thrown) {
			// rethrow never returns. The throw keyword only ends this path for the compiler.
			throw rethrow(thrown);
		}
  }

	// Rethrows any exception from the handler without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
