/*
 * Shows a WebView's full-screen video over the whole window. It adds the view that WebView hands
 * over to the decor view, hides the status and navigation bars, and lets the sensor choose the
 * orientation. onShowCustomView saves the orientation and system UI flags before it changes them,
 * and onHideCustomView puts them back, so the two calls come in pairs. A non-null customView marks
 * that full screen is on.
 */
package net.galrenix.www.etc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Lets a video in a WebView go full screen: the video's view covers the activity's window until
 * the page leaves full screen, and then the screen is put back as it was.
 */
public class FullscreenableChromeClient extends WebChromeClient {
    private final Activity activity;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private int originalSystemUiVisibility;

    public FullscreenableChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a view is already shown is refused by telling WebView at once
        // that the new view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // These are saved before anything changes, so onHideCustomView can restore the exact
        // earlier state.
        originalOrientation = activity.getRequestedOrientation();
        originalSystemUiVisibility = decor.getSystemUiVisibility();

        customView = view;
        customViewCallback = callback;
        decor.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no view shown does nothing, so the saved values are never applied twice.
        if (customView == null) {
            return;
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(customView);
        decor.setSystemUiVisibility(originalSystemUiVisibility);
        activity.setRequestedOrientation(originalOrientation);

        // Clearing customView marks full screen as off. The callback then tells WebView the view
        // was dismissed, and dropping the reference means it cannot be called a second time.
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
