package net.galrenix.www.interfaces;

/**
 * Called by a list adapter when its last row is shown, to ask for the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
