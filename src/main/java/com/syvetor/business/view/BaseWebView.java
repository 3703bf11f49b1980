/*
 * WebView based on DWebView that forwards every scroll change to an optional listener and can
 * follow each evaluated script with one extra script. The extra script runs only while
 * AdDebugConfig.isDebug() is true and a stored property matches an expected value. That check runs
 * once and its result is cached in jsSupported.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvetor.business.utils.PropertyStore;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AdDebugConfig;

import wendu.dsbridge.DWebView;

/**
 * 自定义webview，主要增加 对滚动事件的监听
 */
public class BaseWebView extends DWebView {

    private OnScrollListener scrollListener;
    /**
     * Null means the property check hasn't run yet; after the first debug-mode call it holds the
     * cached result.
     */
    private Boolean jsSupported;
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public BaseWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, scrolling behaves as in DWebView.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    @Override
    public void evaluateJavascript(String script) {
        // The caller's script always runs first, and the extra script, when there is one, follows
        // it.
        super.evaluateJavascript(script);
        if(AdDebugConfig.isDebug()){
            if(jsSupported==null){
                jsSupported = isConfigMatched();
            }
            if(jsSupported){
                super.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private boolean isConfigMatched(){
        String property = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return  TextUtils.equals(property,StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }
}
