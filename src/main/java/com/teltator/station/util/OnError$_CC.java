package com.teltator.station.util;

/**
 * The bodies of OnError's default accept methods, which the error handler classes call directly.
 */
public final class OnError$_CC {

    private OnError$_CC() {
    }

    public static void $default$accept(OnError onError, Object throwable) throws Throwable {
        $default$accept(onError, (Throwable) throwable);
    }

    public static void $default$accept(OnError onError, Throwable throwable) throws Exception {
        onError.onError(new ErrorInfo(throwable));
    }
}
