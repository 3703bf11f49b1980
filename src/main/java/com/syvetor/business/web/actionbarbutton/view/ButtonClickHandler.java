/*
 * The index is the tapped button's position in the list that was passed to
 * ActionBarButtonWindow.init.
 */
package com.syvetor.business.web.actionbarbutton.view;

/**
 * Told which action-bar button (by index) was tapped.
 */
public interface ButtonClickHandler {
    void onButtonClick(int index);
}
