/*
 * Binds a list of ModelVideo items to row_video rows. Each row shows the video's name, and its
 * thumbnail is loaded with Glide. Taps on a row and on its delete image both go to one
 * OnItemActionListener, which gets the row's position at tap time and decides what to do. The
 * adapter itself never changes the list.
 */
package app.common.core.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.GenericViewHolder;

import java.util.ArrayList;

/**
 * Rows of downloaded videos: thumbnail and name open the video, the bin deletes it.
 */
public class VideoAdapter extends RecyclerView.Adapter<GenericViewHolder<View>> {
    /**
     * Callbacks for the two row actions. The position is the one the adapter reports at the moment
     * of the tap.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        /**
         * Also receives the tapped delete image itself.
         */
        void onDeleteClick(int position, ImageView deleteView);
    }

    private final Context context;
    /**
     * Kept by reference, so changes the owner makes to this list show once it notifies the
     * adapter.
     */
    private final ArrayList<ModelVideo> videos;
    private OnItemActionListener listener;

    public VideoAdapter(Context context, ArrayList<ModelVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Must be set before any row is tapped, since both click handlers call the listener without
     * checking for null.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GenericViewHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder<>(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final GenericViewHolder<View> holder, int position) {
        ModelVideo video = videos.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(video.getName());
        Glide.with(context).load(video.getThumb()).into((ImageView) holder.itemView.findViewById(R.id.thumb));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time. This way
                // the callback gets the row's current place even after rows above it were removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        final ImageView delete = holder.itemView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(holder.getAdapterPosition(), delete);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
