/*
 * Plain fastjson holder for one button. ActionBarButtonWindow reads it to build a row.
 * clearRedPoint is the only method that changes it, apart from direct writes to the public fields.
 */
package com.syvetor.business.web.actionbarbutton.data;

/**
 * One action-bar button a page asks for (fastjson bean): type 0 icon, 1 text, else icon with text;
 * the script it runs when tapped; whether it shows a red dot.
 */
public class ActionBarButtonBean {
    public int type;
    public String src;
    public String text;
    public boolean redPoint;
    public String javascript;

    public int getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getText() {
        return text;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    /**
     * Called when the user taps the button's row, so later reads of this bean, hasRedpoint on the
     * list included, no longer see a dot.
     */
    public void clearRedPoint() {
        redPoint = false;
    }

    public String getJavascript() {
        return javascript;
    }
}
