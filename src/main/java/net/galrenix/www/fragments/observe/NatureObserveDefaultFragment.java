/*
 * Shows a paginated, pull-to-refresh list of nature observations and opens a detail screen for
 * them. loadData resets the list, asks the presenter for orders and habitats, and starts
 * NatureObserveAsyncTask, which fetches one page after the cursor lastSeqId. Once the page is
 * parsed and isFinishLoadList, isFinishOrder and isFinishHabitat are all true, refreshList binds
 * the row listeners, appends the rows and moves the cursor to the page's last observation_seq.
 * loadMore and refreshBySearch reuse the same task. Detail-screen callbacks reach this fragment
 * through static listener fields, which are cleared in onDestroyView only if they still hold this
 * fragment's own listeners.
 */
package net.galrenix.www.fragments.observe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.LikerListAdapter;
import net.galrenix.www.adapter.ObservationRecyclerAdapter;
import net.galrenix.www.adapter.base.scrollableview.ObservableRecyclerView;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.EndlessRecyclerViewScrollListener;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.etc.RxBus;
import net.galrenix.www.fragments.LikerListDialog;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailFragmentBackup;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

public class NatureObserveDefaultFragment extends BaseFragment {
    private static final String TAG = "NatureObserveDefault";

    /**
     * Completion flags for the three loads that refreshList waits on; loadData resets all three to
     * false, and in this class only isFinishLoadList is set true, after a successful page fetch.
     */
    public boolean isFinishHabitat;
    public boolean isFinishLoadList;
    public boolean isFinishOrder;

    @BindView(R.id.recyclerView) ObservableRecyclerView recyclerView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout swipe_container;
    @BindView(R.id.tvNoObserve) TextView tvNoObserve;
    @BindView(R.id.defaultProgressbar) ProgressBar defaultProgressbar;

    /**
     * Row map of the most recent like click; each NatureObserveLikeClickAsyncTask copies it when
     * constructed, so a later click does not change which row an earlier request updates.
     */
    private HashMap likeObservationHash;
    private NatureObserveAsyncTask natureObserveAsyncTask;
    /**
     * Kept so onDestroyView can tell whether the static listener slots still point at this
     * fragment's listeners before clearing them.
     */
    private NatureObserveDetailFragmentBackup.DetailListener ownDetailListener;
    private NatureObserveDetailActivity.Listener ownActivityListener;
    /**
     * Holds only the page currently being parsed: it is cleared before each fetch and refilled by
     * doInBackground, while earlier pages live only in the adapter.
     */
    private ArrayList<HashMap> natureObserveHashList;
    /**
     * Filled from the response's reqUser object; a non-empty map is what refreshList treats as
     * logged in.
     */
    private HashMap reqUserHash;
    private String mMyData = "";
    private boolean bLogin = false;
    private ArrayList<HashMap> loginList;

    private ObservationRecyclerAdapter<ObservationRecyclerAdapter.Data, ObservationRecyclerAdapter.ItemView> observationRecyclerAdapter;

    /**
     * Cursor value for "first page", sent on the initial request and compared in refreshList so
     * the empty-state text appears only when the first page itself is empty.
     */
    private final String NO_LAST_SEQ_ID = "10000000000";
    /**
     * Pagination cursor. If the last row of a page has observation_seq "115", refreshList sets
     * this to "115" and the next loadMore sends it to the server.
     */
    private String lastSeqId = NO_LAST_SEQ_ID;
    /**
     * Last seq received over RxBus. It starts at 0, so an event carrying 0 never opens the detail
     * screen, and a repeated seq in a row opens it only once.
     */
    private long mObservationSeq;
    /**
     * Holds the RxBus registration made in onCreateView; cleared in onDestroyView so events stop
     * reaching a destroyed view.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private NatureObserveDefaultPresenter presenter;
    /**
     * Request code for startActivityForResult when the detail screen is opened.
     */
    private static final int NATURE_DELETE_RESULT = 3000;

