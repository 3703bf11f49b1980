/*
 * A single callback with the refreshing layout, marked @NonNull.
 */
package com.syvetor.business.view.refreshlayout;

import androidx.annotation.NonNull;

/**
 * Told when a VipgiftRefreshLayout starts refreshing.
 */
public interface VipgiftRefreshListener {
    void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout);
}
