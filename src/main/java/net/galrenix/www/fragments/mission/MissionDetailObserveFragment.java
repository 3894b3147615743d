/*
 * Shows the observations filed under one mission as a paged grid or list, or as a map drawn by
 * JavaScript in a WebView, and lets the user report the mission. Two inputs feed both the REST
 * list request in getObservationMissionList and the params object that setMap hands to the page:
 * the search string returned by the search screen (urlStr) and optional map bounds (boundParam,
 * jsonMapBounds). onActivityCreated wires the report dialog and the adapter, then starts the
 * mission summary task, loads the map page and fetches the first page with the INIT_INEX cursor.
 * setMap needs the page's script to be loaded, so it first runs from onPageFinished and later on
 * search, refresh or bounds changes. The background tasks split responses of the form status,
 * "@!", body and store the parsed fields in HashMap lists, which the report task and the founder
 * check read later.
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
import android.view.LayoutInflater;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.ObservationMissionGridAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.common.SpaceItemDecoration;
import net.galrenix.www.common.TouchyWebView;
import net.galrenix.www.common.server.http.ApiManager;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.model.ObservationMission;
import net.galrenix.www.model.ObservationMissions;
import net.galrenix.www.model.TotalCount;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionDetailObserveFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Cursor sent as from= for the first page. The list callback compares its cursor with this
	 * value to decide whether to clear the adapter and refresh the totals. Later pages pass the
	 * last item's mission_observation_seq instead.
	 */
	private static final long INIT_INEX = 10000000000L;
	private Context context;
	private Activity activity;
	private Menu menu;
	private ProgressBar progressbar;
	private TouchyWebView webView;
	private LinearLayout linearObservationSearch;
	private EditText etDeclaration5;
	private RadioGroup radioGroup;
	private Button btnObservationSearch, btnGrid, btnList, btnMap;
	private View viewModeLine;
	private TextView textView_empty, speciesCount;
	private TextView tvSearchInMapBounds, tvObservationCount, tvSearch;
	private RecyclerView observationRecycler;
	private ObservationMissionGridAdatper observationMissionGridAdatper;
	/**
	 * urlStr holds the query fragment from the search screen; empty means no filter. It is
	 * appended verbatim to list requests and split on '&' by setMap. mOrigin pairs with mCallback
	 * for a pending location grant.
	 */
	private String urlStr = "", mOrigin;
	private JSONParser jsonParser;
	private Dialog declarationDialog;
	private TextView tvDeclarationOk, tvDeclarationCancel;
	private String url, mission_seq;
	private CustomPreference customPreference;
	private String reportCause, reportType, toYear, species_count;
	private MissionSummaryAsyncTask missionSummaryAsyncTask;

	/**
	 * Filled by MissionSummaryAsyncTask with one map per entry of the response's mission array.
	 * Index 0 supplies the mission owner, title and counts that the report task and the founder
	 * check read.
	 */
	private ArrayList<HashMap> resultList;
	private ArrayList<HashMap> secessionList;
	private ArrayList<HashMap> missionObservationList;
	private ArrayList<HashMap> missionReportList;
	/**
	 * Holds the requesting user's fields from reqUser. A non-empty map is what marks the user as
	 * logged in, in the summary task's onPostExecute.
	 */
	private HashMap hashMap;
	private String mission_title;
	private ReportMissionAsyncTask reportMissionAsyncTask;
	private MissionDeleteAsyncTask missionDeleteAsyncTask;
	private String mission_take, mission_approval, observation_count;
	private SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	/**
	 * One of "grid", "list" or "map". It decides whether counts come from list pages or from the
	 * map-locked count request, and it keeps a mode button from re-running when its mode is
	 * already active.
	 */
	private String currentViewMode = "grid";
	private static final int MISSION_MODIFIED_RESULT = 1001;
	private boolean bLogin, bFounder, bParticipant;
	/**
	 * Bounds read from the page's getBounds(). Both fields stay null until the user searches in
	 * the visible area, and both are reset to null when a search is reset. boundParam holds the
	 * same four values as a query string.
	 */
	JSONObject jsonMapBounds;
	private String boundParam = null;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Geolocation grant waiting for the runtime permission result. It is stored together with
	 * mOrigin only when a permission request is actually issued.
	 */
	private GeolocationPermissions.Callback mCallback;
	private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mission_detail_observe, container, false);
		progressbar = view.findViewById(R.id.progressbar);
		tvSearchInMapBounds = view.findViewById(R.id.tvSearchInMapBounds);
		tvSearchInMapBounds.setOnClickListener(this);
		tvObservationCount = view.findViewById(R.id.tvObservationCount);
		tvSearch = view.findViewById(R.id.tvSearch);
		textView_empty = view.findViewById(R.id.textView_empty);
		speciesCount = view.findViewById(R.id.speciesCount);

		webView = (TouchyWebView)view.findViewById(R.id.webView);
		// JavaScript must be enabled because the map is drawn by the page's script, and setMap and
		// getBounds call into it.
		webView.getSettings().setJavaScriptEnabled(true);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(param);
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parent views from intercepting the gesture, so map pans reach the WebView
				// instead of the swipe-refresh container. Returning false leaves the event to the
				// WebView's own handling.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// Each prompt first drops any earlier pending grant. Without the permission, the
				// origin is answered only after onRequestPermissionsResult; if the user cancels
				// the rationale dialog, no request is made and the callback is never invoked. With
				// the permission already granted, the origin is answered at once, with retain true
				// so the WebView keeps the grant.
				mCallback = null;
				mOrigin = null;
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("위치정보 권한");
						builder.setMessage("현재 내위치를 허용하시겠습니까?");
						builder.setPositiveButton("허용", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mCallback = callback;
								mOrigin = origin;
								MissionDetailObserveFragment.this.requestPermissions(
										new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
							}
						});
						builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					}else {
						mCallback = callback;
						mOrigin = origin;
						MissionDetailObserveFragment.this.requestPermissions(
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
					}
				}else {
					callback.invoke(origin, true, true);
				}

			}
		});

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			// Both overloads route through checkUrl: the WebResourceRequest one is used from API
			// 24 on, the String one on older releases. Returning true keeps the WebView from
			// navigating.
			@Override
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
				// The page's setMap function exists only after loading, so the params are pushed
				// here. This also reruns after a search reset reloads the page.
				setMap();
				progressbar.setVisibility(View.GONE);
			}
		});

		// Both the search bar and its button open the search screen with request code 1, which is
		// the code onActivityResult checks.
		linearObservationSearch = (LinearLayout) view.findViewById(R.id.linearObservationSearch);
		linearObservationSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ObservationSearchActivity.class);
				intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MISSION_DETAIL_OBSERVATION);

				startActivityForResult(intent, 1);
			}
		});
		btnObservationSearch = (Button) view.findViewById(R.id.btnObservationSearch);
		btnObservationSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), ObservationSearchActivity.class);
				intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MISSION_DETAIL_OBSERVATION);
				startActivityForResult(intent, 1);
			}
		});

		btnGrid = (Button) view.findViewById(R.id.btnGrid);
		btnGrid.setOnClickListener(this);
		btnList = (Button) view.findViewById(R.id.btnList);
		btnList.setOnClickListener(this);
		btnMap = (Button) view.findViewById(R.id.btnMap);
		btnMap.setOnClickListener(this);

		// Grid is the starting mode, matching currentViewMode's initial value and the three-column
		// grid set below.
		btnGrid.setSelected(true);
		btnList.setSelected(false);
		btnMap.setSelected(false);

		viewModeLine = (View) view.findViewById(R.id.viewModeLine);
		// The map mode is hidden on API 19 and below. setMap and getMapBound_refresh still branch
		// on KITKAT when calling into the page.
		if(Build.VERSION.SDK_INT <= 19){
			btnMap.setVisibility(View.GONE);
			viewModeLine.setVisibility(View.GONE);
		}

		observationRecycler = (RecyclerView) view.findViewById(R.id.observationRecycler);
		observationRecycler.setHasFixedSize(true);
		// Three columns with SpaceItemDecoration. Switching modes in onClick replaces this layout
		// manager and adds or removes the decoration.
		observationRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		observationRecycler.setClipToPadding(false);
		observationRecycler.addItemDecoration(itemDecoration);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the location request is handled. The stored callback answers the page with
		// true/true on a grant and false/false otherwise. An empty grantResults, as when the
		// request is interrupted, counts as a denial.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_LOCATION: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (mCallback != null)
						mCallback.invoke(mOrigin, true, true);
				} else {
					if (mCallback != null)
						mCallback.invoke(mOrigin, false, false);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		setHasOptionsMenu(true);
		bLogin = false;
		bFounder = false;
		bParticipant = false;
		context = getActivity();
		activity = getActivity();
		// getArguments() must be non-null here. Without a mission_seq argument the field stays
		// null, and the map URL and every request carry the text "null".
		if(getArguments().getString("mission_seq") != null){
			mission_seq = getArguments().getString("mission_seq");
		}
		customPreference = CustomPreference.getInstance();
		// The map page URL carries the requesting user's seq and the mission seq, so the page can
		// draw this mission's observations.
		url = "https://www.galrenix.example/map?api_key=YOUR_MAP_API_KEY&client=android&req_user_seq=" + customPreference.userSeq() + "&mission_seq=" + mission_seq;
		jsonParser = new JSONParser();

		missionObservationList = new ArrayList<>();
		resultList = new ArrayList<>();
		secessionList = new ArrayList<>();
		missionReportList = new ArrayList<>();
		hashMap = new HashMap();
		mission_take = "";
		mission_approval = "";
		toYear = "";
		reportType = "";
		reportCause = "";
		declarationDialog = new Dialog(context);
		declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		declarationDialog.setContentView(R.layout.dialog_declaration);
		// Cancelling the dialog clears the radio selection, as both buttons below do, so the next
		// open starts unselected. clearCheck fires the change listener with -1, which falls to the
		// default branch.
		declarationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialogInterface) {radioGroup.clearCheck();}
		});
		etDeclaration5 = (EditText)declarationDialog.findViewById(R.id.etDeclaration5);
		// Shows the keyboard when the free-text field gains focus and hides it when focus leaves,
		// posting each change to the UI thread.
		etDeclaration5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean focus) {
				if(focus){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
						}
					});
				}else{
					activity.runOnUiThread(new Runnable() {
						@Override public void run() {
							InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
						}
					});
				}
			}
		});
		// Free text is enabled only for the fifth report type. Choosing any other type clears the
		// field and disables it again.
		etDeclaration5.setEnabled(false);
		radioGroup = (RadioGroup)declarationDialog.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice stores the matching string resource as reportType, the value the
				// report task sends as report_type.
				switch (checkedId){
					case R.id.radioBtn_declaration1:
						reportType = getString(R.string.main_mission_detail_report_type_1);
						etDeclaration5.getText().clear();
						etDeclaration5.setEnabled(false);
						break;
					case R.id.radioBtn_declaration2:
						reportType = getString(R.string.main_mission_detail_report_type_2);
						etDeclaration5.getText().clear();
						etDeclaration5.setEnabled(false);
						break;
					case R.id.radioBtn_declaration3:
						reportType = getString(R.string.main_mission_detail_report_type_3);
						etDeclaration5.getText().clear();
						etDeclaration5.setEnabled(false);
						break;
					case R.id.radioBtn_declaration4:
						reportType = getString(R.string.main_mission_detail_report_type_4);
						etDeclaration5.getText().clear();
						etDeclaration5.setEnabled(false);
						break;
					case R.id.radioBtn_declaration5:
						reportType = getString(R.string.main_mission_detail_report_type_5);
						etDeclaration5.setEnabled(true);
						etDeclaration5.setFocusable(true);

						InputMethodManager imm= (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
						break;
					default:
						break;
				}
			}
		});
		tvDeclarationOk = (TextView)declarationDialog.findViewById(R.id.tvDeclarationOk);
		tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm= (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				// reportCause is taken from the field only for the fifth type. For the other types
				// it keeps whatever it last held, which starts as the empty string. The report
				// task reads resultList index 0, so it needs the summary task to have returned at
				// least one mission.
				if(reportType.equals(getString(R.string.main_mission_detail_report_type_5)))
					reportCause = etDeclaration5.getText().toString();
				reportMissionAsyncTask = new ReportMissionAsyncTask();
				reportMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				radioGroup.clearCheck();
				declarationDialog.dismiss();
			}
		});
		tvDeclarationCancel = (TextView)declarationDialog.findViewById(R.id.tvDeclarationCancel);
		tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				InputMethodManager imm= (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				radioGroup.clearCheck();
				declarationDialog.dismiss();
			}
		});
		// The adapter gets the RecyclerView and a Glide request manager bound to this fragment, so
		// image loads follow the fragment's lifecycle.
		observationMissionGridAdatper = new ObservationMissionGridAdatper(context, Glide.with(this), activity, observationRecycler);
		observationRecycler.setAdapter(observationMissionGridAdatper);
		observationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// 마지막 아이템이면 로딩 하지 않는다.
				if (observationMissionGridAdatper.isLast()) return;

				RecyclerView.LayoutManager layoutManager = observationRecycler.getLayoutManager();

				int visibleItemCount = observationRecycler.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				int firstVisibleItem = 0;

				// GridLayoutManager extends LinearLayoutManager, so in grid mode both checks pass
				// and give the same position.
				if (layoutManager instanceof LinearLayoutManager)
					firstVisibleItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
				if (layoutManager instanceof GridLayoutManager)
					firstVisibleItem = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();

				// Loads the next page when the last item is on screen and no request is in flight.
				// Example: 9 children visible, first visible position 21 and 30 items in total
				// give 30 >= 30, so the last item's mission_observation_seq becomes the next
				// cursor.
				if (!observationMissionGridAdatper.isLoading() && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
					int size = observationMissionGridAdatper.getDataSet().size();
					long last_item_id = observationMissionGridAdatper.getItem(size - 1).getMission_observation_seq();
					getObservationMissionList(last_item_id);
				}
			}
		});
		// Starts three loads. The summary task fills resultList and the login flags, the page load
		// leads to setMap through onPageFinished, and the first page of observations uses
		// INIT_INEX.
		missionDeleteAsyncTask = new MissionDeleteAsyncTask();
		missionSummaryAsyncTask = new MissionSummaryAsyncTask();
		missionSummaryAsyncTask.execute();
		webView.loadUrl(url);
		getObservationMissionList(INIT_INEX);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Disposing pending Rx requests keeps their callbacks from writing to views that no longer
		// exist. The summary task is cancelled for the same reason, which makes AsyncTask call
		// onCancelled instead of onPostExecute.
		compositeDisposable.clear();
		if (missionSummaryAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
			missionSummaryAsyncTask.cancel(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the search screen (request code 1) with RESULT_OK are handled. A
		// missing or empty searchUrl clears the filter.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			Bundle bundle = data.getExtras();
			urlStr = "";
			if(bundle.getString("searchUrl") != null && !bundle.getString("searchUrl").equalsIgnoreCase("")){
				urlStr = bundle.getString("searchUrl");
			}
			// When isResetClicked is read as true, the map bounds are dropped and the page is
			// reloaded, and onPageFinished then pushes fresh params. Otherwise the loaded page
			// only receives new params through setMap.
			if(!GalrenixTextUtil.isEmpty(bundle.getBoolean("isResetClicked")) ? bundle.getBoolean("isResetClicked") : false){
				boundParam = null;
				jsonMapBounds = null;
				progressbar.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
			}else{
				setMap();
			}
			// Either way the list is cleared and refetched from the first page, and the search
			// icon shows whether a saved search is still active. menu is set in
			// onCreateOptionsMenu, which must have run first.
			observationMissionGridAdatper.clear();
			getObservationMissionList(INIT_INEX);
			boolean isSearchValid = SearchPrefHelper.isSearchValid(SearchPrefHelper.SEARCH_FLAG_MISSION_DETAIL_OBSERVATION);
			menu.getItem(0).setIcon(isSearchValid ? R.drawable.ic_search_on : R.drawable.header_search_ic);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// The menu is kept so onActivityResult can update item 0's icon later.
		activity.getMenuInflater().inflate(R.menu.menu_mission_detail_observe, menu);
		this.menu = menu;
		boolean isSearchValid = SearchPrefHelper.isSearchValid(SearchPrefHelper.SEARCH_FLAG_MISSION_DETAIL_OBSERVATION);
		this.menu.getItem(0).setIcon(isSearchValid ? R.drawable.ic_search_on : R.drawable.header_search_ic);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.action_search:
				Intent intent = new Intent(getActivity(), ObservationSearchActivity.class);
				intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MISSION_DETAIL_OBSERVATION);
				startActivityForResult(intent, 1);
				break;
		}
		return true;
	}

	/**
	 * Turns urlStr into a JavaScript object literal and calls the page's setMap with it. In map
	 * mode it also refreshes the counts with map_type=Y. In the other modes it shows the progress
	 * bar, which is hidden again once the script is sent.
	 */
	private void setMap(){
		if(!currentViewMode.equals("map"))
			progressbar.setVisibility(View.VISIBLE);
		if(currentViewMode.equals("map")) getMapObservationCount(true);

		ArrayList<String> order_code = new ArrayList<String>();
		ArrayList<String> habitat_code = new ArrayList<String>();
		ArrayList<String> area = new ArrayList<String>();
		ArrayList<String> media_type = new ArrayList<String>();

		// Scalars default to the text null, so the literal gets a JavaScript null for each unset
		// filter. Set values are wrapped in double quotes.
		String latitude = "null", longitude = "null";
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

		// Starts at 1, which skips the text before the first '&'; for a search string like
		// "&order_code=A&area=B" that piece is empty. Branches are tried in order and the first
		// matching regex wins. Each substring offset equals the length of its key plus '=', for
		// example 11 for order_code=.
		String[] urlSet = urlStr.split("&");
		for(int i = 1; i < urlSet.length; i ++){
			// Repeatable keys (order_code, habitat_code, area, media_type) collect into lists and
			// skip empty values. Scalar keys keep their last occurrence.
			if(urlSet[i].matches(".*order_code=.*")){
				if(order_code.contains("null")) order_code.remove(0);	//initialize
				if(!urlSet[i].substring(11).equalsIgnoreCase("")) order_code.add("\"" + urlSet[i].substring(11) + "\"");
			}else if(urlSet[i].matches(".*habitat_code=.*")){
				if(habitat_code.contains("null")) habitat_code.remove(0);
				if(!urlSet[i].substring(13).equalsIgnoreCase("")) habitat_code.add("\"" + urlSet[i].substring(13) + "\"");
			}else if(urlSet[i].matches(".*area=.*")){
				if(area.contains("null")) area.remove(0);
				// area values are URL-decoded. observation_name is decoded too and then passed
				// through JSONObject.quote, which escapes quotes and backslashes so the name
				// cannot break the literal.
				if(!urlSet[i].substring(5).equalsIgnoreCase("")) area.add("\"" + (URLDecoder.decode(urlSet[i].substring(5) + "\"")));
			}else if(urlSet[i].matches(".*help_name_yn=.*")){
				help_name_yn = "\"" + urlSet[i].substring(13) + "\"";
			}else if(urlSet[i].matches(".*observation_name=.*")){
				observation_name = JSONObject.quote(URLDecoder.decode(urlSet[i].substring(17)));
			}else if(urlSet[i].matches(".*match_case=.*")){
				match_case = "\"" + urlSet[i].substring(11) + "\"";
				//날짜 검색
			}else if(urlSet[i].matches(".*observe_year1=.*")){
				observe_year1 = "\"" + urlSet[i].substring(14) + "\"";
			}else if(urlSet[i].matches(".*observe_month1=.*")){
				observe_month1 = "\"" + urlSet[i].substring(15) + "\"";
			}else if(urlSet[i].matches(".*observe_day1=.*")){
				observe_day1 = "\"" + urlSet[i].substring(13) + "\"";
			}else if(urlSet[i].matches(".*observe_year2=.*")){
				observe_year2 = "\"" + urlSet[i].substring(14) + "\"";
			}else if(urlSet[i].matches(".*observe_month2=.*")){
				observe_month2 = "\"" + urlSet[i].substring(15) + "\"";
			}else if(urlSet[i].matches(".*observe_day2=.*")){
				observe_day2 = "\"" + urlSet[i].substring(13) + "\"";
			}else if(urlSet[i].matches(".*reg_year1=.*")){
				reg_year1 = "\"" + urlSet[i].substring(10) + "\"";
			}else if(urlSet[i].matches(".*reg_month1=.*")){
				reg_month1 = "\"" + urlSet[i].substring(11) + "\"";
			}else if(urlSet[i].matches(".*reg_day1=.*")){
				reg_day1 = "\"" + urlSet[i].substring(9) + "\"";
			}else if(urlSet[i].matches(".*reg_year2=.*")){
				reg_year2 = "\"" + urlSet[i].substring(10) + "\"";
			}else if(urlSet[i].matches(".*reg_month2=.*")){
				reg_month2 = "\"" + urlSet[i].substring(11) + "\"";
			}else if(urlSet[i].matches(".*reg_day2=.*")){
				reg_day2 = "\"" + urlSet[i].substring(9) + "\"";
			}else if(urlSet[i].matches(".*media_type=.*")){
				if(media_type.contains("null")) media_type.remove(0);	//initialize
				if(!urlSet[i].substring(11).equalsIgnoreCase("")) media_type.add("\"" + urlSet[i].substring(11) + "\"");
			}else if(urlSet[i].matches(".*latitude=.*")){
				latitude = "\"" + urlSet[i].substring(9) + "\"";
			}else if(urlSet[i].matches(".*longitude=.*")){
				longitude = "\"" + urlSet[i].substring(10) + "\"";
			}
		}
		try {
			String req_user_seq = customPreference.userSeq();
			// ArrayList.toString renders a list of quoted values as a JavaScript array. An empty
			// list is replaced by null, which concatenates as the text null. Example: order_code=A
			// and order_code=B give order_code:["A", "B"], and with no area filter the literal has
			// area:null. An empty user seq adds nothing, so req_user_seq is left out.
			String meta = "var params = { " + (!req_user_seq.equals("")? "req_user_seq:" + req_user_seq + "," : req_user_seq)
					+ "mission_seq:" + mission_seq + "," + "order_code:" + ((order_code.size() == 0) ? null : order_code) + ','
					+ "habitat_code:" + ((habitat_code.size() == 0) ? null : habitat_code) + ',' + "latitude:" + latitude + ',' + "longitude:" + longitude + ','
					+ "area:" + ((area.size() == 0) ? null : area) + ',' + "help_name_yn:" + help_name_yn + "," + "observation_name:" + observation_name + "," + "match_case:" + match_case + ","
					+ "observe_year1" + ":" + observe_year1 + "," + "observe_month1" + ":" + observe_month1 + "," + "observe_day1" + ":" + observe_day1 + ","
					+ "observe_year2" + ":" + observe_year2 + "," + "observe_month2" + ":" + observe_month2 + "," + "observe_day2" + ":" + observe_day2 + ","
					+ "reg_year1" + ":" + reg_year1 + "," + "reg_month1" + ":" + reg_month1 + "," + "reg_day1" + ":" + reg_day1 + ","
					+ "reg_year2" + ":" + reg_year2 + "," + "reg_month2" + ":" + reg_month2 + "," + "reg_day2" + ":" + reg_day2 + ","
					+ "media_type:" + ((media_type.size() == 0) ? null : media_type) + "";
			String sStr = "";

			// Bounds from getMapBound_refresh are added as a nested object, so the page limits the
			// map to the same area that boundParam gives the list request.
			if(jsonMapBounds != null){
				sStr += " bounds: { ";
				sStr += "lat1: " + jsonMapBounds.getString("lat1") + ", ";
				sStr += "lng1: " + jsonMapBounds.getString("lng1") + ", ";
				sStr += "lat2: " + jsonMapBounds.getString("lat2") + ", ";
				sStr += "lng2: " + jsonMapBounds.getString("lng2");
				sStr += "}";
				meta += "," + sStr;
			}

			meta += " }; setMap(params);";
			// evaluateJavascript exists from API 19, and its result is ignored here. Older
			// releases fall back to a javascript: URL.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(meta, new ValueCallback<String>() {
					@Override public void onReceiveValue(String s) {}
				});
			} else {
				webView.loadUrl("javascript:" + "setMap('" + meta + "')");
			}
			progressbar.setVisibility(View.GONE);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Intercepts the page's custom observation links. The 27-character prefix is cut off and what
	 * follows is the observation seq; a link ending in seq=123 opens the detail screen for "123".
	 * seq_list holds the single entry "0". Any other URL returns false and loads normally.
	 */
	private boolean checkUrl(String url) {
		if(url.startsWith("galrenix://observation?seq=")) {
			String series_seq = url.substring(27);
			ArrayList<String> seq_list = new ArrayList<String>();
			seq_list.add("0");
			Intent intent = new Intent(getActivity(), NatureObserveDetailActivity.class);
			intent.putExtra("observation_seq", series_seq);
			intent.putExtra("seq_list", seq_list);
			startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public void onRefresh() {
		getObservationMissionList(INIT_INEX);
		setMap();
	}

	/**
	 * Fetches one page of observations starting from cursor. Example: mission 5, cursor INIT_INEX,
	 * bounds set and urlStr "&area=X" give
	 * …/missions/5/observations?from=10000000000&lat1=…&lng2=…&area=X&map_type= . urlStr is
	 * concatenated without a separator, so it has to carry its own leading '&'.
	 */
	private void getObservationMissionList(long cursor){
		// Marks a request in flight for the scroll listener. Both callbacks reset it, so it stays
		// set only until this request settles.
		observationMissionGridAdatper.setLoaded(true);
		String params = "";
		params = "https://www.galrenix.example/api/v1/missions/" + mission_seq + "/observations?from=" + cursor;

		if(!GalrenixTextUtil.isEmpty(boundParam))
			params += "&" + boundParam;

		if(!GalrenixTextUtil.isEmpty(urlStr))
			params = params.concat(urlStr);

		params += "&map_type=";
		Disposable disposable = ApiManager.getInstance().getService().getObservationMissions(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObservationMissions>() {
					@Override
					public void accept(ObservationMissions observationMissions) throws Exception {
						if(observationMissions != null){
							// An empty page marks the end of the data, which stops further loads
							// triggered by scrolling.
							if(observationMissions.getObservationMissions().size() == 0){
								observationMissionGridAdatper.setLast(true);
							}
							// Only the first page clears the adapter and updates the totals. In
							// map mode the counts come from getMapObservationCount, so they are
							// not overwritten here.
							if(cursor == INIT_INEX){
								observationMissionGridAdatper.clear();
								if(observationMissions.getTotalCounts().size() > 0) {
									if(!currentViewMode.equals("map")) {
										observation_count = String.valueOf(((TotalCount) observationMissions.getTotalCounts().get(0)).getTotal_count());
										species_count = String.valueOf(((TotalCount) observationMissions.getTotalCounts().get(0)).getSpecies_count());
										tvObservationCount.setText(observation_count);
										speciesCount.setText(species_count);
									}
								}

								// If any observation on the first page belongs to someone other
								// than the current user, the hosting MissionDetailActivity is told
								// the mission is not removable. The loop stops at the first such
								// entry.
								for(ObservationMission observationMission : observationMissions.getObservationMissions()){
									if(!String.valueOf(observationMission.getUser_seq()).equals(CustomPreference.getInstance().userSeq())) {
										if (activity instanceof MissionDetailActivity)
											((MissionDetailActivity)activity).isRemovableMission = false;
										break;
									}
								}
							}
							observationMissionGridAdatper.addAll(observationMissions.getObservationMissions());
							if(observationMissionGridAdatper.getItemCount() == 0){
								textView_empty.setVisibility(View.VISIBLE);
							}else {
								textView_empty.setVisibility(View.GONE);
							}
						}
						// Reached whether or not a body arrived, so a null response still releases
						// the loading flag and stops the refresh spinner.
						observationMissionGridAdatper.setLoaded(false);
						if(refreshLayout.isRefreshing())
							refreshLayout.setRefreshing(false);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
						observationMissionGridAdatper.setLoaded(false);
						if(refreshLayout.isRefreshing())
							refreshLayout.setRefreshing(false);
					}
				});
		compositeDisposable.add(disposable);
	}

	/**
	 * Requests only the totals for the current filters, from the same endpoint and the first
	 * cursor. It adds map_type=Y when isMapLocked is true and no map_type otherwise, then writes
	 * the observation and species counts. Errors are only printed.
	 */
	private void getMapObservationCount(boolean isMapLocked){
		String params = "";
		params = "https://www.galrenix.example/api/v1/missions/" + mission_seq + "/observations?from=" + INIT_INEX;
		if(isMapLocked)
			params += "&map_type=" + "Y";
		if(!GalrenixTextUtil.isEmpty(boundParam))
			params += "&" + boundParam;
		if(!GalrenixTextUtil.isEmpty(urlStr))
			params = params.concat(urlStr);
		Disposable disposable = ApiManager.getInstance().getService().getObservationMissions(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ObservationMissions>() {
					@Override
					public void accept(ObservationMissions observationMissions) throws Exception {
						if(observationMissions != null){
							if(observationMissions.getTotalCounts().size() > 0) {
								observation_count = String.valueOf(((TotalCount) observationMissions.getTotalCounts().get(0)).getTotal_count());
								species_count = String.valueOf(((TotalCount) observationMissions.getTotalCounts().get(0)).getSpecies_count());
								tvObservationCount.setText(observation_count);
								speciesCount.setText(species_count);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
					}
				});
		compositeDisposable.add(disposable);
	}

	@Override
	public void onClick(View view) {
		// Each mode switch runs only when the mode actually changes.
		switch(view.getId()){
			case R.id.btnGrid:
				if(!currentViewMode.equals("grid")) {
					currentViewMode = "grid";
					btnGrid.setSelected(true);
					btnList.setSelected(false);
					btnMap.setSelected(false);
					webView.setVisibility(View.GONE);
					observationRecycler.setVisibility(View.VISIBLE);
					textView_empty.setVisibility(observationMissionGridAdatper.getItemCount() == 0 ? View.VISIBLE : View.GONE);

					// Leaving list mode restores the grid. The decoration is removed before it is
					// added, so it is never applied twice, and setting the adapter again rebinds
					// the items for the new layout manager.
					if(observationRecycler.getLayoutManager() instanceof LinearLayoutManager){
						observationRecycler.setLayoutManager(new GridLayoutManager(context, 3));
						observationRecycler.removeItemDecoration(itemDecoration);
						observationRecycler.addItemDecoration(itemDecoration);
						observationRecycler.setAdapter(observationMissionGridAdatper);
					}
					// The totals are then refreshed by the request without map_type=Y, so the grid
					// and list show counts for the whole filter rather than the map-locked ones.
					tvObservationCount.setText("" + observation_count);
					refreshLayout.setEnabled(true);
					getMapObservationCount(false);
				}
				break;
			case R.id.btnList:
				if(!currentViewMode.equals("list")) {
					currentViewMode = "list";
					btnGrid.setSelected(false);
					btnList.setSelected(true);
					btnMap.setSelected(false);
					webView.setVisibility(View.GONE);
					observationRecycler.setVisibility(View.VISIBLE);
					textView_empty.setVisibility(observationMissionGridAdatper.getItemCount() == 0 ? View.VISIBLE : View.GONE);

					// List mode drops the spacing decoration and rebinds the adapter to a vertical
					// LinearLayoutManager.
					if(observationRecycler.getLayoutManager() instanceof GridLayoutManager){
						observationRecycler.setLayoutManager(new LinearLayoutManager(context));
						observationRecycler.removeItemDecoration(itemDecoration);
						observationRecycler.setAdapter(observationMissionGridAdatper);
					}
					tvObservationCount.setText("" + observation_count);
					refreshLayout.setEnabled(true);
					getMapObservationCount(false);
				}
				break;
			case R.id.btnMap:
				if(!currentViewMode.equals("map")) {
					currentViewMode = "map";
					btnGrid.setSelected(false);
					btnList.setSelected(false);
					btnMap.setSelected(true);
					webView.setVisibility(View.VISIBLE);
					observationRecycler.setVisibility(View.GONE);
					textView_empty.setVisibility(View.GONE);
					// Pull-to-refresh is off in map mode, so dragging the map is not taken as a
					// refresh. The counts come from the map-locked request.
					refreshLayout.setEnabled(false);
					getMapObservationCount(true);
				}
				break;
			case R.id.tvSearchInMapBounds:
				// Searching in the visible area reads the bounds from the page and then refetches
				// the list.
				progressbar.setVisibility(View.VISIBLE);
				getMapBound_refresh();
				break;
		}
	}

	/**
	 * evaluateJavascript delivers the script's return value as JSON text, so an object returned by
	 * getBounds arrives as a JSON object string. A result like null makes the JSONObject
	 * constructor throw, and the catch leaves everything unchanged. jsonMapBounds is stored before
	 * the key check, but boundParam is rebuilt only when all four keys are present.
	 */
	private void getMapBound_refresh() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript("getBounds();", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {
					try {
						if(!GalrenixTextUtil.isEmpty(s)){
							jsonMapBounds = new JSONObject(s);
							if(jsonMapBounds.has("lat1") && jsonMapBounds.has("lng1") && jsonMapBounds.has("lat2") && jsonMapBounds.has("lng2")){
								boundParam = "lat1=" + jsonMapBounds.getString("lat1") + "&lng1=" + jsonMapBounds.getString("lng1")
										+ "&lat2=" + jsonMapBounds.getString("lat2") + "&lng2=" + jsonMapBounds.getString("lng2");
							}
							// The list is refetched from the first page with the new boundParam.
							// In map mode the page also receives the bounds through setMap.
							getObservationMissionList(INIT_INEX);
							if(currentViewMode.equals("map"))
								setMap();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Before API 19 the call goes through a javascript: URL and no value comes back, so
			// the bounds are never read.
			webView.loadUrl("javascript:setMap(' " + "getBounds();" + " ')");
		}
	}

	/**
	 * Deletes the mission on the server. A 200 closes the host activity with RESULT_OK and a slide
	 * transition; servernotresponse shows the network failure dialog; any other status shows the
	 * server's description.
	 */
	private class MissionDeleteAsyncTask extends AsyncTask<String, String, String> {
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
			if(result.equals("200")){
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			}else if(result.equals("servernotresponse")){
				showDialogNetworkFail();
			}else{
				showDialog("", description);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... strings) {
			if(isCancelled()) return null;
			if(jsonParser == null) jsonParser = new JSONParser();
			// The parser returns "status@!body", or an empty string when no response came. split
			// with limit -1 keeps a trailing empty body, so "200@!" yields status 200 and body "".
			// The body is parsed only for error statuses, to get the description.
			String json = jsonParser.getMissionDelete("https://www.galrenix.example/api/v1/missions", mission_seq, customPreference.userToken());
			if(!json.equals("")){
				String[] dataSet = json.split("@!", -1);
				String result = dataSet[0];
				String response = dataSet[1];

				if(!result.equals("200")){
					JSONObject jsonResponse;
					try {
						jsonResponse = new JSONObject(response);
						message = jsonResponse.getString("message"); //not use
						description = jsonResponse.getString("description");
					} catch (JSONException e) {e.printStackTrace();}
				}
				return result;
			}
			return "servernotresponse";
		}
	}

	/**
	 * Sends a report about this mission with the selected type and cause. The target fields come
	 * from resultList index 0, and target_type is fixed at "1".
	 */
	private class ReportMissionAsyncTask extends AsyncTask<String, String, String> {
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
			// A 200 shows the confirmation dialog, servernotresponse the network failure dialog,
			// and any other status the server's description.
			if(result.equals("200")){
				showDialog("신고 접수 완료", "신고가 접수되었습니다");
			}else if(result.equals("servernotresponse")){
				showDialogNetworkFail();
			}else{
				showDialog(description);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... strings) {
			if(isCancelled()) return null;
			if(jsonParser == null) jsonParser = new JSONParser();
			String json = jsonParser.reportMission("https://www.galrenix.example/api/v1/users/report",
					reportType, //report_type
					resultList.get(0).get("mission_seq").toString(), //target_seq
					"1", //target_type
					resultList.get(0).get("mission_title").toString(), //target_name
					resultList.get(0).get("user_seq").toString(), //target_user_seq
					reportCause,
					customPreference.userToken());
			if(!json.equals("")){
				String[] dataSet = json.split("@!", -1);
				String result = dataSet[0];
				String response = dataSet[1];
				// A successful report returns a JSON array that replaces missionReportList. Each
				// element must carry all eleven keys; otherwise getString throws and parsing stops
				// at that element, leaving the earlier entries in the list.
				if(result.equals("200")){
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(response);	//array로 리턴이 온다
						if(missionReportList != null) missionReportList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap hashMap = new HashMap();
							hashMap.put("report_seq", jsonArray.getJSONObject(i).getString("report_seq"));
							hashMap.put("report_type", jsonArray.getJSONObject(i).getString("report_type"));
							hashMap.put("report_user_seq", jsonArray.getJSONObject(i).getString("report_user_seq"));
							hashMap.put("target_seq", jsonArray.getJSONObject(i).getString("target_seq"));
							hashMap.put("target_type", jsonArray.getJSONObject(i).getString("target_type"));
							hashMap.put("target_name", jsonArray.getJSONObject(i).getString("target_name"));
							hashMap.put("target_user_seq", jsonArray.getJSONObject(i).getString("target_user_seq"));
							hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
							hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
							hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
							hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
							missionReportList.add(hashMap);
						}
					} catch (JSONException e) {e.printStackTrace();}
				}else{
					JSONObject jsonResponse;
					try {
						jsonResponse = new JSONObject(response);
						message = jsonResponse.getString("message"); //not use
						description = jsonResponse.getString("description");
					} catch (JSONException e) {e.printStackTrace();}
				}
				return result;
			}
			return "servernotresponse";
		}
	}

	/**
	 * Loads the mission detail with the current boundParam and fills resultList and the requesting
	 * user's hashMap in the background. It then derives the login, participant and founder flags
	 * on the UI thread.
	 */
	private class MissionSummaryAsyncTask extends AsyncTask<String, String, String> {
		String message;
		String description;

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
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A non-empty hashMap means reqUser was read. The user then counts as logged in, as a
			// participant when mission_take is "true", and as founder when the mission's user_seq
			// equals the requester's; the founder flag is passed to the adapter.
			if(hashMap != null){
				if(hashMap.size() > 0) {
					bLogin = true;
					if(mission_take.equals("true")) {
						bParticipant = true;
					}else {
						bParticipant = false;
					}

					if(resultList != null && resultList.size() > 0){
						if(resultList.get(0).get("user_seq").toString().equals(hashMap.get("user_seq"))){
							bFounder = true;
						}else{
							bFounder = false;
						}
						observationMissionGridAdatper.setFounder(bFounder);
					}
				}else {
					bLogin = false;
				}
			}
			if(!result.equals(null)){
				if(result.equals("200")){
					if(activity != null)
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(resultList != null && resultList.size() > 0){
									if(!resultList.get(0).get("mission_title").toString().equals("null") && !resultList.get(0).get("mission_title").toString().equals("") && !resultList.get(0).get("mission_title").toString().equals(null)){
										mission_title = resultList.get(0).get("mission_title").toString();
										mission_title = resultList.get(0).get("mission_title").toString();
									}
									observation_count = resultList.get(0).get("observation_count").toString();
								}
							}
						});
				}else if(result.equals("servernotresponse")){
					showDialogNetworkFail();
				}else{
					showDialog(message, description);
				}
			}
			// The refresh spinner is stopped here as well as in the list callbacks.
			if(refreshLayout.isRefreshing())
				refreshLayout.setRefreshing(false);
		}

		@Override
		protected String doInBackground(String... strings) {
			// A cancelled task returns null, but AsyncTask then calls onCancelled instead of
			// onPostExecute, so the null never reaches result.
			if(isCancelled()) return null;
			String json = jsonParser.getMissionDetail("https://www.galrenix.example/api/v1/missions", mission_seq, boundParam, customPreference.userToken());
			if(!json.equals("")){
				String[] dataSet = json.split("@!", -1);
				String result = dataSet[0];
				String response = dataSet[1];
				if(result.equals("200")){
					JSONObject jsonObject = null;
					JSONArray jsonArray = null;
					try {
						jsonObject = new JSONObject(response);
						jsonArray = jsonObject.getJSONArray("mission");
						if(resultList != null) resultList.clear();
						// Each mission entry must carry every listed key; otherwise getString
						// throws. The catch then keeps the entries parsed so far in resultList and
						// skips the reqUser and mission_take parsing.
						for(int i = 0; i < jsonArray.length(); i++){
							// This local hashMap shadows the field only inside the loop. After the
							// loop, hashMap names the field again, and the field receives the
							// reqUser entries.
							HashMap hashMap = new HashMap();
							hashMap.put("mission_seq", jsonArray.getJSONObject(i).getString("mission_seq"));
							hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
							hashMap.put("mission_title", jsonArray.getJSONObject(i).getString("mission_title"));
							hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
							hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
							hashMap.put("area", jsonArray.getJSONObject(i).getString("area"));
							hashMap.put("address", jsonArray.getJSONObject(i).getString("address"));
							hashMap.put("latitude", jsonArray.getJSONObject(i).getString("latitude"));
							hashMap.put("longitude", jsonArray.getJSONObject(i).getString("longitude"));
							hashMap.put("radius", jsonArray.getJSONObject(i).getString("radius"));
							hashMap.put("draft_yn", jsonArray.getJSONObject(i).getString("draft_yn"));
							hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
							hashMap.put("image_res_path", jsonArray.getJSONObject(i).getString("image_res_path"));
							hashMap.put("image_crop_path", jsonArray.getJSONObject(i).getString("image_crop_path"));
							hashMap.put("image_res_url", jsonArray.getJSONObject(i).getString("image_res_url"));
							hashMap.put("image_crop_url", jsonArray.getJSONObject(i).getString("image_crop_url"));
							hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
							hashMap.put("mission_collect_seq", jsonArray.getJSONObject(i).getString("mission_collect_seq"));
							hashMap.put("start_date", jsonArray.getJSONObject(i).getString("start_date"));
							hashMap.put("s_date", jsonArray.getJSONObject(i).getString("s_date"));
							hashMap.put("end_date", jsonArray.getJSONObject(i).getString("end_date"));
							hashMap.put("e_date", jsonArray.getJSONObject(i).getString("e_date"));
							hashMap.put("agree_yn", jsonArray.getJSONObject(i).getString("agree_yn"));
							hashMap.put("mission_entry_count", jsonArray.getJSONObject(i).getString("mission_entry_count"));
							hashMap.put("observation_count", jsonArray.getJSONObject(i).getString("observation_count"));
							hashMap.put("share_count", jsonArray.getJSONObject(i).getString("share_count"));
							hashMap.put("email_open_yn", jsonArray.getJSONObject(i).getString("email_open_yn"));
							hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
							hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
							hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
							hashMap.put("upd_date", jsonArray.getJSONObject(i).getString("upd_date"));
							hashMap.put("upd_name", jsonArray.getJSONObject(i).getString("upd_name"));
							hashMap.put("open_yn", jsonArray.getJSONObject(i).getString("open_yn"));
							hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
							hashMap.put("user_photo_url", jsonArray.getJSONObject(i).getString("user_photo_url"));
							hashMap.put("user_email", jsonArray.getJSONObject(i).getString("user_email"));
							hashMap.put("mission_join_push_yn", jsonArray.getJSONObject(i).getString("mission_join_push_yn"));
							hashMap.put("new_comment",  jsonArray.getJSONObject(i).getString("new_comment"));
							hashMap.put("entry_count", jsonArray.getJSONObject(i).getString("entry_count"));
							hashMap.put("approval_count", jsonArray.getJSONObject(i).getString("approval_count"));
							hashMap.put("polygon_count", jsonArray.getJSONObject(i).getString("polygon_count"));

							resultList.add(hashMap);
						}
						JSONObject user = jsonObject.getJSONObject("reqUser");
						if(user != null){
							// The field is cleared and refilled from reqUser, and iat is copied
							// only when present.
							if(hashMap != null) hashMap.clear();
							hashMap.put("user_seq", user.getString("user_seq"));
							hashMap.put("email", user.getString("email"));
							hashMap.put("fb_id", user.getString("fb_id"));
							hashMap.put("kakao_id", user.getString("kakao_id"));
							hashMap.put("name", user.getString("name"));
							hashMap.put("general_photo_url", user.getString("general_photo_url"));
							hashMap.put("crop_photo_url", user.getString("crop_photo_url"));
							hashMap.put("activation_yn", user.getString("activation_yn"));
							if(user.has("iat"))
								hashMap.put("iat", user.getString("iat"));
						}

						if(mission_take != null) mission_take = "";
						if(mission_approval != null) mission_approval = "";
						if(toYear != null) toYear = "";
						// mission_take is compared with "true" in onPostExecute to set the
						// participant flag.
						mission_take = jsonObject.getString("mission_take");
						mission_approval = jsonObject.getString("mission_approval");
						toYear = jsonObject.getString("toYear");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// For error statuses, message and description come from the body, and
					// onPostExecute shows them in a dialog.
					JSONObject jsonResponse;
					try {
						jsonResponse = new JSONObject(response);
						message = jsonResponse.getString("message");
						description = jsonResponse.getString("description");
					} catch (JSONException e) {e.printStackTrace();}
				}
				return result;
			}
			return "servernotresponse";
		}
	}
}
