package com.caldario.model.entity;

/**
 * An entry of the "mine" list: an icon resource and its text.
 */
public class MineItem {

    /**
     * A drawable resource id, not an image.
     */
    private int photo;
    private String text;

    public MineItem(int photo, String text) {
        this.photo = photo;
        this.text = text;
    }

    public int getPhoto() {
        return photo;
    }

    public String getText() {
        return text;
    }
}
