/*
 * Loads one member's comments from the server page by page, using JSONParser inside an AsyncTask.
 * It shows them in a RecyclerView together with a total count and an empty view. refresh loads the
 * first page and replaces the list, and scrolling to the end appends the next page. The adapter's
 * loading and last flags, set by the task, stop the scroll listener from starting overlapping or
 * pointless requests. Each row opens the observation's detail screen.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.databinding.RowMypageCommentBinding;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comment tab of a member page: the member's comments on observations, newest first. Pages
 * are asked with the observation_comment_seq of the last loaded row.
 */
public class MypageCommentFragment extends BaseFragment {
    /**
     * The member whose comments are listed: the "user_seq" argument, or the logged-in user when
     * the fragment has no arguments.
     */
    private String userSeq = "";
    private CommentAdapter mypageCommentAdapter;
    private RecyclerView commentListView;
    private TextView totalTxt;
    private ProgressBar mypageCommentProgressbar;
    private LinearLayout emptyLayout;
    /**
     * Holds only the latest task; refresh and onDestroy cancel it while it runs, and the scroll
     * listener replaces it.
     */
    private MypageCommentAsyncTask mypageCommentAsyncTask;

    public MypageCommentFragment() {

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
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a result that
        // arrives late never touches the views of a destroyed fragment; cancel(true) also
        // interrupts the background thread.
        if (mypageCommentAsyncTask != null && mypageCommentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageCommentAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_mypage_comment, container, false);

        totalTxt = (TextView) v.findViewById(R.id.txt_mypage_comment_total);
        mypageCommentProgressbar = (ProgressBar) v.findViewById(R.id.mypageCommentProgressbar);
        emptyLayout = (LinearLayout) v.findViewById(R.id.layout_mypage_comment_empty);

        commentListView = (RecyclerView) v.findViewById(R.id.listview_mypage_comment);
        commentListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Glide.with(this) ties the image loads to the fragment's lifecycle.
        mypageCommentAdapter = new CommentAdapter(getActivity(), Glide.with(this));
        commentListView.setAdapter(mypageCommentAdapter);
        commentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging stops once an empty page has come back, and also while a request is
                // running, so a burst of scroll events starts at most one load.
                if (mypageCommentAdapter.isLast() || mypageCommentAdapter.isLoading()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) commentListView.getLayoutManager();
                // The last row is on screen when the visible child count plus the first visible
                // position reaches the item count; for example, 10 items with the first visible at
                // 4 and 6 children gives 10, so the next page is loaded.
                if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    int size = mypageCommentAdapter.getDataSet().size();
                    // The last loaded row's seq is the cursor for the next page.
                    String from = mypageCommentAdapter.getItem(size - 1).get("observation_comment_seq").toString();
                    mypageCommentAsyncTask = new MypageCommentAsyncTask(true);
                    mypageCommentAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, from);
                }
            }
        });

        refresh();
        return v;
    }

    /**
     * Reloads the first page.
     */
    public void refresh() {
        // Before onCreateView there is no adapter and there are no views, so an early refresh does
        // nothing; onCreateView calls refresh itself.
        if (mypageCommentAdapter == null) {
            return;
        }
        // A running task is cancelled so its older result cannot be applied on top of the new
        // first page.
        if (mypageCommentAsyncTask != null && mypageCommentAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageCommentAsyncTask.cancel(true);
        }
        mypageCommentAsyncTask = new MypageCommentAsyncTask(false);
        // The first page is requested with this fixed value in place of a row's seq.
        mypageCommentAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "10000000000");
    }

    private class MypageCommentAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Each task gets a fresh list, so a load-more result holds only the rows of the new page.
         */
        private ArrayList<HashMap> returnList = new ArrayList<>();
        private String totalCount = "0";
        private String description;
        private boolean isLoadMore;

        MypageCommentAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            description = null;
            // The flag is set on the UI thread before the background work starts, so the scroll
            // listener sees it at once.
            mypageCommentAdapter.setLoading(true);
            mypageCommentProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A task cancelled before its thread ran skips the request.
            if (isCancelled()) {
                return null;
            }
            // The result is a status code and a JSON body joined by "@!"; an empty result is
            // treated as no response from the server.
            String result = JSONParser.getMypageComment("https://www.galrenix.net/api/v1/users/", userSeq, params[0]);

            if (!result.equals("")) {
                // The -1 limit keeps trailing empty parts, so a result with nothing after the
                // separator still splits into two entries.
                String[] data = result.split("@!", -1);
                try {
                    JSONObject root = new JSONObject(data[1]);
                    // Only status "200" carries rows; any other status carries a description to
                    // show.
                    if (data[0].equals("200")) {
                        // getString throws for a missing key and jumps to the catch, which keeps
                        // the rows read before that point and leaves totalCount at "0".
                        for (int i = 0; i < root.getJSONArray("result").length(); i++) {
                            JSONObject row = root.getJSONArray("result").getJSONObject(i);
                            HashMap map = new HashMap();
                            map.put("observation_comment_seq", row.getString("observation_comment_seq"));
                            map.put("observation_seq", row.getString("observation_seq"));
                            map.put("observation_name", row.getString("observation_name"));
                            map.put("content", row.getString("content"));
                            map.put("status", row.getString("status"));
                            map.put("reg_date", row.getString("reg_date"));
                            map.put("comment_count", row.getString("comment_count"));
                            map.put("crop_photo_url", row.getString("crop_photo_url"));
                            map.put("sound_yn", row.getString("sound_yn"));
                            map.put("video_url", row.getString("video_url"));
                            map.put("order_code", row.getString("order_code"));
                            returnList.add(map);
                        }
                        // total_count is taken from the first element of the total array and shown
                        // as text, without being parsed.
                        totalCount = root.getJSONArray("total").getJSONObject(0).getString("total_count");
                    } else {
                        description = root.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The status is returned even when parsing failed, so onPostExecute still branches
                // on it.
                return data[0];
            }
            // This marker for an empty reply leads to the network-failure dialog.
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Cleared before anything else, so paging can resume whatever the outcome.
            mypageCommentAdapter.setLoading(false);
            mypageCommentProgressbar.setVisibility(View.GONE);

            if (status.equals("200")) {
                totalTxt.setText(totalCount);
                // A first-page load resets the last flag and replaces the rows, while a load-more
                // only appends; the empty view follows the first page alone.
                if (!isLoadMore) {
                    mypageCommentAdapter.setLast(false);
                    mypageCommentAdapter.clear();
                    emptyLayout.setVisibility(returnList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                // An empty page marks the list as finished; for example, a load-more that returns
                // 0 rows sets last, adds nothing, and the scroll listener stops asking.
                if (returnList.size() > 0) {
                    mypageCommentAdapter.addAll(returnList);
                } else {
                    mypageCommentAdapter.setLast(true);
                }
            } else if (status.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else if (description != null && !description.contains("요청하신 페이지")) {
                showDialog(description);
            }
        }
    }

    /**
     * Rows of the member's comments (row_mypage_comment); a row opens the observation.
     */
    private static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
        /**
         * Each row is a map of the string fields parsed in doInBackground.
         */
        private final ArrayList<HashMap> dataSet = new ArrayList<>();
        private final Context context;
        private final RequestManager glide;
        /**
         * isLast means an empty page has come back; isLoading runs from onPreExecute to
         * onPostExecute.
         */
        private boolean isLast;
        private boolean isLoading;

        CommentAdapter(Context context, RequestManager glide) {
            this.context = context;
            this.glide = glide;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(RowMypageCommentBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final HashMap hashMap = dataSet.get(position);

            // 사진이 없으면 소리 또는 분류 아이콘을 보여준다
            if (GalrenixTextUtil.isEmpty(hashMap.get("crop_photo_url"))) {
                holder.binding.emptyImageView.setVisibility(View.VISIBLE);
                // Clears the photo a recycled row may still show, since this row has none.
                holder.binding.squareMypageComment.setImageResource(0);
                if ("Y".equals(hashMap.get("sound_yn").toString())) {
                    holder.binding.emptyImageView.setImageResource(R.drawable.icon_wave_circle);
                } else {
                    // With neither a photo nor a sound, the icon for the observation's order is
                    // loaded, chosen by order_code.
                    glide.load("https://www.nature-app.example/images2/icons/icon_species_w_" + hashMap.get("order_code").toString() + ".png")
                            .fitCenter().into(holder.binding.emptyImageView);
                }
            } else {
                // With a photo, the overlay shows a play icon for a video before a wave icon for a
                // sound; rows with neither hide the overlay, which a recycled row may have left
                // visible.
                if (!GalrenixTextUtil.isEmpty(hashMap.get("video_url"))) {
                    holder.binding.emptyImageView.setVisibility(View.VISIBLE);
                    holder.binding.emptyImageView.setImageResource(R.drawable.ic_play_circle);
                } else if ("Y".equals(hashMap.get("sound_yn").toString())) {
                    holder.binding.emptyImageView.setVisibility(View.VISIBLE);
                    holder.binding.emptyImageView.setImageResource(R.drawable.icon_wave_circle);
                } else {
                    holder.binding.emptyImageView.setVisibility(View.GONE);
                }
                // If the photo fails to load, the gray placeholder is shown instead.
                glide.load(hashMap.get("crop_photo_url").toString()).fitCenter().error(R.drawable.galrenix_gray)
                        .into(holder.binding.squareMypageComment);
            }

            if (GalrenixTextUtil.isEmpty(hashMap.get("observation_name"))) {
                // A row with no observation name gets a fixed prompt text.
                holder.binding.txtMypageCommentTitle.setText("이름을 알려주세요");
            } else {
                holder.binding.txtMypageCommentTitle.setText(hashMap.get("observation_name").toString());
            }
            holder.binding.txtMypageCommentContent.setText(hashMap.get("content").toString());
            // An empty date sets the text to null so a recycled row's date does not remain.
            holder.binding.txtMypageCommentTime.setText(GalrenixTextUtil.isEmpty(hashMap.get("reg_date")) ? null : hashMap.get("reg_date").toString());

            // 관찰의 댓글 수: 내 댓글 외 나머지
            int commentCount = GalrenixTextUtil.isEmpty(hashMap.get("comment_count")) ? 0 : Integer.parseInt(hashMap.get("comment_count").toString());
            // The count is shown only above one, as the comments besides this one: comment_count 3
            // shows 2, and 0 or 1 hides it. comment_count must be an integer string, or parseInt
            // throws.
            if (commentCount > 1) {
                holder.binding.txtMypageCommentCount.setVisibility(View.VISIBLE);
                holder.binding.txtMypageCommentCount.setText("외 " + (commentCount - 1) + "개");
            } else {
                holder.binding.txtMypageCommentCount.setVisibility(View.GONE);
            }

            // The detail screen receives the observation seq, a one-entry seq_list holding that
            // same seq, and the fromToClickCommentOrRecommend flag.
            holder.binding.getRoot().setOnClickListener(v -> {
                ArrayList seq_list = new ArrayList();
                seq_list.add(hashMap.get("observation_seq").toString());

                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", hashMap.get("observation_seq").toString());
                intent.putExtra("seq_list", seq_list);
                intent.putExtra("fromToClickCommentOrRecommend", true);
                context.startActivity(intent);
            });
        }

        void setLoading(boolean bool) {
            this.isLoading = bool;
        }

        void setLast(boolean bool) {
            this.isLast = bool;
        }

        boolean isLast() {
            return isLast;
        }

        boolean isLoading() {
            return isLoading;
        }

        void clear() {
            this.dataSet.clear();
            // notifyDataSetChanged redraws every row, so clear followed by addAll on refresh shows
            // only the new page.
            notifyDataSetChanged();
        }

        void addAll(List<HashMap> list) {
            this.dataSet.addAll(list);
            notifyDataSetChanged();
        }

        ArrayList<HashMap> getDataSet() {
            // Returns the live list, not a copy; the scroll listener reads its size.
            return this.dataSet;
        }

        HashMap getItem(int position) {
            return this.dataSet.get(position);
        }

        @Override
        public int getItemCount() {
            return this.dataSet.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final RowMypageCommentBinding binding;

            ViewHolder(RowMypageCommentBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
