/*
 * Refresh layout that creates its own RecyclerView during inflation and pairs the outer
 * pull-to-refresh with BaseQuickAdapter's load-more, empty view and no-more-data footer. XML
 * attributes read in the constructor choose the layout manager, whether default empty and
 * load-more views are built, and the header/footer-with-empty flags. These values are kept in
 * fields and pushed into the adapter when setAdapter runs, so the setters take effect whether they
 * are called before or after the adapter exists. The outer layout's own load-more is switched off
 * at construction: setEnableLoadMore and finishLoadMore act on the adapter, while
 * setOutsideEnableLoadMore and finishOutsideLoadMore reach the layout. A scroll listener reports
 * the visible position to an optional UpdateFlowNumCallback.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {

    /**
     * Values of the layout_manager attribute; only 0 creates a manager in initAttrs, so any other
     * value leaves mLayoutManager null until setLayoutManager is called.
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;

    private EmptyView emptyView;
    private LoadMoreDataView loadMoreDataView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Both flags are kept here and passed to adapter.setHeaderFooterEmpty in setAdapter and
     * setFootAndEmptyEnable.
     */
    private boolean isHeadAndEmptyEnable;
    private boolean isFootAndEmptyEnable;
    private boolean isEnableRefresh = true;
    /**
     * Adapter load-more switch; it stays true until setEnableLoadMore changes it and is applied
     * when an adapter is attached.
     */
    private boolean isEnableLoadMore = true;
    private UpdateFlowNumCallback updateFlowNumCallback;
    /**
     * Held in a field because the RecyclerView only exists after onFinishInflate, which reads this
     * value.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }


    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Turns off the refresh layout's own footer load-more, because paging goes through the
        // adapter; it runs before the attrs null check so instances built in code get it too.
        super.setEnableLoadMore(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Without attributes, no empty view, no no-more-data view and no layout manager are
        // created here.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
        int layoutManagerType = typedArray.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
        boolean isNoMoreDataView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
        boolean isEmptyView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
        isHeadAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
        isFootAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
        String commonNoMoreHint = typedArray.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
        typedArray.recycle();

        if (isNoMoreDataView) {
            // A null or empty hint attribute falls back to the decoded string.
            String textViewText = TextUtils.isEmpty(commonNoMoreHint) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : commonNoMoreHint;
            this.loadMoreDataView = new LoadMoreDataView();
            this.loadMoreDataView.setNoMoreDataText(textViewText);
        }
        if (isEmptyView) {
            SimpleEmptyAutoColorView simpleEmptyView = new SimpleEmptyAutoColorView(getContext());
            this.emptyView = simpleEmptyView;
            // A retry click shows the loading state and calls the refresh listener directly, with
            // no pull gesture.
            simpleEmptyView.setOnRetryClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingRefresh();
                }
            });
        }
        // Only the linear type gets a manager here; GRID_LAYOUT_MANAGER leaves it null.
        if (layoutManagerType == LINEAR_LAYOUT_MANAGER) {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
    }


    @Override
    public void onFinishInflate() {
        // Builds the RecyclerView once the XML children are inflated, using whatever manager
        // initAttrs or an earlier setLayoutManager stored. It adds the view before
        // super.onFinishInflate runs, then installs a VipgiftEmptyClassicsFoot footer.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling reports nothing unless a callback has been set.
                if (updateFlowNumCallback == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // When the first item is at the top and less than a third of the screen height
                    // has scrolled past it, the list counts as at the start. For example, with a
                    // 1920 px screen the threshold is 640: a top of -300 gives onEmptyData, while
                    // a top of -700 goes to dispatchFlowNum.
                    if (firstPosition == 0) {
                        View firstView = layoutManager.findViewByPosition(firstPosition);
                        if (firstView != null && Math.abs(firstView.getTop()) < DisplayUtils.getScreenHeight() / 3) {
                            updateFlowNumCallback.onEmptyData();
                        } else {
                            dispatchFlowNum(dy, updateFlowNumCallback);
                        }
                    } else {
                        dispatchFlowNum(dy, updateFlowNumCallback);
                    }
                }
            }

            private void dispatchFlowNum(int dy, UpdateFlowNumCallback updateFlowNumCallback) {
                // A negative dy means the content moved back toward the start, so the callback
                // gets onScrollUp; a zero or positive dy reports the position.
                if (dy < 0) {
                    updateFlowNumCallback.onScrollUp();
                } else {
                    int size = adapter.getData().size();
                    if (size > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            // Turns the 0-based first visible index into a 1-based count, capped
                            // at the data size. For example, size 10 with index 11 gives 12,
                            // capped to 10, and is reported as (10, 10). An index of -1, when
                            // nothing is visible, gives 0 and is skipped by the check below.
                            int currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() + 1;
                            currentPosition = Math.min(currentPosition, size);
                            if (currentPosition > 0) {
                                updateFlowNumCallback.onPositionChanged(currentPosition, size);
                            }
                        }
                    } else {
                        updateFlowNumCallback.onEmptyData();
                    }
                }
            }
        });
        addView(recyclerView);
        super.onFinishInflate();
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(UpdateFlowNumCallback callback) {
        this.updateFlowNumCallback = callback;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 替换 RecyclerView 的 LayoutManager，并重新绑定 adapter
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // The manager is stored so onFinishInflate uses it if the view is not built yet; after a
        // change, bindToRecyclerView binds the adapter to the RecyclerView again.
        this.mLayoutManager = layout;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layout);
            if (adapter != null) {
                adapter.bindToRecyclerView(getRecyclerView());
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setOnVipgiftLoadMoreListener(VipgiftLoadMoreListener listener) {
        // The listener is stored in the inherited field and wired into the adapter only once one
        // exists; setAdapter calls this method again for that reason.
        this.onVipgiftLoadMoreListener = listener;
        if (adapter != null) {
            setOnLoadMoreListener(listener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(VipgiftRefreshListener listener) {
        // Wraps the given listener so the empty view shows its loading state before each refresh
        // is passed on.
        super.setOnVipgiftRefreshListener(new VipgiftRefreshListener() {
            @Override
            public void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout) {
                showLoading();
                listener.onRefresh(refreshLayout);
            }
        });
    }

    // 设置加载更多监听器 包装了一层
    private void setOnLoadMoreListener(VipgiftLoadMoreListener listener) {
        if (listener == null) {
            return;
        }
        if (adapter != null) {
            // Turns the adapter's load-more request into onLoadMore on this layout, tied to this
            // RecyclerView.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            }, recyclerView);
        }
    }

    @Override
    public boolean autoRefresh() {
        // The loading state is shown before the base class starts the refresh.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        // The empty view moves from loading to its empty state; it is the view the adapter was
        // given through setEmptyView.
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Ends the adapter's load-more, not the layout's; finishOutsideLoadMore covers the
        // layout's own.
        adapter.loadMoreComplete();
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        return this;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        // Pushes every stored setting into the new adapter in order: the load-more switch, the
        // empty flags, the load-more listener, the empty view and the load-more view.
        // setPreLoadNumber(3) makes the adapter request more data when the list is within three
        // items of its end, and the adapter is attached last.
        this.adapter = adapter;
        this.adapter.setEnableLoadMore(isEnableLoadMore);
        this.adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            this.adapter.setLoadMoreView(loadMoreDataView);
        }
        this.adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderAndEmptyEnable(boolean headerAndEmptyEnable) {
        isHeadAndEmptyEnable = headerAndEmptyEnable;
        // Only the header flag is passed here, while setFootAndEmptyEnable passes both flags.
        if (adapter != null) {
            adapter.setHeaderAndEmpty(headerAndEmptyEnable);
        }
    }

    public void setFootAndEmptyEnable(boolean footAndEmptyEnable) {
        isFootAndEmptyEnable = footAndEmptyEnable;
        if (adapter != null) {
            adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, isFootAndEmptyEnable);
        }
    }

    public void setLoadMoreView(LoadMoreDataView loadMoreView) {
        this.loadMoreDataView = loadMoreView;
        if (adapter != null) {
            adapter.setLoadMoreView(loadMoreView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public void showNoMoreData() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    public void showLoadMoreFail(String tips) {
        // The text is set before loadMoreFail so the failed footer shows the new tip.
        if (loadMoreDataView != null) {
            loadMoreDataView.setLoadFailText(tips);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enabled) {
        this.isEnableRefresh = enabled;
        super.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enabled) {
        // Only the adapter is affected; the outer layout's load-more stays as initAttrs left it.
        this.isEnableLoadMore = enabled;
        if (adapter != null) {
            adapter.setEnableLoadMore(enabled);
        }
        return this;
    }

    /**
     * Reaches the refresh layout's own load-more, which this class otherwise keeps off.
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }

    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (this.emptyView != null) {
            this.emptyView.showLoading();
        }
    }

    public void showLoadingRefresh() {
        // Shows loading, then calls the stored refresh listener with this layout; if none is
        // stored, only the loading state appears.
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(this);
        }
    }

    public void showErrorPage(String error) {
        if (this.emptyView != null) {
            // Switches the empty view to its error state; nothing happens when there is no empty
            // view.
            this.emptyView.showError();
        }
    }

    public void openDefaultAnimator() {
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    public void closeDefaultAnimator() {
        // Zeroes all four animation durations and turns off change animations on a
        // SimpleItemAnimator, so item updates redraw in place without a crossfade.
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Receives scroll reports from the scroll listener in onFinishInflate: onEmptyData near the
     * start of the list or when there is no data, onScrollUp on upward scrolls, and
     * onPositionChanged with a 1-based position and the data size otherwise.
     */
    public interface UpdateFlowNumCallback {

        void onEmptyData();

        void onPositionChanged(int currentPosition, int totalSize);

        void onScrollUp();
    }
}
