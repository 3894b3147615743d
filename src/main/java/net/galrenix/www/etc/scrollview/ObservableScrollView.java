/*
 * A ScrollView that passes each scroll change to up to two listeners. One listener gets the view
 * with the old and new x and y, and the other gets only the new y. The two
 * setOnScrollChangedListener overloads are told apart by parameter type, and each one replaces
 * only its own listener.
 */
package net.galrenix.www.etc.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a listener: either the full listener
 * (etc.scrollview.OnScrollChangedListener) or the one that only wants the vertical position.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * The name is fully qualified because the nested interface with the same simple name would
     * otherwise shadow the package-level one.
     */
    private net.galrenix.www.etc.scrollview.OnScrollChangedListener scrollChangedListener;
    private OnScrollChangedListener scrollYListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(net.galrenix.www.etc.scrollview.OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollYListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view finishes its own scroll handling before any listener hears
        // of it; the full listener is called before the y-only one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (scrollYListener != null) {
            // t is the new vertical scroll offset in pixels.
            scrollYListener.onScrollChanged(t);
        }
    }

    /**
     * Hears the vertical scroll position only.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int yy);
    }
}
