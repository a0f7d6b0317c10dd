package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.jaltenor.earncoin.fullscreenvideo.model.JokesListModel.JokesItem;
import com.jaltenor.earncoin.fullscreenvideo.model.dp_list.DpItem;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;
import com.jaltenor.earncoin.fullscreenvideo.utility.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void fileNamesJoinTheItemNameAndTheUrlsLastSixCharactersInTheAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Earn Money");
        assertEquals(new File(folder, "Songab12cd.mp4"), ShareHelper.buildVideoFile(new ModelVideo(1, "Song", "http://h/clip_ab12cd.mp4", "", "")));
        assertEquals(new File(folder, "a_b123456.png"), ShareHelper.buildDpFile(new DpItem("a/b", "http://h/x123456.png")));
        assertTrue(folder.isDirectory());
    }

    @Test
    public void shareDpAndJokesSendTheirImageThroughTheChooser() throws Exception {
        DpItem dp = new DpItem("Smile", "http://h/dp_a1b2c3.png");
        new FileOutputStream(ShareHelper.buildDpFile(dp)).close();
        ShareHelper.shareDp(activity, 6, dp);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Smilea1b2c3.png"));

        JokesItem joke = new JokesItem("Pun", "http://h/jk_d4e5f6.jpg");
        new FileOutputStream(ShareHelper.buildJokesFile(joke)).close();
        ShareHelper.shareJokes(activity, 0, joke);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Pun\n"));
    }

    @Test
    public void shareVideoModeZeroOpensItInAViewer() throws Exception {
        ModelVideo video = new ModelVideo(2, "Clip", "http://h/clip_0f0f0f.mp4", "", "");
        new FileOutputStream(ShareHelper.buildVideoFile(video)).close();
        ShareHelper.shareVideo(activity, 0, video);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        assertFalse(ShareHelper.isNetworkConnected(null));
        assertTrue(ShareHelper.isNetworkConnected(RuntimeEnvironment.getApplication()));
    }
}
