package com.teltator.station;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltator.station.bean.DefaultUserInfoBean;
import com.teltator.station.bean.event.DismissEventBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.user.PasswordLoginActivity;
import com.teltator.station.user.SettingPwdActivity;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.PHttpUrl;
import com.teltator.station.util.UserInfoManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import onekeylogin.OneKeyLoginHelper;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;

public class PowerApplication extends Application {

    /**
     * The one-tap phone login; its token is handed to startLogin.
     */
    public static OneKeyLoginHelper mAlicomAuthHelper;
    /**
     * The comment composer's state while the picture picker is open: 1 comments on a note, 2
     * replies; the draft text; the pictures picked.
     */
    public static int actionType = 1;
    public static String inputContent = "";
    public static List<LocalMedia> selectList = new ArrayList<>();

    /**
     * The setting power.server: when set, every request goes to this base with its path kept.
     */
    private static HttpUrl server;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        String setting = System.getProperty("power.server");
        server = ObjectUtils.isEmpty(setting) ? null : HttpUrl.get(setting);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder().url(serverUrl(request.url()));
                    if (UserInfoManager.of().isLogin()) {
                        builder.header("token", UserInfoManager.of().getToken());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        RxHttpPlugins.init(client);
        // The lists pull to refresh and to load more; without a footer a load that ends with no
        // more data loops for ever, so every SmartRefreshLayout gets the classic header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        mAlicomAuthHelper = new OneKeyLoginHelper(new OneKeyLoginHelper.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                EventBus.getDefault().post(new DismissEventBean());
                startLogin(token);
            }

            @Override
            public void onTokenFailed(String reason) {
                EventBus.getDefault().post(new DismissEventBean());
                ActivityUtils.startActivity(PasswordLoginActivity.class);
            }
        });
        new DeviceTokenReceiver().returnDeviceToken(PHttpUrl.DEVICE_ID);
    }

    public static String serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? url : serverUrl(httpUrl).toString();
    }

    private static HttpUrl serverUrl(HttpUrl url) {
        if (server == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * Logs in with the one-tap token and keeps the answer; a first login goes on to set a
     * password, any other back to the home screen.
     */
    private static void startLogin(String token) {
        RxHttp.postJson(PHttpUrl.ONE_KEY_LOGIN)
                .add("loginToken", token)
                .add("deviceType", 1)
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .asResponse(DefaultUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    UserInfoManager.of().setToken(bean.getToken());
                    UserInfoManager.of().setDefaultNickName(bean.getDefaultNickName());
                    UserInfoManager.of().setDefaultProfilePicture(bean.getDefaultProfilePicture());
                    if (bean.getIsFirstLogin() == 1) {
                        ActivityUtils.startActivity(SettingPwdActivity.class);
                    } else {
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                }, StartLoginErrorHandler.INSTANCE);
    }

    static void showLoginError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }
}
