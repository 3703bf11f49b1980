/*
 * Base screen class whose onCreate fills @Autowired fields through ARouter, then turns on a
 * transparent status bar for subclasses whose isNeedTranslateBar() returns true.
 */
package com.syvetor.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StatusBarUtils;

/**
 * Base of the app's screens: fills the @Autowired fields from the intent and, where a screen asks
 * for it, lays it under a transparent status bar.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (ARouter.getInstance().navigation(AutowiredService.class) == null) {
            // no route tables were found, so inject filled nothing: run ARouter's own service directly
            AutowiredService autowired = new AutowiredServiceImpl();
            autowired.init(this);
            autowired.autowire(this);
        }
        if (isNeedTranslateBar()) {
            StatusBarUtils.makeStatusBarTransparent(this);
        }
    }

    /**
     * Defaults to false; a subclass returns true to lay its content under the status bar, and it
     * is read once, in onCreate.
     */
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
