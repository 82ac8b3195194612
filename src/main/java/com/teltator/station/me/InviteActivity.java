/*
 * Shows a paged list of users invited by the current user, with buttons to copy an invite link and
 * to share it to WeChat. initView sets up the list and requests page 1. Each pull-up calls
 * onLoadMore, which advances mPageNum and requests the next page until totalPage is reached.
 * getInviteData replaces or appends list data depending on isRefresh and keeps the last response
 * in inviteResultBean, whose invite code and share texts the copy and share buttons read.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengShare;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.InviteResultBean;
import com.teltator.station.me.adapter.InviteAdapter;
import com.teltator.station.util.ClipboardUtils;
import com.teltator.station.util.H5Url;
import com.teltator.station.util.OnError;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class InviteActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.ll_invite_mode)
    QMUILinearLayout mLlInviteMode;
    @BindView(R.id.ll_invite_list)
    QMUILinearLayout mLlInviteList;
    @BindView(R.id.invite_recycle_view)
    RecyclerView recyclerView;
    private InviteAdapter inviteAdapter;
    /**
     * Latest response; it is null until the first page arrives, which is why onViewClick ignores
     * link and share taps before then.
     */
    private InviteResultBean inviteResultBean;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Page number for the next request. It starts at 1, grows in onLoadMore and steps back when
     * that page fails.
     */
    private int mPageNum = 1;
    /**
     * Page count from the latest response. It is 0 before the first response, so a pull-up at that
     * point ends with no more data.
     */
    private int totalPage;
    /**
     * True only for the first load. onLoadMore sets it false and nothing sets it back, so every
     * later response is appended.
     */
    private boolean isRefresh = true;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.ll_finish).init();
        mLlInviteMode.setRadius(10);
        mLlInviteList.setRadius(10);
        inviteAdapter = new InviteAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inviteAdapter);
        mSmartRefresh.setOnLoadMoreListener(this);
        getInviteData();
        inviteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, which holds every page loaded so
                // far.
                InviteResultBean.InviteBean bean = inviteAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The invitee's id goes to UserCenterActivity under the key user_id.
                bundle.putInt("user_id", bean.getUserId());
                ActivityUtils.startActivity(bundle, UserCenterActivity.class);
            }
        });
    }

    @OnClick({R.id.ll_finish, R.id.ll_invite_link, R.id.ll_invite_we_chat})
    public void onViewClick(View view) {
        // The link and share texts come with the first page.
        if (inviteResultBean == null && view.getId() != R.id.ll_finish) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_finish:
                finish();
                break;
            case R.id.ll_invite_link:
                //复制链接
                ClipboardUtils.copyText(H5Url.getSharedUrl(inviteResultBean.inviteCode));
                ToastUtils.showShort("复制链接成功");
                break;
            case R.id.ll_invite_we_chat:
                //分享到微信
                UmengShare.ShareData shareData = new UmengShare.ShareData(this);
                shareData.setShareLogo(inviteResultBean.shareChart);
                shareData.setShareTitle(inviteResultBean.shareTitle);
                shareData.setShareUrl(H5Url.getSharedUrl(inviteResultBean.inviteCode));
                shareData.setShareDescription(inviteResultBean.shareDescribe);
                // Only onSucceed is overridden, so only a successful share shows a toast.
                UmengClient.share(this, Platform.WECHAT, shareData, new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        ToastUtils.showShort("分享成功");
                    }
                });
                break;
        }
    }

    /**
     * Requests page mPageNum with 10 items per page. Callers set mPageNum and isRefresh before
     * calling.
     */
    private void getInviteData() {
        RxHttp.postJson("https://app.example/power/api/user/inviteList")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(InviteResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<InviteResultBean>() {
                    @Override
                    public void accept(InviteResultBean bean) throws Throwable {
                        // totalPage is refreshed from every response, so onLoadMore compares
                        // against the latest count.
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            // setList replaces the data. addData appends the new page after those
                            // already shown, and the load-more footer is then closed as
                            // successful.
                            inviteAdapter.setList(bean.inviteList);
                        } else {
                            inviteAdapter.addData(bean.inviteList);
                            mSmartRefresh.finishLoadMore(true);
                        }
                        inviteResultBean = bean;
                        // This checks the whole adapter data, not just this page, so the empty
                        // view appears only when nothing at all has been loaded. setList(null)
                        // clears the list before the empty view and its message are set.
                        if (ObjectUtils.isEmpty(inviteAdapter.getData())) {
                            inviteAdapter.setList(null);
                            View view = LayoutInflater.from(InviteActivity.this).inflate(R.layout.p_empty_view, null);
                            TextView tvContent = view.findViewById(R.id.tv_empty_content);
                            tvContent.setText("暂无邀请好友");
                            inviteAdapter.setEmptyView(view);
                        }
                    }
                }, (OnError) info -> {
                    // Only a load-more has a footer waiting to be closed; the first load has none.
                    // Its page is stepped back so the next pull asks for it again.
                    if (!isRefresh) {
                        mPageNum--;
                        mSmartRefresh.finishLoadMore(false);
                    }
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 3 and pages 1 and 2 shown, mPageNum is 2, so page 3 is
        // requested. On the next pull mPageNum is 3, no longer below 3, and the footer switches to
        // no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getInviteData();
        } else {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
        }
    }
}
