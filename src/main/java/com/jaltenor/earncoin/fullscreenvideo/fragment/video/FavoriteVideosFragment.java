/*
 * Fragment listing the videos recorded in DownloadStore. The database query runs on an AsyncTask
 * worker thread. Once it finishes, a new VideoAdapter is built over the fragment's single
 * videoList. Tapping a row opens ActivityVideoDetail for that video. The delete button asks for
 * confirmation, then removes the database record, the list entry and any local video file. The
 * adapter, the click handlers and the two load steps all share videoList and index it by adapter
 * position.
 */
package com.jaltenor.earncoin.fullscreenvideo.fragment.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.DownloadStore;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;
import com.jaltenor.earncoin.fullscreenvideo.utility.TextViewCustom;

import java.io.File;
import java.util.ArrayList;

import app.common.core.base.adapter.VideoAdapter;

public class FavoriteVideosFragment extends Fragment
{
    DefaultItemAnimator itemAnimator;
    RecyclerView recyclerView;
    VideoAdapter videoAdapter;
    ArrayList<ModelVideo> videoList;
    public DownloadStore dbHelper;
    LinearLayout loaderLayout;
    TextViewCustom messageText;

    /**
     * Each field here is created once per fragment. loadDownloadedVideos clears and refills this
     * same videoList instance rather than replacing it.
     */
    public FavoriteVideosFragment() {
        this.itemAnimator = new DefaultItemAnimator();
        this.videoList = new ArrayList<ModelVideo>();
    }

    /**
     * Runs in this order: hide the message, empty the list, show the loader, query in the
     * background, then on the main thread hide the loader and attach a fresh adapter. The adapter
     * is only attached after the list has been refilled.
     */
    private void loadDownloadedVideos() {
        this.messageText.setVisibility(View.GONE);
        this.videoList.clear();
        // Clearing the recycled view pool drops cached row views that were bound to the old items.
        this.recyclerView.getRecycledViewPool().clear();
        this.loaderLayout.setVisibility(View.VISIBLE);
        (new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(final Void... params) {
                // The query results are appended on the worker thread. setupAdapter only reads the
                // list after onPostExecute returns to the main thread.
                FavoriteVideosFragment.this.videoList.addAll(FavoriteVideosFragment.this.dbHelper.getDownloadedVideos());
                return null;
            }

            @Override
            public void onPostExecute(final Void result) {
                super.onPostExecute(result);
                FavoriteVideosFragment.this.loaderLayout.setVisibility(View.GONE);
                FavoriteVideosFragment.this.recyclerView.getRecycledViewPool().clear();
                FavoriteVideosFragment.this.setupAdapter();
                Log.d("tag", "size :: " + FavoriteVideosFragment.this.videoList.size());
                // An empty result shows the no-downloads message in place of the list.
                if (FavoriteVideosFragment.this.videoList.isEmpty()) {
                    FavoriteVideosFragment.this.messageText.setVisibility(View.VISIBLE);
                    FavoriteVideosFragment.this.messageText.setText("You have no Downloads !!");
                }
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The layout is inflated with a null parent, so the layout_ attributes on the XML root are
        // not applied.
        final View view = layoutInflater.inflate(R.layout.fragment_list_fav, null);
        this.recyclerView = view.findViewById(R.id.data);
        this.loaderLayout = view.findViewById(R.id.loader_layout);
        this.messageText = view.findViewById(R.id.txtMessage);
        // dbHelper has to exist before loadDownloadedVideos, because doInBackground reads it.
        // setupRecyclerView sets the layout manager before any adapter is attached.
        this.dbHelper = new DownloadStore(this.getActivity());
        this.setupRecyclerView();
        this.loadDownloadedVideos();
        return view;
    }

    public void setupAdapter() {
        // Every load builds a new adapter and registers a new action listener on it, replacing the
        // previous ones.
        this.videoAdapter = new VideoAdapter(this.getActivity(), this.videoList);
        this.recyclerView.setAdapter(this.videoAdapter);
        this.videoAdapter.setOnItemActionListener(new VideoAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes videoList, the same list the adapter shows.
                final ModelVideo modelVideo = FavoriteVideosFragment.this.videoList.get(position);
                final Intent intent = new Intent(FavoriteVideosFragment.this.getActivity(), ActivityVideoDetail.class);
                intent.putExtra("VideoListData", modelVideo);
                // The CategoryId extra carries the video's own id.
                intent.putExtra("CategoryId", modelVideo.getId());
                intent.putExtra("CategoryName", "Video");
                FavoriteVideosFragment.this.startActivity(intent);
                FavoriteVideosFragment.this.getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            @Override
            public void onDeleteClick(final int position, final ImageView imageView) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteVideosFragment.this.getActivity(), R.style.AlertDialogCustom);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        dialogInterface.dismiss();
                        // The position is the one captured when the delete icon was tapped, and it
                        // is read only when YES is pressed. For example, tapping the third row
                        // passes 2, which removes videoList index 2 and the fav_video row whose
                        // video_id matches that video's id.
                        final ModelVideo modelVideo = FavoriteVideosFragment.this.videoList.get(position);
                        FavoriteVideosFragment.this.dbHelper.deleteRecord(String.valueOf(modelVideo.getId()), "fav_video", "video_id");
                        FavoriteVideosFragment.this.videoList.remove(position);
                        FavoriteVideosFragment.this.recyclerView.getRecycledViewPool().clear();
                        // notifyDataSetChanged rebinds every row, so the rows after the removed
                        // one move up by one position.
                        FavoriteVideosFragment.this.videoAdapter.notifyDataSetChanged();
                        if (FavoriteVideosFragment.this.videoList.isEmpty()) {
                            FavoriteVideosFragment.this.messageText.setVisibility(View.VISIBLE);
                            FavoriteVideosFragment.this.messageText.setText("You have no favorite");
                        }
                        // The file path is built from the model that was just removed. The file is
                        // deleted only if it exists, and it is then passed to
                        // ShareHelper.scanMediaFile.
                        final File videoFile = ShareHelper.buildVideoFile(modelVideo);
                        if (videoFile != null && videoFile.exists()) {
                            videoFile.delete();
                            ShareHelper.scanMediaFile(FavoriteVideosFragment.this.getActivity(), videoFile);
                        }
                        Toast.makeText(FavoriteVideosFragment.this.getActivity(), "Deleted from downloads", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }
}
