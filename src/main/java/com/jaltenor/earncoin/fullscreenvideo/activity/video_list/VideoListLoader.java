/*
 * Requests a page of the video list over Retrofit and hands the parsed reply to a callback.
 * Callers get the shared object from getInstance and call fetch. fetch stores the query in fields
 * that requestList then reads, so calling requestList alone repeats the last query with the last
 * callback.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_list;

import com.jaltenor.earncoin.fullscreenvideo.model.video_list.VideoListModel;

import app.common.core.base.network.ApiClient;
import app.common.core.base.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListLoader {
    private String category;
    public VideoListCallback callback;
    static VideoListLoader instance;
    private String search;
    private int limit;
    private String language;
    private int page;

    public static VideoListLoader getInstance() {
        // Created lazily on first use and then shared by every caller.
        if (instance == null) {
            instance = new VideoListLoader();
        }
        return instance;
    }

    /**
     * Each call overwrites the stored callback; each request keeps the callback it was made for.
     */
    public void fetch(VideoListCallback videoListCallback, int page, String search, String category, int limit, String language) {
        this.callback = videoListCallback;
        this.page = page;
        this.search = search;
        this.category = category;
        this.limit = limit;
        this.language = language;
        requestList();
    }

    public void requestList() {
        final VideoListCallback callback = this.callback;
        // enqueue returns at once, and the reply arrives later through the callback below. The
        // fixed values come first, followed by the query fields that fetch set.
        ApiClient.getClient().create(ApiService.class).getVideoList("E)[i;p9&PMpx", "com.way2status.allstatus", this.page, this.limit, this.category, this.search, this.language).enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so the callback
                    // can get null here as well. Anything the callback throws is caught and
                    // printed.
                    callback.onVideoListReceived(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable th) {
                // Failures are printed, and the callback hears null as for a reply with no body.
                th.printStackTrace();
                callback.onVideoListReceived(null);
            }
        });
    }
}
