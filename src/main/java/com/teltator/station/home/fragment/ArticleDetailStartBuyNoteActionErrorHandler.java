/*
 * Forwards an ErrorInfo to ArticleDetailFragment's static buy-note-action handler, which differs
 * from the one used by ArticleDetailStartBuyNoteErrorHandler.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards buy-note action request errors to ArticleDetailFragment.
public final class ArticleDetailStartBuyNoteActionErrorHandler implements OnError {
    /**
     * Single instance; the private constructor keeps it the only one.
     */
    public static final ArticleDetailStartBuyNoteActionErrorHandler INSTANCE = new ArticleDetailStartBuyNoteActionErrorHandler();

    private ArticleDetailStartBuyNoteActionErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Targets onStartBuyNoteActionError, not onStartBuyNoteError; swapping the two would
            // send errors to the other handler.
            ArticleDetailFragment.onStartBuyNoteActionError(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The inferred T at the call site is RuntimeException, which lets onError omit a throws
        // clause.
        throw (T) thrown;
    }
}
