/*
 * Shows why an article was reviewed. It reads an ArticleBean from the intent extra "article_bean"
 * and lists it alone in an ArticleAdapter with the header hidden. The reviewer's avatar, nickname,
 * review time and remarks are filled from the same object. Everything happens once in initView;
 * only the avatar image is fetched, by Glide.
 */
package com.teltator.station.me;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.wegit.TitleBarView;

import java.util.Collections;
import java.util.List;

public class CheckReasonActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.reason_recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.iv_reason_avatar)
    ImageView ivReasonAvatar;
    @BindView(R.id.tv_reason_name)
    TextView tvReasonName;
    @BindView(R.id.tv_reason_time)
    TextView tvReasonTime;
    @BindView(R.id.tv_reason_content)
    TextView mTvReasonContent;

    @Override
    protected void initView() {
        mTitleView.setCenterTitle("查看原因");
        ImmersionBar.with(this)
                .titleBar(mTitleView)
                .init();
        // Every line below reads this object, so the extra must carry a Parcelable ArticleBean.
        ArticleBean article = getIntent().getParcelableExtra("article_bean");

        // singletonList gives a fixed one-item list, so the adapter shows exactly this article.
        List<ArticleBean> articleList = Collections.singletonList(article);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        // The head flag is set before the data arrives in setList.
        articleAdapter.setShowHead(false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(articleAdapter);
        articleAdapter.setList(articleList);

        // The avatar is cropped to a circle. Glide.with(this) ties the load to this activity's
        // lifecycle.
        Glide.with(this)
                .load(article.getExamineUserProfilePicture())
                .circleCrop()
                .into(ivReasonAvatar);

        tvReasonName.setText(article.getExamineUserNickName());
        // The review time fills the argument of the string resource reason_time.
        tvReasonTime.setText(getString(R.string.reason_time, article.getExamineTime()));
        mTvReasonContent.setText(article.getExamineRemarks());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_check_reason;
    }
}
