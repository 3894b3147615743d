// Stand-in for the vincent file picker's AudioPickActivity (com.vincent.filepicker, not served here): picks audio in the system picker.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.vincent.filepicker.filter.entity.AudioFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for audio ("MaxNumber" more than 1 lets it pick several; the system picker has
 * no folder list or recorder) and answers with "ResultPickAudio": an AudioFile per picked file, copied into
 * the cache so that it has a path, with its length.
 */
public class AudioPickActivity extends Activity {
    private static final int REQ_CODE_PICK_AUDIO = 1;
    private int mMaxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxNumber = getIntent().getIntExtra("MaxNumber", 9);
        if (savedInstanceState != null) return;

        // The library's picker lists the device's audio in its own screen, but this stub hands the
        // choice to whichever app answers ACTION_GET_CONTENT, so which files can be picked depends
        // on that app.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxNumber > 1);
        startActivityForResult(intent, REQ_CODE_PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        ArrayList<AudioFile> picked = new ArrayList<>();
        File dir = new File(getCacheDir(), "audio");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The system picker sets no limit, so files past MaxNumber are dropped here in the
            // order returned, unlike the library's own list, which stops the selection at the
            // limit.
            if (picked.size() == mMaxNumber) break;
            File file = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            AudioFile audioFile = new AudioFile();
            audioFile.setPath(file.getAbsolutePath());
            audioFile.setDuration(duration(file));
            picked.add(audioFile);
        }

        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", picked));
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    /** Length in milliseconds, 0 when the file does not tell. */
    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0L : Long.parseLong(millis);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
