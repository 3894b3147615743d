// Stand-in for PRDownloader's OnDownloadListener (com.mindorks.android:prdownloader, not served here): the end of a download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
