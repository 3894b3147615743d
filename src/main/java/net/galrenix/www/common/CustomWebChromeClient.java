/*
 * Replaces the WebView's own JavaScript alert and confirm boxes with non-cancelable AlertDialogs
 * on the view's context: an alert gets one button that confirms, a confirm adds one that cancels,
 * and each button answers the page's waiting JsResult.
 */
package net.galrenix.www.common;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's JavaScript alert and confirm boxes as the app's dialogs.
 */
public class CustomWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("확인", (dialog, which) -> result.confirm())
                .setCancelable(false)
                .show();
        // Returning true tells the WebView the box is handled here, so it shows none of its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("확인", (dialog, which) -> result.confirm())
                .setNegativeButton("취소", (dialog, which) -> result.cancel())
                .setCancelable(false)
                .show();
        return true;
    }
}
