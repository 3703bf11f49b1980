/*
 * Loading bar that combines a looping shimmer on progressContent, a one-shot slide of progressMask
 * and tip text that rotates every 500 ms. The mask's duration is the last load time saved in MMKV,
 * 10000 ms if none, so the slide roughly tracks how long loading took before. Everything starts in
 * onFinishInflate and stops on stopLoading or when the view is hidden; stopLoading first saves the
 * elapsed time for the next instance.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ThreadUtils2;

public class GameLoadingProgressBar extends FrameLayout {
    private View progressContent, progressMask;
    private TextView loadingText;
    private long startTime;
    private final long defaultDurationMs = 10000;
    private List<String> tips = new ArrayList<>();
    private int tipIndex = 0;
    private Runnable tickRunnable;
    /**
     * Cleared by stopTicker; updateTip checks it before rescheduling, so the loop ends after the
     * tick already posted.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private TranslateAnimation loopAnimation;
    private TranslateAnimation finishAnimation;

    public GameLoadingProgressBar(Context context) {
        this(context, null);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only inflation happens here; animations and the ticker start in onFinishInflate, which runs
     * when this view is inflated from XML, so an instance built in code does not start itself.
     */
    public GameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startLoopAnimation();
        startFinishAnimation();
        startTicker();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.game_loading_progress_bar, this);
        progressContent = rootView.findViewById(R.id.progress_content_v);
        progressMask = rootView.findViewById(R.id.progress_content_mask_v);
        loadingText = rootView.findViewById(R.id.loading_tv);
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The runnable is created once and reused, so repeated starts post the same instance; the
     * first tip appears when the posted run executes.
     */
    private void startTicker() {
        if (tickRunnable == null) {
            tickRunnable = () -> updateTip();
        }
        running.set(true);
        ThreadUtils2.post(tickRunnable);
    }

    private void updateTip() {
        // With four tips the index runs from 0 to 3 and resets on reaching 4, so a full cycle
        // takes about 2 seconds at 500 ms per tick.
        if (tipIndex > tips.size() - 1) {
            tipIndex = 0;
        }
        LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingText.setText(tips.get(tipIndex));
        tipIndex++;
        if (running.get()) {
            ThreadUtils2.postDelayed(tickRunnable, 500);
        }
    }

    private void startLoopAnimation() {
        if (loopAnimation == null) {
            // Moves the shimmer horizontally from 0 to half its own width over 2000 ms, restarting
            // from 0 forever.
            loopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            loopAnimation.setRepeatCount(Animation.INFINITE);
            loopAnimation.setInterpolator(new LinearInterpolator());
            loopAnimation.setRepeatMode(Animation.RESTART);
            loopAnimation.setDuration(2000);
        }
        progressContent.startAnimation(loopAnimation);
    }

    private void startFinishAnimation() {
        if (finishAnimation == null) {
            // The mask slides its full width once; fillAfter keeps it at the end position, and the
            // duration is read only when the animation is first built.
            finishAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            finishAnimation.setRepeatCount(0);
            finishAnimation.setFillAfter(true);
            finishAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            finishAnimation.setDuration(getSavedDuration());
        }
        progressMask.startAnimation(finishAnimation);
        // Recorded right after the mask starts, so the saved duration measures from the start of
        // the visible progress.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding clears both animations and stops the ticker; becoming visible again does not
        // restart any of them here.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            progressContent.clearAnimation();
            progressMask.clearAnimation();
            stopTicker();
        }
    }

    public void stopLoading() {
        LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recordLoadDuration();
        progressContent.clearAnimation();
        progressMask.clearAnimation();
        stopTicker();
    }

    private void stopTicker() {
        running.set(false);
    }

    /**
     * Loads under 2000 ms are not saved, nor is anything when startTime was never set; for
     * example, stopping 3500 ms after the start saves 3500, and the next mask slide then lasts 3.5
     * s.
     */
    private void recordLoadDuration() {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - startTime;
        if (duration < 2000 || startTime <= 0) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
            mmkv.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
        }
    }

    /**
     * Falls back to defaultDurationMs both when no value is stored and when MMKV returns no
     * default instance.
     */
    private long getSavedDuration() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            long duration = mmkv.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), defaultDurationMs);
            LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
            return duration;
        }
        return defaultDurationMs;
    }

}
