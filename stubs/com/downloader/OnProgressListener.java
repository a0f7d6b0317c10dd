// Stand-in for PRDownloader, which is not served here.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
