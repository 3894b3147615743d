/*
 * Runs a search-filter screen whose three tabs (orders, habitats, other conditions) each host a
 * fragment that reports its selection back through listener callbacks into this activity's fields.
 * All selections are also saved through SearchPrefHelper under the searchFlag from the launching
 * intent, so a later visit can restore them when a fragment has sent nothing. Two AsyncTasks
 * started in onCreate load the order and habitat code lists in parallel, and the orders task adds
 * the first tab's fragment when it succeeds. A search from a button, a fragment callback or a
 * reset goes through searchSet. searchSet merges fragment and saved state into a string of
 * "&key=value" parameters, returns it in the result intent and finishes the activity.
 */
package net.galrenix.www;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.fragments.ObservationSearchEtcFragment;
import net.galrenix.www.fragments.ObservationSearchHabitatsFragment;
import net.galrenix.www.fragments.ObservationSearchOrdersFragment;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each DataSet callback stores a fragment's current selection here, and each SearchSet callback
 * runs searchSet, so fragments can start a search without touching the query-building code.
 */
public class ObservationSearchActivity extends BaseActivity implements ObservationSearchOrdersFragment.OnOrdersDataSetListener,
        ObservationSearchHabitatsFragment.OnHabitatsDataSetListener, ObservationSearchEtcFragment.OnEtcDataSetListener {

    private static final String TAG = "ObservationSearchAct";
    /**
     * Query string rebuilt from empty on every searchSet call; every parameter, including the
     * first, is written with a leading '&'.
     */
    private String urlStr = "";
    /**
     * Free-text term: loaded from preferences in onCreate, kept equal to the edit box after each
     * edit, saved in searchSet and emptied on reset.
     */
    private String searchStr = "";
    /**
     * 'Y' when the exact-match checkbox is selected and '' otherwise; sent as match_case only when
     * non-empty.
     */
    private String matchCode;
    private Toolbar searchToolbar;
    private Button searchBtn;
    private EditText searchEdit;
    private Button cancelBtn;
    private CheckBox searchChk;
    private TabLayout searchTabLayout;
    /**
     * Key from the launching intent that scopes every SearchPrefHelper read and write and is
     * passed to each fragment as an argument, so saved filters are kept separately per flag value.
     */
    private String searchFlag           = "";
    private String selectedOrderCode    = "";
    private Button bottomSearchBtn;

    // 임시 Data List
    private ArrayList<String> orderArray        = new ArrayList<>();          // 생물분류
    /**
     * Habitat codes to send; '' stands for the all entry and is skipped when the query string is
     * built.
     */
    private ArrayList<String> habitatsArray     = new ArrayList<>();          // 서식지유형
    /**
     * Region names to send as area parameters; a single '' stands for nationwide and produces one
     * empty area value.
     */
    private ArrayList<String> localArray        = new ArrayList<>();          // 지역

    /**
     * Comma-separated media types; searchSet sends one media_type parameter per element, or a
     * single empty one when blank.
     */
    private String mediaType;                                  // 미디어구분
    /**
     * '' for all, 'N' or 'Y', chosen from the htName, hnName and hyName flags; it keeps its
     * previous value when none of the three is '1'.
     */
    private String helpCode;                                   // 도감동정지원
    /**
     * The twelve date parts are only overwritten by non-empty values from the etc JSON, so a field
     * emptied there keeps its earlier value for the life of this activity.
     */
    private String osyTxt, osmTxt, osdTxt;                     // 관찰일 시작(년,월,일)
    private String oeyTxt, oemTxt, oedTxt;                     // 관찰일 끝(년,월,일)
    private String rsyTxt, rsmTxt, rsdTxt;                     // 등록일 시작(년,월,일)
    private String reyTxt, remTxt, redTxt;                     // 등록일 끝(년,월,일)
    /**
     * Both come from the 'lat/long' string under the 내 주변 key; while either is null no location
     * parameters are sent.
     */
    private String gpsLat = null, gpsLong = null;              // 내 주변 위,경도

    // 아답터 클릭한 정보
    private ArrayList<HashMap>  ordersArrayList;
    /**
     * Per-index flags from the orders fragment where 't' (any case) means checked; index i refers
     * to entry i of ordersArrayList.
     */
    private ArrayList<String>   orderClickList;
    /**
     * Habitat list loaded by HabitatAsyncTask, with a local all entry at index 0.
     */
    private ArrayList<HashMap>  habitatArrayList;
    private ArrayList<String>   habitatClickList;
    /**
     * Etc-tab state from the fragment; when null or empty it is taken from preferences at search
     * time.
     */
    private JSONObject          jsonEtcStatus;

    // Fragment
    private ObservationSearchOrdersFragment     observationSearchOrdersFragment;
    private ObservationSearchHabitatsFragment   observationSearchHabitatsFragment;
    private ObservationSearchEtcFragment        observationSearchEtcFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Stays -1 until setCurrentTabFragment first runs; proceedSearchByCurrentFragment switches on
     * it.
     */
    private int currentTab      = -1;
    /**
     * Its status is checked in searchOrderHabitatsValue before ordersArrayList is indexed beyond
     * entry 0, and it is cancelled in onDestroy while still running.
     */
    private OrdersAsyncTask     ordersAsyncTask;
    private HabitatAsyncTask    habitatAsyncTask;
    private JSONParser          jsonParser;

    /**
     * Set only by the reset menu item and passed back in the result intent; nothing here sets it
     * back to false.
     */
    boolean isResetClicked = false;

    @Override
    public void onOrdersDataSet(ArrayList arrayList, ArrayList<String> stringArrayList) {
        // orderArray now refers to the list the fragment passed, and searchOrderHabitatsValue
        // later clears and refills that same object.
        orderArray = arrayList;
        orderClickList = stringArrayList;
    }

    @Override
    public void onOrdersSearchSet() {
        searchSet();
    }

    @Override
    public void onHabitatsDataSet(ArrayList arrayList, ArrayList<String> stringArrayList) {
        // Same handling as the orders callback: habitatsArray takes the fragment's list object,
        // which is cleared and refilled at search time.
        habitatsArray = arrayList;
        habitatClickList = stringArrayList;
    }

    @Override
    public void onHabitatsSearchSet() {
        searchSet();
    }

    @Override
    public void onEtcDataSet(JSONObject jsonObject) {
        jsonEtcStatus = jsonObject;
    }

    @Override
    public void onEtcSearchSet() {
        searchSet();
    }

    /**
     * Order matters: the two value methods first fill the code lists, regions, location, media,
     * help code and date fields, and only then is urlStr assembled from them. Example: orders ['',
     * 'A1'], nationwide, no media and nothing else set gives
     * '&order_code=&order_code=A1&area=&media_type='.
     */
    private void searchSet() {

        searchOrderHabitatsValue(); // 생물분류, 환경조건
        searchEtcValue();           // 기타 조건

        // Text and match flag are saved under searchFlag so onCreate restores them the next time
        // the screen opens.
        SearchPrefHelper.setSearchStr(searchFlag, searchStr);
        SearchPrefHelper.setMatchCase(searchFlag, matchCode);

        urlStr = "";
        // Order codes are appended even when '' (the all entry), which gives an empty order_code
        // parameter; the habitat loop below skips ''.
        for (int i = 0; i < orderArray.size(); i++) {
            if (orderArray.get(i) != null) {
                urlStr = urlStr + "&order_code=" + orderArray.get(i);
            }
        }
        for (int i = 0; i < habitatsArray.size(); i++) {
            if (!habitatsArray.get(i).equals("")) {
                urlStr = urlStr + "&habitat_code=" + habitatsArray.get(i);
            }
        }
        // Region names and coordinates are URL-encoded as they are free text; codes, media types
        // and date parts are appended as they are.
        for (int i = 0; i < localArray.size(); i++) {
            urlStr = urlStr + "&area=" + URLEncoder.encode(localArray.get(i));
        }
        // Location is sent only as a pair, so a missing latitude or longitude drops both.
        if (gpsLat != null && gpsLong != null) {
            urlStr = urlStr + "&latitude=" + URLEncoder.encode(gpsLat);
            urlStr = urlStr + "&longitude=" + URLEncoder.encode(gpsLong);
        }
        if (helpCode != null && !helpCode.equalsIgnoreCase("") && !helpCode.equals("")) {
            urlStr = urlStr + "&help_name_yn=" + helpCode;
        }
        // A blank media type still sends one empty media_type parameter, so media_type is always
        // present in the result.
        if (!TextUtils.isEmpty(mediaType)) {
            String[] mediaArr = mediaType.split(",");
            for (String media : mediaArr) {
                urlStr = urlStr + "&media_type=" + media;
            }
        } else {
            urlStr = urlStr + "&media_type=";
        }
        // Each date part is sent on its own when non-empty, so a start date with only the year set
        // yields just observe_year1.
        if (osyTxt != null && !osyTxt.equalsIgnoreCase("") && !osyTxt.equals("")) {
            urlStr = urlStr + "&observe_year1=" + osyTxt;
        }
        if (osmTxt != null && !osmTxt.equalsIgnoreCase("") && !osmTxt.equals("")) {
            urlStr = urlStr + "&observe_month1=" + osmTxt;
        }
        if (osdTxt != null && !osdTxt.equalsIgnoreCase("") && !osdTxt.equals("")) {
            urlStr = urlStr + "&observe_day1=" + osdTxt;
        }
        if (oeyTxt != null && !oeyTxt.equalsIgnoreCase("") && !oeyTxt.equals("")) {
            urlStr = urlStr + "&observe_year2=" + oeyTxt;
        }
        if (oemTxt != null && !oemTxt.equalsIgnoreCase("") && !oemTxt.equals("")) {
            urlStr = urlStr + "&observe_month2=" + oemTxt;
        }
        if (oedTxt != null && !oedTxt.equalsIgnoreCase("") && !oedTxt.equals("")) {
            urlStr = urlStr + "&observe_day2=" + oedTxt;
        }
        if (rsyTxt != null && !rsyTxt.equalsIgnoreCase("") && !rsyTxt.equals("")) {
            urlStr = urlStr + "&reg_year1=" + rsyTxt;
        }
        if (rsmTxt != null && !rsmTxt.equalsIgnoreCase("") && !rsmTxt.equals("")) {
            urlStr = urlStr + "&reg_month1=" + rsmTxt;
        }
        if (rsdTxt != null && !rsdTxt.equalsIgnoreCase("") && !rsdTxt.equals("")) {
            urlStr = urlStr + "&reg_day1=" + rsdTxt;
        }
        if (reyTxt != null && !reyTxt.equalsIgnoreCase("") && !reyTxt.equals("")) {
            urlStr = urlStr + "&reg_year2=" + reyTxt;
        }
        if (remTxt != null && !remTxt.equalsIgnoreCase("") && !remTxt.equals("")) {
            urlStr = urlStr + "&reg_month2=" + remTxt;
        }
        if (redTxt != null && !redTxt.equalsIgnoreCase("") && !redTxt.equals("")) {
            urlStr = urlStr + "&reg_day2=" + redTxt;
        }
        // searchStr decides whether the parameter is sent, but the value encoded is read from the
        // edit box, which afterTextChanged keeps in step with searchStr.
        if (searchStr != null && !searchStr.equalsIgnoreCase("")) {
            urlStr = urlStr + "&observation_name=" + URLEncoder.encode(searchEdit.getText().toString());
        }
        if (matchCode != null && !matchCode.equalsIgnoreCase("")) {
            urlStr = urlStr + "&match_case=" + matchCode;
        }

        // Result extras hold the query string, the flag it was built for, clearAll set to false,
        // and whether reset was used; onGoBack then hides the keyboard and finishes.
        Intent intent = new Intent();
        intent.putExtra("searchUrl", urlStr);
        intent.putExtra("searchFlag", searchFlag);
        intent.putExtra("clearAll", false);
        intent.putExtra("isResetClicked", isResetClicked);
        setResult(RESULT_OK, intent);
        onGoBack();
    }

    /**
     * Turns click flags into code lists, using the fragments' flags when they sent any and
     * otherwise the saved ones. Example: flags ['f','t','f','t'] after the orders task finished
     * give the codes of ordersArrayList entries 1 and 3; ['t'] gives ['']; an empty flag list also
     * gives ['']. While the task is still running only index 0 can contribute.
     */
    private void searchOrderHabitatsValue() {

        if (( orderClickList == null || orderClickList.size() == 0 ) ) {
            orderClickList = SearchPrefHelper.getOrder(searchFlag);
        }

        if (( habitatClickList == null || habitatClickList.size() == 0 )) {
            habitatClickList = SearchPrefHelper.getHabitats(searchFlag);
        }

        // 기존 array clear the data
        if (orderArray.size() > 0) orderArray.clear();
        // Both lists are emptied first, so the size checks below always rebuild them from the
        // flags.
        if (habitatsArray.size() > 0) habitatsArray.clear();

        // 생물분류 data set
        if (orderArray.size() == 0) {
            // An empty flag list is treated as the all entry and produces a single ''.
            if (orderClickList.size() != 0) {
                for (int i = 0; i < orderClickList.size(); i++) {
                    if (orderClickList.get(i).equalsIgnoreCase("t") && (i == 0 || (ordersAsyncTask.getStatus() == AsyncTask.Status.FINISHED
                            && ordersArrayList != null && i < ordersArrayList.size()))) {
                        // Index i of the click list matches index i of ordersArrayList. Index 0 is
                        // the local 전체 entry, so it adds "" instead of a code. Entries are skipped
                        // until the orders list has fully loaded.
                        orderArray.add(i == 0 ? "" : ordersArrayList.get(i).get("code").toString());
                    }
                }
            } else {
                orderArray.add("");
            }
        }

        // 서식지 data set
        if (habitatsArray.size() == 0) {
            if (habitatClickList.size() != 0) {
                for (int i = 0; i < habitatClickList.size(); i++) {
                    if (habitatClickList.get(i).equalsIgnoreCase("t") && (i == 0 || (habitatAsyncTask.getStatus() == AsyncTask.Status.FINISHED
                            && habitatArrayList != null && i < habitatArrayList.size()))) {
                        habitatsArray.add(i == 0 ? "" : habitatArrayList.get(i).get("code").toString());
                    }
                }
            } else {
                habitatsArray.add("");
            }
        }

        // The flags actually used are saved back so a later search without fragment input gets the
        // same selection.
        SearchPrefHelper.setOrder(searchFlag, orderClickList);
        SearchPrefHelper.setHabitats(searchFlag, habitatClickList);
    }

    /**
     * Reads the etc JSON into the region list, location, media type, help code and date fields.
     * org.json getString throws for a missing key; the catch then logs it, keeps whatever fields
     * were already set, and skips the setEtc call at the end.
     */
    public void searchEtcValue() {

        // Rebuilt on every call; an empty etc JSON leaves it empty, so no area parameter is sent.
        localArray = new ArrayList<>();

        try {
            if (jsonEtcStatus == null || jsonEtcStatus.length() == 0) {
                jsonEtcStatus = SearchPrefHelper.getEtc(searchFlag);
            }

            if (jsonEtcStatus.length() > 0) {
                // '1' under 전국 means nationwide: a single '' area is used, and neither the
                // individual regions nor the location are read, so gpsLat and gpsLong keep any
                // earlier values.
                if (jsonEtcStatus.getString("전국").equals("1")) {
                    localArray.add("");
                } else {
                    if (jsonEtcStatus.getString("서울").equals("1")) localArray.add("서울");
                    if (jsonEtcStatus.getString("부산").equals("1")) localArray.add("부산");
                    if (jsonEtcStatus.getString("대구").equals("1")) localArray.add("대구");
                    if (jsonEtcStatus.getString("인천").equals("1")) localArray.add("인천");
                    if (jsonEtcStatus.getString("대전").equals("1")) localArray.add("대전");
                    if (jsonEtcStatus.getString("광주").equals("1")) localArray.add("광주");
                    if (jsonEtcStatus.getString("울산").equals("1")) localArray.add("울산");
                    if (jsonEtcStatus.getString("경기").equals("1")) localArray.add("경기");
                    if (jsonEtcStatus.getString("강원").equals("1")) localArray.add("강원");
                    if (jsonEtcStatus.getString("충청").equals("1")) localArray.add("충청");
                    if (jsonEtcStatus.getString("전라").equals("1")) localArray.add("전라");
                    if (jsonEtcStatus.getString("경상").equals("1")) localArray.add("경상");
                    if (jsonEtcStatus.getString("제주").equals("1")) localArray.add("제주");

                    // Any value longer than one character is split on '/', so '12.3/45.6' gives
                    // gpsLat '12.3' and gpsLong '45.6'; a shorter value clears both.
                    String myLoc = jsonEtcStatus.getString("내 주변");
                    CommonUtil.myLog("myLoc:[" + myLoc + "]");
                    if (myLoc.length() > 1) {
                        gpsLat = myLoc.split("/")[0];
                        gpsLong = myLoc.split("/")[1];
                    } else {
                        gpsLat = null;
                        gpsLong = null;
                    }
                    CommonUtil.myLog("gpsLat:" + gpsLat);
                    CommonUtil.myLog("gpsLong:" + gpsLong);
                }

                // Stored as one string; searchSet splits it on commas.
                String strMedia = jsonEtcStatus.getString("media_type");
                if(!TextUtils.isEmpty(strMedia)) {
                    mediaType = strMedia;
                } else {
                    mediaType = "";
                }

                // 도감동정지원
                if (jsonEtcStatus.getString("htName").equals("1")) {
                    // htName wins over hnName and hyName; its '' value means searchSet sends no
                    // help_name_yn parameter.
                    helpCode = "";
                } else if (jsonEtcStatus.getString("hnName").equals("1")) {
                    helpCode = "N";
                } else if (jsonEtcStatus.getString("hyName").equals("1")) {
                    helpCode = "Y";
                }

                // Each date part only replaces its field when the JSON value is non-empty.
                if (!(jsonEtcStatus.getString("osy")).equals("")) {
                    osyTxt = jsonEtcStatus.getString("osy");
                }
                if (!(jsonEtcStatus.getString("osm")).equals("")) {
                    osmTxt = jsonEtcStatus.getString("osm");
                }
                if (!(jsonEtcStatus.getString("osd")).equals("")) {
                    osdTxt = jsonEtcStatus.getString("osd");
                }
                if (!(jsonEtcStatus.getString("oey")).equals("")) {
                    oeyTxt = jsonEtcStatus.getString("oey");
                }
                if (!(jsonEtcStatus.getString("oem")).equals("")) {
                    oemTxt = jsonEtcStatus.getString("oem");
                }
                if (!(jsonEtcStatus.getString("oed")).equals("")) {
                    oedTxt = jsonEtcStatus.getString("oed");
                }
                if (!(jsonEtcStatus.getString("rsy")).equals("")) {
                    rsyTxt = jsonEtcStatus.getString("rsy");
                }
                if (!(jsonEtcStatus.getString("rsm")).equals("")) {
                    rsmTxt = jsonEtcStatus.getString("rsm");
                }
                if (!(jsonEtcStatus.getString("rsd")).equals("")) {
                    rsdTxt = jsonEtcStatus.getString("rsd");
                }
                if (!(jsonEtcStatus.getString("rey")).equals("")) {
                    reyTxt = jsonEtcStatus.getString("rey");
                }
                if (!(jsonEtcStatus.getString("rem")).equals("")) {
                    remTxt = jsonEtcStatus.getString("rem");
                }
                if (!(jsonEtcStatus.getString("red")).equals("")) {
                    redTxt = jsonEtcStatus.getString("red");
                }

                // Saved only after every key above was read without an exception.
                SearchPrefHelper.setEtc(searchFlag, jsonEtcStatus);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads searchFlag before any preference lookup, because every SearchPrefHelper call
        // depends on it, then starts both list loads and wires the views. No fragment is added
        // here; the orders tab appears when OrdersAsyncTask returns '200'.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        jsonParser = new JSONParser();

        Intent intent = getIntent();
        searchFlag = intent.getStringExtra("searchFlag");
        selectedOrderCode = intent.getStringExtra("selectedOrderCode");

        ordersAsyncTask = new OrdersAsyncTask();
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets both tasks run at the same time instead
        // of queuing on AsyncTask's serial default executor.
        ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        habitatAsyncTask = new HabitatAsyncTask();
        habitatAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        cancelBtn = (Button) findViewById(R.id.btn_activity_search_cancel);
        cancelBtn.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchChk = (CheckBox) findViewById(R.id.check_activity_search);
        searchChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the selected state rather than the checked state: when selected, the
                // new code is '' and the box becomes unselected; otherwise it is 'Y' and selected.
                // The choice is saved at once.
                matchCode = (searchChk.isSelected()) ? "" : "Y";
                searchChk.setSelected(!searchChk.isSelected());
                SearchPrefHelper.setMatchCase(searchFlag, matchCode);
            }
        });
        // The saved value has equals called on it, so it must be non-null; 'Y' restores the
        // selected state.
        matchCode = SearchPrefHelper.getMatchCase(searchFlag);
        searchChk.setSelected(matchCode.equals("Y"));

        searchEdit = (EditText) findViewById(R.id.edit_activity_search);
        // Restores the saved text; a non-empty value moves the cursor to the end and shows the
        // clear button.
        searchStr = SearchPrefHelper.getSearchStr(searchFlag);
        searchEdit.setText(searchStr);
        if (searchStr.length() > 0) {
            searchEdit.setSelection(searchEdit.getText().length());
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        // The clear button's visibility follows the text length on every change, and searchStr is
        // updated after every edit.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchEdit.getText().length() > 0) {
                    cancelBtn.setVisibility(View.VISIBLE);
                } else {
                    cancelBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchStr = searchEdit.getText().toString();
            }
        });

        bottomSearchBtn = (Button) findViewById(R.id.btn_search_bottom);
        bottomSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSet();
            }
        });

        searchBtn = (Button) findViewById(R.id.btn_activity_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSet();
            }
        });

        searchToolbar = (Toolbar) findViewById(R.id.toolbar_activity_search);
        searchToolbar.setTitle("검색필터");
        searchToolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(searchToolbar);
        searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });

        setupActionBar();

        // Tabs are added at positions 0, 1 and 2, matching the cases in setCurrentTabFragment. The
        // listener is attached after the tabs, so adding them does not trigger it.
        searchTabLayout = (TabLayout) findViewById(R.id.tab_activity_search);
        searchTabLayout.addTab(searchTabLayout.newTab().setText("생물분류"));
        searchTabLayout.addTab(searchTabLayout.newTab().setText("서식지유형"));
        searchTabLayout.addTab(searchTabLayout.newTab().setText("기타"));
        searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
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

        // Only a task still in the RUNNING state is cancelled; cancel(true) may interrupt its
        // thread during the network call.
        if (ordersAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            ordersAsyncTask.cancel(true);
        }
        if (habitatAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            habitatAsyncTask.cancel(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_reset) {
            isResetClicked = true;
            SearchPrefHelper.resetAll(searchFlag);
            searchStr = "";
            matchCode = "";

            if (observationSearchOrdersFragment != null) {
                observationSearchOrdersFragment.setReset();
            }

            if (observationSearchHabitatsFragment != null) {
                observationSearchHabitatsFragment.setReset();
            }

            if (observationSearchEtcFragment != null) {
                observationSearchEtcFragment.setReset();
            }

            SearchPrefHelper.setSearchActivated(searchFlag, false);
            proceedSearchByCurrentFragment();
        }

        return true;
    }

    private void proceedSearchByCurrentFragment() {
        // currentTab stays -1 until the first tab is shown, so the default case uses the orders
        // fragment, or runs the search directly when that fragment does not exist yet.
        switch (currentTab) {
            // Cases 0 to 2 call the fragment without a null check; setCurrentTabFragment creates
            // that fragment in the same call that sets currentTab.
            case 0:
                observationSearchOrdersFragment.proceedSearch();
                break;
            case 1:
                observationSearchHabitatsFragment.proceedSearch();
                break;
            case 2:
                observationSearchEtcFragment.proceedSearch();
                break;
            default:
                if (observationSearchOrdersFragment != null) {
                    observationSearchOrdersFragment.proceedSearch();
                } else {
                    searchSet();
                }
                break;
        }
    }

    /**
     * Keeps every created fragment in the container and switches visibility: a tab's fragment is
     * created and added on its first visit and shown on later visits, while the other existing
     * fragments are hidden. Fragments are never removed, so each keeps its views while hidden.
     */
    private void setCurrentTabFragment(int tabPosition) {
        currentTab = tabPosition;
        switch (tabPosition) {
            case 0:
                if (observationSearchOrdersFragment == null) {
                    observationSearchOrdersFragment = new ObservationSearchOrdersFragment();
                    // A newly added fragment is visible, so only the others need hiding, done in a
                    // second transaction after the add.
                    replaceFragment(observationSearchOrdersFragment);

                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    if (observationSearchHabitatsFragment != null) {
                        ft.hide(observationSearchHabitatsFragment);
                    }
                    if (observationSearchEtcFragment != null) {
                        ft.hide(observationSearchEtcFragment);
                    }
                    // commitAllowingStateLoss lets the change go through even after
                    // onSaveInstanceState, for example when the orders task completes while the
                    // activity is stopped.
                    ft.commitAllowingStateLoss();
                } else {
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.show(observationSearchOrdersFragment);
                    if (observationSearchHabitatsFragment != null) {
                        ft.hide(observationSearchHabitatsFragment);
                    }
                    if (observationSearchEtcFragment != null) {
                        ft.hide(observationSearchEtcFragment);
                    }
                    ft.commitAllowingStateLoss();
                }
                break;
            case 1:
                if (observationSearchHabitatsFragment == null) {
                    observationSearchHabitatsFragment = new ObservationSearchHabitatsFragment();
                    replaceFragment(observationSearchHabitatsFragment);

                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    if (observationSearchOrdersFragment != null) {
                        ft.hide(observationSearchOrdersFragment);
                    }
                    if (observationSearchEtcFragment != null) {
                        ft.hide(observationSearchEtcFragment);
                    }
                    ft.commitAllowingStateLoss();
                } else {
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.show(observationSearchHabitatsFragment);
                    if (observationSearchOrdersFragment != null) {
                        ft.hide(observationSearchOrdersFragment);
                    }
                    if (observationSearchEtcFragment != null) {
                        ft.hide(observationSearchEtcFragment);
                    }
                    ft.commitAllowingStateLoss();
                }
                break;
            case 2:
                if (observationSearchEtcFragment == null) {
                    observationSearchEtcFragment = new ObservationSearchEtcFragment();
                    replaceFragment(observationSearchEtcFragment);

                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    if (observationSearchOrdersFragment != null) {
                        ft.hide(observationSearchOrdersFragment);
                    }
                    if (observationSearchHabitatsFragment != null) {
                        ft.hide(observationSearchHabitatsFragment);
                    }
                    ft.commitAllowingStateLoss();
                } else {
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.show(observationSearchEtcFragment);
                    if (observationSearchHabitatsFragment != null) {
                        ft.hide(observationSearchHabitatsFragment);
                    }
                    if (observationSearchOrdersFragment != null) {
                        ft.hide(observationSearchOrdersFragment);
                    }
                    ft.commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Adds the fragment to the container alongside any already there, with a fade. When searchFlag
     * is set, the arguments become a bundle holding only searchFlag.
     */
    public void replaceFragment(Fragment fragment) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Ensure searchFlag is set as an argument
        if (searchFlag != null) {
            Bundle bundle = new Bundle(1);
            bundle.putString("searchFlag", searchFlag);

            // Clear existing arguments
            if (fragment.getArguments() != null && fragment.getArguments().size() > 0) {
                fragment.getArguments().clear();
            }

            // Set the updated arguments
            fragment.setArguments(bundle);
        }
        ft.add(R.id.layout_activity_search_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commitAllowingStateLoss();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * act 종료
     */
    private void onGoBack() {
        // Hides the keyboard, and if SearchPrefHelper reports the saved filter as not valid, wipes
        // it together with the in-memory text and match flag.
        if (searchEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        if (!SearchPrefHelper.isSearchValid(searchFlag)) {
            SearchPrefHelper.resetAll(searchFlag);
            searchStr = "";
            matchCode = "";
        }
        finish();
        // Passing 0 for both animations right after finish closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    private void showDialog(String title, String message) {
        // Shows a one-button dialog with the message; it is skipped while the activity is
        // finishing, since a dialog needs a live window.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);
            TextView textView_content = (TextView) dialog.findViewById(R.id.tvContent);
            textView_content.setText(message);
            TextView textView_ok = (TextView) dialog.findViewById(R.id.tvOk);
            textView_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through onGoBack so the keyboard and saved-filter handling match the toolbar's
        // back arrow.
        onGoBack();
    }

    /**
     * OrdersAsyncTask
     * <br/>getOrdersAndHabitats 결과에 따라 처리
     */
    private class OrdersAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled from the server's error JSON on a non-200 reply and read in onPostExecute;
         * onPreExecute sets both to null.
         */
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // '200' shows the orders tab, which is where the first fragment gets added;
            // 'servernotresponse' means the reply string was empty; any other code shows the
            // server's description.
            if (result.equals("200")) { // 완료
                setCurrentTabFragment(0);
            } else if (result.equals("servernotresponse")) {
                showDialog(message, getString(R.string.server_not_response));
            } else {
                showDialog(message, description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the task was cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // this null result is never compared.
            if (ordersAsyncTask.isCancelled()) return null;
            // A new empty list replaces the old one before the request; searchOrderHabitatsValue
            // reads beyond index 0 only after the task status is FINISHED.
            ordersArrayList = new ArrayList<HashMap>();
            String loginResult = JSONParser.getOrdersAndHabitats("https://www.app-service.example/api/v1/observations/common/orders");
            if (!loginResult.equals("")) {
                // The reply has the form 'code@!body'; a limit of -1 keeps an empty body, so
                // '200@!' splits into ['200', ''].
                String[] arrLoginResult = loginResult.split("@!", -1);
                String resurlt_code = arrLoginResult[0];
                String resurlt_msg = arrLoginResult[1];

                if (resurlt_code.equals("200")) {
                    try {
                        JSONArray jArray = new JSONArray(resurlt_msg);
                        if (ordersArrayList != null) {
                            ordersArrayList.clear();
                        }
                        // A local entry with code 'total' goes first and the loop skips server
                        // element 0, so server element i lands at list index i for every i of 1 or
                        // more.
                        HashMap map = new HashMap();
                        map.put("code", "total");
                        map.put("name", "전체");
                        map.put("image_url", "");
                        ordersArrayList.add(map);
                        for (int i = 0; i < jArray.length(); i++) {
                            if (i > 0) {
                                HashMap obj = new HashMap();
                                obj.put("code", jArray.getJSONObject(i).getString("code"));
                                obj.put("name", jArray.getJSONObject(i).getString("name"));
                                obj.put("image_url", jArray.getJSONObject(i).getString("image_url"));
                                ordersArrayList.add(obj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jObj = new JSONObject(resurlt_msg);
                        message = jObj.getString("message");
                        description = jObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only the status code is returned, with the body already parsed into the list or
                // the error fields.
                loginResult = resurlt_code;

            } else {
                loginResult = "servernotresponse";
            }
            return loginResult;
        }
    }

    /**
     * HabitatAsyncTask
     * <br/>getOrdersAndHabitats 결과에 따라 처리
     */
    private class HabitatAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success nothing is shown; habitat flags can be mapped to codes once this task's
            // status is FINISHED.
            if (result.equals("200")) { // 완료
            } else if (result.equals("servernotresponse")) {
                showDialog(message, getString(R.string.server_not_response));
            } else {
                showDialog(message, description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same early return on cancellation as OrdersAsyncTask.
            if (habitatAsyncTask.isCancelled()) return null;
            habitatArrayList = new ArrayList<HashMap>();

            String loginResult = JSONParser.getOrdersAndHabitats("https://www.app-service.example/api/v1/observations/common/habitats");

            if (!loginResult.equals("")) {
                // Same 'code@!body' format as the orders reply.
                String[] arrLoginResult = loginResult.split("@!", -1);
                String resurlt_code = arrLoginResult[0];
                String resurlt_msg = arrLoginResult[1];

                if (resurlt_code.equals("200")) {
                    try {
                        JSONArray jArray = new JSONArray(resurlt_msg);
                        if (habitatArrayList != null) {
                            habitatArrayList.clear();
                        }
                        // Same layout as the orders list: a local 'total' entry at index 0, then
                        // server elements from index 1 at their own indexes.
                        HashMap map = new HashMap();
                        map.put("code", "total");
                        map.put("name", "전체");
                        map.put("image_url", "");
                        habitatArrayList.add(map);

                        for (int i = 0; i < jArray.length(); i++) {
                            if (i > 0) {
                                HashMap obj = new HashMap();
                                obj.put("code", jArray.getJSONObject(i).getString("code"));
                                obj.put("name", jArray.getJSONObject(i).getString("name"));
                                obj.put("image_url", jArray.getJSONObject(i).getString("image_url"));
                                habitatArrayList.add(obj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jObj = new JSONObject(resurlt_msg);
                        message = jObj.getString("message");
                        description = jObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loginResult = resurlt_code;

            } else {
                // An empty reply string is reported as 'servernotresponse' so onPostExecute shows
                // the generic server message.
                loginResult = "servernotresponse";
            }
            return loginResult;
        }
    }

}
