package com.teltator.station.wegit.hintlayout;

/**
 * A screen with a HintLayout over its content: showLoading covers the content with the loading
 * animation, showComplete uncovers it.
 */
public interface StatusAction {

    HintLayout getHintLayout();

    default void showLoading() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setAnim();
        layout.setHint("加载中...");
    }

    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.hide();
    }
}
