/*
 * Mutable holder of a single text value, null until setText is called.
 */
package com.aq.sdk.model;

/**
 * Text handed to the system share chooser.
 */
public class NativeShareInfo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
