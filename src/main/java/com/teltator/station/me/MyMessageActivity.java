/*
 * Hosts the message inbox as four fragment pages in a ViewPager, with a row of tab headers and one
 * unread dot per tab. The starting page comes from the intent's "position" extra. Taps on a header
 * row move the pager, and each page change, by tap or by swipe, re-highlights the headers through
 * tabSelectAction. The mark-all-read action posts to the server and, on success, hides every dot
 * and broadcasts a zero unread count over EventBus. Other code can refresh the dots through
 * setNotReadMessage.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.MessageResultBean;
import com.teltator.station.bean.event.NoReadMessage;
import com.teltator.station.me.fragment.MessageCommentFragment;
import com.teltator.station.me.fragment.MessageFansFragment;
import com.teltator.station.me.fragment.MessageLikeCollectFragment;
import com.teltator.station.me.fragment.MessageSystemFragment;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TextViewTab;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.tv_comment)
    TextViewTab mTvComment;
    @BindView(R.id.tv_like_and_collect)
    TextViewTab mTvLikeCollect;
    @BindView(R.id.tv_fans)
    TextViewTab mTvFans;
    @BindView(R.id.tv_system_message)
    TextViewTab mTvSystemMessage;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.dot_comment)
    View dotComment;
    @BindView(R.id.dot_like_collect)
    View dotLikeCollect;
    @BindView(R.id.dot_fans)
    View dotFans;
    @BindView(R.id.dot_system_message)
    View dotSystemMessage;


    private List<Fragment> fragments;
    /**
     * Holds only the starting page from the intent; onPageSelected's parameter shadows it, so
     * later page changes never update this field.
     */
    private int position = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.ll_title_message).init();
        // A missing extra gives 0, the first page.
        position = getIntent().getIntExtra("position", 0);
        // Set directly because, for page 0, the setCurrentItem call below changes nothing and so
        // fires no onPageSelected.
        tabSelectAction(position);
        //添加Fragment
        fragments = new ArrayList<>();
        fragments.add(new MessageCommentFragment());
        fragments.add(new MessageLikeCollectFragment());
        fragments.add(new MessageFansFragment());
        fragments.add(new MessageSystemFragment());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same pre-built instances, so the list order fixes which page index
                // each header maps to.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                //返回集合的size
                return fragments.size();
            }
        });
        // All four pages load at once: the comments page sets the tabs' unread dots, whichever tab
        // a notification opens.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabSelectAction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager clamps an index outside 0–3 to the nearest valid page.
        mViewPager.setCurrentItem(position);
    }

    @OnClick({R.id.rl_comment, R.id.rl_fans, R.id.rl_like_collect, R.id.rl_system_message, R.id.ll_finish, R.id.tv_read_message})
    public void onViewClick(View view) {
        // Each header row maps to its page index in the fragments list; the header highlight
        // follows through onPageSelected rather than being set here.
        switch (view.getId()) {
            case R.id.rl_comment:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rl_like_collect:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rl_fans:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rl_system_message:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.tv_read_message:
                readAllMessage();
                break;
            case R.id.ll_finish:
                finish();
                break;
            default:
                break;
        }
    }

    private void readAllMessage() {
        // The request sends no body fields. RxLife ties the subscription to this activity, so a
        // reply that arrives after the activity is destroyed is dropped.
        RxHttp.postJson("https://www.station-app.example/power/api/notice/aLLRead")
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        // Dots are cleared only after the server confirms; on failure they stay
                        // and the error message is toasted.
                        goneDotView();
                        // The home tab's dot follows the unread count too.
                        EventBus.getDefault().post(new NoReadMessage(0));
                    }
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));

    }

    private void goneDotView() {
        dotComment.setVisibility(View.GONE);
        dotLikeCollect.setVisibility(View.GONE);
        dotFans.setVisibility(View.GONE);
        dotSystemMessage.setVisibility(View.GONE);
    }

    /**
     * Highlights exactly one header. The values 1, 2 and 3 select their own tab, and any other
     * value, including 0 or a negative number, selects the first.
     */
    private void tabSelectAction(int position) {
        if (position == 1) {
            mTvComment.tabUnSelect();
            mTvLikeCollect.tabSelect();
            mTvFans.tabUnSelect();
            mTvSystemMessage.tabUnSelect();
        } else if (position == 2) {
            mTvComment.tabUnSelect();
            mTvLikeCollect.tabUnSelect();
            mTvFans.tabSelect();
            mTvSystemMessage.tabUnSelect();
        } else if (position == 3) {
            mTvComment.tabUnSelect();
            mTvLikeCollect.tabUnSelect();
            mTvFans.tabUnSelect();
            mTvSystemMessage.tabSelect();
        } else {
            mTvComment.tabSelect();
            mTvLikeCollect.tabUnSelect();
            mTvFans.tabUnSelect();
            mTvSystemMessage.tabUnSelect();
        }
    }

    /**
     * 设置消息dot
     */
    public void setNotReadMessage(MessageResultBean messageResultBean) {
        // A null result leaves the dots as they are.
        if (messageResultBean == null) {
            return;
        }
        // Each dot shows only for a count above zero; for example, counts of 3 comments and 0 fans
        // show the comment dot and hide the fans dot.
        if (messageResultBean.commentNoReadNum > 0) {
            dotComment.setVisibility(View.VISIBLE);
        } else {
            dotComment.setVisibility(View.GONE);
        }
        if (messageResultBean.likeCollectionNoReadNum > 0) {
            dotLikeCollect.setVisibility(View.VISIBLE);
        } else {
            dotLikeCollect.setVisibility(View.GONE);
        }
        if (messageResultBean.newFansNoReadNum > 0) {
            dotFans.setVisibility(View.VISIBLE);
        } else {
            dotFans.setVisibility(View.GONE);
        }
        if (messageResultBean.sysNoticeNoReadNum > 0) {
            dotSystemMessage.setVisibility(View.VISIBLE);
        } else {
            dotSystemMessage.setVisibility(View.GONE);
        }

    }
}
