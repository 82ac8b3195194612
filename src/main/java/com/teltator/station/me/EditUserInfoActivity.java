/*
 * Lets the user edit their profile and save it. initView fills the screen from the UserInfoBean
 * passed in the launching Intent. Each click in onViewClick opens a date picker, image gallery,
 * text dialog or address picker, or toggles sex. Whatever the user commits is shown on screen and
 * kept in one of the update* fields. A picked avatar is compressed and uploaded first, and the URL
 * the server returns is what gets kept. Save passes all the update* fields to UpdateUserInfoModel,
 * and onUpdateSuccess closes the screen.
 */
package com.teltator.station.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.bean.UserInfoBean;
import com.teltator.station.bean.province.AreasBean;
import com.teltator.station.bean.province.CityBean;
import com.teltator.station.bean.province.JsonBean;
import com.teltator.station.bean.province.JsonInitBean;
import com.teltator.station.bean.province.ResultBean;
import com.teltator.station.user.UpdateUserInfoModel;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.CommonUtils;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements OnUpdateListener so it can be handed to UpdateUserInfoModel; its onUpdateSuccess is
 * the step after a save.
 */
public class EditUserInfoActivity extends BaseActivity implements OnUpdateListener {

    @BindView(R.id.title_view)
    TitleBarView mTvTitle;
    @BindView(R.id.user_avatar_view)
    QMUIRadiusImageView qmuiRadiusImageView;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.iv_check_men)
    ImageView mIvCheckMen;
    @BindView(R.id.iv_check_women)
    ImageView mIvCheckWomen;
    @BindView(R.id.tv_birth_day)
    TextView mTvBirthDay;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * The profile as received from the caller; it is read in initView to seed the views and is not
     * modified by later edits.
     */
    private UserInfoBean userInfoBean;

    /**
     * Each of these pending values stays null until the matching picker or dialog commits one, so
     * at save time any value the user did not touch is passed as null.
     */
    private String updateAddress;
    private String updateBirthDay;
    private String updateNickName;
    private String updateSignContent;
    /**
     * Uses 1 for the men option and 2 for the women option; initView overwrites it with the stored
     * sex, so an untouched sex is passed back unchanged on save.
     */
    private int updateSex = 1;
    /**
     * Set only by a successful avatar upload, from the fileUrl field of the server response.
     */
    String updateFileUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_user_info;
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTvTitle).init();
        // The caller must supply a UserInfoBean under "user_info"; it is dereferenced without a
        // null check from the next lines on.
        userInfoBean = getIntent().getParcelableExtra("user_info");
        mTvTitle.setCenterTitle("编辑个人资料");
        qmuiRadiusImageView.setCircle(true);
        qmuiRadiusImageView.setBorderWidth(SizeUtils.dp2px(5));
        qmuiRadiusImageView.setBorderColor(ColorUtils.getColor(R.color.color_FFFFFF));
        // Glide loads the stored avatar asynchronously, and the drawable is set on the round image
        // view once it is ready.
        Glide.with(this).load(userInfoBean.getProfilePicture()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                qmuiRadiusImageView.setImageDrawable(resource);
            }
        });
        mTvNickName.setText(userInfoBean.getNickName());
        updateSex = userInfoBean.getSex();
        // Any stored value other than 1, including 0, shows the women option selected.
        if (userInfoBean.getSex() == 1) {
            mIvCheckMen.setSelected(true);
            mIvCheckWomen.setSelected(false);
        } else {
            mIvCheckMen.setSelected(false);
            mIvCheckWomen.setSelected(true);
        }
        mTvBirthDay.setText(userInfoBean.getBirthday());
        mTvAddress.setText(userInfoBean.getAddress());
        mTvDesc.setText(userInfoBean.getPersonalSign());
    }


    @OnClick({R.id.iv_finish, R.id.rl_update_avatar, R.id.tv_save_user_info,
            R.id.ll_select_women, R.id.ll_check_men, R.id.ll_birth_day, R.id.ll_input_user_sign, R.id.ll_input_user_name, R.id.ll_select_address})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.rl_update_avatar:
                uploadAvatar();
                break;
            case R.id.ll_birth_day:
                // Calendar.MONTH counts from zero, hence the +1: picking 5 March 1990 gives YEAR
                // 1990, MONTH 2 and DAY_OF_MONTH 5, formatted as 1990, 3, 5 through
                // string_user_birth_date.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v1) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        updateBirthDay = getString(R.string.string_user_birth_date, calendar.get(Calendar.YEAR),
                                (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
                        mTvBirthDay.setText(updateBirthDay);
                    }
                })
                        .setTitleText("选择时间")
                        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .build().show();
                break;
            case R.id.ll_input_user_name:
                // The first argument chooses the target field (1 for the signature, anything else
                // for the nickname) and the second is the character cap: 8 for the nickname here,
                // 50 for the signature below.
                showInputDialog(2, 8);
                break;
            case R.id.ll_input_user_sign:
                showInputDialog(1, 50);
                break;
            case R.id.ll_select_address:
                parseAddress();
                break;
            // The two sex rows keep exactly one check icon selected and update updateSex to match.
            case R.id.ll_check_men:
                updateSex = 1;
                mIvCheckMen.setSelected(true);
                mIvCheckWomen.setSelected(false);
                break;
            case R.id.ll_select_women:
                updateSex = 2;
                mIvCheckMen.setSelected(false);
                mIvCheckWomen.setSelected(true);
                break;
            case R.id.tv_save_user_info:
                // This activity is passed in both argument positions; since it implements
                // OnUpdateListener, its onUpdateSuccess below is where a successful update leads.
                new UpdateUserInfoModel(this, this)
                        .avatarUrl(updateFileUrl)
                        .address(updateAddress)
                        .birthday(updateBirthDay)
                        .nickName(updateNickName)
                        .personalSign(updateSignContent)
                        .sex(updateSex)
                        .build();
                break;
        }
    }


    /**
     * Opens the gallery for a single image and asks for it compressed into
     * ConstValue.COMPRESS_IMAGE_PATH, using Glide to render thumbnails.
     */
    private void uploadAvatar() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection mode means the first entry is the chosen image; its
                        // compressed path is uploaded because compression was requested above.
                        LocalMedia localMedia = result.get(0);
                        if (localMedia != null) {
                            String compressPath = localMedia.getCompressPath();
                            // The file is sent as the multipart form field "file" and the response
                            // is parsed as FileInfo. Results are observed on the main thread
                            // because the handlers touch views, and RxLife ties the subscription
                            // to this activity's lifecycle.
                            RxHttp.postForm("https://api.example/power/api/common/uploadPic")
                                    .addFile("file", new File(compressPath))
                                    .asResponse(FileInfo.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(RxLife.to(EditUserInfoActivity.this))
                                    .subscribe(info -> {
                                        // The server URL, not the local file, is both kept for
                                        // saving and used to refresh the avatar on screen.
                                        updateFileUrl = info.fileUrl;
                                        Glide.with(EditUserInfoActivity.this).load(updateFileUrl)
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        qmuiRadiusImageView.setImageDrawable(resource);
                                                    }
                                                });
                                    }, (OnError) error -> {
                                        // On failure the error message is shown and updateFileUrl
                                        // keeps whatever value it had before.
                                        ToastUtils.showShort(error.getErrorMsg());
                                    });
                        }
                    }

                    // Cancelling the gallery leaves the avatar and updateFileUrl untouched.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shows a text input dialog. Submit commits the text to the signature (type 1) or the nickname
     * (any other type), and a text watcher enforces maxLength while typing.
     */
    private void showInputDialog(int type, int maxLength) {
        MaterialDialog dialog = new MyDialog().showCustomDialog(this, R.layout.dialog_input_view);
        DialogLayout view = dialog.getView();
        final EditText editText = view.findViewById(R.id.et_input_notes);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit commits the text as typed, including an empty string, and displays it
                // straight away.
                dialog.dismiss();
                if (type == 1) {
                    updateSignContent = editText.getText().toString();
                    mTvDesc.setText(updateSignContent);
                } else {
                    updateNickName = editText.getText().toString();
                    mTvNickName.setText(updateNickName);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ObjectUtils.isNotEmpty(editable.toString())) {
                    // Pasting 10 characters with maxLength 8 resets the text to its first 8
                    // characters, puts the cursor at position 8 and shows a toast. The setText
                    // call fires this watcher again, but the new length of 8 no longer exceeds the
                    // cap, so the check stops there.
                    if (editable.toString().length() > maxLength) {
                        editText.setText(editable.toString().substring(0, maxLength));
                        editText.setSelection(maxLength);
                        ToastUtils.showShort(R.string.input_max_length, maxLength);
                    }
                }
            }
        });
    }

    /**
     * Loads province.json through CommonUtils and turns it into three parallel option lists for a
     * province/city/area picker. The commit stores the joined names in updateAddress.
     */
    private void parseAddress() {
        Observable.just("province.json")
                .map(s -> CommonUtils.parseData(CommonUtils.getJson(s)))
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonBean, ResultBean>() {
                    @Override
                    public ResultBean apply(JsonBean bean) throws Throwable {
                        ResultBean areaBean = new ResultBean();
                        // The result keeps three lists in step: options2Items[i] holds the city
                        // names of province i, and options3Items[i][j] holds the area names of
                        // city j in that province.
                        ArrayList<JsonInitBean> options1Items = bean.getJson();
                        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
                        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
                        areaBean.setOptions1(options1Items);

                        // For example, a first province with 2 cities of 3 areas each yields
                        // options2Items[0] of size 2 and options3Items[0] holding two lists of
                        // size 3.
                        for (int i = 0; i < options1Items.size(); i++) {
                            ArrayList<String> options2Items_01 = new ArrayList<>();
                            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                            for (int j = 0; j < options1Items.get(i).getCitys().size(); j++) {
                                ArrayList<String> options3Items_02 = new ArrayList<>();
                                options2Items_01.add(options1Items.get(i).getCitys().get(j).getName());
                                List<AreasBean> regionListCounty = options1Items.get(i).getCitys().get(j).getAreas();
                                for (int k = 0; k < regionListCounty.size(); k++) {
                                    options3Items_02.add(regionListCounty.get(k).getName());
                                }
                                options3Items_01.add(options3Items_02);
                            }
                            options2Items.add(options2Items_01);
                            options3Items.add(options3Items_01);
                        }
                        areaBean.setOptions2(options2Items);
                        areaBean.setOptions3(options3Items);
                        return areaBean;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean bean) throws Throwable {
                        OptionsPickerView pickerView = new OptionsPickerBuilder(EditUserInfoActivity.this,
                                (option1, option2, option3, v1) -> {
                                    //返回的分别是三个级别的选中位置
                                    String tx1 = bean.getOptions1().get(option1).getPickerViewText();
                                    // The picker's three positions index the parallel lists built
                                    // above, so option2 is only meaningful within province
                                    // option1.
                                    String tx2 = bean.getOptions2().get(option1).get(option2);
                                    String tx3 = bean.getOptions3().get(option1).get(option2).get(option3);
                                    // The joined three-part name is both kept for saving and
                                    // displayed.
                                    updateAddress = getString(R.string.string_province_city_area, tx1, tx2, tx3);
                                    mTvAddress.setText(getString(R.string.string_province_city_area, tx1, tx2, tx3));
                                })
                                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                                .setSubmitColor(Color.BLACK)
                                .setTitleText("选择地址")
                                .setCancelColor(Color.BLACK)
                                .build();
                        if (bean != null) {
                            // Gives the picker the three-level data so the second and third wheels
                            // follow the first.
                            pickerView.setPicker(bean.getOptions1(), bean.getOptions2(), bean.getOptions3());
                        }
                        pickerView.show();
                    }
                });
    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        // The result is not inspected; a successful update simply closes the editor.
        finish();
    }
}
