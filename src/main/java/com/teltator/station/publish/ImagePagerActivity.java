/*
 * Shows a swipeable preview of a list of image paths with a position label such as "3 / 5". The
 * static starter puts the path list and the start index into a Bundle. initView reads them back
 * from the Intent, sets an ImagePreviewAdapter on the pager, jumps to the start page and keeps the
 * label in step through a page-change listener. The field size is written once in initView and
 * read by both label updates.
 */
package com.teltator.station.publish;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.preview_position)
    TextView mPreViewPosition;
    @BindView(R.id.preview_pager)
    PreviewViewPager previewViewPager;
    private int size;

    /**
     * The keys "image_path_list" and "position" must match the ones read in initView.
     */
    public static void startImagePagerActivity(ArrayList<String> objects, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_path_list", objects);
        bundle.putInt("position", position);
        ActivityUtils.startActivity(bundle, ImagePagerActivity.class);
    }

    @Override
    protected void initView() {
        ArrayList<String> imagePathList = getIntent().getStringArrayListExtra("image_path_list");
        int position = getIntent().getIntExtra("position", 0);
        // On a null or empty list no adapter is set, size stays 0 and the label keeps its layout
        // text.
        if (ObjectUtils.isNotEmpty(imagePathList)) {
            size = imagePathList.size();
            ImagePreviewAdapter imagePreviewAdapter = new ImagePreviewAdapter(this, imagePathList);
            previewViewPager.setAdapter(imagePreviewAdapter);
            previewViewPager.setCurrentItem(position);
            // The label is one-based: start index 2 in a list of 5 passes 3 and 5 to the format
            // string.
            mPreViewPosition.setText(getString(R.string.string_preview_position, position + 1, size));
        }
        // The listener is added even when no adapter was set, and it then never fires.
        previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPreViewPosition.setText(getString(R.string.string_preview_position, position + 1, size));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_pager;
    }
}
