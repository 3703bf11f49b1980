/*
 * Receives the RefreshLayout itself, so the listener can act on the layout that fired.
 */
package unnamed;

/**
 * Told when a refresh layout starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
