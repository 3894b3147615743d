// Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader, not served here): a failed download.
package com.downloader;

public class Error {
    Error() {
    }
}
