package com.jaltenor.earncoin.fullscreenvideo.model.category_model;

import java.util.List;

/**
 * The API's answer for the categories.
 */
public class CategoryModel {
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
