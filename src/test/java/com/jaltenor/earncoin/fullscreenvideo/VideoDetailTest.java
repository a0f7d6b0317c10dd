/*
 * Tests the video detail screen under Robolectric. The screen helper grants storage write
 * permission, passes the video as the "VideoListData" extra and sets the activity up. Tests then
 * fire the player's prepared callback, advance the looper clock and click the toolbar icons. They
 * read points, preferences, toasts, sensor listeners and started intents. FileProvider's cached
 * roots are cleared before each test so shares resolve against the current test's storage.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.jaltenor.earncoin.fullscreenvideo.Last_widget.AppPrefs;
import com.jaltenor.earncoin.fullscreenvideo.activity.video_detail.ActivityVideoDetail;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.DownloadStore;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * The URL's base name clip_a10069 gives the saved name "Sad clip 1" plus "a10069". The id 105
     * is looked up as the string "105" in the favourite table.
     */
    static final ModelVideo VIDEO = new ModelVideo(105, "Sad clip 1", "http://127.0.0.1:9/files/clip_a10069.mp4", "http://127.0.0.1:9/files/category_sad.png", "10500");

    static ActivityController<ActivityVideoDetail> screen(ModelVideo video) {
        // Granted before setup so the screen starts with storage access. The permission test
        // builds its own screen without this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("VideoListData", video);
        return Robolectric.buildActivity(ActivityVideoDetail.class, intent).setup();
    }

    static ActivityVideoDetail open() {
        return screen(VIDEO).get();
    }

    @Test
    public void onceThePlayerIsPreparedTheVideoPlaysAndTenCoinsFollowAfterFifteenSeconds() {
        ActivityVideoDetail activity = open();
        android.widget.VideoView player = activity.findViewById(R.id.video_view);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());
        // At 14 seconds nothing is paid. Two more seconds cross the 15-second mark, and 10 coins
        // land in AppPrefs points, in the default preferences' reward_coins and in a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("00", AppPrefs.getPoints());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10", AppPrefs.getPoints());
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(activity).getInt("reward_coins", 0));
        assertEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeFifteenSecondsEarnsNothingAndLetsTheSensorGo() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen is built, so the activity has a sensor to
        // register its one listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ActivityVideoDetail> screen = screen(VIDEO);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        shadowOf((android.widget.VideoView) screen.get().findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Leaving at 5 seconds and then letting 15 more pass must pay nothing and unregister the
        // listener.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("00", AppPrefs.getPoints());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void aSpaceOrAnEscapeInTheFileNameStreamsAsPercentTwenty() {
        // A raw space and an already escaped %20 both stream as %20, so an existing escape is not
        // encoded a second time.
        for (String name : new String[]{"clip a10069.mp4", "clip%20a10069.mp4"}) {
            ModelVideo video = new ModelVideo(106, "Sad clip 2", "http://127.0.0.1:9/files/" + name, VIDEO.getThumb(), "1");
            android.widget.VideoView player = screen(video).get().findViewById(R.id.video_view);
            assertEquals("http://127.0.0.1:9/files/clip%20a10069.mp4", shadowOf(player).getVideoURIString());
        }
    }

    @Test
    public void storageIsAskedForFirstAndThenSentToTheAppSettings() {
        Intent intent = new Intent().putExtra("VideoListData", VIDEO);
        // Built without the grant, so the first download tap asks for storage permission.
        ActivityVideoDetail activity = Robolectric.buildActivity(ActivityVideoDetail.class, intent).setup().get();
        activity.findViewById(R.id.video_detail_iv_download).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After that request, a second tap shows a dialog whose positive button opens the app's
        // details in Settings.
        activity.findViewById(R.id.video_detail_iv_download).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void favouriteButtonTogglesTheRecord() {
        ActivityVideoDetail activity = open();
        // A second DownloadStore on the same context sees the records the screen writes, so each
        // tap can be checked by video id.
        DownloadStore store = new DownloadStore(activity);
        activity.findViewById(R.id.video_detail_iv_fav).performClick();
        assertTrue(store.isRecordExists("105", "Favorite_Video", "video_id"));
        assertEquals("Added To Favorite !!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.video_detail_iv_fav).performClick();
        assertFalse(store.isRecordExists("105", "Favorite_Video", "video_id"));
        assertEquals("Removed From Favorite !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsADownloadedFileAndAMissingAppIsNamed() throws Exception {
        new FileOutputStream(ShareHelper.buildVideoFile(VIDEO)).close();
        ActivityVideoDetail activity = open();
        // No WhatsApp package is installed here, so that button only names the missing app in a
        // toast.
        activity.findViewById(R.id.video_detail_iv_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.video_detail_iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Sad%20clip%201a10069.mp4"));
    }
}
