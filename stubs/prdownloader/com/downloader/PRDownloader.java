// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): downloads a URL into a file.
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download with this id; its listener hears nothing more. */
    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }

    /** Stops every download still running; their listeners hear nothing more. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
