/*
 * Lists the videos recorded in a DownloadStore and lets the user open or delete them. onCreate
 * binds the views and sets up the toolbar before setupViews, which needs the recycler, swipe
 * layout and message view already found. The videos list is the adapter's backing list, so every
 * load or delete edits it in place and then calls notifyDataSetChanged. loadDownloads runs on
 * create and on each swipe refresh: it empties the list, reads the store in a background task and
 * refills the list on the main thread, showing a no-downloads message when nothing comes back.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.AppPreferences;
import com.jaltenor.earncoin.fullscreenvideo.utility.DownloadStore;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;
import com.jaltenor.earncoin.fullscreenvideo.utility.TextViewCustom;

import java.io.File;
import java.util.ArrayList;

import app.common.core.base.BaseActivity;
import app.common.core.base.adapter.VideoAdapter;

public class VideoDownload extends BaseActivity {
    private LinearLayoutManager layoutManager;
    public VideoAdapter adapter;
    public DownloadStore database;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    Toolbar toolbar1;
    TextViewCustom messageView;


    /**
     * Set to true on the first touch of the list and never reset in this class.
     */
    public boolean userTouched;
    /**
     * The same instance is handed to the adapter in setupViews, so it must be changed in place and
     * never replaced for the adapter to see the changes.
     */
    public ArrayList<ModelVideo> videos = new ArrayList<>();

    private void setupViews() {
        // Created before loadDownloads at the end of this method, which reads from it in the
        // background.
        this.database = new DownloadStore(this);
        new AppPreferences(this);
        this.adapter = new VideoAdapter(this, this.videos);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                VideoDownload.this.userTouched = true;
                // Returning false leaves the event unconsumed, so the list still scrolls and rows
                // still receive clicks.
                return false;
            }
        });
        this.adapter.setOnItemActionListener(new VideoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The position is an index into videos, the list the adapter draws from.
                ModelVideo video = VideoDownload.this.videos.get(position);
                Intent intent = new Intent(VideoDownload.this, ActivityVideoDetail.class);
                intent.putExtra("video_id", video);
                intent.putExtra("VideoListData", video);
                VideoDownload.this.startActivity(intent);
                VideoDownload.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteClick(final int position, ImageView imageView) {
                // Nothing changes until YES is pressed; NO only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoDownload.this, R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // The position was fixed at the tap on delete; the list is read again only
                        // on confirm.
                        ModelVideo video = VideoDownload.this.videos.get(position);
                        // The store record goes first, keyed by the video's id as a string; the
                        // list entry is then removed at the same position.
                        VideoDownload.this.database.deleteRecord(String.valueOf(video.getId()), "fav_video", "video_id");
                        VideoDownload.this.videos.remove(position);
                        // Dropping cached row views before notifying makes every row rebuild from
                        // the shortened list.
                        VideoDownload.this.recyclerView.getRecycledViewPool().clear();
                        VideoDownload.this.adapter.notifyDataSetChanged();
                        // Deleting the last entry shows the same empty message that loadDownloads
                        // shows.
                        if (VideoDownload.this.videos.isEmpty()) {
                            VideoDownload.this.messageView.setVisibility(View.VISIBLE);
                            VideoDownload.this.messageView.setText("You have no downloads");
                        }
                        // Remove the downloaded file and let the media store know it is gone
                        File videoFile = ShareHelper.buildVideoFile(video);
                        // A null or missing file skips both the delete and the media scan. The
                        // record and the list entry are already gone by then, and the confirmation
                        // message still shows.
                        if (videoFile != null && videoFile.exists()) {
                            videoFile.delete();
                            ShareHelper.scanMediaFile(VideoDownload.this, videoFile);
                        }
                        VideoDownload.this.showMessage("Deleted from downloads");
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads the whole list from the store.
                VideoDownload.this.loadDownloads();
            }
        });
        // Initial load, made once the adapter and listeners are in place.
        loadDownloads();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_download);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewVideo);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshVideo);
        this.toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        // All views are found before setupToolbar and setupViews, which read these fields.
        this.messageView = (TextViewCustom) findViewById(R.id.txtMessage);
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void loadDownloads() {
        // Hidden first, so the message only comes back if this load finds nothing.
        this.messageView.setVisibility(View.GONE);
        // The list is emptied and drawn at once, so old rows vanish while the store is read. For
        // example, 5 rows drop to 0 and then refill to whatever the store returns.
        this.videos.clear();
        this.recyclerView.getRecycledViewPool().clear();
        this.adapter.notifyDataSetChanged();
        // The spinner is turned on here for the initial load as well as for a pull, and is turned
        // off in onPostExecute.
        this.swipeRefresh.setRefreshing(true);
        // Stored downloads are read off the main thread
        new AsyncTask<Void, Void, ArrayList<ModelVideo>>() {
            @Override
            public ArrayList<ModelVideo> doInBackground(Void... params) {
                // Runs off the main thread, and its result is handed to onPostExecute.
                return VideoDownload.this.database.getDownloadedVideos();
            }

            @Override
            public void onPostExecute(ArrayList<ModelVideo> found) {
                super.onPostExecute(found);
                // Runs on the main thread, so the views and the adapter's list can be touched
                // here. Appends to the list cleared above, so it holds exactly what the store
                // returned.
                VideoDownload.this.videos.addAll(found);
                VideoDownload.this.swipeRefresh.setRefreshing(false);
                VideoDownload.this.recyclerView.getRecycledViewPool().clear();
                VideoDownload.this.adapter.notifyDataSetChanged();
                Log.d("tag", "size :: " + VideoDownload.this.videos.size());
                if (VideoDownload.this.videos.isEmpty()) {
                    VideoDownload.this.messageView.setVisibility(View.VISIBLE);
                    VideoDownload.this.messageView.setText("You have no downloads");
                }
            }
        }.execute();
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("My Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
