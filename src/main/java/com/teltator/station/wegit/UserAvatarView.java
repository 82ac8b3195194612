/*
 * Shows a circular avatar with an optional badge image. The constructor inflates view_user_avatar
 * and configures the avatar as a borderless circle. Callers then toggle the badge, resize the
 * avatar in dp and load an image through Glide.
 */
package com.teltator.station.wegit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltator.station.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class UserAvatarView extends FrameLayout {

    private QMUIRadiusImageView mAvatarImg;
    private ImageView mBadgeImg;

    public UserAvatarView(Context context) {
        this(context,null);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_avatar, this);

        mAvatarImg = view.findViewById(R.id.iv_avatar_img);
        mBadgeImg = view.findViewById(R.id.iv_badge_img);
        // Zero border width and circle mode make the radius image view crop its bitmap to a plain
        // circle.
        mAvatarImg.setBorderWidth(0);
        mAvatarImg.setCircle(true);
    }

    public void setShowBadge(boolean isShow) {
        if (isShow) {
            mBadgeImg.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
            mBadgeImg.setVisibility(GONE);
        }
    }

    /**
     * The size is in dp. For example, 40 becomes 120 px at density 3. The existing LayoutParams
     * object is edited in place, and both sides get the same value, so the avatar stays square.
     */
    public void setAvatarSize(int size) {
        ViewGroup.LayoutParams params = mAvatarImg.getLayoutParams();
        params.width  = SizeUtils.dp2px(size);
        params.height  = SizeUtils.dp2px(size);
    }

    public void loadImg(Object object) {
        // Glide.with(this) ties the request to this view's lifecycle. The object can be any model
        // Glide accepts, such as a URL string, Uri, File or resource id, and it is decoded as a
        // Bitmap.
        Glide.with(this).asBitmap()
                .load(object)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The decoded bitmap is set directly, with no transition. If the load
                        // fails, the avatar keeps whatever image it had.
                        mAvatarImg.setImageBitmap(resource);
                    }
                });
    }
}
