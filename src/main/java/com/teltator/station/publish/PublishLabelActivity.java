/*
 * Lets the user pick labels on one of two pager pages, learning notes or daily account, and
 * returns the choice to the caller as an activity result. onViewClick keeps the pager, the two
 * tabs and mCurrentItem in step, and both tab taps and page swipes go through it. Once one page
 * holds a selection, a switch to the other page is refused with a toast. Complete reads the page
 * named by mCurrentItem and finishes with RESULT_OK. Cancel finishes without setting a result.
 */
package com.teltator.station.publish;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.home.adapter.InnerPagerAdapter;
import com.teltator.station.publish.fragment.DailyAccountFragment;
import com.teltator.station.publish.fragment.LearningNotesFragment;
import com.teltator.station.wegit.TextViewTab;

import java.util.ArrayList;
import java.util.List;

public class PublishLabelActivity extends BaseActivity {

    public static final int SELECT_LABEL_REQUEST_CODE = 104;
    @BindView(com.teltator.station.R.id.label_view_pager)
    ViewPager mLabelViewPager;
    @BindView(com.teltator.station.R.id.tv_select_learning_note)
    TextViewTab mSelectLearningNote;
    @BindView(com.teltator.station.R.id.tv_select_daily_account)
    TextViewTab mSelectDailyAccount;
    private LearningNotesFragment learningNotesFragment;
    private DailyAccountFragment dailyAccountFragment;
    /**
     * Index of the accepted page, 0 for learning notes and 1 for daily account. It follows the
     * fragment order in initView and decides which page's labels Complete returns.
     */
    private int mCurrentItem = 0;

    @Override
    protected int getLayout() {
        return com.teltator.station.R.layout.activity_publish_label;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(com.teltator.station.R.id.ll_label_title).init();
        List<Fragment> fragmentList = new ArrayList<>();
        // The add order fixes the page positions, learning notes at 0 and daily account at 1, and
        // onPageSelected and mCurrentItem both rely on it.
        fragmentList.add(learningNotesFragment = new LearningNotesFragment());
        fragmentList.add(dailyAccountFragment = new DailyAccountFragment());
        InnerPagerAdapter adapter = new InnerPagerAdapter(getSupportFragmentManager(), fragmentList);
        mLabelViewPager.setAdapter(adapter);
        // The first tab starts highlighted to match the initial mCurrentItem of 0.
        mSelectLearningNote.tabSelect();
        mSelectDailyAccount.tabUnSelect();
        mLabelViewPager.setCurrentItem(0);
        // A swipe takes the same check and tab change as a tap on that page's tab. A refused swipe
        // goes back to the page of mCurrentItem.
        mLabelViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with a learning-note label chosen, a swipe to page 1 calls onViewClick
                // for the daily tab. That shows the toast and returns with mCurrentItem still 0,
                // so the next line moves the pager back to page 0.
                onViewClick(findViewById(position == 0 ? com.teltator.station.R.id.ll_select_learning_note
                        : com.teltator.station.R.id.ll_select_daily_account));
                mLabelViewPager.setCurrentItem(mCurrentItem);
            }
        });
    }

    @OnClick({com.teltator.station.R.id.tv_cancel, com.teltator.station.R.id.ll_select_learning_note, com.teltator.station.R.id.ll_select_daily_account,
            com.teltator.station.R.id.tv_complete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.teltator.station.R.id.tv_cancel:
                finish();
                break;
            case com.teltator.station.R.id.ll_select_learning_note:
                // Only the other page's selection blocks the switch. A null or empty list from the
                // daily fragment lets learning notes take over.
                if (ObjectUtils.isNotEmpty(dailyAccountFragment.getSelectList())) {
                    ToastUtils.showShort("当前已选择标签无法切换其他选项");
                    return;
                }
                mCurrentItem = 0;
                mSelectLearningNote.tabSelect();
                mSelectDailyAccount.tabUnSelect();
                mLabelViewPager.setCurrentItem(0);
                break;
            case com.teltator.station.R.id.ll_select_daily_account:
                // getLabelName yields a single label object, and a null one counts as empty and
                // allows the switch.
                if (ObjectUtils.isNotEmpty(learningNotesFragment.getLabelName())) {
                    ToastUtils.showShort("当前已选择标签无法切换其他选项");
                    return;
                }
                mCurrentItem = 1;
                mSelectLearningNote.tabUnSelect();
                mSelectDailyAccount.tabSelect();
                mLabelViewPager.setCurrentItem(1);
                break;
            case com.teltator.station.R.id.tv_complete:
                Intent intent = new Intent();
                // The fragment that is read depends only on mCurrentItem, not on which page the
                // pager happens to show.
                if (mCurrentItem == 0) {
                    if (!ObjectUtils.isNotEmpty(learningNotesFragment.getLabelName())) {
                        ToastUtils.showShort("请先选择标签");
                        return;
                    }
                    //学习笔记
                    intent.putExtra("gradeId", learningNotesFragment.getParentId());
                    // labelId is passed through String.valueOf, so labelIdArr is sent as a String
                    // on this branch. getLabelName is called again here and must still return the
                    // label checked above.
                    intent.putExtra("labelIdArr", String.valueOf(learningNotesFragment.getLabelName().labelId));
                    intent.putExtra("label_sub_name", learningNotesFragment.getLabelName().labelName);
                } else {
                    if (!ObjectUtils.isNotEmpty(dailyAccountFragment.getSelectList())) {
                        ToastUtils.showShort("请先选择标签");
                        return;
                    }
                    //日常随笔
                    intent.putExtra("gradeId", -1);
                    intent.putExtra("labelIdArr", dailyAccountFragment.getLabelIds());
                    intent.putExtra("label_sub_name", dailyAccountFragment.getLabelNames());
                }
                // The result is set only after the current page passes its non-empty check. Both
                // toasts return before this point and leave the screen open.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
