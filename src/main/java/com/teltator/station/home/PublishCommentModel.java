/*
 * Shows a bottom-sheet comment dialog, hosted by either an activity or a fragment, where the user
 * types text and picks up to three compressed images, then posts the comment. The draft text, the
 * image selection and the operation type live in static fields of PowerApplication. They survive
 * the dialog being dismissed for the gallery and preview screens, and onDestroy resets them. With
 * images, each path is uploaded on its own and the returned URLs are joined with commas before
 * startPublishComment posts the comment. Without images, the comment is posted directly. Success
 * or failure is reported through IPublishAction. showPublishCommentDialog must run first, since it
 * sets the image paths and record id that submitPublishContent reads.
 */
package com.teltator.station.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltator.station.PowerApplication;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PreviewImagesActivity;
import com.teltator.station.publish.PublishCommentImgAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PublishCommentModel {

    /**
     * Exactly one of activity and fragment is set, depending on the constructor used; a non-null
     * fragment selects the fragment dialog path.
     */
    private Activity activity;
    private Fragment fragment;
    private IPublishAction publishAction;
    /**
     * Record id sent as recordId with the comment; it is set only by showPublishCommentDialog.
     */
    private int noteId;
    /**
     * Paths of the images shown in the dialog and uploaded on submit; showPublishCommentDialog
     * stores the caller's list object as is, replacing this initial empty list.
     */
    private ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Holds the most recently created loading dialog, so dismissLoadingDialog can close it from an
     * upload callback.
     */
    private QMUITipDialog qmuiTipDialog;
    /**
     * Every request is bound to this owner through RxLife, which ties the subscription to the
     * owner's lifecycle.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Activity host: fragment stays null, so showPublishCommentDialog takes the activity path.
     */
    public PublishCommentModel(final Activity activity, final IPublishAction publishAction,
                               LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.publishAction = publishAction;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Fragment host: activity stays null, and dialog contexts come from fragment.getActivity().
     */
    public PublishCommentModel(final Fragment fragment, final IPublishAction publishAction,
                               LifecycleOwner lifecycleOwner) {
        this.fragment = fragment;
        this.publishAction = publishAction;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * actionType goes into a static field rather than this object, so it is still present when the
     * request later reads it as oprType. For example, a model built with a fragment opens
     * showFragmentPublishDialog, and one built with an activity opens showActivityPublishDialog.
     */
    public void showPublishCommentDialog(ArrayList<String> imagePath, int noteId, int actionType) {
        this.imagePath = imagePath;
        this.noteId = noteId;
        PowerApplication.actionType = actionType;
        if (fragment != null) {
            showFragmentPublishDialog();
        } else {
            showActivityPublishDialog();
        }
    }

    /**
     * Builds the dialog views, wires the image list, gallery button and publish button, then
     * raises the keyboard; every action inside ends by dismissing the dialog.
     */
    private void showActivityPublishDialog() {
        MyDialog myDialog = new MyDialog();
        MaterialDialog materialDialog = myDialog.showBottomSheetDialog(activity, R.layout.dialog_comment_view);
        View dialogView = materialDialog.getView();
        ImageView selectImageView = dialogView.findViewById(R.id.select_publish_comment_img);
        // Enlarges the small picker icon's touch area by 20 so it is easier to hit.
        QMUIViewHelper.expendTouchArea(selectImageView, 20);
        EditText inputEdit = dialogView.findViewById(R.id.et_publish_input_content);
        // Restores the draft saved before the gallery opened, so text typed earlier reappears
        // after the dialog is rebuilt.
        inputEdit.setText(PowerApplication.inputContent);

        //显示添加的图片
        RecyclerView imgrecycleView = dialogView.findViewById(R.id.comment_image_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgrecycleView.setLayoutManager(layoutManager);
        // The horizontal strip shows the paths in imagePath, the same list that
        // submitPublishContent uploads.
        PublishCommentImgAdapter publishCommentImgAdapter = new PublishCommentImgAdapter(imagePath);
        imgrecycleView.setAdapter(publishCommentImgAdapter);
        publishCommentImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete_publish_img) {
                    // The image is removed from both the shared selection and the adapter at the
                    // same position, so the next gallery opening preselects only the images still
                    // shown; this keeps them matched only while both lists are in the same order.
                    PowerApplication.selectList.remove(position);
                    publishCommentImgAdapter.removeAt(position);
                }
            }
        });
        publishCommentImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<String> data = publishCommentImgAdapter.getData();
                // The adapter's data is copied into a new list before it is handed to the pager,
                // which opens at the tapped position.
                ImagePagerActivity.startImagePagerActivity(new ArrayList<>(data), position);
            }
        });

        // The draft is saved before dismiss because the dialog's EditText is discarded. The
        // gallery then opens with the current selection preselected, allowing at most three
        // images.
        selectImageView.setOnClickListener(v -> {
            //创建压缩目录文件
            FileUtils.createOrExistsDir(ConstValue.COMPRESS_IMAGE_PATH);
            PowerApplication.inputContent = inputEdit.getText().toString();
            materialDialog.dismiss();
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .isCompress(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .maxSelectNum(3)
                    .selectionData(PowerApplication.selectList)//保存已经选择的图片
                    .minimumCompressSize(100)//最小压缩尺寸
                    .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)//压缩路径
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> selectList) {
                    // An empty result changes nothing. Otherwise the new selection replaces the
                    // shared one, and its compressed paths are opened in the preview screen.
                    if (ObjectUtils.isNotEmpty(selectList)) {
                        PowerApplication.selectList = selectList;
                        ArrayList<String> pathLists = new ArrayList<>();
                        for (LocalMedia localMedia : selectList) {
                            pathLists.add(localMedia.getCompressPath());
                        }
                        PreviewImagesActivity.startPreviewImageActivity(activity, pathLists);
                    }
                }

                // Cancelling the gallery leaves the previous selection and the saved draft
                // untouched.
                @Override
                public void onCancel() {

                }
            });
        });

        TextView tvPublish = dialogView.findViewById(R.id.tv_publish_comment);
        QMUIViewHelper.expendTouchArea(tvPublish, 20);
        // The dialog is dismissed before submitting, and the host activity is passed as the
        // context for the loading dialog.
        tvPublish.setOnClickListener(v -> {
            materialDialog.dismiss();
            submitPublishContent(inputEdit.getText().toString(), activity);
        });

        // Opens the keyboard on the input as soon as the dialog is shown.
        QMUIKeyboardHelper.showKeyboard(inputEdit, true);
    }

    /**
     * Same flow as showActivityPublishDialog, except that PictureSelector and the preview are
     * started from the fragment, and contexts come from its activity.
     */
    private void showFragmentPublishDialog() {
        MyDialog myDialog = new MyDialog();
        MaterialDialog materialDialog = myDialog.showBottomSheetDialog(fragment.getActivity(), R.layout.dialog_comment_view);
        View dialogView = materialDialog.getView();
        ImageView selectImageView = dialogView.findViewById(R.id.select_publish_comment_img);
        QMUIViewHelper.expendTouchArea(selectImageView, 20);
        EditText inputEdit = dialogView.findViewById(R.id.et_publish_input_content);
        inputEdit.setText(PowerApplication.inputContent);

        //显示添加的图片
        RecyclerView imgrecycleView = dialogView.findViewById(R.id.comment_image_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgrecycleView.setLayoutManager(layoutManager);
        PublishCommentImgAdapter publishCommentImgAdapter = new PublishCommentImgAdapter(imagePath);
        imgrecycleView.setAdapter(publishCommentImgAdapter);
        publishCommentImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete_publish_img) {
                    PowerApplication.selectList.remove(position);
                    publishCommentImgAdapter.removeAt(position);
                }
            }
        });

        publishCommentImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<String> data = publishCommentImgAdapter.getData();
                ImagePagerActivity.startImagePagerActivity(new ArrayList<>(data), position);
            }
        });

        selectImageView.setOnClickListener(v -> {
            //创建压缩目录文件
            FileUtils.createOrExistsDir(ConstValue.COMPRESS_IMAGE_PATH);
            PowerApplication.inputContent = inputEdit.getText().toString();
            materialDialog.dismiss();
            PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .isCompress(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .maxSelectNum(3)
                    .selectionData(PowerApplication.selectList)//保存已经选择的图片
                    .minimumCompressSize(100)//最小压缩尺寸
                    .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)//压缩路径
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> selectList) {
                    if (ObjectUtils.isNotEmpty(selectList)) {
                        PowerApplication.selectList = selectList;
                        ArrayList<String> pathLists = new ArrayList<>();
                        for (LocalMedia localMedia : selectList) {
                            pathLists.add(localMedia.getCompressPath());
                        }
                        // Starts the preview from the fragment only while one is set.
                        if (fragment != null) {
                            PreviewImagesActivity.startPreviewImageActivity(fragment, pathLists);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });

        TextView tvPublish = dialogView.findViewById(R.id.tv_publish_comment);
        QMUIViewHelper.expendTouchArea(tvPublish, 20);
        tvPublish.setOnClickListener(v -> {
            materialDialog.dismiss();
            // fragment.getActivity() supplies the context for the loading dialog shown during
            // image uploads.
            submitPublishContent(inputEdit.getText().toString(), fragment.getActivity());
        });

        QMUIKeyboardHelper.showKeyboard(inputEdit, true);
    }


    /**
     * Empty text shows a toast and sends nothing. With images, all uploads start at once, and the
     * comment is posted only after every one has returned a URL. Without images, the comment is
     * posted immediately.
     */
    private void submitPublishContent(String content, Context context) {
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("评论不能为空~");
            return;
        }

        if (ObjectUtils.isNotEmpty(imagePath)) {
            showLoadingDialog("评论中", context);
            // urls has one slot per image, so the joined string follows selection order whatever
            // order the responses arrive in. For example, with three images, if the second upload
            // finishes first it fills urls[1]. When the third response brings list to size 3, the
            // joined value is "u0,u1,u2".
            String[] urls = new String[imagePath.size()];
            List<String> list = new ArrayList<>();

            for (int i = 0; i < imagePath.size(); i++) {
                final int index = i;
                RxHttp.postForm("https://api.example/power/api/common/uploadPic")
                        .addFile("file", new File(imagePath.get(i)))
                        .asResponse(FileInfo.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(lifecycleOwner))
                        .subscribe(fileInfo -> {
                            // Completion is counted by the size of list, not by the loop index,
                            // because responses arrive asynchronously; each URL keeps its
                            // picture's index in urls.
                            list.add(fileInfo.fileUrl);
                            urls[index] = fileInfo.fileUrl;
                            if (list.size() == imagePath.size()) {
                                dismissLoadingDialog();
                                startPublishComment(TextUtils.join(",", urls), content);
                            }
                        }, (OnError) errorInfo -> {
                            dismissLoadingDialog();
                            ToastUtils.showShort(errorInfo.getErrorMsg());
                        });
            }
        } else {
            // A comment without images is sent with contentImgs set to "-1" in place of a URL
            // list.
            RxHttp.postJson("https://api.example/power/api/comment/commentOrReply")
                    .add("recordId", noteId)
                    .add("oprType", PowerApplication.actionType)
                    .add("content", content)
                    .add("contentImgs", "-1")
                    .asResponse(BaseResult.class).
                    observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(lifecycleOwner))
                    .subscribe(baseResult -> {
                        // Shared draft state is cleared before the callback runs, so a dialog
                        // opened from publishSuccess starts empty.
                        onDestroy();
                        if (publishAction != null) {
                            publishAction.publishSuccess();
                        }
                    }, (OnError) errorInfo -> {
                        // On failure onDestroy is not called, so the draft text, selection and
                        // actionType remain for a retry.
                        if (publishAction != null) {
                            publishAction.publishFail();
                        }
                    });
        }
    }

    /**
     * Called once, after the last upload succeeds, with the comma-joined URLs in selection order.
     */
    private void startPublishComment(String imageUrls, String content) {
        RxHttp.postJson("https://api.example/power/api/comment/commentOrReply")
                .add("recordId", noteId)
                .add("oprType", PowerApplication.actionType)
                .add("content", content)
                .add("contentImgs", imageUrls)
                .asResponse(BaseResult.class).
                observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        // Unlike the no-image path, the callback runs before the shared state is
                        // cleared.
                        if (publishAction != null) {
                            publishAction.publishSuccess();
                        }
                        onDestroy();
                    }
                }, (OnError) errorInfo -> {
                    if (publishAction != null) {
                        publishAction.publishFail();
                    }
                });
    }

    /**
     * Each call creates a new dialog and overwrites qmuiTipDialog, so only the latest one can
     * later be dismissed.
     */
    private void showLoadingDialog(String tipWord, Context context) {
        QMUITipDialog.Builder tipDialog = new QMUITipDialog.Builder(context);
        tipDialog.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        tipDialog.setTipWord(tipWord);
        qmuiTipDialog = tipDialog.create();
        qmuiTipDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    private void dismissLoadingDialog() {
        if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * Resets all three static fields shared with the dialog. It is called after a successful post
     * and is also public for hosts. The selection list is emptied in place, and actionType goes
     * back to 1.
     */
    public void onDestroy() {
        if (ObjectUtils.isNotEmpty(PowerApplication.selectList)) {
            PowerApplication.selectList.clear();
        }
        if (ObjectUtils.isNotEmpty(PowerApplication.inputContent)) {
            PowerApplication.inputContent = "";
        }
        PowerApplication.actionType = 1;
    }

    /**
     * Implemented by the host to learn whether the comment request succeeded; the upload failure
     * path reports through a toast instead.
     */
    public interface IPublishAction {

        void publishSuccess();

        void publishFail();
    }
}
