/*
 * Shows the labels for the grade id passed in the launching intent as a three-column grid, lets
 * the user toggle them, and submits the chosen label ids. initView fetches the label list for that
 * grade and fills SelectLabelAdapter. Item clicks flip each bean's isSelect flag and keep
 * selectCount in step, and updateCompleteStyle redraws the complete button and counter from that
 * count. The complete click joins the selected ids through getSelectLabelId and hands them to
 * UpdateUserInfoModel, whose success callback opens MainActivity; skip opens MainActivity
 * directly.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.UserLabelResultBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.OnUpdateListener;
import com.teltator.station.user.adapter.SelectLabelAdapter;
import com.teltator.station.util.BaseResult;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 选择用户标签
 */
public class SelectUserLabelActivity extends BaseActivity implements OnUpdateListener {

    @BindView(R.id.label_recycle_view)
    RecyclerView mLabelRecycleView;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_select_label)
    TextView mTvSelectLabel;

    /**
     * Holds the label beans, and each bean's isSelect flag lives on the bean itself, so the
     * adapter data decides which ids are sent.
     */
    private SelectLabelAdapter selectLabelAdapter;
    /**
     * Number of beans whose isSelect is true; it starts at 0 and only the item click handler
     * changes it, so it must stay equal to the real count for the submit guard to hold.
     */
    private int selectCount = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_user_label;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.setting_pwd_title)
                .init();

        // 获取到用户等级id
        int gradeId = getIntent().getIntExtra("grade_id", 0);
        // Runs before any data arrives, so the button starts in its unselected style with a count
        // of 0.
        updateCompleteStyle();
        // Three labels per row.
        mLabelRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        selectLabelAdapter = new SelectLabelAdapter();
        mLabelRecycleView.setAdapter(selectLabelAdapter);
        selectLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the clicked bean and moves the count by one: selecting two labels and
                // then deselecting one leaves selectCount at 1.
                UserLabelResultBean.UserLabelBean item = selectLabelAdapter.getData().get(position);
                if (item.isSelect) {
                    item.isSelect = false;
                    selectCount--;
                } else {
                    item.isSelect = true;
                    selectCount++;
                }

                // Redraws only the clicked cell so its look follows the new flag.
                selectLabelAdapter.notifyItemRangeChanged(position, 1);
                updateCompleteStyle();
            }
        });
        // Posts the grade id as JSON; if the intent had no "grade_id" extra, 0 is sent. Results
        // are observed on the main thread because the adapter is touched, and RxLife.to(this) ties
        // the subscription to this activity's lifecycle.
        RxHttp.postJson("https://www.app.example/power/api/common/labelListByGradeId")
                .add("gradeId", gradeId)
                .asResponse(UserLabelResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<UserLabelResultBean>() {
                    @Override
                    public void accept(UserLabelResultBean userLabelResultBean) throws Throwable {
                        // Replaces the adapter's data with the returned labelList.
                        selectLabelAdapter.setList(userLabelResultBean.labelList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure the grid stays empty and only the error message is shown.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Picks one background and text colour pair when selectCount is above 0 and the other pair at
     * 0, then writes the count into the counter text through a format string, e.g. 2 selected
     * fills the placeholder with 2.
     */
    private void updateCompleteStyle() {
        if (selectCount > 0) {
            mTvComplete.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fabe00_radius_15));
            mTvComplete.setTextColor(ColorUtils.getColor(R.color.color_333333));
        } else {
            mTvComplete.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_f4f4f4_radius_15));
            mTvComplete.setTextColor(ColorUtils.getColor(R.color.color_999999));
        }
        mTvSelectLabel.setText(getString(R.string.select_label_size, selectCount));
    }

    @OnClick({R.id.tv_skip,
            R.id.tv_complete})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                // This guard guarantees getSelectLabelId finds at least one selected bean.
                if (selectCount <= 0) {
                    ToastUtils.showShort("请至少选择一个标签");
                    return;
                }

                String labelId = getSelectLabelId();
                // The activity is both the context and the OnUpdateListener, so onUpdateSuccess
                // below receives the result.
                new UpdateUserInfoModel(this, this)
                        .selectLabelIdArr(labelId).build();
                break;
            case R.id.tv_skip:
                // Skip leaves the selection unsaved.
                ActivityUtils.startActivity(MainActivity.class);
                break;
        }
    }

    /**
     * Walks the adapter data in order, appending each selected labelId and a comma, then drops the
     * last comma: ids 3 and 7 give "3,7," and then "3,7". At least one bean must be selected,
     * since deleteCharAt(-1) on an empty builder throws StringIndexOutOfBoundsException.
     */
    private String getSelectLabelId() {
        StringBuilder build = new StringBuilder();
        for (UserLabelResultBean.UserLabelBean userLabelBean : selectLabelAdapter.getData()) {
            if (userLabelBean.isSelect) {
                build.append(userLabelBean.labelId).append(",");
            }
        }

        // 删除最后一个 ,
        build.deleteCharAt(build.length() - 1);
        return build.toString();
    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        // Once the labels are saved, the flow ends on the main screen.
        ActivityUtils.startActivity(MainActivity.class);
    }
}
