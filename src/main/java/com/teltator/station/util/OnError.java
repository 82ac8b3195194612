package com.teltator.station.util;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error callback of a request: the Throwable that reaches subscribe is handed on as an
 * ErrorInfo. Raw Consumer, so that both accept forms can be declared.
 */
@SuppressWarnings("rawtypes")
public interface OnError extends Consumer {

    void onError(ErrorInfo error) throws Exception;

    @Override
    default void accept(Object throwable) throws Throwable {
        accept((Throwable) throwable);
    }

    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }
}
