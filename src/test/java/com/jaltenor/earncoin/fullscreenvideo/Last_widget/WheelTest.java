/*
 * Checks Last_WheelView's current-item rules with a five-item adapter. It also checks how
 * ViewRecycler splits a layout's children into kept views and cached ones for a given ItemRange.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.modules.app.core.wheel.BaseWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    private final Last_WheelView wheel = new Last_WheelView(RuntimeEnvironment.getApplication(), null);

    {
        // An instance initializer runs for each test, so every test gets its own wheel already
        // holding the five-item adapter.
        wheel.setViewAdapter(new BaseWheelAdapter() {
            @Override
            public int getItemCount() {
                return 5;
            }

            @Override
            public View getItemView(int index, View convertView, ViewGroup parent) {
                return convertView != null ? convertView : new View(parent.getContext());
            }
        });
    }

    @Test
    public void cyclicWheelWrapsAndPlainWheelIgnoresOutOfRange() {
        // When the wheel is not cyclic, index 7 lies outside 0 to 4 and is ignored, leaving item
        // 0.
        wheel.setCurrentItem(7);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(3);
        assertEquals(3, wheel.getCurrentItem());
        wheel.setCyclic(true);
        // Once cyclic, indexes wrap modulo the count of five: 7 becomes 2 and -1 becomes 4.
        wheel.setCurrentItem(7);
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(-1);
        assertEquals(4, wheel.getCurrentItem());
    }

    @Test
    public void recyclerKeepsInRangeViewsAndSortsTheRest() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        View[] views = new View[4];
        for (int i = 0; i < views.length; i++) {
            layout.addView(views[i] = new View(RuntimeEnvironment.getApplication()));
        }
        ViewRecycler recycler = new ViewRecycler(wheel);
        // the children stand for items -1, 0, 1 and 2; items 1 and 2 stay
        assertEquals(1, recycler.recycleItems(layout, -1, new ItemRange(1, 2)));
        assertEquals(2, layout.getChildCount());
        assertSame(views[2], layout.getChildAt(0));
        assertSame(views[0], recycler.getOutOfRangeView());
        assertSame(views[1], recycler.getCachedView());
        assertNull(recycler.getCachedView());
    }
}
