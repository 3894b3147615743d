/*
 * Shows one user's nature observations in two views that share a single filter string, urlStr: a
 * three-column paged grid fed by background tasks, and a WebView map page driven by JavaScript
 * built from the same filters. onCreate seeds urlStr from the arguments. onCreateView binds the
 * views and prefixes urlStr with the user parameters. onActivityCreated then starts the orders
 * fetch and the first list page. Filter callbacks rewrite urlStr and call refresh, which reloads
 * the list and either reloads or re-scripts the map. shouldRefreshList and shouldRefreshMap mark
 * the hidden view as stale, so it is reloaded only when the user switches to it.
 */
package net.galrenix.www.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageObserveAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.common.SpaceItemDecoration;
import net.galrenix.www.common.TouchyWebView;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ErrorRes;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the grid and map toggle buttons through onClick. Location permission results
 * come back through onRequestPermissionsResult and answer a pending WebView geolocation prompt.
 */
public class MypageObservationsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MypageObservationsFrag";

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to pick out the
     * location permission reply.
     */
    private final static int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Geolocation callback and origin held while a permission request is pending. Both are cleared
     * at the start of every prompt and set only when a request is actually made.
     */
    private GeolocationPermissions.Callback mCallback;
    private String mOrigin;

    /**
     * Filter query fragment made of "&key=value" pairs. The list task, the map count task and
     * setMap all read it, and every filter action rewrites it.
     */
    private String urlStr = "";
    /**
     * Copy of the filters built from the arguments in onCreate, kept so onCreateView can re-append
     * them after it rebuilds urlStr.
     */
    private String argumentFilterStr = "";
    /**
     * Stays empty in the arguments case until a background task fills it from CustomPreference
     * just before the first request.
     */
    private String token = "";
    private String userSeq = "";

    /**
     * Totals from the last first-page list response. They are cached so that switching back to
     * grid mode can show them without a new request.
     */
    private String totalCount_listMode;
    private String speciesCount_listMode;
    /**
     * Last JavaScript text built by setMap for the map page.
     */
    private String script;

    /**
     * Key under which SearchPrefHelper stores this screen's search state. It can be overridden by
     * the "searchFlag" argument.
     */
    private String searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION;

    private MypageObserveAdapter mypageObserveAdapter;
    private RecyclerView mypageObserveGridView;

    /**
     * Order entries holding code, name and image_url. Entry i is passed as position i + 1 to
     * SearchPrefHelper.updateOrderValue. It stays empty until OrdersAsyncTask returns status 200.
     */
    private ArrayList<HashMap> ordersArrayList;

    private TextView totalTxt;
    private TextView speiesTxt;

    private ProgressBar mypageObserveProgressbar;

    private LinearLayout emptyLayout;
    /**
     * Bound by ButterKnife to the same view id that extraBtn gets from findViewById, so both
     * fields refer to one button.
     */
    @BindView(R.id.btn_mypage_observation_extra) Button btn_mypage_observation_extra;
    private Button extraBtn;
    private Button gridBtn;
    private Button mapBtn;

    /**
     * isMapMode records which view is visible. The two refresh flags are set by refresh(boolean)
     * for the view that is not visible, and are consumed in onClick.
     */
    private boolean isMapMode = false;
    private boolean shouldRefreshList = false;
    private boolean shouldRefreshMap = false;
    private TouchyWebView mypageObserveWebView;
    private CustomPreference customPreference;

    /**
     * Built by getMapBound_refresh as "lat1=..&lng1=..&lat2=..&lng2=..". It is passed to every
     * observation request and cleared by reset.
     */
    private String boundParam = null; // 영역의 자연관찰 보여주기 위함.
    @BindView(R.id.scrollview_mypage_observations_map) NestedScrollView scrollviewMap;
    @BindView(R.id.tvSearchInMapBounds) TextView tvSearchInMapBounds;

    /**
     * Replaces the whole of urlStr, so anything the caller wants kept must already be in
     * search_str. If the draft button is selected, the draft flag is re-added; for example
     * "&order_code=7" becomes "&order_code=7&draft_yn=Y". It returns this so that a refresh call
     * can be chained.
     */
    public MypageObservationsFragment setSearchUrlStr(String search_str) {
        urlStr = search_str + (extraBtn.isSelected()?"&draft_yn=Y":"");
        return this;
    }

    /**
     * Drops all filters and the map bounds, then refresh(true) reloads the map page from scratch.
     * With urlStr empty, the list task sends a null filter.
     */
    public void reset() {
        urlStr = "";
        boundParam = null;
        jsonMapBounds = null;
        refresh(true);
    }

    @OnClick(R.id.tvSearchInMapBounds)
    void onClickSearchInMapBounds() {
        shouldRefreshList = true;
        getMapBound_refresh();
    }
    /**
     * Asks the map page for its visible bounds via getBounds(). The reply is stored in
     * jsonMapBounds; boundParam is rebuilt only when all four keys are present. The map counts and
     * the map are then refreshed. An empty reply changes nothing. A reply that is not a JSON
     * object makes the JSONObject constructor throw, which the catch below absorbs.
     */
    private void getMapBound_refresh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mypageObserveWebView.evaluateJavascript("getBounds();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            try {
                                // evaluateJavascript hands back the expression result serialized
                                // as JSON text, so an object returned by getBounds() can be parsed
                                // directly.
                                if (!GalrenixTextUtil.isEmpty(s)) {
                                    jsonMapBounds = new JSONObject(s);
                                    if (jsonMapBounds.has("lat1")
                                            && jsonMapBounds.has("lng1")
                                            && jsonMapBounds.has("lat2")
                                            && jsonMapBounds.has("lng2")) {
                                        boundParam = "lat1=" + jsonMapBounds.getString("lat1")
                                                + "&lng1=" + jsonMapBounds.getString("lng1")
                                                + "&lat2=" + jsonMapBounds.getString("lat2")
                                                + "&lng2=" + jsonMapBounds.getString("lng2");
                                    }
                                    // Must run after boundParam and jsonMapBounds are set, because
                                    // the count task sends boundParam and setMap embeds
                                    // jsonMapBounds.
                                    refreshCount_mapMode();
                                    setMap();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Before KitKat there is no evaluateJavascript, so no value comes back. This path
            // leaves boundParam and jsonMapBounds unchanged.
            mypageObserveWebView.loadUrl("javascript:setMap(' " + "getBounds();" + " ')");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customPreference = CustomPreference.getInstance();

        Bundle bundle = getArguments();
        if (bundle != null) {
            searchFlag = bundle.getString("searchFlag", SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);
            userSeq = bundle.getString("user_seq", "");
            String orderCode = bundle.getString("order_code");
            if (orderCode != null) urlStr += "&order_code=" + orderCode;
            String startYearCode = bundle.getString("start_year_code");
            if (startYearCode != null) urlStr += "&observe_year1=" + startYearCode;
            String startMonthCode = bundle.getString("start_month_code");
            if (startMonthCode != null) urlStr += "&observe_month1=" + startMonthCode;
            String startDayCode = bundle.getString("start_day_code");
            if (startDayCode != null) urlStr += "&observe_day1=" + startDayCode;
            String endYearCode = bundle.getString("end_year_code");
            if (endYearCode != null) urlStr += "&observe_year2=" + endYearCode;
            String endMonthCode = bundle.getString("end_month_code");
            if (endMonthCode != null) urlStr += "&observe_month2=" + endMonthCode;
            String endDayCode = bundle.getString("end_day_code");
            if (endDayCode != null) urlStr += "&observe_day2=" + endDayCode;
            // Snapshot taken because onCreateView reassigns urlStr and needs these pieces to
            // re-append.
            argumentFilterStr = urlStr;
        } else {
            token = customPreference.userToken();
            userSeq = customPreference.userSeq();
            searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION;
        }
    }

    /**
     * Sends the reset to whichever container owns the statistics bar. When the activity is not a
     * PeopleProfileActivity, the parent fragment must be a MypageDefaultFragment or the cast
     * throws.
     */
    void clearFilterMonth(){
        if (getActivity() instanceof PeopleProfileActivity){
            ((PeopleProfileActivity) getActivity()).clearStatisticsBarData();
        }else{
            ((MypageDefaultFragment) getParentFragment()).clearStatisticsBarData();
        }
    }

    /**
     * Same dispatch as clearFilterMonth, but it clears the order statistics instead of the month
     * bars.
     */
    void clearFilterOrderCode(){
        if (getActivity() instanceof PeopleProfileActivity){
            ((PeopleProfileActivity) getActivity()).clearStatisticsData();
        }else{
            ((MypageDefaultFragment) getParentFragment()).clearStatisticsData();
        }
    }

    /**
     * Turns urlStr into a JavaScript object literal and calls the page's setMap(params). Keys that
     * can repeat are collected into lists; the rest are single values, where the last occurrence
     * wins. Nothing is sent when urlStr is empty, so after reset the map shows whatever the
     * freshly loaded page draws on its own.
     */
    private void setMap() {
        ArrayList<String> orderArrayList = new ArrayList<>();
        ArrayList<String> habitatArrayList = new ArrayList<>();
        ArrayList<String> areaArrayList = new ArrayList<>();
        ArrayList<String> user_seqArrayList = new ArrayList<>();
        ArrayList<String> media_typeArrayList = new ArrayList<>();

        // Single-value keys default to the text null, so an absent filter appears as a JavaScript
        // null literal in the script.
        String order_code = "";
        String habitat_code = "";
        String area = "";
        String help_name_yn = "null";
        String observation_name = "null";
        String match_case = "null";
        String observe_year1 = "null";
        String observe_month1 = "null";
        String observe_day1 = "null";
        String observe_year2 = "null";
        String observe_month2 = "null";
        String observe_day2 = "null";
        String reg_year1 = "null";
        String reg_month1 = "null";
        String reg_day1 = "null";
        String reg_year2 = "null";
        String reg_month2 = "null";
        String reg_day2 = "null";
        String media_type = "";
        String latitude = "null";
        String longitude = "null";

        // urlStr normally begins with "&", so the first split element is empty. The loop skips it
        // by starting at index 1.
        String[] urlparts = urlStr.split("&");

        if (!urlStr.equalsIgnoreCase("")) {
            // Wrapped in double quotes and placed in a one-element list; ArrayList.toString then
            // prints it as a JS array, for example ["42"].
            String user_seq_str = "\"" + userSeq + "\"";
            user_seqArrayList.add(user_seq_str);

            for(int i = 1 ; i < urlparts.length; i++){
                String urlpart = urlparts[i];

                // Each test is a substring regex and the first match wins, so the order of the
                // branches decides which key a part is assigned to. The substring offsets equal
                // the key length plus "=". For example, "order_code=7" becomes "7" with
                // substring(11), and is then quoted.
                if(urlpart.matches(".*order_code=.*")){
                    if (orderArrayList.contains("null"))
                        orderArrayList.remove(0);

                    order_code = urlpart.substring(11);
                    // An empty value, as in "&order_code=", is not added. The list then stays
                    // empty and the key is sent as null.
                    if (!order_code.equalsIgnoreCase("")) {
                        order_code = "\"" + order_code + "\"";
                        orderArrayList.add(order_code);
                    }
                }else if(urlpart.matches(".*habitat_code=.*")){
                    if (habitatArrayList.contains("null"))
                        habitatArrayList.remove(0);

                    habitat_code = urlpart.substring(13);
                    if (!habitat_code.equalsIgnoreCase("")) {
                        habitat_code = "\"" + habitat_code + "\"";
                        habitatArrayList.add(habitat_code);
                    }
                }else if(urlpart.matches(".*area=.*")){
                    if (areaArrayList.contains("null"))
                        areaArrayList.remove(0);

                    // Area and observation_name are free text: they are URL-decoded, then
                    // JSONObject.quote adds the quotes and escapes quotes and backslashes. This
                    // keeps the JS literal well formed.
                    area = urlpart.substring(5);
                    if (!area.equalsIgnoreCase("")) {
                        area = JSONObject.quote(URLDecoder.decode(area));
                        areaArrayList.add(area);
                    }
                }else if(urlpart.matches(".*help_name_yn=.*")){
                    // Code-like values are wrapped in plain double quotes without escaping.
                    help_name_yn = urlpart.substring(13);
                    help_name_yn = "\"" + help_name_yn + "\"";
                }else if(urlpart.matches(".*observation_name=.*")){
                    observation_name = urlpart.substring(17);
                    observation_name = URLDecoder.decode(observation_name);
                    // free text goes into the script, so it is quoted and escaped as a JS string literal
                    observation_name = JSONObject.quote(observation_name);
                }else if(urlpart.matches(".*match_case=.*")){
                    match_case = urlpart.substring(11);
                    match_case = "\"" + match_case + "\"";
                }else if(urlpart.matches(".*observe_year1=.*")){
                    observe_year1 = urlpart.substring(14);
                    observe_year1 = "\"" + observe_year1 + "\"";
                }else if(urlpart.matches(".*observe_month1=.*")){
                    observe_month1 = urlpart.substring(15);
                    observe_month1 = "\"" + observe_month1 + "\"";
                }else if(urlpart.matches(".*observe_day1=.*")){
                    observe_day1 = urlpart.substring(13);
                    observe_day1 = "\"" + observe_day1 + "\"";
                }else if(urlpart.matches(".*observe_year2=.*")){
                    observe_year2 = urlpart.substring(14);
                    observe_year2 = "\"" + observe_year2 + "\"";
                }else if(urlpart.matches(".*observe_month2=.*")){
                    observe_month2 = urlpart.substring(15);
                    observe_month2 = "\"" + observe_month2 + "\"";
                }else if(urlpart.matches(".*observe_day2=.*")){
                    observe_day2 = urlpart.substring(13);
                    observe_day2 = "\"" + observe_day2 + "\"";
                }else if(urlpart.matches(".*reg_year1=.*")){
                    reg_year1 = urlpart.substring(10);
                    reg_year1 = "\"" + reg_year1 + "\"";
                }else if(urlpart.matches(".*reg_month1=.*")){
                    reg_month1 = urlpart.substring(11);
                    reg_month1 = "\"" + reg_month1 + "\"";
                }else if(urlpart.matches(".*reg_day1=.*")){
                    reg_day1 = urlpart.substring(9);
                    reg_day1 = "\"" + reg_day1 + "\"";
                }else if(urlpart.matches(".*reg_year2=.*")){
                    reg_year2 = urlpart.substring(10);
                    reg_year2 = "\"" + reg_year2 + "\"";
                }else if(urlpart.matches(".*reg_month2=.*")){
                    reg_month2 = urlpart.substring(11);
                    reg_month2 = "\"" + reg_month2 + "\"";
                }else if(urlpart.matches(".*reg_day2=.*")){
                    reg_day2 = urlpart.substring(9);
                    reg_day2 = "\"" + reg_day2 + "\"";
                }else if(urlpart.matches(".*media_type=.*")){
                    // media_type collects repeated parts the same way as order, habitat and area.
                    // For example, two media_type parts give ["1", "2"].
                    if (media_typeArrayList.contains("null"))
                        media_typeArrayList.remove(0);

                    media_type = urlpart.substring(11);
                    if (!media_type.equalsIgnoreCase("")) {
                        media_type = "\"" + media_type + "\"";
                        media_typeArrayList.add(media_type);
                    }
                } else if (urlpart.matches(".*latitude=.*")) {
                    latitude = urlpart.substring(9);
                    latitude = "\"" + latitude + "\"";
                } else if (urlpart.matches(".*longitude=.*")) {
                    longitude = urlpart.substring(10);
                    longitude = "\"" + longitude + "\"";
                }
            }

            try{
                // Empty lists become null, so the concatenation prints a JS null rather than [];
                // ArrayList.toString prints "null" for a null reference through string
                // concatenation.
                ArrayList<String> orderParam = (orderArrayList.size() == 0) ? null : orderArrayList;
                ArrayList<String> habitatParam = (habitatArrayList.size() == 0) ? null : habitatArrayList;
                ArrayList<String> areaParam = (areaArrayList.size() == 0) ? null : areaArrayList;
                ArrayList<String> media_typeParam = (media_typeArrayList.size() == 0) ? null : media_typeArrayList;
                String reqUserSeq = customPreference.userSeq();
                // With stored user 9, target 42 and order 7, the script starts "var params = {
                // req_user_seq:9,user_seq:["42"],order_code:["7"],habitat_code:null,".
                // req_user_seq is left out entirely when the stored sequence is empty.
                script = "var params = { " + (reqUserSeq.equals("") ? reqUserSeq : "req_user_seq:" + reqUserSeq + ",") +
                        "user_seq:" + user_seqArrayList +
                        ",order_code:" + orderParam +
                        ",habitat_code:" + habitatParam +
                        ",latitude:" + latitude +
                        ",longitude:" + longitude +
                        ",area:" + areaParam +
                        ",help_name_yn:" + help_name_yn +
                        ",observation_name:" + observation_name +
                        ",match_case:" + match_case +
                        ",observe_year1:" + observe_year1 +
                        ",observe_month1:" + observe_month1 +
                        ",observe_day1:" + observe_day1 +
                        ",observe_year2:" + observe_year2 +
                        ",observe_month2:" + observe_month2 +
                        ",observe_day2:" + observe_day2 +
                        ",reg_year1:" + reg_year1 +
                        ",reg_month1:" + reg_month1 +
                        ",reg_day1:" + reg_day1 +
                        ",reg_year2:" + reg_year2 +
                        ",reg_month2:" + reg_month2 +
                        ",reg_day2:" + reg_day2 +
                        ",media_type:" + media_typeParam;
                // Bounds come from the last getBounds reply and are inserted without quotes, as
                // numbers.
                if (jsonMapBounds != null) {
                    script += ", bounds: { lat1: " + jsonMapBounds.getString("lat1")
                            + ", lng1: " + jsonMapBounds.getString("lng1")
                            + ", lat2: " + jsonMapBounds.getString("lat2")
                            + ", lng2: " + jsonMapBounds.getString("lng2") + "}";
                }
                script += " }; setMap(params);";

                // The progress bar is hidden only on the evaluateJavascript path. The loadUrl path
                // wraps the whole script in setMap('...').
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mypageObserveWebView.evaluateJavascript(script, null);
                    mypageObserveProgressbar.setVisibility(View.GONE);
                } else {
                    mypageObserveWebView.loadUrl("javascript:setMap('"+ script + "')");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Reads getTotalCount() from the map page into the total label. It does nothing while the grid
     * is visible, and nothing before KitKat.
     */
    private void setMapCount() {
        if (mypageObserveGridView.isShown()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mypageObserveWebView.evaluateJavascript("getTotalCount();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            totalTxt.setText(s);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mypageObserveAdapter.clear();

            Bundle extras = data.getExtras();
            urlStr = "";
            if (extras.getString("searchUrl") != null && !extras.getString("searchUrl").equalsIgnoreCase("")) {
                urlStr = extras.getString("searchUrl");
            }

            // getBoolean returns false when the key is missing, so a result without the flag takes
            // the filter path.
            boolean isResetClicked = GalrenixTextUtil.isEmpty(extras.getBoolean("isResetClicked")) ? false : extras.getBoolean("isResetClicked");
            if (isResetClicked) {
                reset();
            } else {
                setSearchUrlStr(urlStr).refresh(false);
            }

            // reset and refresh already started a list task. This one cancels it and starts again;
            // a cancelled AsyncTask skips onPostExecute, so only the last task fills the grid.
            mypageObserveAdapter.clear();
            mypageObserveAdapter.setLast(false);
            if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
            mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
            mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");

            // In map mode the map is re-scripted at once with the new filter instead of waiting
            // for a view switch.
            if (isMapMode) {
                setMap();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (null != mypageObserveAsyncTask && mypageObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageObserveAsyncTask.cancel(true);
        }
        if (null != ordersAsyncTask && ordersAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            ordersAsyncTask.cancel(true);
        }
        if (null != mypageObserveWebView) {
            mypageObserveWebView.destroy();
            mypageObserveWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_mypage_observations, container, false);
        ButterKnife.bind(this, rootView);

        totalTxt = (TextView)rootView.findViewById(R.id.txt_mypage_obervation_total);
        speiesTxt = (TextView)rootView.findViewById(R.id.txt_mypage_obervation_species);

        extraBtn = (Button)rootView.findViewById(R.id.btn_mypage_observation_extra);
        extraBtn.setVisibility(userSeq.equalsIgnoreCase(customPreference.userSeq()) ? View.VISIBLE : View.GONE);
        // Toggles the draft filter by rewriting draft_yn in urlStr. For example, "&user_seq=42"
        // becomes "&user_seq=42&draft_yn=Y" on the first tap, and a second tap turns it into
        // "&draft_yn=N". It then updates the host menu icon and reloads the grid from its first
        // page; the map is not re-scripted here.
        extraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraBtn.isSelected()) {
                    extraBtn.setSelected(false);

                    if (urlStr.contains("&draft_yn=Y")) {
                        urlStr = urlStr.replaceAll("&draft_yn=Y", "&draft_yn=N");
                    } else {
                        urlStr += "&draft_yn=N";
                    }
                } else {
                    extraBtn.setSelected(true);

                    if (urlStr.contains("&draft_yn=N")) {
                        urlStr = urlStr.replaceAll("&draft_yn=N", "&draft_yn=Y");
                    } else {
                        urlStr += "&draft_yn=Y";
                    }
                }

                // When the activity is not a PeopleProfileActivity, it must be a MainActivity or
                // the cast throws.
                if (getActivity() instanceof PeopleProfileActivity) {
                    ((PeopleProfileActivity) getActivity()).menuIconSet();
                } else {
                    ((MainActivity) getActivity()).menuIconSet();
                }

                // list
                mypageObserveAdapter.clear();
                mypageObserveAdapter.setLast(false);
                if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
                mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
                mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");
            }
        });

        mypageObserveGridView = (RecyclerView)rootView.findViewById(R.id.grid_observations);
        // Three columns; the scroll listener below relies on the GridLayoutManager cast.
        mypageObserveGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mypageObserveGridView.setClipToPadding(false);
        mypageObserveGridView.addItemDecoration(new SpaceItemDecoration(10));

        mypageObserveProgressbar = (ProgressBar)rootView.findViewById(R.id.mypageObservationsProgressbar);

        emptyLayout = (LinearLayout)rootView.findViewById(R.id.layout_mypage_observations_empty);

        gridBtn = (Button)rootView.findViewById(R.id.btn_mypage_observation_grid);
        mapBtn = (Button)rootView.findViewById(R.id.btn_mypage_observation_map);

        gridBtn.setOnClickListener(this);
        // The grid starts selected, matching isMapMode being false.
        gridBtn.setSelected(true);
        mapBtn.setOnClickListener(this);

        mypageObserveWebView = (TouchyWebView)rootView.findViewById(R.id.webview_mypage_observations);
        // Cached page resources are used whenever present, and the network is used only when they
        // are missing.
        mypageObserveWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mypageObserveWebView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Allows remote inspection of WebView contents on KitKat and later.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mypageObserveWebView.getSettings().setLoadWithOverviewMode(true);
        } else {
            mypageObserveWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Answers geolocation prompts from the map page. If the permission is already granted, the
        // prompt is allowed and remembered at once. Otherwise the callback is stored and a
        // permission request is made, after an explanation dialog when Android asks for a
        // rationale. The reply arrives in onRequestPermissionsResult.
        mypageObserveWebView.setWebChromeClient (new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
                mCallback = null;
                mOrigin = null;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Show an expanation to the user *asynchronously* -- don't block this thread waiting for the user's response.
                        // After the user sees the explanation, try again to request the permission.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("위치정보 권한");
                        builder.setMessage("현재 내위치를 허용하시겠습니까?");
                        builder.setPositiveButton("허용",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mCallback = callback;
                                        mOrigin = origin;
                                        MypageObservationsFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                                    }
                                });
                        // Cancelling only closes the dialog; mCallback stays null, so no
                        // permission result answers this prompt.
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        mCallback = callback;
                        mOrigin = origin;
                        MypageObservationsFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }
                else {
                    // Location permission has already been granted
                    callback.invoke(origin, true, true);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });

        // Both overloads route through checkUrl, the older one for API levels before N. Returning
        // true stops the WebView from loading the link.
        mypageObserveWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkUrl(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return checkUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mypageObserveProgressbar.setVisibility(View.GONE);
                setMap();
            }
        });

        ordersArrayList = new ArrayList<HashMap>();
        // Deletions from a grid cell go to deleteNatureRequest, which reloads the first page when
        // the deletion succeeds.
        mypageObserveAdapter = new MypageObserveAdapter(Glide.with(this), getActivity(), new MypageObserveAdapter.DeleteListener() {
            @Override
            public void onDelete(String observationSeq) {
                deleteNatureRequest(observationSeq);
            }
        });
        mypageObserveGridView.setAdapter(mypageObserveAdapter);
        mypageObserveAdapter.setMypageObservationsFragment(this);
        // Fetches the next page when the last child reaches the end of the data. For example, with
        // 30 items, first visible at 18 and 12 children, 18 + 12 ≥ 30 triggers it. On an empty
        // list the first visible position is -1, so 0 - 1 ≥ 0 is false and nothing is requested.
        mypageObserveGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mypageObserveAdapter.isLast()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = mypageObserveGridView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();

                // The isLoading flag keeps a second page request from starting while one is in
                // flight. It is set in onPreExecute and cleared when the task's result arrives.
                if(!mypageObserveAdapter.isLoading() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    int cnt = mypageObserveAdapter.getDataSet().size();
                    // The last loaded observation_seq is passed in the same argument slot that
                    // first-page loads fill with a fixed value.
                    String observationSeq = mypageObserveAdapter.getItem(cnt-1).get("observation_seq").toString();
                    mypageObserveAsyncTask = new MypageObserveAsyncTask(true);
                    mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,observationSeq);
                }
            }
        });

        // Becomes either empty or "&req_user_seq=9" for stored user 9, and is shared by urlStr and
        // the map page request.
        String reqUserSeq = customPreference.userSeq();
        reqUserSeq = (reqUserSeq.equals("") ? reqUserSeq : "&req_user_seq=" + reqUserSeq);
        // This reassigns urlStr, keeping the filter pieces added in onCreate from the arguments
        // after the base. Every later filter is appended after this "&req_user_seq=..&user_seq=.." base.
        urlStr = reqUserSeq + "&user_seq=" + userSeq + argumentFilterStr;

        // The map page gets the same req_user_seq and user_seq parameters. Its onPageFinished then
        // calls setMap with urlStr.
        mypageObserveWebView.loadUrl("https://www.observe.example/map?api_key=YOUR_API_KEY&client=android" + reqUserSeq + "&user_seq=" + userSeq);

        return rootView;
    }

    /**
     * The latest orders task and the latest list task. Most restarts cancel the old list task
     * before replacing this field; the scroll path does not, and relies on the adapter's loading
     * flag instead.
     */
    private OrdersAsyncTask ordersAsyncTask;
    private MypageObserveAsyncTask mypageObserveAsyncTask;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ordersAsyncTask = new OrdersAsyncTask();
        ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
        mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
        mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCallback != null) {
                    mCallback.invoke(mOrigin, true, true);
                }
            }
            else {
                if (mCallback != null) {
                    mCallback.invoke(mOrigin, false, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mypage_observation_grid:
                isMapMode = false;
                gridBtn.setSelected(true);
                mapBtn.setSelected(false);

                mypageObserveGridView.setVisibility(View.VISIBLE);
                scrollviewMap.setVisibility(View.GONE);
                if (userSeq.equalsIgnoreCase(customPreference.userSeq()))
                    btn_mypage_observation_extra.setVisibility(View.VISIBLE);

                refreshCount_listMode();

                if (shouldRefreshList) {
                    mypageObserveAdapter.clear();
                    mypageObserveAdapter.setLast(false);
                    if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
                    mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
                    mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");
                    shouldRefreshList = false;
                }

                break;
            case R.id.btn_mypage_observation_map:
                isMapMode = true;
                gridBtn.setSelected(false);
                mapBtn.setSelected(true);

                emptyLayout.setVisibility(View.GONE);
                mypageObserveGridView.setVisibility(View.GONE);
                scrollviewMap.setVisibility(View.VISIBLE);
                btn_mypage_observation_extra.setVisibility(View.GONE);

                refreshCount_mapMode();

                if (shouldRefreshMap) {
                    setMap();
                    shouldRefreshMap = false;
                }
        }
    }

    public boolean checkUrl(String url) {
        // The prefix is 27 characters long, so substring(27) leaves only the sequence; the prefix
        // followed by 123 yields "123". The detail screen gets an empty seq_list. Any other link
        // returns false and loads normally in the WebView.
        if (url.startsWith("fieldapp://observation?seq=")) { // 자연관찰
            String observation_seq = url.substring(27);
            ArrayList<String> seq_list = new ArrayList<>();
            Intent intent = new Intent(getActivity(), NatureObserveDetailActivity.class);
            intent.putExtra("observation_seq", observation_seq);
            intent.putExtra("seq_list", seq_list);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Long.parseLong requires observation_seq to be numeric text. On success the grid is reloaded
     * from its first page; the map is not touched. An error body is parsed for a description to
     * show, and a transport failure shows the network dialog.
     */
    private void deleteNatureRequest(String observation_seq) {
        showLoadingDialog();
        Server.api.deleteNature(Long.parseLong(observation_seq)).enqueue(new Callback<BaseRes>() {
            @Override
            public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                dismissLoadingDialog();

                if (response.isSuccessful()) {
                    showDialog("자연관찰 삭제 완료", "자연관찰이 삭제되었습니다.");
                    mypageObserveAdapter.clear();
                    mypageObserveAdapter.setLast(false);
                    if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
                    mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
                    mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");
                } else {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    showDialog(errorRes.description);
                }
            }

            @Override
            public void onFailure(Call<BaseRes> call, Throwable t) {
                dismissLoadingDialog();
                showDialogNetworkFail();
            }
        });
    }

    /**
     * Starts the orders fetch only if none was ever created, then always reloads the list from the
     * first page. A list task built in map mode has isForMap set, so its result re-scripts the map
     * instead of filling the grid; this is why the list is then marked stale. A reset reloads the
     * map page, while a normal refresh re-scripts it with the current urlStr.
     */
    public void refresh(boolean reset) {
        if (ordersAsyncTask == null) {
            ordersAsyncTask = new OrdersAsyncTask();
            ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // list
        mypageObserveAdapter.clear();
        mypageObserveAdapter.setLast(false);
        if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
        mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
        mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");

        // map
        if (reset) {
            // Only the button selection is cleared; reset has already emptied urlStr, so no draft
            // flag remains.
            extraBtn.setSelected(false);
            String reqUserSeq = customPreference.userSeq();
            reqUserSeq = (reqUserSeq.equals("") ? reqUserSeq : "&req_user_seq=" + reqUserSeq);
            mypageObserveWebView.loadUrl("https://www.observe.example/map?api_key=YOUR_API_KEY&client=android" + reqUserSeq + "&user_seq=" + userSeq);
            refreshCount_mapMode();
        } else {
            setMap();
            refreshCount_mapMode();
        }

        if (isMapMode) {
            shouldRefreshList = true;
        } else {
            shouldRefreshMap = true;
        }
    }

    /**
     * Opens the detail screen for the given sequence with a one-element seq_list of "0", then
     * restarts the list task. The adapter is not cleared here; a non-empty first-page result
     * clears it in onPostExecute.
     */
    public void refresh(long extra) {
        Intent intent = new Intent(getContext(), NatureObserveDetailActivity.class);
        intent.putExtra("observation_seq", String.valueOf(extra));
        ArrayList<String> seq_list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            seq_list.add("0");
        }
        intent.putExtra("seq_list", seq_list);
        startActivity(intent);

        if (ordersAsyncTask == null) {
            ordersAsyncTask = new OrdersAsyncTask();
            ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // list
        if(mypageObserveAsyncTask != null) mypageObserveAsyncTask.cancel(true);
        mypageObserveAsyncTask = new MypageObserveAsyncTask(false);
        mypageObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    /**
     * Narrows the date filter to one month, from day 01 to day 31. If a start year is already
     * present, each date key found in urlStr is overwritten in place by a fixed-width regex: four
     * characters for years, two for months and days. For example, "&observe_month1=03" with month
     * "07" becomes "&observe_month1=07". Otherwise all six keys are appended. refresh(false) runs
     * even when year or month is empty.
     */
    public void refreshByStatisticsMonth(String year, String month) {
        if (!GalrenixTextUtil.isEmpty(year) && !GalrenixTextUtil.isEmpty(month)) {
            if (urlStr.contains("&observe_year1=")) {
                if (urlStr.contains("&observe_year1=")) {
                    urlStr = urlStr.replaceAll("&observe_year1=....", "&observe_year1=" + year);
                }
                if (urlStr.contains("&observe_month1=")) {
                    urlStr = urlStr.replaceAll("&observe_month1=..", "&observe_month1=" + month);
                }
                if (urlStr.contains("&observe_day1=")) {
                    urlStr = urlStr.replaceAll("&observe_day1=..", "&observe_day1=" + "01");
                }
                if (urlStr.contains("&observe_year2=")) {
                    urlStr = urlStr.replaceAll("&observe_year2=....", "&observe_year2=" + year);
                }
                if (urlStr.contains("&observe_month2=")) {
                    urlStr = urlStr.replaceAll("&observe_month2=..", "&observe_month2=" + month);
                }
                if (urlStr.contains("&observe_day2=")) {
                    urlStr = urlStr.replaceAll("&observe_day2=..", "&observe_day2=" + "31");
                }
            } else {
                urlStr += "&observe_year1=" + year
                        +"&observe_month1=" + month
                        +"&observe_day1=" + "01"
                        +"&observe_year2=" + year
                        +"&observe_month2=" + month
                        +"&observe_day2=" + "31";
            }
            // Stores the month in the search preferences so the search screen shows the same
            // period. Then the container's bar data is cleared and the menu icon refreshed.
            SearchPrefHelper.updateEtcTimeValue(searchFlag, year, month);
            clearFilterMonth();
            if (getActivity() instanceof PeopleProfileActivity) {
                ((PeopleProfileActivity) getActivity()).menuIconSet();
            } else {
                ((MainActivity) getActivity()).menuIconSet();
            }
        }
        refresh(false);
    }

    /**
     * Last order fragment built by refreshByStatisticsOrderCode.
     */
    String urlOrderCodeAndObsercationType = "";
    /**
     * Rebuilds urlStr from scratch as "&order_code=X", plus the draft flag when selected, and
     * replaces the saved search state to match. An empty code resets the saved order; a non-empty
     * one marks position i + 1 of the matching entry in ordersArrayList. For example,
     * "&order_code=" makes setMap skip the empty value and send order_code null. A null orderCode
     * only refreshes.
     */
    public void refreshByStatisticsOrderCode(String orderCode, String time) {
        if (orderCode != null) {
            urlOrderCodeAndObsercationType = "&order_code=" + orderCode;
            urlStr = urlOrderCodeAndObsercationType + (extraBtn.isSelected()?"&draft_yn=Y":"");
            SearchPrefHelper.removeAll(searchFlag);
            if (orderCode .equals("")) {
                SearchPrefHelper.resetOrder(searchFlag);
            } else {
                // No position is marked while ordersArrayList is still empty, before
                // OrdersAsyncTask has returned.
                for (int i=0; i < ordersArrayList.size(); i++) {
                    String ordersCodeItem = (String) ((HashMap) ordersArrayList.get(i)).get("code");
                    if (ordersCodeItem.equals(orderCode)) {
                        SearchPrefHelper.updateOrderValue(searchFlag, i + 1, true);
                    }
                }
            }

            // The time value is saved first and then read back through getEtc as six fields. All
            // six reads come before any append, so if one key is missing, getString throws and
            // none of the date keys is added.
            if (!TextUtils.isEmpty(time)) {
                SearchPrefHelper.updateEtcTimeValue(searchFlag, time);
                JSONObject time_jsonObject = SearchPrefHelper.getEtc(searchFlag);

                String observe_year1 = null;
                String observe_month1 = null;
                String observe_day1 = null;

                String observe_year2 = null;
                String observe_month2 = null;
                String observe_day2 = null;

                try {
                    if (!time_jsonObject.getString("osy").equals("")) {
                        observe_year1 = time_jsonObject.getString("osy");
                    }
                    if (!time_jsonObject.getString("osm").equals("")) {
                        observe_month1 = time_jsonObject.getString("osm");
                    }
                    if (!time_jsonObject.getString("osd").equals("")) {
                        observe_day1 = time_jsonObject.getString("osd");
                    }
                    if (!time_jsonObject.getString("oey").equals("")) {
                        observe_year2 = time_jsonObject.getString("oey");
                    }
                    if (!time_jsonObject.getString("oem").equals("")) {
                        observe_month2 = time_jsonObject.getString("oem");
                    }
                    if (!time_jsonObject.getString("oed").equals("")) {
                        observe_day2 = time_jsonObject.getString("oed");
                    }

                    if (observe_year1 != null && !observe_year1.equalsIgnoreCase("") && !observe_year1.equals("")) {
                        urlStr += "&observe_year1=" + observe_year1;
                    }
                    if (observe_month1 != null && !observe_month1.equalsIgnoreCase("") && !observe_month1.equals("")) {
                        urlStr += "&observe_month1=" + observe_month1;
                    }
                    if (observe_day1 != null && !observe_day1.equalsIgnoreCase("") && !observe_day1.equals("")) {
                        urlStr += "&observe_day1=" + observe_day1;
                    }
                    if (observe_year2 != null && !observe_year2.equalsIgnoreCase("") && !observe_year2.equals("")) {
                        urlStr += "&observe_year2=" + observe_year2;
                    }
                    if (observe_month2 != null && !observe_month2.equalsIgnoreCase("") && !observe_month2.equals("")) {
                        urlStr += "&observe_month2=" + observe_month2;
                    }
                    if (observe_day2 != null && !observe_day2.equalsIgnoreCase("") && !observe_day2.equals("")) {
                        urlStr += "&observe_day2=" + observe_day2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clearFilterOrderCode();
            if (getActivity() instanceof PeopleProfileActivity) {
                ((PeopleProfileActivity) getActivity()).menuIconSet();
            } else {
                ((MainActivity) getActivity()).menuIconSet();
            }
        }
        refresh(false);
    }

    /**
     * Runs a count request with the current filter and bounds. Its numbers are shown only if the
     * map is still the visible mode when it finishes.
     */
    public void refreshCount_mapMode() {
        GetSpeciesCountForMapAsyncTask getSpeciesCountForMapAsyncTask = new GetSpeciesCountForMapAsyncTask();
        getSpeciesCountForMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"10000000000");
    }

    /**
     * Shows the cached list totals only in grid mode, so a late list response cannot overwrite the
     * map counts.
     */
    public void refreshCount_listMode() {
        if (isMapMode) return;

        speiesTxt.setText(speciesCount_listMode);
        totalTxt.setText(totalCount_listMode);
    }

    /**
     * Last object returned by getBounds; setMap adds it as params.bounds, and reset clears it.
     */
    JSONObject jsonMapBounds;
    /**
     * Requests observations with the map flag set but reads only the "total" array. Its first
     * entry supplies the species and total counts shown in map mode.
     */
    private class GetSpeciesCountForMapAsyncTask extends AsyncTask<String, String, String> {

        private ArrayList<HashMap> countList = new ArrayList<HashMap>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mypageObserveProgressbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                if (countList.size() > 0 && isMapMode) {
                    speiesTxt.setText(countList.get(0).get("species_count").toString());
                    totalTxt.setText(countList.get(0).get("total_count").toString());
                }
            }
            mypageObserveProgressbar.setVisibility(View.GONE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            // The reply from JSONParser is split on "@!": the text before it is the HTTP-like
            // status and the text after is the JSON body; for example "200@!{...}" gives content
            // "200". The -1 limit keeps an empty trailing body, and index 1 requires the separator
            // to be present. An empty reply yields "servernotresponse".
            String returnValue = "";
            if (isCancelled()) {
                return null;
            }

            countList = new ArrayList<HashMap>();
            String content = "";

            // Fills the token on first use when onCreate took the arguments path and left it
            // empty.
            if (token.equalsIgnoreCase(""))
                token = customPreference.userToken();

            // An empty filter is passed as null rather than as an empty string.
            if(urlStr.length() > 0){
                returnValue = JSONParser.getObservations("https://www.observe.example/api/v1/users/", userSeq, true, urlStr, params[0], boundParam, token);
            }else{
                returnValue = JSONParser.getObservations("https://www.observe.example/api/v1/users/", userSeq, true, null, params[0], boundParam, token);
            }

            if (!returnValue.equals("")) {
                String returnParts[] = returnValue.split("@!", -1);
                content = returnParts[0];
                returnValue = returnParts[1];
                JSONObject jsonObject;
                if (content.equals("200")) {
                    try {
                        jsonObject = new JSONObject(returnValue);
                        int count = jsonObject.getJSONArray("total").length();
                        for (int i = 0 ; i < count ; i++) {
                            HashMap<String,Object> map = new HashMap<String, Object>();
                            map.put("total_count", jsonObject.getJSONArray("total").getJSONObject(i).getString("total_count"));
                            map.put("species_count", jsonObject.getJSONArray("total").getJSONObject(i).getString("species_count"));
                            countList.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return content;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Fetches the order list once, and again only from refresh when no task was ever created. The
     * first array element is skipped, so a reply with 5 entries yields 4 orders. message and
     * description are captured for a non-200 reply.
     */
    private class OrdersAsyncTask extends AsyncTask<String, String, String> {
        private String message, description;
        private ArrayList<HashMap> fetchedOrders = new ArrayList<HashMap>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
            // The list is replaced on the UI thread and takes the fetched orders on status 200.
            // The adapter receives it only on status 200.
            ordersArrayList = new ArrayList<HashMap>();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Orders reach the adapter only on status 200; other results leave ordersArrayList as
            // the empty list made in onPreExecute.
            if (result.equals("200")) {
                ordersArrayList = fetchedOrders;
                mypageObserveAdapter.setOrdersSet(ordersArrayList);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            String returnValue = "";
            if (isCancelled()) {
                return null;
            }

            String content = "";
            returnValue = JSONParser.getOrdersAndHabitats("https://www.observe.example/api/v1/observations/common/orders");

            if (!returnValue.equals("")) {
                String returnParts[] = returnValue.split("@!", -1);
                content = returnParts[0];
                returnValue = returnParts[1];
                JSONObject jsonObject;
                JSONArray jsonArray;
                if (content.equals("200")) {
                    try {
                        jsonArray = new JSONArray(returnValue);
                        // Clears anything left from an earlier parse before filling the list
                        // again.
                        fetchedOrders.clear();
                        for (int i = 0 ; i < jsonArray.length(); i++) {
                            if (i > 0) {
                                HashMap<String,Object> map = new HashMap<String, Object>();
                                map.put("code", jsonArray.getJSONObject(i).getString("code"));
                                map.put("name",jsonArray.getJSONObject(i).getString("name"));
                                map.put("image_url",jsonArray.getJSONObject(i).getString("image_url"));
                                fetchedOrders.add(map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject = new JSONObject(returnValue);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return content;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Loads one page of observations plus totals. isForMap is captured from isMapMode when the
     * task is built, not when it finishes. isLoadMore decides whether results replace or extend
     * the grid, and what an empty page means.
     */
    private class MypageObserveAsyncTask extends AsyncTask<String, String, String> {
        private String message, description;
        private ArrayList<HashMap> countList = new ArrayList<HashMap>();
        private ArrayList<HashMap> returnList = new ArrayList<HashMap>();

        private boolean isForMap, isLoadMore;

        MypageObserveAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
            this.isForMap = isMapMode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;

            // Raised here and lowered in onPostExecute; the scroll listener checks it before
            // starting another page.
            mypageObserveAdapter.setLoading(true);
            mypageObserveProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mypageObserveAdapter.setLoading(false);
            mypageObserveProgressbar.setVisibility(View.GONE);
            // In grid mode, a non-empty page replaces the items on a first load or is appended on
            // load-more. An empty first page shows the empty layout. An empty load-more page sets
            // last, which stops the scroll listener from asking again. The two urlStr branches
            // handle the UI the same way.
            if (result.equals("200")) {
                if (!isForMap) {
                    if(urlStr.length() > 0) {
                        if(returnList.size() > 0){
                            if (!isLoadMore) mypageObserveAdapter.clear();
                            mypageObserveAdapter.addAll(returnList);
                            emptyLayout.setVisibility(View.GONE);
                            mypageObserveGridView.setVisibility(View.VISIBLE);
                        }else{
                            if (!isLoadMore) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mypageObserveGridView.setVisibility(View.GONE);
                            } else {
                                mypageObserveAdapter.setLast(true);
                            }
                        }
                        mypageObserveProgressbar.setVisibility(View.GONE);
                    }else{
                        if(returnList.size() > 0){
                            if (!isLoadMore) mypageObserveAdapter.clear();
                            mypageObserveAdapter.addAll(returnList);
                            emptyLayout.setVisibility(View.GONE);
                            mypageObserveGridView.setVisibility(View.VISIBLE);
                        } else {
                            if (!isLoadMore) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mypageObserveGridView.setVisibility(View.GONE);
                            } else {
                                mypageObserveAdapter.setLast(true);
                            }
                        }
                        mypageObserveProgressbar.setVisibility(View.GONE);
                    }
                } else {
                    // A task built in map mode re-scripts the map with urlStr instead of touching
                    // the grid.
                    setMap();
                    mypageObserveProgressbar.setVisibility(View.GONE);
                }

                // Totals are taken only from first pages, so paging cannot replace them, and they
                // are shown only in grid mode.
                if ( !isLoadMore && countList.size() > 0) {
                    totalCount_listMode = countList.get(0).get("total_count").toString();
                    speciesCount_listMode = countList.get(0).get("species_count").toString();
                    refreshCount_listMode();
                }

            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                // Server descriptions are shown as a dialog, except those containing the fixed
                // phrase in this test.
                if (description != null && !description.contains("요청하신 페이지"))
                    showDialog(description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            String returnValue = "";
            if (isCancelled()) {
                return null;
            }

            // Fresh lists on each run, so results from an earlier run of this task never mix in.
            returnList = new ArrayList<HashMap>();
            countList = new ArrayList<HashMap>();
            String content = "";

            if (token.equalsIgnoreCase(""))
                token = customPreference.userToken();

            if(urlStr.length() > 0){
                // Same request as the count task, except that the map flag follows the mode
                // captured at construction.
                returnValue = JSONParser.getObservations("https://www.observe.example/api/v1/users/", userSeq, isForMap, urlStr, params[0], boundParam, token);
            }else{
                returnValue = JSONParser.getObservations("https://www.observe.example/api/v1/users/", userSeq, isForMap, null, params[0], boundParam, token);
            }

            if (!returnValue.equals("")) {
                String returnParts[] = returnValue.split("@!", -1);
                content = returnParts[0];
                returnValue = returnParts[1];
                JSONObject jsonObject;
                if (content.equals("200")) {
                    try {
                        // getString throws on any missing key. In that case returnList keeps only
                        // the items parsed before the failing one, and countList stays empty
                        // because totals are parsed afterwards.
                        jsonObject = new JSONObject(returnValue);
                        int count = jsonObject.getJSONArray("result").length();
                        for (int i = 0 ; i < count; i++)
                        {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("observation_seq", jsonObject.getJSONArray("result").getJSONObject(i).getString("observation_seq"));
                            map.put("user_seq", jsonObject.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                            map.put("biology_seq", jsonObject.getJSONArray("result").getJSONObject(i).getString("biology_seq"));
                            map.put("observation_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("observation_name"));
                            map.put("order_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("order_code"));
                            map.put("order_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("order_name"));
                            map.put("family_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("family_code"));
                            map.put("family_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("family_name"));
                            map.put("genus_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("genus_code"));
                            map.put("genus_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("genus_name"));
                            map.put("species_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("species_code"));
                            map.put("species_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("species_name"));
                            map.put("etc_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("etc_code"));
                            map.put("etc_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("etc_name"));
                            map.put("help_name_yn", jsonObject.getJSONArray("result").getJSONObject(i).getString("help_name_yn"));
                            map.put("photo_seq", jsonObject.getJSONArray("result").getJSONObject(i).getString("photo_seq"));
                            map.put("draft_yn", jsonObject.getJSONArray("result").getJSONObject(i).getString("draft_yn"));
                            map.put("res_photo_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("res_photo_url"));
                            map.put("crop_photo_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                            map.put("observe_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("observe_date"));
                            map.put("area_status", jsonObject.getJSONArray("result").getJSONObject(i).getString("area_status"));
                            map.put("address", jsonObject.getJSONArray("result").getJSONObject(i).getString("address"));
                            map.put("area", jsonObject.getJSONArray("result").getJSONObject(i).getString("area"));
                            map.put("latitude", jsonObject.getJSONArray("result").getJSONObject(i).getString("latitude"));
                            map.put("longitude", jsonObject.getJSONArray("result").getJSONObject(i).getString("longitude"));
                            map.put("video_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("video_url"));
                            map.put("habitat_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("habitat_code"));
                            map.put("habitat_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("habitat_name"));
                            map.put("content", jsonObject.getJSONArray("result").getJSONObject(i).getString("content"));
                            map.put("like_count", jsonObject.getJSONArray("result").getJSONObject(i).getString("like_count"));
                            map.put("comment_count", jsonObject.getJSONArray("result").getJSONObject(i).getString("comment_count"));
                            map.put("scrap_count", jsonObject.getJSONArray("result").getJSONObject(i).getString("scrap_count"));
                            map.put("share_count", jsonObject.getJSONArray("result").getJSONObject(i).getString("share_count"));
                            map.put("suggest_count", jsonObject.getJSONArray("result").getJSONObject(i).getString("suggest_count"));
                            map.put("draft_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("draft_date"));
                            map.put("status", jsonObject.getJSONArray("result").getJSONObject(i).getString("status"));
                            map.put("reg_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("reg_date"));
                            map.put("reg_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("reg_name"));
                            map.put("user_photo_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("user_photo_url"));
                            map.put("upd_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("upd_date"));
                            map.put("upd_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("upd_name"));
                            map.put("res_photos_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("res_photos_url"));
                            map.put("crop_photos_url", jsonObject.getJSONArray("result").getJSONObject(i).getString("crop_photos_url"));
                            map.put("sound_yn", jsonObject.getJSONArray("result").getJSONObject(i).getString("sound_yn"));
                            returnList.add(map);
                        }

                        // Only the first entry of "total" is used later, by onPostExecute and
                        // refreshCount_listMode.
                        int countSize = jsonObject.getJSONArray("total").length();
                        for (int i = 0 ; i < countSize; i++) {
                            HashMap<String,Object> map = new HashMap<String, Object>();
                            map.put("total_count", jsonObject.getJSONArray("total").getJSONObject(i).getString("total_count"));
                            map.put("species_count", jsonObject.getJSONArray("total").getJSONObject(i).getString("species_count"));
                            countList.add(map);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject = new JSONObject(returnValue);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return content;
            } else {
                return "servernotresponse";
            }
        }
    }
}
