/*
 * Overlay action bar that starts fully transparent and fades in as content scrolls, reporting
 * status-bar changes to a host through ActionBarCallback. bindConfig reads a JSON config to choose
 * the bar's visibility, title, colours and background, and sets the scroll distance needed for
 * full opacity. applyStyle sets the lightStyle and autoAdjustEnabled flags, which
 * updateStatusBarStyle then reads on every onScrolled and refresh call. bindConfig, applyStyle and
 * updateStatusBarStyle call the callback without a null check, so setTitleWithListener must run
 * before them.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

import unnamed.ViewVisibility;

/**
 * 描述: Actionbar
 */
public class CommonCoveredActionBar extends FrameLayout {
    //背景图
    private ImageView backgroundImage;
    //高度 状态栏高度 + actionbar高度
    private int totalBarHeight;
    //状态栏
    private View statusBarView;
    //标题
    private TextView titleView;
    /**
     * Receives the plain background colour when the config supplies no background image.
     */
    private RelativeLayout contentLayout;
    private ImageView backButton;
    //深浅色处理 true 为浅色，false 为深色，默认为深色
    private boolean lightStyle;
    //是否需要处理滚动渐变
    private boolean autoAdjustEnabled;
    //滚动到完全不透明所需的距离
    private int scrollThreshold;
    /**
     * Set only by setTitleWithListener and used by bindConfig, applyStyle and
     * updateStatusBarStyle, so it must be set before any of them run.
     */
    private ActionBarCallback listener;
    private LinearLayout menuContainer;
    /**
     * Last alpha computed by onScrolled, kept so refresh can re-send the matching status-bar mode.
     */
    private float scrollAlpha;

    public CommonCoveredActionBar(Context context) {
        this(context, null);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here; the layout is inflated into this view before
     * initViews looks up its children.
     */
    public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout, this);
        initViews();
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        statusBarView = findViewById(R.id.view_status_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        menuContainer = (LinearLayout) findViewById(R.id.ll_menu_container);
        DeviceInfoUtils.applyStatusBarHeight(AppSupportUtils.getApplication(), statusBarView);

        //初始化显示全透明状态
        setAlpha(0);

        // Default fade distance in pixels; bindConfig replaces it only when the configured height
        // exceeds totalBarHeight.
        scrollThreshold = 200;
        totalBarHeight = DeviceInfoUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * Null or empty titles are ignored, so the previous title stays.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    public void hideBackButton() {
        ViewVisibility.hide(backButton);
    }

    private void showBackButton() {
        ViewVisibility.show(backButton);
    }

    private void setContentBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }


    /**
     * The height is set before loading so the image spans the status bar plus the action bar
     * rather than only the content row.
     */
    private void loadBackgroundImage(String imageUrl) {
        //背景高度设置为actionbar高度一样
        backgroundImage.getLayoutParams().height = totalBarHeight;
        Glide.with(getContext()).load(imageUrl).into(backgroundImage);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    public void setTitleWithListener(String title, ActionBarCallback callback) {
        setTitle(title);
        this.listener = callback;
    }

    /**
     * Reads seven values under keys decoded by StringDecoder, with these defaults: style 0 (bar
     * hidden), text colour 0 (keep current), background white, applyStyle argument 1, maximum
     * height 0 dp.
     */
    public void bindConfig(JSONObject config) {
        int titleStyle = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String title = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int textColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        int backgroundColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), Color.WHITE);
        String backgroundImage = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int titleTextColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // The configured height is in dp and is converted to px; for example, 300 px minus a
        // totalBarHeight of 80 px gives a scrollThreshold of 220, while any result of 0 or less
        // keeps 200.
        int maxHeight = DisplayUtils.dpToPx((float) config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
        if (maxHeight - totalBarHeight > 0) {
            scrollThreshold = maxHeight - totalBarHeight;
        }
        // Style 1 hides the status bar through the callback and shows this bar with applyStyle;
        // style 2 makes the status bar transparent and hides this bar; any other value just hides
        // it.
        switch (titleStyle) {
            case 1:
                listener.onStatusBarVisibility(View.GONE);
                setVisibility(VISIBLE);
                applyStyle(titleTextColor);
                break;
            case 2:
                listener.onStatusBarColor(Color.TRANSPARENT);
                setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
        setTitle(title);
        // Zero means unset, so a configured colour value of 0 can never be applied.
        if (textColor != 0) {
            setTitleColor(textColor);
        }
        //如果背景图不为空
        if (TextUtils.isEmpty(backgroundImage)) {
            setContentBackgroundColor(backgroundColor);
        } else {
            loadBackgroundImage(backgroundImage);
        }
    }

    /**
     * Maps 2 to dark fixed with white content, 3 to light auto-adjust with white content, 4 to
     * light fixed with dark content, and anything else to dark auto-adjust with dark content, then
     * reports the opposite of lightStyle as the initial dark mode.
     */
    private void applyStyle(int titleStyle) {
        boolean lightContent = false;
        switch (titleStyle) {
            case 2:
                lightStyle = false;
                autoAdjustEnabled = false;
                lightContent = true;
                break;
            case 3:
                lightStyle = true;
                autoAdjustEnabled = true;
                lightContent = true;
                break;
            case 4:
                lightStyle = true;
                autoAdjustEnabled = false;
                break;
            default:
                lightStyle = false;
                autoAdjustEnabled = true;
                break;
        }
        listener.onDarkModeChanged(!lightStyle);
        //黑色底就用白色文字，白色底就用黑色文字
        setTitleColor(lightContent ? Color.WHITE : getResources().getColor(R.color.color_222222));
        //如果显示返回按钮 根据深浅色切换图标
        if (backButton.getVisibility() == View.VISIBLE) {
            backButton.setImageResource(lightContent ? R.drawable.business_common_action_bar_back : R.drawable.business_common_back_icon);
        }
    }

    /**
     * For example, an offset of 100 with a threshold of 200 gives an alpha of 0.5; the value is
     * not clamped here, so an offset of 300 gives 1.5 and a negative offset gives a negative
     * alpha.
     */
    public void onScrolled(int offset) {
        scrollAlpha = offset / (float) scrollThreshold;
        setAlpha(scrollAlpha);
        updateStatusBarStyle(scrollAlpha);
    }

    //根据透明度动态修改状态栏样式
    private void updateStatusBarStyle(float alpha) {
        // Only auto-adjust styles react; past 0.6 a light style reports dark and a dark style
        // reports light, so with a threshold of 200 the switch happens after an offset of 120.
        if (autoAdjustEnabled) {
            if (lightStyle) {
                if (alpha > 0.6f) {
                    listener.onDarkModeChanged(true);
                } else {
                    listener.onDarkModeChanged(false);
                }
            } else {
                if (alpha > 0.6f) {
                    listener.onDarkModeChanged(false);
                } else {
                    listener.onDarkModeChanged(true);
                }
            }
        }
    }

    /**
     * Re-sends the status-bar mode for the last scroll position without changing the alpha.
     */
    public void refresh() {
        updateStatusBarStyle(scrollAlpha);
    }

    public interface ActionBarCallback {

        void onStatusBarVisibility(int visibility);

        void onDarkModeChanged(boolean dark);

        void onStatusBarColor(int color);

    }
}
