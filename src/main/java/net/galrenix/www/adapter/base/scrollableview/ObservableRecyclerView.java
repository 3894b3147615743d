/*
 * A RecyclerView subclass that adds no behaviour of its own; each of its three constructors passes
 * its arguments straight to RecyclerView, so it acts like the plain widget wherever a layout names
 * it.
 */
package net.galrenix.www.adapter.base.scrollableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the observation feed. Its scrolling is observed through
 * addOnScrollListener.
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle reaches RecyclerView unchanged as the default style attribute.
     */
    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
