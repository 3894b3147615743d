// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): downloads a URL into a file.
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops every download still running; their listeners hear nothing more. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
