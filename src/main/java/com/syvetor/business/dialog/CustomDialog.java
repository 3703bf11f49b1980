/*
 * Dialog whose layout is inflated once in the constructor and installed as the content in
 * onCreate. It wraps show and dismiss so that exceptions from the window do not reach callers.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

import unnamed.AdDebugConfig;
import unnamed.ConfigManager;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    /* 正常界面布局id */
    private int layoutResId;

    protected View contentView;

    public CustomDialog(Activity context, int layoutResId) {
        this(context, R.style.customDialog, layoutResId);
    }

    public CustomDialog(Activity context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
        // Inflated without a parent in the constructor, so getContentView already returns the view
        // before the dialog is shown.
        contentView = LayoutInflater.from(getContext())
                .inflate(layoutResId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    /**
     * Set in onStop and never cleared, so once the dialog has stopped it keeps reporting true.
     */
    private boolean stopped;

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    /**
     * 获取Content的View
     */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        try {
            // Any exception thrown by the framework dismiss is ignored.
            super.dismiss();
        } catch (Exception e) {

        }

    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // A failed show is logged only when AdDebugConfig.isDebug() is true; otherwise it
            // passes silently.
            if (AdDebugConfig.isDebug()) {
                ConfigManager.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}
