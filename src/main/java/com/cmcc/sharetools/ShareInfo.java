/*
 * A plain mutable holder for share content; every field starts as null or 0 until set.
 */
package com.cmcc.sharetools;

/**
 * What a share sends: the text, its title and description, and the kind of content. The settings
 * screen keeps a field of this type and fills nothing in.
 */
public class ShareInfo {
    /**
     * The text sent; null until setShareText is called.
     */
    private String shareText;
    private String shareTile;
    private String shareDesc;
    /**
     * An int whose meaning is not fixed here; it starts at 0 and nothing in this class checks it.
     */
    private int contentType;

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareTile() {
        return shareTile;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
