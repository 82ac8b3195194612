/*
 * Shows a fixed payment-success layout with no setup; finishHome opens the main activity through
 * ActivityUtils.
 */
package com.teltator.station.me;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.home.MainActivity;

public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {

    }

    /**
     * The single View parameter matches the signature a layout onClick attribute requires.
     */
    public void finishHome(View view) {
        ActivityUtils.startActivity(MainActivity.class);
    }
}
