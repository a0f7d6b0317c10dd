/*
 * Retrofit interface for the two GET endpoints, relative to the client's base URL. Each method
 * returns a Call to execute or enqueue.
 */
package app.common.core.base.network;

import com.jaltenor.earncoin.fullscreenvideo.model.category_model.CategoryModel;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.VideoListModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video API: its categories, and a category's videos by page.
 */
public interface ApiService {
    /**
     * Every argument becomes a query parameter, and Retrofit leaves out any parameter whose value
     * is null.
     */
    @GET("categories")
    Call<CategoryModel> getCategories(@Query("key") String key, @Query("package") String packageName,
                                      @Query("type") String type, @Query("category") String category);

    /**
     * page and limit are sent as plain numbers, for example page=2&limit=50.
     */
    @GET("videos")
    Call<VideoListModel> getVideoList(@Query("key") String key, @Query("package") String packageName,
                                      @Query("page") int page, @Query("limit") int limit,
                                      @Query("category") String category, @Query("search") String search,
                                      @Query("language") String language);
}
