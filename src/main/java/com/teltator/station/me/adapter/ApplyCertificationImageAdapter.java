/*
 * Shows a list of image strings in which the placeholder entry "default" becomes an add-image tile
 * and every other entry is loaded as a picture with Glide. The inner delegate picks the view type,
 * and with it the layout, by comparing each item with DEFAULT_PLACE. convert then styles the
 * holder according to that type. Taps on the add tile and on the delete icon are reported as child
 * clicks to whatever child-click listener the owner sets.
 */
package com.teltator.station.me.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ApplyCertificationImageAdapter extends BaseDelegateMultiAdapter<String, BaseViewHolder> {
    // 占位值
    public static final String DEFAULT_PLACE = "default";

    // 普通图片
    public final static int NORMAL_IMG = 1;
    // 添加图片
    public final static int ADD_IMG = 2;

    public ApplyCertificationImageAdapter() {
        setMultiTypeDelegate(new MyMultiTypeDelegate());
        // Registering these ids sends taps on them to the adapter's child-click listener.
        addChildClickViewIds(R.id.ll_add_img, R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // The type decides which layout was inflated, so only that layout's views can be looked up
        // here.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == NORMAL_IMG) {
            QMUIRadiusImageView qmuiRadiusImageView = holder.getView(R.id.normal_img);
            qmuiRadiusImageView.setCornerRadius(10);
            Glide.with(getContext()).load(s).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    qmuiRadiusImageView.setImageDrawable(resource);
                }
            });
        } else {
            QMUILinearLayout qmuiLinearLayout = holder.getView(R.id.ll_add_img);
            qmuiLinearLayout.setRadius(10);
            qmuiLinearLayout.setBorderColor(ColorUtils.getColor(R.color.color_E0E0E0));
            qmuiLinearLayout.setBorderWidth(1);
        }
    }

    private class MyMultiTypeDelegate extends BaseMultiTypeDelegate<String> {

        public MyMultiTypeDelegate() {
            addItemType(NORMAL_IMG, R.layout.apply_normal_img);
            addItemType(ADD_IMG, R.layout.apply_add_img);
        }

        @Override
        public int getItemType(@NotNull List<? extends String> data, int position) {
            // Exact match on the placeholder string; a null item would throw here.
            if (data.get(position).equals(DEFAULT_PLACE)) {
                return ADD_IMG;
            }
            return NORMAL_IMG;
        }
    }
}
