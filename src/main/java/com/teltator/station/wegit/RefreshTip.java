package com.teltator.station.wegit;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The header and footer of every list that pulls to refresh or to load more: a line of text; as a
 * footer it says "没有更多数据了" once a load ends with no more data.
 */
public class RefreshTip extends SimpleComponent implements RefreshHeader, RefreshFooter {

    private final TextView mTip;
    private final String mText;

    public RefreshTip(Context context, String text) {
        super(context, null, 0);
        mText = text;
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setPadding(0, 30, 0, 30);
        mTip.setText(text);
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mTip.setText(noMoreData ? "没有更多数据了" : mText);
        return true;
    }
}
