/*
 * Tracks the current and the previous page for the whole process. onPageShown updates them and the
 * two getters read the previous page. All three methods are synchronized on the one instance, so a
 * reader never gets a name and an id from different pages.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

/**
 * Remembers the page shown before the current one (its name and id), for the page that asks.
 */
public class PageTracker {
    private static final PageTracker instance = new PageTracker();

    private String currentPageName;
    private String currentPageId;
    /**
     * Null until two different pages have been shown.
     */
    private String lastPageName;
    private String lastPageId;

    public static PageTracker getInstance() {
        return instance;
    }

    public synchronized void onPageShown(String pageName, String pageId) {
        // Showing the same page again is ignored, so a page cannot replace the previous page with
        // itself. For example, after A and then B, showing B again leaves the previous page as A.
        if (TextUtils.equals(pageName, currentPageName) && TextUtils.equals(pageId, currentPageId)) {
            return;
        }
        lastPageName = currentPageName;
        lastPageId = currentPageId;
        currentPageName = pageName;
        currentPageId = pageId;
    }

    public synchronized String getLastPageName() {
        return lastPageName;
    }

    public synchronized String getLastPageId() {
        return lastPageId;
    }
}
