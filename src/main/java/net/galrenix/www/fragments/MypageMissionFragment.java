/*
 * Shows a paged list of one user's missions and switches it between two lists, "join" and
 * "create", chosen by the two count layouts or by a "missionupload" type argument. Every fresh
 * load clears the adapter, cancels the task it still holds and starts a new MypageMissionAsyncTask
 * on the thread pool with the flag and a fixed starting value. Scrolling to the end starts another
 * task from the last item's mission_seq. The task fetches and parses the reply off the UI thread,
 * and its onPostExecute fills the adapter, the empty view and both counts. urlStr holds an
 * optional search filter that is sent with every request, and the adapter's loading and last flags
 * gate paging.
 */
package net.galrenix.www.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageMissionAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MypageMissionFragment extends BaseFragment implements View.OnClickListener {

	public static final int MISSION_MODIFIED_RESULT = 1001;
	private MypageMissionAsyncTask mypageMissionAsyncTask;
	private RecyclerView missionListView;

	private LinearLayout layTotalCnt,layCreateCnt, emptyLayout;
	private TextView totalCntTxt,createCntTxt;
	private TextView totalCntTxtTitle,createCntTxtTitle;
	private ProgressBar mypageMissionProgressbar;
	
	private MypageMissionAdapter mypageMissionAdapter;
	private static final String TAG = MypageMissionFragment.class.getSimpleName();
	/**
	 * Empty means unfiltered. onPostExecute checks its length to decide whether missionListView's
	 * visibility is toggled as well.
	 */
	private String urlStr = "";			// 맵 검색 URL
	private String userCropUrl = "";
	private CustomPreference customPreference;
	/**
	 * Stays empty when arguments are supplied, because only the no-arguments branch of onCreate
	 * reads it from CustomPreference.
	 */
	private String token = "";
	private String userSeq = "";	// 내 유저 시퀀스 (참여한-만든 미션을 찾아야 하니까)
	private String userName = "";
	/**
	 * Only "join" and "create" are ever assigned. It is passed as the first task parameter and
	 * becomes the request type.
	 */
	private String flag = "join"; // 전체 미션인지 만든 미션인지 가름
	private String type = "";		// 오늘의 미션 > 미션조회 > 미션업로드 > 타입이 가름... missionupload 아니면 그냥 join이다.

	private JSONParser jsonParser;
	private static final int REQUEST_CODE_SEARCH = 1;

	/**
	 * Key for SearchPrefHelper state. onCreate replaces it with the "searchFlag" argument, or with
	 * "" when arguments exist but lack that key.
	 */
	private String searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION;

	public MypageMissionFragment() {
	}


	/**
	 * Applies a search URL and reloads from the first page under the current flag, returning this
	 * for chaining. The title views and adapter it touches exist only after onCreateView has run.
	 */
	public MypageMissionFragment setSearchUrlStrAndUpdateList(String url) {
		this.urlStr = url;
		if(flag.equalsIgnoreCase("join")){
			totalCntTxtTitle.setSelected(true);
			createCntTxtTitle.setSelected(false);
		}else{
			totalCntTxtTitle.setSelected(false);
			createCntTxtTitle.setSelected(true);
		}
		// Resetting last and clearing before the new task lets the scroll listener page again and
		// keeps old rows out of the new results.
		mypageMissionAdapter.setLast(false);
		mypageMissionAdapter.clear();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the replaced task's
		// rows are not appended to the cleared list.
		if(mypageMissionAsyncTask != null) mypageMissionAsyncTask.cancel(true);
		mypageMissionAsyncTask = new MypageMissionAsyncTask(false);
		mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, "10000000000");
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonParser = new JSONParser();
		
		// With arguments the fragment shows the given user's missions. Without them it uses the
		// signed-in user's sequence and token from CustomPreference.
		if(getArguments() != null){
			userSeq = getArguments().getString("user_seq","");
			userName = getArguments().getString("user_name","");
			searchFlag = getArguments().getString("searchFlag","");
		} else {
			customPreference = CustomPreference.getInstance();
			token = customPreference.userToken();
			userSeq = customPreference.userSeq();

			searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION;
		}
		// Becomes "create" only when the "type" argument equals "missionupload" ignoring case, for
		// example "MissionUpload". Any other or missing type keeps "join".
		flag = "join";
		if(getArguments() != null){
			type = getArguments().getString("type","");
			if(type.equalsIgnoreCase("missionupload"))
				flag = "create";
		}else{
			flag = "join";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful search result reloads. An empty or missing "searchUrl" clears the
		// filter, so the reload is unfiltered.
		if(requestCode == REQUEST_CODE_SEARCH) {
			if(resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				urlStr = "";
				if(!GalrenixTextUtil.isEmpty(b.getString("searchUrl"))) {
					urlStr = b.getString("searchUrl");
				}

				// reset data
				if(flag.equalsIgnoreCase("join")){
					totalCntTxtTitle.setSelected(true);
					createCntTxtTitle.setSelected(false);
				}else{
					totalCntTxtTitle.setSelected(false);
					createCntTxtTitle.setSelected(true);
				}
				mypageMissionAdapter.setLast(false);
				mypageMissionAdapter.clear();
				if(mypageMissionAsyncTask != null) mypageMissionAsyncTask.cancel(true);
				mypageMissionAsyncTask = new MypageMissionAsyncTask(false);
				mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, "10000000000");
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task still running is cancelled.
		if(mypageMissionAsyncTask != null && mypageMissionAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
			mypageMissionAsyncTask.cancel(true);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = (View) inflater.inflate(R.layout.tab_mypage_mission, container, false);
		totalCntTxt = (TextView) v.findViewById(R.id.txt_mypage_mission_total);
		createCntTxt = (TextView) v.findViewById(R.id.txt_mypage_mission_create);
		totalCntTxtTitle = (TextView) v.findViewById(R.id.txt_mypage_mission_total_title);
		createCntTxtTitle = (TextView) v.findViewById(R.id.txt_mypage_mission_create_title);
		layTotalCnt = (LinearLayout) v.findViewById(R.id.lay_mypage_mission_total);
		layCreateCnt = (LinearLayout) v.findViewById(R.id.lay_mypage_mission_create);
		layTotalCnt.setOnClickListener(this);
		layCreateCnt.setOnClickListener(this);
		
		missionListView = (RecyclerView) v.findViewById(R.id.listview_mypage_mission);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		missionListView.setLayoutManager(layoutManager);
		missionListView.addItemDecoration(new DividerItemDecoration(getActivity(),
				DividerItemDecoration.VERTICAL));

		mypageMissionProgressbar = (ProgressBar) v.findViewById(R.id.mypageMissionProgressbar);
		emptyLayout = (LinearLayout) v.findViewById(R.id.layout_mypage_mission_empty);

		// With no arguments the view always starts on "join", and with a "missionupload" type on
		// "create". Other arguments leave flag as it was last set.
		if(getArguments() != null){
			type = getArguments().getString("type","");
			if(type.equalsIgnoreCase("missionupload"))
				flag = "create";
		}else{
			flag = "join";
		}
		
		// The selected title marks which of the two lists is shown.
		if(flag.equalsIgnoreCase("join")){
			totalCntTxtTitle.setSelected(true);
			createCntTxtTitle.setSelected(false);
		}else{
			totalCntTxtTitle.setSelected(false);
			createCntTxtTitle.setSelected(true);
		}
		
		mypageMissionAdapter = new MypageMissionAdapter(Glide.with(this), getActivity(), userCropUrl);
		missionListView.setAdapter(mypageMissionAdapter);
		missionListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Paging stops once a response has returned no rows.
				if(mypageMissionAdapter.isLast()){
                    return;
                }

				RecyclerView.LayoutManager layoutManager = missionListView.getLayoutManager();
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				int pastVisibleItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

				// isLoading is set in onPreExecute and cleared in onPostExecute, so no second page
				// request starts while one is in flight.
				if (!mypageMissionAdapter.isLoading()) {
					// Fires when the last item is on screen. For example, first visible position 5
					// plus 6 visible children gives 11, which is at least 11 items.
					if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
						// 마지막 항목의 mission_seq부터 다음 페이지를 불러온다
						int size = mypageMissionAdapter.getDataSet().size();
						String from = mypageMissionAdapter.getItem(size - 1).get("mission_seq").toString();

						// isLoadMore true keeps the list visible and the empty view hidden if this
						// page comes back with no rows.
						mypageMissionAsyncTask = new MypageMissionAsyncTask(true);
						mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, from);
					}
				}

			}
		});
		// First-page load for the initial flag.
		mypageMissionAsyncTask = new MypageMissionAsyncTask(false);
		mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, "10000000000");
		
		return v;
	}

	/**
	 * Each tab click clears urlStr, resets the saved search state for searchFlag and refreshes the
	 * host's menu icon before reloading. A host other than PeopleProfileActivity is cast to
	 * MainActivity.
	 */
	@Override
	public void onClick(View v) {
		this.urlStr = "";
		switch (v.getId()) {
		case R.id.lay_mypage_mission_total:
			SearchPrefHelper.setSearchActivated(searchFlag, false);
			SearchPrefHelper.resetAll(searchFlag);
			SearchPrefHelper.setSearchActivated(searchFlag, false);
			if(getActivity() instanceof PeopleProfileActivity) {
				((PeopleProfileActivity)getActivity()).menuIconSet();
			}
			else {
				((MainActivity) getActivity()).menuIconSet();
			}
			{
                totalCntTxtTitle.setSelected(true);
                createCntTxtTitle.setSelected(false);
                flag = "join";
                mypageMissionAdapter.setLast(false);
                mypageMissionAdapter.clear();
                if(mypageMissionAsyncTask != null) mypageMissionAsyncTask.cancel(true);
                mypageMissionAsyncTask = new MypageMissionAsyncTask(false);
                mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, "10000000000");
            }
			break;
		case R.id.lay_mypage_mission_create:
			SearchPrefHelper.setSearchActivated(searchFlag, false);
			SearchPrefHelper.resetAll(searchFlag);
			SearchPrefHelper.setSearchActivated(searchFlag, false);
			if(getActivity() instanceof PeopleProfileActivity) {
				((PeopleProfileActivity)getActivity()).menuIconSet();
			}
			else {
				((MainActivity) getActivity()).menuIconSet();
			}
			totalCntTxtTitle.setSelected(false);
			createCntTxtTitle.setSelected(true);
			flag = "create";
			mypageMissionAdapter.setLast(false);
			mypageMissionAdapter.clear();
			if(mypageMissionAsyncTask != null) mypageMissionAsyncTask.cancel(true);
			mypageMissionAsyncTask = new MypageMissionAsyncTask(false);
			mypageMissionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, "10000000000");
			break;
		}

	}
	/**
	 * Switches to the "create" list through the same path as a tap on its layout.
	 */
	public void createMissionClick() {
		layCreateCnt.performClick();
	}
	/**
	 * Takes the flag and the starting value as parameters. It returns the response code,
	 * "servernotresponse" for an empty reply, or null if cancelled before the work began.
	 */
	private class MypageMissionAsyncTask extends AsyncTask<String, String, String>{
		private String message, description;
		private String type, from;
		private boolean isLoadMore;
		
		/**
		 * Filled in doInBackground and read in onPostExecute; AsyncTask orders that handoff
		 * between the two threads.
		 */
		private ArrayList<HashMap> tabReturnList = new ArrayList<HashMap>();
		private ArrayList<HashMap> totalCountList;
		private ArrayList<HashMap> createCountList;
		private ArrayList<HashMap> userList;
		/**
		 * True for scroll-triggered pages, false for first-page loads.
		 */
		MypageMissionAsyncTask(boolean isLoadMore){
			this.isLoadMore = isLoadMore;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			message = null;
			description = null;
			// Cleared again when the result arrives.
			mypageMissionAdapter.setLoading(true);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The header user comes from the first reqUser map, or falls back to the fragment's
			// own userSeq and userName.
			if(userList!= null && userList.size() !=0) mypageMissionAdapter.setUserHash(userList.get(0));
			else mypageMissionAdapter.setUserInfo(userSeq, userName);
			
			mypageMissionAdapter.setLoading(false);
			// On "200", rows are appended. An empty page marks the adapter last and, for a first
			// page only, shows emptyLayout.
			if(result.equals("200")){
				// While a search filter is active, only the empty view is toggled and the list
				// keeps its visibility.
				if(urlStr.length() > 0){
					if(tabReturnList.size() > 0){
						emptyLayout.setVisibility(View.GONE);
						mypageMissionAdapter.addAll(tabReturnList);
					}else{
						mypageMissionAdapter.setLast(true);
						if(!isLoadMore)
							emptyLayout.setVisibility(View.VISIBLE);
					}
					mypageMissionProgressbar.setVisibility(View.GONE);
				}else{
					if(tabReturnList.size() > 0){
						emptyLayout.setVisibility(View.GONE);
						missionListView.setVisibility(View.VISIBLE);
						mypageMissionAdapter.addAll(tabReturnList);
					}else{
						mypageMissionAdapter.setLast(true);
						if(!isLoadMore) {
							emptyLayout.setVisibility(View.VISIBLE);
							missionListView.setVisibility(View.GONE);
						}
					}
					mypageMissionProgressbar.setVisibility(View.GONE);
				}

				// Counts update only when "total" had rows. The create count is read from the
				// first "create_total" row.
				if (totalCountList.size() > 0) {
					totalCntTxt.setText(totalCountList.get(0).get("total_count").toString());
					createCntTxt.setText(createCountList.get(0).get("total_count").toString());
				}
			}else if(result.equals("servernotresponse")){
				showDialogNetworkFail();
				mypageMissionProgressbar.setVisibility(View.GONE);
			}else{
				// The server's description is shown unless it is missing or contains the fixed
				// phrase.
				if(description != null && !description.contains("요청하신 페이지")) {
					showDialog(description);
				}
				mypageMissionProgressbar.setVisibility(View.GONE);
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			// A task cancelled before it starts returns null without any request.
			if(isCancelled()){
				return null;
			}
			type = params[0];
			from = params[1];
			// Fresh lists for each run mean onPostExecute sees non-null lists holding whatever was
			// parsed before any JSONException.
			tabReturnList = new ArrayList<HashMap>();
			totalCountList = new ArrayList<HashMap>();
			createCountList = new ArrayList<HashMap>();
			userList = new ArrayList<HashMap>();
			
			// View changes must run on the UI thread, so the progress bar is shown through
			// runOnUiThread.
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mypageMissionProgressbar.setVisibility(View.VISIBLE);
				}
			});
			String result = JSONParser.getMypageMission("https://www.service.example/api/v1/users/", userSeq, from, type, GalrenixTextUtil.isEmpty(urlStr) ? "" : urlStr, token);
			if(!result.equals("")){
				// 응답은 "코드@!JSON" 형식
				String resultCode = result.split("@!")[0];
				// With limit -1, a reply such as "500@!" still yields an empty second element
				// instead of an out-of-bounds index.
				String resultJson = result.split("@!", -1)[1];
				if(resultCode.equals("200")){
					try {
						JSONObject jsonObject = new JSONObject(resultJson);
						// Every result object must carry all 16 keys. getString throws on a
						// missing key, which stops parsing and keeps only the rows already added.
						int arraySize = jsonObject.getJSONArray("result").length();
						for(int i=0; i<arraySize; i++){
							HashMap res = new HashMap();
							res.put("mission_seq",jsonObject.getJSONArray("result").getJSONObject(i).getString("mission_seq"));
							res.put("mission_title",jsonObject.getJSONArray("result").getJSONObject(i).getString("mission_title"));
							res.put("image_crop_url",jsonObject.getJSONArray("result").getJSONObject(i).getString("image_crop_url"));
							res.put("entry_count",jsonObject.getJSONArray("result").getJSONObject(i).getString("entry_count"));
							res.put("observation_count",jsonObject.getJSONArray("result").getJSONObject(i).getString("observation_count"));
							res.put("draft_yn",jsonObject.getJSONArray("result").getJSONObject(i).getString("draft_yn"));
							res.put("create_user_seq",jsonObject.getJSONArray("result").getJSONObject(i).getString("create_user_seq"));
							res.put("order_code", jsonObject.getJSONArray("result").getJSONObject(i).getString("order_code"));
							res.put("order_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("order_name"));
							res.put("address", jsonObject.getJSONArray("result").getJSONObject(i).getString("address"));
							res.put("content", jsonObject.getJSONArray("result").getJSONObject(i).getString("content"));
							res.put("status", jsonObject.getJSONArray("result").getJSONObject(i).getString("status"));
							res.put("approval", jsonObject.getJSONArray("result").getJSONObject(i).getString("approval"));
							res.put("create_name", jsonObject.getJSONArray("result").getJSONObject(i).getString("create_name"));
							res.put("start_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("start_date"));
							res.put("end_date", jsonObject.getJSONArray("result").getJSONObject(i).getString("end_date"));
							tabReturnList.add(res);
						}
						arraySize = jsonObject.getJSONArray("total").length();
						for(int i=0; i<arraySize; i++){
							HashMap res = new HashMap();
							res.put("total_count", jsonObject.getJSONArray("total").getJSONObject(i).getString("total_count"));
							totalCountList.add(res);
						}
						arraySize = jsonObject.getJSONArray("create_total").length();
						for(int i=0; i<arraySize; i++){
							HashMap res = new HashMap();
							res.put("total_count", jsonObject.getJSONArray("create_total").getJSONObject(i).getString("total_count"));
							createCountList.add(res);
						}
						// The loop runs once per key in reqUser and adds the same user map each
						// time; onPostExecute reads only the first.
						arraySize = jsonObject.getJSONObject("reqUser").length();
						for(int i=0; i<arraySize; i++){
							HashMap res = new HashMap();
							res.put("user_seq",jsonObject.getJSONObject("reqUser").getString("user_seq"));
							res.put("email",jsonObject.getJSONObject("reqUser").getString("email"));
							res.put("fb_id",jsonObject.getJSONObject("reqUser").getString("fb_id"));
							res.put("kakao_id",jsonObject.getJSONObject("reqUser").getString("kakao_id"));
							res.put("name",jsonObject.getJSONObject("reqUser").getString("name"));
							res.put("general_photo_url",jsonObject.getJSONObject("reqUser").getString("general_photo_url"));
							res.put("crop_photo_url",jsonObject.getJSONObject("reqUser").getString("crop_photo_url"));
							res.put("activation_yn",jsonObject.getJSONObject("reqUser").getString("activation_yn"));
							userList.add(res);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else{
					// An error body is expected to hold message and description. If description is
					// missing it stays null and no dialog is shown.
					try {
						JSONObject jsonObject = new JSONObject(resultJson);
						message = jsonObject.getString("message");
						description = jsonObject.getString("description");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The code is returned as received, for example "404".
				return resultCode;
			}else{
				return "servernotresponse";
			}
		}
		
	}

	/**
	 * Shows msg in a title-less dialog, and only while attached. OK dismisses it and hides the
	 * progress bar.
	 */
	private void searchDialog(String msg) {
		if(isAdded()) {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_search_default);

			TextView txtContent = (TextView) dialog.findViewById(R.id.txt_search_default_content);
			txtContent.setText(msg);

			((TextView) dialog.findViewById(R.id.txt_search_default_ok)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mypageMissionProgressbar.setVisibility(View.GONE);
						}
					});
				}
			});

			dialog.show();

		}
	}
}
