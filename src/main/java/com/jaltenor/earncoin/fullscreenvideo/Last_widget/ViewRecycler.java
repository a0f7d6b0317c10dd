/*
 * Removes wheel item views that fall outside a visible range from a layout and pools them for
 * reuse. Indices with no item on a non-cyclic wheel go to one pool and real items go to the other.
 * Callers take pooled views back in insertion order.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {

  private List<View> outOfRangeViews;
  private List<View> cachedViews;
  private Last_WheelView wheel;

  public ViewRecycler(Last_WheelView wheel) {
    this.wheel = wheel;
  }

  /**
   * Walks children alongside item indices starting at firstItem; removing a child doesn't advance
   * i because the next child shifts into its slot. Example: firstItem 3, range 5..9 and three
   * children means indices 3 and 4 are removed at i=0, so it returns 5.
   */
  public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
    int index = firstItem;

    for (int i = 0; i < layout.getChildCount();) {
      if (!range.contains(index)) {
        recycle(layout.getChildAt(i), index);
        layout.removeViewAt(i);
        if (i == 0) { // first item
          firstItem++;
        }
      } else {
        i++; // go to next item
      }
      index++;
    }
    return firstItem;
  }

  public View getOutOfRangeView() {
    return removeFirst(outOfRangeViews);
  }

  public View getCachedView() {
    return removeFirst(cachedViews);
  }

  public void clearAll() {
    if (cachedViews != null) {
      cachedViews.clear();
    }
    if (outOfRangeViews != null) {
      outOfRangeViews.clear();
    }
  }

  /**
   * Creates the list on first use, so the caller must store the returned list.
   */
  private List<View> addToList(View view, List<View> list) {
    if (list == null) {
      list = new LinkedList<>();
    }
    list.add(view);
    return list;
  }

  private void recycle(View view, int itemIndex) {
    int count = wheel.getViewAdapter().getItemCount();
    // Only a non-cyclic wheel sends indices outside 0..count-1 to the out-of-range pool; on a
    // cyclic wheel every view goes to the cached pool.
    if ((itemIndex < 0 || itemIndex >= count) && !wheel.isCyclic()) {
      outOfRangeViews = addToList(view, outOfRangeViews);
    } else {
      while (itemIndex < 0) {
        itemIndex += count;
      }
      itemIndex = itemIndex % count;
      cachedViews = addToList(view, cachedViews);
    }
  }

  /**
   * Returns null when the pool is empty or was never created.
   */
  private View removeFirst(List<View> list) {
    if (list != null && list.size() > 0) {
      View view = list.get(0);
      list.remove(0);
      return view;
    }
    return null;
  }
}
