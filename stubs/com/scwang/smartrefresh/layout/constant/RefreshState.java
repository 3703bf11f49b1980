/** Stand-in for SmartRefreshLayout's RefreshState: the states a refresh layout passes its header through. */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only these states exist here; the library's enum also has pull-up, two-level and finishing
 * states, which this layout never enters.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    Loading
}
