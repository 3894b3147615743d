/*
 * Loads a list of orders (code, name, image URL) from the server on a background task, marks each
 * one as selected from the "t"/"f" flags saved in SearchPrefHelper under the fragment's
 * searchFlag, and shows them in a four-column grid. Tapping a cell toggles its selection, keeping
 * three shared lists in step: returnList (the rows and their "click" value), clickList (the saved
 * flags by position) and orderArray (the chosen codes). Position 0 is exclusive: choosing it
 * clears every other choice, and clearing the last choice selects it again. The search button
 * turns the flags into codes, saves them and reports to the host activity through
 * OnOrdersDataSetListener. The host must implement that interface and pass a "searchFlag"
 * argument, because onCreate uses both.
 */
package net.galrenix.www.fragments;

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

public class ObservationSearchOrdersFragment extends BaseFragment {

    private static final String TAG = "Galrenix";

    private ProgressBar searchOrdersProgressbar;
    private JSONParser jsonParser;
    private RecyclerView searchOrdersGridView;

    private SearchOrdersImgAsyncTask searchOrdersImgAsyncTask;
    /**
     * Rows shown in the grid, each a HashMap with keys code, name, image_url and click ("t" or
     * "f"); indexes line up with clickList, and the list is replaced wholesale in doInBackground.
     */
    private ArrayList<HashMap> returnList = new ArrayList<>();
    private ObservationSearchOrdersAdapter observationSearchOrdersAdapter;
    /**
     * Set in onAttach only when the host activity implements the interface, and cleared in
     * onDetach; onCreate, the click handlers and setReset call it without a null check.
     */
    private OnOrdersDataSetListener onOrdersDataSetListener;
    /**
     * Codes handed to the listener as the current choice; the search button adds "" for position
     * 0, so "" marks that entry. Created only when null, so an instance keeps its codes across
     * onCreate calls.
     */
    private ArrayList<String> orderArray;
    /**
     * Per-position "t"/"f" flags read from SearchPrefHelper for searchFlag and written back when a
     * search runs.
     */
    private ArrayList<String> clickList;
    private Button searchBtn;

    /**
     * Code of the last non-first order selected, reset to "" when a cell is deselected or position
     * 0 is tapped.
     */
    private String searchKey = "";
    private String searchFlag = "";
    /**
     * Per-click copy of returnList's row references. Rows are replaced with new maps rather than
     * edited, so tempList still holds the values from before the click.
     */
    private ArrayList<HashMap> tempList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            if (getActivity() instanceof OnOrdersDataSetListener) {
                onOrdersDataSetListener = (OnOrdersDataSetListener) getActivity();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onOrdersDataSetListener = null;
    }

    /**
     * Both callbacks receive the fragment's own orderArray and clickList objects.
     * onOrdersSearchSet follows onOrdersDataSet when a search is run.
     */
    public interface OnOrdersDataSetListener {
        void onOrdersDataSet(ArrayList orderMap, ArrayList<String> clickList);

        void onOrdersSearchSet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonParser = new JSONParser();
        if (orderArray == null) {
            orderArray = new ArrayList<>();
        }
        searchFlag = getArguments().getString("searchFlag");
        clickList = new ArrayList<>();
        clickList = SearchPrefHelper.getOrder(searchFlag);
        onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_search_orders, container, false);
        searchOrdersGridView = (RecyclerView) v.findViewById(R.id.grid_search_orders);
        searchOrdersGridView.setHasFixedSize(true);

        // Spacing values are converted from dp so the gaps keep the same physical size on every
        // screen density.
        final int spacing = CommonUtil.dpToPixel(getContext(), 23);  //간격
        final int top_spacing = CommonUtil.dpToPixel(getContext(), 19);  //상하단 간격
        final int spanCount = 4; //n개씩 가로배열


        searchOrdersGridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, top_spacing));
        // Orientation 1 is StaggeredGridLayoutManager.VERTICAL, so cells fill four columns per row
        // and the list scrolls down.
        searchOrdersGridView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, 1));

        searchBtn = (Button) v.findViewById(R.id.btn_search_orders_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the search from the saved flags. A "t" at index 0 adds "", and other
                // positions add their code once. Positions that returnList does not hold yet are
                // skipped.
                for (int i = 0; i < clickList.size(); i++) {
                    if (clickList.get(i).equalsIgnoreCase("t")) {
                        if (i == 0) {
                            if (!orderArray.contains("")) {
                                orderArray.add("");
                            }
                        } else {
                            if (i < returnList.size() && !orderArray.contains(returnList.get(i).get("code").toString())) {
                                orderArray.add(returnList.get(i).get("code").toString());
                            }
                        }
                    }
                }
                // With no flagged order, "" is used as the search and the search is stored as
                // inactive. Example: clickList ["f","t","f"] and codes [a,b,c] add only "b" and
                // mark it active. orderArray is not cleared here; earlier codes stay unless a
                // deselect removed them.
                if (orderArray.size() == 0) {
                    orderArray.add("");
                    SearchPrefHelper.setSearchActivated(searchFlag, false);
                } else {
                    SearchPrefHelper.setSearchActivated(searchFlag, true);
                }
                // Saves the flags first, then sends the data and only then signals that the search
                // was set.
                SearchPrefHelper.setOrder(searchFlag, clickList);
                onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
                onOrdersDataSetListener.onOrdersSearchSet();
            }
        });
        searchOrdersProgressbar = (ProgressBar) v.findViewById(R.id.searchOrdersProgressbar);

        searchOrdersImgAsyncTask = new SearchOrdersImgAsyncTask();
        searchOrdersImgAsyncTask.execute();
        return v;
    }

    //RecyclerView Item사이 간격 설정
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;
        private final int spanCount;
        private final boolean includeEdge;
        private final int spacing_top;

        public GridSpacingItemDecoration(int spanCount, int spacing, int spacing_top) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = true;
            this.spacing_top = spacing_top;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from the adapter position. Example with spanCount 4 and spacing 24:
            // columns 0 to 3 get left/right of 24/6, 18/12, 12/18 and 6/24, so each inner gap is
            // 6+18, 12+12 or 18+6, which is 24, the same as the edges. Integer division truncates
            // when spacing is not a multiple of spanCount.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, and every cell gets a bottom offset, so
                // rows are separated by spacing_top and the first row also has it above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing_top;
                }
                outRect.bottom = spacing_top; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing_top; // item top
                }
            }
        }

    }

    /**
     * Reloads only clickList from the saved preferences and reports it; returnList rows and the
     * grid keep their current click values.
     */
    public void setReset() {
        clickList = SearchPrefHelper.getOrder(searchFlag);
        onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
    }

    /**
     * Runs the search button's handler, so onCreateView must already have set searchBtn.
     */
    public void proceedSearch() {
        searchBtn.performClick();
    }

    /**
     * doInBackground fetches and parses the orders off the main thread; onPostExecute builds the
     * adapter or shows an error. message and description are filled only for non-200 replies.
     */
    private class SearchOrdersImgAsyncTask extends AsyncTask<String, String, String> {

        String message, description;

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
        protected void onPostExecute(String code) {
            super.onPostExecute(code);
            if (code.equals("200")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list just hides the progress bar and leaves the grid without an
                        // adapter.
                        if (returnList.size() > 0) {
                            observationSearchOrdersAdapter = new ObservationSearchOrdersAdapter("o", returnList, R.layout.row_search_orders, getContext(), new ObservationSearchOrdersAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(HashMap item, View view, final int pos) {

                                    SquareImageView imgSearchOrdersRound = (SquareImageView) view.findViewById(R.id.img_search_orders_round);
                                    tempList = new ArrayList<>();
                                    for (HashMap type : returnList) {
                                        tempList.add(type);
                                    }
                                    if (!imgSearchOrdersRound.isSelected()) {
                                        imgSearchOrdersRound.setSelected(true);
                                        if (pos == 0) {
                                            orderArray.clear();
                                            HashMap orderMap = new HashMap();
                                            orderMap.put("code", tempList.get(pos).get("code").toString());
                                            orderMap.put("name", tempList.get(pos).get("name").toString());
                                            orderMap.put("image_url", tempList.get(pos).get("image_url").toString());
                                            orderMap.put("click", "t");
                                            if (clickList.size() > 0) {
                                                clickList.set(0, "t");
                                            }
                                            returnList.set(pos, orderMap);

                                            // Rebuilds each later row from the snapshot with click
                                            // "f", clearing every other choice so position 0
                                            // stands alone.
                                            for (int i = 1; i < tempList.size(); i++) {
                                                HashMap otherOrderMap = new HashMap();
                                                otherOrderMap.put("code", tempList.get(i).get("code").toString());
                                                otherOrderMap.put("name", tempList.get(i).get("name").toString());
                                                otherOrderMap.put("image_url", tempList.get(i).get("image_url").toString());
                                                otherOrderMap.put("click", "f");
                                                if (clickList.size() > 0) {
                                                    clickList.set(i, "f");
                                                }
                                                returnList.set(i, otherOrderMap);
                                            }
                                        } else {
                                            // Choosing any other row first drops position 0's
                                            // mark, because the two kinds of choice exclude each
                                            // other.
                                            HashMap firstOrderMap = new HashMap();
                                            firstOrderMap.put("code", returnList.get(0).get("code").toString());
                                            firstOrderMap.put("name", returnList.get(0).get("name").toString());
                                            firstOrderMap.put("image_url", returnList.get(0).get("image_url").toString());
                                            firstOrderMap.put("click", "f");
                                            if (clickList.size() > 0) {
                                                clickList.set(0, "f");
                                            }
                                            returnList.set(0, firstOrderMap);


                                            HashMap orderMap = new HashMap();
                                            orderMap.put("code", returnList.get(pos).get("code").toString());
                                            orderMap.put("name", returnList.get(pos).get("name").toString());
                                            orderMap.put("image_url", returnList.get(pos).get("image_url").toString());
                                            orderMap.put("click", "t");
                                            if (clickList.size() > 0) {
                                                clickList.set(pos, "t");
                                            }
                                            returnList.set(pos, orderMap);
                                        }

                                        // Position 0 adds no code, so orderArray stays empty and
                                        // the search button later adds "" from clickList index 0.
                                        if (pos != 0) {
                                            searchKey = item.get("code").toString();
                                            orderArray.add(searchKey);
                                        }
                                    } else {
                                        imgSearchOrdersRound.setSelected(false);

                                        if (clickList.size() > 0) {
                                            clickList.set(pos, "f");
                                        }

                                        HashMap orderMap = new HashMap();
                                        orderMap.put("code", returnList.get(pos).get("code").toString());
                                        orderMap.put("name", returnList.get(pos).get("name").toString());
                                        orderMap.put("image_url", returnList.get(pos).get("image_url").toString());
                                        orderMap.put("click", "f");
                                        returnList.set(pos, orderMap);

                                        searchKey = "";
                                        // indexOf and remove take out only the first matching
                                        // code.
                                        int index = orderArray.indexOf(item.get("code").toString());
                                        if (index != -1) {
                                            orderArray.remove(index);
                                        }

                                        // Counts rows still marked after this deselect. Example:
                                        // if only row 2 was marked and is deselected, the count is
                                        // 0, so row 0 and clickList[0] are set back to "t".
                                        int clickCnt = 0;
                                        for (int i = 0; i < returnList.size(); i++) {
                                            if (returnList.get(i).get("click").equals("t")) {
                                                clickCnt++;
                                            }
                                        }
                                        if (clickCnt == 0) {
                                            HashMap firstOrderMap = new HashMap();
                                            firstOrderMap.put("code", tempList.get(0).get("code").toString());
                                            firstOrderMap.put("name", tempList.get(0).get("name").toString());
                                            firstOrderMap.put("image_url", tempList.get(0).get("image_url").toString());
                                            firstOrderMap.put("click", "t");
                                            if (clickList.size() > 0) {
                                                clickList.set(0, "t");
                                            }
                                            returnList.set(0, firstOrderMap);
                                        }
                                    }
                                    if (pos == 0) {
                                        searchKey = "";
                                    }
                                    // Redraws the grid from the updated rows and reports the new
                                    // codes and flags to the host.
                                    observationSearchOrdersAdapter.notifyDataSetChanged();
                                    onOrdersDataSetListener.onOrdersDataSet(orderArray, clickList);
                                }
                            });

                            // Stable ids let RecyclerView match cells to items across
                            // notifyDataSetChanged; this must be set before the adapter is
                            // attached.
                            observationSearchOrdersAdapter.setHasStableIds(true);
                            searchOrdersGridView.setAdapter(observationSearchOrdersAdapter);
                            searchOrdersProgressbar.setVisibility(View.GONE);
                        } else {
                            searchOrdersProgressbar.setVisibility(View.GONE);
                        }
                    }
                });

            } else if (code.equals("servernotresponse")) {
                // "servernotresponse" comes from an empty reply in doInBackground and shows the
                // network failure dialog.
                showDialogNetworkFail();
                searchOrdersProgressbar.setVisibility(View.GONE);
            } else {
                // Other codes show the server's description, unless parsing left it null or it
                // contains the fixed phrase shown.
                if (description != null && !description.contains("요청하신 페이지")) showDialog(description);
                searchOrdersProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Starts with an empty list, so any reply other than 200 leaves the grid with no rows.
            returnList = new ArrayList<>();
            ArrayList<HashMap> loadedList = new ArrayList<>();

            // Views may only be touched on the main thread, so the progress bar is shown through
            // runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchOrdersProgressbar.setVisibility(View.VISIBLE);
                }
            });
            String result = jsonParser.getCommonOrders("https://www.sample-observations.example/api/v1/observations/common/orders");

            if (!result.equals("")) {

                String[] results = result.split("@!", -1);

                String code = results[0];
                result = results[1];

                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap orderMap = new HashMap();
                            orderMap.put("code", jsonArray.getJSONObject(i).getString("code"));
                            orderMap.put("name", jsonArray.getJSONObject(i).getString("name"));
                            orderMap.put("image_url", jsonArray.getJSONObject(i).getString("image_url"));
                            // Orders beyond the end of the saved clickList start
                            // unselected.
                            if (i < clickList.size()) {
                                if (clickList.get(i).equalsIgnoreCase("t")) {
                                    orderMap.put("click", "t");
                                } else {
                                    orderMap.put("click", "f");
                                }
                            } else {
                                orderMap.put("click", "f");
                            }
                            loadedList.add(orderMap);
                        }
                    } catch (JSONException e) {
                        // A parse error stops the loop; rows parsed before it are kept, because
                        // loadedList is assigned after the catch.
                        e.printStackTrace();
                    }
                    returnList = loadedList;
                } else {
                    try {
                        // Error replies carry a JSON object with message and description; if
                        // parsing fails, both stay null and no description dialog is shown.
                        JSONObject jsonObj = new JSONObject(result);
                        message = jsonObj.getString("message");
                        description = jsonObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return code;
            } else {
                return "servernotresponse";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task in the RUNNING state is cancelled, with interruption. A cancelled AsyncTask
        // calls onCancelled instead of onPostExecute, so the grid is not built for a destroyed
        // fragment.
        if (searchOrdersImgAsyncTask != null && searchOrdersImgAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchOrdersImgAsyncTask.cancel(true);
        }
    }

}
