/*
 * Plain holder whose setters store values as given. AppShareAll copies both image fields and
 * writes the bytes to a file when no path is set.
 */
package com.aq.sdk.model;

/**
 * What the game shares: an image given as a local file path or as bytes (one of the two is
 * required), with a title and text.
 */
public class ShareInfo {

    private String title;

    private String content;

    private String imgLocalFullPath;

    /**
     * The array reference is stored and returned as is, so the caller and the share code work on
     * the same bytes.
     */
    private byte[] imageByte;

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

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }
}
