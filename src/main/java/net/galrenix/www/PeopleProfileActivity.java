package net.galrenix.www;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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

import java.util.ArrayList;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.databinding.ActivityMypageFollowProfileBinding;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.fragments.MypageCommentFragment;
import net.galrenix.www.fragments.MypageFollowFragment;
import net.galrenix.www.fragments.MypageMissionFragment;
import net.galrenix.www.fragments.MypageObservationsFragment;
import net.galrenix.www.fragments.MypageScrapFragment;
import net.galrenix.www.fragments.MypageStatisticsFragment;
import net.galrenix.www.fragments.MypageSuggestFragment;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another member's page (extras "f_user_seq" and "name"; "user" = "me" when it is the logged-in
 * member): the profile header with a follow button, and the member's tabs. Another member has five
 * tabs (observations, missions, statistics, follow, suggestions); the logged-in member sees the
 * seven tabs of the My page. The hosted fragments reach back through the public methods here.
 */
public class PeopleProfileActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_SEARCH_OBSERVATION = 1;
    private static final int REQUEST_CODE_SEARCH_MISSION = 2;

    public static Context contextProfile;

    @BindView(R.id.imageView_profile_badge)
    ImageView imageView_profile_badge;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.imgToolbarSearch)
    ImageView imgToolbarSearch;

    private ActivityMypageFollowProfileBinding binding;
    private String fUserSeq = "";
    private String userName = "";
    private boolean isMe;
    private String generalPhotoUrl = "";

    private String order_code = "";
    private String year_code = "";
    private String month_code = "";

    /** The tab buttons of the tab row in use, by page position. */
    private Button[] tabButtons;
    /** The tab button row in use, opened and closed by the arrow. */
    private View tabRow;
    private ProfileAsyncTask profileAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMypageFollowProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        contextProfile = this;

        fUserSeq = getIntent().getStringExtra("f_user_seq");
        userName = getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");
        isMe = "me".equals(getIntent().getStringExtra("user")) || CustomPreference.getInstance().userSeq().equals(fUserSeq);

        binding.toolbarMypageFollowProfile.setTitle(userName);
        binding.toolbarMypageFollowProfile.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(binding.toolbarMypageFollowProfile);
        binding.toolbarMypageFollowProfile.setNavigationOnClickListener(v -> onBackPressed());

        binding.txtMypageDefaultName.setText(userName);
        binding.imgMypageRound.setOnClickListener(this);
        imgToolbarSearch.setOnClickListener(this);

        // 나 자신의 페이지면 팔로우 버튼 없이 마이페이지와 같은 7개 탭
        if (isMe) {
            binding.btnMypageDefaultFollow.setVisibility(View.GONE);
            binding.layoutMypageTab.setVisibility(View.GONE);
            tabButtons = new Button[]{binding.btnTabObservMy, binding.btnTabMissionMy, binding.btnTabStatisticsMy,
                    binding.btnTabScrapMy, binding.btnTabFollowMy, binding.btnTabCommentMy, binding.btnTabSuggestMy};
            tabRow = binding.layoutMypageTabMy;
        } else {
            binding.btnMypageDefaultFollow.setOnClickListener(this);
            binding.layoutMypageTabMy.setVisibility(View.GONE);
            tabButtons = new Button[]{binding.btnTabObserv, binding.btnTabMission, binding.btnTabStatistics,
                    binding.btnTabFollow, binding.btnTabSuggest};
            tabRow = binding.layoutMypageTab;
        }
        for (Button button : tabButtons) {
            button.setOnClickListener(this);
        }
        tabRow.setVisibility(View.GONE);
        binding.btnMypageTab.setSelected(false);
        binding.layoutMypageTabArrow.setOnClickListener(v -> {
            boolean open = !binding.btnMypageTab.isSelected();
            binding.btnMypageTab.setSelected(open);
            tabRow.setVisibility(open ? View.VISIBLE : View.GONE);
        });

        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> appbar.getHeight() - appbar.getBottom() != 0);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            swipeRefreshLayout.setRefreshing(false);
        });

        binding.viewPager.setOffscreenPageLimit(tabButtons.length);
        binding.viewPager.setAdapter(new PeopleViewPagerAdapter(getSupportFragmentManager()));
        binding.tabPeoplepageDefault.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.tabPeoplepageDefault.setupWithViewPager(binding.viewPager);
        setTabTitles();
        binding.tabPeoplepageDefault.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabButton(tab.getPosition());
                menuIconSet();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        selectTabButton(0);
        menuIconSet();

        profileAsyncTask = new ProfileAsyncTask();
        profileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (!isMe) {
            new FollowAsyncTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onDestroy() {
        if (contextProfile == this) {
            contextProfile = null;
        }
        super.onDestroy();
    }

    private void setTabTitles() {
        String[] titles = isMe
                ? new String[]{"관찰목록", "미션", "통계", "모아보기", "친구관계", "댓글", "이름제안"}
                : new String[]{"관찰목록", "미션", "통계", "친구관계", "이름제안"};
        for (int i = 0; i < titles.length; i++) {
            binding.tabPeoplepageDefault.getTabAt(i).setText(titles[i]);
        }
    }

    private void selectTabButton(int position) {
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == position);
        }
    }

    private void selectTab(int position) {
        binding.tabPeoplepageDefault.getTabAt(position).select();
    }

    private Fragment getFragmentInViewPager(int position) {
        return (Fragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, position);
    }

    /**
     * The search icon shows whether a search is active on the observations or missions tab; the
     * other tabs have no search.
     */
    public void menuIconSet() {
        int position = binding.viewPager.getCurrentItem();
        if (position == 0 || position == 1) {
            String searchFlag = position == 0 ? SearchPrefHelper.SEARCH_FLAG_PEOPLE_OBSERVATION : SearchPrefHelper.SEARCH_FLAG_PEOPLE_MISSION;
            imgToolbarSearch.setVisibility(View.VISIBLE);
            imgToolbarSearch.setImageResource(SearchPrefHelper.isSearchValid(searchFlag) ? R.drawable.ic_search_on : R.drawable.header_search_ic);
        } else {
            imgToolbarSearch.setVisibility(View.INVISIBLE);
        }
    }

    public void setSearchUrlStrAndUpdateObserveListNotRefresh(String searchUrlStr) {
        ((MypageObservationsFragment) getFragmentInViewPager(0)).setSearchUrlStr(searchUrlStr);
    }

    public void setStatisticsBarData(String year_code, String month_code) {
        this.year_code = year_code;
        this.month_code = month_code;

        selectTab(0);
        ((MypageObservationsFragment) getFragmentInViewPager(0)).refreshByStatisticsMonth(this.year_code, this.month_code);
    }

    public void setStatisticsData(String order_code) {
        this.order_code = order_code;

        selectTab(0);
        ((MypageObservationsFragment) getFragmentInViewPager(0)).refreshByStatisticsOrderCode(this.order_code, month_code);
    }

    public void clearStatisticsBarData() {
        year_code = "";
        month_code = "";
    }

    public void clearStatisticsData() {
        order_code = "";
    }

    public void setMissionData() {
        selectTab(1);
    }

    public void setSuggestData() {
        selectTab(tabButtons.length - 1);
    }

    /**
     * Reloads the profile and the shown tab.
     */
    public void refresh() {
        if (profileAsyncTask != null && profileAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            profileAsyncTask.cancel(true);
        }
        profileAsyncTask = new ProfileAsyncTask();
        profileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Fragment fragment = getFragmentInViewPager(binding.viewPager.getCurrentItem());
        if (fragment instanceof MypageObservationsFragment) {
            ((MypageObservationsFragment) fragment).refresh(false);
        } else if (fragment instanceof MypageStatisticsFragment) {
            ((MypageStatisticsFragment) fragment).refresh();
        } else if (fragment instanceof MypageScrapFragment) {
            ((MypageScrapFragment) fragment).refresh();
        } else if (fragment instanceof MypageFollowFragment) {
            ((MypageFollowFragment) fragment).refresh();
        } else if (fragment instanceof MypageCommentFragment) {
            ((MypageCommentFragment) fragment).refresh();
        } else if (fragment instanceof MypageSuggestFragment) {
            ((MypageSuggestFragment) fragment).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnMypageDefaultFollow) {
            if (CustomPreference.getInstance().userToken().equals("")) {
                showDefaultDialog("로그인", getString(R.string.dialog_check_login_content), true, () ->
                        startActivity(new Intent(PeopleProfileActivity.this, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)));
            } else {
                new FollowAsyncTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (v == imgToolbarSearch) {
            if (binding.viewPager.getCurrentItem() == 0) {
                Intent intent = new Intent(this, ObservationSearchActivity.class);
                intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_PEOPLE_OBSERVATION);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_OBSERVATION);
            } else if (binding.viewPager.getCurrentItem() == 1) {
                Intent intent = new Intent(this, net.galrenix.www.fragments.mission.MissionSearchActivity.class);
                intent.putExtra("searchFlag", SearchPrefHelper.SEARCH_FLAG_PEOPLE_MISSION);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_MISSION);
            }
        } else if (v == binding.imgMypageRound) {
            if (!GalrenixTextUtil.isEmpty(generalPhotoUrl)) {
                ArrayList<String> arrImgUrl = new ArrayList<>();
                arrImgUrl.add(generalPhotoUrl);
                Intent intent = new Intent(this, ImageViewerActivity.class);
                intent.putStringArrayListExtra("imageNameArray", arrImgUrl);
                intent.putExtra("imagePosition", 0);
                startActivity(intent);
            }
        } else {
            for (int i = 0; i < tabButtons.length; i++) {
                if (v == tabButtons[i]) {
                    selectTab(i);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Bundle b = data.getExtras();
        String searchUrl = GalrenixTextUtil.isEmpty(b.getString("searchUrl")) ? "" : b.getString("searchUrl");
        if (requestCode == REQUEST_CODE_SEARCH_OBSERVATION) {
            MypageObservationsFragment fragment = (MypageObservationsFragment) getFragmentInViewPager(0);
            if (b.getBoolean("isResetClicked", false)) {
                fragment.reset();
            } else {
                fragment.setSearchUrlStr(searchUrl).refresh(false);
            }
        } else if (requestCode == REQUEST_CODE_SEARCH_MISSION) {
            ((MypageMissionFragment) getFragmentInViewPager(1)).setSearchUrlStrAndUpdateList(searchUrl);
        }
        menuIconSet();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class PeopleViewPagerAdapter extends FragmentStatePagerAdapter {

        PeopleViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabButtons.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putString("user_seq", fUserSeq);
            bundle.putString("user_name", userName);
            bundle.putString("searchFlag", SearchPrefHelper.SEARCH_FLAG_PEOPLE_OBSERVATION);

            if (position == 0) {
                fragment = new MypageObservationsFragment();
            } else if (position == 1) {
                fragment = new MypageMissionFragment();
                bundle.putString("searchFlag", SearchPrefHelper.SEARCH_FLAG_PEOPLE_MISSION);
            } else if (position == 2) {
                fragment = new MypageStatisticsFragment();
            } else if (isMe && position == 3) {
                fragment = new MypageScrapFragment();
            } else if (isMe && position == 5) {
                fragment = new MypageCommentFragment();
            } else if (position == tabButtons.length - 1) {
                fragment = new MypageSuggestFragment();
            } else {
                fragment = new MypageFollowFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    //회원의 프로필 정보 (사진, 이름, 자기소개, 전문분야)
    private class ProfileAsyncTask extends AsyncTask<String, String, String> {
        JSONObject user;
        String description;

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            String result = JSONParser.getUserProfileDetail("https://www.galrenix.net/api/v1/users/", fUserSeq);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject json = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        user = json.getJSONArray("result").getJSONObject(0);
                    } else {
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
                }
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }
            if (result.equals("200")) {
                String cropPhotoUrl = user.optString("crop_photo_url");
                generalPhotoUrl = user.optString("general_photo_url");
                if (!GalrenixTextUtil.isEmpty(cropPhotoUrl)) {
                    Glide.with(PeopleProfileActivity.this).load(cropPhotoUrl)
                            .error(R.drawable.my_account_no_user_image).into(binding.imgMypageRound);
                } else {
                    binding.imgMypageRound.setImageResource(R.drawable.my_account_no_user_image);
                }
                imageView_profile_badge.setVisibility("1".equals(user.optString("grade")) ? View.VISIBLE : View.GONE);

                userName = user.optString("name");
                binding.txtMypageDefaultName.setText(userName);
                binding.toolbarMypageFollowProfile.setTitle(userName);

                String introduce = user.optString("introduce");
                binding.txtMypageIntroduce.setText(GalrenixTextUtil.isEmpty(introduce) ? "자기소개 정보없음" : introduce);

                String category = user.optString("category");
                String expertIntroduce = user.optString("expert_introduce");
                if (GalrenixTextUtil.isEmpty(category) || GalrenixTextUtil.isEmpty(expertIntroduce)) {
                    binding.layoutMypageDefaultCategory.setVisibility(View.GONE);
                } else {
                    binding.layoutMypageDefaultCategory.setVisibility(View.VISIBLE);
                    binding.txtMypageDefaultCategory.setText("자연안내자/" + category);
                    binding.txtMypageDefaultExpertIntroduce.setText(expertIntroduce);
                }
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDefaultDialog(description);
            }
        }
    }

    /**
     * Reads whether the logged-in member follows this member; with toggle it follows or unfollows.
     */
    private class FollowAsyncTask extends AsyncTask<String, String, String> {
        private final boolean toggle;
        private String followYn;
        private String followerCount;
        private String description;

        FollowAsyncTask(boolean toggle) {
            this.toggle = toggle;
        }

        @Override
        protected String doInBackground(String... params) {
            String token = CustomPreference.getInstance().userToken();
            String result = toggle
                    ? JSONParser.registerFollow("https://www.galrenix.net/api/v1/users/", fUserSeq, token)
                    : JSONParser.getFollow("https://www.galrenix.net/api/v1/users/", fUserSeq, token);

            if (!result.equals("")) {
                String[] data = result.split("@!", -1);
                try {
                    JSONObject json = new JSONObject(data[1]);
                    if (data[0].equals("200")) {
                        followYn = json.getString("follow_yn");
                        followerCount = json.getString("follower_count");
                    } else {
                        description = json.getString("description");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
                }
                return data[0];
            }
            return "servernotresponse";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }
            if (result.equals("200")) {
                boolean isFollow = "Y".equals(followYn);
                binding.btnMypageDefaultFollow.setSelected(isFollow);
                binding.btnMypageDefaultFollow.setText((isFollow ? "팔로잉 " : "팔로우 ") + followerCount);
                if (toggle) {
                    Fragment fragment = getFragmentInViewPager(binding.viewPager.getCurrentItem());
                    if (fragment instanceof MypageFollowFragment) {
                        ((MypageFollowFragment) fragment).refresh();
                    }
                }
            } else if (result.equals("servernotresponse")) {
                if (toggle) {
                    showDialogNetworkFail();
                }
            } else if (toggle) {
                showDefaultDialog(description);
            }
        }
    }
}
