/*
 * Collects a front and a back ID photo, uploads each right after it is picked, and then submits
 * the two returned URLs in one application. Tapping image slot 1 or 2 calls uploadFile with type 1
 * or 2. Its callback stores the uploaded URL in idFrontUrl or idBackUrl and shows the picture, so
 * those two fields are the state the submit step reads. Submission is refused until both are set;
 * a loading dialog covers the request, and success opens CreativeSupportSuccessActivity. Requests
 * are bound with RxLife to this activity, and failures only show a toast.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class CreativeSupportActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.iv_select_img_1)
    ImageView mIvSelectImg1;
    @BindView(R.id.iv_select_img_2)
    ImageView mIvSelectImg2;
    @BindView(R.id.iv_img_tip_1)
    ImageView mIvImageTip1;
    @BindView(R.id.iv_img_tip_2)
    ImageView mIvImageTip2;
    /**
     * Null until an upload for slot 1 succeeds, and replaced by each later success. A failed
     * upload or a cancelled pick keeps the previous value.
     */
    String idFrontUrl;
    /**
     * Set the same way by uploads for slot 2.
     */
    String idBackUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_creative_support;
    }

    @Override
    protected void initView() {
        mTitleView.setCenterTitle("加入启明闪电计划");
        ImmersionBar.with(this)
                .titleBar(mTitleView)
                .init();
    }

    @OnClick({R.id.iv_select_img_1, R.id.iv_select_img_2, R.id.tv_apply_support})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_img_1:
                // Type 1 stands for the front image; any other value is treated as the back.
                uploadFile(1);
                break;
            case R.id.iv_select_img_2:
                uploadFile(2);
                break;
            case R.id.tv_apply_support:
                // The front check comes first, so the user is told about that photo before the
                // back one. ObjectUtils.isEmpty treats null and "" alike.
                if (ObjectUtils.isEmpty(idFrontUrl)) {
                    ToastUtils.showShort("请上传身份证正面");
                    return;
                }
                if (ObjectUtils.isEmpty(idBackUrl)) {
                    ToastUtils.showShort("请上传身份证反面");
                    return;
                }
                RxHttp.postJson("https://www.station-power.example/power/api/lightingPlan/apply")
                        .add("idFront", idFrontUrl)
                        .add("idBack", idBackUrl)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Throwable {
                                showLoadingDialog("提交中");
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Throwable {
                                dismissLoadingDialog();
                            }
                        })
                        .to(RxLife.to(this))
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Throwable {
                                // This activity stays open here. It is closed only through
                                // dialogDismissAction.
                                ActivityUtils.startActivity(CreativeSupportSuccessActivity.class);
                            }
                        }, (OnError) CreativeSupportActivity::showApplyErrorMessage);
                break;
        }
    }

    static void showApplyErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    @Override
    protected void dialogDismissAction() {
        super.dialogDismissAction();
        ActivityUtils.finishActivity(CreativeSupportStartActivity.class);
        finish();
    }

    private void uploadFile(int type) {
        // The compression folder must exist before the picker writes compressed copies into it.
        FileUtils.createOrExistsDir(ConstValue.COMPRESS_IMAGE_PATH);
        // Opens a single-choice, images-only gallery with compression on. The pick comes back
        // through the listener.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // In single mode only the first item is used, and the upload reads its
                        // compressed path rather than the original file.
                        LocalMedia media = result.get(0);
                        if (media != null) {
                            final String path = media.getCompressPath();
                            // Sends the image as the multipart form field "file" and parses the
                            // reply as FileInfo, whose fileUrl is kept.
                            RxHttp.postForm("https://www.station-power.example/power/api/common/uploadPic")
                                    .addFile("file", new File(path))
                                    .asResponse(FileInfo.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(RxLife.to(CreativeSupportActivity.this))
                                    .subscribe((fileInfo) -> {
                                        String fileUrl = fileInfo.fileUrl;
                                        // Any type other than 1 updates the back slot, so only 1
                                        // and 2 are meaningful here.
                                        if (type == 1) {
                                            idFrontUrl = fileUrl;
                                            // The preview loads from the returned URL, not the
                                            // local file. The tip icon is hidden once the slot
                                            // holds a picture.
                                            Glide.with(CreativeSupportActivity.this)
                                                    .load(fileUrl)
                                                    .into(mIvSelectImg1);
                                            mIvImageTip1.setVisibility(View.GONE);
                                        } else {
                                            idBackUrl = fileUrl;
                                            Glide.with(CreativeSupportActivity.this)
                                                    .load(fileUrl)
                                                    .into(mIvSelectImg2);
                                            mIvImageTip2.setVisibility(View.GONE);
                                        }
                                    }, (OnError) CreativeSupportActivity::showUploadErrorMessage);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Error callback for the image upload; it toasts ErrorInfo's message and leaves the stored URL
     * as it was.
     */
    static void showUploadErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }
}
