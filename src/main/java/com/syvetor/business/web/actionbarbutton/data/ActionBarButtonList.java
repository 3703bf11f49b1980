/*
 * Holds the page's button set together with the "more" flag, and hasRedpoint tells a caller
 * whether any button still carries a dot.
 */
package com.syvetor.business.web.actionbarbutton.data;

import java.util.List;

/**
 * The action-bar buttons a page asks for (fastjson bean), shown one by one or behind a "more" button.
 */
public class ActionBarButtonList {
    public boolean moreType;
    public List<ActionBarButtonBean> buttons;

    public boolean isMoreType() {
        return moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    /**
     * Scans in list order and stops at the first dot. An empty list gives false, and a null
     * buttons field throws NullPointerException.
     */
    public boolean hasRedpoint() {
        for (ActionBarButtonBean button : buttons) {
            if (button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
