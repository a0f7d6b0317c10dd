/*
 * Shows the names of one category's videos as plain text rows and opens the detail screen for a
 * tapped row. onCreate sets up the list over an empty backing list, then asks VideoListLoader for
 * the videos, with this activity as the callback. onVideoListReceived replaces the list's contents
 * and refreshes every row. The adapter reads the videos field directly, so it always shows what
 * the last answer held.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.cutom_view.WrapContentLinearLayoutManager;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.VideoListModel;
import com.jaltenor.earncoin.fullscreenvideo.utility.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the category given by the "CategoryId" and "CategoryName" extras; a tap opens the
 * video's detail screen.
 */
public class ActivityVideoList extends AppCompatActivity implements VideoListCallback {
    /**
     * Shared by the adapter and the callback; its contents are replaced in place.
     */
    final List<ModelVideo> videos = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("CategoryName"));
        recyclerView = findViewById(R.id.data);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager() {
        });
        recyclerView.setAdapter(new RecyclerView.Adapter<GenericViewHolder<TextView>>() {
            @Override
            public GenericViewHolder<TextView> onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(ActivityVideoList.this);
                // The padding is in pixels, so its size on screen depends on the display density.
                row.setPadding(32, 32, 32, 32);
                return new GenericViewHolder<>(row);
            }

            @Override
            public void onBindViewHolder(final GenericViewHolder<TextView> holder, int position) {
                ((TextView) holder.itemView).setText(videos.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so after a refresh the row opens the
                        // video it currently shows.
                        ModelVideo video = videos.get(holder.getAdapterPosition());
                        Intent intent = new Intent(ActivityVideoList.this, ActivityVideoDetail.class);
                        // The detail screen receives the same Serializable ModelVideo under both
                        // keys.
                        intent.putExtra("video_id", video);
                        intent.putExtra("VideoListData", video);
                        startActivity(intent);
                        // Called right after startActivity, so the new screen slides in with these
                        // animations instead of the default ones.
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        // A missing CategoryId extra falls back to 0, which is sent as the category "0".
        String category = String.valueOf(getIntent().getIntExtra("CategoryId", 0));
        VideoListLoader.getInstance().fetch(this, 1, "", category, 50, "");
    }

    @Override
    public void onVideoListReceived(VideoListModel videoListModel) {
        // Cleared first, so a null answer, or one without data, leaves an empty list rather than
        // the old rows.
        videos.clear();
        if (videoListModel != null && videoListModel.getData() != null) {
            videos.addAll(videoListModel.getData());
        }
        // The whole list may have changed, so every row is rebound.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
