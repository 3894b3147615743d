/*
 * Shows the app's legal documents in a WebView under four tabs, each made of a text label and an
 * image whose background color marks the selection. onCreate builds the toolbar and WebView, picks
 * the starting document from the "type" extra, then may switch tabs from the "tab" extra by
 * simulating a click. onClick is the single path for tab changes: it shows the progress bar,
 * recolors all eight views so only the chosen tab uses #1d2088, stores the document address in
 * urlStr and loads it, and the WebViewClient hides the bar when the page finishes.
 */
package net.galrenix.www;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomWebChromeClient;
import net.galrenix.www.common.CustomWebViewClient;

public class MoreTermsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar moreTermsToolbar;
    private TextView moreTermsTxt;
    private TextView moreTermsLocTxt;
    private TextView moreTermsPrvTxt;
    private TextView moreTermsCclTxt;
    private ImageView moreTermsImg;
    private ImageView moreTermsLocImg;
    private ImageView moreTermsPrvImg;
    private ImageView moreTermsCclImg;
    private WebView moreTermsWebView;
    /**
     * Address of the document currently shown; it starts as the first tab's document, and onCreate
     * and onClick overwrite it before each load.
     */
    private String urlStr = "https://www.app-site.example/terms/eula?type=app";
    /**
     * Launch mode from the Intent's "type" extra; onCreate replaces this initial value with the
     * extra, which is null when the caller sent none.
     */
    private String type = "";
    private ProgressBar moreTermsProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_terms);

        Intent termsIntent = getIntent();
        this.type = termsIntent.getStringExtra("type");

        moreTermsProgressBar = findViewById(R.id.moreTermsProgressbar);

        moreTermsToolbar = findViewById(R.id.toolbar_more_terms);
        moreTermsToolbar.setTitle("약관과 정책");
        moreTermsToolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(moreTermsToolbar);

        // The back arrow closes the screen through onGoBack, without a transition animation.
        moreTermsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
        setupActionBar();

        moreTermsTxt = (TextView)this.findViewById(R.id.txt_more_terms_tab1);
        moreTermsLocTxt = (TextView)this.findViewById(R.id.txt_more_terms_tab2);
        moreTermsPrvTxt = (TextView)this.findViewById(R.id.txt_more_terms_tab3);
        moreTermsCclTxt = (TextView)this.findViewById(R.id.txt_more_terms_tab4);

        // All four labels share this activity as listener, so onClick tells them apart by view id.
        moreTermsTxt.setOnClickListener(this);
        moreTermsLocTxt.setOnClickListener(this);
        moreTermsPrvTxt.setOnClickListener(this);
        moreTermsCclTxt.setOnClickListener(this);

        moreTermsImg = (ImageView)this.findViewById(R.id.img_more_terms_tab1);
        moreTermsLocImg = (ImageView)this.findViewById(R.id.img_more_terms_tab2);
        moreTermsPrvImg = (ImageView)this.findViewById(R.id.img_more_terms_tab3);
        moreTermsCclImg = (ImageView)this.findViewById(R.id.img_more_terms_tab4);

        moreTermsWebView = findViewById(R.id.webview_more_terms);
        // With caching off, every tab switch fetches the document from the network again.
        moreTermsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        moreTermsWebView.getSettings().setJavaScriptEnabled(true);
        moreTermsWebView.setWebViewClient(new CustomWebViewClient());
        moreTermsWebView.setWebChromeClient(new CustomWebChromeClient());
        // A wide viewport with zoom enabled lets desktop-width pages be pinch-zoomed, while the
        // on-screen zoom buttons stay hidden.
        moreTermsWebView.getSettings().setUseWideViewPort(true);
        moreTermsWebView.getSettings().setSupportZoom(true);
        moreTermsWebView.getSettings().setBuiltInZoomControls(true);
        moreTermsWebView.getSettings().setDisplayZoomControls(false);

        // From KitKat on, the page is zoomed out to fit the screen width; older versions instead
        // reflow the text into a single column.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            moreTermsWebView.getSettings().setLoadWithOverviewMode(true);
        } else {
            moreTermsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Only onPageFinished adds behavior, and the other overrides just delegate: it hides the
        // progress bar that onClick makes visible, so the bar disappears once each load completes.
        moreTermsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                moreTermsProgressBar.setVisibility(View.GONE);
            }
        });

        // A null "type", or any value other than the two matched ones, loads the default document;
        // the match ignores case, so "MissionUpload" also selects the fourth tab.
        if(this.type != null) {
            if (this.type.equalsIgnoreCase("missionupload") || this.type.equalsIgnoreCase("signUpCclDetail")) {
                // Same address and colors as the fourth-tab case of onClick, applied here without
                // making the progress bar visible.
                urlStr = "https://www.app-site.example/terms/ccl?type=app";
                moreTermsTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsLocTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsCclTxt.setTextColor(Color.parseColor("#1d2088"));

                moreTermsImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsLocImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsCclImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreTermsWebView.loadUrl(urlStr);
            } else {
                moreTermsWebView.loadUrl(urlStr);
            }
        }else {
            moreTermsWebView.loadUrl(urlStr);
        }

        // The "tab" extra is checked after the first load has started, so a matching label runs
        // onClick and loads its document a second time, overriding any choice made from "type".
        // The match is exact and case-sensitive, only the first three tabs have a label here, and
        // a null or unknown value keeps the page already loading.
        String tabType =  getIntent().getStringExtra("tab");
        if(tabType != null) {
            if(tabType.contentEquals("이용약관")){
                moreTermsTxt.performClick();
            } else if(tabType.contentEquals("위치기반서비스이용약관")){
                moreTermsLocTxt.performClick();
            } else if(tabType.contentEquals("개인정보취급방침")){
                moreTermsPrvTxt.performClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recolors the tabs and reloads for whichever label was tapped or clicked through
     * performClick. The progress bar is shown before the switch and hidden again by
     * onPageFinished. A view id outside the four cases leaves urlStr unchanged and reloads the
     * current document.
     */
    @Override
    public void onClick(View v) {
        moreTermsProgressBar.setVisibility(View.VISIBLE);
        switch (v.getId())
        {
            case R.id.txt_more_terms_tab1:
                urlStr = "https://www.app-site.example/terms/eula?type=app";
                // Each case sets all eight colors, not just the chosen tab's, so the previous
                // selection is cleared whichever tab it was.
                moreTermsTxt.setTextColor(Color.parseColor("#1d2088"));
                moreTermsLocTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsCclTxt.setTextColor(Color.parseColor("#c2c2c2"));

                moreTermsImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreTermsLocImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsCclImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                break;

            case R.id.txt_more_terms_tab2:
                urlStr = "https://www.app-site.example/terms/location?type=app";
                moreTermsTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsLocTxt.setTextColor(Color.parseColor("#1d2088"));
                moreTermsPrvTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsCclTxt.setTextColor(Color.parseColor("#c2c2c2"));

                moreTermsImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsLocImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreTermsPrvImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsCclImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                break;

            case R.id.txt_more_terms_tab3:
                urlStr = "https://www.app-site.example/terms/privacy?type=app";
                moreTermsTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsLocTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvTxt.setTextColor(Color.parseColor("#1d2088"));
                moreTermsCclTxt.setTextColor(Color.parseColor("#c2c2c2"));

                moreTermsImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsLocImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreTermsCclImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                break;

            case R.id.txt_more_terms_tab4:
                urlStr = "https://www.app-site.example/terms/ccl?type=app";
                moreTermsTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsLocTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvTxt.setTextColor(Color.parseColor("#c2c2c2"));
                moreTermsCclTxt.setTextColor(Color.parseColor("#1d2088"));

                moreTermsImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsLocImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsPrvImg.setBackgroundColor(Color.parseColor("#c2c2c2"));
                moreTermsCclImg.setBackgroundColor(Color.parseColor("#1d2088"));
                break;
        }

        moreTermsWebView.loadUrl(urlStr);
    }

    /**
     * Shows the up affordance on the toolbar; if getSupportActionBar returns null, nothing
     * changes.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Passing 0 for both animations right after finish suppresses the exit transition.
     */
    private void onGoBack() {
        finish();
        overridePendingTransition(0, 0);
    }
}
