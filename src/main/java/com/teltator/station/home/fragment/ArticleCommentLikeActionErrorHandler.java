/*
 * Passes an ErrorInfo straight to ArticleCommentFragment's static like-error handler, with a
 * Throwable path inherited from OnError.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards comment-like request errors to ArticleCommentFragment.
public final class ArticleCommentLikeActionErrorHandler implements OnError {
    /**
     * Stateless, so callers reuse this single instance; the private constructor blocks any other.
     */
    public static final ArticleCommentLikeActionErrorHandler INSTANCE = new ArticleCommentLikeActionErrorHandler();

    private ArticleCommentLikeActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArticleCommentFragment.onCommentLikeError(errorInfo);
        } catch (Throwable throwable) {
            // Any throwable from the handler, checked or not, leaves onError as the same object
            // rather than wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
