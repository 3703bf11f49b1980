/*
 * Overlay view that fills an activity's content area and shows a reward-style dialog built from an
 * AdDialogBean. The dialog can carry a banner ad, a rotating background image, a pulsing tag, and
 * a close control that a countdown can hold back. A caller puts it on screen with attachTo, then
 * bind fills every widget, starts the animations, requests the banner and makes the view visible.
 * Button and close clicks go out through OnActionListener, and handleBackPress lets the host
 * activity send the back key here first. canClose, the countdown handler and the banner flags are
 * shared across these methods, and hide resets them.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.AppLogger;
import com.syvetor.business.utils.MediaLoader;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 全屏弹窗自定义view
 */
public class AdDialogView extends FrameLayout {
    private FrameLayout bannerContainer;
    private FrameLayout shadowView;
    private RelativeLayout dialogLayout;
    private ImageView bgImageView;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout beanAndCashLayout;
    private TextView beanAndCashView;
    private TextView actionButton;
    private TextView tagView;
    private TextView subButton;
    private TextView countdownView;
    private View closeView;
    private final Context context;
    private final int dialogStyle = 1;
    private boolean canClose = false;
    private boolean bannerLoaded = false;
    /**
     * Position key of the banner currently shown. Together with bannerLoaded it lets loadBannerAd
     * skip a reload for the same position, and hide clears both.
     */
    private String loadedSceneKey = "";
    private AdDialogBean dialogBean;
    private OnActionListener actionListener;
    /**
     * Set once a load request is issued and cleared by the loaded, failed, showed and show-failed
     * callbacks, so only one request is in flight at a time.
     */
    private boolean bannerLoading = false;
    /**
     * One AdWorker per ad position, kept so a later call with the same position reuses the worker
     * instead of building a new one.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<>();
    private RotateAnimation rotateAnimation;
    private ObjectAnimator scaleAnimator;
    private LinearLayout addBeanLayout;
    private TextView addBeanView;
    private ImageView titleLogoView;
    private int countdownSeconds = 0;
    /**
     * Handler tied to the looper of the thread that builds the view; message 1 is the
     * once-per-second countdown tick.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Each tick takes one second off. Starting at 3, ticks at 1s, 2s and 3s give 2, 1
                // and then 0, and the third tick hides the countdown and shows the close control.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    // Dropping any queued tick stops the loop; only the else branch posts the next
                    // one.
                    countdownHandler.removeMessages(1);
                    countdownView.setVisibility(GONE);
                    closeView.setVisibility(VISIBLE);
                    canClose = true;
                } else {
                    countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the countdown in place of the close control and posts the first tick one second out.
     * The text is set right away, so the starting number shows before the first tick.
     */
    private void startCountdown(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
        closeView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(this.countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AdDialogView(@NonNull Context context) {
        this(context, null);
    }

    public AdDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates into this FrameLayout itself, so initViews can find the children directly. The
        // view starts hidden until bind calls showView.
        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this);
        initViews();
        bindClickListeners();
        setVisibility(GONE);
    }

