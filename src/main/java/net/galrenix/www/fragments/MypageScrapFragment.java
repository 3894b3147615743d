/*
 * Shows a user's scrapped observations in a three-column grid and loads them from the server page
 * by page. onCreate decides whose scraps to show. onActivityCreated and refresh start a fresh
 * load, and the scroll listener starts an appended load once the end of the grid is on screen.
 * Each load runs MypageScrapAsyncTask, which parses the reply off the main thread into returnList
 * and scrapCntStr, then updates the adapter, count text, empty layout and progress bar in
 * onPostExecute. The adapter's loading and last flags stop the scroll path from starting
 * overlapping loads and stop paging once every scrap is held.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageScrapAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.SpaceItemDecoration;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MypageScrapFragment extends BaseFragment {
    private static final String TAG = "Galrenix";
    private CustomPreference customPreference;
    private MypageScrapAdapter mypageScrapAdapter;
    private RecyclerView mypageScrapGridView;
    private TextView scrapTxt; //스크랩 개수
    private int totalCount;
    /**
     * Total scrap count reported by the server's "total" array. It is written in doInBackground,
     * read in onPostExecute, and compared with the adapter's size to detect the last page.
     */
    private int scrapCntStr;
    private String token = "";
    private String userSeq = "";
    private ProgressBar mypageScrapProgressbar;
    private LinearLayout emptyLayout;
    /**
     * The most recently started load. onDestroy and refresh cancel it only while it is still
     * running.
     */
    private MypageScrapAsyncTask mypageScrapAsyncTask;

    public MypageScrapFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With arguments, the list belongs to the user whose "user_seq" was passed, and token
        // stays empty. Without them, the signed-in user's token and seq come from
        // CustomPreference.
        if (getArguments() != null) {
            userSeq = getArguments().getString("user_seq");
        } else {
            customPreference = CustomPreference.getInstance();
            token = customPreference.userToken();
            userSeq = customPreference.userSeq();
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so a reply that arrives after the fragment is
        // gone never touches its views.
        if (mypageScrapAsyncTask != null && mypageScrapAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageScrapAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_mypage_scrap, container, false);

        mypageScrapGridView = rootView.findViewById(R.id.grid_mypage_scrap);
        mypageScrapGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mypageScrapGridView.setClipToPadding(false);

        // SpaceItemDecoration is added once here because onCreateView builds a fresh RecyclerView
        // each time it runs.
        SpaceItemDecoration space = new SpaceItemDecoration(10);
        mypageScrapGridView.addItemDecoration(space);

        scrapTxt = (TextView) rootView.findViewById(R.id.txt_mypage_scrap_count);
        mypageScrapProgressbar = (ProgressBar) rootView.findViewById(R.id.mypageScrapProgressbar);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_mypage_scrap_empty);

        mypageScrapAdapter = new MypageScrapAdapter(getActivity(), Glide.with(this));
        mypageScrapGridView.setAdapter(mypageScrapAdapter);
        mypageScrapGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Once the adapter is marked last, further scrolling never requests more pages.
                if (mypageScrapAdapter.isLast()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = mypageScrapGridView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();

                // The loading flag is set in onPreExecute on the main thread, so later scroll
                // events cannot start a duplicate request before the first reply arrives.
                if ( !mypageScrapAdapter.isLoading()) {
                    // This fires when the last item is on screen. For example, with 12 items, 9
                    // attached children and first visible position 3, the check is 9 + 3 >= 12,
                    // which starts a load.
                    if ( (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        int position = mypageScrapAdapter.getDataSet().size();

                        // The last loaded item's observation_scrap_seq is the cursor for the next
                        // page. This step assumes the adapter holds at least one item when the end
                        // is reached.
                        HashMap datum = mypageScrapAdapter.getItem(position - 1);
                        String baseSeq = datum.get("observation_scrap_seq").toString();

                        mypageScrapAsyncTask = new MypageScrapAsyncTask(true);
                        mypageScrapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseSeq);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mypageScrapAsyncTask = new MypageScrapAsyncTask(false);
        // A fresh load passes this fixed value as the cursor instead of an item's seq.
        mypageScrapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    /**
     * Cancels any running load before restarting from the first page, so an older reply cannot
     * overwrite the new list.
     */
    public void refresh() {
        if (mypageScrapAsyncTask != null && mypageScrapAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageScrapAsyncTask.cancel(true);
        }

        mypageScrapAsyncTask = new MypageScrapAsyncTask(false);
        mypageScrapAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    private class MypageScrapAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Replaced at the start of each doInBackground, so it only ever holds the current
         * request's rows.
         */
        private ArrayList<HashMap> returnList = new ArrayList<HashMap>();
        private String message;
        private String description;
        /**
         * False means replace the list and update the count and empty view. True means append a
         * page and leave those untouched.
         */
        private boolean isLoadMore;

        MypageScrapAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            // Marks the adapter busy before any background work so the scroll listener's isLoading
            // check holds off new requests.
            mypageScrapAdapter.setLoading(true);
            mypageScrapProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            mypageScrapAdapter.setLoading(false);

            // Only a "200" reply changes the list. Every branch hides the progress bar.
            if (status.equals("200")) {
                mypageScrapProgressbar.setVisibility(View.GONE);

                if (returnList.size() > 0) {
                    if (!isLoadMore) {
                        emptyLayout.setVisibility(View.GONE);

                        //스크랩 개수
                        scrapTxt.setText(String.valueOf(scrapCntStr));

                        // On a fresh load the old items are cleared before the new page is added,
                        // so a refresh does not duplicate entries.
                        mypageScrapAdapter.clear();
                    }
                    mypageScrapAdapter.addAll(returnList);
                }
                else {
                    // An empty page on a load-more changes nothing. An empty fresh load shows the
                    // empty layout and resets the count to 0.
                    if (!isLoadMore) {
                        emptyLayout.setVisibility(View.VISIBLE);

                        mypageScrapAdapter.clear();

                        //스크랩 개수
                        scrapTxt.setText("0");
                    }
                }

                int dataSetSize = mypageScrapAdapter.getDataSet().size();

                // Paging stops when the adapter holds as many items as the server's total. For
                // example, a total of 7 with 7 items loaded sets last.
                if (scrapCntStr == dataSetSize) {
                    mypageScrapAdapter.setLast(true);
                }
            } else if (status.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageScrapProgressbar.setVisibility(View.GONE);
            } else {
                // Error descriptions that contain this phrase are not shown in a dialog, and
                // neither are missing descriptions.
                if (description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }

                mypageScrapProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // If the task was cancelled before it started working, it returns early. Its
            // onPostExecute will not run.
            if (isCancelled()) {
                return null;
            }

            String responCode = "";

            returnList = new ArrayList<>();

            // The reply string is expected as a status code and a body joined by "@!". An empty
            // reply is reported as "servernotresponse".
            String param = JSONParser.getMypageScrap("https://www.galrenix.net/api/v1/users/", userSeq, params[0]);

            if (!param.equals("")) {
                // The limit of -1 keeps trailing empty fields, so a reply ending in "@!" still
                // yields an element at index 1.
                String[] responData = param.split("@!", -1);
                responCode = responData[0];

                if (responCode.equals("200")) {
                    try {
                        JSONObject root = new JSONObject(responData[1]);

                        // Each result object becomes a HashMap of string fields. A missing key
                        // throws JSONException, which ends the loop, leaving earlier rows in
                        // returnList while the status stays "200".
                        for (int i = 0; i < root.getJSONArray("result").length(); i++) {
                            HashMap map = new HashMap();
                            map.put("observation_seq", root.getJSONArray("result").getJSONObject(i).getString("observation_seq"));
                            map.put("user_seq", root.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                            map.put("biology_seq", root.getJSONArray("result").getJSONObject(i).getString("biology_seq"));
                            map.put("observation_name", root.getJSONArray("result").getJSONObject(i).getString("observation_name"));
                            map.put("order_code", root.getJSONArray("result").getJSONObject(i).getString("order_code"));
                            map.put("order_name", root.getJSONArray("result").getJSONObject(i).getString("order_name"));
                            map.put("family_code", root.getJSONArray("result").getJSONObject(i).getString("family_code"));
                            map.put("family_name", root.getJSONArray("result").getJSONObject(i).getString("family_name"));
                            map.put("genus_code", root.getJSONArray("result").getJSONObject(i).getString("genus_code"));
                            map.put("genus_name", root.getJSONArray("result").getJSONObject(i).getString("genus_name"));
                            map.put("species_code", root.getJSONArray("result").getJSONObject(i).getString("species_code"));
                            map.put("species_name", root.getJSONArray("result").getJSONObject(i).getString("species_name"));
                            map.put("etc_code", root.getJSONArray("result").getJSONObject(i).getString("etc_code"));
                            map.put("etc_name", root.getJSONArray("result").getJSONObject(i).getString("etc_name"));
                            map.put("help_name_yn", root.getJSONArray("result").getJSONObject(i).getString("help_name_yn"));
                            map.put("photo_seq", root.getJSONArray("result").getJSONObject(i).getString("photo_seq"));
                            map.put("draft_yn", root.getJSONArray("result").getJSONObject(i).getString("draft_yn"));
                            map.put("general_photo_url", root.getJSONArray("result").getJSONObject(i).getString("general_photo_url"));
                            map.put("crop_photo_url", root.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                            map.put("observe_date", root.getJSONArray("result").getJSONObject(i).getString("observe_date"));
                            map.put("address", root.getJSONArray("result").getJSONObject(i).getString("address"));
                            map.put("area", root.getJSONArray("result").getJSONObject(i).getString("area"));
                            map.put("latitude", root.getJSONArray("result").getJSONObject(i).getString("latitude"));
                            map.put("longitude", root.getJSONArray("result").getJSONObject(i).getString("longitude"));
                            map.put("video_url", root.getJSONArray("result").getJSONObject(i).getString("video_url"));
                            map.put("habitat_code", root.getJSONArray("result").getJSONObject(i).getString("habitat_code"));
                            map.put("habitat_name", root.getJSONArray("result").getJSONObject(i).getString("habitat_name"));
                            map.put("content", root.getJSONArray("result").getJSONObject(i).getString("content"));
                            map.put("like_count", root.getJSONArray("result").getJSONObject(i).getString("like_count"));
                            map.put("comment_count", root.getJSONArray("result").getJSONObject(i).getString("comment_count"));
                            map.put("scrap_count", root.getJSONArray("result").getJSONObject(i).getString("scrap_count"));
                            map.put("share_count", root.getJSONArray("result").getJSONObject(i).getString("share_count"));
                            map.put("suggest_count", root.getJSONArray("result").getJSONObject(i).getString("suggest_count"));
                            map.put("draft_date", root.getJSONArray("result").getJSONObject(i).getString("draft_date"));
                            map.put("reg_date", root.getJSONArray("result").getJSONObject(i).getString("reg_date"));
                            map.put("reg_name", root.getJSONArray("result").getJSONObject(i).getString("reg_name"));
                            map.put("upd_date", root.getJSONArray("result").getJSONObject(i).getString("upd_date"));
                            map.put("upd_name", root.getJSONArray("result").getJSONObject(i).getString("upd_name"));
                            map.put("observation_scrap_seq", root.getJSONArray("result").getJSONObject(i).getString("observation_scrap_seq"));
                            map.put("sound_yn", root.getJSONArray("result").getJSONObject(i).getString("sound_yn"));

                            returnList.add(map);
                        }

                        //총 개수
                        if (root.getJSONArray("total") != null) {
                            // Every entry of "total" overwrites scrapCntStr, so the value from the
                            // last entry is the one used.
                            for (int k = 0; k < root.getJSONArray("total").length(); k++) {
                                scrapCntStr = root.getJSONArray("total").getJSONObject(k).getInt("scrap_count");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any non-200 code, the body's message and description are read.
                    // onPostExecute uses the description to choose whether to show a dialog.
                    try {
                        JSONObject root = new JSONObject(responData[1]);
                        message = root.getString("message");
                        description = root.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                responCode = "servernotresponse";
            }
            return responCode;
        }
    }
}
