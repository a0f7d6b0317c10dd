/*
 * Holds a joke's name and image string, set once in the constructor and never changed.
 */
package com.jaltenor.earncoin.fullscreenvideo.model.JokesListModel;

/**
 * A joke image to share.
 */
public class JokesItem {
    private String name;
    private String image;

    public JokesItem(String name, String image) {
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
