package net.galrenix.www;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.vk.dev.android.ExpandableBottomTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.galrenix.www.common.BackPressCloseHandler;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.etc.LockableViewPager;
import net.galrenix.www.fragments.AlarmDefaultFragment;
import net.galrenix.www.fragments.MoreDefaultFragment;
import net.galrenix.www.fragments.MypageDefaultFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.mission.MissionFragment;
import net.galrenix.www.fragments.mission.MissionSearchActivity;
import net.galrenix.www.fragments.observe.NatureObserveFragment;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.parser.JSONParser;
import net.galrenix.www.service.GCMTokenService;
import net.galrenix.www.service.Payload;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MainActivity extends BaseActivity {

    public static final String KEY_PUSH_MSG = "MainActivity.KEY_PUSH_MSG";
    public static final String KEY_PUSH = "MainActivity.KEY_PUSH";
    private static final String TAG = "MainActivity";

    private int currentBottomTabPositioin = 0;

    private Toolbar toolbar;
    private ExpandableBottomTabBar expandableBottomTabBar;
    private MainPagerAdapter pagerAdapter;
    @BindView(R.id.viewPager)
    LockableViewPager viewPager;

    private BackPressCloseHandler mBackPressCloseHandler;
    private onKeyBackPressedListener mOnKeyBackPressedListener;
    public static Context contextMain;

    public String getData() {
        return urlStr;
    }

    public static GCMListener gcmListener;

    private String urlStr = "&area=&media_type=photo&media_type=video&media_type=sound";
    private String searchFlag = "";

    private Menu menu;

    private ArrayList<String> prefList;

    private AlarmDefaultFragment alarmDefaultFragment;

    private final static int MISSION_UPLOAD_RESULT = 1000;
    private final static int MISSION_MODIFIED_RESULT = 1001;
    private final static int MISSION_RESULT = 1002;
    private final static int MISSION_DELETE_RESULT = 2000;
    private final static int NATURE_DELETE_RESULT = 3000;
    private final static int NATURE_UPLOAD_RESULT = 4000;

    private final static int MISSION_DELETE_JUST_AFTER_CREATE_RESULT = 5000;

    private String token = "";

    private static final int REQUEST_CAMERA = 1;
    private static final int CHECK_MEDIA_PERMISSIONS = 1052;
    private static final int CHECK_LOCATION_PERMISSIONS = 2052;

    private MissionFragment missionFragment;

    private final static int REQUEST_CODE_SEARCH_FROM_MAIN_OBSERVATION = 1;
    private final static int REQUEST_CODE_SEARCH_FROM_MAIN_MISSION = 2;
    public final static int REQUEST_CODE_SEARCH_FROM_MYPAGE_OBSERVATION = 3;
    public final static int REQUEST_CODE_SEARCH_FROM_MYPAGE_MISSION = 4;

    private NatureObserveFragment natureObserveFragment;

    private HashMap checkNotificationResultHash = new HashMap();
    private CheckNotificationAsyncTask checkNotificationAsyncTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contextMain == this) {
            contextMain = null;
            setGCMListener(null);
        }
        if (checkNotificationAsyncTask != null && checkNotificationAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkNotificationAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mBackPressCloseHandler = new BackPressCloseHandler(this);
        MainActivity.contextMain = this;

        CustomPreference.getInstance().put("natureobservationflag", "all");
        token = CustomPreference.getInstance().userToken();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        initViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setLocked(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // alarm tab
                if (position == 3) {
                    setExistToReadNotify(false);
                    ShortcutBadger.removeCount(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION);
        SearchPrefHelper.setSearchActivated(searchFlag, false);

        if (!CustomPreference.getInstance().userToken().equals("")) {
            stopService(new Intent(this, GCMTokenService.class));
            startService(new Intent(this, GCMTokenService.class));
        }

        String intentType = getIntent().getStringExtra("intentType");

        if (intentType != null) {
            if (intentType.equals("register")) {
                showDialog("회원가입 완료", "회원가입을 환영합니다\n이제부터 자연관찰을 기록, 공유, 관리할 수 있습니다");
            } else if (intentType.equals("login")) {
                showDialog("로그인 완료", "로그인되었습니다\n이제부터 자연관찰을 기록, 공유, 관리할 수 있습니다");
            } else if (intentType.equals("updateProfile")) {
                showDialog("회원정보 업데이트 완료", "회원정보 업데이트가 완료되었습니다\n이제부터 자연관찰을 기록, 공유, 관리할 수 있습니다");
            }
        }

        expandableBottomTabBar = (ExpandableBottomTabBar) findViewById(R.id.tab_bar);
        expandableBottomTabBar.resetFocusOnAllTabs();
        expandableBottomTabBar.setSelectedTab(0);

        expandableBottomTabBar.setOnTabClickedListener(new ExpandableBottomTabBar.OnTabClickedListener() {

            @Override
            public void onTabClicked(View view, int position) {
                if (position == 0) {
                    if (currentBottomTabPositioin == position) {
                        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION);
                        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION, false);

                        urlStr = "&area=&media_type=photo&media_type=video&media_type=sound";
                        refreshNatureObserveTab(-1);
                    }
                } else if (position == 1) {
                    if (currentBottomTabPositioin == position) {
                        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION);
                        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION, false);

                        refreshMissionAllTab(urlStr);
                    }
                    urlStr = "";
                } else if (position == 2 || position == 3) {
                    if (CustomPreference.getInstance().userToken().equals("")) {
                        showDialog("로그인");
                        menuIconSet();
                        return;
                    }

                    if (position == 2) { // 마이페이지
                        if (currentBottomTabPositioin == position) {
                            SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);
                            SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION);
                            SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION, false);
                            SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION, false);

                            mypageDefaultFragmentRefresh(0);
                        }
                    }
                }

                replaceFragment(position, currentBottomTabPositioin == position);
                currentBottomTabPositioin = position;
                menuIconSet();
            }
        });

        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        setupActionBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermission();
        }
        refreshNatureObserveTab(0);

        Intent intent = getIntent();

        int push = intent.getIntExtra(KEY_PUSH, -1);
        Payload payload = intent.getParcelableExtra(KEY_PUSH_MSG);

        if (-1 == push || payload == null || GalrenixTextUtil.isEmpty(payload.type) || !payload.type.equals("alert")) {
            // 알랏 타입이 아닌것만
            // 최근 알림 상태 갱신
            checkNotificationAsyncTask = new CheckNotificationAsyncTask();
            checkNotificationAsyncTask.execute();
        }

        if (-1 != push && payload != null) {
            if (!GalrenixTextUtil.isEmpty(payload.type) && payload.type.equals("alert")) {
                CommonUtil.showDialogPopupTypeMessage(this, payload.message, payload.content);
                expandableBottomTabBar.setSelectedTab(3);
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(3, false);
                        alarmDefaultFragment.refresh();
                        setExistToReadNotify(false);
                        ShortcutBadger.removeCount(MainActivity.this);
                    }
                });
            } else {
                // 일단 모두 링크타입으로 대응
                // android_link 예: galrenix://observation?seq=3471&show_reply=Y&reply_seq=1&suggest_seq=0
                // android_link 예: galrenix://missioncollect?seq=130
                // android_link 예: galrenix://mission?seq=405
                String link = "";
                if (!TextUtils.isEmpty(payload.android_link)) {
                    link = payload.android_link.replace("galrenix://", "");
                }
                if (link.indexOf("observation") > -1) {
                    // 자연관찰 이동
                    if (link.indexOf("show_reply") > -1) {
                        String seq = link.split("&")[0].replace("observation?seq=", "");
                        Intent i = new Intent(getApplicationContext(), NatureObserveDetailActivity.class);
                        i.putExtra("observation_seq", seq);

                        // reply_seq=1&suggest_seq=0.
                        String replySeq = null;
                        String[] topTemp = link.split("reply_seq=");
                        if(topTemp.length > 1) {
                            replySeq = topTemp[1].split("&")[0];
                        }
                        topTemp = link.split("suggest_seq=");
                        if(replySeq == null && topTemp.length > 1) {
                            replySeq = topTemp[1].split("&")[0];
                        }

                        ArrayList<String> seqList = new ArrayList<>();
                        for(int j=0; j<1; j++) {
                            seqList.add("0");
                        }

                        i.putExtra("seq_list", seqList);
                        i.putExtra("fromToClickCommentOrRecommend", true);
                        i.putExtra("reply_seq", replySeq);
                        startActivity(i);
                    } else {
                        String seq = link.replace("observation?seq=", "");
                        Intent i = new Intent(getApplicationContext(), NatureObserveDetailActivity.class);
                        i.putExtra("observation_seq", seq);

                        ArrayList<String> seqList = new ArrayList<>();
                        for(int j=0; j<1; j++) {
                            seqList.add("0");
                        }

                        i.putExtra("seq_list", seqList);
                        startActivity(i);
                    }
                } else if (link.indexOf("mission") > -1 && link.indexOf("missioncollect") < 0) {
                    // 미션 이동
                    if (link.indexOf("show_reply") > -1) {
                        String seq = link.split("&")[0].replace("mission?seq=", "");
                        String replySeq = null;
                        String[] topTemp = link.split("reply_seq=");
                        if(topTemp.length > 1) {
                            replySeq = topTemp[1];
                        }

                        Intent i = new Intent(getApplicationContext(), MissionDetailActivity.class);
                        i.putExtra("type", "mission");
                        i.putExtra("mission_seq", seq);
                        i.putExtra("scrollToTalk", true);

                        i.putExtra("reply_seq",replySeq);
                        startActivity(i);
                    } else if (link.indexOf("show_entry") > -1) {
                        String seq = link.split("&")[0].replace("mission?seq=", "");
                        Intent i = new Intent(getApplicationContext(), MissionDetailActivity.class);
                        i.putExtra("type", "mission");
                        i.putExtra("mission_seq", seq);
                        i.putExtra("showEntry", true);
                        startActivity(i);
                    } else {
                        String seq = link.replace("mission?seq=", "");
                        Intent i = new Intent(getApplicationContext(), MissionDetailActivity.class);
                        i.putExtra("type", "mission");
                        i.putExtra("mission_seq", seq);
                        startActivity(i);
                    }
                } else if (link.indexOf("missioncollect") > -1) {
                    // 미션 모음 이동
                    String seq = link.replace("missioncollect?seq=", "");
                    Intent i = new Intent(getApplicationContext(), MissionDetailActivity.class);
                    i.putExtra("type", "project");
                    i.putExtra("mission_collect_seq", seq);
                    startActivity(i);
                } else if (link.indexOf("userPage") > -1) {
                    // 마이페이지의 팔로워 페이지로 이동
                    moveToFollwerInMypageTab();
                } else if (link.indexOf("webView") > -1) {
                    Intent i = new Intent(getApplicationContext(), MoreListWebViewActivity.class);
                    i.putExtra("morelist", "notice");
                    i.putExtra("noticeUrl", link.replace("webView?url=", ""));
                    startActivity(i);
                }
            }
        }

        setGCMListener(new GCMListener() {
            @Override
            public void onReceive() {
                AndroidSchedulers.mainThread().createWorker().schedule(
                        new Action0() {
                            @Override
                            public void call() {
                                setExistToReadNotify(true);
                            }
                        },
                        200,
                        TimeUnit.MILLISECONDS
                );
            }
        });
    }

    public void initViewPager() {
        pagerAdapter.clearPageItems();

        natureObserveFragment = new NatureObserveFragment();
        pagerAdapter.addItem(natureObserveFragment);

        missionFragment = new MissionFragment();
        pagerAdapter.addItem(missionFragment);
        pagerAdapter.addItem(new MypageDefaultFragment());

        alarmDefaultFragment = new AlarmDefaultFragment();
        pagerAdapter.addItem(alarmDefaultFragment);
        pagerAdapter.addItem(new MoreDefaultFragment());
    }

    public void goMyMissionPage() {
        viewPager.setCurrentItem(2, true);
        expandableBottomTabBar.selectTab(2);
        mypageDefaultFragmentRefreshMissionCreate();
    }

    public void goMyObservePage() {
        expandableBottomTabBar.setCurrentTab(2);
        replaceFragment(2, 2 == currentBottomTabPositioin);
        mypageDefaultFragmentRefresh(0);
        currentBottomTabPositioin = 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuIconSet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SEARCH_FROM_MAIN_OBSERVATION && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();

            urlStr = "";
            searchFlag = "";
            if (!GalrenixTextUtil.isEmpty(b.getString("searchUrl"))) {
                urlStr = b.getString("searchUrl");
            }
            if (!GalrenixTextUtil.isEmpty(b.getString("searchFlag"))) {
                searchFlag = b.getString("searchFlag");
            }

            if (!GalrenixTextUtil.isEmpty(b.getBoolean("isResetClicked")) ? b.getBoolean("isResetClicked") : false) {
                urlStr = "&area=&media_type=photo&media_type=video&media_type=sound";
                (getCurrentObserveFragment()).resetBoundsData();
            }

            getCurrentObserveFragment().setSearchUrlStr(urlStr).refreshBySearch();
        } else if (requestCode == REQUEST_CODE_SEARCH_FROM_MYPAGE_OBSERVATION && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            String observeSearchUrlStr = "";
            if (!GalrenixTextUtil.isEmpty(b.getString("searchUrl"))) {
                observeSearchUrlStr = b.getString("searchUrl");
            }
            if (!GalrenixTextUtil.isEmpty(b.getString("searchFlag"))) {
                searchFlag = b.getString("searchFlag");
            }
            if (!GalrenixTextUtil.isEmpty(b.getBoolean("isResetClicked")) ? b.getBoolean("isResetClicked") : false) {
                getCurrentMypageFragment().resetBoundsData();
            } else {
                getCurrentMypageFragment().setSearchUrlStrAndUpdateObserveList(observeSearchUrlStr);
            }
        } else if (requestCode == REQUEST_CODE_SEARCH_FROM_MYPAGE_MISSION && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            String missionSearchUrlStr = "";
            if (!GalrenixTextUtil.isEmpty(b.getString("searchFlag"))) {
                searchFlag = b.getString("searchFlag");
            }
            if (!GalrenixTextUtil.isEmpty(b.getString("searchUrl"))) {
                missionSearchUrlStr = b.getString("searchUrl");
            }
            getCurrentMypageFragment().setSearchUrlStrAndUpdateMissionList(missionSearchUrlStr);
        } else if (requestCode == REQUEST_CODE_SEARCH_FROM_MAIN_MISSION && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            String missionSearchUrlStr = "";
            searchFlag = "";
            if (!GalrenixTextUtil.isEmpty(b.getString("searchUrl"))) {
                missionSearchUrlStr = b.getString("searchUrl");
            }
            if (b.getString("searchFlag") != null && !b.getString("searchFlag").equalsIgnoreCase("")) {
                searchFlag = b.getString("searchFlag");
            }

            if (searchFlag.equalsIgnoreCase(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION)) {
                refreshNatureObserveTab(0);
            } else {
                refreshMissionAllTab(missionSearchUrlStr);
            }
        } else if (requestCode == MISSION_DELETE_JUST_AFTER_CREATE_RESULT && resultCode == RESULT_OK) {
            showDialog("미션 삭제 완료", "미션이 삭제되었습니다");
            currentBottomTabPositioin = 1;
            pagerAdapter.notifyDataSetChanged();
            replaceFragment(1, currentBottomTabPositioin == 0);
        } else if (requestCode == MISSION_UPLOAD_RESULT && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            String actionType = data.getExtras().getString("type");
            if ("Y".equals(actionType)) {
                currentBottomTabPositioin = 2;
                String missionSeq = data.getStringExtra("mission_seq");
                if (missionSeq != null) {
                    SimpleDialog.newInstance()
                            .setTitle("미션 임시저장 완료")
                            .setContent("미션이 임시저장되었습니다")
                            .showDialogWithDissmissListener(getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                @Override
                                public void onClickOk() {
                                }

                                @Override
                                public void onDismiss() {
                                    goMyMissionPage();
                                }
                            });
                }
            } else if ("N".equals(actionType)) {
                currentBottomTabPositioin = 1;
                String missionSeq = data.getStringExtra("mission_seq");
                if (missionSeq != null) {
                    refreshDefaultTab();
                    SimpleDialog.newInstance()
                            .setTitle("미션 게시 완료")
                            .setContent("미션이 게시되었습니다")
                            .showDialogWithDissmissListener(getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                @Override
                                public void onClickOk() {
                                }

                                @Override
                                public void onDismiss() {
                                    startTopMissionDetail(missionSeq);
                                }
                            });
                }
            }
        } else if (requestCode == MISSION_MODIFIED_RESULT && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            if (b != null) {
                String actionType = b.getString("actionType");
                if (!TextUtils.isEmpty(actionType) && actionType.equals("action_upload_temp")) {
                    showDialog("미션 임시저장 완료", "미션이 임시저장되었습니다");
                    goMyMissionPage();
                } else if (!TextUtils.isEmpty(actionType) && actionType.equals("action_upload_del")) {
                    showDialog("미션 삭제 완료", "미션이 삭제되었습니다");
                    goMyMissionPage();
                } else if (!TextUtils.isEmpty(actionType) && actionType.equals("action_upload")) {
                    showDialog("미션 게시 완료", "미션이 게시되었습니다");
                    goMyMissionPage();
                } else {
                    showDialog("미션 수정 완료", "미션이 게시되었습니다");
                    currentBottomTabPositioin = 1;
                    pagerAdapter.notifyDataSetChanged();
                    replaceFragment(1, currentBottomTabPositioin == 0);
                }
            } else {
                showDialog("미션 수정 완료", "미션이 수정되었습니다");
                currentBottomTabPositioin = 1;
                pagerAdapter.notifyDataSetChanged();
                replaceFragment(1, currentBottomTabPositioin == 0);
            }
        } else if (requestCode == MISSION_RESULT && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            String actionType = b.getString("actionType");
            if (!TextUtils.isEmpty(actionType) && actionType.equals("action_upload_del")) {
                showDialog("미션 삭제 완료", "미션이 삭제되었습니다");
                goMyMissionPage();
            }
        } else if (requestCode == MISSION_DELETE_RESULT && resultCode == RESULT_OK) {
            showDialog("미션 삭제 완료", "미션이 삭제되었습니다");
            currentBottomTabPositioin = 1;
            pagerAdapter.notifyDataSetChanged();
            replaceFragment(1, currentBottomTabPositioin == 0);
        } else if (requestCode == NATURE_DELETE_RESULT && resultCode == RESULT_OK) {
            showDialog("자연관찰 삭제 완료", "자연관찰 삭제가 완료되었습니다");
            currentBottomTabPositioin = 0;
            refreshNatureObserveTab(currentBottomTabPositioin);
        } else if (requestCode == NATURE_UPLOAD_RESULT && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();

            String actionType = b.getString("type");
            if (actionType.equals("Y")) {
                showDialog("자연관찰 임시저장 완료", "자연관찰이 임시저장되었습니다");
            } else {
                showDialog("자연관찰 게시 완료", "자연관찰이 게시되었습니다");
            }

            currentBottomTabPositioin = 0;
            refreshNatureObserveTab(currentBottomTabPositioin);
        }
    }

    public void refreshNatureObserveTab(int position) {
        if (getCurrentObserveFragment() != null) {
            if (position != -1) {
                getCurrentObserveFragment().setSearchUrlStr("&area=&media_type=photo&media_type=video&media_type=sound");
                replaceFragment(0, false);
                {
                    getCurrentObserveFragment().onRefresh();
                }
            } else {
                // -1 이면 replaceFragment 하지 않고 검색 조건만 초기화 후 새로고침
                urlStr = "&area=&media_type=photo&media_type=video&media_type=sound";
                getCurrentObserveFragment().setSearchUrlStr(urlStr);
                {
                    getCurrentObserveFragment().onRefresh();
                }
            }
        }
    }

    private void refreshMissionAllTab(String urlStr) {

        replaceFragment(1, currentBottomTabPositioin == 0);

        if (missionFragment != null) {
            missionFragment.setFilterUrl(urlStr);
            missionFragment.onRefresh();
        }
    }

    private void refreshDefaultTab() {
        replaceFragment(1, currentBottomTabPositioin == 0);
        if (missionFragment != null) {
            ((MissionFragment) viewPager.getAdapter().instantiateItem(viewPager, 1)).refreshDefaultTab();
        }
    }

    public void menuIconSet() {
        if (menu != null) {
            String searchFlag = "";
            if (currentBottomTabPositioin == 0) {
                searchFlag = SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION;
            } else if (currentBottomTabPositioin == 1) {
                searchFlag = SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION;
            } else if (currentBottomTabPositioin == 2) {
                if (this.getCurrentMypageFragment().getCurrentTab() == 0) {
                    searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION;
                } else if (this.getCurrentMypageFragment().getCurrentTab() == 1) {
                    searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION;
                }
            }

            if (!GalrenixTextUtil.isEmpty(searchFlag)) {
                boolean isSearchFlagValid = SearchPrefHelper.isSearchValid(searchFlag);
                menu.getItem(0).setIcon(isSearchFlagValid ? R.drawable.ic_search_on : R.drawable.header_search_ic);
            }

            if (currentBottomTabPositioin == 3 || currentBottomTabPositioin == 4 || (currentBottomTabPositioin == 2 && this.getCurrentMypageFragment().getCurrentTab() != 0 && this.getCurrentMypageFragment().getCurrentTab() != 1)) {
                menu.getItem(0).setIcon(R.color.trans);
            }
        }
    }

    public void setIntentTabs() {
        replaceFragment(2, currentBottomTabPositioin == 0);
    }

    public void moveToFollwerInMypageTab() {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(2, false);
                expandableBottomTabBar.setSelectedTab(2);
                MypageDefaultFragment mypageDefaultFragment = (MypageDefaultFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);
                if (mypageDefaultFragment != null) {
                    mypageDefaultFragment.selectFollowerTab();
                }
            }
        });
    }

    private void setPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // permission이 없는 경우
                    TedPermission.with(this)
                            .setPermissionListener(permissionlistener)
                            .setRationaleMessage("네이처링의 작업수행을 허용하시겠습니까?")
                            .setDeniedMessage("권한 재설정은\n" + "[설정] > [권한] 에서 가능합니다")
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
                            .check();
                }
            } else {
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // permission이 없는 경우
                    TedPermission.with(this)
                            .setPermissionListener(permissionlistener)
                            .setRationaleMessage("네이처링의 작업수행을 허용하시겠습니까?")
                            .setDeniedMessage("권한 재설정은\n" + "[설정] > [권한] 에서 가능합니다")
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
                            .check();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The fragments' own permission requests get their results through super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0) {
                    boolean cameraResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }

                break;
            case CHECK_MEDIA_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    boolean storageResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                } else {
                    // Permission Denied
                }

                break;
            case CHECK_LOCATION_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    boolean storageResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                } else {
                    // Permission Denied
                }
                break;

            default:
                break;
        }
    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    public void replaceFragment(final int position, boolean willReset) {
        try {
            if (position == 3) {
                if (alarmDefaultFragment != null) {
                    alarmDefaultFragment.refresh();
                }
            } else {
                if (willReset) {
                    initViewPager();
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            viewPager.setCurrentItem(position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuIconSet();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            if (currentBottomTabPositioin == 0) {
                Intent intent = new Intent(MainActivity.this, ObservationSearchActivity.class);
                intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_FROM_MAIN_OBSERVATION);
            } else if (currentBottomTabPositioin == 1) {
                Intent intent = new Intent(MainActivity.this, MissionSearchActivity.class);
                intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_FROM_MAIN_MISSION);
            } else if (currentBottomTabPositioin == 2) {
                if (this.getCurrentMypageFragment().getCurrentTab() == 0) {
                    Intent intent = new Intent(MainActivity.this, ObservationSearchActivity.class);
                    intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);
                    startActivityForResult(intent, REQUEST_CODE_SEARCH_FROM_MYPAGE_OBSERVATION);
                } else if (this.getCurrentMypageFragment().getCurrentTab() == 1) {
                    Intent intent = new Intent(MainActivity.this, MissionSearchActivity.class);
                    intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION);
                    startActivityForResult(intent, REQUEST_CODE_SEARCH_FROM_MYPAGE_MISSION);
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    @OnClick(R.id.toolbar_logo)
    public void onClickLogo() {
        if (this.isFinishing()) {
            return;
        }

        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);
        SearchPrefHelper.resetAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION);

        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MAIN_OBSERVATION, false);
        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MAIN_MISSION, false);
        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION, false);
        SearchPrefHelper.setSearchActivated(SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION, false);

        // 전국
        urlStr = "&area=&media_type=photo&media_type=video&media_type=sound";

        // 1. 자연관찰
        getCurrentObserveFragment().setSearchUrlStr(urlStr);
        // 2. 마이페이지 자연관찰
        getCurrentMypageFragment().setSearchUrlStrAndUpdateObserveList("");
        // 3. 마이페이지 미션
        getCurrentMypageFragment().setSearchUrlStrAndUpdateMissionList("");

        // 4. 탭을 기본 0 으로 이동
        currentBottomTabPositioin = 0;
        expandableBottomTabBar.setCurrentTab(0);

        // 5. 새로고침
        natureObserveFragment.onRefresh();

        replaceFragment(0, currentBottomTabPositioin == 0);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void onGoBack() {
        Intent i = new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(i);
        finish();
        overridePendingTransition(0, 0);
    }

    public void setOnKeyBackPressedListener(onKeyBackPressedListener mOnKeyBackPressedListener) {
        this.mOnKeyBackPressedListener = mOnKeyBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener.onBack();
        } else {
            mBackPressCloseHandler.onBackPressed();
        }
    }

    private void showDialog(String message) {
        if (this.isFinishing()) {
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_login);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        if (!message.equalsIgnoreCase("")) {
            tvTitle.setText(message);
        }

        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                expandableBottomTabBar.setFocusOnTab(currentBottomTabPositioin);
                dialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                expandableBottomTabBar.setFocusOnTab(currentBottomTabPositioin);
            }
        });

        dialog.show();
    }

    private void showDialog(String title, String message) {
        if (this.isFinishing()) {
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loginfail);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        if (!title.equalsIgnoreCase("")) {
            tvTitle.setText(title);
        }

        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        tvContent.setText(message);

        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void startTopMissionDetail(String missionSeq) {
        Intent intent = new Intent(this, MissionDetailActivity.class);
        intent.putExtra("type", "mission");
        intent.putExtra("mission_seq", missionSeq);
        startActivityForResult(intent, MISSION_DELETE_JUST_AFTER_CREATE_RESULT);
        overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
    }

    public void setExistToReadNotify(boolean isExist) {
        expandableBottomTabBar.setNotificationExist(isExist);
    }

    public interface GCMListener {
        public void onReceive();
    }

    public static void setGCMListener(GCMListener listener) {
        MainActivity.gcmListener = listener;
    }

    public void mypageDefaultFragmentRefresh(int position) {
        MypageDefaultFragment mypageDefaultFragment = (MypageDefaultFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);

        if (mypageDefaultFragment != null) {
            mypageDefaultFragment.refresh();
        }
    }

    private void mypageDefaultFragmentRefreshMissionCreate() {
        MypageDefaultFragment mypageDefaultFragment = (MypageDefaultFragment) viewPager.getAdapter().instantiateItem(viewPager, 2);

        if (mypageDefaultFragment != null) {
            mypageDefaultFragment.selectMyMissionCreate();
        }
    }

    private void makeShortCut() {
        SharedPreferences pref = getSharedPreferences("net.galrenix.www.shortcut", MODE_PRIVATE);
        boolean isAlreadyMakeShortCut = pref.getBoolean("isAlreadyMakeShortCut", false);
        if (!isAlreadyMakeShortCut) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent shortcutIntent = new Intent(this, SplashActivity.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);

                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

                if (shortcutManager.isRequestPinShortcutSupported()) {
                    ShortcutInfo pinShortcutInfo =
                            new ShortcutInfo.Builder(this, "galrenix-shortcut")
                                    .setShortLabel(getString(R.string.app_name))
                                    .setLongLabel("long")
                                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                                    .setIntent(shortcutIntent)
                                    .build();

                    Intent pinnedShortcutCallbackIntent =
                            shortcutManager.createShortcutResultIntent(pinShortcutInfo);

                    PendingIntent successCallback = PendingIntent.getBroadcast(this, /* request code */ 0,
                            pinnedShortcutCallbackIntent, /* flags */ 0);

                    boolean result = shortcutManager.requestPinShortcut(pinShortcutInfo,
                            successCallback.getIntentSender());
                }
            } else {
                try {
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shortcutIntent.setClassName(this, SplashActivity.class.getName());
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Intent intent = new Intent();
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
                    Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                    intent.putExtra("duplicate", false);
                    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SharedPreferences.Editor prefEdit = pref.edit();
            prefEdit.putBoolean("isAlreadyMakeShortCut", true).apply();
        }
    }

    class MainPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> items = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return items.size();
        }

        public Fragment getItem(int position) {
            return items.get(position);
        }

        public void addItem(Fragment fragment) {
            fragment.setRetainInstance(true);
            if (!items.contains(fragment)) {
                items.add(fragment);
            }
        }

        public void clearPageItems() {
            items.clear();
        }

        public void removePageItem(int itemNum) {
            items.remove(itemNum);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    NatureObserveFragment getCurrentObserveFragment() {
        return (NatureObserveFragment) (viewPager.getAdapter().instantiateItem(viewPager, 0));
    }

    MissionFragment getCurrentMissionFragment() {
        return (MissionFragment) (viewPager.getAdapter().instantiateItem(viewPager, 1));
    }

    MypageDefaultFragment getCurrentMypageFragment() {
        return (MypageDefaultFragment) (viewPager.getAdapter().instantiateItem(viewPager, 2));
    }

    MoreDefaultFragment getCurrentAlarmTab() {
        return (MoreDefaultFragment) (viewPager.getAdapter().instantiateItem(viewPager, 3));
    }

    MoreDefaultFragment getCurrentMoreTab() {
        return (MoreDefaultFragment) (viewPager.getAdapter().instantiateItem(viewPager, 4));
    }

    private class TokenDeleteAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);

            if (resultCode.equals("200")) {
                String firebaseIIDToken = FirebaseInstanceId.getInstance().getToken();
                CustomPreference.getInstance().put("deviceToken", firebaseIIDToken);

                new TokenSendAsyncTask().executeOnExecutor(THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // 서버로부터 토큰을 삭제 해야 함
            String deviceToken = CustomPreference.getInstance().getValue("deviceToken", "");
            String endpointArn = CustomPreference.getInstance().getValue("endpointArn", "");
            String subscriptionArn = CustomPreference.getInstance().getValue("subscriptionArn", "");

            String result = JSONParser.deleteToken("http://www.service-host.example:5325/aws/devices", deviceToken, endpointArn, subscriptionArn);
            String[] tempData = {};

            if (!result.equals("")) {
                tempData = result.split("@!", -1);
                String resultCode = tempData[0];
                String resultValues = tempData[1];

                return resultCode;
            } else {
                return "servernotresponser";
            }
        }
    }

    private class TokenSendAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);

            if (resultCode.equals("200")) {
                // Success
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String userSeq = CustomPreference.getInstance().userSeq();

            String result = JSONParser.sendToken("http://www.service-host.example:5325/aws/devices", userSeq, CustomPreference.getInstance().getValue("deviceToken", ""));

            String[] tempData = {};

            if (!result.equals("")) {
                tempData = result.split("@!", -1);
                String resultCode = tempData[0];
                String resultValues = tempData[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultValues);
                        jsonObject = jsonObject.getJSONObject("result");
                        if (jsonObject == null) {
                            return resultCode;
                        }

                        CustomPreference.getInstance().put("endpointArn", jsonObject.getString("endpointArn"));
                        CustomPreference.getInstance().put("subscriptionArn", jsonObject.getString("subscriptionArn"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return resultCode;
            } else {
                return "servernotresponser";
            }
        }
    }

    private class CheckNotificationAsyncTask extends AsyncTask<String, String, String> {
        private String message;
        private String description;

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
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);

            if (resultCode.equals("200")) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!checkNotificationResultHash.get("notification_count").toString().equalsIgnoreCase("0") && currentBottomTabPositioin != 3) {
                            int notificationCount = Integer.valueOf(checkNotificationResultHash.get("notification_count").toString());
                            ShortcutBadger.applyCount(MainActivity.this, notificationCount);

                            setExistToReadNotify(true);
                        } else {
                            setExistToReadNotify(false);
                            ShortcutBadger.removeCount(MainActivity.this);
                        }
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = JSONParser.getCheckNotification("https://www.service-host.example/api/v1/users/common/notification", CustomPreference.getInstance().userToken());
            String[] tempData = {};

            if (!result.equals("")) {
                tempData = result.split("@!", -1);
                String resultCode = tempData[0];
                String resultValues = tempData[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultValues);

                        checkNotificationResultHash.put("notification_count", jsonObject.getString("notification_count"));
                        checkNotificationResultHash.put("notice_count", jsonObject.getString("notice_count"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultValues);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return resultCode;
            } else {
                return "servernotresponse";
            }
        }
    }
}
