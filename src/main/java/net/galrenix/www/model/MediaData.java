/*
 * Holds one media item as a Uri and a type code; filePath and duration stay null until assigned
 * directly.
 */
package net.galrenix.www.model;

import android.net.Uri;

public class MediaData {
    public Uri uri;
    public String filePath;
    public int type;
    public String duration;

    public MediaData(Uri localUri, int typeCode) {
        uri = localUri;
        type = typeCode;

    }
}
