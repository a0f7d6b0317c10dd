/*
 * Handles a broadcast carrying a serialized ModelVideo, a notification id and an action code. It
 * turns the video into a file through ShareHelper, launches a viewer for that file as audio or MP4
 * video, and cancels the notification with that id. When no file is built, nothing happens, not
 * even the cancel.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;

import java.io.File;

public class FileOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Collapses the status bar and system dialogs so they do not cover the launched player.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        ModelVideo data = (ModelVideo) intent.getSerializableExtra("model_video");
        // A missing id defaults to 0, so notification 0 is the one cancelled.
        int id = intent.getIntExtra("id", 0);
        int action = intent.getIntExtra("action", 0);

        File file = ShareHelper.buildVideoFile(data);
        if (file != null) {

            Uri uriToFile = Uri.fromFile(file);

            // action 6 opens the file as audio, anything else as video
            if (action == 6) {

                Intent webVideoIntent = new Intent(Intent.ACTION_VIEW, uriToFile);
                webVideoIntent.setDataAndType(uriToFile, "audio/*");
                // NEW_TASK is required because a receiver context has no activity task to start
                // into.
                webVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                webVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(webVideoIntent);
                } catch (ActivityNotFoundException e) {
                    // A missing viewer is only logged, and the notification is still cancelled
                    // afterwards.
                    e.printStackTrace();
                }
            } else {
                Intent webVideoIntent = new Intent(Intent.ACTION_VIEW, uriToFile);
                webVideoIntent.setDataAndType(uriToFile, "video/mp4");
                webVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                webVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(webVideoIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(id);
        }
    }
}
