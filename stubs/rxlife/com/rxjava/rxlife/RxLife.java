// Replaces com.rxjava.rxlife.RxLife of the RxLife library (RxJava3 flavour): ties a
// subscription to a LifecycleOwner so that it is disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /** For {@code observable.to(RxLife.to(owner)).subscribe(...)}. */
    public static <T> ObservableConverter<T, ObservableLife<T>> to(final LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
