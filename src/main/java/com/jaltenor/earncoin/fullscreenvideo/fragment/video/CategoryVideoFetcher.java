/*
 * Sends a single Retrofit request for video categories and passes the parsed CategoryModel to a
 * CategoryCallback. loadCategories saves the listener and category in fields and then calls
 * requestCategories, which reads those fields. Because the fetcher is a shared singleton, a later
 * loadCategories replaces the listener, and any reply still pending is then delivered to the newer
 * listener.
 */
package com.jaltenor.earncoin.fullscreenvideo.fragment.video;

import com.jaltenor.earncoin.fullscreenvideo.model.category_model.CategoryModel;

import app.common.core.base.network.ApiClient;
import app.common.core.base.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import status.video.app.core.callback.CategoryCallback;

public class CategoryVideoFetcher
{
    static CategoryVideoFetcher instance;
    private String category;
    public CategoryCallback listener;

    public CategoryVideoFetcher() {
    }

    /**
     * Creates the instance lazily and without locking, so it should be called from one thread.
     */
    public static CategoryVideoFetcher getInstance() {
        if (CategoryVideoFetcher.instance == null) {
            CategoryVideoFetcher.instance = new CategoryVideoFetcher();
        }
        return CategoryVideoFetcher.instance;
    }

    public void loadCategories(final CategoryCallback listener, final String category) {
        this.listener = listener;
        this.category = category;
        this.requestCategories();
    }

    public void requestCategories() {
        // The category argument comes from the field set by loadCategories. Calling this method
        // directly repeats the last request.
        ApiClient.getClient().create(ApiService.class).getCategories("E)[i;p9&PMpx", "com.example.videoclips", "general", this.category).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(final Call<CategoryModel> call, final Response<CategoryModel> response) {
                try {
                    // The body is passed on as it is. For a non-2xx reply Retrofit's body() is
                    // null. Exceptions thrown by the listener are caught and printed here.
                    CategoryVideoFetcher.this.listener.onCategoriesLoaded(response.body());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call<CategoryModel> call, final Throwable t) {
                // On failure the listener hears null, as for a reply with no body, so
                // FragmentVideos hides its loader.
                t.printStackTrace();
                try {
                    CategoryVideoFetcher.this.listener.onCategoriesLoaded(null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
