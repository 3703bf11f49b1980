/*
 * Footer for a paged list that shows exactly one of the loading, failure or end sub-views, or none
 * for an unknown state. Its child views come from its XML content and are looked up in
 * onFinishInflate, so showState works only on an instance inflated from a layout containing those
 * ids.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * 描述: 底部加载
 */
public class CommonFooterView extends FrameLayout {

    //加载失败
    public static final int STATE_FAIL = 0;
    //加载中
    public static final int STATE_LOADING = 1;
    //全部加载完毕
    public static final int STATE_END = 2;
    //加载失败
    public static final int STATE_FAIL_WITH_PROMPT = 3;

    //加载中视图
    private View loadingView;
    //加载失败视图
    private View failView;
    //底部加载失败提示
    private TextView failPromptText;
    //结束加载视图
    private View endView;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.load_more_loading_view);
        failView = findViewById(R.id.load_more_load_fail_view);
        failPromptText = findViewById(R.id.tv_fail_prompt);
        endView = findViewById(R.id.load_more_load_end_view);
    }

    //设置底部加载状态
    public void showState(int state) {
        // Everything is hidden first so that at most one sub-view is visible; an unrecognised
        // state leaves the footer empty.
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        endView.setVisibility(GONE);
        // Both failure states show the same view and differ only in the prompt text set here.
        if (state == STATE_FAIL) {
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(VISIBLE);
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(VISIBLE);
        } else if (state == STATE_END) {
            endView.setVisibility(VISIBLE);
        } else if (state == STATE_FAIL_WITH_PROMPT) {
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(VISIBLE);
        }
    }

    public void setFooterBackground(int color) {
        setBackgroundColor(color);
    }
}
