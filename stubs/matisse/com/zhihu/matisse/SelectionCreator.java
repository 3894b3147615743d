// Stand-in for Matisse (com.zhihu.android:matisse, not served here): the options of a selection, opened in the system picker.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideV4ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The system picker shows its own grid and has no camera entry, so the grid, preview, filter and capture
 * options are kept here only; what it honours are the media types and whether more than one may be picked.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mShowSingleMediaType;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private int mType;
    private final List<Filter> mFilters = new ArrayList<>();
    private int mGridExpectedSize;
    private int mOrientation;
    private float mThumbnailScale = 0.5f;
    private GlideV4ImageEngine mImageEngine;
    private CaptureStrategy mCaptureStrategy;
    private boolean mCapture;
    private boolean mShowPreview = true;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mShowSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator setType(int type) {
        mType = type;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mGridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideV4ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mShowPreview = showPreview;
        return this;
    }

    /**
     * Opens the system picker for the chosen media types; Matisse.obtainResult reads its answer.
     * currentMediaType (the capture action) has no use there.
     */
    public void forResult(int requestCode, String currentMediaType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            types[i++] = mimeType.toString();
        }
        intent.setType(commonType(types));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mMatisse.startForResult(intent, requestCode);
    }

    /** "image/*" when every type is an image, "video/*" when every one is a video, else any type. */
    private static String commonType(String[] types) {
        String group = null;
        for (String type : types) {
            String g = type.substring(0, type.indexOf('/'));
            if (group == null) {
                group = g;
            } else if (!group.equals(g)) {
                return "*/*";
            }
        }
        return group == null ? "*/*" : group + "/*";
    }
}
