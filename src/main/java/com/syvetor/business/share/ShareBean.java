/*
 * A plain bean: private fields with getter and setter pairs, the form fastjson uses to fill it
 * from JSON and to read it back. All four values start null and nothing here checks them, so a key
 * missing from the JSON leaves its field null.
 */
package com.syvetor.business.share;

/**
 * What to share: a web page with title, text and icon (fastjson bean from the page's JSON).
 */
public class ShareBean {

    private String title;
    private String content;
    private String webUrl;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
