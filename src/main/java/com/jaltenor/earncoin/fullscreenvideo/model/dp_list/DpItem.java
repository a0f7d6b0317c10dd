/*
 * Holds a picture's name and image string, set once in the constructor and never changed.
 */
package com.jaltenor.earncoin.fullscreenvideo.model.dp_list;

/**
 * A profile picture image to share.
 */
public class DpItem {
    private String name;
    private String image;

    public DpItem(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
