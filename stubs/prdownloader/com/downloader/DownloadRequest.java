// Stand-in for PRDownloader's DownloadRequest (com.mindorks.android:prdownloader, not served here): one download, run in the background.
package com.downloader;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Set<DownloadRequest> RUNNING = Collections.synchronizedSet(new HashSet<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private volatile boolean cancelled;
    private int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Downloads the URL into dirPath/fileName (written to a temporary file first) and tells the listener on
     * the main thread. Returns the download's id.
     */
    public int start(OnDownloadListener listener) {
        // Each start call takes the next number counting up from 1, unlike PRDownloader, which
        // derives the id from the url, directory and file name, so a repeated download of the same
        // target there gets the same id.
        id = NEXT_ID.getAndIncrement();
        RUNNING.add(this);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Error error = download();
            MAIN.post(() -> {
                RUNNING.remove(this);
                if (cancelled) return;
                if (error == null) listener.onDownloadComplete();
                else listener.onError(error);
            });
        });
        return id;
    }

    /** Null when the file is complete. */
    private Error download() {
        File dir = new File(dirPath);
        dir.mkdirs();
        File part = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return new Error();
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (cancelled) {
                part.delete();
                return null;
            }
            if (!part.renameTo(new File(dir, fileName))) {
                return new Error();
            }
            return null;
        } catch (IOException e) {
            part.delete();
            return new Error();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    static void cancel(int id) {
        synchronized (RUNNING) {
            for (DownloadRequest request : RUNNING) if (request.id == id) request.cancelled = true;
        }
    }

    static void cancelAll() {
        synchronized (RUNNING) {
            for (DownloadRequest request : RUNNING) request.cancelled = true;
            RUNNING.clear();
        }
    }
}
