package net.galrenix.www.common;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens and closes over a screen. The keyboard counts as open while
 * the visible part of the layout is shorter than the layout by more than a quarter of the root
 * view's height.
 */
public class SoftKeyboard {
    private final ViewGroup layout;
    private SoftKeyboardChanged callback;
    private boolean isKeyboardShow = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            layout.getWindowVisibleDisplayFrame(visible);
            int rootHeight = layout.getRootView().getHeight();
            boolean show = rootHeight - visible.height() > rootHeight / 4;

            // Only changes are reported, not every layout pass.
            if (show != isKeyboardShow) {
                isKeyboardShow = show;
                if (callback != null) {
                    if (show) {
                        callback.onSoftKeyboardShow();
                    } else {
                        callback.onSoftKeyboardHide();
                    }
                }
            }
        }
    };

    public SoftKeyboard(ViewGroup layout) {
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    /**
     * Stops listening; call it when the screen's view is destroyed.
     */
    public void unRegisterSoftKeyboardCallback() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        callback = null;
    }

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }
}
