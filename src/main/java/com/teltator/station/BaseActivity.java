/*
 * Base activity that wraps each subclass layout in a shared frame, binds its views, attaches a
 * state view for loading, empty, retry and content screens, and offers loading, success and fail
 * tip dialogs. onCreate inflates the base layout, styles the status bar, inserts the subclass
 * content, sets the content view and only then calls initView and initData, so both hooks see
 * bound views. Network status callbacks are forwarded to empty hooks that subclasses can override.
 */
package com.teltator.station;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements IView, NetworkUtils.OnNetworkStatusChangedListener {

    protected StateView mStateView;

    private FrameLayout flBaseContent;

    protected View mRootView;

    private Unbinder mUnbind;

    protected QMUITipDialog qmuiTipDialog;

    private Handler dialogHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; it becomes the window content at setContentView below.
        mRootView = View.inflate(this, R.layout.activity_base, null);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Runs before setContentView, so bindings and the state view exist by the time initView
        // runs.
        addContent();
        setContentView(mRootView);
        initView();
        initData();
    }

    private void addContent() {
        flBaseContent = mRootView.findViewById(R.id.fl_base_content);
        // Passing flBaseContent as the root attaches the subclass layout inside the base frame.
        View.inflate(this, getLayout(), flBaseContent); //关联载体
        // Binding against mRootView reaches views from both the base layout and the subclass
        // layout.
        mUnbind = ButterKnife.bind(this, mRootView);  //注入到 [ 空的容器] 里面去
        // Subclasses can override getInjectStateView so that state screens cover a different
        // container.
        mStateView = StateView.inject(getInjectStateView());
        mStateView.setOnRetryClickListener(this::onRetry);
    }

    protected ViewGroup getInjectStateView() {
        return flBaseContent;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder is released after super.onDestroy, and only if binding ran in onCreate.
        if (mUnbind != null) mUnbind.unbind(); //解除绑定
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDisconnected() {
        onNetDisconnected();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        onNetConnect();
    }

    protected void onNetConnect() {

    }

    protected void onNetDisconnected() {

    }

    @Override
    public void showLoading() {
        // The null check keeps these IView calls harmless if they arrive before onCreate has
        // injected the state view.
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    @Override
    public void showEmpty() {
        if (mStateView != null) {
            mStateView.showEmpty();
        }
    }

    @Override
    public void showRetry() {
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    @Override
    public void showContent() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    protected void onRetry() {

    }

    protected abstract void initView();

    protected abstract int getLayout();

    protected void initData() {

    }

    protected int setTitleView() {
        return 0;
    }

    /**
     * Each call replaces qmuiTipDialog. A loading dialog that is still showing from an earlier
     * call can then no longer be closed by dismissLoadingDialog.
     */
    protected void showLoadingDialog(String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        qmuiTipDialog = builder.create();
        qmuiTipDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * The success and fail dialogs are not kept in qmuiTipDialog, so a request's
     * doFinally(dismissLoadingDialog) closes only its loading dialog, not the result shown after it.
     */
    protected void showSuccessDialog(String message) {
        final QMUITipDialog resultDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message)
                .create();
        resultDialog.show();
        // Runs on the main looper after 2000 ms.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultDialog.dismiss();
                // Only the success dialog triggers dialogDismissAction after it closes; the fail
                // dialog only closes.
                dialogDismissAction();
            }
        }, 2000);
    }

    protected void showFailDialog(String message) {
        final QMUITipDialog resultDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        resultDialog.show();
        // The dismiss is posted on the main looper and runs 2000 ms later, even if the activity
        // has finished by then.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultDialog.dismiss();
            }
        }, 2000);
    }

    protected void dialogDismissAction() {

    }

}
