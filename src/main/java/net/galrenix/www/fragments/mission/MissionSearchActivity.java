/*
 * Builds a mission search filter screen with two tabbed fragments, one for picking orders and one
 * for other criteria, and returns a query string to the caller. On creation it reads the caller's
 * searchFlag, starts a background load of the order list, restores saved text and match-case state
 * through SearchPrefHelper, and shows the first tab. A search from either button or from either
 * fragment's callback runs searchSet. searchSet merges fragment data or saved preferences into
 * order codes and area names, saves them per searchFlag, appends them as URL parameters and
 * finishes with RESULT_OK carrying searchUrl and searchFlag. The reset menu item clears saved
 * settings and both fragments, then hands off to the visible fragment's search.
 */
package net.galrenix.www.fragments.mission;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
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

import net.galrenix.www.R;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both fragments: they push their current selection through
 * onOrdersDataSet and onEtcDataSet, and ask for a search through onOrdersSearchSet and
 * onEtcSearchSet.
 */
public class MissionSearchActivity extends BaseActivity
        implements MissionSearchOrdersFragment.OnOrdersDataSetListener, MissionSearchEtcFragment.OnEtcDataSetListener {

    private Toolbar searchToolbar;
    private TabLayout searchTabLayout;
    private MissionSearchOrdersFragment missionSearchOrdersFragment;
    private MissionSearchEtcFragment missionSearchEtcFragment;

    private FragmentManager fm;
    private FragmentTransaction ft;

    private Button searchBtn;
    private Button bottomSearchBtn;
    private Button cancelBtn;
    private CheckBox searchChk;
    private EditText searchEdit;

    /**
     * Rebuilt from empty on each searchSet call; every parameter, including the first, is prefixed
     * with '&'.
     */
    private String urlStr = "";
    private String searchStr = "";
    private String matchCode;
    /**
     * Key under which SearchPrefHelper stores every saved setting; it comes from the launching
     * intent and is passed to each fragment as an argument.
     */
    private String searchFlag = "";

    /**
     * Order codes sent as order_code parameters; an empty string is added when row 0, the
     * synthetic total row, is selected.
     */
    private ArrayList<String> orderArray = new ArrayList<>();
    /**
     * Set by OrdersAsyncTask on the main thread once loaded and read on the main thread by
     * searchOrderValue.
     */
    private ArrayList<HashMap> ordersArrayList;
    /**
     * Per-row flags where "t" marks a selected row; index i is matched against index i of
     * ordersArrayList, whose index 0 is the total row.
     */
    private ArrayList<String> orderClickList;
    private String orderCode;

    /**
     * Area names for the area parameters; a single empty entry means the first key checked in
     * searchEtcValue was set, and it is skipped when the URL is built.
     */
    private ArrayList<String> localArray = new ArrayList<>();
    /**
     * Key/value state from the etc fragment; a value of "1" marks a selected area, and the year
     * and month keys hold start values.
     */
    private JSONObject jsonEtcStatus;
    private String etcSyearCode;
    private String etcSmonthCode;
    private String etcEyearCode;
    private String etcEmonthCode;
    private String etcSdayCode;
    private String etcEdayCode;
    private String etcLocalCode;

    private JSONParser jsonParser;
    private OrdersAsyncTask ordersAsyncTask;

    /**
     * Latitude and longitude are added to the URL only as a pair, when both are non-null.
     */
    private String gpsLat = null;
    private String gpsLong = null;

    private static final String TAG = "MissionApp";
    /**
     * Stays -1 until setCurrentTabFragment runs in onCreate; proceedSearchByCurrentFragment throws
     * for any value other than 0 or 1.
     */
    private int currentTab = -1;

    @Override
    public void onOrdersDataSet(ArrayList orderArray, ArrayList<String> orderClickList) {
        this.orderArray = orderArray;
        this.orderClickList = orderClickList;
    }

    @Override
    public void onOrdersSearchSet() {
        searchSet();
    }

    @Override
    public void onEtcSearchSet() {
        searchSet();
    }

    @Override
    public void onEtcDataSet(JSONObject jsonEtc) {
        this.jsonEtcStatus = jsonEtc;
    }

    /**
     * Order matters: the two value methods fill orderArray, localArray and the start year and
     * month before the URL is assembled. For example, orderArray ["", "A1"], no areas, empty text
     * and match case Y give "&order_code=&order_code=A1&match_case=Y".
     */
    private void searchSet() {
        searchOrderValue();

        searchEtcValue();

        SearchPrefHelper.setSearchStr(searchFlag, searchStr);
        SearchPrefHelper.setMatchCase(searchFlag, matchCode);

        urlStr = "";
        // Only null entries are skipped, so the empty code for the total row still produces an
        // order_code parameter with no value.
        for(int i=0; i<orderArray.size(); i++) {
            if(orderArray.get(i) != null) {
                urlStr += "&order_code=" + orderArray.get(i);
            }
        }
        // Empty area names are left out, so when the first area key was set no area parameter is
        // sent at all.
        for(int i=0; i<localArray.size(); i++) {
            if(!localArray.get(i).equals("")) {
                urlStr += "&area=" + URLEncoder.encode(localArray.get(i));
            }
        }
        if(gpsLat != null && gpsLong != null) {
            urlStr += "&latitude=" + URLEncoder.encode(gpsLat);
            urlStr += "&longitude=" + URLEncoder.encode(gpsLong);
        }
        // Start year and month are appended only when a non-empty value has been stored; they keep
        // their last value across searches within this activity.
        if(etcSyearCode != null && !etcSyearCode.equalsIgnoreCase("") && !etcSyearCode.equals("")) {
            urlStr += "&start_year=" + etcSyearCode;
        }
        if(etcSmonthCode != null && !etcSmonthCode.equalsIgnoreCase("") && !etcSmonthCode.equals("")) {
            urlStr += "&start_month=" + etcSmonthCode;
        }
        // The check uses searchStr, which afterTextChanged keeps in step with the field, but the
        // encoded value is read from the edit field itself.
        if(searchStr != null && !searchStr.equalsIgnoreCase("")) {
            urlStr += "&search=" + URLEncoder.encode(searchEdit.getText().toString());
        }
        if(matchCode != null && !matchCode.equalsIgnoreCase("")) {
            urlStr += "&match_case=" + matchCode;
        }

        // The caller receives the query under searchUrl together with the searchFlag it sent.
        Intent intent = new Intent();
        intent.putExtra("searchUrl", urlStr);
        intent.putExtra("searchFlag", searchFlag);
        setResult(RESULT_OK, intent);
        onGoBack();
    }

    /**
     * Falls back to the saved click list when the fragment has reported none, then rebuilds
     * orderArray. For example, flags [t, f, t] with loaded rows [total, X, Y] give ["", code of
     * Y]. A selected row past the end of the loaded list, or any row other than 0 before loading
     * finishes, is skipped. With no flags at all a single empty code is used.
     */
    private void searchOrderValue() {
        if(orderClickList == null || orderClickList.size() == 0) {
            orderClickList = SearchPrefHelper.getOrder(searchFlag);
        }
        // After the clear the size is always zero, so the block below always runs and the list is
        // rebuilt from scratch.
        if(this.orderArray.size() > 0) {
            this.orderArray.clear();
        }
        if(this.orderArray.size() == 0) {
            if(this.orderClickList.size() != 0) {
                for(int i=0; i<orderClickList.size(); i++) {
                    if(this.orderClickList.get(i).equalsIgnoreCase("t")) {
                        if(i == 0) {
                            this.orderArray.add("");
                        }
                        else if(ordersArrayList != null && i < ordersArrayList.size()) {
                            this.orderArray.add(ordersArrayList.get(i).get("code").toString());
                        }
                    }
                }
            }
            else {
                this.orderArray.add("");
            }

        }
        // The click list, possibly the fallback one, is written back under searchFlag so the saved
        // selection equals what was searched.
        SearchPrefHelper.setOrder(searchFlag, orderClickList);
    }

    /**
     * Rebuilds localArray on every call. Any missing key makes getString throw, and the single
     * catch then ends the method, keeping the areas collected so far, leaving the start year and
     * month untouched and skipping the save.
     */
    private void searchEtcValue() {
        localArray = new ArrayList<>();
        try {
            if(jsonEtcStatus == null || jsonEtcStatus.length() == 0) {
                jsonEtcStatus = SearchPrefHelper.getEtc(searchFlag);
            }
            // When this first key is "1", one empty entry is added and no individual region keys
            // are read, so region selections are ignored.
            if(jsonEtcStatus.getString("전국").equals("1")) {
                localArray.add("");
            }
            else {
                // Each region key whose value is "1" adds its own key name as an area value, in
                // this fixed order.
                if(jsonEtcStatus.getString("서울").equals("1")) {
                    localArray.add("서울");
                }
                if(jsonEtcStatus.getString("부산").equals("1")) {
                    localArray.add("부산");
                }
                if(jsonEtcStatus.getString("대구").equals("1")) {
                    localArray.add("대구");
                }
                if(jsonEtcStatus.getString("인천").equals("1")) {
                    localArray.add("인천");
                }
                if(jsonEtcStatus.getString("대전").equals("1")) {
                    localArray.add("대전");
                }
                if(jsonEtcStatus.getString("광주").equals("1")) {
                    localArray.add("광주");
                }
                if(jsonEtcStatus.getString("울산").equals("1")) {
                    localArray.add("울산");
                }
                if(jsonEtcStatus.getString("경기").equals("1")) {
                    localArray.add("경기");
                }
                if(jsonEtcStatus.getString("강원").equals("1")) {
                    localArray.add("강원");
                }
                if(jsonEtcStatus.getString("충청").equals("1")) {
                    localArray.add("충청");
                }
                if(jsonEtcStatus.getString("전라").equals("1")) {
                    localArray.add("전라");
                }
                if(jsonEtcStatus.getString("경상").equals("1")) {
                    localArray.add("경상");
                }
                if(jsonEtcStatus.getString("제주").equals("1")) {
                    localArray.add("제주");
                }
            }
            // An empty year or month leaves the earlier value in place rather than clearing it.
            if(!jsonEtcStatus.getString("년").equals("")) {
                etcSyearCode = jsonEtcStatus.getString("년");
            }
            if(!jsonEtcStatus.getString("월").equals("")) {
                etcSmonthCode = jsonEtcStatus.getString("월");
            }
            SearchPrefHelper.setEtc(searchFlag, jsonEtcStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order list load starts before any view is set up and runs on the thread pool, so
     * ordersArrayList may still be null when the first search runs; searchOrderValue then keeps
     * only row 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        jsonParser = new JSONParser();

        // May be null when the intent has no such extra; replaceFragment then gives the fragments
        // no arguments.
        searchFlag = (String)getIntent().getStringExtra("searchFlag");

        ordersAsyncTask = new MissionSearchActivity.OrdersAsyncTask();
        ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        cancelBtn = findViewById(R.id.btn_activity_search_cancel);
        cancelBtn.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchChk = findViewById(R.id.check_activity_search);
        searchChk.setVisibility(View.GONE);
        searchChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the old selected state: selected becomes unselected with an empty
                // match code, and unselected becomes selected with "Y". The new value is saved at
                // once, not only at search time.
                matchCode = searchChk.isSelected() ? "" : "Y";
                searchChk.setSelected(!searchChk.isSelected());

                SearchPrefHelper.setMatchCase(searchFlag, matchCode);
            }
        });

        // Restored before the text; the equals call requires getMatchCase to return a non-null
        // string.
        matchCode = SearchPrefHelper.getMatchCase(searchFlag);
        searchChk.setSelected(matchCode.equals("Y") ? true : false);

        searchEdit = findViewById(R.id.edit_activity_search);
        searchEdit.setHint("검색할 미션의 이름을 입력하세요");
        searchStr = SearchPrefHelper.getSearchStr(searchFlag);
        searchEdit.setText(searchStr);
        // The cursor moves to the end of restored text, and the clear button is shown only when
        // there is text to clear.
        if(searchStr.length() > 0) {
            searchEdit.setSelection(searchEdit.getText().length());
            cancelBtn.setVisibility(View.VISIBLE);
        }
        else {
            cancelBtn.setVisibility(View.GONE);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear button visibility follows whether the field holds any text.
                if(searchEdit.getText().length() > 0) {
                    cancelBtn.setVisibility(View.VISIBLE);
                }
                else {
                    cancelBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps searchStr equal to the field, so searchSet's empty check and the saved
                // value match what is typed.
                searchStr = searchEdit.getText().toString();
            }
        });

        // The bottom button and the top button both run the same searchSet.
        bottomSearchBtn = findViewById(R.id.btn_search_bottom);
        bottomSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSet();
            }
        });

        searchBtn = findViewById(R.id.btn_activity_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSet();
            }
        });

        searchToolbar = findViewById(R.id.toolbar_activity_search);
        searchToolbar.setTitle("검색필터");
        searchToolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(searchToolbar);
        // Toolbar back finishes without calling setResult, so the caller gets no searchUrl.
        searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
        setupActionBar();

        searchTabLayout = findViewById(R.id.tab_activity_search);

        // Tab positions 0 and 1 must match the cases in setCurrentTabFragment and
        // proceedSearchByCurrentFragment.
        searchTabLayout.addTab(searchTabLayout.newTab().setText("생물분류"));
        searchTabLayout.addTab(searchTabLayout.newTab().setText("기타"));
        searchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Shows the orders tab first, which also sets currentTab to 0 so a reset before any tab
        // switch has a valid target.
        setCurrentTabFragment(0);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.item_reset) {
            SearchPrefHelper.resetAll(searchFlag);
            searchStr = "";
            matchCode = "";

            if(missionSearchOrdersFragment != null) {
                missionSearchOrdersFragment.setReset();
            }

            if(missionSearchEtcFragment != null) {
                missionSearchEtcFragment.setReset();
            }

            SearchPrefHelper.setSearchActivated(searchFlag, false);
            proceedSearchByCurrentFragment();
        }

        return true;
    }

    /**
     * Dispatches on the tab recorded by setCurrentTabFragment; only positions 0 and 1 exist as
     * tabs.
     */
    private void proceedSearchByCurrentFragment() {
        switch (currentTab) {
            case 0:
                missionSearchOrdersFragment.proceedSearch();
                break;
            case 1:
                missionSearchEtcFragment.proceedSearch();
                break;
            default:
                throw new RuntimeException("not valid currentTab");
        }
    }

    /**
     * Creates each fragment on its first selection and adds it with replaceFragment; later visits
     * only show and hide the existing instances, so their selections survive tab switches. The
     * first visit adds its fragment in one transaction and hides the other in a second one.
     */
    private void setCurrentTabFragment(int tabPosition) {
        currentTab = tabPosition;
        switch (currentTab) {
            case 0 :
                if(missionSearchOrdersFragment == null) {
                    missionSearchOrdersFragment = new MissionSearchOrdersFragment();
                    replaceFragment(missionSearchOrdersFragment);
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    if(missionSearchEtcFragment != null) {
                        ft.hide(missionSearchEtcFragment);
                    }
                    ft.commitAllowingStateLoss();
                }
                else {
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.show(missionSearchOrdersFragment);
                    // Only reached after tab 1 has been selected, since selecting tab 0 again
                    // without leaving it goes to onTabReselected, so the etc fragment exists here.
                    ft.hide(missionSearchEtcFragment);
                    ft.commitAllowingStateLoss();
                }
                break;
            case 1 :
                if(missionSearchEtcFragment == null) {
                    missionSearchEtcFragment = new MissionSearchEtcFragment();
                    replaceFragment(missionSearchEtcFragment);
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    if(missionSearchOrdersFragment != null) {
                        ft.hide(missionSearchOrdersFragment);
                    }

                    ft.commitAllowingStateLoss();
                }
                else {
                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.show(missionSearchEtcFragment);
                    ft.hide(missionSearchOrdersFragment);
                    ft.commitAllowingStateLoss();
                }
                break;
            default :
                break;
        }
    }

    /**
     * Adds the fragment to the container on top of any existing one; the caller hides the other
     * fragment afterwards. searchFlag is the only argument, so each fragment reads the same saved
     * state. commitAllowingStateLoss lets the commit go through even after state has been saved,
     * at the cost of that change being lost on restore.
     */
    public void replaceFragment(Fragment f) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        if(searchFlag != null) {
            Bundle bundle = new Bundle(1);
            bundle.putString("searchFlag", searchFlag);

            if(f.getArguments() != null && f.getArguments().size() > 0) {
                f.getArguments().clear();
            }
            f.setArguments(bundle);
        }
        ft.add(R.id.layout_activity_search_container, f);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hides the keyboard, discards all saved settings for this searchFlag when SearchPrefHelper
     * judges them not valid, and closes without an exit animation. Both toolbar back and searchSet
     * finish through here.
     */
    private void onGoBack() {
        if (searchEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }

        if(!SearchPrefHelper.isSearchValid(searchFlag)) {
            SearchPrefHelper.resetAll(searchFlag);
            searchStr = "";
            matchCode = "";
        }

        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Shows nothing while the activity is finishing, so no dialog is attached to a closing window;
     * the message fills the content view and the OK view dismisses it.
     */
    private void showDialog(String title, String message) {
        if(!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);
            TextView content = dialog.findViewById(R.id.tvContent);
            content.setText(message);
            TextView btnOk = dialog.findViewById(R.id.tvOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads the order list off the main thread into loadedOrders and hands it to ordersArrayList
     * only in onPostExecute, so that field is written on the main thread. The result string is the
     * status code, or "servernotresponse" when the response was empty.
     */
    private class OrdersAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;
        ArrayList<HashMap> loadedOrders;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Assigned on failure too; for a non-200 status it is the empty list created in
            // doInBackground.
            ordersArrayList = loadedOrders;

            // "servernotresponse" gets the network-failure dialog; other non-200 codes show the
            // server's description, or a default string when none was parsed.
            if(!result.equals("200")) {
                if(result.equals("servernotresponse")) {
                    showDialogNetworkFail();
                }
                else {
                    showDialog(message, description != null ? description : getString(R.string.server_not_response));
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... args) {
            // Returns early if the task was cancelled before any work starts.
            if (ordersAsyncTask.isCancelled()) {
                return null;
            }
            ArrayList<HashMap> ordersArrayList = new ArrayList<>();
            loadedOrders = ordersArrayList;

            String result = JSONParser.getOrdersAndHabitats("https://www.app.example/api/v1/observations/common/orders");

            if(!result.equals("")) {
                // The response is split on the "@!" marker, status first and body second; limit -1
                // keeps an empty trailing part, so "200@!" still yields an index 1.
                String[] arrayList = result.split("@!", -1);
                String resultNum = arrayList[0];

                if(resultNum.equals("200")) {
                    try {
                        JSONArray obj = new JSONArray(arrayList[1]);
                        if(ordersArrayList != null) {
                            ordersArrayList.clear();
                        }
                        // Leading "all" entry; the first server entry is skipped below
                        HashMap<String, String> allMap = new HashMap<>();
                        allMap.put("code", "total");
                        allMap.put("name", "전체");
                        allMap.put("image_url", "");
                        ordersArrayList.add(allMap);
                        // Server entry 0 is skipped and replaced by the local total row, so the
                        // list holds the total row followed by server entries from index 1. For
                        // example, four server entries yield four rows: total plus entries 1 to 3.
                        for(int i=0; i<obj.length(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            if(i > 0) {
                                map.put("code", obj.getJSONObject(i).getString("code"));
                                map.put("name", obj.getJSONObject(i).getString("name"));
                                map.put("image_url", obj.getJSONObject(i).getString("image_url"));
                                ordersArrayList.add(map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Non-200 bodies supply the message and description for the failure dialog; a
                    // missing message key stops parsing, so description stays null and the default
                    // string is shown.
                    try {
                        JSONObject obj = new JSONObject(arrayList[1]);
                        message = obj.getString("message");
                        description = obj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return resultNum;
            }
            else {
                return "servernotresponse";
            }
        }
    }
}
