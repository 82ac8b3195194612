/*
 * Lets the user page through image paths, pick one from a horizontal thumbnail strip, hand it to
 * an image editor and return the list, edited or not. The path list feeds a fragment pager and the
 * thumbnail adapter. The strip's selected index and the pager's page are kept equal by two
 * listeners. An edit saves to a new path. When the editor returns OK, that path replaces the entry
 * at changePosition and both adapters are refreshed. Submit returns the list under
 * "edit_image_path" with RESULT_OK. Close finishes without setting a result.
 */
package com.teltator.station.publish;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.util.ConstValue;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.io.File;
import java.util.ArrayList;

import me.kareluo.imaging.IMGEditActivity;

/**
 * 大图预览
 */
public class PreviewImagesActivity extends BaseActivity {

    @BindView(R.id.image_preview_pager)
    PreviewViewPager mViewPager;
    @BindView(R.id.preview_recycle)
    RecyclerView mPreViewRecycle;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.iv_finish)
    ImageView mIvFinish;
    /**
     * initView replaces this with the Intent's list, and that same reference is given to both
     * adapters.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImagePagerAdapter imagePagerAdapter;
    private ImageRecycleAdapter imageRecycleAdapter;
    /**
     * This field and changePosition are set when an edit starts and are read when the editor
     * returns, so they describe one edit at a time.
     */
    private String changePath;
    private int changePosition;

    /**
     * Activity callers get request code 102 and fragment callers get 103. The edited list comes
     * back under "edit_image_path".
     */
    public static void startPreviewImageActivity(Activity activity, ArrayList<String> imagePathList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_path_list", imagePathList);
        ActivityUtils.startActivityForResult(bundle, activity, PreviewImagesActivity.class, 102);
    }

    public static void startPreviewImageActivity(Fragment fragment, ArrayList<String> imagePathList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_path_list", imagePathList);
        ActivityUtils.startActivityForResult(bundle, fragment, PreviewImagesActivity.class, 103);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.preview_title).init();
        // The submit and close buttons are small, so their tap areas are enlarged by 20.
        QMUIViewHelper.expendTouchArea(mTvSubmit, 20);
        QMUIViewHelper.expendTouchArea(mIvFinish, 20);
        imagePaths = getIntent().getStringArrayListExtra("image_path_list");
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        // The list is given to the pager adapter before it is attached, so getCount is correct on
        // the first layout.
        imagePagerAdapter.refreshView(imagePaths);
        mViewPager.setAdapter(imagePagerAdapter);
        imageRecycleAdapter = new ImageRecycleAdapter(imagePaths);
        mPreViewRecycle.setAdapter(imageRecycleAdapter);
        mPreViewRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A thumbnail tap highlights that thumbnail and moves the pager. onPageSelected then sets
        // the same index again.
        imageRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                imageRecycleAdapter.setPosition(position);
                mViewPager.setCurrentItem(position);
            }
        });
        // A swipe moves the strip highlight to match, so getPosition always names the page on
        // screen.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                imageRecycleAdapter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_finish, R.id.tv_edit_image, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                // The list is the one changed in onActivityResult, so edited entries carry their
                // new paths.
                intent.putStringArrayListExtra("edit_image_path", imagePaths);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_edit_image:
                // The index comes from the strip's highlight, which starts at 0 and follows the
                // pager.
                changePosition = imageRecycleAdapter.getPosition();
                String imagePath = imageRecycleAdapter.getData().get(changePosition);
                Intent editIntent = new Intent(PreviewImagesActivity.this, IMGEditActivity.class);
                try {
                    LogUtils.eTag("onViewClick", ConstValue.EDIT_IMAGE_PATH);
                    // Makes sure the folder for edited copies exists before a path inside it is
                    // given to the editor.
                    FileUtils.createOrExistsDir(ConstValue.EDIT_IMAGE_PATH);
                    File file = new File(imagePath);
                    // The edited copy keeps the original file name inside EDIT_IMAGE_PATH, after
                    // the time of the edit, so each edit has a path of its own that no image
                    // loader has cached. The constant must end with a separator for this to be a
                    // child path.
                    changePath = ConstValue.EDIT_IMAGE_PATH + System.currentTimeMillis() + "_" + file.getName();
                    // The editor reads the source through a file Uri and writes to
                    // IMAGE_SAVE_PATH. Request code 100 is the one onActivityResult checks.
                    editIntent.putExtra("IMAGE_URI", Uri.fromFile(file));
                    editIntent.putExtra("IMAGE_SAVE_PATH", changePath);
                    startActivityForResult(editIntent, 100);
                } catch (Exception e) {
                    ToastUtils.showShort("编辑图片异常");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request, leaves the list untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // For example, editing index 2 of four paths replaces only imagePaths[2] with the new
            // time-stamped path.
            imagePaths.set(changePosition, changePath);
            imageRecycleAdapter.setList(imagePaths);
            // refreshView rebuilds every pager fragment through POSITION_NONE, so the page for the
            // edited image loads the new file.
            imagePagerAdapter.refreshView(imagePaths);
            LogUtils.eTag("ImageRecycleAdapter", changePath);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_images;
    }

    /**
     * Draws each path as a center-cropped thumbnail in a bordered layout. The thumbnail whose
     * adapter position equals position gets the highlight colour, and all others get the
     * background colour.
     */
    private class ImageRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * The selected index, which starts at 0 and is shared with the pager through setPosition.
         */
        private int position;

        public ImageRecycleAdapter(ArrayList<String> data) {
            super(R.layout.item_preview_image_view, data);
        }


        @Override
        protected void convert(BaseViewHolder holder, String s) {
            QMUILinearLayout qmuiLayout = holder.getView(R.id.qmui_layout);
            ImageView imageView = holder.getView(R.id.iv_preview_image);
            Glide.with(getContext()).load(s).centerCrop().into(imageView);
            // Width and colour are set on every bind because recycled item views keep whatever
            // border they last had.
            qmuiLayout.setBorderWidth(SizeUtils.dp2px(2));
            if (position == holder.getAdapterPosition())
                qmuiLayout.setBorderColor(ColorUtils.getColor(R.color.color_FABE00));
            else
                qmuiLayout.setBorderColor(ColorUtils.getColor(R.color.app_bg));
            LogUtils.eTag("ImageRecycleAdapter", s);
        }

        public void setPosition(int position) {
            this.position = position;
            // A full refresh redraws every item, so the old highlight is cleared as the new one is
            // drawn.
            notifyDataSetChanged();
        }

        public int getPosition() {
            return position;
        }
    }
}
