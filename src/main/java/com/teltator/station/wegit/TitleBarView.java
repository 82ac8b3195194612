/*
 * A title bar that inflates title_bar_view into itself and makes its left area close the host
 * Activity. Callers set the center title, an optional subtitle and an optional right image. The
 * subtitle and the right image become visible only when their setters are called. Callers can also
 * attach click callbacks to the subtitle text and to the right image area.
 */
package com.teltator.station.wegit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltator.station.R;

public class TitleBarView extends FrameLayout {

    private LinearLayout mLlFinish;
    private TextView mTvTitle;
    private TextView mSubTitle;

    private LinearLayout mLlRightImg;
    private ImageView mRightImg;

    private Context context;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout directly, so the returned view is this
        // FrameLayout and the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar_view, this);

        mLlFinish = view.findViewById(R.id.ll_finish);
        // The cast requires the context passed to the constructor to be an Activity. With any
        // other context the click throws ClassCastException.
        mLlFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        mTvTitle = view.findViewById(R.id.tv_title);
        mSubTitle = view.findViewById(R.id.tv_sub_title);

        mLlRightImg = view.findViewById(R.id.ll_right_img);
        mRightImg = view.findViewById(R.id.iv_right_img);
    }

    public void setCenterTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setSubTitle(String title) {
        // Showing the subtitle is tied to setting its text. setRightTextClick alone leaves it at
        // its layout visibility.
        mSubTitle.setVisibility(VISIBLE);
        mSubTitle.setText(title);
    }

    public void setRightTextClick(onRightTextClick listener) {
        mSubTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so the listener passed in must be non-null.
                listener.rightTextClick();
            }
        });
    }

    public interface onRightTextClick{
        void rightTextClick();
    }

    public void setRightImage(int rightImage) {
        // The right image area is shown only once an image is set. A click listener on it has no
        // visible target before that.
        mLlRightImg.setVisibility(VISIBLE);
        mRightImg.setImageResource(rightImage);
    }

    public void setRightImgClick(OnRightImgClick onRightImgClick) {
        mLlRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is tolerated, and the click is then consumed with no action.
                if (onRightImgClick != null) {
                    onRightImgClick.rightImgClick();
                }
            }
        });
    }

    public interface OnRightImgClick {
        void rightImgClick();
    }
}
