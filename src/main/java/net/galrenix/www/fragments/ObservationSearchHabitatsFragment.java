/*
 * Shows a four-column grid of habitat choices fetched from a server, lets the user toggle them,
 * and reports the chosen codes to the hosting activity. onCreate loads stored per-position "t"/"f"
 * flags for the "searchFlag" argument from SearchPrefHelper and hands them to the activity.
 * onCreateView builds the grid and starts a background task that downloads the habitat rows and
 * marks each one from those flags. Each tap rewrites returnList, clickList and habitatsArray
 * together, with position 0 exclusive of all other positions; the search button rebuilds
 * habitatsArray from clickList, saves the flags and notifies the listener.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class ObservationSearchHabitatsFragment extends BaseFragment {

    private static final String TAG = "Galrenix";
    private RecyclerView searchHabitatsGridView;
    private JSONParser jsonParser;

    /**
     * Codes of the selected habitats, handed by reference to the listener; an empty string stands
     * for position 0.
     */
    private ArrayList<String> habitatsArray;
    private OnHabitatsDataSetListener onHabitatsDataSetListener;
    private ProgressBar searchHabitatsProgressbar;
    private SearchHabitatsImgAsyncTask searchHabitatsImgAsyncTask;

    /**
     * Fetched rows as maps with "code", "name", "image_url" and "click" ("t" or "f"); a tap
     * replaces a row with a new map rather than editing it in place.
     */
    private ArrayList<HashMap> returnList;
    /**
     * Selection flags indexed like returnList, "t" for selected and "f" otherwise, saved and
     * loaded through SearchPrefHelper under searchFlag.
     */
    private ArrayList<String> clickList;
    /**
     * Copy of returnList's rows taken at the start of each tap, so the position-0 branches read
     * pre-tap values while returnList is being overwritten.
     */
    private ArrayList<HashMap> tempList;

    /**
     * Code of the last selected row other than the first; cleared on deselect and on any tap at
     * position 0.
     */
    private String searchKey = "";
    private String searchFlag = "";
    private Button searchBtn;

    private ObservationSearchOrdersAdapter observationSearchOrdersAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the activity implements the interface; otherwise it stays
        // null and later listener calls would fail.
        if(getActivity() != null && getActivity() instanceof OnHabitatsDataSetListener) {
            onHabitatsDataSetListener = (OnHabitatsDataSetListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the activity.
        onHabitatsDataSetListener = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from running, so a finished download never touches views
        // of a destroyed fragment; cancel(true) also interrupts the worker thread.
        if(searchHabitatsImgAsyncTask != null && searchHabitatsImgAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchHabitatsImgAsyncTask.cancel(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsonParser = new JSONParser();
        // An existing list is kept, so selections survive if onCreate runs again on the same
        // instance.
        if(habitatsArray == null) {
            habitatsArray = new ArrayList<>();
        }
        // The fragment must be created with a "searchFlag" argument; it is the key for all stored
        // flags and the activation state.
        searchFlag = getArguments().getString("searchFlag");
        clickList =  new ArrayList<>();
        // The freshly created list is replaced at once by the stored flags.
        clickList = SearchPrefHelper.getHabitats(searchFlag);
        // Reports the restored flags before any view exists, which requires the activity to
        // implement OnHabitatsDataSetListener.
        this.onHabitatsDataSetListener.onHabitatsDataSet(habitatsArray, clickList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_search_habitats, container, false);

        searchHabitatsGridView = (RecyclerView)view.findViewById(R.id.grid_search_habitats);
        searchHabitatsGridView.setHasFixedSize(true);
        int spanCount = 4; // 4 columns
        // Converted to pixels so the gaps keep the same physical size on every screen density.
        int spacing = CommonUtil.dpToPixel(getContext(), 23);
        int spacing_top = CommonUtil.dpToPixel(getContext(), 19);
        searchHabitatsGridView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, spacing_top));
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        searchHabitatsGridView.setLayoutManager(mStaggeredLayoutManager);

        searchBtn = (Button) view.findViewById(R.id.btn_search_habitats_search);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set active first; the branch below overwrites this depending on whether anything
                // was selected.
                SearchPrefHelper.setSearchActivated(searchFlag, true);

                // Drops the first empty-string entry so the loop re-adds it only if position 0 is
                // still flagged.
                habitatsArray.remove("");
                // Flag 0 maps to "" and every other flag to the code in returnList at the same
                // index; the bounds check skips flags past the fetched rows or before the fetch
                // finishes, and contains() avoids duplicating codes the tap handler already added.
                for(int i = 0; i < clickList.size(); i++) {
                    if(clickList.get(i).equalsIgnoreCase("t")) {
                        if(i == 0) {
                            habitatsArray.add("");
                        } else if (returnList != null && i < returnList.size()) {
                            if(!habitatsArray.contains(returnList.get(i).get("code").toString())) {
                                habitatsArray.add(returnList.get(i).get("code").toString());
                            }
                        }
                    }
                }

                // With no selection at all, for example every flag "f", the list becomes [""] and
                // the search is marked inactive.
                if(habitatsArray.size() == 0) {
                    habitatsArray.add("");
                    SearchPrefHelper.setSearchActivated(searchFlag, false);
                } else {
                    SearchPrefHelper.setSearchActivated(searchFlag, true);
                }
                // Flags are saved before the listener is told about the data and then about the
                // search.
                SearchPrefHelper.setHabitats(searchFlag, clickList);
                onHabitatsDataSetListener.onHabitatsDataSet(habitatsArray, clickList);
                onHabitatsDataSetListener.onHabitatsSearchSet();
            }
        });

        searchHabitatsProgressbar = (ProgressBar)view.findViewById(R.id.searchHabitatsProgressbar);
        searchHabitatsImgAsyncTask = new SearchHabitatsImgAsyncTask();
        searchHabitatsImgAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }




    /**
     * Offsets each grid cell so every column gets the same width and the gaps between columns are
     * all equal.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;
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
            int position = parent.getChildAdapterPosition(view); // item position
            // Column is derived from the adapter position alone, assuming items fill the spans in
            // order.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spacing 92 and four spans: left/right offsets are 92/23, 69/46,
                // 46/69 and 23/92 for columns 0 to 3, so each gap sums to 92 and both outer edges
                // get 92. Multiplication happens before integer division.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top space; every row gets bottom space, so rows end up
                // spacing_top apart with no doubling.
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

    /**
     * The host activity implements this; onHabitatsDataSet gets the live lists after every change,
     * and onHabitatsSearchSet only when a search is started.
     */
    public interface OnHabitatsDataSetListener {
        void onHabitatsDataSet(ArrayList habitatsArray, ArrayList<String> clickList);
        void onHabitatsSearchSet();
    }


    /**
     * Reloads the stored flags and reports them together with the current habitatsArray;
     * returnList and the grid are left unchanged.
     */
    public void setReset() {
        clickList = SearchPrefHelper.getHabitats(searchFlag);
        onHabitatsDataSetListener.onHabitatsDataSet(habitatsArray, clickList);
    }


    /**
     * Runs the same logic as a tap on the search button, so it needs onCreateView to have run
     * first.
     */
    public void proceedSearch() {
        searchBtn.performClick();
    }


    /**
     * Downloads the habitat rows on a worker thread, marks each row from clickList, then builds
     * the grid adapter with the tap handler on the main thread.
     */
    private class SearchHabitatsImgAsyncTask extends AsyncTask<String, String, String> {
        String message, description;
        ArrayList<HashMap> fetchedList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            // A clickList of any other length is replaced with the stored flags before
            // doInBackground reads it by index.
            if(clickList.size() != 12) {
                clickList = SearchPrefHelper.getHabitats(searchFlag);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Assigned even on failure, so returnList then holds whatever rows were parsed,
            // possibly none.
            returnList = fetchedList;

            if(result.equals("200")) {
                // Skips the UI work once the fragment is no longer attached, since getActivity()
                // would then be null.
                if(isAdded()) {
                    // onPostExecute already runs on the main thread, so this block runs
                    // immediately.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (returnList.size() > 0) {
                                observationSearchOrdersAdapter = new ObservationSearchOrdersAdapter("h", returnList, R.layout.row_search_orders, getContext(), new ObservationSearchOrdersAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(HashMap item, View view, final int position) {
                                        final SquareImageView roundImg = (SquareImageView) view.findViewById(R.id.img_search_orders_round);
                                        // Snapshot copy of the rows as they were before this tap.
                                        tempList = new ArrayList<>();
                                        for (HashMap map : returnList) {
                                            tempList.add(map);
                                        }
                                        // Whether this is a select or a deselect comes from the
                                        // view's selected state, not from the row's click value.
                                        if (!roundImg.isSelected()) {
                                            roundImg.setSelected(true);
                                            // Selecting position 0 marks it and resets every other
                                            // row and flag to "f", clearing habitatsArray; for
                                            // example flags t at 2 and 5 become t only at 0.
                                            if (position == 0) {
                                                HashMap newMap = new HashMap();
                                                newMap.put("code", tempList.get(position).get("code").toString());
                                                newMap.put("name", tempList.get(position).get("name").toString());
                                                newMap.put("image_url", tempList.get(position).get("image_url").toString());
                                                newMap.put("click", "t");
                                                // Flags are written by row index, so clickList must
                                                // be at least as long as returnList whenever it is
                                                // non-empty.
                                                if (clickList.size() > 0) {
                                                    clickList.set(0, "t");
                                                }
                                                returnList.set(position, newMap);
                                                habitatsArray.clear();
                                                for (int i = 1; i < tempList.size(); i++) {
                                                    HashMap cMap = new HashMap();
                                                    cMap.put("code", tempList.get(i).get("code").toString());
                                                    cMap.put("name", tempList.get(i).get("name").toString());
                                                    cMap.put("image_url", tempList.get(i).get("image_url").toString());
                                                    cMap.put("click", "f");
                                                    if (clickList.size() > 0) {
                                                        clickList.set(i, "f");
                                                    }
                                                    returnList.set(i, cMap);
                                                }

                                            } else {
                                                // Selecting any other row first unmarks row 0, then
                                                // marks the tapped row.
                                                HashMap cMap = new HashMap();
                                                cMap.put("code", returnList.get(0).get("code").toString());
                                                cMap.put("name", returnList.get(0).get("name").toString());
                                                cMap.put("image_url", returnList.get(0).get("image_url").toString());
                                                cMap.put("click", "f");
                                                if (clickList.size() > 0) {
                                                    clickList.set(0, "f");
                                                }
                                                returnList.set(0, cMap);

                                                HashMap newMap = new HashMap();
                                                newMap.put("code", returnList.get(position).get("code").toString());
                                                newMap.put("name", returnList.get(position).get("name").toString());
                                                newMap.put("image_url", returnList.get(position).get("image_url").toString());
                                                newMap.put("click", "t");
                                                if (clickList.size() > 0) {
                                                    clickList.set(position, "t");
                                                }
                                                returnList.set(position, newMap);
                                            }
                                            // Only codes of rows other than the first are
                                            // collected; row 0 is represented later by the search
                                            // button adding "".
                                            if (position != 0) {
                                                searchKey = item.get("code").toString();
                                                habitatsArray.add(searchKey);
                                            }

                                        } else {
                                            // Deselect: unmark the row and flag, then remove its
                                            // code from habitatsArray if present.
                                            roundImg.setSelected(false);
                                            if (clickList.size() > 0) {
                                                clickList.set(position, "f");
                                            }
                                            HashMap newMap = new HashMap();
                                            newMap.put("code", returnList.get(position).get("code").toString());
                                            newMap.put("name", returnList.get(position).get("name").toString());
                                            newMap.put("image_url", returnList.get(position).get("image_url").toString());
                                            newMap.put("click", "f");
                                            returnList.set(position, newMap);

                                            searchKey = "";
                                            int indexSearch = habitatsArray.indexOf(item.get("code").toString());

                                            if (indexSearch != -1) {
                                                habitatsArray.remove(indexSearch);
                                            }

                                            // Counts the rows still marked; for example if only
                                            // row 3 was selected and is tapped again, the count is
                                            // 0 and row 0 is re-marked below while habitatsArray
                                            // stays empty.
                                            int totalSelectNum = 0;
                                            for (int i = 0; i < returnList.size(); i++) {
                                                if ("t".equals(returnList.get(i).get("click"))) {
                                                    totalSelectNum++;
                                                }
                                            }

                                            // nothing selected any more: fall back to the first item
                                            if (totalSelectNum == 0) {
                                                HashMap cMap = new HashMap();
                                                cMap.put("code", tempList.get(0).get("code").toString());
                                                cMap.put("name", tempList.get(0).get("name").toString());
                                                cMap.put("image_url", tempList.get(0).get("image_url").toString());
                                                cMap.put("click", "t");
                                                if (clickList.size() > 0) {
                                                    clickList.set(0, "t");
                                                }
                                                returnList.set(0, cMap);
                                            }
                                        }

                                        if (position == 0) {
                                            searchKey = "";
                                        }
                                        // Every changed row is a new map, and notifyDataSetChanged
                                        // rebinds all cells from their click values.
                                        observationSearchOrdersAdapter.notifyDataSetChanged();
                                        onHabitatsDataSetListener.onHabitatsDataSet(habitatsArray, clickList);
                                    }
                                });
                                // Set before the adapter is attached, because RecyclerView rejects
                                // changing stable ids once observers are registered.
                                observationSearchOrdersAdapter.setHasStableIds(true);
                                searchHabitatsGridView.setAdapter(observationSearchOrdersAdapter);
                                searchHabitatsProgressbar.setVisibility(View.GONE);
                            } else {
                                searchHabitatsProgressbar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                // Returned by doInBackground when the request gave an empty string.
                if (result.equals("servernotresponse")) {
                    showDialogNetworkFail();
                    searchHabitatsProgressbar.setVisibility(View.GONE);
                } else {
                    // Other statuses show the description from the error body, unless it contains
                    // a fixed phrase; description stays null if that body failed to parse.
                    if(description != null && !description.contains("요청하신 페이지를 찾을 수 없습니다")) {
                        showDialog(description);
                    }
                    searchHabitatsProgressbar.setVisibility(View.GONE);
                }
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // fetchedList is filled here and handed to returnList in onPostExecute, where the
            // click handler reads it.
            fetchedList = new ArrayList<>();

            // doInBackground runs off the main thread, so the progress bar is shown through the
            // activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchHabitatsProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String url = "https://www.app.example/api/v1/observations/common/habitats";

            // An empty string here is treated as the server not responding.
            String jsonData = jsonParser.getCommonOrders(url);

            if(!jsonData.equals("")) {
                // response is "<status>@!<body>"
                String[] jsonData_array = jsonData.split("@!", -1);
                // The -1 limit keeps an empty body after the separator; index 1 exists only when
                // the separator is present.
                String getdata = jsonData_array[0];
                String orders_result = jsonData_array[1];
                if (getdata.equals("200")) {
                    try {

                        JSONArray lastJsonArray = new JSONArray(orders_result);
                        for(int i = 0; i<lastJsonArray.length(); i++){

                            HashMap map = new HashMap();

                            map.put("code",lastJsonArray.getJSONObject(i).getString("code"));
                            map.put("name",lastJsonArray.getJSONObject(i).getString("name"));
                            map.put("image_url",lastJsonArray.getJSONObject(i).getString("image_url"));
                            // Row i takes its mark from flag i; with no stored flags every row
                            // starts as "f".
                            if(clickList.size() > 0) {
                                if (clickList.get(i).equalsIgnoreCase("t")) {
                                    map.put("click", "t");
                                } else {
                                    map.put("click", "f");
                                }
                            } else {
                                map.put("click", "f");
                            }

                            fetchedList.add(map);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // Non-200 bodies are read as an object holding "message" and "description"
                        // for the dialog shown in onPostExecute.
                        JSONObject jsonObject = new JSONObject(orders_result);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The status string itself becomes the result passed to onPostExecute.
                return getdata;
            } else {
                return "servernotresponse";
            }

        }
    }
}
