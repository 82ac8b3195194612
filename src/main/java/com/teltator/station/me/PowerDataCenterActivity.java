/*
 * Shows statistics for one note. The note passed in the intent is shown as a one-item list through
 * the article adapter. Then the note id is posted to the data-center endpoint, and the reply's
 * counters fill the text views. The reply is handled on the main thread, and the request is bound
 * to the activity's lifecycle through RxLife. A failure only toasts the error message and leaves
 * the counters as laid out.
 */
package com.teltator.station.me;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.PowerDataCenterResultBean;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collections;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * @description : 笔记数据中心
 */
public class PowerDataCenterActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.tv_read_value)
    TextView tvReadValue;
    @BindView(R.id.tv_comment_value)
    TextView tvCommentValue;
    @BindView(R.id.tv_like_value)
    TextView tvLikeValue;
    @BindView(R.id.tv_collect_value)
    TextView tvCollectValue;
    @BindView(R.id.tv_shared_value)
    TextView tvSharedValue;
    @BindView(R.id.tv_charge_value)
    TextView tvChargeValue;
    @BindView(R.id.tv_current_hot_value)
    TextView tvCurrentHotValue;
    @BindView(R.id.tv_note_ranking)
    TextView tvNoteRanking;
    @BindView(R.id.tv_lightning_value)
    TextView tvLightningValue;
    @BindView(R.id.data_center_recycle)
    RecyclerView mRecycleView;

    /**
     * Read once from the intent; it is 0 when the extra is missing and is sent as-is in the
     * request.
     */
    private int noteId;

    @Override
    protected int getLayout() {
        return R.layout.activity_power_data_center;
    }

    @Override
    protected void initView() {
        titleView.setCenterTitle("数据中心");
        ImmersionBar.with(this).titleBar(titleView).init();
        noteId = getIntent().getIntExtra("note_id", 0);
        ArticleBean articleBean = getIntent().getParcelableExtra("article_bean");
        // Wrapped in a single-element list because the adapter takes a list.
        List<ArticleBean> articleBeans = Collections.singletonList(articleBean);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        articleAdapter.setShowHead(false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(articleAdapter);
        articleAdapter.setList(articleBeans);
        // Called after the list is set up, so the note is shown before the statistics arrive.
        getDataCenter();
    }

    private void getDataCenter() {
        // The note id goes into the JSON body under noteId.
        RxHttp.postJson("https://www.station-app.example/power/api/note/dataCenter")
                .add("noteId", noteId)
                .asResponse(PowerDataCenterResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<PowerDataCenterResultBean>() {
                    @Override
                    public void accept(PowerDataCenterResultBean powerDataCenterResultBean) throws Throwable {
                        fillData(powerDataCenterResultBean);
                    }
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
    }

    private void fillData(PowerDataCenterResultBean powerDataCenterResultBean) {
        // A null reply leaves the values from the layout in place.
        if (powerDataCenterResultBean == null) {
            return;
        }
        // Each reply field maps one-to-one to a view, with no formatting applied.
        tvReadValue.setText(powerDataCenterResultBean.viewNum);
        tvCommentValue.setText(powerDataCenterResultBean.commentNum);
        tvLikeValue.setText(powerDataCenterResultBean.likeNum);
        tvCollectValue.setText(powerDataCenterResultBean.collectNum);
        tvSharedValue.setText(powerDataCenterResultBean.shareNum);
        tvChargeValue.setText(powerDataCenterResultBean.buyUserNum);
        tvCurrentHotValue.setText(powerDataCenterResultBean.hotWeightVal);
        tvNoteRanking.setText(powerDataCenterResultBean.ranking);
        tvLightningValue.setText(powerDataCenterResultBean.incomeLightningVal);
    }
}
