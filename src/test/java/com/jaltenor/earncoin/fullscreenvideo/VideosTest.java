/*
 * Runs the video screens under Robolectric against a stub API server that is started before each
 * test and stopped after it, so each test gets a fresh server. Each test sets up a screen, polls
 * with TestSupport.waitFor until the asynchronous load has shown data, then clicks a row and reads
 * the Intent that Robolectric recorded instead of launching it.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_list.ActivityVideoList;
import com.jaltenor.earncoin.fullscreenvideo.fragment.video.FragmentVideos;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.api.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startStubApi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void categoryGridFromTheServerWithAnAdRowBeforeTheTenthOpensItsList() throws Exception {
        // setupActivity runs create, start and resume, so the category request is already under
        // way when the grid is looked up.
        FragmentVideos activity = Robolectric.setupActivity(FragmentVideos.class);
        RecyclerView grid = activity.findViewById(R.id.data);
        // Eleven rows are expected, and rows 9 and 10 must report view types 1 and 2.
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11));
        assertEquals(1, grid.getAdapter().getItemViewType(9));
        assertEquals(2, grid.getAdapter().getItemViewType(10));
        // Row 1 must open the category with id 2 named Love; getNextStartedActivity returns the
        // recorded Intent, not a running activity.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideoList.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("CategoryId", 0));
        assertEquals("Love", list.getStringExtra("CategoryName"));
    }

    @Test
    public void withTheServerDownTheCategoryLoaderStillGoes() throws Exception {
        // Stopped before setup so the category request fails; the test needs only that the loader
        // layout still becomes GONE on that failure.
        server.stop();
        FragmentVideos activity = Robolectric.setupActivity(FragmentVideos.class);
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.loader_layout).getVisibility() == View.GONE));
    }

    @Test
    public void videoListShowsTheCategorysVideosAndOpensOne() throws Exception {
        Intent intent = new Intent().putExtra("CategoryId", 2).putExtra("CategoryName", "Love");
        // The extras go in through buildActivity so they are present when onCreate runs.
        ActivityVideoList activity = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.data);
        // Waits for a bound view holder as well as the count, because the next line reads row 0's
        // itemView and the count can be right before layout has run.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null));
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Love clip 1", first.getText().toString());
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), detail.getComponent().getClassName());
        // Both extras must hold the clicked video; the one under video_id is compared by its video
        // URL only.
        ModelVideo video = (ModelVideo) detail.getSerializableExtra("VideoListData");
        assertEquals(103, video.getId());
        assertEquals(video.getVideo(), ((ModelVideo) detail.getSerializableExtra("video_id")).getVideo());
    }

    @Test
    public void serverPagesFiltersAndSearchesTheVideos() throws Exception {
        ModelVideo[] found = new ModelVideo[1];
        int[] count = {-1};
        // Calls the list loader's singleton directly, with no screen; count starts at -1 so
        // waitFor can tell any reply, even an empty list, from none.
        com.jaltenor.earncoin.fullscreenvideo.activity.video_list.VideoListLoader.getInstance().fetch(model -> {
            count[0] = model.getData().size();
            found[0] = count[0] > 0 ? model.getData().get(0) : null;
        }, 2, "CLIP", "3", 1, "");
        assertTrue(TestSupport.waitFor(() -> count[0] >= 0));
        // Exactly one video must come back, and only the end of its URL is checked, so any host
        // prefix is accepted.
        assertEquals(1, count[0]);
        assertEquals("Sad clip 2", found[0].getName());
        assertTrue(found[0].getVideo().endsWith("/files/clip_a1006a.mp4"));
    }
}
