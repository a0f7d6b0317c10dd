/*
 * Holds one video's id, name, video address, thumbnail address and view count text, with no
 * setters. Being Serializable, it travels whole in Intent extras. DownloadStore writes it column
 * by column and rebuilds it through this constructor.
 */
package com.jaltenor.earncoin.fullscreenvideo.model.video_list;

import java.io.Serializable;

/**
 * One video as the API lists it; passed between screens as a Serializable extra.
 */
public class ModelVideo implements Serializable {
    private int id;
    private String name;
    private String video;
    private String thumb;
    /**
     * Kept as text, exactly as it is received and stored.
     */
    private String viewCounter;

    public ModelVideo(int id, String name, String video, String thumb, String viewCounter) {
        this.id = id;
        this.name = name;
        this.video = video;
        this.thumb = thumb;
        this.viewCounter = viewCounter;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideo() {
        return video;
    }

    public String getThumb() {
        return thumb;
    }

    public String getViewCounter() {
        return viewCounter;
    }
}
