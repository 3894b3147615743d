/*
 * Shows observations in a three-column grid and loads them page by page from the observations
 * endpoint on background tasks, appending each page to the grid adapter. The first page is
 * requested with a fixed starting value. Each later page, triggered by the endless scroll
 * listener, passes the observation_seq of the adapter's last item. Pull-to-refresh and
 * refreshBySearch cancel the running load, clear the adapter and start again from the fixed value.
 * Filters come from the parent NatureObserveFragment and a stored preference flag, while a second
 * task refills ordersArrayList, the order list handed to the adapter.
 */
package net.galrenix.www.fragments.observe;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.ObservationAllGridAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.EndlessRecyclerViewScrollListener;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SpaceItemDecoration;
import net.galrenix.www.model.ObservationAll;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and refresh listeners so onCreateView can register the fragment itself on
 * its text views and on the swipe container.
 */
public class NatureObserveThumbnailFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    // 관찰정보 전체 리스트 가져오기
    private NatureObserveAsyncTask natureObserveAsyncTask;

    /**
     * Both this and context hold getActivity(); they are set in onCreate and set again in
     * onResume.
     */
    private Activity activity;
    private Context context;

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar defaultProgressbar;

    private RecyclerView mainGridRecyclerView;

    /**
     * tvNoObserve is made visible only when a successful load leaves the adapter with no items.
     */
    private TextView tvAll, tvAttention, tvSubDefault, tvSubThumbnail, tvSubMap, tvNoObserve;

    private OrdersAsyncTask ordersAsyncTask;

    private CustomPreference customPreference;

    /**
     * Passed as the list request's starting value for the first page and after every reset; later
     * pages pass a real observation_seq instead.
     */
    private final String NO_LAST_SEQ_ID = "10000000000";
    private String lastSeqId = NO_LAST_SEQ_ID;

    /**
     * Created once in onCreate and passed to the adapter constructor; OrdersAsyncTask clears and
     * refills this same object rather than replacing it.
     */
    private ArrayList<HashMap> ordersArrayList;

    private ObservationAllGridAdatper observationAllGridAdatper;


    public NatureObserveThumbnailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        activity = getActivity();

        // onCreate runs before onCreateView, so this list already exists when the adapter is built
        // there.
        ordersArrayList = new ArrayList<>();

        customPreference = CustomPreference.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        context = getActivity();
        activity = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both task fields are assigned in onCreateView. Only a task in the RUNNING state is
        // cancelled, so its callbacks do not touch views after they are gone; a task still PENDING
        // is left as is.
        if (natureObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            natureObserveAsyncTask.cancel(true);
        }
        if (ordersAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            ordersAsyncTask.cancel(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_natureobserve_thumbnail, container, false);

        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        tvAttention = view.findViewById(R.id.tvAttention);
        tvAttention.setOnClickListener(this);

        tvSubDefault = view.findViewById(R.id.tvSubDefault);
        tvSubDefault.setOnClickListener(this);
        tvSubThumbnail = view.findViewById(R.id.tvSubThumbnail);
        tvSubThumbnail.setOnClickListener(this);
        tvSubMap = view.findViewById(R.id.tvSubMap);
        tvSubMap.setOnClickListener(this);

        tvNoObserve = view.findViewById(R.id.tvNoObserve);

        defaultProgressbar = view.findViewById(R.id.defaultProgressbar);
        // execute() uses AsyncTask's serial executor, while the page loads use
        // THREAD_POOL_EXECUTOR, so the orders request and the first page request can run at the
        // same time.
        ordersAsyncTask = new OrdersAsyncTask();
        ordersAsyncTask.execute();

        mainGridRecyclerView = view.findViewById(R.id.mainGridRecyclerView);
        mainGridRecyclerView.setHasFixedSize(true);
        // Three items per row. The same manager is handed to the endless scroll listener below,
        // which reads positions from it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        mainGridRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        // With clipping off, items can scroll through the padding area instead of being cut at the
        // padding edge.
        mainGridRecyclerView.setClipToPadding(false);
        mainGridRecyclerView.addItemDecoration(decoration);

        observationAllGridAdatper = new ObservationAllGridAdatper(new ArrayList<>(), ordersArrayList,
                context, activity, mainGridRecyclerView);
        // Stable ids require the adapter's getItemId to return the same id for the same
        // observation across updates.
        observationAllGridAdatper.setHasStableIds(true);
        mainGridRecyclerView.setAdapter(observationAllGridAdatper);

        // setup refresh listener which triggers new data loading
        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);

        natureObserveAsyncTask = new NatureObserveAsyncTask();
        // Loads the first page. The result is appended to the adapter, which starts empty.
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NO_LAST_SEQ_ID);

        // 리사이클러뷰 스크롤 리스너(무한스크롤)
        mainGridRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Uses the last loaded item as the cursor for the next page. For example, with 30
                // items in the grid, the item at index 29 supplies the observation_seq sent as
                // params[0].
                int lastPosition = observationAllGridAdatper.getItemCount() - 1;
                ObservationAll observationAll = observationAllGridAdatper.getItem(lastPosition);

                // Replaces the field with the new task, so a later cancel reaches this page load
                // rather than an earlier one.
                natureObserveAsyncTask = new NatureObserveAsyncTask();
                natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observationAll.getObservation_seq());
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // Cancelling before clearing matters: with cancel, AsyncTask calls onCancelled instead of
        // onPostExecute, so a page already in flight cannot append stale rows to the cleared grid.
        if (natureObserveAsyncTask != null)
            natureObserveAsyncTask.cancel(true);
        if(observationAllGridAdatper != null)
            observationAllGridAdatper.clear();

        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NO_LAST_SEQ_ID);
    }

    /**
     * Called from doInBackground on the worker thread. Returns an empty string unless the fragment
     * sits in a MainActivity under a NatureObserveFragment; otherwise it returns the parent's
     * urlStr, with urlMapBounds joined by "&" when that is non-empty. For example, urlStr "a=1"
     * and bounds "b=2" give "a=1&b=2".
     */
    String getUrlStrByParent() {
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) return "";

        NatureObserveFragment parentFragment;
        if (getParentFragment() == null || !(getParentFragment() instanceof NatureObserveFragment))
            return "";

        parentFragment = (NatureObserveFragment) getParentFragment();

        String urlStr = parentFragment.urlStr;
        String urlMapBounds = parentFragment.urlMapBounds;
        if (urlMapBounds != null && !urlMapBounds.isEmpty()) {
            urlStr += "&" + urlMapBounds;
        }

        return urlStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAll:
                break;
            case R.id.tvAttention:
                break;

            case R.id.tvSubDefault:
                break;

            case R.id.tvSubThumbnail:

                break;

            case R.id.tvSubMap:

                break;
        }
    }

    /**
     * Same reset as onRefresh but without the swipe gesture. The new task calls getUrlStrByParent
     * again, so it uses the parent's current filter values.
     */
    public void refreshBySearch() {
        if (natureObserveAsyncTask != null)
            natureObserveAsyncTask.cancel(true);
        if (observationAllGridAdatper != null)
            observationAllGridAdatper.clear();

        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NO_LAST_SEQ_ID);
    }

    /**
     * Loads one page, with params[0] as the starting value. It returns the status code text, or
     * "servernotresponse" when the reply is empty or has no "@!" separator. A new instance is made
     * for each page, so list holds only that page's rows.
     */
    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled only from a non-200 reply body; onPostExecute shows description in a dialog when
         * it is not null.
         */
        String message, description;
        private ArrayList<ObservationAll> list = new ArrayList<>();

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each run so a dialog never shows text from an earlier failure.
            message = null;
            description = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    defaultProgressbar.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The isAdded check keeps refreshLayout from being touched once the fragment is
            // detached; this call stops the spinner started by a swipe.
            if (isAdded())
                refreshLayout.setRefreshing(false);
            defaultProgressbar.setVisibility(View.GONE);

            // Only a "200" result adds rows. A non-200 code with an unparsable body leaves
            // description null, so no dialog is shown.
            if (result.equals("200")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultProgressbar.setVisibility(View.GONE);
                    }
                });

                observationAllGridAdatper.addAll(list);

                // Checks the adapter's total count, not this page's list, so an empty later page
                // does not bring back the empty-state text.
                int tvNoObserveVisible = observationAllGridAdatper.getItemCount() > 0? View.GONE : View.VISIBLE;
                tvNoObserve.setVisibility(tvNoObserveVisible);

            } else if (result.equals("servernotresponse")) {
                if (isAdded())
                    showDialogNetworkFail();
            } else if (isAdded() && description != null) {
                showDialog(description);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // 관찰정보 전체 리스트 가져오기
            if (isCancelled()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultProgressbar.setVisibility(View.GONE);
                    }
                });
                return null;
            }

            String urlStr = "https://api.service.example/api/v1/observations";
            // Sent as "1" by default and as "0" when the stored natureobservationflag preference
            // equals "all".
            String upDown = "1";

            // Turns an empty parent filter into an empty string before it goes to the request.
            String parentUrlStr = GalrenixTextUtil.isEmpty(getUrlStrByParent()) ? "" : getUrlStrByParent();

            if (customPreference.getValue("natureobservationflag", "").equals("all")) {
                upDown = "0";
            }

            // params[0] is either NO_LAST_SEQ_ID or the last item's observation_seq, chosen by
            // whoever started the task.
            String response = JSONParser.getNatureObserveList(urlStr, params[0],
                    upDown, parentUrlStr, CustomPreference.getInstance().userToken());

            if (!response.equals("")) {
                // The reply is status and body joined by "@!". For example, "200@!{...}" splits
                // into "200" and the JSON body; a reply with fewer than two parts counts as no
                // response.
                String[] split = response.split("@!");
                if(split.length<2) return "servernotresponse";
                String statusCode;
                String bodyMessage;

                statusCode = split[0];
                bodyMessage = split[1];

                if (statusCode.equals("200")) {

                    try {
                        JSONObject jsonObject = new JSONObject(bodyMessage);
                        // Each element of the "result" array becomes one ObservationAll read with
                        // getString. A missing key throws, which ends the loop: rows parsed before
                        // it stay in list, and the task still returns "200".
                        int length = jsonObject.getJSONArray("result").length();

                        for (int i = 0; i < length; i++) {
                            ObservationAll observationAll = new ObservationAll();
                            observationAll.setObservation_seq(jsonObject.getJSONArray("result").getJSONObject(i).getString("observation_seq"));
                            observationAll.setUser_seq(jsonObject.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                            observationAll.setBiology_seq(jsonObject.getJSONArray("result").getJSONObject(i).getString("biology_seq"));
                            observationAll.setObservation_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("observation_name"));
                            observationAll.setOrder_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("order_code"));
                            observationAll.setFamily_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("family_code"));
                            observationAll.setFamily_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("family_name"));
                            observationAll.setGenus_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("genus_code"));
                            observationAll.setGenus_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("genus_name"));
                            observationAll.setSpecies_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("species_code"));
                            observationAll.setSpecies_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("species_name"));
                            observationAll.setEtc_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("etc_code"));
                            observationAll.setEtc_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("etc_name"));
                            observationAll.setHelp_name_yn(jsonObject.getJSONArray("result").getJSONObject(i).getString("help_name_yn"));
                            observationAll.setPhoto_seq(jsonObject.getJSONArray("result").getJSONObject(i).getString("photo_seq"));
                            observationAll.setDraft_yn(jsonObject.getJSONArray("result").getJSONObject(i).getString("draft_yn"));
                            observationAll.setRes_photo_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("res_photo_url"));
                            observationAll.setCrop_photo_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                            observationAll.setObserve_date(jsonObject.getJSONArray("result").getJSONObject(i).getString("observe_date"));
                            observationAll.setArea_status(jsonObject.getJSONArray("result").getJSONObject(i).getString("area_status"));
                            observationAll.setAddress(jsonObject.getJSONArray("result").getJSONObject(i).getString("address"));
                            observationAll.setArea(jsonObject.getJSONArray("result").getJSONObject(i).getString("area"));
                            observationAll.setLatitude(jsonObject.getJSONArray("result").getJSONObject(i).getString("latitude"));
                            observationAll.setLongitude(jsonObject.getJSONArray("result").getJSONObject(i).getString("longitude"));
                            observationAll.setVideo_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("video_url"));
                            observationAll.setHabitat_code(jsonObject.getJSONArray("result").getJSONObject(i).getString("habitat_code"));
                            observationAll.setHabitat_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("habitat_name"));
                            observationAll.setContent(jsonObject.getJSONArray("result").getJSONObject(i).getString("content"));
                            observationAll.setLike_count(jsonObject.getJSONArray("result").getJSONObject(i).getString("like_count"));
                            observationAll.setComment_count(jsonObject.getJSONArray("result").getJSONObject(i).getString("comment_count"));
                            observationAll.setScrap_count(jsonObject.getJSONArray("result").getJSONObject(i).getString("scrap_count"));
                            observationAll.setShare_count(jsonObject.getJSONArray("result").getJSONObject(i).getString("share_count"));
                            observationAll.setSuggest_count(jsonObject.getJSONArray("result").getJSONObject(i).getString("suggest_count"));
                            observationAll.setDraft_date(jsonObject.getJSONArray("result").getJSONObject(i).getString("draft_date"));
                            observationAll.setStatus(jsonObject.getJSONArray("result").getJSONObject(i).getString("status"));
                            observationAll.setReg_date(jsonObject.getJSONArray("result").getJSONObject(i).getString("reg_date"));
                            observationAll.setReg_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("reg_name"));
                            observationAll.setUser_photo_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("user_photo_url"));
                            observationAll.setUpd_date(jsonObject.getJSONArray("result").getJSONObject(i).getString("upd_date"));
                            observationAll.setUpd_name(jsonObject.getJSONArray("result").getJSONObject(i).getString("upd_name"));

                            observationAll.setRes_photos_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("res_photos_url"));
                            observationAll.setCrop_photos_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("crop_photos_url"));
                            // The JSON key here is "sounds_url", which differs from the setter's
                            // name.
                            observationAll.setSound_url(jsonObject.getJSONArray("result").getJSONObject(i).getString("sounds_url"));

                            list.add(observationAll);

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // For non-200 replies the body is expected to carry message and description.
                    // If parsing fails, both stay null.
                    try {
                        JSONObject jsonObject = new JSONObject(bodyMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returned even when the rows failed to parse, so onPostExecute decides only by
                // the status code.
                return statusCode;
            } else {
                return "servernotresponse";
            }
        }
    }

    // 카테고리(목) 목록 가져오기
    private class OrdersAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Set only from a non-200 reply body, in the same way as in the page task.
         */
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("200")) {


            } else if (result.equals("servernotresponse")) {

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Fetches the order list and rebuilds ordersArrayList from it as maps with the keys code,
         * name and image_url. It returns the status code, or "servernotresponse" for an empty
         * reply or one without "@!".
         */
        @Override
        protected String doInBackground(String... params) {
            String urlStr = "https://api.service.example/api/v1/observations/common/orders";

            String response = JSONParser.getOrdersAndHabitats(urlStr);

            if (!response.equals("")) {

                String[] split = response.split("@!");
                if(split.length<2) return "servernotresponse";

                String statusCode;
                String bodyMessage;

                statusCode = split[0];
                bodyMessage = split[1];
                if (statusCode.equals("200")) {

                    try {
                        JSONArray jsonArray = new JSONArray(bodyMessage);
                        HashMap<String, String> orderHashMap;
                        // Clearing first means running the task again replaces the entries instead
                        // of adding duplicates.
                        if(ordersArrayList!=null)
                        ordersArrayList.clear();

                        // 첫 번째 항목은 건너뜀
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Index 0 never becomes a map; for example, a five-element array
                            // yields four entries.
                            if (i <= 0)
                                continue;
                            orderHashMap = new HashMap<>();
                            orderHashMap.put("code", jsonArray.getJSONObject(i).getString("code"));
                            orderHashMap.put("name", jsonArray.getJSONObject(i).getString("name"));
                            orderHashMap.put("image_url", jsonArray.getJSONObject(i).getString("image_url"));

                            ordersArrayList.add(orderHashMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // As in the page task, message and description stay null if the error body
                    // cannot be parsed.
                    try {
                        JSONObject jsonObject = new JSONObject(bodyMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The status code is returned whether or not the body parsed.
                return statusCode;
            } else {
                return "servernotresponse";
            }
        }
    }
}
