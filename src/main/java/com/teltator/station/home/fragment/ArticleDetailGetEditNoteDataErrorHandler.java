/*
 * Delivers an ErrorInfo to ArticleDetailFragment's static edit-note-data handler; nothing is
 * stored between calls.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards edit-note data request errors to ArticleDetailFragment.
public final class ArticleDetailGetEditNoteDataErrorHandler implements OnError {
    /**
     * The one instance, reachable only through this field because the constructor is private.
     */
    public static final ArticleDetailGetEditNoteDataErrorHandler INSTANCE = new ArticleDetailGetEditNoteDataErrorHandler();

    private ArticleDetailGetEditNoteDataErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            // Static dispatch: no fragment object is passed in or looked up here.
            ArticleDetailFragment.onGetEditNoteDataError(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the throwable is thrown exactly as caught.
        throw (T) thrown;
    }
}
