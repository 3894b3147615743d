/*
 * Lists members page by page and filters them by the typed name. Rows, parsing and the paging
 * flags come from MypageFollowFragment's follow adapter. Each page is fetched by PeopleAsyncTask.
 * A fresh list, on start or on search, is requested with the fixed cursor "10000000000", and
 * scrolling to the last row fetches the next page with that row's user_seq as the cursor. Every
 * task reads the current term from the search field, and peopleAsyncTask holds the latest task so
 * a new search can cancel it.
 */
package net.galrenix.www;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.fragments.MypageFollowFragment;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members directory (More tab → 사람들), newest member first, searchable by name. A row opens
 * the member's page; its button follows the member.
 */
public class MorePeopleActivity extends BaseActivity {

    private EditText etSearch;
    private RecyclerView peopleListView;
    private ProgressBar morePeopleProgressbar;
    private TextView emptyTxt;
    private MypageFollowFragment.FollowAdapter peopleAdapter;
    /**
     * The most recently started task, fresh or load-more. searchPeople cancels it if it is still
     * running.
     */
    private PeopleAsyncTask peopleAsyncTask;
    /**
     * The search term read by each task. Empty means no filter and is sent as null.
     */
    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_people);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_more_people);
        toolbar.setTitle("사람들");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        etSearch = (EditText) findViewById(R.id.et_more_people_search);
        // The keyboard's search action runs the same search as the icon; other actions return
        // false and fall through to default handling.
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPeople();
                return true;
            }
            return false;
        });
        ImageView imgSearch = (ImageView) findViewById(R.id.img_more_people_search);
        imgSearch.setOnClickListener(v -> searchPeople());

        morePeopleProgressbar = (ProgressBar) findViewById(R.id.morePeopleProgressbar);
        emptyTxt = (TextView) findViewById(R.id.txt_more_people_empty);

        peopleListView = (RecyclerView) findViewById(R.id.listview_more_people);
        peopleListView.setLayoutManager(new LinearLayoutManager(this));
        peopleListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        peopleAdapter = new MypageFollowFragment.FollowAdapter(this, Glide.with(this));
        peopleListView.setAdapter(peopleAdapter);
        peopleListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No request is made while one is in flight or after an empty page has marked the
                // end, which keeps repeated scroll events from starting duplicate loads.
                if (peopleAdapter.isLast() || peopleAdapter.isLoading()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) peopleListView.getLayoutManager();
                // This is true when the last row is on screen. For example, with 20 rows and 5
                // visible from position 15, 5 + 15 = 20 reaches the item count and the next page
                // is requested.
                if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    int size = peopleAdapter.getDataSet().size();
                    peopleAsyncTask = new PeopleAsyncTask(true);
                    // The last loaded row's user_seq is the cursor for the next page.
                    peopleAsyncTask.execute(peopleAdapter.getItem(size - 1).get("user_seq").toString());
                }
            }
        });

        peopleAsyncTask = new PeopleAsyncTask(false);
        // The first page uses the same fixed cursor as a new search.
        peopleAsyncTask.execute("10000000000");
    }

    private void searchPeople() {
        search = etSearch.getText().toString().trim();
        // A running task is cancelled so its rows can't land in the new list, and AsyncTask then
        // skips its onPostExecute. The field also holds load-more tasks, so those are cancelled
        // too.
        if (peopleAsyncTask != null && peopleAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            peopleAsyncTask.cancel(true);
        }
        peopleAsyncTask = new PeopleAsyncTask(false);
        peopleAsyncTask.execute("10000000000");
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class PeopleAsyncTask extends AsyncTask<String, String, String> {
        private ArrayList<HashMap> returnList = new ArrayList<>();
        private String message;
        private String description;
        private boolean isLoadMore;

        /**
         * With isLoadMore true the page is appended; with false it replaces the list.
         */
        PeopleAsyncTask(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            peopleAdapter.setLoading(true);
            morePeopleProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = JSONParser.getPeopleList("https://www.galrenix.net/api/v1/users", search.equals("") ? null : search,
                    params[0], CustomPreference.getInstance().userToken());

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject root = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        returnList = MypageFollowFragment.FollowAdapter.parse(root);
                    } else {
                        message = root.getString("message");
                        description = root.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that isn't valid JSON is treated like no reply and gets the network
                    // failure dialog.
                    return "servernotresponse";
                }
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            peopleAdapter.setLoading(false);
            morePeopleProgressbar.setVisibility(View.GONE);

            if (result.equals("200")) {
                // A fresh list clears the old rows and the end flag. The empty message shows only
                // when this first page has no rows.
                if (!isLoadMore) {
                    peopleAdapter.setLast(false);
                    peopleAdapter.clear();
                    emptyTxt.setVisibility(returnList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (returnList.size() > 0) {
                    peopleAdapter.addAll(returnList);
                } else {
                    // An empty page marks the end, so the scroll listener stops requesting more.
                    peopleAdapter.setLast(true);
                }
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(message, description);
            }
        }
    }
}
