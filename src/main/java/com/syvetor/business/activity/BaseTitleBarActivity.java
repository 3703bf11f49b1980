/*
 * Subclasses supply the layout and bind it in initView, which runs right after setContentView
 * inside onCreate.
 */
package com.syvetor.business.activity;

import android.os.Bundle;

/**
 * Base of a screen built from one layout: the layout is set, then initView() binds its views; it
 * can show a loading dialog over itself.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because views can only be found once the
        // layout is set.
        setContentView(layoutResID());
        initView();
    }

    protected abstract int layoutResID();

    protected abstract TitleBarOptions titleBarOptions();

    protected abstract void initView();
}
