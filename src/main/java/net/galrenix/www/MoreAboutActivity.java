/*
 * Shows an About screen as a web view with three tabs, each loading a different page of the same
 * site. onCreate configures the toolbar and web view and loads the first tab's page. onClick shows
 * the progress bar, stores the chosen address in urlStr, recolours the tab labels and underline
 * images, and reloads. The WebViewClient installed last hides the bar when a page finishes, so the
 * bar shows from a tab tap until that load ends.
 */
package net.galrenix.www;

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

/**
 * Description : 소개(About) 웹 뷰 페이지
 */

public class MoreAboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView moreAboutTxt;
    private TextView moreAboutHowTxt;
    private TextView moreAboutPartnerTxt;
    private ImageView moreAboutImg;
    private ImageView moreAboutHowImg;
    private ImageView moreAboutPartnerImg;

    private ProgressBar moreAboutProgressBar;

    private Toolbar moreAboutToolbar;
    private WebView moreAboutWebView;
    /**
     * The current page address; it starts equal to the first tab's value and is overwritten by
     * each tab tap.
     */
    private String urlStr = "https://www.app-site.example/info/about?type=app";

    // MARK: override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about);

        moreAboutProgressBar = findViewById(R.id.moreAboutProgressbar);

        moreAboutToolbar = findViewById(R.id.toolbar_more_about);
        moreAboutToolbar.setTitle("About");
        moreAboutToolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(moreAboutToolbar);
        // Attached after setSupportActionBar, which installs its own navigation handler on the
        // toolbar, so taps on the back icon reach onGoBack.
        moreAboutToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
        setupActionBar();

        moreAboutTxt = findViewById(R.id.txt_more_about_tab1);
        moreAboutHowTxt = findViewById(R.id.txt_more_about_tab2);
        moreAboutPartnerTxt = findViewById(R.id.txt_more_about_tab3);
        moreAboutTxt.setOnClickListener(this);
        moreAboutHowTxt.setOnClickListener(this);
        moreAboutPartnerTxt.setOnClickListener(this);

        moreAboutImg = findViewById(R.id.img_more_about_tab1);
        moreAboutHowImg = findViewById(R.id.img_more_about_tab2);
        moreAboutPartnerImg = findViewById(R.id.img_more_about_tab3);

        moreAboutWebView = findViewById(R.id.webview_more_about);
        moreAboutWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 웹뷰 캐시를 사용하지 않도록 설정
        moreAboutWebView.getSettings().setJavaScriptEnabled(true);
        moreAboutWebView.setWebViewClient(new CustomWebViewClient());
        moreAboutWebView.setWebChromeClient(new CustomWebChromeClient());
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen. Pinch zoom stays available while the on-screen zoom buttons are
        // hidden.
        moreAboutWebView.getSettings().setUseWideViewPort(true);
        moreAboutWebView.getSettings().setSupportZoom(true);
        moreAboutWebView.getSettings().setBuiltInZoomControls(true);
        moreAboutWebView.getSettings().setDisplayZoomControls(false);

        // Platforms below API 19 fall back to single-column layout instead of overview mode.
        if (Build.VERSION.SDK_INT >= 19) {
            moreAboutWebView.getSettings().setLoadWithOverviewMode(true);
        } else {
            moreAboutWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // onPageStarted and shouldOverrideUrlLoading only delegate to the base class, so tapped
        // links load inside this web view.
        WebViewClient webViewClient = new WebViewClient() {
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

                // Pairs with onClick, which makes the bar visible before each load.
                moreAboutProgressBar.setVisibility(View.GONE);
            }
        };

        moreAboutWebView.setWebViewClient(webViewClient);
        moreAboutWebView.loadUrl(urlStr);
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
     * Shows the bar before the switch so it covers the whole load. An id that matches no tab still
     * reloads the current urlStr. Each tab gives its own label and underline the highlight colour
     * and the other two a shared neutral colour.
     */
    @Override
    public void onClick(View view) {
        moreAboutProgressBar.setVisibility(View.VISIBLE);

        switch (view.getId()) {
            case R.id.txt_more_about_tab1:
                urlStr = "https://www.app-site.example/info/about?type=app";
                moreAboutTxt.setTextColor(Color.parseColor("#1d2088"));
                moreAboutHowTxt.setTextColor(Color.parseColor("#797979"));
                moreAboutPartnerTxt.setTextColor(Color.parseColor("#797979"));

                moreAboutImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreAboutHowImg.setBackgroundColor(Color.parseColor("#797979"));
                moreAboutPartnerImg.setBackgroundColor(Color.parseColor("#797979"));
                break;

            case R.id.txt_more_about_tab2:
                urlStr = "https://www.app-site.example/info/howtouse?type=app";
                moreAboutTxt.setTextColor(Color.parseColor("#797979"));
                moreAboutHowTxt.setTextColor(Color.parseColor("#1d2088"));
                moreAboutPartnerTxt.setTextColor(Color.parseColor("#797979"));

                moreAboutImg.setBackgroundColor(Color.parseColor("#797979"));
                moreAboutHowImg.setBackgroundColor(Color.parseColor("#1d2088"));
                moreAboutPartnerImg.setBackgroundColor(Color.parseColor("#797979"));
                break;

            case R.id.txt_more_about_tab3:
                urlStr = "https://www.app-site.example/info/partners?type=app";
                moreAboutTxt.setTextColor(Color.parseColor("#797979"));
                moreAboutHowTxt.setTextColor(Color.parseColor("#797979"));
                moreAboutPartnerTxt.setTextColor(Color.parseColor("#1d2088"));

                moreAboutImg.setBackgroundColor(Color.parseColor("#797979"));
                moreAboutHowImg.setBackgroundColor(Color.parseColor("#797979"));
                moreAboutPartnerImg.setBackgroundColor(Color.parseColor("#1d2088"));
                break;

                default:
                    break;
        }

        moreAboutWebView.loadUrl(urlStr);
    }

    // MARK: private

    private void setupActionBar(){
        // The up arrow is shown only when an action bar exists; the navigation listener set in
        // onCreate handles its taps.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Closes without a transition animation.
     */
    private void onGoBack(){
        finish();
        overridePendingTransition(0, 0);
    }
}
