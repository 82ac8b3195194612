/*
 * Hands an ErrorInfo to a static handler on ArticleCommentFragment and lets whatever that handler
 * throws propagate as is.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards delete-comment request errors to ArticleCommentFragment.
public final class ArticleCommentDeleteCommentErrorHandler implements OnError {
    /**
     * One shared instance suffices because the class holds no state and its target is static.
     */
    public static final ArticleCommentDeleteCommentErrorHandler INSTANCE = new ArticleCommentDeleteCommentErrorHandler();

    private ArticleCommentDeleteCommentErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Defers to OnError's default accept instead of handling the throwable here.
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            ArticleCommentFragment.onDeleteCommentError(errorInfo);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw in front only tells the compiler that this path
            // ends.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
