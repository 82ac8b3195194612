package onekeylogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the one-tap phone login service (a sign-in service, not rebuilt here).
 * The phone number the service would read from the SIM is the system property
 * power.onekey.phone; with it, getLoginToken answers the token "onekey:<phone>", which the
 * stand-in server's user/phoneOneKeyLogin accepts; without it, the service has no number and the
 * listener hears that it failed.
 */
public class OneKeyLoginHelper {

    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String reason);
    }

    private final TokenListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OneKeyLoginHelper(TokenListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        final String phone = System.getProperty("power.onekey.phone");
        handler.post(() -> {
            if (phone == null || phone.isEmpty()) {
                listener.onTokenFailed("本机号码不可用");
            } else {
                listener.onTokenSuccess("onekey:" + phone);
            }
        });
    }
}
