/*
 * Passes its intent extras unchanged as the fragment's arguments and places the fragment in the
 * content view. The back key goes to the fragment first, and the activity handles it only when the
 * fragment returns false.
 */
package com.syvetor.web;

import android.os.Bundle;

import com.syvetor.business.activity.BaseLoadingActivity;

/**
 * Full-screen web page: shows a CommonWebViewFragment with this screen's extras (the keys of
 * CommonDialogWebViewActivity: KEY_URL, KEY_DATA, KEY_USE_POST, KEY_WITH_HEAD), and gives it the back key first.
 */
public class CommonWebViewActivity extends BaseLoadingActivity {
    private CommonWebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CommonWebViewFragment();
        // Null extras are accepted: the fragment falls back to an empty Bundle and its defaults.
        fragment.setArguments(getIntent().getExtras());
        // commitNow runs the transaction at once, so fragment is attached by the time
        // onBackPressed can use it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
