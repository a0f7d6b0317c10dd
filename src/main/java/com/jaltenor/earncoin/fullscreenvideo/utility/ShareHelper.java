package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.model.JokesListModel.JokesItem;
import com.jaltenor.earncoin.fullscreenvideo.model.dp_list.DpItem;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    private static final String VIDEOSTATUS_DIR_PATH = "Video" + File.separator + "Video Status";

    /**
     * Computes the local file path for a video without creating the file: the last six characters
     * before the URL's final dot, plus the extension, are appended to the item name. Example:
     * getVideo() "clips/abcdef123456.mp4" has its last dot at index 18, so substring(12) gives
     * "123456.mp4", and name "Sunset" yields "Sunset123456.mp4" in the app folder. Fewer than six
     * characters before the dot, or no dot at all (index -1 becomes -7), makes substring throw
     * StringIndexOutOfBoundsException. Returns null when getAppFolder cannot create the folder.
     */
    public static File buildVideoFile(ModelVideo video) {
        String videoStatus = video.getVideo();
        String videoFileName = videoStatus.substring(videoStatus.lastIndexOf(".") - 6);
        Log.d("tag", "file name :: " + videoFileName);
        // Slashes in the item name would otherwise add directory levels to the path, so toFileName
        // flattens them into one segment.
        String fileName = toFileName(video.getName() + videoFileName);
        File storageDir = ShareHelper.getAppFolder("video");
        if (storageDir != null) {
            return new File(storageDir, fileName);
        } else {
            return null;
        }
    }

    /**
     * Applies the buildVideoFile naming rule to the joke's image URL; the result lands in the same
     * directory, because getAppFolder maps "jokes" to the same folder as "video".
     */
    public static File buildJokesFile(JokesItem jokesItem) {
        String jokeStatus = jokesItem.getImage();
        String jokeFileName = jokeStatus.substring(jokeStatus.lastIndexOf(".") - 6);
        Log.d("tag", " dp file name :: " + jokeFileName);
        String fileName = toFileName(jokesItem.getName() + jokeFileName);
        File storageDir = ShareHelper.getAppFolder("jokes");
        if (storageDir != null) {
            return new File(storageDir, fileName);
        } else {
            return null;
        }
    }

    /**
     * Applies the same naming rule to a dp image URL; items with equal names and equal
     * six-character URL tails map to one path.
     */
    public static File buildDpFile(DpItem dpItem) {
        String dpStatus = dpItem.getImage();
        String dpFileName = dpStatus.substring(dpStatus.lastIndexOf(".") - 6);
        Log.d("tag", " dp file name :: " + dpFileName);
        String fileName = toFileName(dpItem.getName() + dpFileName);
        File storageDir = ShareHelper.getAppFolder("dp");
        if (storageDir != null) {
            return new File(storageDir, fileName);
        } else {
            return null;
        }
    }

    /**
     * Replaces both slash kinds with underscores so the name stays a single path segment, and
     * prefixes "." or ".." with an underscore because those names mean the current or parent
     * directory. Example: a/b\c becomes a_b_c, and ".." becomes "_..". Only those two exact names
     * are special-cased; any other dots pass through unchanged.
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = "_" + fileName;
        }
        return fileName;
    }

    /**
     * Asks the media scanner to index the file so galleries and other apps can see it; the null
     * MIME type lets the scanner infer the type from the extension. The call returns at once and
     * the listener runs later on a scanner thread, so the share that follows does not wait for the
     * scan. In the callback, uri is null if the scan failed.
     */
    public static void scanMediaFile(Context context, File file) {
        MediaScannerConnection.scanFile(context,
                new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Posts the toast to the activity's main thread, so callers on any thread can use it; the
     * activity must be non-null.
     */
    static void showToastOnUiThread(final Activity context, final String message) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resolves the theme's borderless ripple background on API 21 and later, and the bordered
     * selectable background below that. getResourceId returns 0 when the theme leaves the
     * attribute unset, so callers must be ready for 0. recycle returns the TypedArray to the
     * framework pool and has to come after the read.
     */
    public static int getBorderlessBackgroundId(Context context) {
        final int apiVersion = Build.VERSION.SDK_INT;
        final int[] attrs;
        if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            attrs = new int[] { R.attr.selectableItemBackgroundBorderless };
        } else {
            attrs = new int[] { R.attr.selectableItemBackground };
        }

        TypedArray ta = context.obtainStyledAttributes(attrs);
        int backgroundResId = ta.getResourceId(0, 0);
        ta.recycle();
        return backgroundResId;
    }

    /**
     * Does the same lookup as getBorderlessBackgroundId, but always for the bordered selectable
     * background; returns 0 if the theme does not set it.
     */
    public static int getSelectableBackgroundId(Context context) {
        final int[] attrs = new int[] { R.attr.selectableItemBackground };
        TypedArray ta = context.obtainStyledAttributes(attrs);
        int backgroundResId = ta.getResourceId(0, 0);
        ta.recycle();
        return backgroundResId;
    }

    /**
     * Scales by densityDpi/160, because 160 dpi is the baseline at which 1 dp equals 1 px.
     * Example: densityDpi 480 gives a factor of 3.0, so 16 dp is 48 px; at 420 dpi the factor is
     * 2.625, and 10 dp gives 26.25, which the cast truncates to 26.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.densityDpi / 160f));
        return px;
    }

    // Returns the app's storage folder, creating it when missing; null if it cannot be created
    public static File getAppFolder(String caseStringName) {
        File storageDir = null;
        // The names video, dp and jokes all resolve to the same Earn Money folder at the root of
        // external storage, so every built file shares one directory.
        if (caseStringName.equals("video")) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File dir = new File(extStorageDirectory + "/Earn Money/");
            storageDir = dir;
        }
        if (caseStringName.equals("dp")) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File dir = new File(extStorageDirectory + "/Earn Money/");
            storageDir = dir;
        }
        if (caseStringName.equals("jokes")) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File dir = new File(extStorageDirectory + "/Earn Money/");
            storageDir = dir;
        }
        // mkdirs also creates any missing parent directories. If creation fails, null is returned
        // and the share methods stop with a toast.
        if(!storageDir.exists() && !storageDir.isDirectory()){
            if (storageDir.mkdirs()) {
                Log.i("CreateDir", "App dir created");
            } else {
                Log.w("CreateDir", "Unable to create app dir!");
                storageDir = null;
            }
        } else {
            Log.i("CreateDir", "App dir already exists");
        }
        return storageDir;
    }

    /**
     * Returns false for a null context. Otherwise it reports whether an active default network
     * exists and is connected; getActiveNetworkInfo returns null when there is no default network,
     * which also yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean status = false;

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr.getActiveNetworkInfo() != null
                && connMgr.getActiveNetworkInfo().isConnected()) {
            status = true;
        } else {
            status = false;
        }

        return status;
    }

    private static void shareVideoToFacebook(Activity activity, Uri uriToStream, String subject, String text) {
        Intent intent = null;
        String packageNameStr = null;
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (isPackageInstalled(activity, "com.facebook.katana")) {
            final PackageManager pm = activity.getPackageManager();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("video/*");

            List<ResolveInfo> appsList = pm.queryIntentActivities(sharingIntent, 0);
            for (int i = 0; i < appsList.size(); i++) {
                ResolveInfo info = appsList.get(i);
                packageNameStr = info.activityInfo.packageName;
                Log.i("Package Name", packageNameStr);

                // The check uses contains rather than equals, so any package whose name includes
                // this string also matches.
                if (packageNameStr.contains("com.facebook.katana")) {
                    intent = new Intent();
                    // Setting the component makes the intent explicit to that one activity;
                    // setPackage repeats the same restriction.
                    intent.setComponent(new ComponentName(packageNameStr, info.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uriToStream);
                    intent.setPackage(packageNameStr);
                    targetedShareIntents.add(intent);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                // The first collected intent becomes the chooser's main target, and any others
                // are offered through EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[] {}));
                activity.startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }

        } else {
            showToastOnUiThread(activity, "Install Facebook First");
        }
    }

    private static void shareImageToFacebook(Activity activity, Uri uriToStream, String subject, String text) {
        Intent intent = null;
        String packageNameStr = null;
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (isPackageInstalled(activity, "com.facebook.katana")) {
            final PackageManager pm = activity.getPackageManager();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");

            List<ResolveInfo> appsList = pm.queryIntentActivities(sharingIntent, 0);
            for (int i = 0; i < appsList.size(); i++) {
                ResolveInfo info = appsList.get(i);
                packageNameStr = info.activityInfo.packageName;
                Log.i("Package Name", packageNameStr);

                if (packageNameStr.contains("com.facebook.katana")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageNameStr, info.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uriToStream);
                    intent.setPackage(packageNameStr);
                    targetedShareIntents.add(intent);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[] {}));
                activity.startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }


        } else {
            showToastOnUiThread(activity, "Install Facebook First");
        }

    }

    private static void shareVideoToHike(Activity activity, Uri uriToStream, String subject, String text, String type) {
        Intent intent = null;
        String packageNameStr = null;
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (isPackageInstalled(activity, "com.bsb.hike")) {
            final PackageManager pm = activity.getPackageManager();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(type);

            List<ResolveInfo> appsList = pm.queryIntentActivities(sharingIntent, 0);
            for (int i = 0; i < appsList.size(); i++) {
                ResolveInfo info = appsList.get(i);
                packageNameStr = info.activityInfo.packageName;
                Log.i("Package Name", packageNameStr);

                if (packageNameStr.contains("com.bsb.hike")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageNameStr, info.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType(type);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uriToStream);
                    intent.setPackage(packageNameStr);
                    targetedShareIntents.add(intent);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[] {}));
                activity.startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }

        } else {
            showToastOnUiThread(activity, "Install Hike First");
        }
    }

    /**
     * Works like shareVideoToHike but filters on com.facebook.orca and shows its own toast when
     * that package is missing.
     */
    private static void shareVideoToMessenger(Activity activity, Uri uriToStream, String subject, String text, String type) {
        Intent intent = null;
        String packageNameStr = null;
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (isPackageInstalled(activity, "com.facebook.orca")) {
            final PackageManager pm = activity.getPackageManager();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(type);

            List<ResolveInfo> appsList = pm.queryIntentActivities(sharingIntent, 0);
            for (int i = 0; i < appsList.size(); i++) {
                ResolveInfo info = appsList.get(i);
                packageNameStr = info.activityInfo.packageName;
                Log.i("Package Name", packageNameStr);

                if (packageNameStr.contains("com.facebook.orca")) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageNameStr, info.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType(type);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uriToStream);
                    intent.setPackage(packageNameStr);
                    targetedShareIntents.add(intent);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }

        } else {
            showToastOnUiThread(activity, "Install Facebook Messenger First");
        }
    }

    /**
     * Detects installation by requesting the package's info: getPackageInfo throws
     * NameNotFoundException for an unknown package, and the catch prints a stack trace and returns
     * false. On Android 11 and later, packages hidden by the package-visibility rules also throw
     * here.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps each share mode to the package it targets: 1 com.whatsapp, 2 com.instagram.android, 3
     * com.facebook.katana, 4 com.bsb.hike, 5 com.facebook.orca. A missing package shows a toast
     * and returns false; modes 0 and 6, and any other value, need no package and return true. This
     * mapping must stay in step with the branches of shareVideo, shareDp and shareJokes.
     */
    public static boolean isAppInstalledFor(Activity ctx, int shareMode) {
        if (shareMode == 1) {
            if(!isPackageInstalled(ctx, "com.whatsapp")){
                showToastOnUiThread(ctx, "Install WhatsApp first");
                return false;
            }
        }
        if (shareMode == 2) {
            if(!isPackageInstalled(ctx, "com.instagram.android")){
                showToastOnUiThread(ctx, "Install Instagram first");
                return false;
            }
        }
        if (shareMode == 3) {
            if(!isPackageInstalled(ctx, "com.facebook.katana")){
                showToastOnUiThread(ctx, "Install Facebook first");
                return false;
            }
        }
        if (shareMode == 5) {
            if(!isPackageInstalled(ctx, "com.facebook.orca")){
                showToastOnUiThread(ctx, "Install Facebook Messenger first");
                return false;
            }
        }
        if (shareMode == 4) {
            if(!isPackageInstalled(ctx, "com.bsb.hike")){
                showToastOnUiThread(ctx, "Install Hike First");
                return false;
            }
        }
        return true;
    }

    /**
     * Shares or opens a video according to mode: 0 opens it in a viewer, 6 offers every app
     * through a chooser, 1 and 2 send straight to one package, and 3 to 5 go through the private
     * filter-and-chooser helpers. Any other mode only builds the path and scans it. Nothing in
     * this class writes the file; the path from buildVideoFile is shared as it is.
     */
    public static void shareVideo(Activity ctx, int shareMode, ModelVideo video) {
            Log.d("myReceiver", "shareFileCalled");
            File videoFile = ShareHelper.buildVideoFile(video);
            if (videoFile == null) {
                showToastOnUiThread(ctx, "Unable to create app dir!");
                return;
            }
            // The scan is started before the intent is sent, but nothing waits for it to finish.
            ShareHelper.scanMediaFile(ctx, videoFile);
            Uri uriToStream = null;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                uriToStream = Uri.parse("file://" + videoFile.getAbsolutePath());
            } else {
                uriToStream = FileProvider.getUriForFile(ctx,
                        "com.jaltenor.earncoin.fullscreenvideo.provider", videoFile);
            }
            if (shareMode == 0) {
                // The MIME type is fixed as video/mp4 whatever the file's extension, and the read
                // grant lets the viewer open the content URI; if no app handles it, the catch
                // shows a toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, uriToStream);
                intent.setDataAndType(uriToStream, "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToastOnUiThread(ctx, "Not any app found that handle Video");

                }
            }
            // Mode 6 is tested in a separate if after mode 0, so mode 0 runs only its own block
            // and then passes through this chain without matching any branch.
            if (shareMode == 6) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                share.putExtra(Intent.EXTRA_TEXT, video.getName() + "\n\nDownload Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
                share.putExtra(Intent.EXTRA_STREAM, uriToStream);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(Intent.createChooser(share, "Choose one..."));
            } else if (shareMode == 1) {
                // setPackage limits resolution to that one app, so no chooser appears; if the app
                // is missing, startActivity throws ActivityNotFoundException and the catch shows a
                // toast. setFlags replaces any earlier flags, so the read grant has to be added
                // after it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setPackage("com.whatsapp");
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                share.putExtra(Intent.EXTRA_TEXT, video.getName() + "\n\nDownload Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
                share.putExtra(Intent.EXTRA_STREAM, uriToStream);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    ctx.startActivity(share);
                } catch (ActivityNotFoundException e) {
                    showToastOnUiThread(ctx, "Install WhatsApp first");
                }
            } else if (shareMode == 2) {
                // Mode 2 works like mode 1 but targets com.instagram.android and sends only the
                // promotional text, without the item name.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Download Videos for WhatsApp status");
                share.putExtra(Intent.EXTRA_TEXT, "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
                share.putExtra(Intent.EXTRA_STREAM, uriToStream);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    ctx.startActivity(share);
                } catch (ActivityNotFoundException e) {
                    showToastOnUiThread(ctx, "Install Instagram first");
                }

            } else if (shareMode == 3) {
                // Modes 3 to 5 hand the URI to helpers that show their own toast when the target
                // package is absent.
                shareVideoToFacebook(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");

            } else if (shareMode == 4) {
                shareVideoToHike(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "video/*");

            } else if (shareMode == 5) {
                shareVideoToMessenger(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "video/*");

            }
    }

    public static void shareDp(Activity ctx, int shareMode, DpItem dpItem) {
        Log.d("myReceiver", "shareFileCalled");
        File videoFile = ShareHelper.buildDpFile(dpItem);
        if (videoFile == null) {
            showToastOnUiThread(ctx, "Unable to create app dir!");
            return;
        }
        ShareHelper.scanMediaFile(ctx, videoFile);
        Uri uriToStream = null;
        // Chooses between a file URI and a FileProvider URI by API level, as shareVideo does.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            uriToStream = Uri.parse("file://" + videoFile.getAbsolutePath());
        } else {
            uriToStream = FileProvider.getUriForFile(ctx,
                    "com.jaltenor.earncoin.fullscreenvideo.provider", videoFile);
        }
        if (shareMode == 0) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "Download Dp for All social media");
            share.putExtra(Intent.EXTRA_TEXT, dpItem.getName() + "\n\nDownload Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(Intent.createChooser(share, "Choose one..."));
        }
        if (shareMode == 6) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Download Dp for All social media\n\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(Intent.createChooser(share, "Choose one..."));
        } else if (shareMode == 1) {
            // Sends directly to com.whatsapp; a missing app surfaces as ActivityNotFoundException,
            // which the catch turns into a toast.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Download Dp for All social media\n\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                ctx.startActivity(share);
            } catch (ActivityNotFoundException e) {
                showToastOnUiThread(ctx, "Install WhatsApp first");
            }
        } else if (shareMode == 2) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                ctx.startActivity(share);
            } catch (ActivityNotFoundException e) {
                showToastOnUiThread(ctx, "Install Instagram first");
            }

        } else if (shareMode == 3) {
            shareImageToFacebook(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");

        } else if (shareMode == 4) {
            shareVideoToHike(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "image/*");

        } else if (shareMode == 5) {
            shareVideoToMessenger(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "image/*");

        }
    }

    /**
     * Follows the shareDp flow for a joke image built by buildJokesFile. In mode 0 the subject
     * carries the item name and the promotional text, while EXTRA_TEXT holds only the short line.
     */
    public static void shareJokes(Activity ctx, int shareMode, JokesItem jokesItem) {
        Log.d("myReceiver", "shareFileCalled");
        File videoFile = ShareHelper.buildJokesFile(jokesItem);
        if (videoFile == null) {
            showToastOnUiThread(ctx, "Unable to create app dir!");
            return;
        }
        ShareHelper.scanMediaFile(ctx, videoFile);
        Uri uriToStream = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            uriToStream = Uri.parse("file://" + videoFile.getAbsolutePath());
        } else {
            uriToStream = FileProvider.getUriForFile(ctx,
                    "com.jaltenor.earncoin.fullscreenvideo.provider", videoFile);
        }
        if (shareMode == 0) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, jokesItem.getName() + "\n\nDownload Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_TEXT, "Download Memes for All social media");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(Intent.createChooser(share, "Choose one..."));
        }
        // Modes 6, 1 and 2 all send the same short line with the link as text and set no subject.
        if (shareMode == 6) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Download Memes for All social media\n\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(Intent.createChooser(share, "Choose one..."));
        } else if (shareMode == 1) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Download Memes for All social media\n\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                ctx.startActivity(share);
            } catch (ActivityNotFoundException e) {
                showToastOnUiThread(ctx, "Install WhatsApp first");
            }
        } else if (shareMode == 2) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, "Download Memes for All social media\n\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");
            share.putExtra(Intent.EXTRA_STREAM, uriToStream);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                ctx.startActivity(share);
            } catch (ActivityNotFoundException e) {
                showToastOnUiThread(ctx, "Install Instagram first");
            }

        } else if (shareMode == 3) {
            shareImageToFacebook(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo");

        } else if (shareMode == 4) {
            shareVideoToHike(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "image/*");

        } else if (shareMode == 5) {
            shareVideoToMessenger(ctx, uriToStream, "Download Videos for WhatsApp status", "Download Watch Video &amp; Earn Money for Social Media status\nhttps://play.google.com/store/apps/details?id=com.jaltenor.earncoin.fullscreenvideo", "image/*");

        }
    }

    /**
     * Keeps at most the first three whitespace-separated words, joined by single spaces. Example:
     * "My  best holiday video" splits into four words and returns "My best holiday"; a title of
     * three or fewer words comes back unchanged, original spacing included. A leading space
     * produces an empty first word, so " a b c d" returns " a b".
     */
    public static String shortenTitle(String s) {
        String[] words = s.split("\\s+");
        if (words.length <= 3) {
            return s;
        } else {
            s = words[0];
            s = s + " " + words[1];
            s += " " + words[2];
        }
        return s;
    }

    /**
     * The method has an empty body and ignores its context, so calling it has no effect.
     */
    public static void doNothing(Context context) {
    }
}
