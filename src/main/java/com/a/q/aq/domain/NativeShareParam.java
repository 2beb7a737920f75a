/*
 * A single mutable text field that stays null until setText is called; nothing here trims or
 * checks it.
 */
package com.a.q.aq.domain;

/**
 * Text the game shares through the system share sheet.
 */
public class NativeShareParam {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
