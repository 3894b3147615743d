/*
 * Drives the my-page and alarm tabs of the main screen under Robolectric. Each test first builds
 * its members, observations, missions, follows and comments through the app's own server and
 * parser calls, then signs a member in, starts MainActivity, taps views and waits on conditions
 * before asserting. The tab helper switches the bottom bar and returns the view of the fragment it
 * shows. rows and rowTexts turn a RecyclerView's adapter contents into views and one text line per
 * row, so list contents can be compared as strings. The observe helper signs its owner in, so the
 * order of setup calls decides who is signed in when the screen starts.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.dialogText;
import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.tapItem;
import static net.galrenix.www.jobs.AppDriver.texts;
import static net.galrenix.www.jobs.AppDriver.type;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vk.dev.android.ExpandableBottomTabBar;

import net.galrenix.www.BackendRule;
import net.galrenix.www.LoginActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreSettingActivity;
import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.fragments.AlarmDefaultFragment;
import net.galrenix.www.fragments.MypageDefaultFragment;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My page and alarm jobs 60-67, from the main screen's bottom tabs, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {
    /**
     * Base of the user calls: the follow registration uses it as given, and the notification check
     * appends a path to it.
     */
    private static final String USERS = "https://www.galrenix.net/api/v1/users/";
    /**
     * Ends in a query mark, because the profile-edit call receives its parameters as a query
     * string after it.
     */
    private static final String PROFILE = "https://www.galrenix.net/api/v1/users?";
    /**
     * Passed to the parser's click call, which here records a scrap.
     */
    private static final String OBSERVATIONS = "https://www.galrenix.net/api/v1/observations";
    /**
     * Used both to register missions and to join one.
     */
    private static final String MISSIONS = "https://www.galrenix.net/api/v1/missions";

    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * rule. Its url field gives the base of the profile photo address used below.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * No member is signed in here. Tapping bar child 3 and then bar child 2 each raises a log-in
     * dialog instead of switching page; the first dialog is cancelled and the second is accepted.
     */
    @Test
    public void aGuestIsAskedToLogInOnMyPageAndAlarms() {
        MainActivity main = start(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.tab_bar);
        tap(bar.getChildAt(3));
        until("log-in dialog", () -> dialogText().contains("로그인"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        tap(bar.getChildAt(2));
        until("log-in dialog", () -> dialogText().contains("로그인"));
        // The main pager is still on page 0, so the guest's tap on my page did not move it.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // Accepting the dialog must start LoginActivity from the main screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        follow(main, LoginActivity.class);
    }

    @Test
    public void myPageShowsMyProfileAndItsTabs() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // The introduction is saved on the server before signing in, so the first load of my page
        // already carries both the nickname and this text.
        JSONParser.getUserProfileEdit(PROFILE, me.getString("token"), "introduce=새를 좋아합니다");
        AppDriver.signIn(me);
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        until("my profile", () -> texts(page).contains("나관찰") && texts(page).contains("새를 좋아합니다"));

        // The arrow opens the row of section tabs, and the section buttons below are tapped only
        // after this step.
        tap(page.findViewById(R.id.layout_mypage_tab_arrow));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_mypage_tab).getVisibility());
        tap(page.findViewById(R.id.btn_tab_scrap));
        // Looked up from page, not from main: the main screen has its own pager with the same id.
        // This pager holds the my-page sections, and scrap is index 3 among them.
        ViewPager pages = page.findViewById(R.id.viewPager);
        until("scrap page", () -> pages.getCurrentItem() == 3);
        assertTrue(page.findViewById(R.id.btn_tab_scrap).isSelected());
        assertFalse(page.findViewById(R.id.btn_tab_observ).isSelected());

        // The settings button leaves my page for MoreSettingActivity.
        tap(page.findViewById(R.id.btn_mypage_default_setting));
        follow(main, MoreSettingActivity.class);

        // tapping the tab again loads my page afresh
        View again = tab(main, 2);
        // A fresh tap on the tab builds a new my-page view, so again must differ from page. tab
        // skips fragments that are being removed, so it cannot hand back the old view.
        assertTrue(again != page);
        until("my profile again", () -> texts(again).contains("나관찰"));
    }

    @Test
    public void myObservationsShowDraftsFilterOpenAndDeleteADraft() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // observe signs its owner in each time, so this member is still signed in when the main
        // screen starts. Two of the three are published; the last one is a draft.
        observe(me, "박새", "N");
        long magpie = observe(me, "까치", "N");
        observe(me, "청설모", "Y");
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        RecyclerView grid = page.findViewById(R.id.grid_observations);
        // By default the grid lists only published observations, so the draft's name must be
        // absent.
        until("published ones", () -> rowTexts(grid).contains("박새") && rowTexts(grid).contains("까치"));
        assertFalse(rowTexts(grid).contains("청설모"));

        // drafts only, and delete the draft
        tap(page.findViewById(R.id.btn_mypage_observation_extra));
        until("drafts only", () -> rowTexts(grid).equals("임시저장-청설모\n"));
        tap(rows(grid).get(0));
        // getNextStartedActivity removes the intent it returns. A draft row opens the upload-edit
        // screen rather than the detail, and it carries the isDraft flag.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ObserveUploadEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isDraft", false));
        // The delete icon inside the draft row asks for confirmation first. Only the positive
        // button deletes, and a dialog then reports the deletion.
        tap(rows(grid).get(0).findViewById(R.id.imageView_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("정말 삭제"));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        until("deleted", () -> dialogText().contains("자연관찰이 삭제되었습니다"));
        // With the only draft gone, the empty layout shows and the adapter holds no items.
        until("no drafts left", () -> page.findViewById(R.id.layout_mypage_observations_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
        // Tapping the extra button again brings back the published observations.
        tap(page.findViewById(R.id.btn_mypage_observation_extra));
        until("published again", () -> rowTexts(grid).contains("박새"));

        // the search filter, from the toolbar
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        // The request intent is peeked, which does not remove it, before follow takes the started
        // screen. receiveResult needs this intent to route the search result back to main.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        ObservationSearchActivity search = follow(main, ObservationSearchActivity.class);
        // Opened from my page, the search receives this searchFlag value.
        assertEquals("mypageO", search.getIntent().getStringExtra("searchFlag"));
        type(search.findViewById(R.id.edit_activity_search), "까치");
        tap(search.findViewById(R.id.btn_search_bottom));
        // The search screen finishes itself after its search button. Only then are its result code
        // and intent final.
        until("search closed", search::isFinishing);
        // The result is handed to main by hand. After that the grid holds only the one observation
        // whose name was searched.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        until("filtered", () -> rowTexts(grid).equals("까치\n"));

        // the map asks for my observations
        tap(page.findViewById(R.id.btn_mypage_observation_map));
        WebView map = page.findViewById(R.id.webview_mypage_observations);
        // In map mode, the WebView's page address carries the signed-in member's user_seq.
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("user_seq=" + me.getString("user_seq")));
        // Switches back to grid mode so that the rows can be tapped.
        tap(page.findViewById(R.id.btn_mypage_observation_grid));

        // Row 0 is the only one left after the filter. The detail must therefore receive that
        // observation's seq as a string extra.
        tap(rows(grid).get(0));
        NatureObserveDetailActivity detail = follow(main, NatureObserveDetailActivity.class);
        assertEquals(String.valueOf(magpie), detail.getIntent().getStringExtra("observation_seq"));
    }

    @Test
    public void myMissionsListJoinedAndCreated() throws Exception {
        // Two founders each create one mission, and this member then joins only the other's. As a
        // result, the joined list and the created list each hold exactly one title.
        JSONObject other = AppDriver.member("other@example.com", "미션장");
        long joined = mission(other, "한강 새 관찰");
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        long mine = mission(me, "우리동네 나무");
        // Joining goes through the parser with this member's token, before the member is signed
        // in.
        JSONParser.joinMission(MISSIONS, String.valueOf(joined), me.getString("token"));
        AppDriver.signIn(me);
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        tap(page.findViewById(R.id.layout_mypage_tab_arrow));
        tap(page.findViewById(R.id.btn_tab_mission));
        RecyclerView list = page.findViewById(R.id.listview_mypage_mission);
        until("joined missions", () -> rowTexts(list).contains("한강 새 관찰"));
        assertTrue(rowTexts(list).contains("나관찰님의 관찰 보기"));
        // The created-missions counter shows 1, for the one mission this member founded.
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_mypage_mission_create)).getText().toString());

        // This layout switches the list to created missions. The joined title must disappear and
        // the member's own title must appear.
        tap(page.findViewById(R.id.lay_mypage_mission_create));
        until("created missions", () -> rowTexts(list).contains("우리동네 나무") && !rowTexts(list).contains("한강 새 관찰"));
        // The only row opens the mission detail with the seq of the member's own mission.
        tap(rows(list).get(0));
        MissionDetailActivity detail = follow(main, MissionDetailActivity.class);
        assertEquals(String.valueOf(mine), detail.getIntent().getStringExtra("mission_seq"));
    }

    @Test
    public void myStatisticsListTaxaAndSpeciesAndFilterMyObservations() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // The two observations differ in taxon and month (May and March 2026), so each filter
        // below keeps exactly one of them.
        observe(me, "bird", "조류", "박새", "2026-05-01 10", "N");
        observe(me, "mammal", "포유류", "다람쥐", "2026-03-10 09", "N");
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        ViewPager pages = page.findViewById(R.id.viewPager);
        RecyclerView grid = page.findViewById(R.id.grid_observations);
        tap(page.findViewById(R.id.layout_mypage_tab_arrow));
        tap(page.findViewById(R.id.btn_tab_statistics));
        ListView bars = page.findViewById(R.id.listview_mypage_statistics);
        // bar builds each statistics row afresh from the adapter, so null means the taxon has no
        // row yet.
        until("taxon bars", () -> bar(bars, "조류") != null && bar(bars, "포유류") != null);

        // the species of one taxon
        tap(bar(bars, "조류").findViewById(R.id.statistics_chart_layout));
        until("species of the taxon", () -> dialogText().contains("박새"));
        assertFalse(dialogText().contains("다람쥐"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_species_ok));

        // my observations of one taxon
        tap(bar(bars, "포유류").findViewById(R.id.statistics_info_layout));
        until("mammals only", () -> pages.getCurrentItem() == 0 && rowTexts(grid).equals("다람쥐\n"));

        // my observations of one month: the chart's year, then a month of it
        tap(page.findViewById(R.id.btn_tab_statistics));
        tap(page.findViewById(R.id.layout_mypage_statistics_year));
        pick(2026);
        tap(page.findViewById(R.id.chart_mypage_statistics_line));
        pick(5);
        until("May only", () -> pages.getCurrentItem() == 0 && rowTexts(grid).equals("박새\n"));
    }

    @Test
    public void myScrapsListTheObservationsIKeptAndOpenThem() throws Exception {
        JSONObject other = AppDriver.member("other@example.com", "관찰자");
        // observe leaves the other member signed in, so this member is signed in explicitly
        // further down.
        long seq = observe(other, "다람쥐", "N");
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // The scrap is made with this member's token through the parser's click call, using the
        // scrap action.
        JSONParser.getNatureObserveClick(OBSERVATIONS, String.valueOf(seq), "scrap", me.getString("token"));
        AppDriver.signIn(me);
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        tap(page.findViewById(R.id.layout_mypage_tab_arrow));
        tap(page.findViewById(R.id.btn_tab_scrap));
        RecyclerView grid = page.findViewById(R.id.grid_mypage_scrap);
        until("scrap listed", () -> rowTexts(grid).contains("다람쥐"));
        // The scrap counter shows 1, for the single scrapped observation.
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_mypage_scrap_count)).getText().toString());

        tap(rows(grid).get(0));
        NatureObserveDetailActivity detail = follow(main, NatureObserveDetailActivity.class);
        assertEquals(String.valueOf(seq), detail.getIntent().getStringExtra("observation_seq"));
    }

    @Test
    public void myFollowersCommentsAndSuggestionsAreListed() throws Exception {
        JSONObject other = AppDriver.member("other@example.com", "관찰자");
        // This exact name makes observe set help_name_yn to Y.
        long seq = observe(other, "이름을 알려주세요", "N");
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // The user seq is this member's and the token is the other's. So the other member follows
        // this one, who has one follower and follows no one yet.
        JSONParser.registerFollow(USERS, me.getString("user_seq"), other.getString("token"));
        AppDriver.signIn(me);
        // Posted after signing in, so the comment and the suggestion both belong to this member
        // and show in the comment and suggestion sections.
        Server.api.postComment(seq, "멋진 사진이네요", null, null, null).execute();
        Server.api.registerSuggest(seq, "쇠박새", "bird", "조류", null, null, null, null, null, null, null, null, null,
                "머리가 검다", null, null, null).execute();
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);

        tap(page.findViewById(R.id.layout_mypage_tab_arrow));
        tap(page.findViewById(R.id.btn_tab_follow));
        RecyclerView follows = page.findViewById(R.id.listview_mypage_follow);
        // The test waits both for the follower row and for the progress bar to be gone, so the
        // follow button is not tapped while the list is still loading.
        until("my follower", () -> rowTexts(follows).contains("관찰자")
                && page.findViewById(R.id.mypageFollowProgressbar).getVisibility() == View.GONE);
        // The follow button in the follower's row follows back, and the row then shows the
        // following label.
        tap(rows(follows).get(0).findViewById(R.id.btn_mypage_follow));
        until("followed back", () -> rowTexts(follows).contains("팔로잉"));
        // Switches to the list of members this one follows. Its counter becomes 1, and the list
        // shows the other member.
        tap(page.findViewById(R.id.lay_mypage_following));
        until("whom I follow", () -> ((TextView) page.findViewById(R.id.txt_mypage_following_count)).getText().toString().equals("1")
                && rowTexts(follows).contains("관찰자"));

        tap(page.findViewById(R.id.btn_tab_comment));
        RecyclerView comments = page.findViewById(R.id.listview_mypage_comment);
        until("my comment", () -> rowTexts(comments).contains("멋진 사진이네요"));

        tap(page.findViewById(R.id.btn_tab_suggest));
        RecyclerView suggests = page.findViewById(R.id.listview_mypage_suggest);
        until("my suggestion", () -> rowTexts(suggests).contains("쇠박새"));
        // A suggestion row opens the detail of the observation the suggestion was made on.
        tap(rows(suggests).get(0));
        NatureObserveDetailActivity detail = follow(main, NatureObserveDetailActivity.class);
        assertEquals(String.valueOf(seq), detail.getIntent().getStringExtra("observation_seq"));
    }

    @Test
    public void myProfilePhotoOpensFullScreen() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // The photo address is built on the backend's url, so the profile holds a full URL rather
        // than a storage key.
        String photo = backend.url + "/example-bucket/real/profile/me.jpg";
        JSONParser.getUserProfileEdit(PROFILE, me.getString("token"), "res_photo_url=" + photo);
        AppDriver.signIn(me);
        MainActivity main = start(MainActivity.class);
        View page = tab(main, 2);
        until("my profile", () -> texts(page).contains("나관찰"));
        tap(page.findViewById(R.id.img_mypage_round));
        ImageViewerActivity viewer = follow(main, ImageViewerActivity.class);
        // The viewer receives a one-element name list that holds the profile URL exactly as saved.
        assertEquals(Arrays.asList(photo), viewer.getIntent().getStringArrayListExtra("imageNameArray"));
        ViewPager pager = viewer.findViewById(R.id.viewPager_imageViewer);
        // The pager's adapter may be set later, so the condition checks that it exists before
        // counting pages.
        until("photo page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
    }

    @Test
    public void alarmsListWhatHappenedOpenItAndClearTheBadge() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "나관찰");
        // This member publishes (observe signs the owner in). The other member then comments on
        // it, which gives this member one comment alarm.
        long seq = observe(me, "박새", "N");
        JSONObject other = AppDriver.member("other@example.com", "이웃");
        AppDriver.signIn(other);
        Server.api.postComment(seq, "반가워요", null, null, null).execute();
        AppDriver.signIn(me);
        MainActivity main = start(MainActivity.class);
        // The bottom bar's unread dot must be on before the alarm tab is opened.
        until("unread badge", () -> notificationDot(main));
        // Found from main, this is an alarm list that loads when the main screen starts. The tab
        // is opened only once this list has items and its progress bar is gone.
        ListView feed = main.findViewById(R.id.alarmListview);
        until("the feed's first load", () -> feed.getAdapter().getCount() > 0
                && main.findViewById(R.id.alarmProgressbar).getVisibility() == View.GONE);

        // The alarm tab's page has its own list with the same id. Its first row is drawn through
        // the adapter, and its texts are searched for the comment notice.
        View page = tab(main, 3);
        ListView alarms = page.findViewById(R.id.alarmListview);
        until("comment alarm", () -> page.findViewById(R.id.alarmProgressbar).getVisibility() == View.GONE
                && alarms.getAdapter().getCount() > 0
                && String.join(" ", texts(alarms.getAdapter().getView(0, null, alarms))).contains("이웃님이 회원님의 관찰에 댓글을 남겼습니다."));
        // Opening the alarms turns the dot off and brings the server's notification count for this
        // member down to 0.
        assertFalse(notificationDot(main));
        // The answer has a prefix before the first '@!'. The part after it is JSON that holds
        // notification_count.
        String count = JSONParser.getCheckNotification(USERS + "common/notification", me.getString("token"));
        assertEquals(0, new JSONObject(count.split("@!")[1]).getInt("notification_count"));

        // Tapping the alarm row opens the detail of the observation that was commented on.
        tapItem(alarms, 0);
        NatureObserveDetailActivity detail = follow(main, NatureObserveDetailActivity.class);
        assertEquals(String.valueOf(seq), detail.getIntent().getStringExtra("observation_seq"));
    }

    // ---- helpers ----

    /** Taps a bottom tab of the main screen and returns the page it shows. */
    private static View tab(MainActivity main, int position) {
        // The test waits for the main pager to reach the tapped position before looking for the
        // fragment. Position 2 looks for the my-page fragment; any other position looks for the
        // alarm fragment. Fragments that are not added, are being removed or have no view are
        // skipped, so a page replaced by a later tap is never returned.
        ViewGroup bar = main.findViewById(R.id.tab_bar);
        tap(bar.getChildAt(position));
        ViewPager pager = main.findViewById(R.id.viewPager);
        until("tab " + position, () -> pager.getCurrentItem() == position);
        Class<?> type = position == 2 ? MypageDefaultFragment.class : AlarmDefaultFragment.class;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page at " + position);
    }

    /** The bar row of a taxon in the statistics list, or null. */
    private static View bar(ListView bars, String taxon) {
        // The adapter may still be null before the list is set up, and then no row is found. Each
        // row is built fresh, not taken from the screen.
        for (int i = 0; bars.getAdapter() != null && i < bars.getAdapter().getCount(); i++) {
            View row = bars.getAdapter().getView(i, null, bars);
            if (texts(row).contains(taxon)) return row;
        }
        return null;
    }

    /** Picks a value in the number-picker dialog shown last and confirms it. */
    private static void pick(int value) {
        // Takes the latest dialog, so it must run after the picker dialog is shown. The value is
        // set directly on the picker, and button1 confirms it.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(value);
        tap(d.findViewById(R.id.button1));
    }

    /** Whether the bottom bar shows its unread dot on the alarm tab. */
    private static boolean notificationDot(MainActivity main) {
        try {
            // The bar's flag is private, so it is read by reflection. A missing field fails the
            // test with an AssertionError instead of returning false.
            java.lang.reflect.Field f = ExpandableBottomTabBar.class.getDeclaredField("mNotificationExist");
            f.setAccessible(true);
            return f.getBoolean(main.findViewById(R.id.tab_bar));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An observation of the member's, saved through the app's save call (draftYn "Y": a draft); signs the member in. */
    private static long observe(JSONObject owner, String name, String draftYn) throws Exception {
        // Defaults to the bird taxon and a May 2026 date. This is why the statistics test calls
        // the longer form to vary taxon and month.
        return observe(owner, "bird", "조류", name, "2026-05-01 10", draftYn);
    }

    private static long observe(JSONObject owner, String orderCode, String orderName, String name, String date, String draftYn) throws Exception {
        // The save is made as the owner, who stays signed in afterwards. The tests rely on this to
        // know who is signed in when the screen starts.
        AppDriver.signIn(owner);
        SaveObservationReq req = new SaveObservationReq();
        req.order_code = orderCode;
        req.order_name = orderName;
        req.observation_name = name;
        req.species_name = name;
        // Asks for help with the name only when the name is exactly the help text used in the
        // follower test.
        req.help_name_yn = "이름을 알려주세요".equals(name) ? "Y" : "N";
        req.draft_yn = draftYn;
        req.observe_date = date;
        req.content = "참나무 가지에 앉아 있었다";
        // Each list holds one element: one photo, its crop, and one latitude and longitude pair.
        req.general_photo_url = new ArrayList<>(Arrays.asList("real/observation/a.jpg"));
        req.crop_photo_url = new ArrayList<>(Arrays.asList("real/observation/a_crop.jpg"));
        req.latitude = new ArrayList<>(Arrays.asList("37.5638"));
        req.longitude = new ArrayList<>(Arrays.asList("126.9976"));
        // The new observation's seq is read from the response body of the synchronous call.
        return Server.api.saveObservation(req).execute().body().observation_seq;
    }

    /** A published mission of the member's, sent as the mission upload screen sends it. */
    private static long mission(JSONObject founder, String title) throws Exception {
        // Every field the upload screen sends is present, and most are empty. Only the title, the
        // content, location "0" and the open, email and draft flags carry values, so the mission
        // is open and published.
        JSONObject m = new JSONObject().put("order_code", "").put("order_name", "").put("mission_title", title)
                .put("start_date", "").put("end_date", "").put("image_res_url", "").put("image_crop_url", "")
                .put("location", "0").put("area", "").put("address", "").put("latitude", "").put("longitude", "")
                .put("radius", "").put("open_yn", "Y").put("content", title + " 미션입니다").put("ref_url", "")
                .put("email_open_yn", "N").put("email", "").put("draft_yn", "N");
        // The answer is a prefix, then '@!', then a JSON array. The seq comes from the array's
        // first object.
        String answer = JSONParser.registerMission(MISSIONS, m.toString(), founder.getString("token"));
        return new org.json.JSONArray(answer.split("@!")[1]).getJSONObject(0).getLong("mission_seq");
    }

    /** The rows of a list, each bound by its adapter into a fresh holder. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> rows(RecyclerView list) {
        // Each position gets a new holder from createViewHolder and is bound into it, so every
        // item is seen without a layout pass. These views are not the ones on screen. A null
        // adapter gives an empty list.
        RecyclerView.Adapter a = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    private static String rowTexts(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Builds one line per row: the row's texts joined by " | ", each line ending in a newline.
        // For example, one row with the single text "x" gives "x\n", which the tests compare with
        // equals.
        for (View row : rows(list)) b.append(String.join(" | ", texts(row))).append('\n');
        return b.toString();
    }
}
