/*
 * Drives a mission home screen: an auto-scrolling banner pager above four horizontal lists of
 * projects, recent missions, recommended missions and parts. Once the activity is created it
 * requests the banners and calls initMain, which zips four API calls and, when all four have
 * answered, replaces every list's contents on the main thread. Swipe-to-refresh reruns initMain.
 * The recent and part lists load further pages from their load-more listeners: recent pages by the
 * last item's mission_seq, parts by the nextRows cursor the server returned last. Every
 * subscription goes into compositeDisposable, which is cleared in onDestroyView, and banner
 * auto-scroll is started in onResume and stopped in onPause and onDestroyView.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionPartHorizontalListAdatper;
import net.galrenix.www.adapter.MissionProjectHorizontalListAdatper;
import net.galrenix.www.adapter.MissionRecentHorizontalListAdatper;
import net.galrenix.www.adapter.MissionRecommandHorizontalListAdatper;
import net.galrenix.www.common.AutoScrollViewPager;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.InfinitePagerAdapter;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.common.server.http.ApiManager;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.libs.FloatingActionButton;
import net.galrenix.www.model.MissionBanner;
import net.galrenix.www.model.MissionMain;
import net.galrenix.www.model.MissionPart;
import net.galrenix.www.model.MissionParts;
import net.galrenix.www.model.MissionProject;
import net.galrenix.www.model.MissionProjects;
import net.galrenix.www.model.MissionRecent;
import net.galrenix.www.model.MissionRecents;
import net.galrenix.www.model.MissionRecommend;
import net.galrenix.www.model.MissionRecommends;

public class MissionDefaultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "Galrenix";

    /**
     * Request code for the upload screen and for the detail screens. The upload screen is started
     * through the host activity, so its result goes to that activity and not to this fragment's
     * onActivityResult.
     */
    private static final int MISSION_UPLOAD_RESULT = 1000;
    private static final int MISSION_MODIFIED_RESULT = 1001;

    private RecyclerView projectRecyclerView;
    private RecyclerView recentRecyclerView;
    private RecyclerView recommandRecyclerView;
    private RecyclerView partRecyclerView;

    private SwipeRefreshLayout refreshLayout;

    // 프로젝트
    private MissionProjectHorizontalListAdatper missionProjectHorizontalListAdatper;
    // 최신미션
    private MissionRecentHorizontalListAdatper missionRecentHorizontalListAdatper;
    // 추천미션
    private MissionRecommandHorizontalListAdatper missionRecommandHorizontalListAdatper;
    // Part
    private MissionPartHorizontalListAdatper missionPartHorizontalListAdatper;

    /**
     * Both context and activity are set from getActivity() in onCreate and again in onCreateView,
     * so both refer to the host activity.
     */
    private Context context;
    private Activity activity;

    /**
     * Stays null until the first banner response arrives; startBanner and stopBanner do nothing
     * while it is null or holds no banners.
     */
    private CustomPagerAdapter customPagerAdapter;

    // 배너
    private ArrayList<MissionBanner> bannerList = new ArrayList<>();

    // 프로젝트
    private ArrayList<MissionProject> missionProjects = new ArrayList<>();
    // 최신 미션
    private ArrayList<MissionRecent> missionRecents = new ArrayList<>();
    // 추천미션
    private ArrayList<MissionRecommend> missionRecommends = new ArrayList<>();
    // 파트
    private ArrayList<MissionPart> missionParts = new ArrayList<>();

    // 파트 page count
    private long nextRows = 0;
    // 프로젝트, 최신, 추천 page count
    private long initIndex = 10000000000L;

    private AutoScrollViewPager autoScrollViewPager;

    private FloatingActionButton btnFloating;
    private CustomPreference customPreference;

    /**
     * Passed to the search screen as the "searchFlag" extra.
     */
    private String searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION;


    /**
     * Holds every request made in this fragment so that onDestroyView can cancel any still
     * pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Creates a fragment and attaches bundle as its arguments, first emptying any arguments that
     * are already set.
     */
    public static MissionDefaultFragment newInstance(Bundle bundle) {
        MissionDefaultFragment missionDefaultFragment = new MissionDefaultFragment();
        if (missionDefaultFragment.getArguments() != null && missionDefaultFragment.getArguments().size() > 0) {
            missionDefaultFragment.getArguments().clear();
        }
        missionDefaultFragment.setArguments(bundle);
        return missionDefaultFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        activity = getActivity();
        // Read by the floating button to decide whether a user is logged in.
        customPreference = CustomPreference.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both calls use views and adapters built in onCreateView, which runs before
        // onActivityCreated, so they are not null here. initMain touches the adapters
        // synchronously, before its requests return.
        getMissionBanner();
        initMain();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the banner request has usually not answered yet, so this does
        // nothing; the banner callback then starts scrolling itself.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests so their callbacks no longer touch views that are
        // gone. Unlike dispose(), it leaves the container usable if the view is created again.
        compositeDisposable.clear();
        stopBanner();

        super.onDestroyView();
    }

    /**
     * The isAutoScroll check keeps an already running scroll from being restarted.
     */
    private void startBanner() {
        if(customPagerAdapter != null && customPagerAdapter.getCount() != 0) {
            if (!autoScrollViewPager.isAutoScroll()) {
                autoScrollViewPager.startAutoScroll();
            }
        }
    }

    private void stopBanner() {
        if(customPagerAdapter != null && customPagerAdapter.getCount() != 0) {
            if (autoScrollViewPager.isAutoScroll()) {
                autoScrollViewPager.stopAutoScroll();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_mission_default, container, false);

        autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);

        btnFloating = (FloatingActionButton) view.findViewById(R.id.btnFloating);
        // An empty user_seq preference counts as logged out and shows the login dialog. Otherwise
        // the upload screen is opened through the host activity.
        btnFloating.setOnClickListener(v -> {
            if(customPreference.getValue("user_seq", "").equals("")) {
                showLoginDialog();
            } else {
                activity.startActivityForResult(new Intent(context, MissionUploadActivity.class), MISSION_UPLOAD_RESULT);
            }
        });


        // 프로젝트
        projectRecyclerView = (RecyclerView) view.findViewById(R.id.missionProjectRecyclerView);
        // Nested scrolling is turned off and the list size is declared fixed; the other three
        // lists are set up the same way.
        projectRecyclerView.setNestedScrollingEnabled(false);
        projectRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        projectRecyclerView.setLayoutManager(llm);
        // The callbacks below change this same missionProjects list in place (clear and addAll)
        // and then call notifyDataSetChanged, instead of passing a new list to the adapter.
        missionProjectHorizontalListAdatper = new MissionProjectHorizontalListAdatper(missionProjects, context, activity, projectRecyclerView);
        projectRecyclerView.setAdapter(missionProjectHorizontalListAdatper);

        // 최신 미션
        recentRecyclerView = (RecyclerView) view.findViewById(R.id.missionRecentRecyclerView);
        recentRecyclerView.setNestedScrollingEnabled(false);
        recentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm2 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(llm2);
        missionRecentHorizontalListAdatper = new MissionRecentHorizontalListAdatper(missionRecents, context, activity, recentRecyclerView);
        recentRecyclerView.setAdapter(missionRecentHorizontalListAdatper);
        // The last loaded recent item's mission_seq is the cursor for the next page, so at least
        // one recent item must be loaded before this fires.
        missionRecentHorizontalListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MissionRecent lastMissionRecent = missionRecents.get(missionRecents.size() - 1);
                getMissionRecent(lastMissionRecent.getMission_seq());
            }
        });

        // 추천 미션
        recommandRecyclerView = (RecyclerView) view.findViewById(R.id.missionRecommandRecyclerView);
        recommandRecyclerView.setNestedScrollingEnabled(false);
        recommandRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm3 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recommandRecyclerView.setLayoutManager(llm3);
        missionRecommandHorizontalListAdatper = new MissionRecommandHorizontalListAdatper(missionRecommends, context, activity, recommandRecyclerView);
        recommandRecyclerView.setAdapter(missionRecommandHorizontalListAdatper);

        // Part
        partRecyclerView = (RecyclerView) view.findViewById(R.id.missionPartRecyclerView);
        partRecyclerView.setNestedScrollingEnabled(false);
        partRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm4 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        partRecyclerView.setLayoutManager(llm4);
        missionPartHorizontalListAdatper = new MissionPartHorizontalListAdatper(missionParts, context, activity, partRecyclerView);
        partRecyclerView.setAdapter(missionPartHorizontalListAdatper);
        // Passes the nextRows cursor from the latest part response; initMain resets it to 0 before
        // its own first request.
        missionPartHorizontalListAdatper.setOnLoadMoreListener(() -> {
            getMissionPart(nextRows);
        });

        //이벤트 OnRefresh
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout .setOnRefreshListener(this);

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the main menu through the activity's inflater, not the inflater passed in.
        activity.getMenuInflater().inflate(R.menu.menu_main, menu);
    }

    /**
     * Returns true for every item. Only action_search does anything: it opens search with request
     * code 1, which onActivityResult checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            Intent intent = new Intent(context, MissionSearchActivity.class);
            intent.putExtra("searchFlag", searchFlag);
            startActivityForResult(intent, 1);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, data and its extras are expected to be non-null. Result code 1002 makes
        // the host MainActivity switch tabs, and the cast throws if the host is any other
        // activity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String searchUrl = "";
            // searchUrl stays an empty string unless the extra is present and non-empty.
            if (null != bundle.getString("searchUrl") && !bundle.getString("searchUrl").equalsIgnoreCase("")) {
                searchUrl = bundle.getString("searchUrl");
            }
        } else if(requestCode == 1 && resultCode == 1002) {
            ((MainActivity)getActivity()).setIntentTabs();
        }
    }


    @Override
    public void onRefresh() {
        initMain();
    }


    /**
     * Resets the part cursor to 0 and clears the last-page flag on both paging adapters, so
     * load-more works again after a refresh. Zip emits once, only after all four requests succeed;
     * if any one fails, the error consumer runs and no list changes.
     */
    public void initMain() {

        nextRows = 0;
        missionPartHorizontalListAdatper.setLast(false);
        missionRecentHorizontalListAdatper.setLast(false);

        // initIndex is fixed and is sent as the first-page index for projects, recent and
        // recommended missions.
        Flowable<MissionProjects> missionProjectsFlowable = ApiManager.getInstance().getService().getMissionProject(initIndex);

        // The zip emits parts, projects, recents, recommends in that order, while MissionMain's
        // constructor takes parts, recommends, recents, projects; the lambda reorders them to
        // match.
        Disposable disposable = Flowable.zip(ApiManager.getInstance().getService().getMissionPart(nextRows), missionProjectsFlowable, ApiManager.getInstance().getService().getMissionRecent(initIndex), ApiManager.getInstance().getService().getMissionRecommend(initIndex), new Function4<MissionParts, MissionProjects, MissionRecents, MissionRecommends, MissionMain>() {
            @Override
            public MissionMain apply(MissionParts missionParts, MissionProjects missionProjects, MissionRecents missionRecents, MissionRecommends missionRecommends) throws Exception {
                return new MissionMain(missionParts, missionRecommends, missionRecents, missionProjects);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MissionMain>() {
            @Override
            public void accept(MissionMain missionMain) throws Exception {

                // Each list is cleared before addAll, so a refresh replaces the shown items
                // instead of adding to them.
                List<MissionProject> list = missionMain.getMissionMainProject().getMissionProjects();
                missionProjects.clear();
                missionProjects.addAll(list);
                missionProjectHorizontalListAdatper.notifyDataSetChanged();

                List<MissionRecommend> missionMainRecommend = missionMain.getMissionMainRecommend().getMissionRecommends();
                missionRecommends.clear();
                missionRecommends.addAll(missionMainRecommend);
                missionRecommandHorizontalListAdatper.notifyDataSetChanged();

                List<MissionRecent> missionMainRecent = missionMain.getMissionMainRecent().getMissionRecents();
                missionRecents.clear();
                missionRecents.addAll(missionMainRecent);
                missionRecentHorizontalListAdatper.notifyDataSetChanged();
                // Only the recent and part adapters get setLoaded here, the same as in their
                // load-more callbacks; projects and recommendations have no load-more listener.
                missionRecentHorizontalListAdatper.setLoaded();

                // The server's nextRows replaces the 0 cursor and becomes the value the part
                // load-more listener sends next.
                nextRows = missionMain.getMissionMainPart().getNextRows();
                List<MissionPart> missionMainPart = missionMain.getMissionMainPart().getMissionParts();
                missionParts.clear();
                missionParts.addAll(missionMainPart);
                missionPartHorizontalListAdatper.notifyDataSetChanged();
                missionPartHorizontalListAdatper.setLoaded();

                // The spinner is turned off only when a swipe started it; the error path does the
                // same, so a failed refresh does not leave it spinning.
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                throwable.printStackTrace();
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Opens the detail screen for missionSeq with MISSION_UPLOAD_RESULT as the request code;
     * onActivityResult in this fragment acts only on request code 1.
     */
    public void startTopMissionDetail(String missionSeq) {
        Intent intent = new Intent(context, MissionDetailActivity.class);
        intent.putExtra("type", "mission");
        intent.putExtra("mission_seq", missionSeq);
        startActivityForResult(intent, MISSION_UPLOAD_RESULT);
        // Called right after the start so the enter and exit slide animations replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
    }


    /**
     * Non-static inner class: each banner page's click handler uses the fragment's context,
     * activity and startActivityForResult. It makes one page per banner, and getMissionBanner
     * wraps it in an InfinitePagerAdapter.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        LayoutInflater layoutInflater;
        ArrayList<MissionBanner> banners;

        public CustomPagerAdapter(Context context, ArrayList<MissionBanner> banners) {
            mContext = context;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.banners = banners;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.layout_scrollviewpager, container, false);

            // position indexes banners directly, so it must fall between 0 and getCount() - 1.
            final MissionBanner missionBanner = banners.get(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.imgSquare);

            imageView.setOnClickListener(new View.OnClickListener() {

                // 배너 클릭시
                @Override
                public void onClick(View view) {
                    // The intent is built with the fragment's context, not mContext, although both
                    // come from the same host activity.
                    Intent intent = new Intent(context, MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    // mission_seq is the text after the first '=' in the link, e.g. "id=42" gives
                    // "42" and "a=1=2" gives "1"; a link with no '=' opens nothing.
                    String[] linkParts = missionBanner.getAndroid_link().split("=");
                    if (linkParts.length < 2) {
                        return;
                    }
                    intent.putExtra("mission_seq", linkParts[1]);
                    startActivityForResult(intent, MISSION_UPLOAD_RESULT);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // The image is left unloaded when the banner has no mobile image URL.
            if(!GalrenixTextUtil.isEmpty(missionBanner.getMobile_image_url())) {
                Glide.with(context).load(missionBanner.getMobile_image_url()).into(imageView);
            }

            // The page must be added to the container here; the same view is returned as the key
            // object that isViewFromObject compares against.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The root of layout_scrollviewpager must be a LinearLayout, otherwise this cast and
            // the one in isViewFromObject throw.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // A null banner list counts as zero pages.
            if(banners != null) {
                return banners.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Compares by identity, because instantiateItem returns the page view itself as its
            // key.
            return (view == (LinearLayout) object);
        }
    }


    /**
     * Runs the request on the io scheduler and delivers its result on the main thread; where
     * subscribeOn appears in the chain does not change that. Each response stops any running
     * scroll, refills bannerList, swaps in a new adapter and starts scrolling again.
     */
    private void getMissionBanner() {
        Disposable disposable = ApiManager.getInstance().getService().getMissionBanner().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<MissionBanner>>() {
            @Override
            public void accept(List<MissionBanner> missionBanners) throws Exception {


                if(autoScrollViewPager.isAutoScroll()) {
                    autoScrollViewPager.stopAutoScroll();
                }

                // bannerList is refilled in place and is the same list handed to the new adapter.
                bannerList.clear();
                bannerList.addAll(missionBanners);

                customPagerAdapter = new CustomPagerAdapter(context, bannerList);
                InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(customPagerAdapter);

                autoScrollViewPager.setAdapter(infinitePagerAdapter);
                // Unlike startBanner, this starts scrolling even when the response has no banners.
                autoScrollViewPager.startAutoScroll();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        compositeDisposable.add(disposable);
    }






    // 프로젝트 가져오기
    private void getMissionProject(long initIndex) {

        // Adds the page for initIndex to the projects already shown, without clearing them first.
        Disposable disposable = ApiManager.getInstance().getService().getMissionProject(initIndex).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<MissionProjects>() {
            @Override
            public void accept(MissionProjects missionProjects) throws Exception {
                List<MissionProject> list = missionProjects.getMissionProjects();
                MissionDefaultFragment.this.missionProjects.addAll(list);
                missionProjectHorizontalListAdatper.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        compositeDisposable.add(disposable);
    }

    // 추천미션 가져오기
    private void getMissionRecommend(long initIndex) {
        // Adds the recommended page for initIndex to the current list, without clearing it first.
        Disposable disposable = ApiManager.getInstance().getService().getMissionRecommend(initIndex).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<MissionRecommends>() {
            @Override
            public void accept(MissionRecommends missionRecommends) throws Exception {
                List<MissionRecommend> list = missionRecommends.getMissionRecommends();
                MissionDefaultFragment.this.missionRecommends.addAll(list);
                missionRecommandHorizontalListAdatper.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        compositeDisposable.add(disposable);
    }

    // 최신 미션 가져오기
    private void getMissionRecent(long initIndex) {
        // Adds one page of recent missions. An empty page sets the adapter's last flag so no more
        // pages are requested until initMain clears it.
        Disposable disposable = ApiManager.getInstance().getService().getMissionRecent(initIndex).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<MissionRecents>() {
            @Override
            public void accept(MissionRecents missionRecents) throws Exception {
                List<MissionRecent> list = missionRecents.getMissionRecents();

                MissionDefaultFragment.this.missionRecents.addAll(list);
                missionRecentHorizontalListAdatper.notifyDataSetChanged();
                missionRecentHorizontalListAdatper.setLoaded();

                if(list == null || list.size() == 0) {
                    missionRecentHorizontalListAdatper.setLast(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the loading state is reset, so a later scroll to the end can try
                // the same cursor again.
                missionRecentHorizontalListAdatper.setLoaded();
                throwable.printStackTrace();
            }
        });
        compositeDisposable.add(disposable);
    }

    // 파트 가져오기
    private void getMissionPart(long nextRows) {
        // The server's nextRows is saved before the items are added, so the next load-more asks
        // for the page after this one.
        Disposable disposable = ApiManager.getInstance().getService().getMissionPart(nextRows).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<MissionParts>() {
            @Override
            public void accept(MissionParts missionParts) throws Exception {
                MissionDefaultFragment.this.nextRows = missionParts.getNextRows();
                List<MissionPart> list = missionParts.getMissionParts();

                MissionDefaultFragment.this.missionParts.addAll(list);
                missionPartHorizontalListAdatper.notifyDataSetChanged();
                missionPartHorizontalListAdatper.setLoaded();

                if(list == null || list.size() == 0) {
                    missionPartHorizontalListAdatper.setLast(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the cursor is kept and the loading state is reset, so the same page
                // is asked for again on the next load-more.
                missionPartHorizontalListAdatper.setLoaded();
                throwable.printStackTrace();
            }
        });
        compositeDisposable.add(disposable);
    }
}
