/*
 * Hosts a WebView map of nature observations inside a parent observation fragment and drives it
 * from native code. The page URL is kept in mUrl and loaded only when tabClickLoad runs. Once a
 * page finishes loading, setMap turns the activity's ampersand-separated search string (mMyData)
 * into a JavaScript params object and calls the page's setMap function. The search-in-bounds
 * button asks the page for its current bounds through getBounds, stores them in jsonMapBounds and
 * forwards them to the parent fragment; setMap then includes them until reset clears them.
 * Geolocation prompts from the page are answered through the runtime location permission, and
 * observation links are intercepted to open a detail screen.
 */
package net.galrenix.www.fragments.observe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NatureObserveMapFragment extends BaseFragment implements View.OnClickListener {
    /**
     * URL that tabClickLoad loads; it is set only through loadUrlSave, so assigning it does not by
     * itself change the page.
     */
    public String mUrl;
    /**
     * Geolocation callback and origin held between requestPermissions and
     * onRequestPermissionsResult; both are cleared at the start of each prompt so an older pair is
     * not answered.
     */
    private GeolocationPermissions.Callback mCallback;
    private String mOrigin;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    private WebView webView;
    private TextView tvAll, tvAttention, tvSubDefault, tvSubThumbnail, tvSubMap;
    private ProgressBar progressObserveMap;


    private CustomPreference customPreference;
    /**
     * Search string from MainActivity.getData, split on '&' by setMap; refreshed on attach, on
     * resume and in refreshBySearch.
     */
    private String mMyData = "";
    private String userSeq = "";
    private int totalCount_map = 0;

    /**
     * Last JavaScript built by setMap, holding the params object followed by the setMap(params)
     * call.
     */
    private String script;

    /**
     * Map bounds last returned by the page's getBounds; while non-null, setMap adds them as a
     * bounds entry, and reset sets them back to null.
     */
    JSONObject jsonMapBounds;

    /**
     * Parent fragment that receives the bounds from getMapBound; it is assigned only when the
     * activity is a MainActivity.
     */
    NatureObserveFragment natureObserveFragment;

    public NatureObserveMapFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mMyData = ((MainActivity) getActivity()).getData();
            natureObserveFragment = ((NatureObserveFragment) getParentFragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        customPreference = CustomPreference.getInstance();
        // Stored under "user_seq" with an empty default; sent as the user_seq query parameter of
        // the map URL.
        userSeq = customPreference.getValue("user_seq", "").toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mMyData = ((MainActivity) getActivity()).getData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_natureobserve_map, container, false);
        ButterKnife.bind(this, v);

        progressObserveMap = v.findViewById(R.id.progressObserveMap);
        webView = v.findViewById(R.id.webView);
        // JavaScript must be on because setMap and getBounds are page functions called through
        // evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                mCallback = null;
                mOrigin = null;
                int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("위치정보 권한");
                        builder.setMessage("현재 내위치를 허용하시겠습니까?");
                        builder.setPositiveButton("허용", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stored so onRequestPermissionsResult can answer the page after
                                // the system dialog closes.
                                mCallback = callback;
                                mOrigin = origin;
                                NatureObserveMapFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        });
                        // Cancel closes the dialog without invoking the page's callback.
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    } else {
                        mCallback = callback;
                        mOrigin = origin;
                        NatureObserveMapFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                } else {
                    // The arguments true, true allow access and ask WebView to retain that choice
                    // for this origin.
                    callback.invoke(origin, true, true);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressObserveMap.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops WebView from loading the URL itself; only observation links
                // return true.
                return checkUrl(url);
            }

            // Request-based overload for API 24 and above, reduced to the same URL check.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return checkUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 지도 표시에 깜빡임 있는 문제로 지연 후 표시
                if (mMyData != null) {
                    CommonUtil.myLog("=============onPageFinished");
                    // The Handler posts to the main looper, so setMap and the progress change run
                    // on the UI thread 2000 ms later; setMap runs only when search data exists
                    // because it splits mMyData.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMap();
                            progressObserveMap.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    progressObserveMap.setVisibility(View.GONE);
                }
            }
        });


        // All five tabs share this fragment's onClick.
        tvAll = v.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        tvAttention = v.findViewById(R.id.tvAttention);
        tvAttention.setOnClickListener(this);

        tvSubDefault = v.findViewById(R.id.tvSubDefault);
        tvSubDefault.setOnClickListener(this);

        tvSubThumbnail = v.findViewById(R.id.tvSubThumbnail);
        tvSubThumbnail.setOnClickListener(this);

        tvSubMap = v.findViewById(R.id.tvSubMap);
        tvSubMap.setOnClickListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed and nulled along with the view, so calls that touch webView
        // need a new onCreateView first.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroyView();
    }

    private void loadUrlSave(String url) {
        mUrl = url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the initial map URL with both user numbers; nothing loads until tabClickLoad.
        loadUrlSave("https://www.mapsite.example/map?api_key=YOUR_API_KEY&client=android" + "&req_user_seq=" + customPreference.userSeq() + "&user_seq=" + userSeq);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults array means the request was interrupted and is treated as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallback != null) {
                        mCallback.invoke(mOrigin, true, true);
                    }
                } else {
                    if (mCallback != null) {
                        // The arguments false, false deny the page without retaining the choice.
                        mCallback.invoke(mOrigin, false, false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @OnClick(R.id.tvSearchInMapBounds)
    public void onClickSearchInMapBounds() {
        // html 함수 호출하고..
        progressObserveMap.setVisibility(View.VISIBLE);
        // Passing true makes getMapBound re-run setMap once the bounds arrive, and that setMap
        // call hides the progress bar again on API 19 and above.
        getMapBound(true);
    }

    public boolean checkUrl(String url) {
        boolean result = false;

        if (url.startsWith("galrenix://observation?seq=")) {
            String seq = url.substring(27);

            // The detail screen receives an empty seq_list.
            List<String> seqList = new ArrayList<>();

            Intent intent = new Intent(getActivity(), NatureObserveDetailActivity.class);
            intent.putExtra("observation_seq", seq);
            intent.putExtra("seq_list", (ArrayList<String>) seqList);
            startActivity(intent);

            result = true;
        }

        return result;
    }

    /**
     * Translates the search string into the page's params object and runs setMap(params) in the
     * WebView.
     */
    private void setMap() {
        // Each value defaults to the text "null", so an absent filter becomes a JavaScript null
        // literal in the script.
        String latitude = "null";
        String longitude = "null";
        List<String> order_code_list = new ArrayList<>();
        List<String> habitat_code_list = new ArrayList<>();
        List<String> area_list = new ArrayList<>();

        String help_name_yn = "null"; // 대표종 명 대체여부
        String observation_name = "null";
        String match_case = "null"; // 일치
        String observe_year1 = "null"; // 일반기록 날짜 구간형1
        String observe_month1 = "null"; // 일반기록 날짜 구간형1
        String observe_day1 = "null"; // 일반기록 날짜 구간형1
        String observe_year2 = "null"; // 일반기록 날짜 구간형2
        String observe_month2 = "null"; // 일반기록 날짜 구간형2
        String observe_day2 = "null"; // 일반기록 날짜 구간형2
        String reg_year1 = "null"; // 등록기록 날짜 구간형1
        String reg_month1 = "null"; // 등록기록 날짜 구간형1
        String reg_day1 = "null"; // 등록기록 날짜 구간형1
        String reg_year2 = "null"; // 등록기록 날짜 구간형2
        String reg_month2 = "null"; // 등록기록 날짜 구간형2
        String reg_day2 = "null"; // 등록기록 날짜 구간형2
        List<String> media_type_list = new ArrayList<>();

        // Index 0 is skipped, so the segment before the first '&' is never read as a filter. Each
        // branch strips its key by the key's length: "order_code=" is 11 characters, so
        // "order_code=ABC" yields ABC. JSONObject.quote then wraps and escapes the value as a JS
        // string literal.
        String[] search = mMyData.split("&");
        for (int i = 1; i < search.length; i++) {
            // The patterns match anywhere in the segment and are tried in this order, so the first
            // key that matches decides the branch.
            if (search[i].matches(".*order_code=.*")) {
                // A repeated key appends to its list, and empty values are dropped.
                if (order_code_list.contains("null")) order_code_list.remove(0);
                if (!search[i].substring(11).equalsIgnoreCase("")) {
                    order_code_list.add(JSONObject.quote(search[i].substring(11)));
                }
            } else if (search[i].matches(".*habitat_code=.*")) {
                if (habitat_code_list.contains("null")) habitat_code_list.remove(0);
                if (!search[i].substring(13).equalsIgnoreCase("")) {
                    habitat_code_list.add(JSONObject.quote(search[i].substring(13)));
                }
            } else if (search[i].matches(".*area=.*")) {
                if (area_list.contains("null")) area_list.remove(0);
                if (!search[i].substring(5).equalsIgnoreCase("")) {
                    // Only the area and observation_name values are URL-decoded before quoting.
                    area_list.add(JSONObject.quote(URLDecoder.decode(search[i].substring(5))));
                }
            }
            else if (search[i].matches(".*help_name_yn=.*")) {
                // Single-value keys keep their last occurrence.
                help_name_yn = JSONObject.quote(search[i].substring(13));
            }
            else if (search[i].matches(".*observation_name=.*")) {
                // 입력한 이름이 스크립트 문자열을 깨지 않도록 이스케이프
                observation_name = JSONObject.quote(URLDecoder.decode(search[i].substring(17)));
            }
            else if (search[i].matches(".*match_case=.*")) {
                match_case = JSONObject.quote(search[i].substring(11));
            }
            else if (search[i].matches(".*observe_year1=.*")) {
                observe_year1 = JSONObject.quote(search[i].substring(14));
            }
            else if (search[i].matches(".*observe_month1=.*")) {
                observe_month1 = JSONObject.quote(search[i].substring(15));
            }
            else if (search[i].matches(".*observe_day1=.*")) {
                observe_day1 = JSONObject.quote(search[i].substring(13));
            }
            else if (search[i].matches(".*observe_year2=.*")) {
                observe_year2 = JSONObject.quote(search[i].substring(14));
            }
            else if (search[i].matches(".*observe_month2=.*")) {
                observe_month2 = JSONObject.quote(search[i].substring(15));
            }
            else if (search[i].matches(".*observe_day2=.*")) {
                observe_day2 = JSONObject.quote(search[i].substring(13));
            }
            else if (search[i].matches(".*reg_year1=.*")) {
                reg_year1 = JSONObject.quote(search[i].substring(10));
            }
            else if (search[i].matches(".*reg_month1=.*")) {
                reg_month1 = JSONObject.quote(search[i].substring(11));
            }
            else if (search[i].matches(".*reg_day1=.*")) {
                reg_day1 = JSONObject.quote(search[i].substring(9));
            }
            else if (search[i].matches(".*reg_year2=.*")) {
                reg_year2 = JSONObject.quote(search[i].substring(10));
            }
            else if (search[i].matches(".*reg_month2=.*")) {
                reg_month2 = JSONObject.quote(search[i].substring(11));
            }
            else if (search[i].matches(".*reg_day2=.*")) {
                reg_day2 = JSONObject.quote(search[i].substring(9));
            }
            else if (search[i].matches(".*media_type=.*")) {
                if (media_type_list.contains("null")) media_type_list.remove(0);
                if (!search[i].substring(11).equalsIgnoreCase("")) {
                    media_type_list.add(JSONObject.quote(search[i].substring(11)));
                }
            }
            else if (search[i].matches(".*latitude=.*")) {
                latitude = JSONObject.quote(search[i].substring(9));
            } else if (search[i].matches(".*longitude=.*")) {
                longitude = JSONObject.quote(search[i].substring(10));
            }
        }

        try {
            // An empty list becomes null, so the concatenation writes null instead of []. A list
            // holding quoted A and B prints through ArrayList.toString as ["A", "B"], which is a
            // JS array literal.
            if (order_code_list.size() == 0)
                order_code_list = null;
            if (habitat_code_list.size() == 0)
                habitat_code_list = null;
            if (area_list.size() == 0)
                area_list = null;
            if (media_type_list.size() == 0)
                media_type_list = null;

            String _user_seq = customPreference.userSeq();  // 회원 번호
            // The req_user_seq entry and its trailing comma are written only for a non-empty
            // number, so the object stays well-formed either way.
            if (!_user_seq.equals(""))
                _user_seq = "req_user_seq:" + _user_seq + ",";

            // For example, with only order_code=X the script begins var params = {
            // order_code:["X"],habitat_code:null,latitude:null, and every other entry follows as
            // null.
            script =  "var params = { " + _user_seq + "order_code:" + order_code_list + ",habitat_code:" + habitat_code_list + ",latitude:" + latitude + ",longitude:" + longitude + ",area:" + area_list +
                "," + "help_name_yn:" + help_name_yn + "," + "observation_name:" + observation_name +
                "," + "match_case:" + match_case + "," + "observe_year1:" + observe_year1 +
                "," + "observe_month1:" + observe_month1 + "," + "observe_day1:" + observe_day1 +
                "," + "observe_year2:" + observe_year2 + "," + "observe_month2:" + observe_month2 +
                "," + "observe_day2:" + observe_day2 + "," + "reg_year1:" + reg_year1 + "," + "reg_month1:" + reg_month1 +
                "," + "reg_day1:" + reg_day1 + "," + "reg_year2:" + reg_year2 + "," + "reg_month2:" + reg_month2 +
                "," + "reg_day2:" + reg_day2 + "," + "media_type:" + media_type_list;

            // Bounds values are inserted unquoted, exactly as getString returns them.
            if (jsonMapBounds != null) {
                script += ", bounds: { lat1: " + jsonMapBounds.getString("lat1") + ", lng1: " + jsonMapBounds.getString("lng1") + ", lat2: " + jsonMapBounds.getString("lat2") + ", lng2: " + jsonMapBounds.getString("lng2") + "}";
            }

            // Closes the object and calls the page's setMap with it.
            script += " };" + " " + "setMap(params);";

            /*
             * android 버전이 4.4(kitkat - api 19)이상이면 evaluateJavascript(자바스크립트 실행) 사용
             * 아니면 javascript: URL로 저장
             * */
            if (Build.VERSION.SDK_INT >= 19) {
                // No script runs before the WebView has a URL, and the progress bar is hidden
                // either way.
                if (!TextUtils.isEmpty(webView.getUrl())) {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }

                progressObserveMap.setVisibility(View.GONE);

            } else {
                // On older APIs the script is only stored in mUrl as a javascript: URL; it runs
                // when tabClickLoad loads it.
                loadUrlSave("javascript:(function(){" + script + "})()");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks the page for its bounds; the refresh flag decides whether setMap is re-run with them.
     */
    private void getMapBound(boolean refresh) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("getBounds();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {    // s 값에 리턴값이 넘어옴
                    try {
                        if (!GalrenixTextUtil.isEmpty(s)) {
                            // evaluateJavascript returns the JSON encoding of the page's return
                            // value, so an object parses directly. It is assigned before the key
                            // check, so even an incomplete object replaces earlier bounds.
                            jsonMapBounds = new JSONObject(s);

                            if (jsonMapBounds.has("lat1") &&
                                jsonMapBounds.has("lng1") &&
                                jsonMapBounds.has("lat2") &&
                                jsonMapBounds.has("lng2")) {

                                // The parent receives the bounds as strings in the order lat1,
                                // lng1, lat2, lng2.
                                natureObserveFragment.setUrlMapBoundsAndUpdate(jsonMapBounds.getString("lat1"), jsonMapBounds.getString("lng1"), jsonMapBounds.getString("lat2"), jsonMapBounds.getString("lng2"));

                                if (refresh)
                                    setMap();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // On this path the javascript: URL is only stored in mUrl, and no bounds are read back
            // into jsonMapBounds.
            loadUrlSave("javascript:setMap(' " + "getBounds();" + " ')");
        }
    }

    /**
     * Re-reads the search string from MainActivity and redraws the map; any stored bounds are
     * still included.
     */
    public void refreshBySearch() {
        progressObserveMap.setVisibility(View.VISIBLE);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mMyData = ((MainActivity) getActivity()).getData();
        }

        setMap();
    }

    /**
     * Drops the bounds and rebuilds mUrl in the same form as onActivityCreated; the page reloads
     * on the next tabClickLoad.
     */
    public void reset() {
        jsonMapBounds = null;

        loadUrlSave("https://www.mapsite.example/map?api_key=YOUR_API_KEY&client=android" + "&req_user_seq=" + CustomPreference.getInstance().userSeq() + "&user_seq=" + userSeq);
    }

    /**
     * Loads mUrl unless the WebView already shows that exact URL, so repeated tab clicks do not
     * reload the map; exceptions, such as from a null mUrl or a destroyed WebView, are swallowed.
     */
    public void tabClickLoad() {
        try {
            if (!TextUtils.isEmpty(webView.getUrl())) {
                if (mUrl.equals(webView.getUrl())) {
                    return;
                }
            }

            webView.loadUrl(mUrl);
        } catch (Exception ex) {
        }
    }
}
