/*
 * Exposes methods that script in a WebView page can call through @JavascriptInterface. The buy and
 * follow calls go to an ISuccessAction registered with setSuccessAction and are dropped if none is
 * set, while the user-home and image calls start activities directly.
 */
package com.teltator.station.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.teltator.station.bean.H5ImgResultBean;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;

public class CustomJavaScript {
    private ISuccessAction successAction;

    public CustomJavaScript(Context mContext) {
    }

    @JavascriptInterface
    public void jumpBuyFrame(String buyUrl) {
        if (successAction != null) {
            // The buy URL is passed on with code 1.
            successAction.onSuccessAction(1, buyUrl);
        }
    }

    @JavascriptInterface
    public void jumpUserHome(String userId) {
        if (ObjectUtils.isNotEmpty(userId)) {
            Bundle bundle = new Bundle();
            // parseInt throws NumberFormatException if the page sends a non-numeric id.
            bundle.putInt("user_id", Integer.parseInt(userId));
            ActivityUtils.startActivity(bundle, UserCenterActivity.class);
        }
    }

    /**
     * isFollow is the follow operation the page asks for (1 follow, 2 unfollow), sent as oprType.
     */
    @JavascriptInterface
    public void jumpFollow(String userId,String isFollow) {
        if (successAction != null) {
            // The arguments are swapped here: the page's isFollow arrives as oprType and userId as
            // beFollowUserId.
            successAction.followAction(isFollow,userId);
        }
    }

    @JavascriptInterface
    public void jumpAPPImg(String result) {
        // The page sends JSON holding the image list and the index of the tapped image, which the
        // pager opens at.
        H5ImgResultBean h5ImgResultBean = GsonUtils.fromJson(result, H5ImgResultBean.class);
        ImagePagerActivity.startImagePagerActivity(h5ImgResultBean.imgList, h5ImgResultBean.index);
    }

    interface ISuccessAction {
        void onSuccessAction(int errorCode, String result);
        void followAction(String oprType,String beFollowUserId);
    }

    public void setSuccessAction(ISuccessAction iSuccessAction) {
        successAction = iSuccessAction;
    }

}
