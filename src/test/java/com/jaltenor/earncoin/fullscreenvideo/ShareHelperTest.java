/*
 * Tests ShareHelper's file naming and its share paths under Robolectric. Files for videos,
 * pictures and jokes are built in "Earn Money" under external storage. Sharing an existing file
 * starts an activity: usually a chooser wrapping a send, but a viewer for video mode 0. Package
 * entries added through install change which targets the chooser holds. FileProvider's cached
 * roots are cleared before each test because every test has its own storage directory.
 */
package com.jaltenor.earncoin.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * A field initializer, so each test gets a fresh started activity to share from.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void fileNamesJoinTheItemNameAndTheUrlsLastSixCharactersInTheAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Earn Money");
        // The name is the item name plus the last six characters of the URL's base name. "Song"
        // and "clip_ab12cd" give "Songab12cd.mp4". For "a/b" the slash becomes an underscore, and
        // "x123456" contributes "123456".
        assertEquals(new File(folder, "Songab12cd.mp4"), ShareHelper.buildVideoFile(new ModelVideo(1, "Song", "http://h/clip_ab12cd.mp4", "", "")));
        assertEquals(new File(folder, "a_b123456.png"), ShareHelper.buildDpFile(new DpItem("a/b", "http://h/x123456.png")));
        // Building a file also creates the folder.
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
        // Unlike video mode 0, jokes in mode 0 still go out as a send, with a subject that starts
        // with the item name and a newline.
        ShareHelper.shareJokes(activity, 0, joke);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Pun\n"));
    }

    @Test
    public void shareVideoModeZeroOpensItInAViewer() throws Exception {
        ModelVideo video = new ModelVideo(2, "Clip", "http://h/clip_0f0f0f.mp4", "", "");
        new FileOutputStream(ShareHelper.buildVideoFile(video)).close();
        // For a video, mode 0 opens a video/mp4 viewer directly instead of a chooser.
        ShareHelper.shareVideo(activity, 0, video);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void onApi25TheVideoGoesOutThroughTheFileProvider() throws Exception {
        ModelVideo video = new ModelVideo(3, "Clip", "http://h/clip_1a2b3c.mp4", "", "");
        new FileOutputStream(ShareHelper.buildVideoFile(video)).close();
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT forced to 25, the stream must be a content URI from FileProvider. The
        // finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            ShareHelper.shareVideo(activity, 6, video);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void withNoAppFolderAShareSaysSoAndSendsNothing() throws Exception {
        File notAFolder = File.createTempFile("storage", ".txt");
        notAFolder.deleteOnExit();
        // Storage is pointed below a regular file, so the app folder cannot be created.
        ShadowEnvironment.setExternalStorageDirectory(new File(notAFolder, "sdcard").toPath());
        ShareHelper.shareVideo(activity, 6, new ModelVideo(4, "Clip", "http://h/clip_4d5e6f.mp4", "", ""));
        // The looper is idled first so that any posted toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to create app dir!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Installs the package with one share activity for the type per name given. */
    private static void install(String packageName, String type, String... activities) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package itself; the loop then builds one ResolveInfo per activity name for
        // it.
        packages.installPackage(info);
        List<ResolveInfo> found = new ArrayList<>();
        for (String name : activities) {
            ResolveInfo share = new ResolveInfo();
            share.activityInfo = new ActivityInfo();
            share.activityInfo.packageName = packageName;
            share.activityInfo.name = name;
            found.add(share);
        }
        // The entries answer a send intent of exactly this action and type, so each test passes
        // the type its share uses.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), found);
    }

    @Test
    public void twoFacebookShareScreensAreOfferedInOneChooser() throws Exception {
        install("com.facebook.katana", "video/*", "Composer", "Stories");
        ModelVideo video = new ModelVideo(5, "Clip", "http://h/clip_777777.mp4", "", "");
        new FileOutputStream(ShareHelper.buildVideoFile(video)).close();
        // In mode 3 with two Facebook share activities, the first becomes the chooser's target and
        // the second its single initial intent. Exactly one activity is started.
        ShareHelper.shareVideo(activity, 3, video);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Composer", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().getClassName());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDpGoesToMessengerAsAnImage() throws Exception {
        install("com.facebook.orca", "image/*", "Share");
        DpItem dp = new DpItem("Smile", "http://h/dp_888888.png");
        new FileOutputStream(ShareHelper.buildDpFile(dp)).close();
        ShareHelper.shareDp(activity, 5, dp);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        // A null context counts as offline, while Robolectric's application has a connected active
        // network by default.
        assertFalse(ShareHelper.isNetworkConnected(null));
        assertTrue(ShareHelper.isNetworkConnected(RuntimeEnvironment.getApplication()));
    }
}
