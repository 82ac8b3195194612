/*
 * Shows another user's profile, a follow toggle and a paged list of that user's notes. initView
 * reads the user id from the launching intent, sets up the list and pull-to-refresh, then sends
 * two separate requests: one for the profile, which fillData renders, and one for a page of notes.
 * Refresh and load-more share mPageNum, totalPage and isRefresh. The listener methods set these
 * before calling getUserPushNotes, whose callbacks read isRefresh to decide whether to replace the
 * list or append to it. Responses arrive on the main thread and are bound to this activity's
 * lifecycle through RxLife.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.UserInfoBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 用户中心
 *
 */
public class UserCenterActivity extends BaseActivity implements OnRefreshLoadMoreListener {

  @BindView(R.id.iv_user_auth_icon)
  ImageView mIvAuthIcon;
  @BindView(R.id.fl_user_info)
  QMUIFrameLayout mFlUserInfo;
  @BindView(R.id.tv_user_name)
  TextView mTvUserName;
  @BindView(R.id.tv_follow_num)
  TextView mTvFollowNum;
  @BindView(R.id.tv_fans_num)
  TextView mTvFansNum;
  @BindView(R.id.tv_like_num)
  TextView mTvLikeNum;
  @BindView(R.id.tv_sign)
  TextView mTvSign;
  @BindView(R.id.ll_auth_tip)
  QMUILinearLayout mLlAuthTip;
  @BindView(R.id.tv_auth_identity_desc)
  TextView mTvAuthIdDesc;
  @BindView(R.id.tv_areas_of_expertise)
  TextView mTvAreasExpertise;
  @BindView(R.id.ll_user_auth)
  QMUILinearLayout mLlUserAuth;
  @BindView(R.id.rc_article)
  RecyclerView mRvArticle;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.tv_index_key_value)
  TextView mTvIndexKeyValue;
  @BindView(R.id.tv_notes_number)
  TextViewTitle mTvNotesNumber;
  @BindView(R.id.btn_follow)
  Button btnFollow;
  @BindView(R.id.user_avatar_view)
  UserAvatarView userAvatarView;
  @BindView(R.id.tv_load_end)
  TextView mTvLoadEnd;
  @BindView(R.id.ll_user_info)
  QMUIRelativeLayout mLlUserInfo;

  /**
   * Id of the profile on screen, read from the "user_id" intent extra; it is 0 when the extra is
   * missing.
   */
  private int mUserId;
  /**
   * Last known follow state: 1 counts as following and any other value as not following. It is set
   * from the profile response and after each successful follow request.
   */
  private int mCurrentFollowStatus;

  private ArticleAdapter articleAdapter;
  /**
   * 1-based index of the last requested page, stepped back when a load-more fails. totalPage comes
   * from the most recent response.
   */
  private int mPageNum = 1;
  /**
   * Total page count from the latest notes response. It stays 0 until the first response arrives,
   * so a load-more before then ends with no more data and sends no request.
   */
  private int totalPage;
  /**
   * Decides how the next notes response is applied: true replaces the list and ends the refresh,
   * false appends and ends load-more. onRefresh and onLoadMore set it just before each request.
   */
  private boolean isRefresh = true;

  @Override
  protected int getLayout() {
    return R.layout.activity_user_center;
  }

  @Override
  protected void initView() {
    ImmersionBar.with(this)
        .titleBar(R.id.rl_title)
        .init();

    mUserId = getIntent().getIntExtra("user_id", 0);
    mLlUserInfo.setRadius(20);
    mLlAuthTip.setRadius(20);
    mLlUserAuth.setRadius(20);

    articleAdapter = new ArticleAdapter();
    articleAdapter.setShowHead(false);
    mRvArticle.setLayoutManager(new LinearLayoutManager(this));
    // Separates article rows with a 12dp gap in the app background colour.
    DividerDecoration dividerDecoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg),
        SizeUtils.dp2px(12));
    mRvArticle.addItemDecoration(dividerDecoration);

    mRvArticle.setAdapter(articleAdapter);

    articleAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
          int position) {
        // position indexes the adapter's current data, so the clicked note's id is passed as
        // "note_id" to the detail screen.
        ArticleBean article = articleAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("note_id", article.getNoteId());
        ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
      }
    });

    smartRefreshLayout.setOnRefreshLoadMoreListener(this);

    getUserInfo();
    getUserPushNotes();
  }

  @OnClick(R.id.btn_follow)
  public void onViewClick() {
    // Sends 2 while following (state 1) and 1 otherwise; the label and the state change only once
    // the server confirms.
    if (mCurrentFollowStatus == 1) {
      followAction(2);
    } else {
      followAction(1);
    }
  }

  private void followAction(int status) {
    RxHttp.postJson("https://www.station-app.example/power/api/user/followOpr")
        .add("oprType", status)
        .add("beFollowUserId", mUserId)
        .asResponse(BaseResult.class)
        .observeOn(AndroidSchedulers.mainThread())
        .to(RxLife.to(this))
        .subscribe(result -> {
          // The new state comes from the requested status, not from the response body, which only
          // has to succeed.
          if (status == 1) {
            mCurrentFollowStatus = 1;
            btnFollow.setText("已关注");
          } else {
            mCurrentFollowStatus = 2;
            btnFollow.setText("+ 关注");
          }
        }, (OnError) info -> {
          ToastUtils.showShort(info.getErrorMsg());
        });
  }

  /**
   * Page size is fixed at 10 and mPageNum is read when the request is built, so callers must set
   * mPageNum and isRefresh first.
   */
  private void getUserPushNotes() {
    RxHttp.postJson("https://www.station-app.example/power/api/user/pushNoteList")
        .add("userId", mUserId)
        .add("pageSize", 10)
        .add("pageNum", mPageNum)
        .asResponse(ArticleResultBean.class)
        .observeOn(AndroidSchedulers.mainThread())
        .to(RxLife.to(this))
        .subscribe(new Consumer<ArticleResultBean>() {
          @Override
          public void accept(ArticleResultBean articleResultBean) throws Throwable {
            // totalPage and the notes count label are updated from every response, whether it came
            // from a refresh or a load-more.
            totalPage = articleResultBean.totalPage;
            mTvNotesNumber.setText(getString(R.string.string_notes_total_num,
                String.valueOf(articleResultBean.totalNum)));
            if (isRefresh) {
              // Ends the refresh after a 1000 ms delay, reporting success without marking no more
              // data.
              smartRefreshLayout.finishRefresh(1000, true, false);
              articleAdapter.setList(articleResultBean.noteList);
            } else {
              smartRefreshLayout.finishLoadMore(true);
              articleAdapter.addData(articleResultBean.noteList);
            }

            // With totalPage 3, pages 1 and 2 keep load-more on and hide the end label. After page
            // 3 loads, 3 >= 3 disables load-more and shows the label. A response with totalPage 0
            // shows the label at once.
            if (mPageNum >= totalPage) {
              smartRefreshLayout.setEnableLoadMore(false);
              mTvLoadEnd.setVisibility(View.VISIBLE);
            } else {
              mTvLoadEnd.setVisibility(View.GONE);
            }

          }
        }, (OnError) info -> {
          if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
          } else {
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again.
            mPageNum--;
            smartRefreshLayout.finishLoadMore(false);
          }
          ToastUtils.showShort(info.getErrorMsg());
        });
  }

  /**
   * Loads the profile for mUserId and hands it to fillData. A failure is ignored and leaves the
   * profile views unchanged.
   */
  private void getUserInfo() {
    RxHttp.postJson("https://www.station-app.example/power/api/user/getHomeInfo")
        .add("userId", mUserId)
        .asResponse(UserInfoBean.class)
        .observeOn(AndroidSchedulers.mainThread())
        .to(RxLife.to(this))
        .subscribe(new Consumer<UserInfoBean>() {
          @Override
          public void accept(UserInfoBean userInfoBean) throws Throwable {
            fillData(userInfoBean);
          }
        }, (OnError) info -> {
        });
  }

  private void fillData(UserInfoBean userInfoBean) {
    // A null response leaves every view untouched.
    if (userInfoBean == null) {
      return;
    }
    userAvatarView.loadImg(userInfoBean.getProfilePicture());
    userAvatarView.setAvatarSize(63);
    // certAuth 1 shows the icon and loads the certificate logo into it; any other value hides the
    // icon.
    if (userInfoBean.getCertAuth() == 1) {
      mIvAuthIcon.setVisibility(View.VISIBLE);
      Glide.with(UserCenterActivity.this)
          .load(userInfoBean.getCertLogo())
          .into(mIvAuthIcon);
    } else {
      mIvAuthIcon.setVisibility(View.GONE);
    }
    // Seeds the follow state from the server, so the first tap sends the opposite operation.
    mCurrentFollowStatus = userInfoBean.getIsFollow();
    mTvUserName.setText(userInfoBean.getNickName());
    mTvFollowNum.setText(String.valueOf(userInfoBean.getFollowNum()));
    mTvFansNum.setText(String.valueOf(userInfoBean.getFansNum()));
    mTvLikeNum.setText(String.valueOf(userInfoBean.getGetTotalLikeNum()));
    mTvSign.setText(userInfoBean.getPersonalSign());

    // Lighting plan 1 shows the tip block, gives the info card a 30dp bottom margin and badges the
    // avatar. Otherwise the margin is reset to 0, so a refresh can switch either way. The cast
    // requires the card's parent to be a FrameLayout.
    if (userInfoBean.getLightingPlan() == 1) {
      mLlAuthTip.setVisibility(View.VISIBLE);
      ((FrameLayout.LayoutParams) mLlUserInfo.getLayoutParams()).bottomMargin = SizeUtils.dp2px(30);
      userAvatarView.setShowBadge(true);
    } else {

      mLlAuthTip.setVisibility(View.GONE);
      ((FrameLayout.LayoutParams) mLlUserInfo.getLayoutParams()).bottomMargin = SizeUtils.dp2px(0);
      userAvatarView.setShowBadge(false);
    }
    // An empty or null certificate field falls back to the placeholder text.
    if (ObjectUtils.isNotEmpty(userInfoBean.getCertIdentity())) {
      mTvAuthIdDesc.setText(userInfoBean.getCertIdentity());
    } else {
      mTvAuthIdDesc.setText("无");
    }
    if (ObjectUtils.isNotEmpty(userInfoBean.getCertGoodAt())) {
      mTvAreasExpertise.setText(userInfoBean.getCertGoodAt());
    } else {
      mTvAreasExpertise.setText("无");
    }

    mTvIndexKeyValue.setText(getString(R.string.blaze_index_lev, userInfoBean.getBlazeIndexLev()));

    // Hides the follow button when the profile is the signed-in user's own, as reported by
    // UserInfoManager.
    if (UserInfoManager.of().getCurrentUserId() == mUserId) {
      btnFollow.setVisibility(View.GONE);
    } else {
      btnFollow.setVisibility(View.VISIBLE);
      if (userInfoBean.getIsFollow() == 1) {
        btnFollow.setText("已关注");
      } else {
        btnFollow.setText("+ 关注");
      }
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Moves ahead only while pages remain; otherwise it tells the layout there is no more data and
    // sends no request.
    if (mPageNum < totalPage) {
      isRefresh = false;
      mPageNum++;
      getUserPushNotes();
    } else {
      smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Clears the no-more-data state and turns load-more back on, since the last page may have
    // disabled it, then reloads the profile and page 1.
    smartRefreshLayout.resetNoMoreData();
    smartRefreshLayout.setEnableLoadMore(true);
    isRefresh = true;
    mPageNum = 1;
    getUserInfo();
    getUserPushNotes();
  }
}
