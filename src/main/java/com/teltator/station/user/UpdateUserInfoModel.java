/*
 * Collects optional profile fields through chained setters and, when build is called, posts only
 * the fields that were set as one JSON update request. A string field counts as set when it is
 * neither null nor empty, and the two int fields count as set when they differ from -1. Each
 * request also carries the device token from UserInfoManager and a fixed deviceType. The request
 * is bound to the lifecycle owner given at construction, and success or failure is passed to the
 * listener if there is one.
 */
package com.teltator.station.user;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ObjectUtils;
import com.teltator.station.me.OnUpdateListener;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.UserInfoManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class UpdateUserInfoModel {

    private String pwd;
    private String avatarUrl;
    private String nickName;
    // -1 marks the value as not set, so it is left out of the request
    private int selectGradeId = -1;
    private String selectLabelIdArr;
    /**
     * sex uses the same -1 convention as selectGradeId, so it is omitted unless a setter stores
     * another value.
     */
    private int sex = -1;
    private String birthday;
    private String address;
    private String personalSign;
    private LifecycleOwner lifecycleOwner;
    private OnUpdateListener updateListener;

    /**
     * Both arguments are kept for build; updateListener may be null, and then results are dropped
     * without any callback.
     */
    public UpdateUserInfoModel(LifecycleOwner lifecycleOwner, OnUpdateListener updateListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.updateListener = updateListener;
    }

    /**
     * Each setter returns this so calls can chain, e.g. new UpdateUserInfoModel(owner,
     * l).nickName("a").sex(1).build(); setting a field twice keeps the last value.
     */
    public UpdateUserInfoModel pwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public UpdateUserInfoModel avatarUrl(String url) {
        this.avatarUrl = url;
        return this;
    }

    public UpdateUserInfoModel nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    /**
     * Passing -1 here unsets the grade again, because build skips that value.
     */
    public UpdateUserInfoModel selectGradeId(int gradeId) {
        this.selectGradeId = gradeId;
        return this;
    }

    public UpdateUserInfoModel selectLabelIdArr(String arr) {
        this.selectLabelIdArr = arr;
        return this;
    }

    public UpdateUserInfoModel sex(int sex) {
        this.sex = sex;
        return this;
    }

    public UpdateUserInfoModel birthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public UpdateUserInfoModel address(String address) {
        this.address = address;
        return this;
    }

    public UpdateUserInfoModel personalSign(String personalSign) {
        this.personalSign = personalSign;
        return this;
    }

    /**
     * Nothing is sent until this runs, and each call posts a fresh request from the current
     * fields. Example: with only nickName "a" and sex 1 set, the body holds nickName, sex,
     * deviceToken and deviceType.
     */
    public void build() {
        RxHttp.postJson("https://www.station-app.example/power/api/user/updateBaseInfo")
                .add("password", pwd, ObjectUtils.isNotEmpty(pwd))
                .add("profilePicture", avatarUrl, ObjectUtils.isNotEmpty(avatarUrl))
                .add("nickName", nickName, ObjectUtils.isNotEmpty(nickName))
                .add("selectGradeId", selectGradeId,selectGradeId != -1)
                .add("selectLabelIdArr", selectLabelIdArr, ObjectUtils.isNotEmpty(selectLabelIdArr))
                .add("sex", sex,sex != -1)
                .add("birthday", birthday, ObjectUtils.isNotEmpty(birthday))
                .add("address", address, ObjectUtils.isNotEmpty(address))
                .add("personalSign", personalSign, ObjectUtils.isNotEmpty(personalSign))
                .add("profilePicture", avatarUrl, ObjectUtils.isNotEmpty(avatarUrl))
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .add("deviceType", 1)
                .asResponse(BaseResult.class)
                .to(RxLife.to(lifecycleOwner))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        // The listener is optional, so a successful result is silently ignored
                        // when none was given.
                        if (updateListener != null) {
                            updateListener.onUpdateSuccess(result);
                        }
                    }
                }, new UpdateUserInfoModelBuildErrorHandler(this));
    }

    /**
     * Package-private failure path; unwraps the Throwable from ErrorInfo and hands it to the
     * listener's failure callback, doing nothing when there is no listener.
     */
    void onUpdateError(ErrorInfo error) {
        if (updateListener != null) {
            updateListener.onUpdateFail(error.getThrowable());
        }
    }
}
