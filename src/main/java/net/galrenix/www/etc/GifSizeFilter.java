package net.galrenix.www.etc;

import com.zhihu.matisse.filter.Filter;

/**
 * Picker filter for GIFs: a GIF must be at least minWidth by minHeight pixels and at most
 * maxSize bytes.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
