/*
 * imageUrls is the one record of uploaded proof, and the grid is rebuilt from it after every
 * change. The add tile opens the gallery for the remaining slots; each picked image is uploaded on
 * its own and its URL appended on success. Submit needs a non-blank identity and at least one URL,
 * sends both, and then shows BaseActivity's success dialog. dialogDismissAction finishes the
 * screen.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.me.adapter.ApplyCertificationImageAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.util.MediaGridInset;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Certification apply form: the identity to certify plus up to MAX_IMG proof images. Each image
 * is uploaded as soon as it is picked; the form sends the identity and the uploaded URLs.
 */
public class ApplyCertificationActivity extends BaseActivity {

    /**
     * Sets the grid's slot count, the picker's limit and the guard in uploadImage. With 2 URLs
     * held, the picker allows 1 more.
     */
    private static final int MAX_IMG = 3;

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.et_cert_identity)
    EditText mEtCertIdentity;
    @BindView(R.id.cert_image_recycle)
    RecyclerView mCertImageRecycle;

    private ApplyCertificationImageAdapter imageAdapter;

    /**
     * URLs of the uploaded images, in the order they were picked.
     */
    private final List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_certification;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("申请认证");
        imageAdapter = new ApplyCertificationImageAdapter();
        // Three columns hold at most MAX_IMG items, so the images and the add tile always fit one
        // row.
        mCertImageRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        mCertImageRecycle.addItemDecoration(new MediaGridInset(3, SizeUtils.dp2px(10), false));
        mCertImageRecycle.setAdapter(imageAdapter);
        // The add tile is always last, so a delete position is also the matching index in
        // imageUrls.
        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_add_img) {
                    selectImages();
                } else if (view.getId() == R.id.iv_delete) {
                    // Removes by index: the int overload of remove, not removal by value.
                    imageUrls.remove(position);
                    showImages();
                }
            }
        });
        // No URLs are held yet, so the first call shows only the add tile.
        showImages();
    }

    /**
     * The uploaded images, then the add tile while fewer than MAX_IMG are there.
     */
    private void showImages() {
        // A copy is passed so the placeholder never enters imageUrls.
        List<String> data = new ArrayList<>(imageUrls);
        if (data.size() < MAX_IMG) {
            data.add(ApplyCertificationImageAdapter.DEFAULT_PLACE);
        }
        imageAdapter.setList(data);
    }

    private void selectImages() {
        // The directory is made before the picker is asked to save compressed files there.
        FileUtils.createOrExistsDir(ConstValue.COMPRESS_IMAGE_PATH);
        // maxSelectNum is MAX_IMG minus the URLs held, e.g. 3 − 1 = 2. Uploads still running are
        // not counted, so uploadImage checks the limit again.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCompress(true)
                .maxSelectNum(MAX_IMG - imageUrls.size())
                .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // Uses the compressed file when the picker produced one, otherwise the
                            // original path.
                            String path = ObjectUtils.isNotEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getRealPath();
                            // Each image gets its own request, and URLs are appended as their
                            // uploads finish.
                            uploadImage(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void uploadImage(String path) {
        RxHttp.postForm("https://www.app-host.example/power/api/common/uploadPic")
                .addFile("file", new File(path))
                .asResponse(FileInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(fileInfo -> {
                    // A URL that would go past MAX_IMG is dropped without a message, e.g. when
                    // uploads from two picks overlap.
                    if (imageUrls.size() < MAX_IMG) {
                        imageUrls.add(fileInfo.fileUrl);
                        showImages();
                    }
                }, (OnError) error -> ToastUtils.showShort(error.getErrorMsg()));
    }

    @OnClick(R.id.tv_submit)
    public void onViewClick() {
        String certIdentity = mEtCertIdentity.getText().toString().trim();
        if (ObjectUtils.isEmpty(certIdentity)) {
            ToastUtils.showShort("请输入认证身份");
            return;
        }
        if (imageUrls.isEmpty()) {
            ToastUtils.showShort("请上传认证材料");
            return;
        }
        // Joins the URLs with bare commas, e.g. a and b become "a,b". The length check keeps a
        // comma from coming first.
        StringBuilder certImgs = new StringBuilder();
        for (String url : imageUrls) {
            if (certImgs.length() > 0) {
                certImgs.append(",");
            }
            certImgs.append(url);
        }
        // The loading dialog opens on subscribe and is closed in each callback rather than in
        // doFinally.
        RxHttp.postJson("https://www.app-host.example/power/api/user/certAuthApply")
                .add("certIdentity", certIdentity)
                .add("certImgs", certImgs.toString())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中"))
                .to(RxLife.to(this))
                .subscribe(result -> {
                    // Before the success dialog, which takes the loading dialog's place.
                    dismissLoadingDialog();
                    showSuccessDialog(result.msg);
                }, (OnError) error -> {
                    // Closed here as well, since nothing else closes it on failure.
                    dismissLoadingDialog();
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * Back to InfoAuthenticationActivity, which reloads the certification state on resume.
     */
    @Override
    protected void dialogDismissAction() {
        super.dialogDismissAction();
        // Runs after BaseActivity's own dismiss handling.
        finish();
    }
}
