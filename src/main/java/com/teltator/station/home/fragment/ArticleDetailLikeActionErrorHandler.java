/*
 * Gives an ErrorInfo to ArticleDetailFragment's static like-error handler and lets its exceptions
 * escape unwrapped.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards article-like request errors to ArticleDetailFragment.
public final class ArticleDetailLikeActionErrorHandler implements OnError {
    /**
     * Stateless shared instance.
     */
    public static final ArticleDetailLikeActionErrorHandler INSTANCE = new ArticleDetailLikeActionErrorHandler();

    private ArticleDetailLikeActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // onLikeError is static, so this handler needs no fragment reference.
            ArticleDetailFragment.onLikeError(errorInfo);
        } catch (Throwable throwable) {
            // Checked exceptions from the handler leave as themselves, not wrapped in a
            // RuntimeException.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
