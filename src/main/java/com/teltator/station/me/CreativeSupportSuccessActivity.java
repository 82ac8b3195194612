/*
 * Shows a fixed layout with no setup in initView. finishHome opens MainActivity, and its single
 * View parameter matches the form of a layout onClick handler.
 */
package com.teltator.station.me;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.home.MainActivity;

public class CreativeSupportSuccessActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_creative_support_success;
    }

    @Override
    protected void initView() {

    }

    public void finishHome(View view) {
        ActivityUtils.startActivity(MainActivity.class);
    }
}
