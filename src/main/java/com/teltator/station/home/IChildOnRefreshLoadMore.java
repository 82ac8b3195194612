/*
 * Declares refresh and load-more callbacks that a child page implements for a SmartRefreshLayout.
 */
package com.teltator.station.home;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface IChildOnRefreshLoadMore {


    /*
     * 刷新数据
     */
    void onRefresh(SmartRefreshLayout refreshLayout, int position);

    void onLoadMore(SmartRefreshLayout refreshLayout);
}
