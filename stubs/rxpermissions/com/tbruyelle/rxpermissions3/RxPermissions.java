// Replaces com.tbruyelle.rxpermissions3.RxPermissions of the RxPermissions library: asks for
// runtime permissions through a headless androidx Fragment and emits the outcome.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits once: true when every permission is granted. Already granted permissions answer at
     * once; otherwise the system asks the user and the answer is emitted when it comes back.
     */
    public Observable<Boolean> request(final String... permissions) {
        Observable<Boolean> result = Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            requestFragment().request(permissions, grants -> {
                boolean granted = grants.length == permissions.length;
                for (int grant : grants) {
                    granted &= grant == PackageManager.PERMISSION_GRANTED;
                }
                emitter.onNext(granted);
                emitter.onComplete();
            });
        });
        // The fragment work needs the main thread; from there the answer for granted ones is
        // synchronous.
        return Looper.myLooper() == Looper.getMainLooper()
                ? result : result.subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
