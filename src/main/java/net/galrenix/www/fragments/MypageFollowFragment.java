/*
 * Shows a member's followers or the members it follows in a paged list, and lets the viewer follow
 * or unfollow each one from its row. The fragment keeps the shown kind in type. Refresh, or a
 * scroll near the end, starts a MypageFollowAsyncTask that asks the server for one page and parses
 * it with FollowAdapter.parse. Back on the main thread, that task updates both counts and the
 * adapter's rows. The adapter's isLoading and isLast flags, set by that task, keep the scroll
 * listener from starting a second request or asking past the end, and the latest task is held in
 * mypageFollowAsyncTask so refresh and onDestroy can cancel it.
 */
package net.galrenix.www.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.databinding.RowMypageFollowBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The follow tab of a member page: the member's followers or the members it follows, each row with
 * a follow button. Pages are asked with the follow_seq of the last loaded row.
 */
public class MypageFollowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read in onCreate and sent with each list request; the follow button reads its own token from
     * preferences instead.
     */
    private String token = "";
    /**
     * Member whose lists are shown: the "user_seq" argument when arguments exist, otherwise the
     * signed-in member's own seq.
     */
    private String userSeq = "";
    /**
     * Kind of list asked for, "follower" or "following"; it is sent to the server and also decides
     * which tab title is selected.
     */
    private String type = "follower";

    private TextView followerTitleTxt, followerCntTxt, followingTitleTxt, followingCntTxt;
    private RecyclerView followListView;
    private ProgressBar mypageFollowProgressbar;
    private LinearLayout emptyLayout;
    private FollowAdapter followAdapter;
    private MypageFollowAsyncTask mypageFollowAsyncTask;

    public MypageFollowFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = CustomPreference.getInstance().userToken();
        if (getArguments() != null) {
            userSeq = getArguments().getString("user_seq");
        } else {
            userSeq = CustomPreference.getInstance().userSeq();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling with interruption keeps an answer that arrives after the fragment is gone
        // from reaching onPostExecute, which touches its views; AsyncTask runs onCancelled instead
        // once a task is cancelled.
        if (mypageFollowAsyncTask != null && mypageFollowAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageFollowAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_mypage_follow, container, false);

        LinearLayout layFollower = (LinearLayout) v.findViewById(R.id.lay_mypage_follower);
        LinearLayout layFollowing = (LinearLayout) v.findViewById(R.id.lay_mypage_following);
        layFollower.setOnClickListener(this);
        layFollowing.setOnClickListener(this);
        followerTitleTxt = (TextView) v.findViewById(R.id.txt_mypage_follower_title);
        followerCntTxt = (TextView) v.findViewById(R.id.txt_mypage_follower_count);
        followingTitleTxt = (TextView) v.findViewById(R.id.txt_mypage_following_title);
        followingCntTxt = (TextView) v.findViewById(R.id.txt_mypage_following_count);
        // Selects the title that matches type, which keeps its value if the view is recreated for
        // this same fragment instance.
        followerTitleTxt.setSelected(type.equals("follower"));
        followingTitleTxt.setSelected(type.equals("following"));

        mypageFollowProgressbar = (ProgressBar) v.findViewById(R.id.mypageFollowProgressbar);
        emptyLayout = (LinearLayout) v.findViewById(R.id.layout_mypage_follow_empty);

        followListView = (RecyclerView) v.findViewById(R.id.listview_mypage_follow);
        followListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        followAdapter = new FollowAdapter(getActivity(), Glide.with(this));
        followListView.setAdapter(followAdapter);
        followListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips while a page is in flight or after an empty page ended the list, so one
                // scroll gesture, which fires many onScrolled calls, starts at most one request.
                if (followAdapter.isLast() || followAdapter.isLoading()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) followListView.getLayoutManager();
                // True once the last row is attached: with 20 rows, 6 of them attached and the
                // first at position 14, 6 + 14 = 20 >= 20 starts the next page.
                if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    int size = followAdapter.getDataSet().size();
                    // Passed to getFollowList as the page cursor; a load-more task keeps the shown
                    // rows and appends its page below them.
                    String from = followAdapter.getItem(size - 1).get("follow_seq").toString();
                    mypageFollowAsyncTask = new MypageFollowAsyncTask(true);
                    mypageFollowAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, from);
                }
            }
        });

        // The first load happens here because refresh does nothing until followAdapter exists.
        refresh();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_mypage_follower:
                selectType("follower");
                break;
            case R.id.lay_mypage_following:
                selectType("following");
                break;
        }
    }

    /**
     * The new type is stored before refresh so the request asks for that list, and refresh cancels
     * a running request for the old one.
     */
    private void selectType(String type) {
        this.type = type;
        followerTitleTxt.setSelected(type.equals("follower"));
        followingTitleTxt.setSelected(type.equals("following"));
        refresh();
    }

    /**
     * Shows the followers (MypageDefaultFragment calls it when the page is opened from a follow alarm).
     */
    public void clickFollwerTab() {
        selectType("follower");
    }

    /**
     * Reloads the first page of the shown list.
     */
    public void refresh() {
        // Calls that come before onCreateView, when no adapter or views exist yet, are ignored.
        if (followAdapter == null) {
            return;
        }
        // The running request of the previous list is cancelled so its rows cannot be appended
        // after the new first page.
        if (mypageFollowAsyncTask != null && mypageFollowAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageFollowAsyncTask.cancel(true);
        }
        mypageFollowAsyncTask = new MypageFollowAsyncTask(false);
        // A first page passes this fixed cursor instead of a row's follow_seq and is marked not
        // load-more, so its answer replaces the rows.
        mypageFollowAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    private class MypageFollowAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after the background work; both counts stay "0" unless a 200 answer carries them.
         */
        private ArrayList<HashMap> returnList = new ArrayList<>();
        private String followerCount = "0";
        private String followingCount = "0";
        /**
         * Server message of a non-200 answer; it stays null for a 200 answer and for network or
         * parse failures, so no message dialog follows those.
         */
        private String description;
        private boolean isLoadMore;

        MypageFollowAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            description = null;
            // Set on the main thread before the request starts, so the next onScrolled already
            // sees the adapter as loading.
            followAdapter.setLoading(true);
            mypageFollowProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before it started returns at once; AsyncTask then calls
            // onCancelled, not onPostExecute.
            if (isCancelled()) {
                return null;
            }
            String result = JSONParser.getFollowList("https://www.galrenix.net/api/v1/users/", userSeq, type, params[0], token);

            // The answer is expected as "status@!body"; an empty string means no answer and
            // becomes servernotresponse.
            if (!result.equals("")) {
                // A limit of -1 keeps trailing empty fields, so "200@!" still yields an empty
                // data[1], which then fails JSON parsing.
                String[] data = result.split("@!", -1);
                try {
                    JSONObject root = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        returnList = FollowAdapter.parse(root);
                        // Both counts come from the first element of the "total" array; a missing
                        // key throws and the whole page is reported as servernotresponse.
                        followerCount = root.getJSONArray("total").getJSONObject(0).getString("follower_count");
                        followingCount = root.getJSONArray("total").getJSONObject(0).getString("following_count");
                    } else {
                        description = root.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
                }
                // Any other status is returned unchanged, with description set, for onPostExecute
                // to handle.
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Cleared for every outcome, so scrolling can try again after a failure.
            followAdapter.setLoading(false);
            mypageFollowProgressbar.setVisibility(View.GONE);

            if (status.equals("200")) {
                followerCntTxt.setText(followerCount);
                followingCntTxt.setText(followingCount);
                // Only a first page clears the rows, resets isLast and decides whether the empty
                // view shows; a load-more page is appended below the shown rows.
                if (!isLoadMore) {
                    followAdapter.setLast(false);
                    followAdapter.clear();
                    emptyLayout.setVisibility(returnList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (returnList.size() > 0) {
                    followAdapter.addAll(returnList);
                } else {
                    // An empty page marks the end, so the scroll listener stops asking until a
                    // refresh resets the flag.
                    followAdapter.setLast(true);
                }
            } else if (status.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else if (description != null && !description.contains("요청하신 페이지")) {
                showDialog(description);
            }
        }
    }

    /**
     * Rows of members (row_mypage_follow) with a follow button; a row opens the member's page. Also
     * the list of MorePeopleActivity.
     */
    public static class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
        /**
         * Rows as the maps built by parse; the fragment's scroll listener reads the same list
         * through getDataSet and getItem, and follow answers edit these maps in place.
         */
        private final ArrayList<HashMap> dataSet = new ArrayList<>();
        private final Context context;
        private final RequestManager glide;
        /**
         * The adapter never changes these two flags itself; its owner sets them around each page
         * request.
         */
        private boolean isLast;
        private boolean isLoading;

        public FollowAdapter(Context context, RequestManager glide) {
            this.context = context;
            this.glide = glide;
        }

        /**
         * The rows of a member list answer ("result").
         */
        public static ArrayList<HashMap> parse(JSONObject root) throws JSONException {
            // Builds one map per "result" element. follow_seq uses optString, so a row without it
            // gets an empty string, while a missing user_seq, name, crop_photo_url, grade or
            // follow_yn throws and fails the whole page.
            ArrayList<HashMap> list = new ArrayList<>();
            for (int i = 0; i < root.getJSONArray("result").length(); i++) {
                JSONObject row = root.getJSONArray("result").getJSONObject(i);
                HashMap map = new HashMap();
                map.put("follow_seq", row.optString("follow_seq"));
                map.put("user_seq", row.getString("user_seq"));
                map.put("name", row.getString("name"));
                map.put("crop_photo_url", row.getString("crop_photo_url"));
                map.put("grade", row.getString("grade"));
                map.put("follow_yn", row.getString("follow_yn"));
                list.add(map);
            }
            return list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(RowMypageFollowBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final HashMap hashMap = dataSet.get(position);
            // Read on each bind, so a login or logout shows up the next time rows are bound.
            final String mySeq = CustomPreference.getInstance().userSeq();
            final String seq = hashMap.get("user_seq").toString();

            // An empty photo URL shows the default image at once; a URL that fails to load falls
            // back to the same image through Glide's error drawable.
            if (GalrenixTextUtil.isEmpty(hashMap.get("crop_photo_url"))) {
                holder.binding.imgMypageFollowRound.setImageResource(R.drawable.my_account_no_user_image);
            } else {
                glide.load(hashMap.get("crop_photo_url").toString())
                        .error(R.drawable.my_account_no_user_image)
                        .into(holder.binding.imgMypageFollowRound);
            }
            // The badge shows only for grade "1".
            holder.binding.imageViewProfileBadge.setVisibility("1".equals(hashMap.get("grade").toString()) ? View.VISIBLE : View.GONE);
            holder.binding.txtMypageFollowName.setText(hashMap.get("name").toString());

            // 로그인하지 않았거나 나 자신이면 팔로우 버튼을 숨긴다
            if (mySeq.equals("") || mySeq.equals(seq)) {
                holder.binding.btnMypageFollow.setVisibility(View.GONE);
            } else {
                holder.binding.btnMypageFollow.setVisibility(View.VISIBLE);
                // A follow_yn of "Y" selects the button and gives it the following label; any
                // other value shows the follow label.
                boolean isFollow = "Y".equals(hashMap.get("follow_yn").toString());
                holder.binding.btnMypageFollow.setSelected(isFollow);
                holder.binding.btnMypageFollow.setText(isFollow ? "팔로잉" : "팔로우");
            }
            // The listener is set even on a hidden button. The row map itself, not a position, is
            // handed to the task, so the answer updates the right row even if the list changes
            // meanwhile.
            holder.binding.btnMypageFollow.setOnClickListener(v -> new FollowAsyncTask(hashMap).execute(seq));

            holder.binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(context, PeopleProfileActivity.class);
                // Opening one's own row adds "user" = "me" for PeopleProfileActivity.
                if (mySeq.equals(seq)) {
                    intent.putExtra("user", "me");
                }
                intent.putExtra("name", hashMap.get("name").toString());
                intent.putExtra("f_user_seq", seq);
                context.startActivity(intent);
            });
        }

        public void setLoading(boolean bool) {
            this.isLoading = bool;
        }

        public void setLast(boolean bool) {
            this.isLast = bool;
        }

        public boolean isLast() {
            return isLast;
        }

        public boolean isLoading() {
            return isLoading;
        }

        /**
         * Notifies the whole list because rows are replaced in bulk; addAll does the same for
         * appended pages.
         */
        public void clear() {
            this.dataSet.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<HashMap> list) {
            this.dataSet.addAll(list);
            notifyDataSetChanged();
        }

        public ArrayList<HashMap> getDataSet() {
            return this.dataSet;
        }

        public HashMap getItem(int position) {
            return this.dataSet.get(position);
        }

        @Override
        public int getItemCount() {
            return this.dataSet.size();
        }

        /**
         * Follows or unfollows the row's member and shows the state the server answers.
         */
        private class FollowAsyncTask extends AsyncTask<String, String, String> {
            private final HashMap row;
            private String followYn;

            FollowAsyncTask(HashMap row) {
                this.row = row;
            }

            @Override
            protected String doInBackground(String... params) {
                // Only the member seq and the signed-in token are sent, and the resulting state
                // comes back as follow_yn; execute() runs the task on AsyncTask's default serial
                // executor.
                String result = JSONParser.registerFollow("https://www.galrenix.net/api/v1/users/", params[0],
                        CustomPreference.getInstance().userToken());
                if (!result.equals("")) {
                    String[] data = result.split("@!", -1);
                    if (data[0].equals("200")) {
                        try {
                            followYn = new JSONObject(data[1]).getString("follow_yn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return data[0];
                }
                return "servernotresponse";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Only a 200 answer changes the row: storing follow_yn in the shared map and
                // notifying makes onBindViewHolder redraw the button. Other answers leave the
                // button as it was and show no message.
                if (result.equals("200")) {
                    row.put("follow_yn", followYn);
                    notifyDataSetChanged();
                }
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Binding of row_mypage_follow, kept so onBindViewHolder reaches the row's views
             * without lookups.
             */
            final RowMypageFollowBinding binding;

            ViewHolder(RowMypageFollowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
