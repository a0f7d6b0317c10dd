/*
 * Callback interface receiving integer progress updates and a finish notification.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

public interface ActionListener {
    void onProgress(int progress);

    void onFinished();
}
