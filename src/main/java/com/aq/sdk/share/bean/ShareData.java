/*
 * Mutable holder passed from AppShareAll through ShareManager to ShareDialog and the platform
 * senders. Every field starts as null. AppShareAll fills the title, image bytes and image path,
 * and never sets shareUrl.
 */
package com.aq.sdk.share.bean;

import com.aq.sdk.share.constants.ShareType;

/**
 * What is shared: a link, or an image given as bytes or as a local file path. The share type is
 * set by ShareDialog when a platform is picked.
 */
public class ShareData {
    private String title;
    private String shareUrl;
    /**
     * Stored by reference without copying, so the array is shared with the ShareInfo it came from.
     */
    private byte[] imageData;
    private String imagePath;
    /**
     * Overwritten on each pick, so after a share it names the last platform chosen.
     */
    private ShareType shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }
}
