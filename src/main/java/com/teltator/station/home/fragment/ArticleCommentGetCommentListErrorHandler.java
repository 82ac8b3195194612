/*
 * Hands an ErrorInfo to one ArticleCommentFragment instance, bound at construction, and lets
 * anything its handler throws propagate unchanged.
 */
package com.teltator.station.home.fragment;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

// Forwards comment-list request errors to the owning ArticleCommentFragment.
public final class ArticleCommentGetCommentListErrorHandler implements OnError {
    /**
     * Per-instance target, so each fragment needs its own handler instead of a shared singleton.
     */
    private final ArticleCommentFragment fragment;

    public ArticleCommentGetCommentListErrorHandler(ArticleCommentFragment articleCommentFragment) {
        // A null fragment is stored as is and causes a NullPointerException on the first onError.
        this.fragment = articleCommentFragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        OnError.super.accept(throwable);
    }

    @Override // com.teltator.station.util.OnError
    public final void onError(ErrorInfo errorInfo) {
        try {
            this.fragment.onGetCommentListError(errorInfo);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts throwing a
        // checked exception here.
        throw (T) thrown;
    }
}
