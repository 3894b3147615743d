package net.galrenix.www.etc.scrollview;

/**
 * Hears every scroll of an ObservableScrollView, with the new and the old scroll position.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
