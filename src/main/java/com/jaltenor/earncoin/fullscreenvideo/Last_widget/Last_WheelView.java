/*
 * A vertical column of item views inside a FrameLayout, kept to the visibleItems entries around
 * currentItem. Changing the adapter, the current item, the cyclic flag or the visible count
 * rebuilds the column through buildItems. buildItems hands views outside the new range to the
 * recycler and asks the adapter for the missing ones, passing cached views for reuse. scroll
 * animates currentItem step by step, so change listeners hear each step and scroll listeners hear
 * the start and end. A cyclic wheel wraps indexes by the item count, while a plain one fills
 * positions past either end with blank views.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import shared.modules.app.core.wheel.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items centred on the current one. Item views that leave the visible range go to a
 * ViewRecycler and are handed back to the adapter as convertView.
 */
public class Last_WheelView extends FrameLayout {

    /**
     * Called once for each actual change of currentItem, before the item views are rebuilt.
     */
    public interface OnWheelChangedListener {
        void onChanged(Last_WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Hears only animations started by scroll, not direct setCurrentItem calls.
     */
    public interface OnWheelScrollListener {
        void onScrollingStarted(Last_WheelView wheel);

        void onScrollingFinished(Last_WheelView wheel);
    }

    private final LinearLayout itemsLayout;
    private final ViewRecycler recycler = new ViewRecycler(this);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private BaseWheelAdapter viewAdapter;
    private int currentItem;
    /**
     * Raw index that the first child of itemsLayout stands for. It may be negative or past the
     * end, for blank or wrapped positions.
     */
    private int firstItem;
    private int visibleItems = 5;
    private boolean cyclic;

    public Last_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setViewAdapter(BaseWheelAdapter adapter) {
        viewAdapter = adapter;
        // The old views came from the previous adapter, so the cache and the layout are emptied
        // before building anew.
        recycler.clearAll();
        itemsLayout.removeAllViews();
        buildItems();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel wraps the index into its items; a plain wheel ignores an index outside them.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Java's % keeps the sign of the dividend, so adding count wraps negatives. With 10
            // items, -1 becomes ((-1 % 10) + 10) % 10 = 9, and 12 becomes 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Setting the same index again does nothing, so repeated animator values fire no listeners
        // and cause no rebuild.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            buildItems();
        }
    }

    public void setCyclic(boolean cyclic) {
        // Every item view goes back to the recycler first, since the range now maps to other items.
        firstItem = recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
        this.cyclic = cyclic;
        buildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * An even count puts the current item below the middle: with 4, the range starts two items
     * above it.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Moves the wheel by itemsToScroll items over time milliseconds, slowing down towards the end.
     */
    public void scroll(int itemsToScroll, int time) {
        // The start is captured once, so each animated value is an offset from the item that was
        // current when scroll began, not from the previous frame.
        final int start = currentItem;
        ValueAnimator animator = ValueAnimator.ofInt(0, itemsToScroll);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For a plain wheel, offsets that land past an end are ignored by setCurrentItem,
                // so the wheel stops at that end.
                setCurrentItem(start + (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(Last_WheelView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(Last_WheelView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * Keeps the item views of the range around the current item, recycling the rest.
     */
    private void buildItems() {
        if (viewAdapter == null) {
            return;
        }
        // The range is centred on currentItem by integer division: with current 7 and 5 visible,
        // it starts at 7 - 5/2 = 5.
        ItemRange range = new ItemRange(currentItem - visibleItems / 2, visibleItems);
        // The returned value becomes firstItem, the index that the first remaining child stands
        // for.
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        // With no view kept, building starts at the range's first index, so the append loop below
        // fills the whole range top to bottom.
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.getFirst();
        }
        // Kept views may start below the range's top, so each missing lower index is inserted at
        // position 0. For example, kept views for 6..8 with a range starting at 5 get item 5 on
        // top, and the next loop appends from 5 + 4 = 9.
        while (firstItem > range.getFirst()) {
            itemsLayout.addView(itemView(--firstItem), 0);
        }
        // Children stand for consecutive indexes from firstItem, so the next index to append is
        // firstItem plus the child count.
        for (int index = firstItem + itemsLayout.getChildCount(); index <= range.getLast(); index++) {
            itemsLayout.addView(itemView(index));
        }
    }

    private View itemView(int index) {
        int count = viewAdapter.getItemCount();
        if (cyclic) {
            // The adapter sees only wrapped indexes, while firstItem keeps the raw ones.
            return viewAdapter.getItemView(((index % count) + count) % count, recycler.getCachedView(), itemsLayout);
        }
        // Positions past either end get a blank view. The layout thus keeps one child per range
        // slot, and the current item keeps its place in the column.
        if (index < 0 || index >= count) {
            View empty = recycler.getOutOfRangeView();
            return empty != null ? empty : new View(getContext());
        }
        return viewAdapter.getItemView(index, recycler.getCachedView(), itemsLayout);
    }
}
