/*
 * Profile setup step: collects an avatar, a nickname and a grade, saves them through
 * UpdateUserInfoModel, then opens SelectUserLabelActivity with the chosen grade id. initView loads
 * the default picture into the avatar, recording its address in fileUrl once it loads, and fetches
 * the grade list, which the grade picker needs before it can open. Choosing a new avatar crops and
 * compresses one image, shows it at once, and uploads it; the returned address then replaces
 * fileUrl. The next-step click checks fileUrl, nickname and grade in that order before it submits.
 */
package com.teltator.station.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.UCropOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.bean.GradeResultBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.OnUpdateListener;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 设置昵称信息界面
 */
public class SettingUserInfoActivity extends BaseActivity implements OnUpdateListener {

    @BindView(R.id.user_avatar_view)
    QMUIRadiusImageView mUserAvatarView;
    @BindView(R.id.et_input_nick_name)
    EditText mInputNickName;
    @BindView(R.id.select_grade)
    TextView mTvSelectGrade;
    /**
     * Address sent as avatarUrl; it stays null until the default picture finishes loading or an
     * upload succeeds, and while it is null the next step is refused.
     */
    private String fileUrl;
    private static final int SELECT_REQUEST_CODE = 1000;

    /**
     * Null until the grade request succeeds; selectGrade does nothing while it is null.
     */
    private GradeResultBean gradeResultBean;
    /**
     * Set only by the picker; onUpdateSuccess reads its gradeId.
     */
    private GradeResultBean.GradeBean mCurrentGradeBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_user_info;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.setting_pwd_title)
                .init();
        mUserAvatarView.setBorderWidth(0);
        // fileUrl is set only inside onResourceReady, so if the default picture never loads,
        // fileUrl stays null until an upload succeeds.
        Glide.with(this)
                .load(UserInfoManager.of().getDefaultProfilePicture())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fileUrl = UserInfoManager.of().getDefaultProfilePicture();
                        mUserAvatarView.setImageDrawable(resource);
                    }
                });

        // The OnError cast makes the error handler receive an ErrorInfo, whose message is shown.
        RxHttp.postJson("https://www.app.example/power/api/common/getGradeList")
                .asResponse(GradeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(gradeResultBean -> {
                    this.gradeResultBean = gradeResultBean;
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
    }

    @OnClick({R.id.select_grade,
            R.id.setting_pwd_title,
            R.id.tv_next_step,
            R.id.ll_upload_avatar})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.setting_pwd_title:
                // The title view leaves for the main screen without saving anything.
                ActivityUtils.startActivity(MainActivity.class);
                break;
            case R.id.tv_next_step:
                if (ObjectUtils.isEmpty(fileUrl)) {
                    ToastUtils.showShort("请上传头像");
                    return;
                }

                String nick = mInputNickName.getText().toString();
                if (ObjectUtils.isEmpty(nick)) {
                    ToastUtils.showShort("请输入昵称");
                    return;
                }

                // A gradeId of 0 or less is treated the same as no grade chosen.
                if (mCurrentGradeBean == null || mCurrentGradeBean.gradeId <= 0) {
                    ToastUtils.showShort("请选择年级");
                    return;
                }

                new UpdateUserInfoModel(this, this)
                        .avatarUrl(fileUrl)
                        .nickName(nick)
                        .selectGradeId(mCurrentGradeBean.gradeId)
                        .build();
                break;
            case R.id.select_grade:
                selectGrade();
                break;
            case R.id.ll_upload_avatar:
                selectAvatarFile();
                break;
        }
    }

    private void selectAvatarFile() {
        // Square crop with a circular dim overlay, with the result capped at 72dp on each side,
        // converted to pixels: at a density of 3 that gives 216px.
        UCropOptions uCropOptions = new UCropOptions();
        uCropOptions.withAspectRatio(1.f, 1.f);
        uCropOptions.setCircleDimmedLayer(true);
        uCropOptions.withMaxResultSize(SizeUtils.dp2px(72), SizeUtils.dp2px(72));
        // Only one image can be chosen; it is cropped, compressed and saved under
        // ConstValue.COMPRESS_IMAGE_PATH.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .basicUCropConfig(uCropOptions)
                .maxSelectNum(1)
                .minimumCompressSize(500)
                .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // getCutPath gives the path of the cropped file, which exists because
                        // cropping is enabled.
                        if (ObjectUtils.isNotEmpty(list)) {
                            ArrayList<String> files = new ArrayList<>();
                            for (LocalMedia localMedia : list) {
                                files.add(localMedia.getCutPath());
                            }
                            uploadAvatar(files);
                        }
                    }

                    // Cancelling leaves both the avatar and fileUrl as they were.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Only the first path is used. The preview shows the local file before the upload finishes,
     * and fileUrl changes only when the upload responds, so after a failed upload it keeps its
     * earlier value.
     */
    private void uploadAvatar(ArrayList<String> files) {
        if (ObjectUtils.isNotEmpty(files)) {
            final String file = files.get(0);
            Glide.with(this).load(file).into(mUserAvatarView);
            RxHttp.postForm("https://www.app.example/power/api/common/uploadPic")
                    .addFile("file", new File(file))
                    .asResponse(FileInfo.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(fileInfo -> {
                        fileUrl = fileInfo.fileUrl;
                    }, UploadAvatarErrorHandler.INSTANCE);
        }
    }

    /**
     * Static, so it needs no activity instance to show the error message.
     */
    static void onUploadAvatarError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Returns silently if the grade list has not loaded yet.
     */
    private void selectGrade() {
        if (gradeResultBean == null) {
            return;
        }

        final List<GradeResultBean.GradeBean> gradeList = gradeResultBean.gradeList;

        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes gradeList; setPicker gets a single list, so only the first
                // column exists.
                mCurrentGradeBean = gradeList.get(options1);
                mTvSelectGrade.setText(mCurrentGradeBean.gradeName);
            }
        }).setTitleText("选择年级")
                .setTitleColor(ColorUtils.getColor(R.color.color_343434))
                .setTitleSize(16)
                .setCancelColor(ColorUtils.getColor(R.color.color_343434))
                .setSubmitColor(ColorUtils.getColor(R.color.color_343434))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        build.setTitleText("选择年级");
        build.setPicker(gradeList);//设置选择数据
        build.show();
    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        // mCurrentGradeBean is not null here, because submission requires a grade with an id above
        // 0.
        Bundle bundle = new Bundle();
        bundle.putInt("grade_id", mCurrentGradeBean.gradeId);
        // 成功并跳转到下一个界面,选择标签
        ActivityUtils.startActivity(bundle, SelectUserLabelActivity.class);
    }
}
