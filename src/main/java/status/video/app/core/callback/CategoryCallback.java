package status.video.app.core.callback;

import com.jaltenor.earncoin.fullscreenvideo.model.category_model.CategoryModel;

/**
 * Hears the categories that CategoryVideoFetcher loaded.
 */
public interface CategoryCallback {
    void onCategoriesLoaded(CategoryModel categoryModel);
}
