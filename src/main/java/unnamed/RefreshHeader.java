/*
 * Implementations are driven entirely by these calls. The header is drawn from the offset and
 * height values passed to onMoving, and state changes arrive from the SmartRefreshLayout library
 * as old and new RefreshState pairs.
 */
package unnamed;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The header of a refresh layout: told how far it is pulled, when it is released, when the refresh
 * finishes (answering how long to wait before closing) and each change of state.
 */
public interface RefreshHeader {
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
