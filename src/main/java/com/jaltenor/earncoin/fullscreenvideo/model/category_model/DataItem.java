package com.jaltenor.earncoin.fullscreenvideo.model.category_model;

/**
 * One category; an item named "AD" stands for an ad row.
 */
public class DataItem {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
