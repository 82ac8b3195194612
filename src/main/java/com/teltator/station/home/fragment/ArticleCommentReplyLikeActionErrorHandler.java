/*
 * Sends an ErrorInfo to ArticleCommentFragment's static reply-like handler; checked exceptions
 * from it escape unwrapped via rethrow.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards reply-like request errors to ArticleCommentFragment.
public final class ArticleCommentReplyLikeActionErrorHandler implements OnError {
    /**
     * Single shared handler, since no instance state exists to keep apart.
     */
    public static final ArticleCommentReplyLikeActionErrorHandler INSTANCE = new ArticleCommentReplyLikeActionErrorHandler();

    private ArticleCommentReplyLikeActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Delegates to the interface default instead of adding any handling of its own.
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArticleCommentFragment.onReplyLikeError(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased to Throwable, so nothing is converted at run time and the caught
        // throwable is thrown itself.
        throw (T) thrown;
    }
}
