package com.teltator.station.me.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

/**
 * Stateless OnError forwarding to LightningRecordFragment.onLightRecordsError, so a single
 * shared INSTANCE is used.
 */
public final class GetLightRecordsErrorHandler implements OnError {
	public static final GetLightRecordsErrorHandler INSTANCE = new GetLightRecordsErrorHandler();

	private GetLightRecordsErrorHandler() {
	}

	@Override
	public final void onError(ErrorInfo info) {
		try {
			LightningRecordFragment.onLightRecordsError(info);
		} catch (Throwable thrown) {
			// rethrow never returns. The throw keyword just ends this path for the compiler.
			throw rethrow(thrown);
		}
  }

	// Rethrows any exception from the handler without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
