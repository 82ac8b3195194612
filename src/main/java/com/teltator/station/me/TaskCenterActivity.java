/*
 * Shows a task screen made of three parts: a sign-in calendar for the current month, the user's
 * level progress and balances, and daily task rows with status buttons. During setup it builds the
 * calendar locally and requests the task home data. The response goes through fillData, which
 * caches it in taskResultBean and updates the labels, the progress bar and the calendar's gift-box
 * days. The recharge button and the tip dialogs read that cached bean, so they do nothing until
 * one load has succeeded. Signing in posts a request, shows a reward dialog, and reloads the task
 * data when that dialog's confirm button is tapped.
 */
package com.teltator.station.me;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.SignResultBean;
import com.teltator.station.bean.TaskResultBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.adapter.CalendarAdapter;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.MediaGridInset;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.CalendarTool;
import com.teltator.station.wegit.DateEntity;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Each view field is bound from activity_task_center, the layout returned by getLayout, so every
 * id used below must exist in that layout.
 */
public class TaskCenterActivity extends BaseActivity {
    @BindView(R.id.ll_task)
    QMUILinearLayout mLlTask;
    @BindView(R.id.progress_horizontal)
    ProgressBar progressBar;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestScrollView;

    @BindView(R.id.tv_current_date)
    TextView mTvCurrentDate;
    @BindView(R.id.calendar_recycle_view)
    RecyclerView mCalendarRecycle;

    /**
     * Receives the full cell list once in initView. The sign and gift-box days are added later by
     * fillData after each successful load.
     */
    private CalendarAdapter calendarAdapter;
    /**
     * Reused scratch bundle. Each navigation case that passes extras replaces it with a new
     * instance before filling it.
     */
    private Bundle bundle;
    /**
     * Stays null until the first successful home-data response. onViewClick and lightTipDialog
     * check it before reading any value.
     */
    private TaskResultBean taskResultBean;
    /* -----------------signTask 赋值------------*/
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;// 签到按钮
    @BindView(R.id.tv_sign_task_desc)
    TextView mTvSignTaskDesc;

    @BindView(R.id.tv_shared_status)
    TextView mTvSharedStatus;
    @BindView(R.id.tv_invite_task_desc)
    TextView mTvInviteTaskDesc;
    @BindView(R.id.tv_comment_status)
    TextView mTvCommentStatus;
    @BindView(R.id.tv_comment_task_desc)
    TextView mTvCommentTaskDesc;
    @BindView(R.id.tv_like_status)
    TextView mTvLikeStatus;
    @BindView(R.id.tv_like_task_desc)
    TextView mTvLikeTaskDesc;
    @BindView(R.id.tv_shared_task_desc)
    TextView mTvSharedTaskDesc;
    @BindView(R.id.tv_note_status)
    TextView mTvNoteStatus;
    @BindView(R.id.tv_note_task_desc)
    TextView mTvNoteTaskDesc;

    // 余量赋值
    @BindView(R.id.tv_index_num)
    TextView mTvIndexNum;
    @BindView(R.id.tv_flash_num)
    TextView mTvFlashNum;
    @BindView(R.id.tv_lightning_num)
    TextView mTvLightningNum;
    // 等级
    @BindView(R.id.ll_support_info)
    QMUILinearLayout mLlInfo;
    @BindView(R.id.tv_current_index)
    TextView mTvCurrentIndex; //当前等级
    @BindView(R.id.tv_next_index)
    TextView mTvNextIndex;   // 下一等级
    @BindView(R.id.tv_current_level_value)
    TextView mTvCurrentLevelValue;
    @BindView(R.id.tv_next_level_value)
    TextView mTvNextLevelValue; // 下一等级所需值

    @BindView(R.id.tv_tip_next_level_value)
    TextView mTvTipNextLevelValue; // 提示 下一等级值

