/*
 * A single callback that receives the layout asking for more.
 */
package com.syvetor.business.view.refreshlayout;

/**
 * Told when a VipgiftRefreshLayout wants the next page.
 */
public interface VipgiftLoadMoreListener {
    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}
