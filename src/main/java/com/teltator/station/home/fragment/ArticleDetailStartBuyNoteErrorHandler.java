/*
 * Forwards an ErrorInfo to ArticleDetailFragment's static buy-note error handler and lets any
 * throwable from it pass unchanged.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards buy-note request errors to ArticleDetailFragment.
public final class ArticleDetailStartBuyNoteErrorHandler implements OnError {
    /**
     * Shared instance with no fields.
     */
    public static final ArticleDetailStartBuyNoteErrorHandler INSTANCE = new ArticleDetailStartBuyNoteErrorHandler();

    private ArticleDetailStartBuyNoteErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Calls onStartBuyNoteError, the counterpart of onStartBuyNoteActionError used by the
            // action handler.
            ArticleDetailFragment.onStartBuyNoteError(errorInfo);
        } catch (Throwable throwable) {
            // The throw before rethrow only ends the path for the compiler, because rethrow throws
            // by itself.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
