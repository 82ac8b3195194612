/*
 * Shows a web page inside an AgentWeb view. The page is either a built-in agreement address and
 * title picked by a fixed source code, or a url and title passed by the caller. Callers use one of
 * the two static starters, each of which puts only one kind of extra. initView picks the address,
 * loads it through PowerApplication.serverUrl, and exposes a CustomJavaScript object to page
 * scripts. The pause, resume and destroy callbacks are passed on to the web view's lifecycle.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.teltator.station.BaseActivity;
import com.teltator.station.PowerApplication;
import com.teltator.station.R;
import com.teltator.station.home.fragment.CustomJavaScript;

public class SchemeActivity extends BaseActivity {

    private AgentWeb mAgentWeb;
    private String url;
    private String title;
    /**
     * Source code read from the extras; -1 when none was given.
     */
    private int mSource;
    /**
     * Codes accepted by startSchemeActivity(int); each one maps to a single agreement page in
     * initView.
     */
    public static final int PLAN_SCHEME = 1;
    public static final int USER_SCHEME = 2;
    public static final int PRIVACY_SCHEME = 3;
    public static final int RECHARGE_SCHEME = 4;
    public static final int PUBLISH_SCHEME = 5;

    public static void startSchemeActivity(int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        ActivityUtils.startActivity(bundle, SchemeActivity.class);
    }

    /**
     * Used for any other page; no source extra is put, so initView falls back to reading url and
     * title.
     */
    public static void startSchemeActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        ActivityUtils.startActivity(bundle, SchemeActivity.class);
    }

    @BindView(R.id.ll_content)
    LinearLayout mllContent;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.title_view).init();
        if (getIntent() != null) {
            // -1 marks the url-and-title launch, because startSchemeActivity(String, String) never
            // puts a source.
            mSource = getIntent().getIntExtra("source", -1);
            if (mSource == -1) {
                url = getIntent().getStringExtra("url");
                title = getIntent().getStringExtra("title");
            } else {
                switch (mSource) {
                    case PLAN_SCHEME: {
                        title = "启明闪电计划协议";
                        url = "https://www.station-app.example/lightingProject.html";
                        break;
                    }
                    case USER_SCHEME: {
                        title = "拾光电站用户使用协议";
                        url = "https://www.station-app.example/userProtocol.html";
                        break;
                    }
                    case PRIVACY_SCHEME: {
                        title = "隐私协议";
                        url = "https://www.station-app.example/agencyAgreement.html";
                        break;
                    }
                    case RECHARGE_SCHEME: {
                        title = "闪电用户协议";
                        url = "https://www.station-app.example/rechargeAgreement.html";
                        break;
                    }
                    case PUBLISH_SCHEME: {
                        title = "内容发布协议";
                        url = "https://www.station-app.example/contentPublishingAgreement.html";
                        break;
                    }
                    // An unknown code leaves both url and title null.
                    default:
                        break;

                }

            }

        }
        // Fills mllContent with the web view at full size and shows the default progress indicator
        // while the page loads.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mllContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(PowerApplication.serverUrl(url));
        CustomJavaScript customJavaScript = new CustomJavaScript(this);
        // Page scripts reach customJavaScript through the global name Android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", customJavaScript);

    }

    @Override
    protected void onPause() {
        // mAgentWeb is created in initView, so these lifecycle callbacks rely on initView having
        // run.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scheme;
    }
}
