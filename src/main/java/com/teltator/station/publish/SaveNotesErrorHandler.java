/*
 * Forwards note-saving errors to onSaveNotesError on the PublishActivity given at construction and
 * rethrows anything it throws unchanged. Unlike the two singleton handlers, each instance is tied
 * to one activity and keeps that activity referenced for as long as the handler lives.
 */
package com.teltator.station.publish;

import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;

public final class SaveNotesErrorHandler implements OnError {
    private final PublishActivity activity;

    public SaveNotesErrorHandler(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        OnError.super.accept(e);
    }

    @Override
    public final void onError(ErrorInfo info) {
        try {
            activity.onSaveNotesError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the handler's exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
