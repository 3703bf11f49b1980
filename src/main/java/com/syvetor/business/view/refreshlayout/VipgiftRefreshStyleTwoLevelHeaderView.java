/*
 * Two-level refresh header that inflates a layout with normal content (arrow, progress and status
 * text) and a second-floor preview, and switches their visibility for each refresh state. Each
 * state change first hides the preview. While secondFloorEnabled is set, the None,
 * PullDownToRefresh, ReleaseToRefresh and ReleaseToTwoLevel states show only the preview, while
 * Refreshing, RefreshReleased and Loading show the normal content whatever the flags are.
 * arrowEnabled only chooses between the arrow and the progress view in ReleaseToRefresh, and
 * decides whether ReleaseToTwoLevel hides both. The flags are set from outside and read on the
 * next state change, except that setSecondFloorEnabled(true) also swaps the views at once.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {

    private View headerContent;
    private View secondFloorView;

    private View arrowView;
    private View progressView;
    private TextView statusText;

    /**
     * Both flags start false, so by default the header shows normal content and uses the progress
     * view instead of the arrow.
     */
    private boolean secondFloorEnabled;
    private boolean arrowEnabled;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        headerContent = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);

        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The preview is hidden first, so any state that does not show it again leaves it hidden.
        secondFloorView.setVisibility(GONE);

        switch (newState) {
            // The content is hidden in both branches; only the preview depends on the flag.
            case None:
                if (secondFloorEnabled) {
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    headerContent.setVisibility(GONE);
                }
                break;
            case PullDownToRefresh:
                if (secondFloorEnabled) {
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                    headerContent.setVisibility(VISIBLE);
                }
                break;
            case Refreshing:
            // Both states show the progress view and content regardless of the two flags.
            case RefreshReleased:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerContent.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                if (secondFloorEnabled) {
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    if (arrowEnabled) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(VISIBLE);
                        progressView.setVisibility(GONE);
                    } else {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(VISIBLE);
                    }
                    headerContent.setVisibility(VISIBLE);
                }
                break;
            case ReleaseToTwoLevel:
                if (secondFloorEnabled) {
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    // With arrowEnabled false, the text, arrow and progress views keep whatever
                    // the previous state set; only the content is made visible.
                    if (arrowEnabled) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(GONE);
                    }
                    headerContent.setVisibility(VISIBLE);
                }

                break;
            case Loading:
                // The status text is left unchanged in this state.
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerContent.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setArrowEnabled(boolean arrowEnabled) {
        this.arrowEnabled = arrowEnabled;
    }

    public void setSecondFloorEnabled(boolean enabled) {
        // Enabling swaps to the preview at once, but disabling restores nothing until the next
        // state change, so the preview stays visible until then.
        if (enabled) {
            headerContent.setVisibility(GONE);
            secondFloorView.setVisibility(VISIBLE);
        }
        secondFloorEnabled = enabled;
    }

}
