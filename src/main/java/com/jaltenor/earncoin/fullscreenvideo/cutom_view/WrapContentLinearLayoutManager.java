package com.jaltenor.earncoin.fullscreenvideo.cutom_view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager  extends LinearLayoutManager {

    /**
     * Lays out the children like the parent class, but ignores any error it throws.
     * @param recycler The Recycler to recycle.
     * @param state Any transient state.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any Throwable from the parent layout pass is swallowed without logging, so a failed pass
        // leaves the list as it was.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
        }
    }

    protected WrapContentLinearLayoutManager() {
        // Protected, so only subclasses or code in the same package can create it.
        super(null);
    }
}
