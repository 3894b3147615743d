/*
 * Shows a pull-to-refresh, paged list of missions loaded over HTTP, plus a floating button that
 * opens the upload screen. onActivityCreated reads the "filter" argument and loads the first page
 * through getInitMyMission; onRefresh loads that page again. The adapter's load-more callback
 * calls getMissionList, which appends the next page. Both loaders share missionAllList with the
 * adapter and put their subscriptions into compositeDisposable, which is cleared in onDestroyView
 * so that late responses do not touch destroyed views.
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

import androidx.annotation.Nullable;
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

public class MissionPartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "Galrenix";

    /**
     * The request is started on the host activity, so Android delivers the result to the
     * activity's onActivityResult, not to this fragment.
     */
    private static final int MISSION_UPLOAD_RESULT = 1000;

    private FloatingActionButton btnFloating;

    private RecyclerView missionPartRecyclerView;

    private SwipeRefreshLayout refreshLayout;

    private TextView tvNoObserve;

    private MissionAllListAdatper missionAllListAdatper;

    /**
     * The adapter holds this same list, so the loaders change it in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private ArrayList<MissionAll> missionAllList = new ArrayList<>();

    private Context context;

    private Activity activity;

    /**
     * The from value sent for the first page, both on the initial load and on every refresh.
     */
    private long initIndex = 10000000000L;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private CustomPreference customPreference;

    /**
     * A query suffix added as-is to the request URL; when it is null the URL is sent without it.
     */
    private String filter;

    /**
     * The bundle becomes the fragment's arguments; onActivityCreated reads its "filter" key before
     * the first request.
     */
    public static MissionPartFragment newInstance(Bundle bundle){

        MissionPartFragment missionPartFragment = new MissionPartFragment();

        if(missionPartFragment.getArguments() != null && missionPartFragment.getArguments().size() > 0)
            missionPartFragment.getArguments().clear();

        missionPartFragment.setArguments(bundle);
        return missionPartFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the host activity, captured once here and used later by onCreateView
        // and the button handler.
        context = getActivity();
        activity = getActivity();
        customPreference = CustomPreference.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mission_part, container, false);

        tvNoObserve = view.findViewById(R.id.tvNoObserve);

        missionPartRecyclerView = view.findViewById(R.id.missionPartRecyclerView);

        missionPartRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        missionPartRecyclerView.setHasFixedSize(true);

        missionPartRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //리스트에 현재 받아온 데이타가 담겨 있다.
        missionAllListAdatper = new MissionAllListAdatper(missionAllList, context, activity, missionPartRecyclerView);

        missionPartRecyclerView.setAdapter(missionAllListAdatper);

        // The last item's mission_seq is the cursor for the next page; for example, if the list
        // ends with seq 512, the next request sends from=512.
        missionAllListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMissionList(missionAllList.get(missionAllList.size() - 1).getMission_seq());
            }
        });

        btnFloating = view.findViewById(R.id.btnFloating);

        btnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored user_seq means no user is logged in, so the login dialog is
                // shown instead of the upload screen.
                if(customPreference.getValue("user_seq", "").equals("")){
                    showLoginDialog();
                }else {
                    Intent intent = new Intent(context, MissionUploadActivity.class);
                    activity.startActivityForResult(intent, MISSION_UPLOAD_RESULT);
                }
            }
        });

        refreshLayout = view.findViewById(R.id.swipe_container);

        refreshLayout.setOnRefreshListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The filter is read before the first request so that the initial page is already
        // filtered.
        filter = getArguments().getString("filter");

        // This runs after onCreateView, so the views and adapter that the response handlers use
        // already exist.
        getInitMyMission(initIndex);
    }

    @Override
    public void onRefresh() {
        // Reuses the first-page from value, so a refresh replaces the list instead of extending
        // it.
        getInitMyMission(initIndex);
    }

    /**
     * 쿼리값 붙이기
     */
    private void getInitMyMission(long fromId){

        // Hides the empty message and clears the last-page flag, so paging can resume after an
        // earlier load reached the end.
        tvNoObserve.setVisibility(View.INVISIBLE);
        missionAllListAdatper.setLast(false);

        // The filter is appended right after the from number, so it needs its own separator to add
        // further parameters.
        String url = "https://www.service.example/api/v1/missions?type=1&from=" + fromId;

        if(filter != null){
            url = url + filter;
        }

        // The network call runs on the io scheduler, and the callbacks run on the main thread so
        // they can update views.
        Disposable disposable = ApiManager.getInstance().getService().getMyMissionAllList(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MissionAlls>() {
                    @Override
                    public void accept(MissionAlls missionAlls) throws Exception {
                        // Clearing first makes the response replace the current rows rather than
                        // add to them.
                        missionAllList.clear();
                        if(missionAlls.getMissionAlls() != null){
                            missionAllList.addAll(missionAlls.getMissionAlls());
                        }
                        missionAllListAdatper.notifyDataSetChanged();

                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        // Runs after each response, on both the success and the error path.
                        missionAllListAdatper.setLoaded();

                        //초기 관찰노트가 비어있으면
                        if(missionAlls.getMissionAlls() == null || missionAlls.getMissionAlls().size() == 0){
                            missionAllListAdatper.setLast(true);
                            tvNoObserve.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the current rows stay as they are; only the refresh spinner
                        // and the loading state are reset.
                        throwable.printStackTrace();

                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        missionAllListAdatper.setLoaded();
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Appends one page after fromId without clearing the list, and leaves the refresh spinner and
     * the empty message alone.
     */
    private void getMissionList(long fromId){
        String url = "https://www.service.example/api/v1/missions?type=1&from=" + fromId;

        if(filter != null){
            url = url + filter;
        }

        Disposable disposable = ApiManager.getInstance().getService().getMyMissionAllList(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<MissionAlls>() {
                    @Override
                    public void accept(MissionAlls missionAlls) throws Exception {
                        if(missionAlls.getMissionAlls() != null){
                            missionAllList.addAll(missionAlls.getMissionAlls());
                        }
                        missionAllListAdatper.notifyDataSetChanged();
                        missionAllListAdatper.setLoaded();

                        // An empty page marks the end of the list, so the adapter stops asking for
                        // more pages.
                        if(missionAlls.getMissionAlls() == null || missionAlls.getMissionAlls().size() == 0){
                            missionAllListAdatper.setLast(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failed page leaves the list and the last-page flag unchanged, so a
                        // later load-more can retry from the same cursor.
                        missionAllListAdatper.setLoaded();
                    }
                });

        compositeDisposable.add(disposable);
    }
}
