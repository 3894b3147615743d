/*
 * Shows a four-column grid of selectable entries fetched from the server, tracks which ones the
 * user picks, and reports them to the host activity. onAttach takes the activity as the
 * OnOrdersDataSetListener, onCreate loads the stored flags for the searchFlag argument from
 * SearchPrefHelper, and onCreateView starts an AsyncTask that loads the rows and builds the
 * adapter. Three structures are kept in step by position: returnList rows carry a "click" value,
 * clickList holds "t"/"f" flags, and orderArray holds selected codes. Position 0 acts as the "all"
 * entry. The search button turns flags into codes, stores the flags and notifies the listener.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.adapter.ObservationSearchOrdersAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionSearchOrdersFragment extends BaseFragment {

    private static final String TAG = "FieldApp";
    private RecyclerView searchOrdersGridView;
    private Button searchBtn;
    private ProgressBar searchOrdersProgressbar;
    private ObservationSearchOrdersAdapter observationSearchOrdersAdapter;
    private SearchOrdersImgAsyncTask searchOrdersImgAsyncTask;
    private JSONParser jsonParser;
    /**
     * Set only when the activity implements the interface. onCreate, setReset and both click
     * handlers call it without a null check, so the host must implement it.
     */
    private OnOrdersDataSetListener onOrdersDataSetListener;
    /**
     * Rows parsed from the server, each a map with code, name, image_url and click. doInBackground
     * rebuilds the list on each load, and item clicks replace single rows with new maps.
     */
    private ArrayList<HashMap> returnList;
    /**
     * A copy of returnList taken at each item click. It still holds the row maps from before the
     * click, because the edits put new maps into returnList instead of changing the old ones.
     */
    private ArrayList<HashMap> tempList;
    private String searchKey = "";
    /**
     * Codes handed to the listener. Item clicks add and remove codes, position 0 clears the list,
     * and the search click appends codes for the "t" flags.
     */
    private ArrayList<String> orderArray;

    private String searchFlag = "";
    /**
     * Per-position "t"/"f" flags with the same indexes as returnList, read from and written to
     * SearchPrefHelper under searchFlag.
     */
    private ArrayList<String> clickList;
    /**
     * Set by setReset and consumed by the next search click, which then stores the search as not
     * activated; that click clears it again.
     */
    private boolean isReset = false;


    /**
     * Replaces clickList with the flags stored for searchFlag and pushes them, with the current
     * orderArray, to the listener. Because isReset is now true, the next search click stores the
     * search as inactive even when codes were found.
     */
    public void setReset(){
        isReset = true;
        clickList = SearchPrefHelper.getOrder(searchFlag);

        onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
    }

    public interface OnOrdersDataSetListener {
        /**
         * Receives the current codes and flags after every change. On a search click,
         * onOrdersSearchSet is called right after it, so the host already has the data when told
         * to search.
         */
        void onOrdersDataSet(ArrayList orderArray, ArrayList<String> clickArray);
        void onOrdersSearchSet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the activity does not implement the interface, the listener field stays null.
        if(getActivity() != null){
            if(getActivity() instanceof OnOrdersDataSetListener){
                onOrdersDataSetListener = (OnOrdersDataSetListener) getActivity();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to the activity.
        onOrdersDataSetListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchOrdersImgAsyncTask != null) {
            // The loader is cancelled only while it is RUNNING. cancel(true) may interrupt
            // doInBackground, and after cancellation onPostExecute is skipped, so destroyed views
            // are not touched.
            if (searchOrdersImgAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
                searchOrdersImgAsyncTask.cancel(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonParser = new JSONParser();

        // An existing list is kept when onCreate runs again on the same instance.
        if (orderArray == null)
            orderArray = new ArrayList<>();

        // The searchFlag argument is required; it keys every SearchPrefHelper read and write in
        // this fragment.
        searchFlag = getArguments().getString("searchFlag");

        clickList = new ArrayList<>();
        // These stored flags are later matched by position against the server rows in
        // doInBackground.
        clickList = SearchPrefHelper.getOrder(searchFlag);

        // The initial state is sent before any view exists, which needs the listener already set
        // by onAttach.
        onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View orderingRootView = inflater.inflate(R.layout.tab_search_orders, container, false);

        /*order variable set*/
        searchOrdersGridView = (RecyclerView) orderingRootView.findViewById(R.id.grid_search_orders);
        searchOrdersGridView.setHasFixedSize(true);

        int spanCount = 4; // 4 columns
        int spacing = CommonUtil.dpToPixel(getContext(), 23);
        int spacing_top = CommonUtil.dpToPixel(getContext(), 19);
        // With includeEdge set, the horizontal 23dp is split across the four columns, and 19dp
        // goes above the first row and below every item.
        searchOrdersGridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, spacing_top));

        // Uses the same spanCount as the decoration, whose column math assumes four columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        searchOrdersGridView.setLayoutManager(layoutManager);

        searchBtn = (Button) orderingRootView.findViewById(R.id.btn_search_orders_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns flags into codes. A "t" at index 0 adds an empty string; any other "t"
                // adds that row's code unless it is already present. For example, flags f,t,f,t
                // over codes A,B,C,D append B and D. returnList must cover every index flagged
                // "t", so this only works after the loader has filled it.
                for (int i = 0; i < clickList.size(); i++) {
                    if (clickList.get(i).equalsIgnoreCase("t")) {
                        if (i == 0) { //전체클릭시..
                            orderArray.add("");
                        } else {
                            if (!(orderArray.contains(returnList.get(i).get("code").toString())))
                                orderArray.add(returnList.get(i).get("code").toString());
                        }
                    }
                }

                // When no code was collected, an empty string stands in as the only entry and the
                // search is stored as inactive. Otherwise it is stored as active unless setReset
                // came just before this click.
                if(orderArray.size() == 0) {
                    orderArray.add("");
                    SearchPrefHelper.setSearchActivated(searchFlag, false);
                }
                else{
                    SearchPrefHelper.setSearchActivated(searchFlag, !isReset);
                }
                isReset = false;

                // The flags are stored before the listener runs, so setReset or a later onCreate
                // reads this selection back.
                SearchPrefHelper.setOrder(searchFlag, clickList);

                onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
                onOrdersDataSetListener.onOrdersSearchSet();

            }
        });

        searchOrdersProgressbar = (ProgressBar) orderingRootView.findViewById(R.id.searchOrdersProgressbar);

        searchOrdersImgAsyncTask = new SearchOrdersImgAsyncTask();
        searchOrdersImgAsyncTask.execute();

        return orderingRootView;
    }

    public void proceedSearch(){
        // Runs the search button's handler directly, so it needs onCreateView to have set
        // searchBtn.
        searchBtn.performClick();
    }

    /**
     * Loads the rows off the main thread and builds the adapter on it. The String result is the
     * server status code, or "servernotresponse" when nothing came back.
     */
    private class SearchOrdersImgAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled from the error body when the status is not 200. onPostExecute shows description,
         * and a string resource when it is null.
         */
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String returnVal) {
            super.onPostExecute(returnVal);

            // onPostExecute already runs on the main thread, so runOnUiThread runs the block at
            // once. If the activity is gone, the result is dropped and the progress bar is left as
            // it is.
            if (returnVal.equals("200")) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty returnList, including a parse that failed before its first row,
                        // only hides the progress bar and sets no adapter.
                        if (returnList.size() > 0) {
                            // Pads the flags with "f" so every row has one and
                            // clickList.set(position, …) in the click handler stays in range. For
                            // example, 3 stored flags and 10 rows gain 7 "f" entries.
                            while (clickList.size() < returnList.size())
                                clickList.add("f");

                            observationSearchOrdersAdapter = new ObservationSearchOrdersAdapter("o", returnList, R.layout.row_search_orders, getContext(), new ObservationSearchOrdersAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(HashMap image, View view, int position) {

                                    // The image's selected state decides whether this click
                                    // selects or deselects the row.
                                    SquareImageView photo = (SquareImageView) view.findViewById(R.id.img_search_orders_round);
                                    tempList = new ArrayList<HashMap>();
                                    for (HashMap map : returnList) {
                                        tempList.add(map);
                                    }

                                    if(!photo.isSelected()){
                                        photo.setSelected(true);

                                        // Selecting position 0 clears orderArray and rebuilds
                                        // every row: row 0 is marked "t" and all others "f", with
                                        // the flags matching. With 4 rows, the clicks become
                                        // t,f,f,f and orderArray is left empty.
                                        if (position == 0) { //전체 선택시
                                            orderArray.clear();
                                            /* 전체클릭시 */
                                            HashMap tempAll = new HashMap();
                                            tempAll.put("code", tempList.get(position).get("code").toString());
                                            tempAll.put("name", tempList.get(position).get("name").toString());
                                            tempAll.put("image_url", tempList.get(position).get("image_url").toString());
                                            tempAll.put("click", "t");

                                            // clickList.size() > 0 means selections are tracked.
                                            // When it is empty, only the row's "click" value
                                            // changes.
                                            if (clickList.size() > 0)
                                                clickList.set(0, "t");

                                            returnList.set(position, tempAll);

                                            for (int i = 1; i < tempList.size(); i++) {
                                                tempAll = new HashMap();
                                                tempAll.put("code", tempList.get(i).get("code").toString());
                                                tempAll.put("name", tempList.get(i).get("name").toString());
                                                tempAll.put("image_url", tempList.get(i).get("image_url").toString());
                                                tempAll.put("click", "f");

                                                if (clickList.size() > 0)
                                                    clickList.set(i, "f");

                                                returnList.set(i, tempAll);
                                            }

                                        } else {
                                            // Selecting any other row unmarks row 0 and marks this
                                            // row while leaving the other rows unchanged, so
                                            // several non-zero rows can be selected together.
                                            HashMap tempAll = new HashMap();
                                            tempAll.put("code", returnList.get(0).get("code").toString());
                                            tempAll.put("name", returnList.get(0).get("name").toString());
                                            tempAll.put("image_url", returnList.get(0).get("image_url").toString());
                                            tempAll.put("click", "f");

                                            if (clickList.size() > 0)
                                                clickList.set(0, "f");

                                            returnList.set(0, tempAll);

                                            tempAll = new HashMap();
                                            tempAll.put("code", returnList.get(position).get("code").toString());
                                            tempAll.put("name", returnList.get(position).get("name").toString());
                                            tempAll.put("image_url", returnList.get(position).get("image_url").toString());
                                            tempAll.put("click", "t");

                                            if (clickList.size() > 0)
                                                clickList.set(position, "t");

                                            returnList.set(position, tempAll);
                                        }

                                        //전체가 아닌경우,,
                                        if (position != 0) {
                                            // Only non-zero rows add a code here. After position
                                            // 0, orderArray stays empty until the search click
                                            // adds the empty code for the "t" at index 0.
                                            searchKey = image.get("code").toString();

                                            orderArray.add(searchKey);
                                        }
                                    }else{
                                        // Deselection marks the row "f" and removes one copy of
                                        // its code from orderArray, if present.
                                        photo.setSelected(false);

                                        if (clickList.size() > 0)
                                            clickList.set(position, "f");

                                        HashMap tempAll = new HashMap();
                                        tempAll.put("code", returnList.get(position).get("code").toString());
                                        tempAll.put("name", returnList.get(position).get("name").toString());
                                        tempAll.put("image_url", returnList.get(position).get("image_url").toString());
                                        tempAll.put("click", "f");

                                        returnList.set(position, tempAll);

                                        searchKey = "";

                                        int i = orderArray.indexOf(image.get("code").toString());

                                        if (i != -1) {
                                            orderArray.remove(i);
                                        }

                                        // Counts the "t" flags that remain. When none remain, row
                                        // 0 is marked selected again, so deselecting the last row,
                                        // or row 0 itself, falls back to "all".
                                        int cnt = 0;
                                        for (int j = 0; j < clickList.size(); j++) {
                                            if (clickList.get(j).equals("t")) {
                                                cnt++;
                                            }
                                        }

                                        if (cnt == 0) {
                                            /* 전체클릭시 */
                                            HashMap tempAll2 = new HashMap();
                                            tempAll2.put("code", tempList.get(0).get("code").toString());
                                            tempAll2.put("name", tempList.get(0).get("name").toString());
                                            tempAll2.put("image_url", tempList.get(0).get("image_url").toString());
                                            tempAll2.put("click", "t");

                                            if (clickList.size() > 0)
                                                clickList.set(0, "t");

                                            returnList.set(0, tempAll2);
                                        }
                                    }

                                    if (position == 0) {
                                        searchKey = "";
                                    }

                                    // Every click redraws the grid from returnList and sends the
                                    // updated codes and flags to the listener.
                                    observationSearchOrdersAdapter.notifyDataSetChanged();
                                    onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
                                }
                            });

                            // Must come before setAdapter, because RecyclerView rejects a
                            // stable-id change once the adapter has registered observers.
                            observationSearchOrdersAdapter.setHasStableIds(true);
                            searchOrdersGridView.setAdapter(observationSearchOrdersAdapter);
                            searchOrdersProgressbar.setVisibility(View.GONE);
                        } else {
                            searchOrdersProgressbar.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (returnVal.equals("servernotresponse")) {
                // This is the case where doInBackground got an empty result from the fetch.
                showDialogNetworkFail();
                searchOrdersProgressbar.setVisibility(View.GONE);
            } else {
                // Any other status shows the server's description, or the fallback string when the
                // error body lacked one.
                showDialog(description != null ? description : getString(R.string.server_not_response));
                searchOrdersProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // A new list on each run, so rows from an earlier load are discarded.
            returnList = new ArrayList<>();

            //로딩바
            Activity activity = getActivity();

            if(activity != null) {
                // The progress bar is shown through the UI thread because views cannot be touched
                // from this worker thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        searchOrdersProgressbar.setVisibility(View.VISIBLE);
                    }
                });
            }

            String result = JSONParser.getCommonOrders("https://www.app-host.example/api/v1/observations/common/orders");
            if (!result.equals("")) {
                // The result is read as a status and a body joined by "@!". The limit -1 keeps a
                // trailing empty body, so "200@!" still gives two parts and resultData[1] is "".
                String[] resultData = result.split("@!", -1);
                String returnCode = resultData[0];
                String returnData = resultData[1];

                if (returnCode.equals("200")) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(returnData);
                        // Rows keep the server's order. A missing key throws JSONException, which
                        // stops parsing and keeps the rows read so far, while the status "200" is
                        // still returned.
                        for (int i = 0, cnt = jsonArray.length(); i < cnt; i++) {
                            HashMap map = new HashMap<>();
                            map.put("code", jsonArray.getJSONObject(i).getString("code"));
                            map.put("name", jsonArray.getJSONObject(i).getString("name"));
                            map.put("image_url", jsonArray.getJSONObject(i).getString("image_url"));

                            // The stored selections are read position by position against the
                            // server array. Positions beyond the stored list start unselected.
                            if (clickList.size() > i) {
                                if (clickList.get(i).toString().equalsIgnoreCase("t"))
                                    map.put("click", "t");
                                else
                                    map.put("click", "f");
                            } else {
                                map.put("click", "f");
                            }

                            returnList.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject jsonObj;
                    try {
                        // A non-200 body is read as an error object. If description is missing, it
                        // stays null and onPostExecute shows the fallback string.
                        jsonObj = new JSONObject(returnData);
                        message = jsonObj.getString("message");
                        description = jsonObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return returnCode;
            }
            return "servernotresponse";
        }
    }

    /**
     * Sets item spacing from each item's column, which is derived from its adapter position. The
     * constructor always sets includeEdge to true.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;
        private final int spacing_top;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, int spacing_top) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = true;
            this.spacing_top = spacing_top;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Each column's left and right parts add up to spacing at every gap. With spacing
                // 92 and four columns, the left/right pairs are 92/23, 69/46, 46/69 and 23/92, so
                // each inner gap is 23+69=92 and so on. Integer division truncates when spacing is
                // not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only positions below spanCount, the first row, get top space. Every item gets
                // spacing_top below it, so rows are separated by spacing_top once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing_top;
                }
                outRect.bottom = spacing_top; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing_top; // item top
                }
            }
        }
    }
}
