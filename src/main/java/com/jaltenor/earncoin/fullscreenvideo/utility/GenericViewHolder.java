/*
 * Wraps any View subtype as a RecyclerView.ViewHolder, with the constructor's item view typed by
 * V.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GenericViewHolder<V extends View> extends RecyclerView.ViewHolder {
    public GenericViewHolder(V itemView) {
        super(itemView);
    }
}
