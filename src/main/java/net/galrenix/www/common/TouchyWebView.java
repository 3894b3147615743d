package net.galrenix.www.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that claims multi-finger gestures from parent views that would otherwise intercept
 * them; the constructors only pass their arguments on to WebView.
 */
public class TouchyWebView extends WebView {
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing){
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With two or more pointers down, parents are told not to intercept for the rest of the
        // gesture, so a pinch is not taken over by a scrolling container; single-finger events
        // stay open to interception.
        if (event.getPointerCount() >= 2) {
            requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
