/*
 * Fields start null and change only through the setters. Nothing here checks that a title, text,
 * image or link is present, so every field has to be treated as optional.
 */
package com.a.q.aq.domain;

/**
 * What the game shares: title, text, an image (local file or bytes) and a link.
 */
public class AQShareParams {

    private String title;

    private String content;

    private String imgLocalFullPath;

    private byte[] imageByte;

    private String contentUrl;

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

    public String getImgLocalFullPath() {
        return imgLocalFullPath;
    }

    public void setImgLocalFullPath(String imgLocalFullPath) {
        this.imgLocalFullPath = imgLocalFullPath;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made through the returned
     * reference show up in this object.
     */
    public byte[] getImageByte() {
        return imageByte;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
