/*
 * Shows a paged, pull-to-refresh list of missions fetched from a remote API, optionally narrowed
 * by a filter string taken from the fragment arguments. onActivityCreated and onRefresh load the
 * first page through getInitMissionList, which replaces the contents of missionAllsList. The
 * adapter's load-more callback calls getMissionList with the last item's mission_seq, which
 * appends to the same list. Both requests run on the IO scheduler, deliver results on the main
 * thread, and are held in compositeDisposable so onDestroy can dispose them. The floating button
 * opens the upload screen, or a login prompt when no user is stored.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionAllListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.http.ApiManager;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.libs.FloatingActionButton;
import net.galrenix.www.model.MissionAll;
import net.galrenix.www.model.MissionAlls;

public class MissionAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MissionLog";
    /**
     * Request code for the upload screen, which is started through the host activity.
     */
    private static final int MISSION_UPLOAD_RESULT = 1000;

    private Context context;
    private Activity activity;
    private String filter;
    /**
     * List passed to the adapter at construction; first-page loads clear and refill it, later
     * pages append, and each is followed by notifyDataSetChanged.
     */
    private ArrayList<MissionAll> missionAllsList = new ArrayList<>();

    //View
    private RecyclerView missionAllRecyclerView;
    private MissionAllListAdatper missionAllListAdatper;
    private FloatingActionButton btnFloating;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvNoObserve;

    //Preference
    private CustomPreference customPreference;

    //목록 요청의 시작 인덱스
    private long initIndex = 10000000000L;

    //RxJava 관련 변수
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The bundle becomes the arguments read in onActivityCreated, so it must not be null; its
     * optional "filter" string is added to every request URL.
     */
    public static MissionAllFragment newInstance(Bundle bundle) {
        MissionAllFragment missionAllFragment = new MissionAllFragment();
        if (missionAllFragment.getArguments() != null && missionAllFragment.getArguments().size() > 0) {
            missionAllFragment.getArguments().clear();
        }
        missionAllFragment.setArguments(bundle);
        return missionAllFragment;
    }

    public MissionAllFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();

        customPreference = CustomPreference.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Disposes any pending requests so their callbacks do not touch views or the adapter after
        // destruction.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mission_all, container, false);

        missionAllRecyclerView = view.findViewById(R.id.missionAllRecyclerView);
        missionAllRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        missionAllRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        missionAllRecyclerView.setLayoutManager(linearLayoutManager);

        missionAllListAdatper = new MissionAllListAdatper(missionAllsList, context, activity, missionAllRecyclerView);
        missionAllRecyclerView.setAdapter(missionAllListAdatper);
        missionAllListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last loaded item's mission_seq becomes the next from value; if the last item
                // has seq 4812, the request uses from=4812. The list must be non-empty here,
                // because get(size - 1) throws on an empty list.
                getMissionList(missionAllsList.get(missionAllsList.size() - 1).getMission_seq());
            }
        });

        btnFloating = view.findViewById(R.id.btnFloating);
        btnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userSeq counts as not logged in.
                if (customPreference.userSeq().equals("")) {
                    showLoginDialog();
                } else {
                    Intent intent = new Intent(context, MissionUploadActivity.class);
                    // Because the activity starts it, the result reaches the activity's
                    // onActivityResult, not this fragment's.
                    activity.startActivityForResult(intent, MISSION_UPLOAD_RESULT);
                }

            }
        });

        tvNoObserve = view.findViewById(R.id.tvNoObserve);
        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // getString returns null when the key is absent, and then no filter is appended.
        filter = bundle.getString("filter");

        // The first page requests from=10000000000.
        getInitMissionList(initIndex);
    }

    @Override
    public void onRefresh() {
        getInitMissionList(initIndex);
    }

    private void getInitMissionList(long from) {

        // Hides the empty-state text and clears the last-page flag, so paging can resume after a
        // refresh when an earlier load reached the end.
        tvNoObserve.setVisibility(View.INVISIBLE);
        missionAllListAdatper.setLast(false);

        // The filter is concatenated directly after the from value, so it needs its own leading
        // '&'; "&x=1" gives "...from=10000000000&x=1".
        String query = "https://www.app.example/api/v1/missions?type=0&from=" + from;
        if (filter != null) {
            query += filter;
        }

        // subscribeOn runs the network call on an IO thread, and observeOn delivers both callbacks
        // on the main thread where views may be updated.
        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getMissionAllList(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MissionAlls>() {
                    @Override
                    public void accept(MissionAlls missionAlls) throws Exception {

                        // Clears first so a refresh replaces old items; a null page therefore
                        // leaves the list empty.
                        missionAllsList.clear();
                        if (missionAlls.getMissionAlls() != null) {
                            missionAllsList.addAll(missionAlls.getMissionAlls());
                        }
                        missionAllListAdatper.notifyDataSetChanged();

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        // Called on both success and error, so a finished request always ends the
                        // adapter's loading state.
                        missionAllListAdatper.setLoaded();

                        // A null or empty first page marks the end of the list and shows the
                        // empty-state text.
                        if (missionAlls.getMissionAlls() == null || missionAlls.getMissionAlls().size() == 0) {
                            missionAllListAdatper.setLast(true);
                            tvNoObserve.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                        // On failure the spinner stops, but the current items stay as they were.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        missionAllListAdatper.setLoaded();
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Loads the page that follows from and appends it; unlike the first-page load, it leaves the
     * empty-state text and refresh spinner alone.
     */
    private void getMissionList(long from) {
        String query = "https://www.app.example/api/v1/missions?type=0&from=" + from;
        if (filter != null) {
            query += filter;
        }

        Disposable disposable = ApiManager.getInstance()
                .getService()
                .getMissionAllList(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MissionAlls>() {
                    @Override
                    public void accept(MissionAlls missionAlls) throws Exception {

                        if (missionAlls.getMissionAlls() != null) {
                            missionAllsList.addAll(missionAlls.getMissionAlls());
                        }
                        missionAllListAdatper.notifyDataSetChanged();

                        missionAllListAdatper.setLoaded();

                        // An empty page marks the list as finished but keeps the items already
                        // shown.
                        if (missionAlls.getMissionAlls() == null || missionAlls.getMissionAlls().size() == 0) {
                            missionAllListAdatper.setLast(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                        missionAllListAdatper.setLoaded();
                    }
                });

        // Tracked so onDestroy can dispose it if it is still pending.
        compositeDisposable.add(disposable);
    }
}
