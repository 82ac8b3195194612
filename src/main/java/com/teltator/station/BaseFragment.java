/*
 * Base fragment that inflates the subclass layout and binds its views. It can attach a title bar,
 * a status bar view and a state view, each by the view id that an override returns. It registers
 * with BusUtils while its view exists and reapplies the status bar style each time it becomes
 * visible. The order of calls is onAttach storing the activity, onCreateView inflating, then
 * onViewCreated binding, wiring and registering before it calls initView. onDestroyView
 * unregisters from BusUtils, and onDestroy releases the bindings.
 */
package com.teltator.station;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    /**
     * Cast from the attach context, so the fragment can only attach to an Activity host; used for
     * the status bar calls.
     */
    private Activity mActivity;

    protected View mRootView;

    private StateView mStateView;

    protected QMUITipDialog qmuiTipDialog;

    private Unbinder mUnbind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass returning 0 fails at view creation with a RuntimeException instead of
        // producing an empty view.
        if (getLayout() == 0) {
            throw new RuntimeException("layout can not be 0...");
        } else {
            // Not attached here, since the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getLayout(),container,false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbind = ButterKnife.bind(this, view);
        // Each of these hooks returns a view id, and 0 means no view; positive ids are looked up
        // in the created view.
        if (setTitleView() > 0){
            View titleView = view.findViewById(setTitleView());
            // Uses the activity stored in onAttach, which runs before view creation.
            ImmersionBar.setTitleBar(mActivity, titleView);
        }
        if (setStatusBarView() > 0){
            View titleView = view.findViewById(setStatusBarView());
            ImmersionBar.setStatusBarView(mActivity, titleView);
        }
        if (setContentView() > 0) {
            // Retry screens for this state view use the shared no-network layout, and a retry
            // click calls onRetry.
            mStateView = StateView.inject((View) view.findViewById(setContentView()));
            mStateView.setRetryResource(R.layout.base_no_network_view);
            mStateView.setOnRetryClickListener(this::onRetry);
        }

        // Registration happens on every view creation and is paired with unregister in
        // onDestroyView, so a recreated view registers once again.
        BusUtils.register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        BusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The check always passes, so the white, dark-font status bar is reapplied on each
        // visibility change.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * 是否可以实现沉浸式，当为true的时候才在 onSupportVisible 中执行initImmersionBar方法
     *
     * @return 是否启用沉浸式
     */
    private boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_FFFFFF)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits until onDestroy, although the bus registration ends earlier in
        // onDestroyView.
        if (mUnbind != null) mUnbind.unbind(); //解除绑定
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected void onRetry() {

    }


    protected int setTitleView() {
        return 0;
    }

    protected int setStatusBarView() {
        return 0;
    }

    protected int setContentView() {
        return 0;
    }

    protected void showLoadingDialog(String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(_mActivity);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        qmuiTipDialog = builder.create();
        // Each call replaces qmuiTipDialog, so dismissLoadingDialog closes only the dialog shown
        // most recently.
        qmuiTipDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
        }
    }

}
