/*
 * Shows the signed-in user's profile header above a seven-page ViewPager of child fragments. A
 * TabLayout and a row of seven buttons are kept in the same selected state. onCreateView wires the
 * pager, tabs, buttons and swipe-to-refresh, then starts MypageDefaultAsyncTask on the thread
 * pool. That task fetches the profile, parses it into returnList in the background and fills the
 * header on the main thread. Public methods let callers select a tab or push search and statistics
 * filters into the observation page (0) or the mission page (1), reaching those children through
 * the adapter's instantiateItem. These methods dereference viewPager and mypageTabLayout, so they
 * need onCreateView to have run first.
 */
package net.galrenix.www.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreSettingActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles the seven tab buttons and the round
 * profile image; each of them registers this fragment as its listener in onCreateView.
 */
public class MypageDefaultFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MypageDefaultFragment";
    private ViewPager viewPager;
    private Button settingBtn;
    private TabLayout mypageTabLayout;
    /**
     * Adapter built in onCreateView with the child fragment manager; getViewPagerAdapter reads it
     * back from viewPager instead of using this field.
     */
    private MyPageViewPagerAdapter myPageViewPagerAdapter;
    /**
     * Only the most recently started profile fetch is tracked here; refresh and onDestroy cancel
     * it only while its status is RUNNING.
     */
    private MypageDefaultAsyncTask mypageDefaultAsyncTask;
    /**
     * Edge shading beside the horizontally scrolling tab strip, toggled by the tab layout's touch
     * listener according to the strip's scroll offset.
     */
    private ImageView imgDimLeft, imgDimRight;
    private LinearLayout categoryLayout;
    /**
     * Expanded row of tab buttons, shown and hidden by the arrow layout's click listener.
     */
    private LinearLayout tabLinearLayout;
    private LinearLayout arrowLinearLayout;

    /**
     * Its selected state doubles as the expanded or collapsed flag for tabLinearLayout; the
     * tab-selection code never changes it.
     */
    private Button mypageTabBtn;
    private Button observTabBtn;
    private Button missionTabBtn;
    private Button statisticsTabBtn;
    private Button scrapTabBtn;
    private Button followTabBtn;
    private Button commentTabBtn;
    private Button suggestTabBtn;

    private CircleImageView circleImageView;

    private TextView mypageNameTxt;
    private TextView mypageIntroduceTxt;
    private TextView categoryTxt;
    private TextView exIntroTxt;
    /**
     * Scratch reference reused by every method that selects a tab programmatically; it holds no
     * state between calls.
     */
    private TabLayout.Tab tab;
    /**
     * Re-read from CustomPreference in onCreate and onResume; an empty value stops onCreateView
     * from starting the profile fetch.
     */
    private String userSeq = ""; //String - 사용자 seq


    /**
     * Replaced by each successful fetch in doInBackground and read on the main thread in
     * onPostExecute and by the profile image click; only element 0 is ever used.
     */
    private ArrayList<HashMap> returnList; //HashMap - MypageDefaultAsyncTask에서 반환 받은 ArrayList

    private CustomPreference customPreference; // 사용자 설정

    /**
     * Bound by ButterKnife in onCreateView; bindEvent relies on this binding having happened.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Statistics filter from setStatisticsData; when non-empty it is copied into the mission
     * page's arguments under "order_code" while type is "missionupload".
     */
    public String order_code = "";
    /**
     * Set by setStatisticsBarData and cleared to "" by clearStatisticsBarData; forwarded to the
     * mission page only when non-empty.
     */
    private String year_code = "";
    private String month_code = "";
    /**
     * Taken from the "type" argument, defaulting to ""; the value "missionupload" opens the
     * mission tab and makes the adapter give the mission page an argument bundle.
     */
    private String type = "";
    /**
     * Rebuilt by the adapter each time it creates the mission page in "missionupload" mode.
     */
    private Bundle bundle = null;


    @BindView(R.id.imageView_profile_badge)
    ImageView imageView_profile_badge;

    /**
     * Pager index from 0 to 6, in the same order as the tab titles and the button row.
     */
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    /**
     * instantiateItem hands back the page already attached at position 0, or has the adapter
     * create it. The cast assumes page 0 is always MypageObservationsFragment, as getFragment
     * arranges. setSearchUrlStr returns the fragment, so refresh can be chained onto it.
     */
    public void setSearchUrlStrAndUpdateObserveList(String searchUrlStr) {
        ((MypageObservationsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).setSearchUrlStr(searchUrlStr).refresh(false);
    }

    /**
     * Same lookup as the method above, but it only stores the search URL; the observation list
     * uses it on its own next refresh.
     */
    public void setSearchUrlStrAndUpdateObserveListNotRefresh(String searchUrlStr) {
        ((MypageObservationsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).setSearchUrlStr(searchUrlStr);
    }

    /**
     * Stores the year and month so that a later mission page bundle can carry them, switches to
     * the observation tab, then asks that page to reload for the given month; the codes stay until
     * clearStatisticsBarData.
     */
    public void setStatisticsBarData(String year_code, String month_code) {
        this.year_code = year_code;
        this.month_code = month_code;

        tab = mypageTabLayout.getTabAt(0);
        tab.select();
        ((MypageObservationsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).refreshByStatisticsMonth(this.year_code, this.month_code);
    }

    /**
     * Delegates to the observation page's reset, again found through instantiateItem at position
     * 0.
     */
    public void resetBoundsData() {
        ((MypageObservationsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).reset();
    }

    /**
     * Position 1 is the mission page; the cast fails if the adapter ordering changes.
     */
    public void setSearchUrlStrAndUpdateMissionList(String searchUrlStr) {
        ((MypageMissionFragment) viewPager.getAdapter().instantiateItem(viewPager, 1)).setSearchUrlStrAndUpdateList(searchUrlStr);
    }

    /**
     * Only selects the tab; the OnTabSelectedListener registered in onCreateView moves the button
     * highlight.
     */
    public void setMissionData() {
        tab = mypageTabLayout.getTabAt(1);
        tab.select();
    }

    /**
     * Index 6 is the "이름제안" page; the button row follows through the tab listener.
     */
    public void setSuggestData() {
        tab = mypageTabLayout.getTabAt(6);
        tab.select();
    }

    /**
     * Keeps order_code for later mission bundles but passes monthCode straight to the observation
     * page without storing it. The observation tab is selected before that page reloads.
     */
    public void setStatisticsData(String order_code, String monthCode) {
        this.order_code = order_code;

        tab = mypageTabLayout.getTabAt(0);
        tab.select();

        ((MypageObservationsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).refreshByStatisticsOrderCode(this.order_code, monthCode);
    }

    /**
     * Resets both codes to "", which the mission bundle builder's length checks treat as absent.
     */
    public void clearStatisticsBarData() {
        year_code = "";
        month_code = "";
    }

    /**
     * After this, a newly created mission page in "missionupload" mode gets no "order_code" entry.
     */
    public void clearStatisticsData() {
        order_code = "";
    }


    /**
     * onCreate runs before onCreateView, so userSeq and type are ready when the view decides
     * whether to fetch and which tab to open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customPreference = CustomPreference.getInstance();
        //저장된 유저 SEQ를 가져옴.
        userSeq = customPreference.userSeq();
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
        }
    }

    /**
     * Refreshes userSeq so that a later refresh or selectMyMissionCreate requests the currently
     * stored user; the view is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        //저장된 유저 SEQ를 가져옴.
        userSeq = customPreference.userSeq();
    }

    /**
     * cancel(true) may interrupt the worker thread; a task that is still PENDING or already
     * FINISHED is left alone.
     */
    @Override
    public void onDestroy() {
        if (mypageDefaultAsyncTask != null && mypageDefaultAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageDefaultAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    //View생성
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained across configuration changes, so fields such as type and the filter codes
        // survive; the view and every view field are still rebuilt here.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_mypage_default, container, false);
        // Binding has to precede bindEvent, which dereferences swipeRefreshLayout and appbar.
        ButterKnife.bind(this, view);
        bindEvent();

        viewPager = view.findViewById(R.id.viewPager);

        //설정버튼은 MoreSettingActivity로 이동함.
        settingBtn = (Button) view.findViewById(R.id.btn_mypage_default_setting);//설정 버튼
        // Opens the settings screen as a separate activity; nothing comes back to this fragment.
        settingBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(), MoreSettingActivity.class)));

        //viewPager에 붙이는 TabLayout 선언.
        mypageTabLayout = (TabLayout) view.findViewById(R.id.tab_mypage_default);
        // Spreads tabs across the full width instead of centering them.
        mypageTabLayout.setTabGravity(TabLayout.GRAVITY_FILL); //gravity_center(중앙) or gravity_fill(한공간을 가득)

        // The child fragment manager ties the seven pages to this fragment's lifecycle instead of
        // the activity's.
        myPageViewPagerAdapter = new MyPageViewPagerAdapter(getChildFragmentManager());
        // Linked before the adapter is set; the tabs only exist once setAdapter below populates
        // them, so the getTabAt calls further down must stay after it.
        mypageTabLayout.setupWithViewPager(viewPager);
        // With a limit of 7 on each side, all seven pages stay attached, so instantiateItem
        // elsewhere finds live fragments rather than building new ones.
        viewPager.setOffscreenPageLimit(7);  //스크롤 시 숫자만큼 미리 로딩(총 탭 개수, 현재 7개 탭), default : 1
        viewPager.setAdapter(myPageViewPagerAdapter);
        // Only page selection is handled; the scroll callbacks are intentionally empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The cast assumes this fragment is always hosted by MainActivity; any other host
            // throws ClassCastException on the first swipe.
            @Override
            public void onPageSelected(int position) {
                //페이지 변경 시 MainActivity의 메뉴 아이콘 갱신.
                ((MainActivity) getActivity()).menuIconSet();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //탭 타이틀 지정.
        mypageTabLayout.getTabAt(0).setText("관찰목록");
        // The adapter does not override getPageTitle, so titles are set by hand here and again in
        // myPageViewPagerAdapterNotifyDataSetChanged when the tabs are rebuilt.
        mypageTabLayout.getTabAt(1).setText("미션");
        mypageTabLayout.getTabAt(2).setText("통계");
        mypageTabLayout.getTabAt(3).setText("모아보기");
        mypageTabLayout.getTabAt(4).setText("친구관계");
        mypageTabLayout.getTabAt(5).setText("댓글");
        mypageTabLayout.getTabAt(6).setText("이름제안");

        //탭 스크롤 위치에 따라 좌우 dim 이미지 표시
        mypageTabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {

                if (view.getScrollX() == 0) {
                    imgDimLeft.setVisibility(View.GONE);
                    imgDimRight.setVisibility(View.VISIBLE);
                } else if (view.getScrollX() < mypageTabLayout.getWidth()) {
                    imgDimLeft.setVisibility(View.VISIBLE);
                    if (view.getScrollX() > (mypageTabLayout.getWidth() / 3)) {
                        imgDimRight.setVisibility(View.GONE);
                    } else {
                        imgDimRight.setVisibility(View.VISIBLE);
                    }
                }

                // Returning false leaves the touch unconsumed, so the tab strip still scrolls and
                // handles taps.
                return false;
            }
        });

        //tab이 선택되면 해당 탭 버튼을 selected 상태로 변경함.
        mypageTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { //tab이 선택됨.
                // Exactly one of the seven buttons ends up selected; positions outside 0 to 6
                // leave the row unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        observTabBtn.setSelected(true);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 1:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(true);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 2:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(true);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 3:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(true);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 4:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(true);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 5:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(true);
                        suggestTabBtn.setSelected(false);
                        break;
                    case 6:
                        observTabBtn.setSelected(false);
                        missionTabBtn.setSelected(false);
                        statisticsTabBtn.setSelected(false);
                        scrapTabBtn.setSelected(false);
                        followTabBtn.setSelected(false);
                        commentTabBtn.setSelected(false);
                        suggestTabBtn.setSelected(true);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { //선택된 tab이 선택해체됨.

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { //선택된 tab이 다시 선택됨.

            }
        });

        // Assigned after the touch listener is created but before any touch can reach it.
        imgDimLeft = (ImageView) view.findViewById(R.id.img_dim_left);
        imgDimRight = (ImageView) view.findViewById(R.id.img_dim_right);

        categoryLayout = (LinearLayout) view.findViewById(R.id.layout_mypage_default_category);
        tabLinearLayout = (LinearLayout) view.findViewById(R.id.layout_mypage_tab);
        arrowLinearLayout = (LinearLayout) view.findViewById(R.id.layout_mypage_tab_arrow);
        // Toggles the expanded button row on each tap, with mypageTabBtn's selected state
        // recording which way it is; mypageTabBtn is looked up just below, before any click can
        // arrive.
        arrowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mypageTabBtn.isSelected()) {
                    mypageTabBtn.setSelected(false);
                    tabLinearLayout.setVisibility(View.GONE);
                } else {
                    mypageTabBtn.setSelected(true);
                    tabLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mypageTabBtn = (Button) view.findViewById(R.id.btn_mypage_tab);
        observTabBtn = (Button) view.findViewById(R.id.btn_tab_observ);
        missionTabBtn = (Button) view.findViewById(R.id.btn_tab_mission);
        statisticsTabBtn = (Button) view.findViewById(R.id.btn_tab_statistics);
        scrapTabBtn = (Button) view.findViewById(R.id.btn_tab_scrap);
        followTabBtn = (Button) view.findViewById(R.id.btn_tab_follow);
        commentTabBtn = (Button) view.findViewById(R.id.btn_tab_comment);
        suggestTabBtn = (Button) view.findViewById(R.id.btn_tab_suggest);
        // Every tab button routes to onClick, which switches on the view id.
        observTabBtn.setOnClickListener(this);
        missionTabBtn.setOnClickListener(this);
        statisticsTabBtn.setOnClickListener(this);
        scrapTabBtn.setOnClickListener(this);
        followTabBtn.setOnClickListener(this);
        commentTabBtn.setOnClickListener(this);
        suggestTabBtn.setOnClickListener(this);

        circleImageView = (CircleImageView) view.findViewById(R.id.img_mypage_round);
        // The profile image also goes through onClick, where it opens the image viewer.
        circleImageView.setOnClickListener(this);

        mypageNameTxt = (TextView) view.findViewById(R.id.txt_mypage_default_name);
        mypageIntroduceTxt = (TextView) view.findViewById(R.id.txt_mypage_introduce);
        categoryTxt = (TextView) view.findViewById(R.id.txt_mypage_default_category);
        exIntroTxt = (TextView) view.findViewById(R.id.txt_mypage_default_expert_introduce);

        //탭 진입 시 관찰 목록 selected 효과
        observTabBtn.setSelected(true);
        mypageTabBtn.setSelected(false);

        //유저 SEQ가 있으면 유저 프로필 데이터를 가져옴.
        if (!userSeq.equalsIgnoreCase("")) {
            //유저 프로필 데이터를 가져오기 위한 AsyncTask 실행.
            mypageDefaultAsyncTask = new MypageDefaultAsyncTask();
            mypageDefaultAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Entering in "missionupload" mode jumps straight to the mission page; the buttons are set
        // explicitly here as well as by the tab listener.
        if (type.equals("missionupload")) {
            //미션쪽 선택
            tab = mypageTabLayout.getTabAt(1);
            tab.select();
            observTabBtn.setSelected(false);
            missionTabBtn.setSelected(true);
            statisticsTabBtn.setSelected(false);
            scrapTabBtn.setSelected(false);
            followTabBtn.setSelected(false);
            commentTabBtn.setSelected(false);
            suggestTabBtn.setSelected(false);
        }
        return view;
    }

    /**
     * The pull-to-refresh gesture is allowed only while the app bar is fully expanded.
     */
    private void bindEvent() {
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // getBottom() is top plus height, so the difference is the app bar's upward
                // offset. With height 300 and bottom 300 it is 0 and pulling refreshes; collapsed
                // by 120 the bottom is 180, the difference 120, and the child is treated as
                // scrollable, so pulling scrolls instead.
                return appbar.getHeight() - appbar.getBottom() != 0;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden at once, without waiting for the profile task or the page
                // refresh to finish.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * An AsyncTask instance can run only once, so every refresh builds a new profile task after
     * cancelling a running one. It then reloads the currently selected page. Position 1 has no
     * case in the adapter's refresh, so the mission page is not reloaded here.
     */
    public void refresh() {
        if(mypageDefaultAsyncTask != null && mypageDefaultAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
            mypageDefaultAsyncTask.cancel(true);

        mypageDefaultAsyncTask = new MypageDefaultAsyncTask();
        mypageDefaultAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        int currentPosition = mypageTabLayout.getSelectedTabPosition();
        getViewPagerAdapter().refresh(currentPosition);
    }

    //미션 생성 클릭 시에 미션탭으로 이동후 refresh
    public void selectMyMissionCreate() {
        //유저 프로필 데이터를 가져오기 위한 AsyncTask 실행.
        mypageDefaultAsyncTask = new MypageDefaultAsyncTask();
        mypageDefaultAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        tab = mypageTabLayout.getTabAt(1);
        tab.select();

        mypageCreateMissionFragmentRefresh();
    }

    //팔로워 클릭으로 들어온 경우 팔로워 탭으로 이동하고 팔로워 클릭(UI갱신)
    public void selectFollowerTab() {
        tab = mypageTabLayout.getTabAt(4);
        tab.select();

        getViewPagerAdapter().refresh(4);
        MypageFollowFragment mode = (MypageFollowFragment) getFragmentInViewPager(4);//viewpager fragment 를 가져와서...
        mode.clickFollwerTab();//follower 탭을 선택해줌.
    }


    @Override
    public void onClick(View v) {
        // Each tab button selects its tab and also sets the row itself, so the tab listener sets
        // the same state a second time. Only the follow button also reloads its page.
        switch (v.getId()) {
            case R.id.btn_tab_observ:
                tab = mypageTabLayout.getTabAt(0);
                tab.select();

                observTabBtn.setSelected(true);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(false);
                break;
            case R.id.btn_tab_mission:
                tab = mypageTabLayout.getTabAt(1);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(true);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(false);
                break;
            case R.id.btn_tab_statistics:
                tab = mypageTabLayout.getTabAt(2);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(true);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(false);
                break;
            case R.id.btn_tab_scrap:
                tab = mypageTabLayout.getTabAt(3);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(true);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(false);
                break;
            case R.id.btn_tab_follow:
                tab = mypageTabLayout.getTabAt(4);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(true);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(false);
                getViewPagerAdapter().refresh(4);
                break;
            case R.id.btn_tab_comment:
                tab = mypageTabLayout.getTabAt(5);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(true);
                suggestTabBtn.setSelected(false);
                break;
            case R.id.btn_tab_suggest:
                tab = mypageTabLayout.getTabAt(6);
                tab.select();

                observTabBtn.setSelected(false);
                missionTabBtn.setSelected(false);
                statisticsTabBtn.setSelected(false);
                scrapTabBtn.setSelected(false);
                followTabBtn.setSelected(false);
                commentTabBtn.setSelected(false);
                suggestTabBtn.setSelected(true);
                break;
            case R.id.img_mypage_round:
                // Does nothing until a profile has loaded, because the viewer needs the URL from
                // returnList.
                if (returnList == null || returnList.isEmpty()) break;
                ArrayList<String> arrCropImgUrl = new ArrayList<String>();
                // The viewer gets the full-size general_photo_url as a one-item list starting at
                // index 0; the header itself shows crop_photo_url.
                arrCropImgUrl.add((String) returnList.get(0).get("general_photo_url").toString());

                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                intent.putStringArrayListExtra("imageNameArray", arrCropImgUrl);
                intent.putExtra("imagePosition", 0);
                getActivity().startActivity(intent);
                break;

        }
    }

    /**
     * notifyDataSetChanged makes the linked TabLayout rebuild its tabs from the adapter, which
     * supplies no titles. An empty title on tab 0 is therefore taken as the sign that every title
     * must be set again.
     */
    private void myPageViewPagerAdapterNotifyDataSetChanged() {
        if (getViewPagerAdapter() != null) {
            getViewPagerAdapter().notifyDataSetChanged();
            if (TextUtils.isEmpty(mypageTabLayout.getTabAt(0).getText())) {
                //tab 타이틀 재지정.
                mypageTabLayout.getTabAt(0).setText("관찰목록");
                mypageTabLayout.getTabAt(1).setText("미션");
                mypageTabLayout.getTabAt(2).setText("통계");
                mypageTabLayout.getTabAt(3).setText("모아보기");
                mypageTabLayout.getTabAt(4).setText("친구관계");
                mypageTabLayout.getTabAt(5).setText("댓글");
                mypageTabLayout.getTabAt(6).setText("이름제안");
            }
        }
    }

    //미션 탭 Fragment의 미션 생성 클릭 처리
    public void mypageCreateMissionFragmentRefresh() {
        // instantiateItem returns the page at position 1, creating it through getItem if needed.
        MypageMissionFragment mype = (MypageMissionFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);//viewpager fragment 를 가져와서...
        if (mype != null) mype.createMissionClick();
    }

    /**
     * Reads the adapter back from the pager; the cast holds because onCreateView sets a
     * MyPageViewPagerAdapter.
     */
    private MyPageViewPagerAdapter getViewPagerAdapter() {
        return (MyPageViewPagerAdapter) viewPager.getAdapter();
    }


    /**
     * instantiateItem returns the fragment already attached at that position, or asks getItem for
     * a new one.
     */
    private Fragment getFragmentInViewPager(int position) {
        return (Fragment) getViewPagerAdapter().instantiateItem(viewPager, position);//지정한 위치의 Fragment를 반환합니다.
    }


    //    Fragment 로 이루어져 있는 ViewPager에 아답터를 생성하여 각각의 TAB에 화면에 보일 Fragment를 연결하는 부분
    private class MyPageViewPagerAdapter extends FragmentStatePagerAdapter {
        private MypageObservationsFragment mypageObservationsFragment;
        private MypageStatisticsFragment mypageStatisticsFragment;
        private MypageScrapFragment mypageScrapFragment;
        private MypageFollowFragment mypageFollowFragment;
        private MypageCommentFragment mypageCommentFragment;
        private MypageSuggestFragment mypageSuggestFragment;

        MyPageViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the seven tab titles, the seven buttons and the offscreen page limit;
            // changing it without them breaks the getTabAt calls.
            return 7;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * For positions 0 and 2 to 6, the first call creates and caches a new fragment; once
         * cached, later calls look the page up through instantiateItem instead. Any other position
         * yields null.
         */
        private Fragment getFragment(int position) {
            switch (position) {
                case 0:
                    if (mypageObservationsFragment == null) {
                        mypageObservationsFragment = new MypageObservationsFragment();
                    } else {
                        mypageObservationsFragment = (MypageObservationsFragment) getFragmentInViewPager(position);
                    }
                    return mypageObservationsFragment;
                case 1:
                    // In "missionupload" mode the mission page gets a bundle with user_seq, type
                    // and whichever filter codes are non-empty. With order_code "12" and year_code
                    // "", only "order_code" is added alongside the two fixed keys.
                    if (type.equals("missionupload")) {
                        bundle = new Bundle();
                        //넘어가는 데이터를 여기에
                        Fragment fragment = new MypageMissionFragment();
                        if (bundle != null) {
                            if (order_code.length() > 0) {
                                bundle.putString("order_code", order_code);
                            }
                            if (year_code.length() > 0) {
                                bundle.putString("year_code", year_code);
                            }
                            if (month_code.length() > 0) {
                                bundle.putString("month_code", month_code);
                            }
                            bundle.putString("user_seq", userSeq);
                            bundle.putString("type", "missionupload");
                            if (fragment.getArguments() != null) {
                                if (fragment.getArguments().size() > 0) {
                                    fragment.getArguments().clear();
                                }
                            }
                            fragment.setArguments(bundle);
                        }
                        return fragment;
                    } else {
                        // Outside "missionupload" mode the mission page is created with no
                        // arguments.
                        return new MypageMissionFragment();
                    }
                case 2:
                    if (mypageStatisticsFragment == null) {
                        mypageStatisticsFragment = new MypageStatisticsFragment();
                    } else {
                        mypageStatisticsFragment = (MypageStatisticsFragment) getFragmentInViewPager(position);
                    }
                    return mypageStatisticsFragment;
                case 3:
                    if (mypageScrapFragment == null) {
                        mypageScrapFragment = new MypageScrapFragment();
                    } else {
                        mypageScrapFragment = (MypageScrapFragment) getFragmentInViewPager(position);
                    }
                    return mypageScrapFragment;
                case 4:
                    if (mypageFollowFragment == null) {
                        mypageFollowFragment = new MypageFollowFragment();
                    } else {
                        mypageFollowFragment = (MypageFollowFragment) getFragmentInViewPager(position);
                    }
                    return mypageFollowFragment;
                case 5:
                    if (mypageCommentFragment == null) {
                        mypageCommentFragment = new MypageCommentFragment();
                    } else {
                        mypageCommentFragment = (MypageCommentFragment) getFragmentInViewPager(position);
                    }
                    return mypageCommentFragment;
                case 6:
                    if (mypageSuggestFragment == null) {
                        mypageSuggestFragment = new MypageSuggestFragment();
                    } else {
                        mypageSuggestFragment = (MypageSuggestFragment) getFragmentInViewPager(position);
                    }
                    return mypageSuggestFragment;
                default:
                    break;
            }

            return null;
        }

        /**
         * Reloads a single page. Position 1 has no case, so a mission page is never reloaded here.
         * When no fragment is returned, the adapter is notified instead, which also restores the
         * tab titles.
         */
        public void refresh(int position) {
            if (getFragmentInViewPager(position) != null) {
                switch (position) {
                    case 0:
                        ((MypageObservationsFragment) getFragmentInViewPager(position)).refresh(false);
                        break;
                    case 2:
                        ((MypageStatisticsFragment) getFragmentInViewPager(position)).refresh();
                        break;
                    case 3:
                        ((MypageScrapFragment) getFragmentInViewPager(position)).refresh();
                        break;
                    case 4:
                        ((MypageFollowFragment) getFragmentInViewPager(position)).refresh();
                        break;
                    case 5:
                        ((MypageCommentFragment) getFragmentInViewPager(position)).refresh();
                        break;
                    case 6:
                        ((MypageSuggestFragment) getFragmentInViewPager(position)).refresh();
                        break;
                }
            } else {
                myPageViewPagerAdapterNotifyDataSetChanged();
            }
        }
    }

    //유저의 기본 프로필 정보를(이미지, 자기소개, 전문분야, 이름 등) 서버에서 가져오기 위한 AsyncTask
    private class MypageDefaultAsyncTask extends AsyncTask<String, String, String> {
        String message, description;

        /**
         * Clears error text left by an earlier run so that a stale description cannot reach the
         * dialog.
         */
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

        /**
         * result is "200", "servernotresponse" for an empty server reply, or another server status
         * code. Only the success branch checks isAdded before touching views.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                if (!isAdded()) return;
                //데이터가 있다면
                if (returnList.size() > 0 && returnList != null) {
                    // org.json turns a JSON null into the string "null", so that literal marks a
                    // missing photo.
                    if (!returnList.get(0).get("crop_photo_url").toString().equalsIgnoreCase("null")) {
                        //프로필 이미지를 뷰 크기에 맞춰 로딩
                        circleImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Glide.with(getActivity())
                                            .load(returnList.get(0).get("crop_photo_url").toString())
                                            .override(circleImageView.getWidth(), circleImageView.getHeight())
                                            .into(circleImageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    //등급이 1이면 배지 표시
                    if ("1".equalsIgnoreCase(returnList.get(0).get("grade").toString())) {
                        imageView_profile_badge.setVisibility(View.VISIBLE);
                    } else {
                        imageView_profile_badge.setVisibility(View.GONE);
                    }

                    //유저의 이름이 데이터에 있으면
                    if (!returnList.get(0).get("name").toString().equalsIgnoreCase("null")) {
                        mypageNameTxt.setText(returnList.get(0).get("name").toString());
                    }


                    //자기소개가 있다면
                    if (!returnList.get(0).get("introduce").toString().equalsIgnoreCase("null")) {
                        mypageIntroduceTxt.setText(returnList.get(0).get("introduce").toString());
                    } else {
                        //없다면 데이터가 이렇다는 걸 표시함.
                        mypageIntroduceTxt.setText("자기소개 정보없음");
                    }

                    //전문분야가 있다면
                    if (!returnList.get(0).get("category").toString().equalsIgnoreCase("null")) {
                        categoryTxt.setText("자연안내자/" + returnList.get(0).get("category").toString());
                    } else {
                        //없다면 카테고리가 없는 것을 처리 함.
                        categoryLayout.setVisibility(View.GONE);
                        categoryTxt.setText("전문분야 미설정");
                    }

                    //전문분야 소개가 있다면
                    if (!returnList.get(0).get("expert_introduce").toString().equalsIgnoreCase("null")) {
                        exIntroTxt.setText(returnList.get(0).get("expert_introduce").toString());
                    } else {
                        //없다면 전문분야 소개가 없는 것을 처리 함.
                        categoryLayout.setVisibility(View.GONE);
                        categoryTxt.setText("전문분야 소개 정보없음");
                    }
                }
            } else if (result.equals("servernotresponse")) {
                //서버통신 실패시 화면 세팅
                showDialogNetworkFail();
            } else if (description != null && !description.contains("요청하신 페이지")) {
                // Non-200 errors with a server description show it in a dialog, except when it
                // contains "요청하신 페이지".
                showDialog(description);
            }

            //설정 후 재변경
            myPageViewPagerAdapterNotifyDataSetChanged();
        }

        @Override
        protected String doInBackground(String... params) {
            // 서버 호출
            if (isCancelled()) return null;
            String result = JSONParser.getUserProfileDetail("https://www.app-server.example/api/v1/users/", userSeq);
            // Only the reply's length is logged, not its contents.
            Log.wtf("🥕 /api/v1/users/", "result length : " + result.length());

            if (!result.equals("")) {
                // The limit of -1 keeps a trailing empty body, so "500@!" still splits into two
                // parts.
                String[] split = result.split("@!", -1);

                String resultCode = split[0];
                String body = split[1];

                if (resultCode.equals("200")) {
                    try {
                        // A new list replaces the old one before parsing. If a key is missing,
                        // getString throws, the loop stops, and the rows parsed before it are
                        // kept.
                        returnList = new ArrayList<HashMap>();
                        JSONObject jso = new JSONObject(body);
                        // Each row copies the listed keys as strings; onPostExecute reads only
                        // name, introduce, category, expert_introduce, grade and crop_photo_url,
                        // and onClick reads general_photo_url.
                        int size = jso.getJSONArray("result").length();

                        for (int i = 0; i < size; i++) {
                            HashMap data = new HashMap();
                            data.put("user_seq", jso.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                            data.put("email", jso.getJSONArray("result").getJSONObject(i).getString("email"));
                            data.put("name", jso.getJSONArray("result").getJSONObject(i).getString("name"));
                            data.put("general_photo_url", jso.getJSONArray("result").getJSONObject(i).getString("general_photo_url"));
                            data.put("crop_photo_url", jso.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                            data.put("fb_id", jso.getJSONArray("result").getJSONObject(i).getString("fb_id"));
                            data.put("kakao_id", jso.getJSONArray("result").getJSONObject(i).getString("kakao_id"));
                            data.put("obs_comment_mail_yn", jso.getJSONArray("result").getJSONObject(i).getString("obs_comment_mail_yn"));
                            data.put("obs_suggest_mail_yn", jso.getJSONArray("result").getJSONObject(i).getString("obs_suggest_mail_yn"));
                            data.put("suggest_choice_mail_yn", jso.getJSONArray("result").getJSONObject(i).getString("suggest_choice_mail_yn"));
                            data.put("mission_notice_mail_yn", jso.getJSONArray("result").getJSONObject(i).getString("mission_notice_mail_yn"));
                            data.put("mission_create_mail_yn", jso.getJSONArray("result").getJSONObject(i).getString("mission_create_mail_yn"));
                            data.put("obs_like_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("obs_like_push_yn"));
                            data.put("obs_comment_push_yn1", jso.getJSONArray("result").getJSONObject(i).getString("obs_comment_push_yn1"));
                            data.put("obs_comment_push_yn2", jso.getJSONArray("result").getJSONObject(i).getString("obs_comment_push_yn2"));
                            data.put("comment_like_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("comment_like_push_yn"));
                            data.put("obs_suggest_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("obs_suggest_push_yn"));
                            data.put("suggest_agree_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("suggest_agree_push_yn"));
                            data.put("suggest_choice_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("suggest_choice_push_yn"));
                            data.put("mission_notice_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("mission_notice_push_yn"));
                            data.put("mission_talk_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("mission_talk_push_yn"));
                            data.put("mission_join_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("mission_join_push_yn"));
                            data.put("user_follow_push_yn", jso.getJSONArray("result").getJSONObject(i).getString("user_follow_push_yn"));
                            data.put("edm_yn", jso.getJSONArray("result").getJSONObject(i).getString("edm_yn"));
                            data.put("activation_key", jso.getJSONArray("result").getJSONObject(i).getString("activation_key"));
                            data.put("activation_yn", jso.getJSONArray("result").getJSONObject(i).getString("activation_yn"));
                            data.put("signup_yn", jso.getJSONArray("result").getJSONObject(i).getString("signup_yn"));
                            data.put("introduce", jso.getJSONArray("result").getJSONObject(i).getString("introduce"));
                            data.put("status", jso.getJSONArray("result").getJSONObject(i).getString("status"));
                            data.put("login_date", jso.getJSONArray("result").getJSONObject(i).getString("login_date"));
                            data.put("grade", jso.getJSONArray("result").getJSONObject(i).getString("grade"));
                            data.put("category", jso.getJSONArray("result").getJSONObject(i).getString("category"));
                            data.put("expert_introduce", jso.getJSONArray("result").getJSONObject(i).getString("expert_introduce"));
                            returnList.add(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-200 code the body is read as an error object; a missing
                    // "description" key leaves description null, so no dialog is shown.
                    try {
                        JSONObject jso = new JSONObject(body);
                        message = jso.getString("message");
                        description = jso.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The raw status code is passed to onPostExecute whether or not parsing succeeded.
                return resultCode;
            }
            return "servernotresponse";
        }
    }
}
