/*
 * Pull-to-refresh header that inflates a layout with a Lottie animation and a status label and
 * drives both from the refresh layout's callbacks. While the pull is short of the trigger point,
 * onMoving sets the animation frame from the pull fraction; once the fraction reaches 1 it loads
 * an animation and plays it. The isAnimating flag is shared by onMoving and onFinish, so the
 * switch between frame-setting and playing happens once per crossing instead of on every move
 * event. onStateChanged sets the label for three states, and onFinish clears the label and resets
 * the animation so the next pull starts in frame-setting mode again.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

/**
 * 通用的Header
 */
public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    private LottieAnimationView animationView;
    private TextView statusText;
    /**
     * True from the first move event whose percent reaches 1 until percent drops below 1 again or
     * onFinish runs.
     */
    private boolean isAnimating = false;

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSmartRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children directly to the header, which is
        // why findViewById on the next lines finds them.
        inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Lottie hands load or parse failures to this listener as a Throwable, and its stack trace
        // is printed.
        animationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object result) {
                handleFailure((Throwable) result);
            }

            public void handleFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Below 1 the pull has not reached the trigger point, so the frame follows the finger: for
        // example, percent 0.4 calls setProgress(0.4), showing the frame 40% of the way through.
        if (percent < 1) {
            // This runs only when coming back from the playing state; the animation is cancelled
            // and reloaded so that setProgress then drives a stopped animation rather than one
            // that is still running.
            if (isAnimating) {
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            isAnimating = false;
            animationView.setProgress(percent);
        } else {
            // The guard makes setAnimation and playAnimation run only on the first event at or
            // past 1; without it, later events such as 1.2 and 1.5 would restart playback on every
            // move.
            if (!isAnimating) {
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            isAnimating = true;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Resets the label, the animation and isAnimating so the next pull begins in frame-setting
        // mode, then returns whatever the base class returns.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        isAnimating = false;
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // The None state and any state without a case leave the label as it is; the other three
        // cases each set a decoded string.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }
}
