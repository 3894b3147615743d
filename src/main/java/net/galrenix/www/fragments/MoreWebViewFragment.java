/*
 * Inflates a WebView and sets it up for JavaScript pages fitted to the screen width. It then loads
 * the address from the fragment's "url" argument, once for each onCreateView.
 */
package net.galrenix.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import net.galrenix.www.R;
import net.galrenix.www.common.CustomWebChromeClient;
import net.galrenix.www.common.CustomWebViewClient;

/**
 * Shows the page named by the "url" argument in a WebView (MoreWebViewActivity shows the "title").
 */
public class MoreWebViewFragment extends Fragment {

    private WebView moreWebView;

    public MoreWebViewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_webview, container, false);

        moreWebView = view.findViewById(R.id.webview_more_fragment);
        // LOAD_NO_CACHE sends every load to the network, so the page is always fresh but nothing
        // is shown offline.
        moreWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        moreWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport zooms the page out to fit the screen width
        // instead of showing it at desktop scale.
        moreWebView.getSettings().setLoadWithOverviewMode(true);
        moreWebView.getSettings().setUseWideViewPort(true);
        moreWebView.setWebViewClient(new CustomWebViewClient());
        moreWebView.setWebChromeClient(new CustomWebChromeClient());

        // The fragment must be created with arguments that hold "url"; without arguments,
        // getArguments() returns null and this line throws.
        moreWebView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