    private void initViews() {
        bannerContainer = findViewById(R.id.fl_banner_container);
        shadowView = findViewById(R.id.bg_shadow);
        dialogLayout = findViewById(R.id.layout_dialog);
        bgImageView = findViewById(R.id.iv_img_bg);
        contentLayout = findViewById(R.id.rl_content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        beanAndCashLayout = findViewById(R.id.ll_bean_and_cash);
        beanAndCashView = findViewById(R.id.tv_bean_and_cash);
        actionButton = findViewById(R.id.tv_btn);
        tagView = findViewById(R.id.tv_tag);
        subButton = findViewById(R.id.tv_subbtn);
        titleLogoView = findViewById(R.id.iv_title_logo);
        countdownView = findViewById(R.id.tv_countdown);
        closeView = findViewById(R.id.view_close);
        addBeanLayout = findViewById(R.id.ll_add_bean);
        addBeanView = findViewById(R.id.tv_add_bean);
    }

    private void bindClickListeners() {
        // A click listener makes the root clickable, so taps on the overlay are consumed here and
        // don't reach the activity content underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closing hides first and then notifies the listener with a fixed decoded string. That
        // string lets the listener tell a close apart from the two button clicks, which pass their
        // own label text.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (actionListener != null) {
                    actionListener.onActionClick(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onActionClick(actionButton.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onActionClick(subButton.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showView() {
        setVisibility(VISIBLE);
    }

    /**
     * Clearing bannerLoaded and loadedSceneKey makes the next loadBannerAd request a fresh banner,
     * even for the same position. Removing message 1 stops a pending countdown from later setting
     * canClose or touching the views.
     */
    public void hide() {
        bannerLoaded = false;
        loadedSceneKey = "";
        setVisibility(GONE);
        cancelAnimations();
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns true whenever the view is visible, so the back key counts as handled even while
     * canClose is false and the dialog stays open. False means the host should do its normal back
     * handling.
     */
    public boolean handleBackPress() {
        if (getVisibility() == VISIBLE) {
            if (canClose) {
                hide();
            }
            return true;
        }
        return false;
    }

    private void cancelAnimations() {
        if (rotateAnimation != null) {
            // hasStarted guards the cancel, so a rotation that never began is left alone.
            if (rotateAnimation.hasStarted()) {
                rotateAnimation.cancel();
            }
        }
        if (scaleAnimator != null) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }
        }
    }

    public void attachTo(Activity activity) {
        // The content view is the container of the activity's layout. The add is posted to its
        // message queue, so it runs after the current pass instead of inside it.
        View decorView = activity.findViewById(android.R.id.content);
        String markTag = this.getClass().getName();
        if (decorView instanceof ViewGroup) {
            decorView.post(() -> {
                attachToContainer((ViewGroup) decorView, markTag);
            });
        }
    }

    private void attachToContainer(ViewGroup decorView, String markTag) {
        // The class name serves as the tag, so at most one tagged AdDialogView lives in a given
        // container. Re-attaching the same instance does nothing, and another instance is removed
        // before this one is added.
        AdDialogView existingView = (AdDialogView) decorView.findViewWithTag(markTag);
        if (existingView != null) {
            if (existingView == this) {
                return;
            }
            decorView.removeView(existingView);
        }
        this.setTag(markTag);
        // MATCH_PARENT on both axes makes the overlay cover the whole content area, and
        // bringToFront keeps it above siblings added earlier.
        decorView.addView(this, new AdDialogView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
    }

    /**
     * Goes through the same guards as bind, so it does nothing while a banner for that position is
     * loaded or any load is in progress.
     */
    public void showBannerAd(String adPosition) {
        loadBannerAd(adPosition);
    }

    /**
     * Order matters here: setBgAnimation may cancel the tag's scale animation, and setTagText,
     * called later, restarts it. showView comes last, so the dialog only becomes visible once all
     * content is set. The view only appears on screen after it sits in a hierarchy, for example
     * through attachTo.
     */
    public void bind(@NonNull AdDialogBean data, OnActionListener listener) {
        this.dialogBean = data;
        this.actionListener = listener;

        setTitleLogo(data.getTitleLogo());
        setBgAnimation(data.getTitleLogoAnim());
        setTitle(data.getTitle());
        setSubTitle(data.getSubTitle());
        setAddBean(data.getAddGold());
        setBeanAndCash(data.getCurrentGold(), data.getCurrentGoldToMoney());
        setButtonText(data.getBtnTopText());
        setButtonColor(data.getBtnTopColor());
        setTagText(data.getBtnTopTagText());
        setSubButtonText(data.getBtnBottomText());
        loadBannerAd(data.getAdPosition());
        setCloseConfig(data.getCanClose(), data.getDelayCloseSecond());

        showView();
    }

    private void setTitleLogo(String titleLogo) {
        if (!TextUtils.isEmpty(titleLogo)) {
            MediaLoader.loadImage(context, titleLogoView, titleLogo);
            titleLogoView.setVisibility(VISIBLE);
        } else {
            titleLogoView.setVisibility(GONE);
        }
    }

    private void setBgAnimation(int bgAnimation) {
        // Only the value 1 turns the spinning background on. Any other value cancels both
        // animations, drops the rotation so the next startRotateAnimation builds a new one, and
        // hides the image.
        if (bgAnimation == 1) {
            bgImageView.setVisibility(VISIBLE);
            startRotateAnimation(bgImageView);
        } else {
            cancelAnimations();
            if (rotateAnimation != null) {
                bgImageView.clearAnimation();
                rotateAnimation = null;
            }
            bgImageView.setVisibility(GONE);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    private void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    private void setAddBean(int addGold) {
        // A zero or negative amount hides the row; otherwise the amount is appended after a
        // decoded prefix.
        if (addGold > 0) {
            addBeanView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + addGold);
            addBeanLayout.setVisibility(VISIBLE);
        } else {
            addBeanLayout.setVisibility(GONE);
        }
    }

    private void setBeanAndCash(int gold, String goldToMoney) {
        if (gold > 0) {
            // The span covers exactly moneyStr because start is counted back from the end. If
            // fullText had 12 characters and moneyStr 5, the colour would run over indices 7 to
            // 12, whatever the gold digits are.
            String moneyStr = goldToMoney + StringDecoder.decode(new byte[]{}, new byte[]{});
            String fullText = gold + StringDecoder.decode(new byte[]{}, new byte[]{}) + moneyStr;

            SpannableString spannable = new SpannableString(fullText);

            int start = fullText.length() - moneyStr.length();
            int end = fullText.length();
            // 0xFFFFEF00 is an opaque ARGB colour applied only to the money part.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFFEF00);
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            beanAndCashView.setText(spannable);
            beanAndCashLayout.setVisibility(VISIBLE);
        } else {
            beanAndCashLayout.setVisibility(GONE);
        }
    }

    private void setButtonText(String btnTopText) {
        if (!TextUtils.isEmpty(btnTopText)) {
            actionButton.setText(btnTopText);
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    private void setTagText(String tagText) {
        if (!TextUtils.isEmpty(tagText)) {
            tagView.setText(tagText);
            tagView.setVisibility(VISIBLE);
            startScaleAnimation(tagView);
        } else {
            tagView.setVisibility(GONE);
        }
    }


    private void setButtonColor(String color) {
        // An empty value keeps whatever background the button already has.
        if (TextUtils.isEmpty(color)) return;
        // When the value holds the decoded marker, it is split into several colours for a
        // left-to-right gradient with 21dp rounded corners; otherwise one flat colour is set.
        // Color.parseColor throws IllegalArgumentException on any part it can't parse.
        if (color.contains(StringDecoder.decode(new byte[]{-109}, new byte[]{}))) {
            String[] colorArray = color.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int[] colors = new int[colorArray.length];
            for (int i = 0; i < colorArray.length; i++) {
                colors[i] = Color.parseColor(colorArray[i]);
            }
            // 创建渐变的GradientDrawable
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(21));
            actionButton.setBackground(gradientDrawable);
        } else {
            actionButton.setBackgroundColor(Color.parseColor(color));
        }


    }

    private void setSubButtonText(String btnBottomText) {
        if (!TextUtils.isEmpty(btnBottomText)) {
            subButton.setText(btnBottomText);
            subButton.setVisibility(VISIBLE);
        } else {
            subButton.setVisibility(GONE);
        }
    }

    private void setCloseConfig(int canClose, int delayCloseSecond) {
        // Only 1 enables closing, and a positive delay then turns it off again until the countdown
        // ends. For example, (1, 0) shows the close control at once, (1, 3) shows a 3-second
        // countdown first, and (0, any delay) keeps it hidden with no countdown.
        this.canClose = canClose == 1;
        if (this.canClose && delayCloseSecond > 0) {
            this.canClose = false;
            startCountdown(delayCloseSecond);
        }
        if (this.canClose) {
            closeView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(GONE);
        }
    }

    private void loadBannerAd(String adPosition) {
        // Returns without loading whenever SettingsManager reports isSupported() as true.
        if (SettingsManager.getInstance().isSupported()) return;
        if (bannerLoaded && loadedSceneKey.equals(adPosition)) return;
        if (bannerLoading) return;
        if (TextUtils.isEmpty(adPosition)) {
            bannerContainer.setVisibility(GONE);
            return;
        }
        bannerContainer.setVisibility(VISIBLE);
        // Old banner views are dropped and the height is set to 0, so the container takes no room
        // until onAdLoaded switches it to WRAP_CONTENT.
        bannerContainer.removeAllViewsInLayout();
        final ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = 0;
        AdWorker bannerAdWorker = adWorkers.get(adPosition);
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bannerContainer);
            // The context is cast to Activity, so the view must have been built with an Activity
            // context or this throws ClassCastException.
            bannerAdWorker = new AdWorker((Activity) context, new SceneAdRequest(adPosition), adWorkerParams, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The worker is fetched again from the map by position. Only when it is there
                    // is the banner marked loaded for that position, the container allowed to grow
                    // and the loading flag cleared.
                    if (adWorkers != null && adWorkers.get(adPosition) != null) {
                        adWorkers.get(adPosition).a((Activity) context);
                        bannerLoaded = true;
                        loadedSceneKey = adPosition;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        bannerLoading = false;
                    }
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailed(String error) {
                    // Failure only clears bannerLoading and leaves bannerLoaded false, so a later
                    // call for the same position tries again.
                    bannerLoading = false;
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                }

                @Override
                public void onAdClicked() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    bannerLoading = false;
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowFailed() {
                    bannerLoading = false;
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdClosed() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoFinish() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onStimulateSuccess() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onRewardFinish() {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            if (adWorkers != null) adWorkers.put(adPosition, bannerAdWorker);
        }
        bannerAdWorker.z();
        // The flag is set after the request call, and further calls return early until one of the
        // callbacks clears it.
        bannerLoading = true;
    }


    public interface OnActionListener {
        /**
         * actionText is the label of the tapped button, or the fixed decoded string when the close
         * control is tapped.
         */
        void onActionClick(String actionText);
    }

    private void startRotateAnimation(View view) {
        if (rotateAnimation == null) {
            // Turns the view a full circle about its centre every 2000ms at linear speed,
            // repeating forever. fillAfter keeps the last frame, and the 10ms offset slightly
            // delays the first turn. It is built once and attached with setAnimation, then only
            // restarted when it hasn't begun or has ended.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
            view.setAnimation(rotateAnimation);
        }

        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }

    }

    private void startScaleAnimation(View view) {
        if (scaleAnimator == null) {
            // Built only once, for the first view passed; later calls reuse this animator on that
            // same view. It repeats forever, with a 100ms delay before it first starts.
            scaleAnimator = createScaleAnimator(view);
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setStartDelay(100);
        }

        if (!scaleAnimator.isStarted() || !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    private ObjectAnimator createScaleAnimator(View view) {
        // Over each 1000ms cycle the scale stays at 1.0 until 300ms, grows linearly to 1.15 at
        // 700ms and returns to 1.0 at 1000ms.
        Keyframe kf0 = Keyframe.ofFloat(0f, 1.0f);      // 起点静止
        Keyframe kf1 = Keyframe.ofFloat(0.3f, 1.0f);    // 30%处开始动画
        kf1.setInterpolator(new LinearInterpolator());
        Keyframe kf2 = Keyframe.ofFloat(0.7f, 1.15f);   // 70%处达到最大缩放
        kf2.setInterpolator(new LinearInterpolator());
        Keyframe kf3 = Keyframe.ofFloat(1f, 1.0f);      // 终点回归原样

        // 应用缩放属性
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, kf0, kf1, kf2, kf3);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, kf0, kf1, kf2, kf3);

        // 旋转属性配置（0°保持静态样式）
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(1f, 0f));

        // With the pivot at the left edge and 20dp down, the tag grows rightward from that point
        // instead of from its centre.
        view.setPivotX(0f);  // 设置缩放基准X坐标为0
        view.setPivotY(SizeUtils.dp2px(20f));  // 设置缩放基准Y坐标为20dp（转换为像素）

        // 最终属性动画配置
        return ObjectAnimator.ofPropertyValuesHolder(
                        view,
                        scaleXHolder,
                        scaleYHolder,
                        rotationHolder)
                .setDuration(1000);
    }
}
