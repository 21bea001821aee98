/*
 * Plain holder pairing a share text with its page.
 */
package com.cmcc.app.bus.model.bus;

/**
 * One share text of the share server, with the page it links to.
 */
public class ShareContents {
    private String content;
    /**
     * The page the share text links to.
     */
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
