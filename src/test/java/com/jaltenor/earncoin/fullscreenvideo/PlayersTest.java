/*
 * Exercises the two player screens under Robolectric. The download player must load the
 * "video_path" extra and start again at completion. The online player, fed by a local stub API,
 * must credit the reward after 15 seconds, download the clip to external storage, then share that
 * file. The stub server is stopped in a finally block whatever the test outcome.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_DownloadPlayActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_ui.Last_VideoPlayActivity;
import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

import stub.api.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    @Test
    public void downloadPlayStartsTheFileAndStartsItAgainAtItsEnd() {
        Intent intent = new Intent().putExtra("video_path", "/sdcard/Earn Money/clip.mp4");
        Last_DownloadPlayActivity activity = Robolectric.buildActivity(Last_DownloadPlayActivity.class, intent).setup().get();
        VideoView view = activity.findViewById(R.id.lst_videoView);
        ShadowVideoView player = shadowOf(view);
        assertEquals("/sdcard/Earn Money/clip.mp4", player.getVideoURIString());
        // Pausing first means the START state after the completion callback can only come from the
        // listener restarting playback.
        view.pause();
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void videoPlayCreditsAfterFifteenSecondsThenDownloadsAndShares() throws Exception {
        StubApiServer server = TestSupport.startStubApi();
        try {
            String url = "http://127.0.0.1:" + server.port() + "/files/clip_a10065.mp4";
            Intent intent = new Intent().putExtra("videoUrl", url).putExtra("thumbUrl", url.replace("clip_a10065.mp4", "category_funny.png"));
            ActivityController<Last_VideoPlayActivity> screen = Robolectric.buildActivity(Last_VideoPlayActivity.class, intent).setup();
            Last_VideoPlayActivity activity = screen.get();
            // The shadow player never prepares by itself, so the test fires the prepared callback.
            // Sixteen seconds of looper time then pass the 15-second mark.
            shadowOf((VideoView) activity.findViewById(R.id.lst_videoView)).getOnPreparedListener().onPrepared(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertEquals(AppPrefs.rewardPoints + " points credited to your wallet", ShadowToast.getTextOfLatestToast());
            assertEquals(Integer.parseInt(AppPrefs.rewardPoints), Integer.parseInt(AppPrefs.getPoints()));

            // Before any download, More only toasts a request to download first.
            activity.findViewById(R.id.lst_More).performClick();
            assertEquals("First Download Video", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.lst_Download).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lst_lindownloadprogress).getVisibility());
            // The URL's underscore becomes a space in the saved name, so clip_a10065.mp4 is stored
            // as "clip a10065.mp4" under "Earn Coin".
            File file = new File(Environment.getExternalStorageDirectory(), "Earn Coin/clip a10065.mp4");
            // The download runs off the main thread, so waitFor sleeps and idles the looper until
            // the completion toast appears or five seconds pass.
            assertTrue(TestSupport.waitFor(() -> "Download Completed.".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(4108, file.length());
            assertEquals("100%", ((TextView) activity.findViewById(R.id.tvPercentage)).getText().toString());
            // After the download, More opens a chooser whose inner intent streams the saved file's
            // path.
            activity.findViewById(R.id.lst_More).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(file.getAbsolutePath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            // Destroying the screen leaves the player in the stopped state.
            screen.destroy();
            assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) activity.findViewById(R.id.lst_videoView)).getCurrentVideoState());
        } finally {
            server.stop();
        }
    }
}
