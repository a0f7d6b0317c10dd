/*
 * Despite its name, this is an Activity that shows video categories in a three-column grid with
 * swipe-to-refresh. onCreate finds the views and calls loadVideos, which asks the
 * CategoryVideoFetcher singleton for the categories with this activity as the callback.
 * onCategoriesLoaded rebuilds dataItems, inserting "AD" placeholder entries, and setupAdapter
 * shows the list. Tapping a category opens ActivityVideoList with that entry's id and name. A
 * refresh repeats the load only when the network is connected.
 */
package com.jaltenor.earncoin.fullscreenvideo.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_list.ActivityVideoList;
import com.jaltenor.earncoin.fullscreenvideo.model.category_model.CategoryModel;
import com.jaltenor.earncoin.fullscreenvideo.model.category_model.DataItem;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;

import java.util.ArrayList;

import status.video.app.core.adapter.CategoryAdapter;
import status.video.app.core.callback.CategoryCallback;

public class FragmentVideos extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CategoryCallback
{
    DefaultItemAnimator itemAnimator;
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<DataItem> dataItems;

    private String Category = "";
    LinearLayout loaderLayout;

    public FragmentVideos()
    {
        this.itemAnimator = new DefaultItemAnimator();
        this.dataItems = new ArrayList<DataItem>();
        this.Category = "";
        // scrollListener is assigned here although its field is declared at the end of the class.
        // Both of its overrides only call super.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    @Override
    public void onCategoriesLoaded(final CategoryModel categoryModel) {
        // The loader is hidden only if it is currently visible.
        if (this.loaderLayout != null && this.loaderLayout.getVisibility() == View.VISIBLE) {
            this.loaderLayout.setVisibility(View.GONE);
        }
        if (this.dataItems != null && this.dataItems.size() > 0) {
            this.dataItems.clear();
        }
        // For example, 20 categories give 22 entries: categories 0 to 8, then AD, then 9 to 17,
        // then AD, then 18 and 19.
        for (int i = 0; i < categoryModel.getData().size(); ++i) {
            // an "AD" placeholder item goes before every ninth category
            if (i % 9 == 0 && i != 0) {
                final DataItem dataItem = new DataItem();
                dataItem.setName("AD");
                this.dataItems.add(dataItem);
            }
            this.dataItems.add(categoryModel.getData().get(i));
        }
        // Because the adapter holds this same dataItems list, refilling the list and reattaching
        // the adapter shows the new data.
        this.setupAdapter();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is turned off at once, and loaderLayout shows progress instead. When
        // offline, the method returns before clearing anything, so the current grid stays on
        // screen.
        this.swipeRefreshLayout.setRefreshing(false);
        if (!ShareHelper.isNetworkConnected(this)) {
            this.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The grid is emptied and the adapter notified before the new request goes out.
        this.dataItems.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.loadVideos();
    }

    public void loadVideos() {
        this.loaderLayout.setVisibility(View.VISIBLE);
        // Passes this activity as the callback. The singleton fetcher keeps it as its listener
        // until another caller replaces it.
        CategoryVideoFetcher.getInstance().loadCategories(this, this.Category);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen window flags are set before the content view is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.fragment_list_videos);
        AppPrefs.setupToolbar(this, this.getResources().getString(R.string.onl_slotMachin));
        this.recyclerView = this.findViewById(R.id.data);
        this.swipeRefreshLayout = this.findViewById(R.id.refresh_layout);
        this.loaderLayout = this.findViewById(R.id.loader_layout);
        this.setupRecyclerView();
        this.loadVideos();
    }

    @Override
    protected void onResume()
    {
        // The toolbar is set up again on each resume, before super.onResume.
        AppPrefs.setupToolbar(this, this.getResources().getString(R.string.onl_slotMachin));
        super.onResume();
    }

    public void setupAdapter() {
        // The adapter is created only once, over dataItems. Later calls reattach it, and each call
        // replaces the category click listener.
        if (this.adapter == null) {
            this.adapter = new CategoryAdapter(this.dataItems, this);
            this.recyclerView.setAdapter(this.adapter);
        }
        else {
            this.recyclerView.setAdapter(this.adapter);
        }
        this.adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(final int position) {
                final Intent intent = new Intent(FragmentVideos.this, ActivityVideoList.class);
                // position indexes dataItems, and the count includes the "AD" entries.
                intent.putExtra("CategoryId", FragmentVideos.this.dataItems.get(position).getId());
                intent.putExtra("CategoryName", FragmentVideos.this.dataItems.get(position).getName());
                FragmentVideos.this.startActivity(intent);
                FragmentVideos.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        // The grid manager is stored in a field so the span lookup below can be installed on it.
        this.recyclerView.setLayoutManager(this.gridLayoutManager = new GridLayoutManager(this, 3));
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        this.swipeRefreshLayout.setOnRefreshListener(this);
        // view type 1 spans the whole row of three, view type 2 takes one cell
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // The span is chosen from the adapter's view type. This lookup is reached only
                // while items are being laid out, which happens only after setupAdapter has
                // attached the adapter.
                switch (FragmentVideos.this.adapter.getItemViewType(position)) {
                    default: {
                        return -1;
                    }
                    case 2: {
                        return 1;
                    }
                    case 1: {
                        return 3;
                    }
                }
            }
        });
    }

    /**
     * Declared here but initialized in the constructor. setupRecyclerView registers it on the
     * grid.
     */
    private RecyclerView.OnScrollListener scrollListener;
}