    @BindView(R.id.iv_flash_tip)
    ImageView mIvFlashTip;
    @BindView(R.id.iv_lightning_tip)
    ImageView mIVLightTip;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_substitution)
    TextView mTvSubstitution;


    @BindView(R.id.ll_level)
    QMUILinearLayout mLlLevel;

    /**
     * Sets up static styling, builds the calendar grid, starts the first data request, and
     * registers the scroll listener.
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title)
                .transparentStatusBar()
                .init();
        // The same radius, shadow elevation and shadow alpha are applied to the three card
        // containers so they look alike.
        mLlInfo.setRadiusAndShadow(10, 5, 0.5f);

        mLlLevel.setRadiusAndShadow(10, 5, 0.5f);
        mLlTask.setRadiusAndShadow(10, 5, 0.5f);

        // Enlarges the tap area of the small buttons and tip icons by 20 on each side without
        // changing their drawn size.
        QMUIViewHelper.expendTouchArea(mTvRecharge, 20);
        QMUIViewHelper.expendTouchArea(mTvSubstitution, 20);
        QMUIViewHelper.expendTouchArea(mIvFlashTip, 20);
        QMUIViewHelper.expendTouchArea(mIVLightTip, 20);

        // 日历数据
        CalendarTool calendarTool = new CalendarTool(this);
        Point nowCalendar = calendarTool.getNowCalendar();
        String[] weekDayRow = calendarTool.getWeekDayRow();

        List<DateEntity> dateEntities = new ArrayList<>();
        // Adds one header cell per weekday name ahead of the day cells. With 7 columns, the header
        // fills the first grid row, so each day cell lines up under its weekday.
        for (String week : weekDayRow) {
            DateEntity dateEntity = new DateEntity();
            dateEntity.isHead = true;
            dateEntity.headText = week;
            // Header cells are marked as belonging to this month, presumably so the adapter does
            // not style them as cells from a neighbouring month.
            dateEntity.isSelfMonthDate = true;
            dateEntities.add(dateEntity);
        }

        //存储指定年/月的DateEntity集合 -> 这个月的数据
        List<DateEntity> thisMonthData = calendarTool.getDateEntityList(nowCalendar.x, nowCalendar.y);
        // Header cells come first and the month's day entities follow, so adapter positions 0 to 6
        // are headers.
        dateEntities.addAll(thisMonthData);
        mTvCurrentDate.setText(getString(R.string.current_date, nowCalendar.x, nowCalendar.y));
        // The span count of 7 must match the 7 columns passed to MediaGridInset below, or the
        // spacing will not line up with the cells.
        mCalendarRecycle.setLayoutManager(new GridLayoutManager(this, 7));
        calendarAdapter = new CalendarAdapter();
        calendarAdapter.setList(dateEntities);
        MediaGridInset gridInset = new MediaGridInset(7, 1, true);
        mCalendarRecycle.addItemDecoration(gridInset);
        mCalendarRecycle.setAdapter(calendarAdapter);

        // 获取任务中心数据
        getTaskCenterData();

        // Switches the scroll container to the app background color once the content scrolls past
        // 210 pixels, and back to transparent above that. For example, a scrollY of 300 gives an
        // opaque background, and scrolling back to 150 makes it transparent again.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView /** NestedScrollView **/ nestedScrollView, int x /** scrollX:水平滚动距离 **/, int y /** scrollY:垂直滚动距离 **/, int oldX /** oldScrollX：原水平滚动距离 **/, int oldY /** oldScrollY：原垂直滚动距离 **/) {
                LogUtils.eTag("setOnScrollChangeListener", y, oldY);
                if (y > 210) {
                    mNestScrollView.setBackgroundColor(ColorUtils.getColor(R.color.app_bg));
                } else {
                    mNestScrollView.setBackgroundColor(ColorUtils.getColor(R.color.qmui_config_color_transparent));
                }
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_task_center;
    }

    /**
     * Handles all bound buttons in one place. Only ll_finish, tv_user_sign and the gated cases
     * change state or make network calls.
     */
    @OnClick({R.id.ll_finish, R.id.tv_user_sign, R.id.tv_shared_status, R.id.tv_invite_status
            , R.id.tv_comment_status, R.id.tv_like_status, R.id.tv_recharge, R.id.tv_substitution
            , R.id.iv_flash_tip, R.id.iv_lightning_tip, R.id.tv_note_status})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_finish:
                finish();
                break;
            case R.id.tv_user_sign:
                userSignAction();
                break;
            // The share, like and comment tasks all open MainActivity with position 0, so the user
            // lands on the same first tab for each of them.
            case R.id.tv_shared_status:
            case R.id.tv_like_status:
            case R.id.tv_comment_status:
                bundle = new Bundle();
                bundle.putInt("position", 0);
                ActivityUtils.startActivity(bundle, MainActivity.class);

                break;
            case R.id.tv_invite_status: // 去邀请
                ActivityUtils.startActivity(InviteActivity.class);

                break;
            case R.id.tv_note_status:   // 写笔记
                ActivityUtils.startActivity(PublishActivity.class);

                break;
            // Passes the current lightning balance from the cached bean as "have_light_value". The
            // case exits early when no data has loaded yet.
            case R.id.tv_recharge: // 充值 电力值
                // 数据未加载时不跳转
                if (taskResultBean == null) {
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("have_light_value", taskResultBean.getLightningVal());
                ActivityUtils.startActivity(bundle, LightningRechargeActivity.class);
                break;
            case R.id.tv_substitution:
                ActivityUtils.startActivity(FlashExchangeActivity.class);

                break;
            // Type 1 shows the flash-light text and type 2 the lightning text. lightTipDialog
            // treats any value other than 1 as lightning.
            case R.id.iv_flash_tip:
                lightTipDialog(1);
                break;
            case R.id.iv_lightning_tip:
                lightTipDialog(2);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a plain text dialog from MyDialog with a title and a description taken from the cached
     * bean, then wires its dismiss button. It returns without showing anything while
     * taskResultBean is null.
     */
    private void lightTipDialog(int type) {
        // 数据未加载时不弹窗
        if (taskResultBean == null) {
            return;
        }
        MaterialDialog dialog = new MyDialog().showTextDialog(this);
        DialogLayout view = dialog.getView();
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = view.findViewById(R.id.tv_dialog_content);
        if (type == 1) {
            tvDialogTitle.setText("闪光的使用与来源");
            tvDialogContent.setText(taskResultBean.getFlashLightDesc());
        } else {
            tvDialogTitle.setText("闪电的使用与来源");
            tvDialogContent.setText(taskResultBean.getLightningDesc());
        }
        TextView tvDismiss = view.findViewById(R.id.tv_dialog_dismiss);
        tvDismiss.setOnClickListener(v -> dialog.dismiss());
    }




    /**
     * 用户签到
     */
    private void userSignAction() {
        RxHttp.postJson("https://api.example/power/api/task/signIn")
                .asResponse(SignResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<SignResultBean>() {
                    @Override
                    public void accept(SignResultBean signResultBean) throws Throwable {
                        MaterialDialog materialDialog = new MyDialog().showCustomDialog(TaskCenterActivity.this, R.layout.user_sign_success_view);
                        DialogLayout view = materialDialog.getView();
                        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                getTaskCenterData();
                            }
                        });
                        TextView tvFlashValue = view.findViewById(R.id.tv_flash_value);
                        // Reward values get a leading plus sign, so a reward of 5 shows as "+5".
                        tvFlashValue.setText("+" + signResultBean.rewardFlashLightVal);
                        TextView tvBlazeIndexVal = view.findViewById(R.id.tv_blaze_index_val);
                        tvBlazeIndexVal.setText("+" + signResultBean.rewardBlazeIndexVal);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        // Request failures only show a toast with the error message, and the
                        // screen's state is left unchanged.
                        ToastUtils.showShort(errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * 获取任务中心数据
     */
    private void getTaskCenterData() {
        RxHttp.postJson("https://api.example/power/api/task/homeData")
                .asResponse(TaskResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<TaskResultBean>() {
                    @Override
                    public void accept(TaskResultBean taskResultBean) throws Throwable {
                        fillData(taskResultBean);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) throws Exception {
                        ToastUtils.showShort(errorInfo.getErrorMsg());
                    }
                });

    }

    /**
     * A null response is ignored and the previous cache and labels are kept. Otherwise the bean is
     * cached first, so click handlers see the new values even if a later step throws.
     */
    private void fillData(TaskResultBean taskResultBean) {
        if (taskResultBean == null) return;
        this.taskResultBean = taskResultBean;
        // 填充blazeIndex
        mTvIndexNum.setText(getString(R.string.blaze_index_lev, taskResultBean.getBlazeIndexLev()));
        mTvCurrentIndex.setText(getString(R.string.blaze_index_lev, taskResultBean.getBlazeIndexLev()));
        // The next level is simply the current level plus one. For example, level 3 shows level 4
        // as the next step.
        mTvNextIndex.setText(getString(R.string.blaze_index_lev, taskResultBean.getBlazeIndexLev() + 1));

        // The amount still needed is the next level's threshold minus the current value. For
        // example, 120 - 30 = 90.
        int missingValue = taskResultBean.getNextLevBlazeIndexVal() - taskResultBean.getBlazeIndexVal();
        mTvTipNextLevelValue.setText(getString(R.string.string_next_level_value, missingValue, getString(R.string.blaze_index_lev, (taskResultBean.getBlazeIndexLev() + 1))));// 下级别值描述
        // The float multiplier keeps this from being integer division. For example, 30 / 120.0 =
        // 0.25, times 100, gives 25 after the cast, which drops any fraction.
        int progress = (int) ((taskResultBean.getBlazeIndexVal() / (taskResultBean.getNextLevBlazeIndexVal() * 1.0f)) * 100);

        progressBar.setProgress(progress);

        // The width is read inside post because it can still be 0 before the first layout pass.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                int labelX = progress;
                // Integer division gives whole pixels per percent. For example, a width of 1000
                // gives 10, and progress 25 places the label at 250 plus three times 16 dp
                // converted to pixels.
                int pxPerPercent = progressBar.getWidth() / 100;
                labelX = pxPerPercent * labelX;
                labelX += (SizeUtils.dp2px(16) * 3);
                mTvCurrentLevelValue.setX(labelX);
            }
        });


        // Each value label falls back to "0" when ObjectUtils treats the value as empty.
        if (ObjectUtils.isNotEmpty(taskResultBean.getBlazeIndexVal())) {
            mTvCurrentLevelValue.setText(String.valueOf(taskResultBean.getBlazeIndexVal()));
        } else {
            mTvCurrentLevelValue.setText(String.valueOf(0));
        }
        if (ObjectUtils.isNotEmpty(taskResultBean.getNextLevBlazeIndexVal())) {
            mTvNextLevelValue.setText(String.valueOf(taskResultBean.getNextLevBlazeIndexVal()));
        } else {
            mTvNextLevelValue.setText(String.valueOf(0));
        }

        if (ObjectUtils.isNotEmpty(taskResultBean.getFlashLightVal())) {
            mTvFlashNum.setText(String.valueOf(taskResultBean.getFlashLightVal()));
        } else {
            mTvFlashNum.setText(String.valueOf(0));
        }
        if (ObjectUtils.isNotEmpty(taskResultBean.getLightningVal())) {
            mTvLightningNum.setText(String.valueOf(taskResultBean.getLightningVal()));
        } else {
            mTvLightningNum.setText(String.valueOf(0));
        }


        // 签到数据填充
        if (ObjectUtils.isNotEmpty(taskResultBean.getSignTaskInfo().getTaskDesc())) {
            mTvSignTaskDesc.setText(taskResultBean.getSignTaskInfo().getTaskDesc());
        }
        TaskResultBean.TaskInfo likeTaskInfo = taskResultBean.getLikeTaskInfo();
        // A value of exactly 1 means today's sign-in is done, and the button gets the grey done
        // style. Any other value keeps the yellow sign style.
        if (taskResultBean.getSignTaskInfo().getIsDaySign() == 1) {
            mTvUserSign.setText("已签到");
            mTvUserSign.setBackgroundResource(R.drawable.shape_f1f4f8_r_7);
        } else {
            mTvUserSign.setText("签到");
            mTvUserSign.setBackgroundResource(R.drawable.bg_f9bf05_r_7);
        }
        List<TaskResultBean.SignBoxInfo> signAndGiftBoxDaysList = taskResultBean.getSignTaskInfo().getSignAndGiftBoxDaysList();

        // Passes the sign and gift-box days to the calendar, which was built once in initView, so
        // each reload only updates these day markers.
        calendarAdapter.setGiftBoxDaysList(signAndGiftBoxDaysList);


        if (likeTaskInfo != null) {
            mTvLikeTaskDesc.setText(likeTaskInfo.getTaskDesc());
            // A task counts as done once today's completion count reaches the daily limit. For
            // example, with 3 of 3 completions it shows as done and grey, and with 2 of 3 it keeps
            // its yellow action button.
            if (likeTaskInfo.getDayCompleteCount() >= likeTaskInfo.getTaskDayLimit()) {
                mTvLikeStatus.setText("已完成");
                mTvLikeStatus.setBackgroundResource(R.drawable.shape_f1f4f8_r_7);
            } else {
                mTvLikeStatus.setText("去点赞");
                mTvLikeStatus.setBackgroundResource(R.drawable.bg_f9bf05_r_7);
            }

        }

        TaskResultBean.TaskInfo shareNoteTaskInfo = taskResultBean.getShareNoteTaskInfo();
        if (shareNoteTaskInfo != null) {
            mTvSharedTaskDesc.setText(shareNoteTaskInfo.getTaskDesc());
            if (shareNoteTaskInfo.getDayCompleteCount() >= shareNoteTaskInfo.getTaskDayLimit()) {
                mTvSharedStatus.setText("已完成");
                mTvSharedStatus.setBackgroundResource(R.drawable.shape_f1f4f8_r_7);
            } else {
                mTvSharedStatus.setText("去分享");
                mTvSharedStatus.setBackgroundResource(R.drawable.bg_f9bf05_r_7);
            }
        }

        TaskResultBean.TaskInfo commentTaskInfo = taskResultBean.getCommentTaskInfo();
        if (commentTaskInfo != null) {
            mTvCommentTaskDesc.setText(commentTaskInfo.getTaskDesc());
            if (commentTaskInfo.getDayCompleteCount() >= commentTaskInfo.getTaskDayLimit()) {
                mTvCommentStatus.setText("已完成");
                mTvCommentStatus.setBackgroundResource(R.drawable.shape_f1f4f8_r_7);
            } else {
                mTvCommentStatus.setText("去评论");
                mTvCommentStatus.setBackgroundResource(R.drawable.bg_f9bf05_r_7);
            }
        }

        TaskResultBean.TaskInfo pushNoteTaskInfo = taskResultBean.getPushNoteTaskInfo();
        if (pushNoteTaskInfo != null) {
            mTvNoteTaskDesc.setText(pushNoteTaskInfo.getTaskDesc());
            if (pushNoteTaskInfo.getDayCompleteCount() >= pushNoteTaskInfo.getTaskDayLimit()) {
                mTvNoteStatus.setText("已完成");
                mTvNoteStatus.setBackgroundResource(R.drawable.shape_f1f4f8_r_7);
            } else {
                mTvNoteStatus.setText("去发布");
                mTvNoteStatus.setBackgroundResource(R.drawable.bg_f9bf05_r_7);
            }
        }

        // The invite row only updates its description. Its status button keeps the text and style
        // from the layout whatever the response contains.
        TaskResultBean.TaskInfo inviteTaskInfo = taskResultBean.getInviteTaskDesc();
        if (inviteTaskInfo != null) {
            mTvInviteTaskDesc.setText(inviteTaskInfo.getTaskDesc());
        }

    }


}
