/**
 * Stand-in for SmartRefreshLayout: a layout around one content view with a header above it. Pulling
 * the content down while it is at its top drags the header in; released past the header's height it
 * refreshes (the listener is told) until finishRefresh. Load-more is only an on/off switch and a
 * finish here (nothing in the app registers a load-more listener on the layout). Headers are added
 * with setRefreshHeader or as a RefreshHeader child in XML; the first other child is the content.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import unnamed.OnRefreshListener;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int defaultHeaderHeight;
    private View content;
    private RefreshHeader header;
    private View footer;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (header == null) {
                    setHeaderView((RefreshHeader) child);
                }
            } else if (content == null && child != footer) {
                content = child;
            }
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView((View) header);
        }
        View view = (View) refreshHeader;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setHeaderView(refreshHeader);
        return this;
    }

    private void setHeaderView(RefreshHeader refreshHeader) {
        header = refreshHeader;
        ((View) refreshHeader).setVisibility(INVISIBLE);
    }

    public RefreshLayout setRefreshContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(View refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = refreshFooter;
        addView(refreshFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refreshFooter.setVisibility(enableLoadMore ? VISIBLE : GONE);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (footer != null) {
            footer.setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Refreshing starts at once here, without the header sliding in first, unlike the library,
     * which animates the header open before it calls onRefresh.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return false;
        }
        startRefreshing();
        return true;
    }

    /**
     * The header snaps shut at once here and the delay onFinish returns is ignored, unlike the
     * library, which waits that long and then animates the header closed.
     */
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
            }
            moveTo(0, false);
            setState(RefreshState.None);
        }
        return this;
    }

    /**
     * Nothing in this class ever enters Loading, because only pulling down is handled, so this
     * never changes state; in the library, pulling up at the bottom enters Loading and calls a
     * load-more listener.
     */
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return canPull() || super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_MOVE && !dragging && canPull() && event.getY() - downY > touchSlop) {
            dragging = true;
        }
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int offset = (int) Math.max(0, (event.getY() - downY) / 2);
            moveTo(offset, true);
            setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (state == RefreshState.ReleaseToRefresh) {
                startRefreshing();
            } else {
                moveTo(0, false);
                setState(RefreshState.None);
            }
        }
        return true;
    }

    private boolean canPull() {
        return enableRefresh && state == RefreshState.None && content != null && !content.canScrollVertically(-1);
    }

    private void startRefreshing() {
        setState(RefreshState.RefreshReleased);
        moveTo(headerHeight(), false);
        if (header != null) {
            header.onReleased(this, headerHeight(), headerHeight() * 2);
        }
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private int headerHeight() {
        int height = header != null ? ((View) header).getHeight() : 0;
        return height > 0 ? height : defaultHeaderHeight;
    }

    private void moveTo(int offset, boolean isDragging) {
        int height = headerHeight();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View headerView = (View) header;
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(offset - height);
            header.onMoving(isDragging, offset / (float) height, offset, height, height * 2);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
    }
}
