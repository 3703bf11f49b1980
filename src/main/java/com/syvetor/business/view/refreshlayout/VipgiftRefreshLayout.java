/*
 * Passes SmartRefreshLayout's refresh callback on to a VipgiftRefreshListener.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's refresh layout: hands the layout's refresh to the listener set with
 * setOnVipgiftRefreshListener, and keeps the load-more listener for its subclasses.
 */
public class VipgiftRefreshLayout extends SmartRefreshLayout {
    protected VipgiftRefreshListener onVipgiftRefreshListener;
    protected VipgiftLoadMoreListener onVipgiftLoadMoreListener;

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers once in the constructor and reads the field at refresh time, so the listener
        // can be set or changed later. Passing this gives the listener the typed layout. A later
        // setOnRefreshListener call on this layout would replace this bridge.
        setOnRefreshListener(refreshLayout -> {
            if (onVipgiftRefreshListener != null) {
                onVipgiftRefreshListener.onRefresh(this);
            }
        });
    }

    public void setOnVipgiftRefreshListener(VipgiftRefreshListener listener) {
        this.onVipgiftRefreshListener = listener;
    }

    public void setOnVipgiftLoadMoreListener(VipgiftLoadMoreListener listener) {
        this.onVipgiftLoadMoreListener = listener;
    }
}
