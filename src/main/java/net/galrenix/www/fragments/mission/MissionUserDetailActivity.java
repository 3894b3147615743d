/*
 * Shows one user's observation records inside a mission, as a paged grid or list and as a map
 * drawn by a web page in a WebView. onCreate reads the intent extras, wires the views and starts
 * two background tasks from the INIT_INEX cursor: the grid task fetches observations plus totals,
 * and the map task (isMap true) fetches only totals. urlStr holds the active filters as
 * "&key=value" pairs. It is filled from the "year" extra or from the search screen's result, and
 * both tasks send it to the server while setMap turns it into a JavaScript params object for the
 * page. Grid and map totals are kept in separate fields, and the view-mode buttons choose which
 * pair the two counters show.
 */
package net.galrenix.www.fragments.mission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionUserDetailGridAdapter;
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
 * Handles the grid, list and map buttons itself through onClick; every other listener is an
 * anonymous class set up in onCreate.
 */
public class MissionUserDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the location permission. onRequestPermissionsResult matches it to answer
	 * the geolocation callback the WebView left pending.
	 */
	private final static int MY_PERMISSIONS_REQUEST_LOCATION = 1;

	private Context context;
	private Activity activity;
	private CustomPreference customPreference;
	private Dialog declarationDialog;
	private TextView tvDeclarationOk, tvDeclarationCancel, tvObservationTitle, tvSpeciesCount, tvObservationCount;
	private RadioGroup radioGroup;
	private EditText etDeclaration5;
	private CircleImageView imgWriterRoundImage;
	private Toolbar toolbar;
	private ImageView imgApproval;
	/**
	 * mission_seq is sent with every data request and is also placed unquoted into the map's
	 * params object.
	 */
	private String mission_seq, missionApproval;
	/**
	 * Overwritten in onCreate by the intent extras. userSeq is the viewed user: it is sent with
	 * requests and becomes the user_seq list in the map params.
	 */
	private String userName = "", userSeq = "";
	private boolean isMissionFounder = false;
	private LinearLayout linearObservationSearch;
	private Button btnList, btnGrid, btnMap, btnExpandable, btnObservationSearch;
	private RecyclerView missionObservationRecycler;
	private MissionUserDetailGridAdapter missionUserDetailGridAdapter;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Starting cursor for the first page, sent as the "from" value on the first load, on refresh
	 * and after a new search; later pages send the last loaded item's mission_observation_seq
	 * instead.
	 */
	private static final long INIT_INEX = 10000000000L;
	private SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
	/**
	 * Active filter string made of "&key=value" pairs, empty when no filter is set; the tasks send
	 * it as is and setMap parses it.
	 */
	private String urlStr = "";
	private ObservationMissionGridTalkAsyncTask observationMissionGridTalkAsyncTask;
	private ObservationMissionMapAsyncTask observationMissionMapAsyncTask;
	/**
	 * One of "grid", "list" or "map"; onClick compares against it so that pressing the current
	 * mode's button again does not rebuild the layout.
	 */
	private String currentViewMode = "grid";
	private String mission_approval, mission_take;
	private RelativeLayout relativeMap;
	private String url;
	private TouchyWebView webView;
	/**
	 * Origin and callback of a geolocation prompt that is waiting for the runtime permission
	 * answer; both are null when nothing is pending.
	 */
	private String mOrigin;
	private GeolocationPermissions.Callback mCallback;
	private ImageView imgToolbarSearch;
	private String missionTitle = "";
	private String cropUrl = "";
	private String selectYear;
	private String searchFlag = "";
	private View viewModeLine;
	/**
	 * Observation and species totals, one pair for the grid/list view and one for the map view, so
	 * that switching modes can show the matching pair without a new request.
	 */
	private int totalCount, totalCountMap;
	private int totalSpeciesCount, totalSpeciesCountMap;

	/**
	 * Reads the extras, builds the toolbar, the unused-until-shown declaration dialog, the map
	 * WebView and the paged RecyclerView, applies an optional year filter and then starts both
	 * loads. The year filter must be applied before the loads start so that the first requests
	 * already carry it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission_user_detail);

		context = this;
		activity = this;

		// Optional extra; when it is present the date filter below is written into the search
		// preferences and copied into urlStr.
		selectYear = getIntent().getStringExtra("year");

		mission_seq = getIntent().getStringExtra("mission_seq");
		userName = getIntent().getStringExtra("user_name");
		userSeq = getIntent().getStringExtra("user_seq");
		missionTitle = getIntent().getStringExtra("mission_title");
		missionApproval = getIntent().getStringExtra("imgApproval");
		isMissionFounder = getIntent().getBooleanExtra("isMissionFounder", false);

		tvObservationTitle = (TextView) findViewById(R.id.tvObservationTitle);
		tvObservationTitle.setText(userName + " 관찰기록");
		imgToolbarSearch = (ImageView)findViewById(R.id.imgToolbarSearch);
		imgToolbarSearch.setOnClickListener(new View.OnClickListener() {
			// Opens the search screen with this screen's search flag; request code 1 is what
			// onActivityResult looks for.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MissionUserDetailActivity.this, ObservationSearchActivity.class);
				intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION);
				startActivityForResult(intent, 1);
			}
		});

		//사용자 섬네일
		if (getIntent().hasExtra("url")) {
			cropUrl = getIntent().getStringExtra("url");
		}
		// The "url" extra takes precedence; when it is missing or empty the "userCropUrl" extra is
		// used, and with neither the avatar keeps its layout default.
		if (cropUrl == null || cropUrl.equals("")) {
			//사용자 기본 섬네일
			if (getIntent().hasExtra("userCropUrl")) {
				cropUrl = getIntent().getStringExtra("userCropUrl");
			}
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar_mission_detail_statistics);
		toolbar.setTitle(missionTitle);
		toolbar.setNavigationIcon(R.drawable.header_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGoBack();
			}
		});
		setupActionBar();

		customPreference = CustomPreference.getInstance();
		mission_take = "";
		mission_approval = "";

		// The dialog is built once here and reused; its OK and Cancel buttons both only dismiss
		// it.
		declarationDialog = new Dialog(context);
		declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		declarationDialog.setContentView(R.layout.dialog_declaration);

		etDeclaration5 = (EditText) declarationDialog.findViewById(R.id.etDeclaration5);
		// Shows the keyboard while the free-text field has focus and hides it again when focus
		// leaves.
		etDeclaration5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
				}
			}
		});
		// Starts disabled; only the fifth radio option enables it.
		etDeclaration5.setEnabled(false);

		imgWriterRoundImage = (CircleImageView) findViewById(R.id.imgWriterRoundImage);
		if (cropUrl != null && !cropUrl.equals("")) {
			Glide.with(this)
					.load(cropUrl)
					.error(R.drawable.my_account_no_user_image)
					.fitCenter().into(imgWriterRoundImage);
		}

		radioGroup = (RadioGroup) declarationDialog.findViewById(R.id.radioGroup);
		// Options one to four clear and disable the free-text field so no stale text is kept;
		// option five enables it and asks for the keyboard.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
				declarationDialog.dismiss();
			}
		});

		tvDeclarationCancel = (TextView) declarationDialog.findViewById(R.id.tvDeclarationCancel);
		tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				declarationDialog.dismiss();
			}
		});

		relativeMap = (RelativeLayout) findViewById(R.id.relativeMap);
		// The map page is addressed by the requesting user's seq, the viewed user's seq and the
		// mission seq; the filters are pushed into the page later through setMap.
		url = "https://www.field-records.example/map?api_key=YOUR_API_KEY&client=android&req_user_seq=" + customPreference.userSeq() + "&user_seq=" + userSeq + "&mission_seq=" + mission_seq;
		tvSpeciesCount = (TextView) findViewById(R.id.tvSpeciesCount);
		tvObservationCount = (TextView) findViewById(R.id.tvObservationCount);

		webView = (TouchyWebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		// A WebView keeps one client of each kind, so the setWebChromeClient and setWebViewClient
		// calls further down replace these two.
		webView.setWebViewClient(new CustomWebViewClient());
		webView.setWebChromeClient(new CustomWebChromeClient());

		webView.loadUrl(url);
		// Returning false lets the WebView still handle the gesture itself; the disallow call only
		// stops ancestors such as the swipe-refresh layout from taking over pans on the map.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				// Keep the parent from intercepting touch events.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// SDK 19 and up zooms out to fit the page width; older versions fall back to the
		// single-column layout algorithm.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadWithOverviewMode(true);
		} else {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		webView.setWebChromeClient(new WebChromeClient() {
			// Answers the page's request for location access. Any earlier pending callback is
			// dropped first. If the permission is already granted the origin is allowed at once,
			// with retain set to true.
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				mCallback = null;
				mOrigin = null;
				if (ContextCompat.checkSelfPermission(MissionUserDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, true);
				} else {
					// When the system says a rationale should be shown, a dialog asks first; only
					// "allow" stores the callback and requests the permission, and "cancel" leaves
					// the callback unanswered.
					if (ActivityCompat.shouldShowRequestPermissionRationale(MissionUserDetailActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MissionUserDetailActivity.this);
						builder.setTitle("위치정보 권한");
						builder.setMessage("현재 내위치를 허용하시겠습니까?");
						builder.setPositiveButton("허용", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mCallback = callback;
								mOrigin = origin;
								ActivityCompat.requestPermissions(MissionUserDetailActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
							}
						});
						builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						// No rationale needed: the callback is stored and the permission requested
						// directly, and the answer arrives in onRequestPermissionsResult.
						mCallback = callback;
						mOrigin = origin;
						ActivityCompat.requestPermissions(MissionUserDetailActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
					}
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Both overloads route through checkUrl: true means the app handled the link itself
			// and the WebView does not load it.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean returnVal = checkUrl(url);
				return returnVal;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				boolean returnVal = checkUrl(url);
				return returnVal;
			}

			// Pushes the current filters once the page has loaded, because the page's setMap
			// function only exists after that.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				setMap();
			}
		});

		viewModeLine = findViewById(R.id.viewModeLine);

		btnGrid = (Button) findViewById(R.id.btnGrid);
		btnGrid.setOnClickListener(this);
		btnList = (Button) findViewById(R.id.btnList);
		btnList.setOnClickListener(this);
		btnMap = (Button) findViewById(R.id.btnMap);
		btnMap.setOnClickListener(this);

		btnGrid.setSelected(true);
		btnList.setSelected(false);
		btnMap.setSelected(false);

		// The map mode is hidden on SDK 19 and below together with its separator line, so only
		// grid and list can be chosen there.
		if (Build.VERSION.SDK_INT <= 19) {
			btnMap.setVisibility(View.GONE);
			viewModeLine.setVisibility(View.GONE);
		}

		// The map height is the screen height minus three action-bar heights; for example a 1920
		// px screen with a 168 px bar gives 1920 - 504 = 1416 px.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int mapHeight = height - (getToolbarHeight() * 3);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mapHeight);
		webView.setLayoutParams(params);

		missionObservationRecycler = (RecyclerView) findViewById(R.id.missionObservationRecycler);
		missionObservationRecycler.setHasFixedSize(true);

		// Three columns with spacing from itemDecoration; the same decoration object is removed
		// and re-added when the mode changes.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
		missionObservationRecycler.setLayoutManager(layoutManager);
		missionObservationRecycler.setClipToPadding(false);
		missionObservationRecycler.addItemDecoration(itemDecoration);

		missionUserDetailGridAdapter = new MissionUserDetailGridAdapter(Glide.with(this), context, activity, missionObservationRecycler);
		missionObservationRecycler.setAdapter(missionUserDetailGridAdapter);

		missionObservationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Infinite scroll: does nothing once the adapter is marked last or while a load is
			// running, otherwise loads the next page when the end of the list is on screen.
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (missionUserDetailGridAdapter.isLast()) {
					return;
				}

				RecyclerView.LayoutManager layoutManager = missionObservationRecycler.getLayoutManager();
				int visibleItemCount = missionObservationRecycler.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				// GridLayoutManager is a subclass of LinearLayoutManager, so for the grid both
				// checks pass and both yield the same position.
				int firstVisibleItem = 0;
				if (layoutManager instanceof LinearLayoutManager) {
					firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
				}

				if (layoutManager instanceof GridLayoutManager) {
					firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
				}

				if (missionUserDetailGridAdapter.isLoading()) {
					return;
				}

				// Load the next page once the end of the list is visible
				if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
					// For example, with 12 children on screen, a first visible position of 30 and
					// 42 items in total, 12 + 30 >= 42 triggers a load starting after the last
					// item's sequence number.
					int count = missionUserDetailGridAdapter.getDataSet().size();
					long missionObservationSeq = missionUserDetailGridAdapter.getItem(count - 1).getMission_observation_seq();
					// isLoadMore true keeps the items already in the adapter and appends the new
					// page.
					observationMissionGridTalkAsyncTask = new ObservationMissionGridTalkAsyncTask(true, false);
					observationMissionGridTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(missionObservationSeq));
				}
			}
		});

		// The founder flag is set when the logged-in user is the viewed user or the mission's
		// founder; the adapter receives it either way.
		if (CustomPreference.getInstance().getValue("user_seq", "").equals(userSeq) || isMissionFounder) {
			//관리자, 작성자
			missionUserDetailGridAdapter.setFounder(true);
		} else {
			missionUserDetailGridAdapter.setFounder(false);
		}

		// A year from the caller is written into the search preferences, and then the stored date
		// fields are read back and appended to urlStr; for example, if only osy is non-empty,
		// urlStr becomes "&observe_year1=" followed by that value.
		if (!TextUtils.isEmpty(selectYear)) {
			SearchPrefHelper.updateEtcTimeValue(SearchPrefHelper.SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION, selectYear);

			searchFlag = SearchPrefHelper.SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION;
			JSONObject searchJson = SearchPrefHelper.getEtc(searchFlag);
			try {
				// Empty strings become null so that the checks below skip them. A missing key
				// throws JSONException, which is caught, and urlStr then keeps only the pairs
				// appended before the failure.
				String osy = searchJson.getString("osy").equals("") ? null : searchJson.getString("osy");
				String osm = searchJson.getString("osm").equals("") ? null : searchJson.getString("osm");
				String osd = searchJson.getString("osd").equals("") ? null : searchJson.getString("osd");
				String oey = searchJson.getString("oey").equals("") ? null : searchJson.getString("oey");
				String oem = searchJson.getString("oem").equals("") ? null : searchJson.getString("oem");
				String oed = searchJson.getString("oed").equals("") ? null : searchJson.getString("oed");

				if (osy != null && !osy.equalsIgnoreCase("") && !osy.equals("")) {
					urlStr += "&observe_year1=" + osy;
				}

				if (osm != null && !osm.equalsIgnoreCase("") && !osm.equals("")) {
					urlStr += "&observe_month1=" + osm;
				}

				if (osd != null && !osd.equalsIgnoreCase("") && !osd.equals("")) {
					urlStr += "&observe_day1=" + osd;
				}

				if (oey != null && !oey.equalsIgnoreCase("") && !oey.equals("")) {
					urlStr += "&observe_year2=" + oey;
				}

				if (oem != null && !oem.equalsIgnoreCase("") && !oem.equals("")) {
					urlStr += "&observe_month2=" + oem;
				}

				if (oed != null && !oed.equalsIgnoreCase("") && !oed.equals("")) {
					urlStr += "&observe_day2=" + oed;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Switches the toolbar search icon to its active look when the stored filter counts as
			// valid.
			menuIconSet();
		}

		// Grid task (isMap false) fills the adapter and the grid totals; map task (isMap true)
		// fills only the map totals.
		observationMissionGridTalkAsyncTask = new ObservationMissionGridTalkAsyncTask(false, false);
		observationMissionGridTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));
		observationMissionMapAsyncTask = new ObservationMissionMapAsyncTask(false, true);
		observationMissionMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				observationMissionGridTalkAsyncTask = new ObservationMissionGridTalkAsyncTask(false, false);
				observationMissionGridTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));
				observationMissionMapAsyncTask = new ObservationMissionMapAsyncTask(false, true);
				observationMissionMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));
			}
		});
	}

	/**
	 * Chooses the search icon from SearchPrefHelper.isSearchValid for the current searchFlag,
	 * which is empty until a year is given or a search returns.
	 */
	public void menuIconSet() {
		boolean isSearchFilterValid = SearchPrefHelper.isSearchValid(searchFlag);
		if (isSearchFilterValid) {
			imgToolbarSearch.setImageResource(R.drawable.ic_search_on);
		} else {
			imgToolbarSearch.setImageResource(R.drawable.header_search_ic);
		}
	}

	/**
	 * Resolves the theme's actionBarSize attribute to pixels; returns 0 when the attribute cannot
	 * be resolved, which leaves the map at full screen height.
	 */
	private int getToolbarHeight() {
		int height = 0;
		TypedValue shadowHeightTypedValue = new TypedValue();
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, shadowHeightTypedValue, true)) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			height = TypedValue.complexToDimensionPixelSize(shadowHeightTypedValue.data, metrics);
		}

		return height;
	}

	/**
	 * Cancels the grid task only while it is running, then destroys the WebView before the
	 * activity itself is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (observationMissionGridTalkAsyncTask != null && observationMissionGridTalkAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			observationMissionGridTalkAsyncTask.cancel(true);
		}

		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Answers the stored geolocation callback: allow with retain on a grant, deny otherwise; an
	 * empty grant array counts as a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_LOCATION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (mCallback != null) {
						mCallback.invoke(mOrigin, true, true);
					}
				} else {
					if (mCallback != null) {
						mCallback.invoke(mOrigin, false, false);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * context and activity are reassigned on every resume, and the keyboard is hidden in case the
	 * declaration field still held it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		context = this;
		activity = this;

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
	}

	/**
	 * Only request code 1 with RESULT_OK from the search screen is handled. urlStr is reset first,
	 * so a result without searchUrl means no filters at all; then the map, grid and totals are
	 * reloaded and the icon is updated.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Bundle extra = data.getExtras();
			urlStr = "";

			if (extra.getString("searchFlag") != null && !extra.getString("searchFlag").equalsIgnoreCase("")) {
				searchFlag = extra.getString("searchFlag");
			}

			if (extra.getString("searchUrl") != null && !extra.getString("searchUrl").equalsIgnoreCase("")) {
				urlStr = extra.getString("searchUrl");
			}
			setMap();

			missionUserDetailGridAdapter.clear();
			observationMissionGridTalkAsyncTask = new ObservationMissionGridTalkAsyncTask(false, false);
			observationMissionGridTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));
			observationMissionMapAsyncTask = new ObservationMissionMapAsyncTask(false, true);
			observationMissionMapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(INIT_INEX));

			menuIconSet();
		}
	}

	/**
	 * Turns urlStr into a JavaScript object literal and calls the page's setMap(params). Scalars
	 * default to the text "null" and are written unquoted, so the page receives JavaScript null.
	 * List fields that stay empty are set to null, which the string concatenation also prints as
	 * null.
	 */
	private void setMap() {
		ArrayList<String> orderCodeList = new ArrayList<>();
		ArrayList<String> habitatCodeList = new ArrayList<>();
		ArrayList<String> areaList = new ArrayList<>();
		String helpNameYn = "null";
		String observationName = "null";
		String observeYear1 = "null";
		String observeMonth1 = "null";
		String observeDay1 = "null";
		String observeYear2 = "null";
		String observeMonth2 = "null";
		String observeDay2 = "null";
		String regYear1 = "null";
		String regMonth1 = "null";
		String regDay1 = "null";
		String regYear2 = "null";
		String regMonth2 = "null";
		String regDay2 = "null";
		ArrayList<String> mediaTypeList = new ArrayList<>();
		String matchCase = "null";
		String latitude = "null";
		String longitude = "null";
		ArrayList<String> userSeqList = new ArrayList<>();
		// The string starts with "&", so split gives an empty first piece; the loop starts at
		// index 1 to skip it.
		String[] filterArray = urlStr.split("&");

		// The viewed user is always the only entry, printed unquoted, for example [57].
		if(!userSeq.equalsIgnoreCase("")) {
			userSeqList.add(userSeq);
		}

		// Each substring offset equals the length of its key plus "=", for example "order_code="
		// is 11 characters. This means a pair must begin with its key even though matches() would
		// accept the key anywhere.
		for (int i = 1; i < filterArray.length; i++) {
			String currentValue = filterArray[i];
			if (currentValue.matches(".*order_code=.*")) {
				if (orderCodeList.contains("null")) {
					orderCodeList.remove(0);
				}

				if (!currentValue.substring(11).equalsIgnoreCase("")) {
					// JSONObject.quote wraps the value in double quotes, so
					// "&order_code=12&order_code=34" ends up printed as ["12", "34"] in the params
					// object.
					orderCodeList.add(JSONObject.quote(currentValue.substring(11)));
				}
			} else if (currentValue.matches(".*habitat_code=.*")) {
				if (habitatCodeList.contains("null")) {
					habitatCodeList.remove(0);
				}

				if (!currentValue.substring(13).equalsIgnoreCase("")) {
					habitatCodeList.add(JSONObject.quote(currentValue.substring(13)));
				}
			} else if (currentValue.matches(".*area=.*")) {
				if (areaList.contains("null")) {
					areaList.remove(0);
				}

				if (!currentValue.substring(5).equalsIgnoreCase("")) {
					// Area and observation name are URL-decoded before quoting because the search
					// screen sends them encoded; the other values are quoted as they are.
					areaList.add(JSONObject.quote(URLDecoder.decode(currentValue.substring(5))));
				}
			} else if (currentValue.matches(".*help_name_yn=.*")) {
				helpNameYn = JSONObject.quote(currentValue.substring(13));
			} else if (currentValue.matches(".*observation_name=.*")) {
				observationName = JSONObject.quote(URLDecoder.decode(currentValue.substring(17)));
			} else if (currentValue.matches(".*match_case=.*")) {
				matchCase = JSONObject.quote(currentValue.substring(11));
			} else if (currentValue.matches(".*observe_year1=.*")) {
				observeYear1 = JSONObject.quote(currentValue.substring(14));
			} else if (currentValue.matches(".*observe_month1=.*")) {
				observeMonth1 = JSONObject.quote(currentValue.substring(15));
			} else if (currentValue.matches(".*observe_day1=.*")) {
				observeDay1 = JSONObject.quote(currentValue.substring(13));
			} else if (currentValue.matches(".*observe_year2=.*")) {
				observeYear2 = JSONObject.quote(currentValue.substring(14));
			} else if (currentValue.matches(".*observe_month2=.*")) {
				observeMonth2 = JSONObject.quote(currentValue.substring(15));
			} else if (currentValue.matches(".*observe_day2=.*")) {
				observeDay2 = JSONObject.quote(currentValue.substring(13));
			} else if (currentValue.matches(".*reg_year1=.*")) {
				regYear1 = JSONObject.quote(currentValue.substring(10));
			} else if (currentValue.matches(".*reg_month1=.*")) {
				regMonth1 = JSONObject.quote(currentValue.substring(11));
			} else if (currentValue.matches(".*reg_day1=.*")) {
				regDay1 = JSONObject.quote(currentValue.substring(9));
			} else if (currentValue.matches(".*reg_year2=.*")) {
				regYear2 = JSONObject.quote(currentValue.substring(10));
			} else if (currentValue.matches(".*reg_month2=.*")) {
				regMonth2 = JSONObject.quote(currentValue.substring(11));
			} else if (currentValue.matches(".*reg_day2=.*")) {
				regDay2 = JSONObject.quote(currentValue.substring(9));
			} else if (currentValue.matches(".*media_type=.*")) {
				if (mediaTypeList.contains("null")) {
					mediaTypeList.remove(0);
				}

				if (!currentValue.substring(11).equalsIgnoreCase("")) {
					mediaTypeList.add(JSONObject.quote(currentValue.substring(11)));
				}
			} else if (currentValue.matches(".*latitude=.*")) {
				latitude = JSONObject.quote(currentValue.substring(9));
			} else if (currentValue.matches(".*longitude=.*")) {
				longitude = JSONObject.quote(currentValue.substring(10));
			}
		}

		try {
			if (orderCodeList.size() == 0) {
				orderCodeList = null;
			}

			if (habitatCodeList.size() == 0) {
				habitatCodeList = null;
			}

			if (areaList.size() == 0) {
				areaList = null;
			}

			if (mediaTypeList.size() == 0) {
				mediaTypeList = null;
			}

			// req_user_seq is left out of the object when no user is logged in; mission_seq and
			// req_user_seq are inserted unquoted.
			String reqUserSeq = customPreference.userSeq();
			String scriptLoadUrl = "var params = { ";

			if (!reqUserSeq.equals("")) {
				scriptLoadUrl += "req_user_seq:" + reqUserSeq + ",";
			}

			scriptLoadUrl +=
					"user_seq:" + userSeqList + "," +
					"mission_seq:" + mission_seq + "," +
					"order_code:" + orderCodeList + "," +
					"habitat_code:" + habitatCodeList + "," +
					"latitude:" + latitude + "," +
					"longitude:" + longitude + "," +
					"area:" + areaList + "," +
					"help_name_yn:" + helpNameYn + "," +
					"observation_name:" + observationName + "," +
					"match_case:" + matchCase + "," +
					"observe_year1:" + observeYear1 + "," +
					"observe_month1:" + observeMonth1 + "," +
					"observe_day1:" + observeDay1 + "," +
					"observe_year2:" + observeYear2 + "," +
					"observe_month2:" + observeMonth2 + "," +
					"observe_day2:" + observeDay2 + "," +
					"reg_year1:" + regYear1 + "," +
					"reg_month1:" + regMonth1 + "," +
					"reg_day1:" + regDay1 + "," +
					"reg_year2:" + regYear2 + "," +
					"reg_month2:" + regMonth2 + "," +
					"reg_day2:" + regDay2 + "," +
					"media_type:" + mediaTypeList + " }; setMap(params);";

			// KitKat (API 19) and later run the script directly and ignore its result; older
			// versions pass the whole script as a string argument through a javascript: URL.
			int sdk = android.os.Build.VERSION.SDK_INT;
			if (sdk >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(scriptLoadUrl, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {}
				});
			} else {
				webView.loadUrl("javascript:setMap('" + scriptLoadUrl + "')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean checkUrl(String url) {
		boolean returnVal = false;
		if (url.startsWith("galrenix://observation?seq=")) {
			String observationSeq = url.substring(27, url.length());

			ArrayList<String> seqList = new ArrayList<>();
			seqList.add(String.valueOf("0"));

			Intent intent = new Intent(MissionUserDetailActivity.this, NatureObserveDetailActivity.class);
			intent.putExtra("observation_seq", observationSeq);
			intent.putExtra("seq_list", seqList);
			startActivity(intent);

			returnVal = true;
		}

		return returnVal;
	}

	/**
	 * Fetches one page of observations plus the totals. doInBackground parses the response into
	 * fields of this instance, and onPostExecute copies them into the adapter and the counters on
	 * the UI thread.
	 */
	private class ObservationMissionGridTalkAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Holds the rows of the response's "total" array; only the first row is read.
		 */
		ArrayList<HashMap> countList = new ArrayList<>();
		ArrayList<ObservationMission> observationMissionArrayGrid = new ArrayList<>();
		/**
		 * isLoadMore false means a fresh load: the adapter is cleared and the totals are updated.
		 * isMap decides which pair of total fields receives the counts.
		 */
		boolean isLoadMore;
		boolean isMap;
		String message, description;

		ObservationMissionGridTalkAsyncTask(boolean isLoadMore, boolean isMap) {
			this.isLoadMore = isLoadMore;
			this.isMap = isMap;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			message = null;
			description = null;

			missionUserDetailGridAdapter.setLoading(true);
		}

		/**
		 * Totals are only updated on a fresh load; the visible counters change only while the
		 * RecyclerView is shown, which keeps the map mode's figures on screen in map mode.
		 */
		@Override
		protected void onPostExecute(String responseCode) {
			super.onPostExecute(responseCode);

			if(!responseCode.equals(null)) {
				if(responseCode.equals("200")) {
					if(activity != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (countList != null && !isLoadMore) {
									String observationCount = countList.size() > 0 ? countList.get(0).get("total_count").toString() : "0";
									String speciesCount = countList.size() > 0 ? countList.get(0).get("species_count").toString() : "0";
									if(isMap) {
										totalCountMap = Integer.valueOf(observationCount);
										totalSpeciesCountMap = Integer.valueOf(speciesCount);
									} else {
										totalCount = Integer.valueOf(observationCount);
										totalSpeciesCount = Integer.valueOf(speciesCount);
									}
									if(missionObservationRecycler.isShown()) {
										tvSpeciesCount.setText(String.valueOf(totalSpeciesCount));
										tvObservationCount.setText(String.valueOf(totalCount));
									}
								}

								if (!isLoadMore) {
									missionUserDetailGridAdapter.clear();
								}
								missionUserDetailGridAdapter.addAll(observationMissionArrayGrid);
								missionUserDetailGridAdapter.setLoading(false);
								// The list is marked last when a page comes back empty or the
								// adapter holds exactly totalCount items; for example, a
								// totalCount of 45 with 45 items loaded stops further paging.
								if (observationMissionArrayGrid.size() == 0 || totalCount == missionUserDetailGridAdapter.getItemCount()) {
									missionUserDetailGridAdapter.setLast(true);
								} else {
									missionUserDetailGridAdapter.setLast(false);
								}
							}
						});
					}
				} else if(responseCode.equals("servernotresponse")) {
					missionUserDetailGridAdapter.setLoading(false);
					showDialogNetworkFail();
				} else {
					missionUserDetailGridAdapter.setLoading(false);
					showDialog(message, description != null ? description : getString(R.string.server_not_response));
				}
			}

			// Stops the pull-to-refresh spinner after any outcome, including errors.
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			if (isCancelled()) {
				return null;
			}

			if (!isLoadMore) {
				countList = new ArrayList<>();
				observationMissionArrayGrid.clear();
			}
			// A null filter is passed when urlStr is empty; arg0[0] is the "from" cursor.
			String result = !urlStr.equalsIgnoreCase("") ? JSONParser.getMissionDetailObservations("https://www.field-records.example/api/v1/missions", mission_seq, userSeq, arg0[0], urlStr, customPreference.userToken(), isMap) : JSONParser.getMissionDetailObservations("https://www.field-records.example/api/v1/missions", mission_seq, userSeq, arg0[0], null, customPreference.userToken(), isMap);
			String[] response;
			String responseCode;
			String responseBody;
			if (!result.equals("")) {
				response = result.split("@!", -1);
				responseCode = response[0];
				responseBody = response[1];
				if (responseCode.equals("200")) {
					try {
						JSONObject responseJson = new JSONObject(responseBody);
						Gson gson = new Gson();
						JSONArray observationMissionArray = responseJson.getJSONArray("result");
						// Every item gets the user_seq of the first entry of the response's
						// mission_user_seq array, or 0 when that array is missing or fails to
						// parse.
						long mission_user_seq = 0;
						try {
							if (responseJson.has("mission_user_seq") && responseJson.get("mission_user_seq") instanceof JSONArray) {
								String objectString = responseJson.getJSONArray("mission_user_seq").getJSONObject(0).toString();
								ObservationMission missionUser = gson.fromJson(objectString, ObservationMission.class);
								mission_user_seq = missionUser.getUser_seq();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						for (int i = 0; i < observationMissionArray.length(); i++) {
							ObservationMission observationMission = gson.fromJson(observationMissionArray.getJSONObject(i).toString(), ObservationMission.class);
							observationMission.setMission_user_seq(mission_user_seq);
							observationMissionArrayGrid.add(observationMission);
						}

						for (int i = 0; i < responseJson.getJSONArray("total").length(); i++) {
							HashMap hashMap = new HashMap();
							hashMap.put("total_count", responseJson.getJSONArray("total").getJSONObject(i).getString("total_count"));
							hashMap.put("species_count", responseJson.getJSONArray("total").getJSONObject(i).getString("species_count"));
							countList.add(hashMap);
						}
					} catch(JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						JSONObject responseJson = new JSONObject(responseBody);
						message = responseJson.getString("message");
						description = responseJson.getString("description");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				return "servernotresponse";
			}

			return responseCode;
		}
	}

	/**
	 * Fetches only the totals with isMap true and stores them as the map totals. It never touches
	 * the adapter, its loading flag or the refresh spinner.
	 */
	private class ObservationMissionMapAsyncTask extends AsyncTask<String, String, String> {
		ArrayList<HashMap> countList = new ArrayList<>();
		boolean isLoadMore;
		boolean isMap;
		String message, description;

		ObservationMissionMapAsyncTask(boolean isLoadMore, boolean isMap) {
			this.isLoadMore = isLoadMore;
			this.isMap = isMap;
		}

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
		protected void onPostExecute(String responseCode) {
			super.onPostExecute(responseCode);

			if(!responseCode.equals(null)) {
				if(responseCode.equals("200")) {
					if(activity != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (countList != null && !isLoadMore) {
									String observationCount = countList.size() > 0 ? countList.get(0).get("total_count").toString() : "0";
									String speciesCount = countList.size() > 0 ? countList.get(0).get("species_count").toString() : "0";
									totalCountMap = Integer.valueOf(observationCount);
									totalSpeciesCountMap = Integer.valueOf(speciesCount);

									// The counters change only while the RecyclerView is hidden,
									// which is the case in map mode.
									if(!missionObservationRecycler.isShown()) {
										tvSpeciesCount.setText(String.valueOf(totalSpeciesCountMap));
										tvObservationCount.setText(String.valueOf(totalCountMap));
									}
								}
							}
						});
					}
				} else if(responseCode.equals("servernotresponse")) {
					// Unlike the grid task, the raw description is shown even when it is null.
					showDialogNetworkFail();
				} else {
					showDialog(message, description);
				}
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			if (isCancelled()) {
				return null;
			}

			countList = new ArrayList<>();
			String result = !urlStr.equalsIgnoreCase("") ? JSONParser.getMissionDetailObservations("https://www.field-records.example/api/v1/missions", mission_seq, userSeq, arg0[0], urlStr, customPreference.userToken(), isMap) : JSONParser.getMissionDetailObservations("https://www.field-records.example/api/v1/missions", mission_seq, userSeq, arg0[0], null, customPreference.userToken(), isMap);
			String[] response;
			String responseCode;
			String responseBody;
			if (!result.equals("")) {
				response = result.split("@!", -1);
				responseCode = response[0];
				responseBody = response[1];
				if (responseCode.equals("200")) {
					try {
						JSONObject responseJson = new JSONObject(responseBody);
						for (int i = 0; i < responseJson.getJSONArray("total").length(); i++) {
							HashMap hashMap = new HashMap();
							hashMap.put("total_count", responseJson.getJSONArray("total").getJSONObject(i).getString("total_count"));
							hashMap.put("species_count", responseJson.getJSONArray("total").getJSONObject(i).getString("species_count"));
							countList.add(hashMap);
						}
					} catch(JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						JSONObject responseJson = new JSONObject(responseBody);
						message = responseJson.getString("message");
						description = responseJson.getString("description");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				return "servernotresponse";
			}

			return responseCode;
		}
	}

	private void setupActionBar() {
		ActionBar mActionBar = getSupportActionBar();
		if(mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Back goes through onGoBack as well, so the stored filters are cleared however the screen is
	 * left.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onGoBack();
	}

	/**
	 * Resets and deactivates this screen's search preferences so the next visit starts without
	 * filters, then finishes with a slide animation.
	 */
	private void onGoBack() {
		SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION);
		SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MISSION_USER_DETAIL_OBSERVATION, false);
		finish();
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	/**
	 * Page loader built on Rx: the request runs on the io scheduler and results arrive on the main
	 * thread. An empty page marks the adapter last, and on either success or error the loading
	 * flag is cleared.
	 */
	private void getObservationMissionList(long missionObservationSeq) {
		missionUserDetailGridAdapter.setLoading(true);

		// The URL combines the mission, the "from" cursor and any filter pairs; obs_user_seq is
		// filled from userToken().
		String url = !GalrenixTextUtil.isEmpty(urlStr) ? "https://www.field-records.example/api/v1/missions/" + mission_seq + "/observations?from=" + missionObservationSeq + urlStr + "&obs_user_seq=" + customPreference.userToken() : "https://www.field-records.example/api/v1/missions/" + mission_seq + "/observations?from=" + missionObservationSeq + "&obs_user_seq=" + customPreference.userToken();
		ApiManager.getInstance().getService().getObservationMissions(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ObservationMissions>() {
			@Override
			public void accept(ObservationMissions missionObservations) throws Exception {
				if (missionObservations != null) {
					if (missionObservations.getObservationMissions().size() == 0) {
						missionUserDetailGridAdapter.setLast(true);
					}

					missionUserDetailGridAdapter.addAll(missionObservations.getObservationMissions());
				}

				missionUserDetailGridAdapter.setLoading(false);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
				missionUserDetailGridAdapter.setLoading(false);
			}
		});
	}

	/**
	 * Returns early when the activity is finishing, since a dialog cannot be attached to a window
	 * that is going away. Only the description is displayed; the message argument is not used.
	 */
	private void showDialog(String message, String description) {
		if(isFinishing()) {
			return;
		}

		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_loginfail);
		TextView tvContent = (TextView) mDialog.findViewById(R.id.tvContent);
		tvContent.setText(description);
		TextView tvOk = (TextView) mDialog.findViewById(R.id.tvOk);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog.show();
	}

	/**
	 * Scales by the horizontal dpi over 160 instead of the density bucket; at an xdpi of 320, 10
	 * dp becomes 20 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Inverse of dpToPx with the same xdpi factor and rounding, so a round trip can differ from
	 * the input by one.
	 */
	public int pxToDp(int px) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return dp;
	}

	/**
	 * Sizes a ListView to fit all of its rows by measuring each row view and adding up the
	 * heights. A list with no adapter is left untouched.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// One view is passed back as the convertView so the adapter can reuse it while each
			// row is measured in turn.
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Divider space is counted between rows only; three 100 px rows with a 2 px divider give
		// 300 + 2 * 2 = 304 px, and an empty adapter gives 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.setFocusable(false);
	}

	/**
	 * Switches between grid, list and map. Grid and list show the grid totals and enable
	 * pull-to-refresh; map shows the map totals and disables it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnGrid:
				if (!currentViewMode.equals("grid")) {
					currentViewMode = "grid";
					btnGrid.setSelected(true);
					btnList.setSelected(false);
					btnMap.setSelected(false);

					relativeMap.setVisibility(View.GONE);
					missionObservationRecycler.setVisibility(View.VISIBLE);

					// GridLayoutManager extends LinearLayoutManager, so this check also passes for
					// the grid. Removing the decoration before adding it keeps it from being added
					// twice.
					if (missionObservationRecycler.getLayoutManager() instanceof LinearLayoutManager) {
						GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
						missionObservationRecycler.setLayoutManager(layoutManager);
						missionObservationRecycler.removeItemDecoration(itemDecoration);
						missionObservationRecycler.addItemDecoration(itemDecoration);
						missionObservationRecycler.setAdapter(missionUserDetailGridAdapter);
					}
				}

				tvSpeciesCount.setText(String.valueOf(totalSpeciesCount));
				tvObservationCount.setText(String.valueOf(totalCount));
				refreshLayout.setEnabled(true);
				break;

			case R.id.btnList:
				if (!currentViewMode.equals("list")) {
					currentViewMode = "list";
					btnGrid.setSelected(false);
					btnList.setSelected(true);
					btnMap.setSelected(false);

					relativeMap.setVisibility(View.GONE);
					missionObservationRecycler.setVisibility(View.VISIBLE);
					// Switching to a plain LinearLayoutManager drops the grid spacing, and
					// resetting the adapter rebinds its items to the new layout.
					if (missionObservationRecycler.getLayoutManager() instanceof LinearLayoutManager) {
						LinearLayoutManager listLayoutManager = new LinearLayoutManager(context);
						missionObservationRecycler.setLayoutManager(listLayoutManager);
						missionObservationRecycler.removeItemDecoration(itemDecoration);
						missionObservationRecycler.setAdapter(missionUserDetailGridAdapter);
					}
				}

				tvSpeciesCount.setText(String.valueOf(totalSpeciesCount));
				tvObservationCount.setText(String.valueOf(totalCount));
				refreshLayout.setEnabled(true);
				break;

			case R.id.btnMap:
				if (!currentViewMode.equals("map")) {
					currentViewMode = "map";
					btnGrid.setSelected(false);
					btnList.setSelected(false);
					btnMap.setSelected(true);

					// The map container replaces the list, and its totals come from the map task
					// rather than the grid task.
					relativeMap.setVisibility(View.VISIBLE);
					missionObservationRecycler.setVisibility(View.GONE);
					tvSpeciesCount.setText(String.valueOf(totalSpeciesCountMap));
					tvObservationCount.setText(String.valueOf(totalCountMap));
				}

				refreshLayout.setEnabled(false);
				break;
		}
	}
}
