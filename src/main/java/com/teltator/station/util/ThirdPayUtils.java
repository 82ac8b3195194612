/*
 * Starts third-party payments and reports Alipay results. wxPay copies the server-issued WeChat
 * pay parameters into a PayReq and sends it through the WeChat SDK; its outcome is not handled
 * here. aliPay runs the blocking Alipay call on a new thread and hands the result map to a static
 * Handler. That Handler shows a toast and, only for status 9000, posts PayState(1) on the default
 * EventBus.
 */
package com.teltator.station.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.teltator.station.bean.PayResult;
import com.teltator.station.bean.PayState;
import com.teltator.station.bean.ThirdPayData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThirdPayUtils {
    /**
     * Message id that marks an Alipay result for mHandler; other ids fall to the default branch
     * and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝使用
    /**
     * Created during class initialization with the no-argument Handler constructor. It therefore
     * delivers messages on the Looper of the thread that first loads this class, and that
     * constructor throws on a thread with no Looper.
     */
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("print", "handleMessage: " + payResult.getResult());
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        EventBus.getDefault().post(new PayState(1));
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static void wxPay(Activity activity, ThirdPayData thirdPayData) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req =new PayReq();
        req.appId = thirdPayData.getWeixinPayPara().getAppid();
        req.partnerId = thirdPayData.getWeixinPayPara().getPartnerid();
        req.prepayId = thirdPayData.getWeixinPayPara().getPrepayid();
        req.packageValue = thirdPayData.getWeixinPayPara().getPackageX();
        req. nonceStr = thirdPayData.getWeixinPayPara().getNoncestr();
        // The SDK field is a string, so the numeric timestamp is converted with String.valueOf.
        req.timeStamp = String.valueOf(thirdPayData.getWeixinPayPara().getTimestamp());
        req.sign = thirdPayData.getWeixinPayPara().getSign();
        api.sendReq(req);
    }

    public static void aliPay(Activity activity, String order_sn) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the Alipay flow returns, so it runs on payThread. The result map
            // then goes back through mHandler under SDK_PAY_FLAG.
            Map<String, String> result = alipay.payV2(order_sn, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
