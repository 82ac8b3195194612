package com.teltator.station.me.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

/**
 * Stateless OnError that forwards to LightningRecordFragment.onBuyRecordsError. One shared
 * INSTANCE is enough.
 */
public final class GetBuyRecordsErrorHandler implements OnError {
	public static final GetBuyRecordsErrorHandler INSTANCE = new GetBuyRecordsErrorHandler();

	private GetBuyRecordsErrorHandler() {
	}

	@Override
	public final void onError(ErrorInfo info) {
		try {
			LightningRecordFragment.onBuyRecordsError(info);
		} catch (Throwable thrown) {
			// rethrow never returns. The throw keyword only satisfies the compiler that this path
			// ends.
			throw rethrow(thrown);
		}
  }

	// Rethrows any exception from the handler without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
