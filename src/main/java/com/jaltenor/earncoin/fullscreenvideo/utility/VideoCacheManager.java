/*
 * Runs each video download on its own thread and reports back on the main thread through a
 * Handler. startDownload registers a Download under the video id and streams the file, posting
 * percentages to that Download's ActionListener. When the stream ends, the main thread drops the
 * entry, records a finished file in DownloadStore and posts a notification. The single
 * VideoCacheListener hears each start and end. cancelDownload drops the entry and sets the flag
 * the worker checks between reads; the worker then stops and deletes the partial file.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.app.AppController;
import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads videos into ShareHelper.buildVideoFile, one thread each, keyed by the video id. The
 * map and the listeners are used on the main thread only.
 */
public class VideoCacheManager {

    public interface VideoCacheListener {
        void onDownloadChanged(ModelVideo video);
    }

    /**
     * Per-download state: the progress listener a screen attaches, and the cancel flag. The flag
     * is volatile because the main thread sets it while the worker reads it.
     */
    public static class Download {
        private ActionListener listener;
        private volatile boolean cancelled;

        public void setListener(ActionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holds only downloads in progress. The worker never touches it directly, only through
     * runnables posted to the main thread.
     */
    private static final Map<String, Download> downloads = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One listener for all downloads; setting a new one replaces the old.
     */
    private static VideoCacheListener cacheListener;

    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, Download> getDownloads() {
        return downloads;
    }

    public static Download getDownload(String id) {
        return downloads.get(id);
    }

    public static boolean isDownloading(String id) {
        return downloads.containsKey(id);
    }

    public static void setDownloadListener(VideoCacheListener listener) {
        cacheListener = listener;
    }

    /**
     * The entry is removed at once, so isDownloading turns false immediately. The worker stops at
     * its next check.
     */
    public static void cancelDownload(String id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.cancelled = true;
        }
    }

    /**
     * When done, the video is recorded in the store's fav_video table and a notification offers to
     * open it; sourceId goes with the notification as its "action". The listener hears the end,
     * with or without the file, unless the download was cancelled.
     */
    public static void startDownload(final ModelVideo video, final int sourceId, final DownloadStore store) {
        final String id = String.valueOf(video.getId());
        final File file = ShareHelper.buildVideoFile(video);
        final Download download = new Download();
        // A second start for the same id replaces the entry. The older worker then finds another
        // Download there and leaves it alone.
        downloads.put(id, download);
        // Fires before the thread starts, so the listener already sees the video as downloading.
        changed(video);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    URLConnection connection = new URL(video.getVideo()).openConnection();
                    // This is -1 when the server gives no length.
                    long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long written = 0;
                        // The cancel flag is checked before every read, so a cancel ends the copy
                        // after the current chunk.
                        for (int n; !download.cancelled && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            written += n;
                            // Progress is a percentage of the announced length: 4 MB written out
                            // of 8 MB gives 50. With no length, it stays at 0.
                            final int progress = total > 0 ? (int) (written * 100 / total) : 0;
                            // Posted once per chunk. The listener is read on the main thread when
                            // the runnable runs, so a listener attached after the start still gets
                            // later updates.
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (download.listener != null) {
                                        download.listener.onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                    // Reached only when the copy ended without an exception. A cancel during the
                    // copy still leaves done false.
                    done = !download.cancelled;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean finished = done;
                if (!finished) {
                    // A failed or cancelled download leaves no partial file behind.
                    file.delete();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only this worker's own entry is removed, so a newer download of the same
                        // id keeps its place.
                        if (downloads.get(id) == download) {
                            downloads.remove(id);
                        }
                        if (finished) {
                            store.addDownloadedVideo(video);
                            notifyFinished(video, sourceId);
                        }
                        // A cancelled download ends without telling its own listener; the cache
                        // listener below still hears it.
                        if (!download.cancelled && download.listener != null) {
                            download.listener.onFinished();
                        }
                        changed(video);
                    }
                });
            }
        }).start();
    }

    private static void changed(ModelVideo video) {
        if (cacheListener != null) {
            cacheListener.onDownloadChanged(video);
        }
    }

    private static void notifyFinished(ModelVideo video, int sourceId) {
        Context context = AppController.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O on; creating an existing channel
            // again leaves it as it is.
            manager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, FileOpenReceiver.class)
                .putExtra("model_video", video)
                .putExtra("id", video.getId())
                .putExtra("action", sourceId);
        // The video id serves as the request code, so each video gets its own pending intent.
        // FLAG_UPDATE_CURRENT refreshes its extras when the same video is downloaded again.
        PendingIntent tap = PendingIntent.getBroadcast(context, video.getId(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "downloads")
                .setSmallIcon(R.mipmap.ic_download_complete)
                .setContentTitle(video.getName())
                .setContentText("Download complete")
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        // Using the video id as the notification id makes a repeat download replace the earlier
        // notification.
        manager.notify(video.getId(), notification);
    }
}