    /**
     * Casts the host to MainActivity without checking, so it throws ClassCastException under any
     * other activity.
     */
    public void changeMyPage() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setIntentTabs();
    }

    public NatureObserveDefaultFragment() {
    }

    /**
     * Picks up MainActivity's data as soon as the fragment attaches; under other hosts mMyData
     * keeps its previous value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }

        mMyData = ((MainActivity) getActivity()).getData();
    }

    /**
     * The presenter and reqUserHash are created here because loadData, which runs from
     * onCreateView, calls the presenter, and the fetch task writes into reqUserHash.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.wtf("NatureObserveDefaultFragment", "onCreate is called");
        presenter = new NatureObserveDefaultPresenter(this);
        reqUserHash = new HashMap();
        loginList = new ArrayList<>();
    }

    /**
     * Wiring order matters: the adapter is set with an empty list before loadData, because
     * loadData calls adapter.clear() and refreshList later appends to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.wtf("NatureObserveDefaultFragment", "onCreateView is called");
        View rootView = inflater.inflate(R.layout.fragment_natureobserve_default, container, false);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Endless scrolling: when the scroll listener asks for more rows, loadMore fetches the
        // next page after lastSeqId without clearing the adapter.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore();
            }
        });

        observationRecyclerAdapter = new ObservationRecyclerAdapter<>(getActivity());
        observationRecyclerAdapter.setItems(new ArrayList<ObservationRecyclerAdapter.Data>());
        recyclerView.setAdapter(observationRecyclerAdapter);

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Called by the detail fragment after an observation is deleted: shows a confirmation,
        // asks MainActivity to refresh its my-page fragment, then reloads this list from the first
        // page.
        ownDetailListener = new NatureObserveDetailFragmentBackup.DetailListener() {
            @Override
            public void onDelete() {
                if (!isAdded()) {
                    return;
                }
                SimpleDialog successDialog = SimpleDialog.newInstance();
                successDialog.setTitle("자연관찰 삭제 완료");
                successDialog.setContent("자연관찰이 삭제 되었습니다");
                successDialog.showDialog(getFragmentManager(), null);

                // Wrapped in try so a failed cast or refresh call does not stop the reload below.
                try {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.mypageDefaultFragmentRefresh(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadData();
            }
        };
        // Static slot, so only one list fragment receives delete callbacks at a time; the most
        // recently created view wins.
        NatureObserveDetailFragmentBackup.detailListener = ownDetailListener;
        // An RxBus event carrying an observation seq opens its detail screen. With seqs 42, 42, 7
        // arriving in order, the second 42 is ignored and 7 opens again.
        subscriptions.add(RxBus.getInstance().register(new RxBus.Listener() {
            @Override
            public void on(long observationSeq) {
                if (!isAdded()) {
                    return;
                }
                if (mObservationSeq != observationSeq) {
                    mObservationSeq = observationSeq;
                    showTopDetail(observationSeq);
                }
            }
        }));

        // Runs last so the adapter, swipe listener and static listeners already exist when the
        // first page arrives.
        loadData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        mMyData = ((MainActivity) getActivity()).getData();
    }

    /**
     * Full reload from the first page: empties the adapter, resets the cursor and all three
     * completion flags, then starts the order/habitat load and the page fetch in parallel.
     */
    public void loadData() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        natureObserveHashList = new ArrayList<>();
        observationRecyclerAdapter.clear();
        lastSeqId = NO_LAST_SEQ_ID;
        isFinishHabitat = false;
        isFinishLoadList = false;
        isFinishOrder = false;

        presenter.loadOrdersHabitat();
        // A running fetch is cancelled with interruption. A cancelled AsyncTask never reaches
        // onPostExecute, so a stale page cannot set isFinishLoadList or append rows.
        if (natureObserveAsyncTask != null && natureObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
            natureObserveAsyncTask.cancel(true);
        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastSeqId);
    }

    /**
     * Fetches one page of observations on the thread pool and reports a status string to
     * onPostExecute: the HTTP-like code from the response, "servernotresponse" when nothing usable
     * came back, or "" if parsing failed outright.
     */
    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Server error text for non-200 responses; onPostExecute shows description.
         */
        String message, description;

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "NatureObserveAsyncTask:onPreExecute()");
            message = null;
            description = null;
            // onPreExecute already runs on the UI thread, so posting through runOnUiThread only
            // defers the progress-bar change until the current UI work finishes.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    defaultProgressbar.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected String doInBackground(String... lastSeqIds) {
            String result = "";

            // When cancelled before the request starts, only the progress bar is hidden; the
            // request still goes out, and its result is dropped at the next cancellation check.
            if (isCancelled()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultProgressbar.setVisibility(View.GONE);
                    }
                });
            }

            String rangeValue = "1";
            CustomPreference pref = CustomPreference.getInstance();
            // The "natureobservationflag" preference set to "all" sends range "0"; any other
            // value, including unset, sends "1".
            if (pref.getValue("natureobservationflag", "").equals("all"))
                rangeValue = "0";
            else
                rangeValue = "1";
            if (rangeValue.length() < 1) {
                rangeValue = "0";
            }

            String url = "https://www.galrenix.net/api/v1/observations";

            String urlStr = "";
            // Extra query string from the parent NatureObserveFragment (filters plus map bounds);
            // empty when the parent is absent.
            if (!GalrenixTextUtil.isEmpty(getUrlStrByParent())) {
                urlStr = getUrlStrByParent();
            }

            // JSONParser returns "status@!json", for example "200@!{...}" splits into status "200"
            // and the JSON body; an empty string means no response.
            String postData = JSONParser.getNatureObserveList(url, lastSeqIds[0], rangeValue, urlStr, CustomPreference.getInstance().userToken());
            if (isCancelled()) {
                return result;
            }

            if (!postData.equals("")) {
                try {
                    String[] strList = postData.split("@!");
                    if (strList.length < 2) {
                        return "servernotresponse";
                    }
                    String resultFlag = strList[0];
                    String jsonData = strList[1];

                    if (resultFlag.equals("200")) {
                        try {
                            JSONObject resultObject = new JSONObject(jsonData);

                            // The page list is emptied again here so a cancelled earlier task that
                            // shared the field cannot leave rows in it.
                            if (natureObserveHashList != null) {
                                natureObserveHashList.clear();
                            }

                            // Every field is read with getString, so a missing key throws. The
                            // catch at the end of this block leaves the rows parsed so far in the
                            // list and still reports "200", so a partial page is shown.
                            for (int i = 0; i < resultObject.getJSONArray("result").length(); i++) {
                                HashMap dataHash = new HashMap();
                                dataHash.put("observation_seq", resultObject.getJSONArray("result").getJSONObject(i).getString("observation_seq"));
                                dataHash.put("user_seq", resultObject.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                                dataHash.put("biology_seq", resultObject.getJSONArray("result").getJSONObject(i).getString("biology_seq"));
                                dataHash.put("observation_name", resultObject.getJSONArray("result").getJSONObject(i).getString("observation_name"));
                                dataHash.put("order_code", resultObject.getJSONArray("result").getJSONObject(i).getString("order_code"));
                                dataHash.put("family_code", resultObject.getJSONArray("result").getJSONObject(i).getString("family_code"));
                                dataHash.put("family_name", resultObject.getJSONArray("result").getJSONObject(i).getString("family_name"));
                                dataHash.put("genus_code", resultObject.getJSONArray("result").getJSONObject(i).getString("genus_code"));
                                dataHash.put("genus_name", resultObject.getJSONArray("result").getJSONObject(i).getString("genus_name"));
                                dataHash.put("species_code", resultObject.getJSONArray("result").getJSONObject(i).getString("species_code"));
                                dataHash.put("species_name", resultObject.getJSONArray("result").getJSONObject(i).getString("species_name"));
                                dataHash.put("etc_code", resultObject.getJSONArray("result").getJSONObject(i).getString("etc_code"));
                                dataHash.put("etc_name", resultObject.getJSONArray("result").getJSONObject(i).getString("etc_name"));
                                dataHash.put("help_name_yn", resultObject.getJSONArray("result").getJSONObject(i).getString("help_name_yn"));
                                dataHash.put("photo_seq", resultObject.getJSONArray("result").getJSONObject(i).getString("photo_seq"));
                                dataHash.put("draft_yn", resultObject.getJSONArray("result").getJSONObject(i).getString("draft_yn"));
                                dataHash.put("res_photo_url", resultObject.getJSONArray("result").getJSONObject(i).getString("res_photo_url"));
                                dataHash.put("crop_photo_url", resultObject.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                                dataHash.put("observe_date", resultObject.getJSONArray("result").getJSONObject(i).getString("observe_date"));
                                dataHash.put("area_status", resultObject.getJSONArray("result").getJSONObject(i).getString("area_status"));
                                dataHash.put("address", resultObject.getJSONArray("result").getJSONObject(i).getString("address"));
                                dataHash.put("area", resultObject.getJSONArray("result").getJSONObject(i).getString("area"));
                                dataHash.put("latitude", resultObject.getJSONArray("result").getJSONObject(i).getString("latitude"));
                                dataHash.put("longitude", resultObject.getJSONArray("result").getJSONObject(i).getString("longitude"));
                                dataHash.put("video_url", resultObject.getJSONArray("result").getJSONObject(i).getString("video_url"));
                                dataHash.put("habitat_code", resultObject.getJSONArray("result").getJSONObject(i).getString("habitat_code"));
                                dataHash.put("habitat_name", resultObject.getJSONArray("result").getJSONObject(i).getString("habitat_name"));
                                dataHash.put("content", resultObject.getJSONArray("result").getJSONObject(i).getString("content"));
                                dataHash.put("like_count", resultObject.getJSONArray("result").getJSONObject(i).getString("like_count"));
                                dataHash.put("comment_count", resultObject.getJSONArray("result").getJSONObject(i).getString("comment_count"));
                                dataHash.put("scrap_count", resultObject.getJSONArray("result").getJSONObject(i).getString("scrap_count"));
                                dataHash.put("share_count", resultObject.getJSONArray("result").getJSONObject(i).getString("share_count"));
                                dataHash.put("suggest_count", resultObject.getJSONArray("result").getJSONObject(i).getString("suggest_count"));
                                dataHash.put("draft_date", resultObject.getJSONArray("result").getJSONObject(i).getString("draft_date"));
                                dataHash.put("status", resultObject.getJSONArray("result").getJSONObject(i).getString("status"));
                                dataHash.put("reg_date", resultObject.getJSONArray("result").getJSONObject(i).getString("reg_date"));
                                dataHash.put("reg_name", resultObject.getJSONArray("result").getJSONObject(i).getString("reg_name"));
                                dataHash.put("user_photo_url", resultObject.getJSONArray("result").getJSONObject(i).getString("user_photo_url"));
                                dataHash.put("grade", resultObject.getJSONArray("result").getJSONObject(i).getString("grade"));
                                dataHash.put("upd_date", resultObject.getJSONArray("result").getJSONObject(i).getString("upd_date"));
                                dataHash.put("upd_name", resultObject.getJSONArray("result").getJSONObject(i).getString("upd_name"));
                                dataHash.put("res_photos_url", resultObject.getJSONArray("result").getJSONObject(i).getString("res_photos_url"));
                                dataHash.put("crop_photos_url", resultObject.getJSONArray("result").getJSONObject(i).getString("crop_photos_url"));
                                dataHash.put("like_yn", resultObject.getJSONArray("result").getJSONObject(i).getString("like_yn"));
                                dataHash.put("mission_yn", resultObject.getJSONArray("result").getJSONObject(i).getString("mission_yn"));
                                dataHash.put("observation_type", resultObject.getJSONArray("result").getJSONObject(i).getString("observation_type"));
                                dataHash.put("sounds_url", resultObject.getJSONArray("result").getJSONObject(i).getString("sounds_url"));
                                dataHash.put("sound_yn", resultObject.getJSONArray("result").getJSONObject(i).getString("sound_yn"));

                                natureObserveHashList.add(dataHash);
                            }

                            // reqUser appears only for a signed-in request. When it is absent,
                            // reqUserHash keeps whatever an earlier response put there.
                            if (resultObject.has("reqUser")) {
                                JSONObject reqUserObject = resultObject.getJSONObject("reqUser");

                                if (reqUserHash != null) {
                                    reqUserHash.clear();
                                }

                                reqUserHash.put("user_seq", reqUserObject.getString("user_seq"));
                                reqUserHash.put("email", reqUserObject.getString("email"));
                                reqUserHash.put("fb_id", reqUserObject.getString("fb_id"));
                                // kakao_id is read in its own try so an account without it still
                                // records the remaining fields.
                                try {
                                    reqUserHash.put("kakao_id", reqUserObject.getString("kakao_id"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                reqUserHash.put("name", reqUserObject.getString("name"));
                                reqUserHash.put("general_photo_url", reqUserObject.getString("general_photo_url"));
                                reqUserHash.put("crop_photo_url", reqUserObject.getString("crop_photo_url"));
                                reqUserHash.put("activation_yn", reqUserObject.getString("activation_yn"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = resultFlag;
                    } else {
                        try {
                            JSONObject resultObject = new JSONObject(jsonData);
                            message = resultObject.getString("message");
                            description = resultObject.getString("description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result = resultFlag;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = "servernotresponse";
            }
            return result;
        }

        /**
         * Ignored once the fragment is detached. On "200" the list is drawn only if orders and
         * habitats have already loaded; otherwise the progress bar stays up and the rows wait.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            swipe_container.setRefreshing(false);
            if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                defaultProgressbar.setVisibility(View.GONE);
            } else {
                if (result.equals("200")) {
                    isFinishLoadList = true;
                    if (isFinishOrder && isFinishHabitat) {
                        refreshList();
                    }
                } else {
                    if (description != null) {
                        showDialog(description);
                    }
                    defaultProgressbar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the filter query from the parent fragment, for example urlStr "a=1" and urlMapBounds
     * "b=2" give "a=1&b=2". Returns "" when the host is not MainActivity or the parent is not
     * NatureObserveFragment.
     */
    String getUrlStrByParent() {
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return "";
        }
        if (!(getParentFragment() instanceof NatureObserveFragment)) {
            return "";
        }

        String urlStr = ((NatureObserveFragment) getParentFragment()).urlStr;

        String urlMapBounds = ((NatureObserveFragment) getParentFragment()).urlMapBounds;
        if (urlMapBounds != null && !urlMapBounds.isEmpty()) {
            urlStr += "&" + urlMapBounds;
        }

        return urlStr;
    }

    /**
     * Next page after the current cursor. The adapter keeps its rows and the completion flags are
     * not reset, so the new rows are appended as soon as the fetch succeeds.
     */
    private void loadMore() {
        if (natureObserveHashList == null) {
            natureObserveHashList = new ArrayList<>();
        }
        natureObserveHashList.clear();
        if (natureObserveAsyncTask != null && natureObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
            natureObserveAsyncTask.cancel(true);
        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastSeqId);
    }

    public void callRefresh() {
        loadData();
    }

    /**
     * The static listener slots are cleared only if they still hold this fragment's listeners, so
     * a newer fragment's registration is not removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        if (NatureObserveDetailFragmentBackup.detailListener == ownDetailListener) {
            NatureObserveDetailFragmentBackup.detailListener = null;
        }
        if (NatureObserveDetailActivity.listener == ownActivityListener) {
            NatureObserveDetailActivity.listener = null;
        }
    }

    /**
     * The list is reloaded after the detail screen opens. The map built here is new and not a row
     * of the adapter, so detail callbacks update only this map.
     */
    public void showTopDetail(long observationSeq) {
        if (!isAdded()) {
            return;
        }

        HashMap map = new HashMap();
        map.put("observation_seq", String.valueOf(observationSeq));
        map.put("mission_yn", "N");
        // withClearTask true adds FLAG_ACTIVITY_SINGLE_TOP, so an already-open detail activity on
        // top is reused rather than stacked.
        onClickToGoDetail(true, map, false);
        loadData();
    }

    /**
     * Order and habitat lists are passed to the adapter so it can label rows with them;
     * refreshList waits for both flags before drawing.
     */
    public void setHabitatListToAdapter(ArrayList<Habitat> habitatList) {
        observationRecyclerAdapter.setHabitat(habitatList);
    }

    public void setOrderListToAdapter(ArrayList<Order> orderList) {
        observationRecyclerAdapter.setOrder(orderList);
    }

    /**
     * Draws the page held in natureObserveHashList: sets the login state, binds every row listener
     * again (replacing the previous ones), appends the rows and moves the cursor.
     */
    void refreshList() {
        defaultProgressbar.setVisibility(View.GONE);
        // Logged in means reqUserHash holds at least one entry from a reqUser object; userSeq
        // stays "" if user_seq is missing.
        if (reqUserHash != null && reqUserHash.size() > 0) {
            bLogin = true;
        } else {
            bLogin = false;
        }
        String userSeq = "";
        if (reqUserHash.get("user_seq") != null) {
            userSeq = reqUserHash.get("user_seq").toString();
        }
        observationRecyclerAdapter.setFields((MainActivity) getActivity(), bLogin, userSeq, this);

        observationRecyclerAdapter.setOnClickItemListener(new ObservationRecyclerAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(HashMap data) {
                onClickToGoDetail(false, data, false);
            }
        });

        // Liking needs a stored user_seq preference; without one, a login dialog is shown instead
        // of sending a request.
        observationRecyclerAdapter.setBtnLikeClickListener(new ObservationRecyclerAdapter.BtnLikeClickListener() {
            @Override
            public void onBtnLikeClick(HashMap data) {
                String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                if (!user_seq.equals("")) {
                    likeObservationHash = data;
                    NatureObserveLikeClickAsyncTask natureObserveLikeClickAsyncTask = new NatureObserveLikeClickAsyncTask();
                    // execute() runs on AsyncTask's serial executor, so several like clicks are
                    // sent one after another.
                    natureObserveLikeClickAsyncTask.execute(data.get("observation_seq").toString());
                } else {
                    showLoginDialog();
                    defaultProgressbar.setVisibility(View.GONE);
                }
            }
        });

        // Comment and suggest-name clicks open the detail screen with the comment-or-recommend
        // flag set to true.
        observationRecyclerAdapter.setCommentClickListener(new ObservationRecyclerAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(HashMap data) {
                onClickToGoDetail(false, data, true);
            }
        });

        observationRecyclerAdapter.setRecommendNameClickListener(new ObservationRecyclerAdapter.RecommendNameClickListener() {
            @Override
            public void onSuggestNameClick(HashMap data) {
                onClickToGoDetail(false, data, true);
            }
        });

        // After an edit the list reloads first, then the detail screen reopens for the edited row
        // when the confirmation dialog closes.
        observationRecyclerAdapter.setOnEditListener(new ObservationRecyclerAdapter.OnEditListener() {
            @Override
            public void onEdit(final HashMap data) {
                loadData();

                SimpleDialog successDialog = SimpleDialog.newInstance();
                successDialog.setTitle("자연관찰 수정 완료");
                successDialog.setContent("자연관찰이 수정되었습니다");
                successDialog.showDialogWithDissmissListener(getFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                    @Override
                    public void onDismiss() {
                        onClickToGoDetail(false, data, false);
                    }

                    @Override
                    public void onClickOk() {
                    }
                });
            }
        });

        observationRecyclerAdapter.setLikeLongClickListener(new ObservationRecyclerAdapter.LikeLongClickListener() {
            @Override
            public void onLongClickLike(HashMap map) {
                // A long press on the like button loads the likers for that observation and lists
                // them; tapping a liker opens that person's profile with name and f_user_seq.
                presenter.loadLiker(map.get("observation_seq").toString(), new NatureObserveDefaultPresenter.LoadLikeCallback() {
                    @Override
                    public void invoke(Response<ArrayList<Liker>> likeResponse) {
                        LikerListDialog dialog = LikerListDialog.newInstance();
                        dialog.setDialogType(LikerListDialog.TYPE_LIKE);
                        dialog.setLikerArrayList(likeResponse.body())
                                .showDialog(getActivity().getSupportFragmentManager(), new LikerListDialog.Listener() {
                                    @Override
                                    public void onClickLiker(LikerListAdapter.Data data) {
                                        Intent intent = new Intent(getActivity(), PeopleProfileActivity.class);
                                        intent.putExtra("name", data.getLiker().reg_name);
                                        intent.putExtra("f_user_seq", String.valueOf(data.getLiker().user_seq));
                                        startActivity(intent);
                                    }
                                });
                    }
                });
            }
        });

        ArrayList<ObservationRecyclerAdapter.Data> datum = new ArrayList<>();
        for (HashMap hash : natureObserveHashList) {
            datum.add(new ObservationRecyclerAdapter.Data(hash));
        }

        // The cursor moves only on a non-empty page. An empty later page leaves the cursor
        // unchanged, so the next loadMore asks for the same position again.
        if (natureObserveHashList.size() > 0) {
            lastSeqId = natureObserveHashList.get(natureObserveHashList.size() - 1).get("observation_seq").toString();
            tvNoObserve.setVisibility(View.GONE);
        } else {
            // The empty-state text appears only when the first page comes back empty; an empty
            // later page leaves the rows already shown.
            if (lastSeqId.equalsIgnoreCase(NO_LAST_SEQ_ID)) {
                tvNoObserve.setVisibility(View.VISIBLE);
            }
        }

        // Called before the rows are appended to the adapter.
        presenter.clearAndCacheImage(datum);
        observationRecyclerAdapter.addAll(datum);
    }

    /**
     * Opens the detail activity for one row. The observation_seq of every row currently in the
     * adapter goes along as seq_list, and a fresh listener is stored in the static slot to report
     * changes back.
     */
    private void onClickToGoDetail(boolean withClearTask, final HashMap observationHash, boolean isFromToClickCommentOrRecommend) {
        ArrayList<String> observationSeqList = new ArrayList<>();
        for (int i = 0; i < observationRecyclerAdapter.getItems().size(); i++) {
            observationSeqList.add(observationRecyclerAdapter.getItems().get(i).getData().get("observation_seq").toString());
        }
        Intent detailIntent = new Intent(getActivity(), NatureObserveDetailActivity.class);
        // Both observation_seq and mission_yn must be present in the map, since toString is called
        // on each.
        detailIntent.putExtra("observation_seq", observationHash.get("observation_seq").toString());
        detailIntent.putExtra("seq_list", observationSeqList);
        detailIntent.putExtra("mission_yn", observationHash.get("mission_yn").toString());
        detailIntent.putExtra("fromToClickCommentOrRecommend", isFromToClickCommentOrRecommend);
        if (withClearTask) {
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivityForResult(detailIntent, NATURE_DELETE_RESULT);
        getActivity().overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
        // The listener holds observationHash itself, so detail-side changes are written into that
        // map and the list is redrawn with notifyDataSetChanged.
        ownActivityListener = new NatureObserveDetailActivity.Listener() {
            @Override
            public void onChangeLike(int likeCount, boolean liked) {
                if (!isAdded()) {
                    return;
                }
                // Counts are stored as Integer here, while the parser stored Strings; readers that
                // call toString, as the like task does, handle both.
                observationHash.put("like_count", likeCount);
                if (liked) {
                    observationHash.put("like_yn", "Y");
                } else {
                    observationHash.put("like_yn", "N");
                }
                observationRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangeComment(int count) {
                if (!isAdded()) {
                    return;
                }
                observationHash.put("comment_count", count);
                observationRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangeSuggest(int count) {
                if (!isAdded()) {
                    return;
                }
                observationHash.put("suggest_count", count);
                observationRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangeObservation(HashMap data) {
                if (!isAdded()) {
                    return;
                }
                // A null map from the detail screen is ignored, so only edits that carry data
                // change the row.
                if (observationHash == null || data == null) {
                    return;
                }

                observationHash.put("content", data.get("content"));
                observationHash.put("order_code", data.get("order_code"));
                observationHash.put("habitat_code", data.get("habitat_code"));
                observationHash.put("observation_name", data.get("observation_name"));
                observationRecyclerAdapter.notifyDataSetChanged();
            }
        };
        NatureObserveDetailActivity.listener = ownActivityListener;
    }

    /**
     * Sends a like toggle for one observation. On "200" it flips like_yn and adjusts like_count
     * locally instead of reloading the list.
     */
    private class NatureObserveLikeClickAsyncTask extends AsyncTask<String, String, String> {
        String message, description;
        /**
         * Copied at construction, on the UI thread, right after the click listener sets
         * likeObservationHash.
         */
        private final HashMap likeHash = likeObservationHash;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected String doInBackground(String... observation_seq) {
            String result = "";
            String url = "https://www.galrenix.net/api/v1/observations";
            String type = "like";
            String postData = JSONParser.getNatureObserveClick(url, observation_seq[0], type, CustomPreference.getInstance().userToken());
            if (!postData.equals("")) {
                try {
                    // Same "status@!json" reply format as the list fetch; fewer than two parts
                    // counts as no response.
                    String[] strList = postData.split("@!");
                    if (strList.length < 2) {
                        return "servernotresponse";
                    }
                    String resultflag = strList[0];
                    String jsonData = strList[1];
                    if (resultflag.equals("200")) {
                        result = resultflag;
                    } else {
                        try {
                            JSONObject object = new JSONObject(jsonData);
                            message = object.getString("message");
                            description = object.getString("description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result = resultflag;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = "servernotresponse";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("200")) {
                // Local toggle. With like_yn "Y" and like_count "5", the row becomes "N" and 4;
                // with "N" and 5 it becomes "Y" and 6. parseInt throws if like_count is not
                // numeric.
                String like_yn = likeHash.get("like_yn").toString();
                if (like_yn.equalsIgnoreCase("Y")) {
                    int likeCount = Integer.parseInt(likeHash.get("like_count").toString());
                    likeHash.put("like_count", likeCount - 1);
                    likeHash.put("like_yn", "N");
                } else {
                    int likeCount = Integer.parseInt(likeHash.get("like_count").toString());
                    likeHash.put("like_count", likeCount + 1);
                    likeHash.put("like_yn", "Y");
                }
                observationRecyclerAdapter.notifyDataSetChanged();
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                defaultProgressbar.setVisibility(View.GONE);
            } else {
                // Server descriptions that contain this phrase are not shown; other error
                // descriptions appear in a dialog.
                if (description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                defaultProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads from the first page like loadData, but keeps the adapter's order and habitat data
     * and does not reset the completion flags. The new page is therefore drawn as soon as it
     * arrives if orders and habitats have loaded before.
     */
    public void refreshBySearch() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        natureObserveHashList = new ArrayList<>();
        if (observationRecyclerAdapter != null) {
            observationRecyclerAdapter.clear();
        }
        lastSeqId = NO_LAST_SEQ_ID;
        if (natureObserveAsyncTask != null && natureObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
            natureObserveAsyncTask.cancel(true);
        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastSeqId);
    }

    /**
     * These listener interfaces take an int, whereas the adapter's listeners of the same names
     * take a row HashMap.
     */
    public interface BtnLikeClickListener {
        void onBtnLikeClick(int num);
    }

    public interface CommentClickListener {
        void onCommentClick(int num);
    }

    public interface RecommendNameClickListener {
        void onSuggestNameClick(int num);
    }
}
