/*
 * Drives the download flow under Robolectric against a local stub HTTP server. The tests cover
 * starting a download from the video detail screen, the record and file it leaves, the
 * notification whose tap opens the file through FileOpenReceiver, cancellation and failure, and
 * listing, opening and deleting downloads on the two download screens. Each test gets a fresh stub
 * server and the write-storage permission in start. downloaded() seeds an empty file and a
 * DownloadStore record, so the list tests need no network.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_download.MyDownload;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_download.VideoDownload;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.DownloadStore;
import com.jaltenor.earncoin.fullscreenvideo.utility.FileOpenReceiver;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;
import com.jaltenor.earncoin.fullscreenvideo.utility.VideoCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import stub.api.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The Robolectric application context, so DownloadStore instances made here and by the screens
     * work on the same application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubApiServer server;

    @Before
    public void start() throws Exception {
        TestSupport.forgetFileProviderRoots();
        server = TestSupport.startStubApi();
        // Granted for every test, so any storage-permission check in the screens under test
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Stops each test's server after the test so its port is released.
        server.stop();
    }

    private ModelVideo served() {
        // Points at the stub server's /files path on the port it has now; id 101 is the key that
        // the later record lookups and the notification id use.
        return new ModelVideo(101, "Funny clip 1", "http://127.0.0.1:" + server.port() + "/files/clip_a10065.mp4", "", "10100");
    }

    private ModelVideo downloaded() throws Exception {
        ModelVideo video = served();
        // Creates an empty file at the path the app derives for this video, so the file exists
        // without fetching anything.
        new FileOutputStream(ShareHelper.buildVideoFile(video)).close();
        new DownloadStore(context).addDownloadedVideo(video);
        return video;
    }

    @Test
    public void detailDownloadsRecordsAndNotifiesAndTheNotificationOpensTheFile() throws Exception {
        ModelVideo video = served();
        ActivityVideoDetail activity = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("VideoListData", video)).setup().get();
        activity.findViewById(R.id.video_detail_iv_download).performClick();
        // The progress layout is visible right after the click, while the download is still
        // running in the background.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());
        // waitFor polls until the download keyed "101" is no longer active, and the assert fails
        // if it never finishes.
        assertTrue(TestSupport.waitFor(() -> !VideoCacheManager.isDownloading("101")));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(4108, ShareHelper.buildVideoFile(video).length());
        // The record is looked up by video id in table fav_video, column video_id.
        assertTrue(new DownloadStore(context).isRecordExists("101", "fav_video", "video_id"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the video's id, 101.
        Notification notification = shadowOf(manager).getNotification(101);
        // The intent saved inside the content PendingIntent is what a tap on the notification
        // would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FileOpenReceiver.class.getName(), tap.getComponent().getClassName());
        // The receiver is called directly with the tap intent instead of through a real broadcast.
        new FileOpenReceiver().onReceive(context, tap);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(ShareHelper.buildVideoFile(video)), open.getData());
        assertEquals("video/mp4", open.getType());
        assertNull(shadowOf(manager).getNotification(101));
    }

    @Test
    public void aCancelledOrFailedDownloadEndsItsProgressAndLeavesNoFile() throws Exception {
        // A ServerSocket on port 0 takes a free port but never accepts or answers, so the download
        // stays in progress until it is cancelled; try-with-resources closes the socket
        // afterwards.
        try (ServerSocket silent = new ServerSocket(0)) {
            ModelVideo video = new ModelVideo(7, "Slow", "http://127.0.0.1:" + silent.getLocalPort() + "/slow_abcdef.mp4", "", "");
            ActivityVideoDetail activity = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("VideoListData", video)).setup().get();
            activity.findViewById(R.id.video_detail_iv_download).performClick();
            // Still downloading right after the click, because the silent server never replies.
            assertTrue(VideoCacheManager.isDownloading("7"));
            activity.findViewById(R.id.imgCancelDownload).performClick();
            assertFalse(VideoCacheManager.isDownloading("7"));
            assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
            // Cancelling must leave no partial file behind.
            assertFalse(ShareHelper.buildVideoFile(video).exists());
        }
        // The stub server has no file at this path, so this download is expected to fail rather
        // than hang.
        ModelVideo missing = new ModelVideo(8, "Missing", "http://127.0.0.1:" + server.port() + "/files/missing_abcdef.mp4", "", "");
        ActivityVideoDetail activity = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("VideoListData", missing)).setup().get();
        activity.findViewById(R.id.video_detail_iv_download).performClick();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.layoutProgress).getVisibility() == View.GONE));
        ImageView download = activity.findViewById(R.id.video_detail_iv_download);
        // After the failure the download icon must be back to ic_download, checked by the resource
        // the drawable was created from.
        assertEquals(R.mipmap.ic_download, shadowOf(download.getDrawable()).getCreatedFromResId());
        assertFalse(new DownloadStore(context).isRecordExists("8", "fav_video", "video_id"));
    }

    @Test
    public void fileOpenReceiverOpensActionSixAsAudio() throws Exception {
        ModelVideo video = downloaded();
        new FileOpenReceiver().onReceive(context, new Intent().putExtra("model_video", video).putExtra("id", 3).putExtra("action", 6));
        assertEquals("audio/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void videoDownloadListsOpensAndDeletesDownloads() throws Exception {
        ModelVideo video = downloaded();
        VideoDownload activity = Robolectric.setupActivity(VideoDownload.class);
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideo);
        // The list fills asynchronously, so the test waits for the first row before reading it.
        assertTrue(TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Funny clip 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        assertEquals(ActivityVideoDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.delete).performClick();
        // Confirms the delete dialog's positive button, then idles the main looper so that posted
        // work runs before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new DownloadStore(context).isRecordExists("101", "fav_video", "video_id"));
        assertFalse(ShareHelper.buildVideoFile(video).exists());
        // With its only download removed, the screen shows its empty message.
        assertEquals("You have no downloads", ((TextView) activity.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void myDownloadsListsTheDownloadedVideosOrSaysThereAreNone() throws Exception {
        // Opened before any download exists, to check the empty message; the wait covers a message
        // that appears asynchronously.
        MyDownload empty = Robolectric.setupActivity(MyDownload.class);
        TextView message = empty.findViewById(R.id.txtMessage);
        assertTrue(TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE));
        // This wording differs from the empty text VideoDownload shows.
        assertEquals("You have no Downloads !!", message.getText().toString());

        // Seeds one download, then opens a new activity so the list is built with it.
        downloaded();
        MyDownload activity = Robolectric.setupActivity(MyDownload.class);
        RecyclerView list = activity.findViewById(R.id.data);
        assertTrue(TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail intent carries the whole ModelVideo as a Serializable extra.
        assertEquals(101, ((ModelVideo) detail.getSerializableExtra("VideoListData")).getId());
    }
}
