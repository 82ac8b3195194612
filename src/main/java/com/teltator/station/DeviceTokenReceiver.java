package com.teltator.station;

import com.blankj.utilcode.util.LogUtils;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.PHttpUrl;
import com.teltator.station.util.UserInfoManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * Receives the device token that notices are sent to: keeps it, and tells the server when a user
 * is logged in.
 */
class DeviceTokenReceiver {

    void returnDeviceToken(String deviceToken) {
        UserInfoManager.of().setDeviceToken(deviceToken);
        if (!UserInfoManager.of().isLogin()) {
            return;
        }
        RxHttp.postJson(PHttpUrl.UPDATE_USER_INFO)
                .add("deviceType", 1)
                .add("deviceToken", deviceToken)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, DeviceTokenErrorHandler.INSTANCE);
    }

    static void logDeviceTokenError(ErrorInfo errorInfo) {
        LogUtils.e(errorInfo.getErrorMsg());
    }
}
