/*
 * Shows one mission's detail statistics screen: a WebView map of its observations, a list of
 * species counts per order, and a paged grid or list of observations. onCreate starts three loads.
 * A summary task fills resultList, the requesting-user map and the role flags that drive the
 * overflow menu. A common-orders task, on success, starts the statistics task, because the
 * statistics rows need its image list. The first Rx page of observations also loads. A search
 * result replaces urlStr, pushes a filter script into the map through setMap and restarts paging
 * from INIT_INEX, while delete and leave requests run on the thread pool and a successful leave
 * reruns the summary.
 */
package net.galrenix.www.fragments.mission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageStatisticsBarAdapter;
import net.galrenix.www.adapter.ObservationMissionGridAdatper;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.CustomWebChromeClient;
import net.galrenix.www.common.CustomWebViewClient;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.common.SpaceItemDecoration;
import net.galrenix.www.common.TouchyWebView;
import net.galrenix.www.common.server.http.ApiManager;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.model.ObservationMission;
import net.galrenix.www.model.ObservationMissions;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the expand, list and map buttons; every other control uses
 * an anonymous listener. Role flags, the summary rows and the requesting-user map are written by
 * background tasks and read by the menu, so they hold their initial values until the summary
 * task's onPostExecute has run.
 */
public class MissionDetailStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the onActivityResult trace.
     */
    private static final String TAG = "Galrenix";

    /**
     * Starting cursor passed as from for the first page of observations, both at creation and
     * after a new search; later pages pass the last loaded item's mission_observation_seq instead.
     */
    private static final long INIT_INEX = 10000000000L;

    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches it to
     * hand the result to the saved geolocation callback.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;

    /**
     * Role flags read by onOptionsItemSelected to pick a popup; they start false in onCreate and
     * are changed only in MissionSummaryAsyncTask.onPostExecute, so until a summary completes the
     * more button shows the login dialog.
     */
    private boolean bFounder, bParticipant, bLogin;
    private Activity activity;
    private Context context;
    private ListView stListView;
    /**
     * resultList holds the mission summary rows, and row 0 is the one read everywhere.
     * stReturnList holds the per-order statistics with a leading aggregate row, imgReturnList the
     * common orders with their image urls, and secessionList the rows returned by a leave request.
     */
    private ArrayList<HashMap> resultList, secessionList, stReturnList, imgReturnList;
    private CustomPreference customPreference;
    private JSONParser jsonParser;
    /**
     * orderCode comes from the launching intent and is matched by substring against statistics
     * codes; mission_take, mission_approval and toYear are reset and read again from each summary
     * response, and mission_take equal to the text true marks the user as a participant.
     */
    private String orderCode = "", tempOrderCode = "", mission_seq, mission_take, mission_approval, toYear, mission_title;
    /**
     * Holds the requesting user's fields from the summary response's reqUser object; a non-empty
     * map is what sets bLogin, and its user_seq is compared with the mission owner's to set
     * bFounder.
     */
    private HashMap hashMap;
    private LinearLayout linearObservationSearch;
    private TextView tvObservationTitle, tvObservationCount, tvSearch, tvDeclarationOk, tvDeclarationCancel;
    private Button btnObservationSearch, btnMap, btnList, btnExpandable;
    private boolean bExpandable;
    private ImageView imgApproval;

    private ArrayList<HashMap> missionObservationList;
    private TouchyWebView webView;
    private CompositeDisposable compositeDisposable;
    private MissionDeleteAsyncTask missionDeleteAsyncTask;
    private MissionSecessionAsyncTask missionSecessionAsyncTask;
    private MissionSummaryAsyncTask missionSummaryAsyncTask;
    /**
     * url is the base map page loaded into the WebView at creation and on every expand toggle;
     * observation_count caches the count shown next to the title.
     */
    private String url, observation_count, entry_count;
    private ArrayList<ObservationMission> observationMissionArrayList, observationMissionArrayGrid;
    private RecyclerView observationRecycler;
    private ObservationMissionGridAdatper observationMissionGridAdatper;
    private SpaceItemDecoration itemDecoration;
    private RelativeLayout relativeMap;
    private Dialog declarationDialog;
    private EditText etDeclaration5;
    private RadioGroup radioGroup;

    /**
     * Geolocation callback and origin saved while the runtime permission request is pending, then
     * invoked from onRequestPermissionsResult; both are cleared at the start of each new prompt.
     */
    private GeolocationPermissions.Callback mCallback;
    private String mOrigin;

    private Toolbar toolbar;

    /**
     * Query suffix appended to observation page requests; it starts as the intent's order filter
     * with a leading ampersand and is replaced by the search screen's searchUrl, which setMap also
     * parses.
     */
    private String urlStr = "";

    /**
     * Key for the saved search state that onResume reads to choose the search icon and the search
     * text.
     */
    private String searchFlag = "";

    /**
     * Wires views, dialogs and listeners before anything loads, because the scroll listener, the
     * adapter and the dialogs must exist before the first page request and the summary task
     * return, and the map url needs mission_seq from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail_statistics);

        searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION;

        bLogin = false;
        bFounder = false;
        bParticipant = false;
        context = this;
        activity = this;

        Intent intent = getIntent();

        // mission_seq identifies the mission in every request, in the map url and in the setMap
        // script.
        mission_seq = intent.getStringExtra("mission_seq");

        orderCode = intent.getStringExtra("order_code");
        // The leading ampersand lets the suffix be appended straight onto a query string and makes
        // setMap's split leave an empty token at index 0, which its loop skips; order code X gives
        // &order_code=X.
        urlStr = "&order_code=" + orderCode;

        toolbar = findViewById(R.id.toolbar_mission_detail_statistics);

        toolbar.setTitle("통계 자세히보기");

        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);

        // The toolbar back arrow finishes through onGoBack, without a closing animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });

        // Must follow setSupportActionBar so the action bar it configures is this toolbar.
        setupActionBar();

        customPreference = CustomPreference.getInstance();

        jsonParser = new JSONParser();
        missionObservationList = new ArrayList<>();
        compositeDisposable = new CompositeDisposable();
        resultList = new ArrayList<>();
        secessionList = new ArrayList<>();
        hashMap = new HashMap();
        // Shared spacing decoration kept in a field so the list and map buttons can remove it and
        // add it back when switching layouts.
        itemDecoration = new SpaceItemDecoration(10);
        bExpandable = false;
        mission_take = "";
        mission_approval = "";
        toYear = "";
        observationMissionArrayList = new ArrayList<>();
        observationMissionArrayGrid = new ArrayList<>();


        imgApproval = findViewById(R.id.imgApproval);

        // 다이얼로그 설정
        declarationDialog = new Dialog(context);
        // The declaration dialog is built once here and reused by the popups; the title feature is
        // dropped before setContentView, which requestWindowFeature requires.
        declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        declarationDialog.setContentView(R.layout.dialog_declaration);

        etDeclaration5 = (EditText) declarationDialog.findViewById(R.id.etDeclaration5);
        // Shows the soft keyboard when the free-text field gains focus and hides it when focus
        // leaves, so the keyboard follows the field while the dialog is open.
        etDeclaration5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                        }
                    });
                }
            }
        });
        // Starts disabled; only the fifth radio option enables it.
        etDeclaration5.setEnabled(false);

        radioGroup = (RadioGroup) declarationDialog.findViewById(R.id.radioGroup);
        // 라디오 버튼
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Options one to four clear any typed text and disable the field, so free text
                // survives only while option five is checked.
                switch (checkedId) {
                    case R.id.radioBtn_declaration1:
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration2:
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration3:
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration4:
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    // Enables the field and asks for the keyboard; earlier text was already
                    // cleared when another option was chosen.
                    case R.id.radioBtn_declaration5:
                        etDeclaration5.setEnabled(true);
                        etDeclaration5.setFocusable(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
                        break;
                }
            }
        });

        tvDeclarationOk = (TextView) declarationDialog.findViewById(R.id.tvDeclarationOk);
        tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing, because the text field may still hold
                // focus.
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                declarationDialog.dismiss();
            }
        });

        tvDeclarationCancel = (TextView) declarationDialog.findViewById(R.id.tvDeclarationCancel);
        tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                declarationDialog.dismiss();
            }
        });
        relativeMap = (RelativeLayout) findViewById(R.id.relativeMap);
        // Map page for this mission, built from the stored user seq and the intent's mission_seq;
        // the expand toggle reloads this same url.
        url = "https://www.field-notes.example/map?api_key=YOUR_API_KEY&client=android&req_user_seq="
                + customPreference.userSeq() + "&mission_seq=" + mission_seq;

        tvObservationTitle = (TextView) findViewById(R.id.tvObservationTitle);
        tvObservationCount = (TextView) findViewById(R.id.tvObservationCount);
        tvSearch = (TextView) findViewById(R.id.tvSearch);

        webView = (TouchyWebView) findViewById(R.id.webView);
        // JavaScript must stay on because setMap filters the map by running a script that calls
        // the page's own setMap function.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.loadUrl(url);
        // Stops the parent from intercepting the rest of the gesture so the map can pan inside a
        // scrolling layout; returning false still lets the WebView handle the event itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // From KitKat the page is zoomed out to fit its overview; older versions use the
        // single-column layout algorithm instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Replaces the CustomWebChromeClient set above, so geolocation prompts from the map page
        // go through the runtime permission flow below.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Cleared first so a callback from an earlier prompt is not answered with this
                // prompt's result.
                mCallback = null;
                mOrigin = null;
                // When the permission is already granted the page is answered at once; otherwise
                // the request goes through the rationale dialog or straight to the system prompt.
                if (ContextCompat.checkSelfPermission(MissionDetailStatisticsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MissionDetailStatisticsActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MissionDetailStatisticsActivity.this);
                        builder.setTitle("위치정보 권한");
                        builder.setMessage("현재 내위치를 허용하시겠습니까?");
                        // Only the positive choice saves the callback and origin and starts the
                        // system request, so onRequestPermissionsResult can answer the page once
                        // the prompt closes.
                        builder.setPositiveButton("허용", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallback = callback;
                                mOrigin = origin;
                                ActivityCompat.requestPermissions(MissionDetailStatisticsActivity.this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                }, MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        });
                        // Cancelling saves nothing and requests nothing.
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        mCallback = callback;
                        mOrigin = origin;
                        ActivityCompat.requestPermissions(MissionDetailStatisticsActivity.this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                        }, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                } else {
                    // The third argument true asks WebView to remember the grant for this origin,
                    // so later prompts from it skip this method.
                    callback.invoke(origin, true, true);
                }
            }
        });

        // Replaces the CustomWebViewClient; both shouldOverrideUrlLoading overloads route through
        // checkUrl, so older and newer API levels treat links the same way.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return checkUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // The search row and the search button both open the search screen with request code 1,
        // which onActivityResult checks.
        linearObservationSearch = (LinearLayout) findViewById(R.id.linearObservationSearch);
        linearObservationSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), ObservationSearchActivity.class);
                intent.putExtra("searchFlag", "etcO");
                startActivityForResult(intent, 1);
            }
        });

        btnObservationSearch = (Button) findViewById(R.id.btnObservationSearch);
        btnObservationSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), ObservationSearchActivity.class);
                intent.putExtra("searchFlag", "etcO");
                startActivityForResult(intent, 1);
            }
        });

        // The divider height of zero also makes the divider term in
        // setListViewHeightBasedOnChildren add nothing.
        stListView = (ListView) findViewById(R.id.listview_mission_detail_statistics);
        stListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stListView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.moreListDiver)));
        stListView.setDividerHeight(0);

        btnList = (Button) findViewById(R.id.btnList);
        btnList.setOnClickListener(this);
        btnMap = (Button) findViewById(R.id.btnMap);
        btnMap.setOnClickListener(this);
        btnExpandable = (Button) findViewById(R.id.btnExpandable);
        btnExpandable.setOnClickListener(this);

        // bExpandable was just set false, so this picks the expand-more icon; onClick makes the
        // same choice after each toggle.
        if(bExpandable)
            btnExpandable.setBackgroundResource(R.drawable.if_expandless);
        else
            btnExpandable.setBackgroundResource(R.drawable.if_expandmore);
        // Starts in map mode: the map is visible and the three-column grid below matches the map
        // button's layout.
        relativeMap.setVisibility(View.VISIBLE);

        observationRecycler = (RecyclerView) findViewById(R.id.observationRecycler);

        observationRecycler.setHasFixedSize(true);
        // Three-column grid with spacing for map mode; onClick swaps it for a linear layout in
        // list mode and back again.
        observationRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        observationRecycler.setClipToPadding(false);
        observationRecycler.addItemDecoration(itemDecoration);

        // One adapter serves both layouts; the list and map buttons reattach it after changing the
        // layout manager so its rows are bound again.
        observationMissionGridAdatper = new ObservationMissionGridAdatper(context, Glide.with(this), this, observationRecycler);

        observationRecycler.setAdapter(observationMissionGridAdatper);

        // Infinite scroll: when the end of the loaded items is in view and no request is running,
        // the next page is requested with the last item's seq as the cursor.
        observationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // An empty page marks the adapter last, so no further requests are made until a
                // new search calls setLast(false).
                if (observationMissionGridAdatper.isLast()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = observationRecycler.getLayoutManager();

                int visibleItemCount = observationRecycler.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = 0;

                // GridLayoutManager extends LinearLayoutManager, so in grid mode both checks pass
                // and give the same first visible position.
                if (layoutManager instanceof LinearLayoutManager) {
                    pastVisibleItems = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                }

                if (layoutManager instanceof GridLayoutManager) {
                    pastVisibleItems = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                }

                // Example: 30 loaded items, first visible position 21 and 9 attached children give
                // 30 >= 30, so the next page loads; with first visible position 12 the sum is 21
                // and nothing happens.
                if (!observationMissionGridAdatper.isLoading() && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    ArrayList<ObservationMission> observationMissions = observationMissionGridAdatper.getDataSet();
                    int size = observationMissions.size();
                    // The cursor for the next page is the seq of the last loaded item.
                    ObservationMission observationMission = observationMissionGridAdatper.getItem(size - 1);
                    long from = observationMission.getMission_observation_seq();
                    getObservationMissionList(from);
                }
            }
        });

        // Instances are created up front so onDestroy and onPause can check their status without
        // null checks; delete and leave replace them with fresh tasks when run, since an AsyncTask
        // instance runs only once.
        missionDeleteAsyncTask = new MissionDeleteAsyncTask();
        missionSecessionAsyncTask = new MissionSecessionAsyncTask();
        missionSummaryAsyncTask = new MissionSummaryAsyncTask();
        // execute uses AsyncTask's serial executor, so this summary and the statistics image task
        // below run one after the other, not in parallel.
        missionSummaryAsyncTask.execute();

        // The image task loads the common orders first and starts the statistics task only after a
        // 200, because the statistics rows read imgReturnList.get(0).
        new StatisticsImgAsyncTask().execute();

        // First page of observations through Rx, independent of the AsyncTasks above.
        getObservationMissionList(INIT_INEX);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending observation requests so their callbacks do not reach the adapter after
        // the activity is destroyed.
        compositeDisposable.clear();
        // A leave request is cancelled only here, as onResume does not send it again.
        if (missionSecessionAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            missionSecessionAsyncTask.cancel(true);
        }
        // Destroyed and nulled so the WebView releases its resources together with the activity.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        context = this;
        activity = this;

        // Read on every resume, since the search screen may have changed the saved search while
        // this screen was hidden.
        boolean isValid = SearchPrefHelper.isSearchValid(searchFlag);

        int id = R.drawable.mypage_input_search_btn;

        if (isValid) {
            id = R.drawable.ic_search_on_mypage;
        }

        btnObservationSearch.setBackground(getResources().getDrawable(id));

        // A summary cancelled by onPause is started again so the title, count and menu flags get set.
        if (missionSummaryAsyncTask.isCancelled()) {
            missionSummaryAsyncTask = new MissionSummaryAsyncTask();
            missionSummaryAsyncTask.execute();
        }

        // Shows the saved search text, or the default hint when there is no valid search.
        if (isValid) {
            String searchStr = SearchPrefHelper.getSearchStr(searchFlag);
            tvSearch.setText(searchStr);
        } else {
            tvSearch.setText(getString(R.string.search_want_nature));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a running summary is cancelled, and a cancelled task skips onPostExecute, so the
        // title, count and flags keep their previous values until onResume starts the rerun.
        if (missionSummaryAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            missionSummaryAsyncTask.cancel(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the action menu whose more item opens the role-based popup.
        activity.getMenuInflater().inflate(R.menu.menu_mission_detail, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id) {
            case R.id.action_more:
                // Without a loaded requesting user the more item only shows the login dialog;
                // otherwise the popup depends on role, checked founder first, then participant,
                // then anyone else.
                if(bLogin) {
                    // Founder popup: share and delete.
                    if(bFounder) {

                        PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));

                        MenuInflater inflater = popup.getMenuInflater();

                        inflater.inflate(R.menu.menu_popup_mission_founder, popup.getMenu());

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()){
                                    case R.id.popup_mission_share:
                                        shareMission();
                                        break;
                                    case R.id.popup_mission_delete:
                                        showMissionDeleteDialog();
                                        break;
                                }

                                return false;
                            }
                        });

                        popup.show();
                    }
                    else if(bParticipant) {
                        PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));

                        MenuInflater inflater = popup.getMenuInflater();

                        inflater.inflate(R.menu.menu_popup_mission_participant, popup.getMenu());

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()){
                                    case R.id.popup_mission_declaration:
                                        // Guarded so the reused dialog is not shown while the
                                        // activity is finishing.
                                        if(!isFinishing())
                                            declarationDialog.show();
                                        break;
                                    case R.id.popup_mission_share:
                                        shareMission();
                                        break;
                                    case R.id.popup_mission_secession:
                                        showMissionSecessionDialog();
                                        break;
                                }

                                return false;
                            }
                        });

                        popup.show();
                    }
                    else {
                        PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));

                        MenuInflater inflater = popup.getMenuInflater();

                        inflater.inflate(R.menu.menu_popup_mission_else, popup.getMenu());

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()){
                                    case R.id.popup_mission_declaration:
                                        if(!isFinishing())
                                            declarationDialog.show();
                                        break;
                                    case R.id.popup_mission_share:
                                        shareMission();
                                        break;
                                }

                                return false;
                            }
                        });

                        popup.show();

                    }
                }
                else {
                    showDialog("로그인",getString(R.string.dialog_check_login_content));
                }
                break;
        }

        // Returns true for every item, so each menu event counts as handled here.
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Answers the saved page callback with allow or deny; when no callback was saved for this
        // request, nothing is invoked.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallback != null) {
                        mCallback.invoke(mOrigin, true, true);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.invoke(mOrigin, false, false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Handles the search screen result: any accepted result clears urlStr and restarts paging from
     * the first page, and a non-empty searchUrl also filters the map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult()");

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            // Cleared first so an empty searchUrl leaves no filter from the previous query.
            urlStr = "";

            if(bundle.getString("searchUrl") != null && !bundle.getString("searchUrl").equalsIgnoreCase("")) {
                urlStr = bundle.getString("searchUrl");
                setMap();
            }

            // The adapter is emptied and its last flag reset before the reload; otherwise an
            // earlier empty page would keep the scroll listener returning early.
            observationMissionGridAdatper.clear();
            observationMissionGridAdatper.setLast(false);
            getObservationMissionList(INIT_INEX);
        }
    }

    /**
     * Turns the query in urlStr into a JavaScript params object and calls the map page's setMap
     * with it. Each key is found with a regex and its value is cut out after the key and its
     * equals sign. Unset single fields stay the text null, and list fields become null when empty.
     */
    private void setMap() {

        ArrayList multi_order_list = new ArrayList<String>();
        ArrayList multi_habitat_list = new ArrayList<String>();
        ArrayList multi_area_list = new ArrayList<String>();
        ArrayList multi_media_list = new ArrayList<String>();

        // urlStr starts with an ampersand, so token 0 is empty and the loop starts at 1.
        String[] strarr = urlStr.split("&");

        // Defaults are the text null, so the built script gets a JavaScript null for every field
        // that urlStr does not set.
        String request = "", latitude = "null", longitude = "null", help_name_yn = "null", observation_name = "null", match_case = "null";
        String observe_year1 = "null", observe_month1 = "null", observe_day1 = "null",
                observe_year2 = "null", observe_month2 = "null", observe_day2 = "null";
        String reg_year1 = "null", reg_month1 = "null", reg_day1 = "null",
                reg_year2 = "null", reg_month2 = "null", reg_day2 = "null";

        // Each substring offset is the length of the key plus its equals sign, for example 11 for
        // order_code= and 13 for habitat_code=, so the token order_code=AB yields AB; the offsets
        // assume the key starts its token.
        for(int i=1; i<strarr.length; i++) {
            if (strarr[i].matches(".*order_code=.*")) {
                if (multi_order_list.contains("null"))
                    multi_order_list.remove(0);
                // Empty values are dropped, and each kept value is wrapped in double quotes so it
                // becomes a JavaScript string.
                if(!strarr[i].substring(11).equalsIgnoreCase(""))
                    multi_order_list.add("\"" + strarr[i].substring(11) + "\"");
            } else if (strarr[i].matches(".*habitat_code=.*")) {
                if (multi_habitat_list.contains("null"))
                    multi_habitat_list.remove(0);
                if(!strarr[i].substring(13).equalsIgnoreCase(""))
                    multi_habitat_list.add("\"" + strarr[i].substring(13) + "\"");
            } else if (strarr[i].matches(".*area=.*")) {
                if (multi_area_list.contains("null"))
                    multi_area_list.remove(0);
                // Area values are URL-decoded, so a percent-encoded name reaches the script as
                // plain text.
                if(!strarr[i].substring(5).equalsIgnoreCase(""))
                    multi_area_list.add("\"" + URLDecoder.decode(strarr[i].substring(5) + "\""));
            } else if (strarr[i].matches(".*help_name_yn=.*")) {
                // Single fields keep the last occurrence of their key, while the order, habitat,
                // area and media keys collect every occurrence.
                help_name_yn = "\"" + strarr[i].substring(13) + "\"";
            } else if (strarr[i].matches(".*observation_name=.*")) {
                // free text entered by the user, escaped as a JS string literal
                observation_name = JSONObject.quote(URLDecoder.decode(strarr[i].substring(17)));
            } else if (strarr[i].matches(".*match_case=.*")) {
                match_case = "\"" + strarr[i].substring(11) + "\"";
            } else if (strarr[i].matches(".*observe_year1=.*")) {
                observe_year1 = "\"" + strarr[i].substring(14) + "\"";
            } else if (strarr[i].matches(".*observe_month1=.*")) {
                observe_month1 = "\"" + strarr[i].substring(15) + "\"";
            } else if (strarr[i].matches(".*observe_day1=.*")) {
                observe_day1 = "\"" + strarr[i].substring(13) + "\"";
            } else if (strarr[i].matches(".*observe_year2=.*")) {
                observe_year2 = "\"" + strarr[i].substring(14) + "\"";
            } else if (strarr[i].matches(".*observe_month2=.*")) {
                observe_month2 = "\"" + strarr[i].substring(15) + "\"";
            } else if (strarr[i].matches(".*observe_day2=.*")) {
                observe_day2 = "\"" + strarr[i].substring(13) + "\"";
            } else if (strarr[i].matches(".*reg_year1=.*")) {
                reg_year1 = "\"" + strarr[i].substring(10) + "\"";
            } else if (strarr[i].matches(".*reg_month1=.*")) {
                reg_month1 = "\"" + strarr[i].substring(11) + "\"";
            } else if (strarr[i].matches(".*reg_day1=.*")) {
                reg_day1 = "\"" + strarr[i].substring(9) + "\"";
            } else if (strarr[i].matches(".*reg_year2=.*")) {
                reg_year2 = "\"" + strarr[i].substring(10) + "\"";
            } else if (strarr[i].matches(".*reg_month2=.*")) {
                reg_month2 = "\"" + strarr[i].substring(11) + "\"";
            } else if (strarr[i].matches(".*reg_day2=.*")) {
                reg_day2 = "\"" + strarr[i].substring(9) + "\"";
            } else if (strarr[i].matches(".*media_type=.*")) {
                if (multi_media_list.contains("null"))
                    multi_media_list.remove(0);
                if(!strarr[i].substring(11).equalsIgnoreCase(""))
                    multi_media_list.add("\"" + strarr[i].substring(11) + "\"");
            } else if (strarr[i].matches(".*latitude=.*")) {
                latitude = "\"" + strarr[i].substring(9) + "\"";
            } else if (strarr[i].matches(".*longitude=.*")) {
                longitude = "\"" + strarr[i].substring(10) + "\"";
            }
        }

        try {
            // ArrayList.toString prints [a, b], which with the quoted elements is a JavaScript
            // array literal, and an empty list becomes null and concatenates as the text null; two
            // order tokens AB and CD give ["AB", "CD"].
            ArrayList order_param = multi_order_list.size() == 0 ? null : multi_order_list;
            ArrayList habitat_param = multi_habitat_list.size() == 0 ? null : multi_habitat_list;
            ArrayList area_param = multi_area_list.size() == 0 ? null : multi_area_list;
            ArrayList media_param = multi_media_list.size() == 0 ? null : multi_media_list;

            // req_user_seq is written into the object only when a user seq is stored; an empty
            // value leaves the key out.
            request = customPreference.userSeq();
            if(!request.equals(""))
                request = "req_user_seq:" + request + ",";

            // One script both defines params and calls the page's setMap(params), so a single
            // evaluation applies the filter.
            String url = "var params = { " + request + "mission_seq:" + mission_seq + ",order_code:" + order_param + ",habitat_code:" +
                    habitat_param + ",latitude:" + latitude + ",longitude:" + longitude + ",area:" + area_param + ",help_name_yn:" +
                    help_name_yn + ",observation_name:" + observation_name + ",match_case:" + match_case + "," + "observe_year1:" + observe_year1 + ",observe_month1:" +
                    observe_month1 + ",observe_day1:" + observe_day1 + "," + "observe_year2:" + observe_year2 + ",observe_month2:" +
                    observe_month2 + ",observe_day2:" + observe_day2 + "," + "reg_year1:" + reg_year1 + ",reg_month1:" + reg_month1 + ",reg_day1:" +
                    reg_day1 + "," + "reg_year2:" + reg_year2 + ",reg_month2:" + reg_month2 + ",reg_day2:" + reg_day2 +
                    ",media_type:" + media_param + " }; setMap(params);";

            // evaluateJavascript exists from KitKat; older versions run the script through a
            // javascript: url load instead. The result callback does nothing with the returned
            // value.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(url, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else {
                webView.loadUrl("javascript:" + url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean checkUrl(String url) {
        if (url.startsWith("galrenix://observation?seq=")) {
            String observationId = url.substring(27);
            ArrayList<String> seq_list = new ArrayList<>();
            // The detail screen receives a one-element seq_list holding 0 together with the
            // observation seq.
            seq_list.add("0");
            Intent goObservationIntent = new Intent(this, NatureObserveDetailActivity.class);
            goObservationIntent.putExtra("observation_seq", observationId);
            goObservationIntent.putExtra("seq_list", seq_list);
            startActivity(goObservationIntent);
            return true;
        }

        return false;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * overridePendingTransition with zeros after finish turns off the closing animation.
     */
    private void onGoBack() {
        finish();
        overridePendingTransition(0, 0);
    }

    private void shareMission() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // Relies on the summary task having filled resultList; the shared text is the mission's
        // summary page link built from row 0's mission_seq.
        String shareBody = "https://www.field-notes.example/m/" + resultList.get(0).get("mission_seq") + "/summary";

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "공유"));
    }

    /**
     * Requests one page of observations after the cursor from and appends it to the adapter on the
     * main thread; urlStr carries the order filter or search filter.
     */
    private void getObservationMissionList(long from) {

        // Paired with setLoaded(false) in both the success and the error callback, so a failed
        // request clears the flag as well.
        observationMissionGridAdatper.setLoaded(true);

        String url = "https://www.field-notes.example/api/v1/missions/" + mission_seq + "/observations?from=" + from;

        // The suffix is added only when the intent brought an order code; the check is on
        // orderCode, not on urlStr.
        if (!GalrenixTextUtil.isEmpty(orderCode)) {
            url = url + urlStr;
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapter may be changed.
        Disposable disposable = ApiManager.getInstance().getService()
                .getObservationMissions(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObservationMissions>() {
                    @Override
                    public void accept(ObservationMissions observationMissions) throws Exception {
                        if (observationMissions != null) {
                            // An empty page marks the end of the data; the empty list is still
                            // passed to addAll.
                            if (observationMissions.getObservationMissions().size() == 0) {
                                observationMissionGridAdatper.setLast(true);
                            }
                            observationMissionGridAdatper.addAll(observationMissions.getObservationMissions());
                        }
                        observationMissionGridAdatper.setLoaded(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is only printed; the flag is reset just as in the success
                        // path.
                        throwable.printStackTrace();
                        observationMissionGridAdatper.setLoaded(false);
                    }
                });

        // Tracked so onDestroy can dispose it.
        compositeDisposable.add(disposable);
    }

    /**
     * Handles the three buttons that registered this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnExpandable:
                // Flips the expanded state; the map height becomes 280 dp when expanded and 70 dp
                // when collapsed, and the map page is loaded again from url at the new size.
                if(bExpandable)
                    bExpandable = false;
                else
                    bExpandable = true;

                if(bExpandable) {
                    btnExpandable.setBackgroundResource(R.drawable.if_expandless);
                    LinearLayout.LayoutParams params_link = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(280));
                    webView.setLayoutParams(params_link);
                    webView.loadUrl(url);
                }
                else {
                    btnExpandable.setBackgroundResource(R.drawable.if_expandmore);
                    LinearLayout.LayoutParams params_link = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(70));
                    webView.setLayoutParams(params_link);
                    webView.loadUrl(url);

                }
                break;
            case R.id.btnList:
                // Switching to list mode hides the map, uses a linear layout without the grid
                // spacing and reattaches the adapter; it runs only while a grid is in place.
                if(observationRecycler.getLayoutManager() instanceof GridLayoutManager) {
                    btnMap.setBackgroundResource(R.drawable.mission_detail_map_view_ic_n);
                    btnList.setBackgroundResource(R.drawable.mission_detail_list_view_ic_s);
                    relativeMap.setVisibility(View.GONE);
                    observationRecycler.setLayoutManager(new LinearLayoutManager(context));
                    observationRecycler.removeItemDecoration(itemDecoration);
                    observationRecycler.setAdapter(observationMissionGridAdatper);
                }
                break;
            case R.id.btnMap:
                if(observationRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    // Map mode shows the map again and restores the three-column grid with its
                    // spacing.
                    btnMap.setBackgroundResource(R.drawable.mission_detail_map_view_ic_s);
                    btnList.setBackgroundResource(R.drawable.mission_detail_list_view_ic_n);
                    relativeMap.setVisibility(View.VISIBLE);
                    observationRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                    observationRecycler.addItemDecoration(itemDecoration);
                    observationRecycler.setAdapter(observationMissionGridAdatper);
                }
                break;
        }
    }

    /* 다이얼로그 팝업메시지 (메시지) */
    private void showDialog(String subject, String msg) {

        // Skipped while the activity is finishing; the message goes into the shared message layout
        // with a single OK that dismisses it.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);

            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(msg);

            TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /* 다이얼로그 팝업메시지 (메시지) */
    private void showDeleteDialog(String msg) {

        // Same message layout, but OK opens the mission help page in MoreWebViewActivity before
        // dismissing.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);

            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(msg);

            TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, MoreWebViewActivity.class)
                            .putExtra("url","https://www.field-notes.example/info/faq?type=app#mission").putExtra("title","미션 도움말"));
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void showMissionDeleteDialog() {

        // Confirmation dialog for deleting the mission; only OK can send the request.
        if(!isFinishing()) {
            final Dialog deleteMissionDialog = new Dialog(context);
            deleteMissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteMissionDialog.setContentView(R.layout.dialog_delete_mission);

            TextView tvDeleteMissionOk =  (TextView) deleteMissionDialog.findViewById(R.id.tvDeleteMissionOk);
            tvDeleteMissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is sent only when mission_entry_count from the summary is at most
                    // 1; with 3 entries the help dialog opens instead and no request is made.
                    if(Integer.valueOf(resultList.get(0).get("mission_entry_count").toString()) > 1 ) {
                        showDeleteDialog("다른 회원의 자연관찰이 속한 미션은 삭제할 수 없습니다.\n미션 도움말 보러가기");
                    }
                    else {
                        // A new task each time because an AsyncTask instance runs only once; the
                        // thread pool executor keeps it from waiting behind tasks on the serial
                        // executor.
                        missionDeleteAsyncTask = new MissionDeleteAsyncTask();
                        missionDeleteAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    deleteMissionDialog.dismiss();
                }
            });

            TextView tvDeleteMissionCancel =  (TextView) deleteMissionDialog.findViewById(R.id.tvDeleteMissionCancel);
            tvDeleteMissionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMissionDialog.dismiss();
                }
            });

            deleteMissionDialog.show();
        }

    }

    private void showMissionSecessionDialog() {

        if(!isFinishing()) {
            final Dialog missionSecessionDialog = new Dialog(context);
            missionSecessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            missionSecessionDialog.setContentView(R.layout.dialog_secession_mission);

            TextView tvSecessionMissionOk =  (TextView) missionSecessionDialog.findViewById(R.id.tvSecessionMissionOk);
            tvSecessionMissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern for leaving the mission; on success the leave task reruns the
                    // summary.
                    missionSecessionAsyncTask = new MissionSecessionAsyncTask();
                    missionSecessionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    missionSecessionDialog.dismiss();
                }
            });

            TextView tvSecessionMissionCancel =  (TextView) missionSecessionDialog.findViewById(R.id.tvSecessionMissionCancel);
            tvSecessionMissionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    missionSecessionDialog.dismiss();
                }
            });

            missionSecessionDialog.show();
        }

    }

    /**
     * Converts using the horizontal physical dpi over the 160 dpi baseline; at 320 xdpi, 280 dp
     * gives round(280 × 2) = 560 px and 70 dp gives 140 px.
     */
    public int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Inverse of dpToPx with the same xdpi ratio; 560 px at 320 xdpi gives 280 dp.
     */
    public int pxToDp(int px)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Sets the ListView height to the sum of its rows so it shows every row at once instead of
     * scrolling inside the page; it returns without change when there is no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // Width spec built from the list's current width in UNSPECIFIED mode, used for the first
        // row's layout params and for every measure call.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so an adapter that recycles
            // views measures one reused view per row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: four rows of 120 px with a 2 px divider give 480 + 2 × 3 = 486; with the zero
        // divider set in onCreate the result is 480.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
        // Not focusable, so the list does not take focus from the surrounding layout.
        listView.setFocusable(false);
    }

    /**
     * Loads the mission's per-order species counts into stReturnList, then builds the bar rows: an
     * aggregate row with the total count, followed by the rows whose order code appears in
     * orderCode, each paired with image data from imgReturnList.
     */
    private class StatisticsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Error fields parsed from a non-200 body; description is what the error dialog shows.
         */
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Any status other than 200 shows a dialog: a generic no-response text when the parser
            // returned nothing, otherwise the server's description.
            if(s.equals("200")) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Rows are built only when stReturnList has at least one entry, and
                            // imgReturnList needs at least one entry as well, since its first
                            // element is read here without a check.
                            if(stReturnList.size() > 0) {
                                ArrayList<HashMap> order_list = new ArrayList<>(), image_list = new ArrayList<>();
                                HashMap order_hash_map, image_hash_map;
                                int order_all_count = 0;

                                // The sum includes the seeded aggregate row whose count is 0, so
                                // server rows with counts 3 and 5 give a total of 8.
                                for(int i=0; i<stReturnList.size(); i++) {
                                    order_all_count += Integer.valueOf(stReturnList.get(i).get("species_count").toString());
                                }

                                order_hash_map = new HashMap();
                                order_hash_map.put("mission_seq", stReturnList.get(0).get("mission_seq").toString());
                                order_hash_map.put("order_code", "all");
                                order_hash_map.put("order_name", "전체");
                                order_hash_map.put("species_count", String.valueOf(order_all_count));
                                // A fresh aggregate row with the computed total goes first in the
                                // list.
                                order_list.add(0, order_hash_map);

                                // The first common order's image fills slot 0 of image_list,
                                // beside the aggregate row.
                                image_hash_map = new HashMap();
                                image_hash_map.put("code", imgReturnList.get(0).get("code").toString());
                                image_hash_map.put("name", imgReturnList.get(0).get("name").toString());
                                image_hash_map.put("image_url", imgReturnList.get(0).get("image_url").toString());
                                image_list.add(0, image_hash_map);

                                for(int i=0; i<stReturnList.size(); i++){
                                    // A substring test: orderCode 12,15 matches statistics codes
                                    // 12 and 15, and the seeded row with code all is added too
                                    // when orderCode contains that text. Each match goes to index
                                    // 1, so matches A then B end up as [aggregate, B, A].
                                    if(orderCode.indexOf(stReturnList.get(i).get("order_code").toString()) > -1) {
                                        order_list.add(1, stReturnList.get(i));
                                    }
                                }

                                // Images are matched the same way on code and also inserted at
                                // index 1, so their order mirrors the order rows when both lists
                                // hold the same codes in the same order.
                                for(int i=0; i<imgReturnList.size(); i++){
                                    if(orderCode.indexOf(imgReturnList.get(i).get("code").toString()) > -1) {
                                        image_list.add(1, imgReturnList.get(i));
                                    }
                                }

                                MypageStatisticsBarAdapter adapter =
                                        new MypageStatisticsBarAdapter(order_list, image_list, R.layout.row_mypage_statistics, context, "mission");
                                stListView.setAdapter(adapter);
                                // Called after setAdapter so the rows it measures come from the
                                // new adapter.
                                setListViewHeightBasedOnChildren(stListView);
                            }
                        }
                    });
            }
            else {
                if(s.equals("servernotresponse"))
                    showDialog("", getString(R.string.server_not_response));
                else
                    showDialog("", description);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            // A new list for each run, assigned on the background thread and read later on the UI
            // thread in onPostExecute.
            stReturnList = new ArrayList<>();

            if(activity != null)
                activity.runOnUiThread(new Runnable() {

                    public void run() {
                    }
                });
            // The parser result is the status and the body joined by @!; an empty string means the
            // server gave no response.
            String jsonStr = jsonParser.getMissionStatistics3("https://www.field-notes.example/api/v1/missions/", mission_seq, null);

            if (!jsonStr.equals("")) {
                // The limit of -1 keeps trailing empty tokens, so an empty body after the
                // delimiter still yields tokenarr[1].
                String[] tokenarr = jsonStr.split("@!", -1);

                String res = tokenarr[0], resBody = tokenarr[1];

                if (res.equals("200")) {
                    try {
                        JSONArray stArr = new JSONArray(resBody);
                        int arrCnt = stArr.length();
                        HashMap hashMap = new HashMap();

                        // The aggregate row takes its mission_seq from the first element and
                        // starts with count 0, which onPostExecute replaces with the real total.
                        hashMap.put("mission_seq", stArr.getJSONObject(0).getString("mission_seq"));
                        hashMap.put("order_code", "all");
                        hashMap.put("order_name", "전체");
                        hashMap.put("species_count", "0");
                        stReturnList.add(hashMap);

                        for (int i = 0; i < arrCnt; i++) {
                            hashMap = new HashMap();

                            hashMap.put("mission_seq", stArr.getJSONObject(i).getString("mission_seq"));
                            hashMap.put("order_code", stArr.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", stArr.getJSONObject(i).getString("order_name"));
                            hashMap.put("species_count", stArr.getJSONObject(i).getString("species_count"));

                            stReturnList.add(hashMap);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error bodies are objects with message and description; a body that does not
                    // parse leaves both null.
                    try {
                        JSONObject obj = new JSONObject(resBody);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return res;
            }
            else
                return "servernotresponse";
        }
    }

    /**
     * Loads the common order list of codes, names and image urls into imgReturnList and, on
     * success, starts StatisticsAsyncTask, which depends on that list.
     */
    private class StatisticsImgAsyncTask extends AsyncTask<String, String, String> {

        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s.equals("200")) {
                if(activity != null)
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Started only after a 200 here, so the statistics rows read an
                            // imgReturnList already filled by this run.
                            new StatisticsAsyncTask().execute();
                        }
                    });
            }
            else {
                if(s.equals("servernotresponse"))
                    showDialog("", getString(R.string.server_not_response));
                else
                    showDialog("", description);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            imgReturnList = new ArrayList<>();

            if(activity != null)
                activity.runOnUiThread(new Runnable() {

                    public void run() {
                    }
                });
            String jsonStr = jsonParser.getCommonOrders("https://www.field-notes.example/api/v1/observations/common/orders");

            if(!jsonStr.equals("")) {
                String[] tokenarr = jsonStr.split("@!", -1);

                String res = tokenarr[0], resBody = tokenarr[1];

                if(res.equals("200")) {
                    try {
                        JSONArray stArr = new JSONArray(resBody);
                        int arrCnt = stArr.length();
                        HashMap hashMap;

                        for (int i = 0; i < arrCnt; i++) {
                            hashMap = new HashMap();

                            hashMap.put("code", stArr.getJSONObject(i).getString("code"));
                            hashMap.put("name", stArr.getJSONObject(i).getString("name"));
                            hashMap.put("image_url", stArr.getJSONObject(i).getString("image_url"));

                            imgReturnList.add(hashMap);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(resBody);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return res;
            }
            else
                return "servernotresponse";
        }
    }

    /**
     * Sends the delete request with the user's token; on 200 it reports RESULT_OK to the caller
     * and closes the screen with a slide animation.
     */
    private class MissionDeleteAsyncTask extends AsyncTask<String, String, String> {

        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s.equals("200")) {
                // 성공시 화면전환

                activity.setResult(RESULT_OK);
                activity.finish();
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
            else {
                if(s.equals("servernotresponse"))
                    showDialog("", getString(R.string.server_not_response));
                else
                    showDialog("", description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // A task cancelled before it starts returns at once; a cancelled task gets onCancelled
            // instead of onPostExecute.
            if(isCancelled())
                return null;

            // Created here when missing, since the request goes through the parser.
            if(jsonParser == null)
                jsonParser = new JSONParser();

            String jsonStr = jsonParser.getMissionDelete("https://www.field-notes.example/api/v1/missions", mission_seq, customPreference.userToken());
            if (!jsonStr.equals("")) {
                String[] tokenarr = jsonStr.split("@!", -1);

                String res = tokenarr[0], resBody = tokenarr[1];
                // Only a failure body is parsed; the body of a successful delete is not read.
                if (!res.equals("200")) {
                    try {
                        JSONObject obj = new JSONObject(resBody);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return res;
            }
            return "servernotresponse";
        }
    }

    /**
     * Sends the leave request; a 200 body is an array of mission rows copied into secessionList,
     * and success starts a fresh summary so the role flags and menu reflect that the user has
     * left.
     */
    private class MissionSecessionAsyncTask extends AsyncTask<String, String, String> {

        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s.equals("200")) {
                // A new instance because the earlier summary task has already run; like the leave
                // task it uses the thread pool.
                missionSummaryAsyncTask = new MissionSummaryAsyncTask();
                missionSummaryAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                if(s.equals("servernotresponse"))
                    showDialog("", getString(R.string.server_not_response));
                else
                    showDialog("", description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... arg0) {

            if(isCancelled())
                return null;

            if(jsonParser == null)
                jsonParser = new JSONParser();

            String jsonStr = jsonParser.getMissionSecession("https://www.field-notes.example/api/v1/missions", mission_seq, customPreference.userToken());
            if (!jsonStr.equals("")) {
                String[] tokenarr = jsonStr.split("@!", -1);

                String res = tokenarr[0], resBody = tokenarr[1];
                if (res.equals("200")) {
                    try {
                        JSONArray arr = new JSONArray(resBody);
                        HashMap hashMap;

                        // Cleared before refilling so a later leave response replaces the earlier
                        // rows.
                        if(secessionList != null) {
                            secessionList.clear();
                        }

                        for (int i = 0; i < arr.length(); i++) {
                            hashMap = new HashMap();

                            hashMap.put("mission_seq", arr.getJSONObject(i).getString("mission_seq"));
                            hashMap.put("user_seq", arr.getJSONObject(i).getString("user_seq"));
                            hashMap.put("mission_title", arr.getJSONObject(i).getString("mission_title"));
                            hashMap.put("order_code", arr.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", arr.getJSONObject(i).getString("order_name"));
                            hashMap.put("address", arr.getJSONObject(i).getString("address"));
                            hashMap.put("latitude", arr.getJSONObject(i).getString("latitude"));
                            hashMap.put("longitude", arr.getJSONObject(i).getString("longitude"));
                            hashMap.put("radius", arr.getJSONObject(i).getString("radius"));
                            hashMap.put("content", arr.getJSONObject(i).getString("content"));
                            hashMap.put("image_res_url", arr.getJSONObject(i).getString("image_res_url"));
                            hashMap.put("image_crop_url", arr.getJSONObject(i).getString("image_crop_url"));
                            hashMap.put("ref_url", arr.getJSONObject(i).getString("ref_url"));
                            hashMap.put("start_date", arr.getJSONObject(i).getString("start_date"));
                            hashMap.put("end_date", arr.getJSONObject(i).getString("end_date"));
                            hashMap.put("agree_yn", arr.getJSONObject(i).getString("agree_yn"));
                            hashMap.put("entry_count", arr.getJSONObject(i).getString("entry_count"));
                            hashMap.put("observation_count", arr.getJSONObject(i).getString("observation_count"));
                            hashMap.put("approval_count", arr.getJSONObject(i).getString("approval_count"));
                            hashMap.put("polygon_count", arr.getJSONObject(i).getString("polygon_count"));
                            hashMap.put("new_comment", arr.getJSONObject(i).getString("new_comment"));
                            hashMap.put("open_yn", arr.getJSONObject(i).getString("open_yn"));
                            hashMap.put("reg_date", arr.getJSONObject(i).getString("reg_date"));
                            hashMap.put("reg_name", arr.getJSONObject(i).getString("reg_name"));
                            hashMap.put("user_photo_url", arr.getJSONObject(i).getString("user_photo_url"));

                            secessionList.add(hashMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(resBody);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return res;
            }
            return "servernotresponse";
        }
    }

    /**
     * Loads the mission detail: mission rows into resultList, the requesting user into hashMap,
     * and the strings mission_take, mission_approval and toYear. onPostExecute derives the login,
     * participant and founder flags from them and fills the title, the count and the approval
     * badge.
     */
    private class MissionSummaryAsyncTask extends AsyncTask<String, String, String> {

        String message, description;

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A non-empty user map means the response carried a requesting user, which is what
            // counts as logged in here.
            if(hashMap != null) {
                if(hashMap.size() > 0) {
                    bLogin = true;
                    // Participant when mission_take is the text true; founder when the first
                    // mission row's owner seq equals the requesting user's seq, for example both
                    // 57. bFounder keeps its old value when there are no mission rows.
                    if (mission_take.equals("true")) {
                        bParticipant = true;
                    } else {
                        bParticipant = false;
                    }
                    if(resultList != null && resultList.size() > 0) {
                        if (resultList.get(0).get("user_seq").toString().equals(hashMap.get("user_seq"))) {
                            bFounder = true;
                        } else {
                            bFounder = false;
                        }
                    }
                }
                else {
                    bLogin = false;
                }
            }

            if(!s.equals(null)) {

                if(s.equals("200")) {
                    if(activity != null)
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Any open_yn other than Y shows the approval image; Y hides it.
                                if (!resultList.get(0).get("open_yn").toString().equals("Y")) {
                                    imgApproval.setVisibility(View.VISIBLE);
                                } else {
                                    imgApproval.setVisibility(View.GONE);
                                }

                                // The title is updated only when the field is neither the text
                                // null nor empty, so a missing title keeps the one already shown.
                                if (!resultList.get(0).get("mission_title").toString().equals("null") && !resultList.get(0).get("mission_title").toString().equals("") && !resultList.get(0).get("mission_title").toString().equals(null)) {
                                    mission_title = resultList.get(0).get("mission_title").toString();
                                    String str = resultList.get(0).get("mission_title").toString();
                                    tvObservationTitle.setText(str);
                                }
                                // The count is shown followed by a fixed text suffix.
                                observation_count = resultList.get(0).get("observation_count").toString();
                                tvObservationCount.setText(observation_count + "자연관찰");
                            }
                        });
                } else {
                    // No response shows the network failure dialog; a server error shows its
                    // message and description.
                    if(s.equals("servernotresponse")) {
                        showDialogNetworkFail();
                    }
                    else {
                        showDialog(message, description);
                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... arg0) {

            if(isCancelled())
                return null;

            // Sent with the user's token; the response holds a mission array, a reqUser object and
            // the mission_take, mission_approval and toYear strings.
            String jsonStr = jsonParser.getMissionDetail("https://www.field-notes.example/api/v1/missions", mission_seq, customPreference.userToken());
            if(!jsonStr.equals("")) {

                String[] tokenarr = jsonStr.split("@!", -1);

                String res = tokenarr[0], retValue = tokenarr[1];
                if(res.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(retValue);
                        JSONArray arr = jsonObject.getJSONArray("mission");

                        // Filled into a separate list and swapped in whole, so a rerun after leaving
                        // the mission replaces the earlier rows without the UI thread seeing a
                        // half-built list.
                        ArrayList<HashMap> rows = new ArrayList<>();

                        for(int i=0; i<arr.length(); i++) {
                            // local map for one mission; the field hashMap holds the requesting user
                            HashMap hashMap = new HashMap();

                            // A field missing from one row stops parsing: the rows already built
                            // become resultList, and the status is returned without reading
                            // reqUser or mission_take.
                            try {
                                hashMap.put("mission_seq", arr.getJSONObject(i).getString("mission_seq"));
                                hashMap.put("user_seq", arr.getJSONObject(i).getString("user_seq"));
                                hashMap.put("mission_title", arr.getJSONObject(i).getString("mission_title"));
                                hashMap.put("order_code", arr.getJSONObject(i).getString("order_code"));
                                hashMap.put("order_name", arr.getJSONObject(i).getString("order_name"));
                                hashMap.put("area", arr.getJSONObject(i).getString("area"));
                                hashMap.put("address", arr.getJSONObject(i).getString("address"));
                                hashMap.put("latitude", arr.getJSONObject(i).getString("latitude"));
                                hashMap.put("longitude", arr.getJSONObject(i).getString("longitude"));
                                hashMap.put("radius", arr.getJSONObject(i).getString("radius"));
                                hashMap.put("draft_yn", arr.getJSONObject(i).getString("draft_yn"));
                                hashMap.put("content", arr.getJSONObject(i).getString("content"));
                                hashMap.put("image_res_path", arr.getJSONObject(i).getString("image_res_path"));
                                hashMap.put("image_crop_path", arr.getJSONObject(i).getString("image_crop_path"));
                                hashMap.put("image_res_url", arr.getJSONObject(i).getString("image_res_url"));
                                hashMap.put("image_crop_url", arr.getJSONObject(i).getString("image_crop_url"));
                                hashMap.put("ref_url", arr.getJSONObject(i).getString("ref_url"));
                                hashMap.put("mission_collect_seq", arr.getJSONObject(i).getString("mission_collect_seq"));
                                hashMap.put("start_date", arr.getJSONObject(i).getString("start_date"));
                                hashMap.put("s_date", arr.getJSONObject(i).getString("s_date"));
                                hashMap.put("end_date", arr.getJSONObject(i).getString("end_date"));
                                hashMap.put("e_date", arr.getJSONObject(i).getString("e_date"));
                                hashMap.put("agree_yn", arr.getJSONObject(i).getString("agree_yn"));
                                hashMap.put("mission_entry_count", arr.getJSONObject(i).getString("mission_entry_count"));
                                hashMap.put("observation_count", arr.getJSONObject(i).getString("observation_count"));
                                hashMap.put("share_count", arr.getJSONObject(i).getString("share_count"));
                                hashMap.put("email_open_yn", arr.getJSONObject(i).getString("email_open_yn"));
                                hashMap.put("email", arr.getJSONObject(i).getString("email"));
                                hashMap.put("reg_date", arr.getJSONObject(i).getString("reg_date"));
                                hashMap.put("reg_name", arr.getJSONObject(i).getString("reg_name"));
                                hashMap.put("upd_date", arr.getJSONObject(i).getString("upd_date"));
                                hashMap.put("upd_name", arr.getJSONObject(i).getString("upd_name"));
                                hashMap.put("open_yn", arr.getJSONObject(i).getString("open_yn"));
                                hashMap.put("status", arr.getJSONObject(i).getString("status"));
                                hashMap.put("user_photo_url", arr.getJSONObject(i).getString("user_photo_url"));
                                hashMap.put("user_email", arr.getJSONObject(i).getString("user_email"));
                                hashMap.put("mission_join_push_yn", arr.getJSONObject(i).getString("mission_join_push_yn"));

                                hashMap.put("new_comment", arr.getJSONObject(i).getString("new_comment"));
                                hashMap.put("entry_count", arr.getJSONObject(i).getString("entry_count"));
                                hashMap.put("approval_count", arr.getJSONObject(i).getString("approval_count"));
                                hashMap.put("polygon_count", arr.getJSONObject(i).getString("polygon_count"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                resultList = rows;
                                return res;
                            }

                            rows.add(hashMap);
                        }
                        // Assigned before reqUser is read, so a missing reqUser still leaves the
                        // mission rows in place.
                        resultList = rows;
                        // getJSONObject throws when reqUser is absent, which skips the user map
                        // and the three strings below; the outer catch then lets the status be
                        // returned as usual.
                        JSONObject tempObj = jsonObject.getJSONObject("reqUser");
                        if(tempObj != null) {
                            // Here hashMap is the field again, since the per-row local ended with
                            // the loop; it is cleared so keys from an earlier run do not remain.
                            if (hashMap != null) {
                                hashMap.clear();
                            }
                            hashMap.put("user_seq", tempObj.getString("user_seq"));
                            hashMap.put("email", tempObj.getString("email"));
                            hashMap.put("fb_id", tempObj.getString("fb_id"));
                            hashMap.put("kakao_id", tempObj.getString("kakao_id"));
                            hashMap.put("name", tempObj.getString("name"));
                            hashMap.put("general_photo_url", tempObj.getString("general_photo_url"));
                            hashMap.put("crop_photo_url", tempObj.getString("crop_photo_url"));
                            hashMap.put("activation_yn", tempObj.getString("activation_yn"));
                            hashMap.put("iat", tempObj.getString("iat"));
                        }
                        // Reset before reading, so a missing key, which throws, leaves them empty
                        // and makes bParticipant false instead of keeping a previous value.
                        if(mission_take != null) {
                            mission_take = "";
                        }
                        if(mission_approval != null) {
                            mission_approval = "";
                        }
                        if(toYear != null) {
                            toYear = "";
                        }
                        mission_take = jsonObject.getString("mission_take");
                        mission_approval = jsonObject.getString("mission_approval");
                        toYear = jsonObject.getString("toYear");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject obj = new JSONObject(retValue);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return res;
            }
            else
                return "servernotresponse";
        }
    }

}
