/*
 * Builds the nature-observation screen: an app bar with two filter labels (all vs. attention), a
 * tab strip, and a swipe-locked pager whose pages are a list, a thumbnail grid and, when not on
 * KitKat, a map. A tab selection goes through setCurrentTabFragment, which moves the pager and
 * switches the scrolling setup of the pager and app bar and the visibility of the upload button. A
 * label click rebuilds the tabs, stores the filter under "natureobservationflag" in
 * CustomPreference and recolours the labels. Other screens read the public urlStr and urlMapBounds
 * and call the refresh methods, which reach the child fragments through the pager adapter.
 */
package net.galrenix.www.fragments.observe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import net.galrenix.www.MainActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.etc.LockableViewPager;
import net.galrenix.www.etc.RxBus;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.libs.FloatingActionButton;

public class NatureObserveFragment extends BaseFragment {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layInAppBar)
    LinearLayout layInAppBar;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvAttention)
    TextView tvAttention;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    LockableViewPager viewPager;
    /**
     * Not bound by ButterKnife, so it is looked up in onCreateView; it must be set before any tab
     * selection, since setCurrentTabFragment changes its visibility.
     */
    private FloatingActionButton btnFloating;

    private NatureObserveDefaultFragment natureObserveDefaultFragment;
    private NatureObserveThumbnailFragment natureObserveThumbnailFragment;
    private NatureObserveMapFragment natureObserveMapFragment;
    private PagerAdapter pagerAdapter;

    /**
     * onClickAll and onRefresh set 0 and onClickAttention sets 1; initView adds the map tab only
     * while it is 0.
     */
    private int menu = 0;//1 = 관심공간탭, 0 = 기본탭 - 전체자연관찰
    /**
     * -1 means no tab has been chosen yet. setCurrentTabFragment records each page it shows here,
     * so a re-created view reselects the same tab.
     */
    private int initTabPosition = -1;
    public String urlMapBounds = "";
    public String urlStr = "&area=" + "" + "&media_type=photo&media_type=video&media_type=sound"; //전체 관찰조회에 대한 기본 쿼리

    /**
     * Replaces the whole query string and returns this, so the call can be chained.
     */
    public NatureObserveFragment setSearchUrlStr(String urlStr) {
        this.urlStr = urlStr;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The instance is kept across configuration changes, so menu, initTabPosition and the
        // query fields survive while the view is inflated again.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_nature_observe, container, false);
        ButterKnife.bind(this, view);
        btnFloating = view.findViewById(R.id.btnFloating);
        btnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user_seq means no logged-in user, so the login dialog is shown
                // instead of the upload screen.
                if (CustomPreference.getInstance().getValue("user_seq","").equals("")) {
                    showLoginDialog();
                } else {
                    ObserveUploadEditActivity.start(getActivity(),
                            new ObserveUploadEditActivity.Listener() {
                                @Override
                                public void onFinishUpload(boolean isTemp, boolean isAdd, long seq) {
                                    // The upload can finish after this fragment has left its
                                    // activity; returning early avoids touching views or
                                    // getActivity() then.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (tabLayout.getSelectedTabPosition() != 0) {
                                        tabLayout.getTabAt(0).select();
                                    }
                                    String title = isTemp ? "자연관찰 임시저장 완료" : "자연관찰 게시 완료";
                                    String content = isTemp ? "자연관찰이 임시저장되었습니다." : "자연관찰이 게시되었습니다";
                                    SimpleDialog.newInstance().setTitle(title).setContent(content)
                                            .showDialog(getActivity().getSupportFragmentManager(),
                                                    new SimpleDialog.Listener() {
                                                        @Override
                                                        public void onClickOk() {
                                                            // A temporary save opens the user's own
                                                            // observations; a published post sends its seq on
                                                            // RxBus to whoever subscribes.
                                                            if (isTemp) {
                                                                ((MainActivity) getActivity()).goMyObservePage();
                                                            } else {
                                                                RxBus.getInstance().post(seq);
                                                            }
                                                        }
                                                    });
                                }
                            });
                }
            }
        });

        // Order matters: initView creates the tabs and adapter, and bindEvent must attach the
        // listener before a tab is selected, or the selection would not reach
        // setCurrentTabFragment.
        initView();

        bindEvent();

        if(initTabPosition != -1){
            tabLayout.getTabAt(initTabPosition).select();
        } else {
            // With no stored tab, the "all" filter and its tabs are rebuilt before the first tab
            // is selected.
            onClickAll();
            tabLayout.getTabAt(0).select();
        }

        // Labels use white for the active filter and 0x33 alpha (51 of 255) for the inactive one;
        // a retained attention mode needs them swapped back after inflation.
        if(menu == 1){
            tvAll.setTextColor(0x33FFFFFF);
            tvAttention.setTextColor(0xFFFFFFFF);
        }
        return view;
    }

    private void initView() {
        //지도 범위 초기화
        urlMapBounds = "";

        //탭 초기화
        tabLayout.addTab(tabLayout.newTab().setText("기본"));
        tabLayout.addTab(tabLayout.newTab().setText("여러보기"));
        // The map page is added to the adapter whenever the device is not KitKat, whatever menu
        // is, so only the tab strip depends on menu.
        if(menu == 0 && !CommonUtil.isKitKat()) {//KitKat이 아닐 때만 지도 탭 추가
            tabLayout.addTab(tabLayout.newTab().setText("지도"));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //화면 초기화
        pagerAdapter = new PagerAdapter(getChildFragmentManager());

        natureObserveDefaultFragment = new NatureObserveDefaultFragment();
        natureObserveThumbnailFragment = new NatureObserveThumbnailFragment();

        pagerAdapter.addItem(natureObserveDefaultFragment);
        pagerAdapter.addItem(natureObserveThumbnailFragment);

        if(!CommonUtil.isKitKat()){
            natureObserveMapFragment = new NatureObserveMapFragment();
            pagerAdapter.addItem(natureObserveMapFragment);
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so the getters below find existing fragments
        // rather than new ones.
        viewPager.setOffscreenPageLimit(3);
        // Pages change only through tab selection.
        viewPager.setLocked(true); //좌우 스와이프 사용 안함
        appBarLayout.setExpanded(true);
    }

    private void bindEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs and pages are added in the same order (default, thumbnail, map), so the tab
                // index is the page index.
                int position = tab.getPosition();
                setCurrentTabFragment(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //리프레쉬 버튼의 기본 모습 = 전체자연관찰
    public void onRefresh(){
        // Skips the work while no view is bound.
        if(tabLayout != null){
            menu = 0;

            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("기본"));
            tabLayout.addTab(tabLayout.newTab().setText("여러보기"));
            if(!CommonUtil.isKitKat()) {
                tabLayout.addTab(tabLayout.newTab().setText("지도"));
            }

            //선택 레이블 색상
            CustomPreference.getInstance().put("natureobservationflag","all");
            tvAll.setTextColor(0xFFFFFFFF);
            tvAttention.setTextColor(0x33FFFFFF);

            //기본탭 페이지로 이동
            tabLayout.getTabAt(0).select();
            // Called directly with notifyData false, so unlike onClickAll the pages are not
            // rebuilt.
            setCurrentTabFragment(0, false);
        }
    }

    public void setUrlMapBoundsAndUpdate(String lat1, String lng1, String lat2, String lng2){
        // Example: lat1 "37.5", lng1 "127.0", lat2 "37.6", lng2 "127.1" gives
        // "lat1=37.5&lng1=127.0&lat2=37.6&lng2=127.1". Only the list and thumbnail pages are then
        // reloaded.
        urlMapBounds = "lat1="+lat1+"&lng1="+lng1+"&lat2="+lat2+"&lng2="+lng2;
        getListFrag().loadData();
        getThumbnailFrag().refreshBySearch();
    }

    private void setCurrentTabFragment(int position, boolean notifyData) {
        // Switches with no animation.
        viewPager.setCurrentItem(position, false);
        // Because getItemPosition returns POSITION_NONE, this removes and re-adds every page, so
        // each child rebuilds its view under the new filter.
        if (notifyData)
            pagerAdapter.notifyDataSetChanged();

        CoordinatorLayout.LayoutParams params = null;
        AppBarLayout.LayoutParams params1 = null;
        switch (position) {
            case 0:
                //레이아웃 재지정 (리스트)
                params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                params.topMargin = 0;
                initTabPosition = 0;
                viewPager.requestLayout();
                params1 = (AppBarLayout.LayoutParams) layInAppBar.getLayoutParams();
                // Flags 5 are SCROLL_FLAG_SCROLL (1) plus SCROLL_FLAG_ENTER_ALWAYS (4): the app
                // bar content scrolls away with the list and comes back on any upward scroll.
                params1.setScrollFlags(5);
                layInAppBar.requestLayout();
                btnFloating.setVisibility(View.VISIBLE);
                break;
            case 1:
                //레이아웃 재지정 (썸네일)
                params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                params.topMargin = 0;
                initTabPosition = 1;
                viewPager.requestLayout();
                params1 = (AppBarLayout.LayoutParams) layInAppBar.getLayoutParams();
                params1.setScrollFlags(5);
                layInAppBar.requestLayout();
                btnFloating.setVisibility(View.VISIBLE);
                break;
            case 2:
                //레이아웃 재지정 (지도, 스크롤 없음)
                params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                // The map page has no scrolling behaviour, so a fixed top margin places it and
                // flags 0 keep the app bar content pinned.
                params.setBehavior(null);
                params.topMargin = CommonUtil.dpToPixel(getActivity(),92.0f);
                initTabPosition = 2;
                viewPager.requestLayout();
                params1 = (AppBarLayout.LayoutParams) layInAppBar.getLayoutParams();
                params1.setScrollFlags(0);
                layInAppBar.requestLayout();
                btnFloating.setVisibility(View.GONE);
                // The map loads its data only when its tab is shown.
                getMapFrag().tabClickLoad();
                break;
        }
    }

    public boolean isListMode(){
        // Page 2 is the map, and every other page counts as list mode.
        return viewPager.getCurrentItem() != 2;
    }

    public void refreshBySearch(){
        getThumbnailFrag().refreshBySearch();
        getListFrag().refreshBySearch();

        // Uses the same KitKat check as initView, so the map getter is called only when that page
        // exists.
        if(!CommonUtil.isKitKat()) {
            getMapFrag().refreshBySearch();
        }
    }

    /**
     * 검색 바운드를 초기화한다.
     */
    public void resetBoundsData(){
        urlMapBounds = "";
        if(!CommonUtil.isKitKat()) {
            getMapFrag().reset();
        }
    }

    private NatureObserveDefaultFragment getListFrag(){
        // instantiateItem returns the fragment already held for that position, or creates it
        // through getItem, so callers get the live instance.
        return (NatureObserveDefaultFragment)viewPager.getAdapter().instantiateItem(viewPager, 0);
    }

    private NatureObserveThumbnailFragment getThumbnailFrag(){
        return (NatureObserveThumbnailFragment)viewPager.getAdapter().instantiateItem(viewPager, 1);
    }
    private NatureObserveMapFragment getMapFrag(){
        return (NatureObserveMapFragment)viewPager.getAdapter().instantiateItem(viewPager, 2);
    }

    @OnClick(R.id.tvAll)
    public void onClickAll(){
        menu = 0;


        // After the rebuild the first added tab is the selected one, so the call below lands on
        // page 0 and rebuilds the pages.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText("기본"));
        tabLayout.addTab(tabLayout.newTab().setText("여러보기"));
        if(!CommonUtil.isKitKat()) {//KitKat이 아닐 때만 지도 탭 추가
            tabLayout.addTab(tabLayout.newTab().setText("지도"));
        }

        //선택 레이블 색상
        CustomPreference.getInstance().put("natureobservationflag","all");
        tvAll.setTextColor(0xFFFFFFFF);
        tvAttention.setTextColor(0x33FFFFFF);

        //기본탭 페이지로 이동
        setCurrentTabFragment(tabLayout.getSelectedTabPosition(), true);

    }

    @OnClick(R.id.tvAttention)
    public void onClickAttention(){
        // Attention mode gets only the two list tabs, never the map tab.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText("기본"));
        tabLayout.addTab(tabLayout.newTab().setText("여러보기"));

        //선택 레이블 색상
        CustomPreference.getInstance().put("natureobservationflag","attention");
        tvAll.setTextColor(0x33FFFFFF);
        tvAttention.setTextColor(0xFFFFFFFF);
        menu = 1;

        //기본탭 페이지로 이동
        setCurrentTabFragment(tabLayout.getSelectedTabPosition(), true);
    }
    public int getCurrTabPosition() {
        // Returns 0 while detached, so no view is touched.
        return isAdded() ? tabLayout.getSelectedTabPosition() : 0;
    }

    public void setInitTabPosition(int initTabPosition) {
        this.initTabPosition = initTabPosition;
    }

    public int getMenu() {
        return menu;
    }

    /**
     * Serves the fragment instances created in initView, in the order they were added.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<Fragment> items = new ArrayList<Fragment>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }

        //아이템 추가
        public void addItem(Fragment item) {
            // Adding the same instance twice is ignored, so page count and order stay stable.
            if (!items.contains(item)) {
                items.add(item);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so notifyDataSetChanged always re-adds them.
            return POSITION_NONE;
        }
    }
}
