/*
 * Relays an ErrorInfo to ArticleDetailFragment's static follow-error handler, with Throwable input
 * left to the inherited OnError default.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards follow request errors to ArticleDetailFragment.
public final class ArticleDetailFollowActionErrorHandler implements OnError {
    /**
     * The only instance, because the constructor is private and the class final.
     */
    public static final ArticleDetailFollowActionErrorHandler INSTANCE = new ArticleDetailFollowActionErrorHandler();

    private ArticleDetailFollowActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArticleDetailFragment.onFollowError(errorInfo);
        } catch (Throwable throwable) {
            // rethrow never produces a return value; the throw only satisfies the compiler's flow
            // analysis.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets checked exceptions pass without a throws clause on onError.
        throw (T) thrown;
    }
}
