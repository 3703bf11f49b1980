/*
 * Holds the game page for a bridge; after destroy() the page reference is dropped and
 * getActivity() returns null.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import unnamed.GamePage;

/**
 * Base of the game's bridge object: holds the game page it serves until it is destroyed.
 */
public class BaseCocosBridge {

    protected GamePage mGamePage;

    public BaseCocosBridge(GamePage gamePage) {
        mGamePage = gamePage;
    }

    public Activity getActivity() {
        return mGamePage == null ? null : mGamePage.getActivity();
    }

    public void destroy() {
        // Clearing the reference lets the page be released even while the bridge object is still
        // bound.
        mGamePage = null;
    }
}
