/*
 * Opens one web page chosen by the "morelist" string extra of the launching intent, under a
 * toolbar title that matches the choice. onCreate maps the extra to a title and address, sets up
 * the toolbar and web view, shows the progress bar and starts the load. The WebViewClient hides
 * the bar when the page finishes. Files the page offers for download go to the system
 * DownloadManager with the page's cookies, so the download carries the web view's session.
 */
package net.galrenix.www;

import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;

/**
 * Description : 메뉴 관련 웹 뷰 페이지
 */

public class MoreListWebViewActivity extends BaseActivity {

    private Toolbar moreListToolbar;
    private WebView moreListWebView;
    private ProgressBar moreListProgressBar;

    /**
     * Both fields keep these defaults when the extra matches no case, so an unknown value opens
     * the site's root address under an empty title.
     */
    private String naviTitle = "";
    private String urlStr = "https://www.app-site.example";

    // MARK: override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list_webview);

        moreListProgressBar = findViewById(R.id.moreListProgressbar);
        moreListToolbar = findViewById(R.id.toolbar_more_list);

        // The launching intent must carry a "morelist" string extra, since switching on a null
        // String throws NullPointerException before any case is tested.
        switch (getIntent().getStringExtra("morelist")) {
            case "notice":
                naviTitle = "공지사항";
                // A caller can point the notice screen at a specific page through the "noticeUrl"
                // extra; without it the notice list address is used.
                if(getIntent().hasExtra("noticeUrl")) urlStr = getIntent().getStringExtra("noticeUrl");
                else urlStr = "https://www.app-site.example/notice?type=app";
                break;

            case "faq":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app";
                break;

            // The locationfaq, weatherfaq, etcfaq and missionfaq cases load the same FAQ page and
            // differ only in the fragment, which scrolls to a section anchor.
            case "locationfaq1":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app#observation1";
                break;

            case "locationfaq2":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app#observation2";
                break;

            case "weatherfaq":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app#observation3";
                break;

            case "etcfaq":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app#observation4";
                break;

            case "missionfaq":
                naviTitle = "FAQ";
                urlStr = "https://www.app-site.example/info/faq?type=app#mission";
                break;

            case "manual1":
                naviTitle = "관찰올리기 동영상 보기";
                urlStr = "https://youtu.be/S-67nxSju84";
                break;

            case "manual2":
                naviTitle = "미션만들기 동영상 보기";
                urlStr = "https://www.youtube.com/watch?v=lRbyDg_kq4M&feature=youtu.be";
                break;

            case "manual3":
                naviTitle = "샘플앱 가이드 다운로드";
                urlStr = "http://drive.google.com/viewerng/viewer?embedded=true&url=https://files.app-site.example/public/guide.pdf";
                break;

            default:
                break;
        }

        moreListToolbar.setTitle(naviTitle);
        moreListToolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(moreListToolbar);
        // Set after setSupportActionBar so this listener, not the action bar's default handler,
        // receives back-icon taps.
        moreListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
        setupActionBar();

        moreListWebView = findViewById(R.id.webview_more);
        moreListWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 웹뷰 캐시를 사용하지 않도록 설정
        moreListWebView.getSettings().setJavaScriptEnabled(true);

        // API 19 and later zoom the page out to fit the screen; older platforms use single-column
        // layout instead.
        if (Build.VERSION.SDK_INT >= 19) {
            moreListWebView.getSettings().setLoadWithOverviewMode(true);
        } else {
            moreListWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The base result lets the web view load each link itself rather than handing it
                // to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                moreListProgressBar.setVisibility(View.GONE);
            }
        };

        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Builds the request from the address the page handed to the download callback.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);

                // Copies the web view's cookies and user agent onto the request so the server
                // treats the download as part of the same session.
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                // The title and the destination file name both come from guessFileName, which
                // derives a name from the URL, the Content-Disposition header and the MIME type.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                // Keeps the notification visible while the file downloads and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // enqueue returns at once and the system service runs the download, so the toast
                // only confirms that it was queued.
                dm.enqueue(request);
                CommonUtil.myToast(MoreListWebViewActivity.this, "Downloading File");
            }
        };

        moreListWebView.setWebViewClient(webViewClient);
        moreListWebView.setDownloadListener(downloadListener);

        // Shown just before loading; the onPageFinished override hides it again.
        moreListProgressBar.setVisibility(View.VISIBLE);
        moreListWebView.loadUrl(urlStr);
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

    // MARK: private

    private void setupActionBar(){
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
