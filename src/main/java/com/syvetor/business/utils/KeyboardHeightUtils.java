/*
 * Measures the soft keyboard height of a window and turns changes in that height into callbacks.
 * The height is the gap between a cached full-screen height and the bottom of the window's visible
 * display frame. getKeyboardHeight is the core: isKeyboardShowing and the global-layout listener
 * installed by attachSoftInputListener both call it. Two static fields are shared by all windows.
 * fullScreenHeight is captured on the first measurement and then kept, and lastKeyboardHeight
 * holds the last gap judged as "no keyboard" and is subtracted from later gaps. The listener is
 * stored as a view tag so removeSoftInputListener can find it again.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;

/**
 * IME 工具类
 */
public final class KeyboardHeightUtils {

    /**
     * Baseline gap recorded while the keyboard is judged hidden. It is subtracted from later gaps
     * so that a bar already covering the bottom is not counted as keyboard.
     */
    private static int lastKeyboardHeight;
    /**
     * Zero means not yet measured. It is set once and never reset, so later size changes of the
     * window are not picked up.
     */
    private static int fullScreenHeight;
    /**
     * Tag key shared by attachSoftInputListener and removeSoftInputListener to find the installed
     * layout listener on the content view.
     */
    private static final int SOFT_INPUT_TAG_KEY = -8;

    /**
     * Blocks instantiation, including through reflection, since the class only offers static
     * helpers.
     */
    private KeyboardHeightUtils(){
        throw new UnsupportedOperationException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断软键盘是否显示
     */
    public static boolean isKeyboardShowing(final Activity activity) {
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    /**
     * 获取软键盘高度
     * <p>
     * 软键盘弹出一般会改变当前Activity的高度, 所以屏幕可视区域完整高度一定会大于显示区域的高度
     * 即当前显示的Activity的底部如果比一个屏幕可视区域的高度小就视作是键盘显示中
     *
     * @return 软键盘高度 heightDifference
     */
    public static int getKeyboardHeight(final Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        // DecorView 即为activity的顶级View
        decorView.getWindowVisibleDisplayFrame(rect);
        // The first call fixes the reference height as the larger of the decor view's bottom and
        // the visible frame's bottom.
        if (fullScreenHeight == 0) {
            fullScreenHeight =  Math.max(decorView.getBottom(), rect.bottom);
        }
        // 两者高度的差即为输入法高度
        int heightDifference = fullScreenHeight - rect.bottom;
        // A gap no larger than the two resource insets counts as hidden and becomes the new
        // baseline.
        if (heightDifference <= getOptionalInsetHeight() + getSystemInsetHeight()) {
            // 隐藏键盘的情况
            lastKeyboardHeight = heightDifference;
            return 0;
        }
        // For example, with fullScreenHeight 2000, insets totalling 130 and an earlier hidden gap
        // of 100, a visible bottom of 1100 gives a gap of 900 and a result of 900 - 100 = 800.
        return heightDifference - lastKeyboardHeight;
    }

    /**
     * 获取资源中定义的高度
     */
    private static int getSystemInsetHeight() {
        // Unlike getOptionalInsetHeight, this has no check for a zero id, so a missing resource
        // makes getDimensionPixelSize throw Resources.NotFoundException.
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取资源中定义的高度，找不到资源时返回 0
     */
    private static int getOptionalInsetHeight() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when the name is not found, which is mapped to a zero inset
        // instead of an exception.
        if (resourceId != 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Add a soft input listener to the activity to listen to the softInput events.
     *
     * @param activity The activity.
     * @param listener The soft input listener.
     */
    public static void addSoftInputListener(final Activity activity, final SoftInputListener listener) {
        attachSoftInputListener(activity.getWindow(), listener);
    }

    /**
     * Add a soft input listener to the window to listen to the softInput events.
     *
     * @param window   The window.
     * @param listener The soft input listener.
     */
    public static void attachSoftInputListener(final Window window, final SoftInputListener listener) {
        // Clears FLAG_LAYOUT_NO_LIMITS on the window before measuring. The flag stays cleared
        // after the listener is removed.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The cast throws ClassCastException if the content view is not a FrameLayout.
        FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last height, because captured
        // locals must be effectively final. It starts at the height seen at attach time.
        final int[] lastSoftInputHeight = {KeyboardHeightUtils.getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener listenerTemp = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int softInputHeight = KeyboardHeightUtils.getKeyboardHeight(window);
                // The callback fires only on a change, so a first layout at the attach-time height
                // stays silent.
                if (lastSoftInputHeight[0] != softInputHeight) {
                    listener.onSoftInputChanged(softInputHeight);
                    lastSoftInputHeight[0] = softInputHeight;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listenerTemp);
        // Only one listener is kept per content view. Attaching twice overwrites the tag, so
        // removeSoftInputListener detaches only the latest one.
        contentView.setTag(SOFT_INPUT_TAG_KEY, listenerTemp);
    }

    /**
     * Remove the soft input listener of the window.
     *
     * @param window The window.
     */
    public static void removeSoftInputListener(final Window window) {
        View targetView = window.findViewById(android.R.id.content);
        if (null == targetView) {
            return;
        }
        Object listenerTemp = targetView.getTag(SOFT_INPUT_TAG_KEY);
        if (listenerTemp instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // Below Jelly Bean nothing is removed. In every case the tag keeps its reference to
            // the listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listenerTemp);
            }
        }
    }

    /**
     * Receives the new height from getKeyboardHeight, which is 0 when the keyboard is judged
     * hidden.
     */
    public interface SoftInputListener {
        void onSoftInputChanged(int height);
    }
}
