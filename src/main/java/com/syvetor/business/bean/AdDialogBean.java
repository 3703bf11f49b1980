/*
 * Plain data holder filled from JSON for the full-screen ad dialog. It has public fields, one
 * getter each, and no setters, checks or defaults beyond Java's, so a missing key leaves null for
 * text and 0 for numbers.
 */
package com.syvetor.business.bean;

/**
 * What a page asks the full-screen ad dialog (AdDialogView) to show (fastjson bean).
 */
public class AdDialogBean {
    public String titleLogo;
    public int titleLogoAnim;
    public String title;
    public String subTitle;
    public int addGold;
    public int currentGold;
    /**
     * This money value is held as text, not a number, so it is passed on exactly as received.
     */
    public String currentGoldToMoney;
    public String btnTopText;
    public String btnTopColor;
    public String btnTopTagText;
    public String btnBottomText;
    public String adPosition;
    /**
     * canClose is an int rather than a boolean, so a missing key reads as 0.
     */
    public int canClose;
    public int delayCloseSecond;

    public String getTitleLogo() {
        return titleLogo;
    }

    public int getTitleLogoAnim() {
        return titleLogoAnim;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getAddGold() {
        return addGold;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public String getCurrentGoldToMoney() {
        return currentGoldToMoney;
    }

    public String getBtnTopText() {
        return btnTopText;
    }

    public String getBtnTopColor() {
        return btnTopColor;
    }

    public String getBtnTopTagText() {
        return btnTopTagText;
    }

    public String getBtnBottomText() {
        return btnBottomText;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public int getCanClose() {
        return canClose;
    }

    public int getDelayCloseSecond() {
        return delayCloseSecond;
    }
}
