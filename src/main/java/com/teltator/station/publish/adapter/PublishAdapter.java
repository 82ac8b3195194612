/*
 * Renders the blocks of a post being composed and picks a layout for each PublishBean type: an
 * empty block with add-text and add-image buttons, a text input block, a formatted text block and
 * an image block. Text blocks show publishText parsed as HTML. Image blocks pass publishText to
 * Glide and size the image to the screen width. goneBottomView sets a row height and a bottom-bar
 * visibility that all rows share, then rebinds them. Clicks on the add and remove controls and
 * long presses on the bottom bars go to the adapter's child listeners.
 */
package com.teltator.station.publish.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class PublishAdapter extends BaseDelegateMultiAdapter<PublishBean, BaseViewHolder> {

    /**
     * Shared by every row: when isGone is true the text and image bottom bars are hidden, and a
     * height of 0 means rows wrap their content.
     */
    private boolean isGone = false;
    private int height;

    public PublishAdapter() {
        setMultiTypeDelegate(new MyMultiTypeDelegate());
        addChildClickViewIds(R.id.rl_publish_add_text, R.id.ll_publish_add_image, R.id.ll_img_remove, R.id.ll_text_remove);
        addChildLongClickViewIds(R.id.ll_text_bottom, R.id.ll_img_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PublishBean item) {

        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        // Every row type gets the same height, so a nonzero value set through goneBottomView fixes
        // all rows in pixels, including the empty and input blocks.
        if (height == 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = height;
        }

        helper.itemView.setLayoutParams(lp);

        int itemViewType = helper.getItemViewType();
        if (itemViewType == PublishBean.PUBLISH_TEXT) {
            QMUIFrameLayout parent_layout = helper.getView(R.id.parent_layout);
            QMUILinearLayout sub_layout = helper.getView(R.id.sub_layout);
            // Borders and corners are set in code on each bind, with width 1 and radius 10.
            parent_layout.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            parent_layout.setBorderWidth(1);
            parent_layout.setRadius(10);
            sub_layout.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            sub_layout.setBorderWidth(1);
            sub_layout.setRadius(10);

            TextView textView = helper.getView(R.id.input_text_content);
            // Leading and trailing whitespace is trimmed before the HTML is parsed, so
            // getPublishText must not be null here.
            textView.setText(Html.fromHtml(item.getPublishText().trim()));
            LinearLayout ll_text_bottom = helper.getView(R.id.ll_text_bottom);
            if (isGone) {
                ll_text_bottom.setVisibility(View.GONE);
            } else {
                ll_text_bottom.setVisibility(View.VISIBLE);
            }

        } else if (itemViewType == PublishBean.PUBLISH_IMG) {
            QMUIFrameLayout parent_layout = helper.getView(R.id.img_parent_layout);
            QMUILinearLayout sub_layout = helper.getView(R.id.img_sub_layout);
            parent_layout.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            parent_layout.setBorderWidth(1);
            parent_layout.setRadius(10);
            sub_layout.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            sub_layout.setBorderWidth(1);
            sub_layout.setRadius(10);
            LinearLayout ll_img_bottom = helper.getView(R.id.ll_img_bottom);
            if (isGone) {
                ll_img_bottom.setVisibility(View.GONE);
            } else {
                ll_img_bottom.setVisibility(View.VISIBLE);
            }
            // Declared final so that the Glide callback below can resize and fill this same view.
            final ImageView imageView = helper.getView(R.id.iv_publish_img);
            //加载大图并自适应宽高
            // The target is tied to the view, so binding a recycled row cancels its former load.
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getPublishText())
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            //屏幕宽度减去两侧边距
                            int widthPixels = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16) * 2;
                            // Example: on a 1080px screen at density 3, 16dp is 48px and
                            // widthPixels is 984. A 492x300 bitmap then gets a scale of 2.0 and a
                            // height of 600px.
                            float scale = (float) widthPixels / (float) bitmap.getWidth();
                            int imgHeight = Math.round(bitmap.getHeight() * scale);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = widthPixels;
                            layoutParams.height = imgHeight;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
        } else if (itemViewType == PublishBean.EMPTY_PUBLISH) {
            QMUIRelativeLayout rlPublish = helper.getView(R.id.rl_publish_add_text);
            QMUILinearLayout llPublishImg = helper.getView(R.id.ll_publish_add_image);
            rlPublish.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            rlPublish.setBorderWidth(1);
            rlPublish.setRadius(10);
            llPublishImg.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
            llPublishImg.setBorderWidth(1);
            llPublishImg.setRadius(10);
        }
    }

    /**
     * height is in pixels and replaces the current value. notifyDataSetChanged rebinds every row,
     * so both settings apply at once.
     */
    public void goneBottomView(int height, boolean gone) {
        isGone = gone;
        this.height = height;
        notifyDataSetChanged();
    }

    private static class MyMultiTypeDelegate extends BaseMultiTypeDelegate<PublishBean> {
        public MyMultiTypeDelegate() {
            addItemType(PublishBean.EMPTY_PUBLISH, R.layout.empty_publish_view);
            addItemType(PublishBean.INPUT_TEXT, R.layout.publish_input_text);
            addItemType(PublishBean.PUBLISH_TEXT, R.layout.item_publish_text_view);
            addItemType(PublishBean.PUBLISH_IMG, R.layout.item_publish_image_view);
        }

        @Override
        public int getItemType(List<? extends PublishBean> data, int index) {
            // Any type outside the three values checked here, such as 7, falls back to the empty
            // block layout.
            int type = data.get(index).getType();
            if (type == PublishBean.INPUT_TEXT) {
                return PublishBean.INPUT_TEXT;
            } else if (type == PublishBean.PUBLISH_TEXT) {
                return PublishBean.PUBLISH_TEXT;
            } else if (type == PublishBean.PUBLISH_IMG) {
                return PublishBean.PUBLISH_IMG;
            } else {
                return PublishBean.EMPTY_PUBLISH;
            }
        }
    }
}
