/*
 * Sends an ErrorInfo to ArticleDetailFragment's static buy-lightning handler and keeps any
 * exception it throws as is.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards buy-lightning request errors to ArticleDetailFragment.
public final class ArticleDetailGetBuyLightningErrorHandler implements OnError {
    /**
     * Shared singleton that holds no state between calls.
     */
    public static final ArticleDetailGetBuyLightningErrorHandler INSTANCE = new ArticleDetailGetBuyLightningErrorHandler();

    private ArticleDetailGetBuyLightningErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Throwable input goes through OnError's default rather than through code in this class.
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArticleDetailFragment.onGetBuyLightningError(errorInfo);
        } catch (Throwable throwable) {
            // A failure inside the fragment handler surfaces from onError unchanged, even when it
            // is a checked exception.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
