/*
 * Receives a loaded video list, or null when the request failed or had no body.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_list;

import com.jaltenor.earncoin.fullscreenvideo.model.video_list.VideoListModel;

public interface VideoListCallback {
    void onVideoListReceived(VideoListModel videoListModel);
}
