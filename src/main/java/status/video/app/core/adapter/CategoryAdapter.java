/*
 * Binds a list of DataItem to RecyclerView rows and picks the row kind from the item name. A name
 * equal to "AD" makes view type 1, which shows only the name text, hides the image and gets no
 * click handling. Any other item loads its image with Glide and, on a tap, reports its current
 * adapter position to the registered listener. Both kinds inflate the same row layout.
 */
package status.video.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.model.category_model.DataItem;
import com.jaltenor.earncoin.fullscreenvideo.utility.GenericViewHolder;

import java.util.ArrayList;

/**
 * Category grid cells (view type 2) with full-width "AD" rows (view type 1) among them.
 */
public class CategoryAdapter extends RecyclerView.Adapter<GenericViewHolder<View>> {
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    /**
     * Held as given and not copied, so changes the caller makes to this list show here once the
     * adapter is notified.
     */
    private final ArrayList<DataItem> items;
    private final Context context;
    /**
     * Must be set before the first tap on a category row, because the click handler calls it with
     * no null check.
     */
    private OnCategoryClickListener listener;

    public CategoryAdapter(ArrayList<DataItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // "AD".equals accepts a null name, and such an item counts as a category.
        return "AD".equals(items.get(position).getName()) ? 1 : 2;
    }

    @Override
    public GenericViewHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here: both kinds share row_category and differ only in what binding
        // does.
        return new GenericViewHolder<>(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final GenericViewHolder<View> holder, int position) {
        DataItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.getName());
        ImageView image = holder.itemView.findViewById(R.id.image);
        // View types get separate recycling pools, so a holder whose image is hidden here is only
        // reused for other AD rows, and the image never has to be made visible again.
        if (getItemViewType(position) == 1) {
            image.setVisibility(View.GONE);
            return;
        }
        Glide.with(context).load(item.getImage()).into(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens instead of being captured at bind
                // time, so it stays right after items move; during a layout change it can be
                // NO_POSITION (-1).
                listener.onCategoryClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
