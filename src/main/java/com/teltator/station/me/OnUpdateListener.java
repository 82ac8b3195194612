/*
 * Update outcome callback; both defaults do nothing, so implementers override only what they need.
 */
package com.teltator.station.me;

import com.teltator.station.util.BaseResult;

public interface OnUpdateListener {
    default void onUpdateSuccess(BaseResult baseResult) {}
    default void onUpdateFail(Throwable throwable) {}
}
