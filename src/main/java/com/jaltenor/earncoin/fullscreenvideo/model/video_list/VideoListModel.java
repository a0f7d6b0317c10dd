package com.jaltenor.earncoin.fullscreenvideo.model.video_list;

import java.util.List;

/**
 * The API's answer for a category's videos.
 */
public class VideoListModel {
    private List<ModelVideo> data;

    public List<ModelVideo> getData() {
        return data;
    }
}
