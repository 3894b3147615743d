/*
 * Shows, page by page, the name suggestions a member made, with the total count above the list.
 * Refresh, or a scroll near the end, starts a MypageSuggestAsyncTask that asks the server for one
 * page and turns each result row into a map. On the main thread it then hands those rows to
 * MypageSuggestAdapter. The adapter's isLoading and isLast flags, set by that task, keep the
 * scroll listener from starting overlapping requests or asking past an empty page. The latest task
 * is held in mypageSuggestAsyncTask so refresh and onDestroy can cancel it.
 */
package net.galrenix.www.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageSuggestAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The name-suggestion tab of a member page: the names the member suggested on observations, newest
 * first. Pages are asked with the observation_suggest_seq of the last loaded row.
 */
public class MypageSuggestFragment extends BaseFragment {
    /**
     * Member whose suggestions are listed: the "user_seq" argument when arguments exist, otherwise
     * the signed-in member; no token is sent for this list.
     */
    private String userSeq = "";
    private MypageSuggestAdapter mypageSuggestAdapter;
    private RecyclerView suggestListView;
    private TextView totalTxt;
    private ProgressBar mypageSuggestProgressbar;
    private LinearLayout emptyLayout;
    private MypageSuggestAsyncTask mypageSuggestAsyncTask;

    public MypageSuggestFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userSeq = getArguments().getString("user_seq");
        } else {
            userSeq = CustomPreference.getInstance().userSeq();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late answer from reaching onPostExecute, which touches this
        // fragment's views.
        if (mypageSuggestAsyncTask != null && mypageSuggestAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageSuggestAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_mypage_suggest, container, false);

        totalTxt = (TextView) v.findViewById(R.id.txt_mypage_suggest_total);
        mypageSuggestProgressbar = (ProgressBar) v.findViewById(R.id.mypageSuggestProgressbar);
        emptyLayout = (LinearLayout) v.findViewById(R.id.layout_mypage_suggest_empty);

        suggestListView = (RecyclerView) v.findViewById(R.id.listview_mypage_suggest);
        suggestListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a divider between rows, which the follow list does not.
        suggestListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mypageSuggestAdapter = new MypageSuggestAdapter(getActivity(), Glide.with(this));
        suggestListView.setAdapter(mypageSuggestAdapter);
        suggestListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips while a request is running or after an empty page, so repeated onScrolled
                // calls start at most one request.
                if (mypageSuggestAdapter.isLast() || mypageSuggestAdapter.isLoading()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) suggestListView.getLayoutManager();
                // Loads more once the last row is attached: 15 rows, 5 of them attached and the
                // first at position 10, gives 5 + 10 = 15 >= 15.
                if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    int size = mypageSuggestAdapter.getDataSet().size();
                    // The last row's observation_suggest_seq goes to getMypageSuggest as the
                    // cursor for the next page.
                    String from = mypageSuggestAdapter.getItem(size - 1).get("observation_suggest_seq").toString();
                    mypageSuggestAsyncTask = new MypageSuggestAsyncTask(true);
                    mypageSuggestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, from);
                }
            }
        });

        // The first load happens here because refresh needs the adapter created above.
        refresh();
        return v;
    }

    /**
     * Reloads the first page.
     */
    public void refresh() {
        // Ignored until onCreateView has built the adapter and views.
        if (mypageSuggestAdapter == null) {
            return;
        }
        if (mypageSuggestAsyncTask != null && mypageSuggestAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageSuggestAsyncTask.cancel(true);
        }
        mypageSuggestAsyncTask = new MypageSuggestAsyncTask(false);
        // The first page uses this fixed cursor and replaces the shown rows when it arrives; a
        // running request is cancelled first so its rows are not appended to the new list.
        mypageSuggestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    private class MypageSuggestAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled off the main thread and read in onPostExecute; totalCount stays "0" unless a 200
         * answer carries it.
         */
        private ArrayList<HashMap> returnList = new ArrayList<>();
        private String totalCount = "0";
        private String description;
        private boolean isLoadMore;

        MypageSuggestAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            description = null;
            // Set on the main thread before the request, so the next scroll event already sees a
            // request in flight.
            mypageSuggestAdapter.setLoading(true);
            mypageSuggestProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before starting returns at once, and AsyncTask calls onCancelled
            // instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            String result = JSONParser.getMypageSuggest("https://www.galrenix.net/api/v1/users/", userSeq, params[0]);

            if (!result.equals("")) {
                // The answer is "status@!body", and the limit of -1 keeps trailing empty fields;
                // an empty answer means no response.
                String[] data = result.split("@!", -1);
                try {
                    JSONObject root = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        // Each "result" element becomes a map of the keys the adapter's rows use.
                        // title uses optString, so a missing title becomes an empty string, while
                        // any other missing key throws.
                        for (int i = 0; i < root.getJSONArray("result").length(); i++) {
                            JSONObject row = root.getJSONArray("result").getJSONObject(i);
                            HashMap map = new HashMap();
                            map.put("observation_suggest_seq", row.getString("observation_suggest_seq"));
                            map.put("observation_seq", row.getString("observation_seq"));
                            map.put("observation_name", row.getString("observation_name"));
                            map.put("title", row.optString("title"));
                            map.put("choice_yn", row.getString("choice_yn"));
                            map.put("status", row.getString("status"));
                            map.put("reg_date", row.getString("reg_date"));
                            map.put("suggest_count", row.getString("suggest_count"));
                            map.put("crop_photo_url", row.getString("crop_photo_url"));
                            map.put("sound_yn", row.getString("sound_yn"));
                            map.put("video_url", row.getString("video_url"));
                            map.put("order_code", row.getString("order_code"));
                            returnList.add(map);
                        }
                        // The total comes from the first element of the "total" array and is shown
                        // as text.
                        totalCount = root.getJSONArray("total").getJSONObject(0).getString("total_count");
                    } else {
                        description = root.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Cleared for every outcome, so a later scroll can retry.
            mypageSuggestAdapter.setLoading(false);
            mypageSuggestProgressbar.setVisibility(View.GONE);

            if (status.equals("200")) {
                totalTxt.setText(totalCount);
                // A first page empties the list, resets isLast and shows the empty view when it
                // has no rows; a load-more page is only appended.
                if (!isLoadMore) {
                    mypageSuggestAdapter.setLast(false);
                    mypageSuggestAdapter.clear();
                    emptyLayout.setVisibility(returnList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (returnList.size() > 0) {
                    mypageSuggestAdapter.addAll(returnList);
                } else {
                    // An empty page ends paging until the next refresh.
                    mypageSuggestAdapter.setLast(true);
                }
            } else if (status.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else if (description != null && !description.contains("요청하신 페이지")) {
                showDialog(description);
            }
        }
    }
}
