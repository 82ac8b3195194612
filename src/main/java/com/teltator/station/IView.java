package com.teltator.station;

/**
 * Four display states, which BaseActivity implements through StateView.
 */
public interface IView {
    /**
     * show Loading
     */
    void showLoading();

    /**
     * show What Is Content
     */
    void showContent();

    /**
     * show Error
     */
    void showRetry();

    /**
     * show Empty
     */
    void showEmpty();
}
