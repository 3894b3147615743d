/*
 * Drives the mission screens end to end under Robolectric. Each test makes members, missions and
 * observations through JSONParser and the Retrofit save call, signs a member in through AppDriver,
 * starts a screen, and waits with AppDriver.until until the backend's answers show on it. Results
 * between screens are passed by hand: follow starts the child activity, and returnResult waits for
 * the child to finish and hands its result code and intent to the parent. Signing in only rewrites
 * the stored preferences, so a screen started afterwards acts as the new member while screens
 * already open keep what they loaded.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.dialogText;
import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.tapItem;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.type;
import static net.galrenix.www.jobs.AppDriver.texts;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import net.galrenix.www.BackendRule;
import net.galrenix.www.MainActivity;
import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.mission.MissionAllFragment;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.mission.MissionDetailObserveFragment;
import net.galrenix.www.fragments.mission.MissionDetailStatisticsActivity;
import net.galrenix.www.fragments.mission.MissionDetailSummaryFragment;
import net.galrenix.www.fragments.mission.MissionFragment;
import net.galrenix.www.fragments.mission.MissionModifiedActivity;
import net.galrenix.www.fragments.mission.MissionSearchActivity;
import net.galrenix.www.fragments.mission.MissionTalkDialog;
import net.galrenix.www.fragments.mission.MissionUploadActivity;
import net.galrenix.www.fragments.mission.MissionUploadFragment;
import net.galrenix.www.fragments.mission.MissionUploadNoticeActivity;
import net.galrenix.www.fragments.mission.MissionUserDetailActivity;
import net.galrenix.www.fragments.observe_upload_edit.ActSelectNameCreature;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.fragments.observe_upload_edit.dialog.OrderDialog;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mission jobs 43-59: from the missions tab and the mission screens, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest {
    /**
     * Base URL for the direct mission calls in these tests. Their answers are a status code, then
     * "@!", then a JSON body, which is why callers split on "@!" and take index 1, or test the
     * prefix ("200@!", "404").
     */
    private static final String MISSIONS = "https://www.field-app.example/api/v1/missions";

    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own
     * BackendRule object.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theMissionsHomeShowsANewMissionAndOpensIt() throws Exception {
        // member signs up, fills in member info and logs in; the returned log-in answer carries
        // the user_seq and token that later calls need.
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        // open_yn "Y" and draft_yn "N" make an open, published mission that anyone can join at
        // once.
        String seq = mission(founder, "봄철 새 관찰", "Y", "N");
        MainActivity main = missionsTab();
        RecyclerView recent = main.findViewById(R.id.missionRecentRecyclerView);
        // texts reads only the rows the RecyclerView has attached and made visible, and the list
        // fills after a network answer, so the check is polled rather than asserted once.
        until("recent mission", () -> String.join(" ", texts(recent)).contains("봄철 새 관찰"));
        RecyclerView part = main.findViewById(R.id.missionPartRecyclerView);
        until("my mission among the part missions", () -> String.join(" ", texts(part)).contains("봄철 새 관찰"));
        // This test makes only one mission, so row 0 of the recent list is that mission.
        tap(recent.getChildAt(0).findViewById(R.id.imgPartItem));
        MissionDetailActivity detail = follow(main, MissionDetailActivity.class);
        // The extra proves the tapped row carried the seq of the mission made above, not just any
        // mission.
        assertEquals(seq, detail.getIntent().getStringExtra("mission_seq"));
        until("mission summary", () -> textOf(detail).contains("봄철 새 관찰"));
    }

    @Test
    public void theFullListPagesOnAndThePartListHoldsOnlyMine() throws Exception {
        // Eleven missions by another member plus one of mine makes twelve, more than the first
        // page of at least ten, so the full list has to load a second page to reach twelve.
        JSONObject other = AppDriver.member("other@example.com", "다른회원");
        AppDriver.signIn(other);
        for (int i = 1; i <= 11; i++) mission(other, "나비 미션 " + i, "Y", "N");
        JSONObject me = AppDriver.member("me@example.com", "내회원");
        // From here on, calls and screens act as the second member; the other member's missions
        // stay in the backend.
        AppDriver.signIn(me);
        mission(me, "내 잠자리 미션", "Y", "N");
        MainActivity main = missionsTab();
        tap(main.findViewById(R.id.tvMissionAll));
        until("first page", () -> adapterCount(main, R.id.missionAllRecyclerView) >= 10);
        RecyclerView all = main.findViewById(R.id.missionAllRecyclerView);
        // Scrolling far past the end brings the last row into view, and that is what makes the
        // list ask for the next page.
        all.scrollBy(0, 5000);
        // Worked number: the eleven missions of the other member plus one of mine gives exactly 12
        // once both pages are in.
        until("next page", () -> adapterCount(main, R.id.missionAllRecyclerView) == 12);
        mission(me, "내 두번째 미션", "Y", "N");
        // A mission made after the list loaded does not show until MissionAllFragment reloads.
        // That fragment lives in MissionFragment's child fragment manager, so the lookup goes
        // through it and not through the activity's manager.
        fragment(fragment(main, MissionFragment.class).getChildFragmentManager(), MissionAllFragment.class).onRefresh();
        // The list was scrolled to its end, and texts sees only attached rows, so the top rows
        // have to be laid out again before the new mission's title can be found.
        all.scrollToPosition(0);
        until("refreshed", () -> adapterCount(main, R.id.missionAllRecyclerView) >= 10
                && String.join(" ", texts(all)).contains("내 두번째 미션"));
        // The part list holds only the signed-in member's missions.
        tap(main.findViewById(R.id.tvMissionPart));
        until("part list", () -> textOf(main).contains("내 잠자리 미션"));
        // None of the other member's eleven missions may appear in it.
        assertFalse(textOf(main).contains("나비 미션"));
    }

    @Test
    public void aSearchByNameFiltersTheMissionList() throws Exception {
        JSONObject me = AppDriver.member("me@example.com", "내회원");
        AppDriver.signIn(me);
        mission(me, "소나무 숲 미션", "Y", "N");
        mission(me, "갯벌 미션", "Y", "N");
        MainActivity main = missionsTab();
        // Selects the search item directly with a RoboMenuItem, because no real action bar is
        // tapped here.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        MissionSearchActivity search = follow(main, MissionSearchActivity.class);
        type(search.findViewById(R.id.edit_activity_search), "소나무");
        tap(search.findViewById(R.id.btn_activity_search));
        // The search screen finishes with a result, which has to be handed to the main screen as
        // Android would do.
        returnResult(main, search);
        until("filtered list", () -> textOf(main).contains("소나무 숲 미션"));
        // The second mission's title does not match the search word, so it must be gone from the
        // list.
        assertFalse(textOf(main).contains("갯벌 미션"));
    }

    @Test
    public void aMissionShowsItsSummaryParticipantsAndObservations() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "도시 새 관찰", "Y", "N");
        // The observation belongs to the signed-in member, the founder here, and is published into
        // this mission.
        observe(seq, "까치");
        MissionDetailActivity detail = detail(seq);
        // This is the content text that the mission helper always sends.
        assertTrue(textOf(detail).contains("도심 공원에서 새를 기록합니다"));
        // The founder's name shows on the summary.
        assertTrue(textOf(detail).contains("개설자"));
        ((ViewPager) detail.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(2);
        // Page 2 of the detail pager is the participants page; its count text reflects the single
        // observation made above.
        until("participants", () -> textOf(detail).contains("1종 / 1관찰"));
        ((ViewPager) detail.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(1);
        // Page 1 is the observations page, which lists the observation by its name.
        until("observations", () -> textOf(detail).contains("까치"));
    }

    @Test
    public void joiningAnOpenMissionAndAskingToJoinAnotherThatTheFounderApproves() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        // open_yn "Y" lets members join at once; "N" makes a join a request that the founder has
        // to approve.
        String open = mission(founder, "열린 미션", "Y", "N");
        String closed = mission(founder, "승인 미션", "N", "N");
        JSONObject member = AppDriver.member("member@example.com", "참여자");
        AppDriver.signIn(member);

        MissionDetailActivity detail = detail(open);
        tap(detail.findViewById(R.id.btnMissionIn));
        // dialogText reads the most recently shown dialog, which confirms the join.
        until("joined", () -> dialogText().contains("미션에 참여했습니다"));
        // After the join the screen switches to its member state.
        until("member now", () -> textOf(detail).contains("참여중"));

        MissionDetailActivity asking = detail(closed);
        tap(asking.findViewById(R.id.btnMissionIn));
        // For the mission that needs approval, the dialog says the founder must approve first.
        until("asked", () -> dialogText().contains("개설자의 승인 후 참여할 수 있습니다"));
        // The button then shows the waiting state instead of the member state.
        until("waiting", () -> textOf(asking).contains("승인 대기중"));

        // Signing in again affects only screens started afterwards, so the founder's view is a
        // newly started detail screen.
        AppDriver.signIn(founder);
        MissionDetailActivity founderView = detail(closed);
        ((ViewPager) founderView.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(2);
        // The shown helper returns only a btnAccept that is really on screen; findViewById could
        // return a matching view that is hidden.
        until("request listed", () -> shown(founderView.getWindow().getDecorView(), R.id.btnAccept) != null);
        // The founder accepts the pending request.
        tap(shown(founderView.getWindow().getDecorView(), R.id.btnAccept));
        // The count becomes 2: the founder plus the approved member.
        until("approved", () -> "2".equals(((android.widget.TextView) founderView.findViewById(R.id.tvPartCount)).getText().toString()));

        AppDriver.signIn(member);
        // A new screen started as the member loads the approved state from the backend.
        MissionDetailActivity approved = detail(closed);
        until("member now", () -> textOf(approved).contains("참여중"));
    }

    @Test
    public void theMissionTalkTakesANoticeWithAPhotoAnEditAndADelete() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "습지 미션", "Y", "N");
        MissionDetailActivity detail = detail(seq);
        // Typing alone does not open a keyboard under Robolectric.
        type(detail.findViewById(R.id.etInputReply), "첫 모임은 토요일");
        // keyboard shrinks the display so the window looks like it has a keyboard open; the notice
        // checkbox is waited for only after that.
        keyboard(detail);
        until("notice box", () -> detail.findViewById(R.id.cbMissionNotice).isShown());
        // Ticking the box marks the talk as a notice; the backend check below expects notice_yn
        // "Y".
        tap(detail.findViewById(R.id.cbMissionNotice));
        // Attaches a photo by calling the summary fragment's onActivityResult directly with
        // request code 28786 and a file Uri, as a picker would return it, with no picker screen
        // involved.
        fragment(detail, MissionDetailSummaryFragment.class).onActivityResult(28786, Activity.RESULT_OK, new Intent().setData(photo(detail)));
        tap(detail.findViewById(R.id.btnInputReply));
        // The edit link appears once the posted talk is listed on screen.
        until("talk posted", () -> shown(detail.getWindow().getDecorView(), R.id.tvTalkModify) != null);
        assertTrue(textOf(detail).contains("첫 모임은 토요일"));
        until("notice shown", () -> detail.findViewById(R.id.noticeLayout).isShown());
        // Reads the talks straight from the backend and takes the first element of the JSON array
        // in the body.
        JSONObject talk = new JSONArray(JSONParser.getMissionTalks(MISSIONS, seq, "10000000000", founder.getString("token")).split("@!")[1]).getJSONObject(0);
        assertEquals("Y", talk.getString("notice_yn"));
        // The crop URL holds "/mission/", which shows the photo was stored with the talk.
        assertTrue(talk.getString("image_crop_url").contains("/mission/"));

        tap(shown(detail.getWindow().getDecorView(), R.id.tvTalkModify));
        // The DialogFragment is added before its Dialog exists, so both have to be there before
        // fields are looked up in it.
        until("edit dialog", () -> AppDriver.dialogFragment(detail, MissionTalkDialog.class) != null
                && AppDriver.dialogFragment(detail, MissionTalkDialog.class).getDialog() != null);
        MissionTalkDialog edit = AppDriver.dialogFragment(detail, MissionTalkDialog.class);
        type(edit.getDialog().findViewById(R.id.etTalk), "첫 모임은 일요일");
        tap(edit.getDialog().findViewById(R.id.tvTalkOk));
        // The list is rebuilt after the edit, so this also waits for the delete link of the new
        // row.
        until("talk edited", () -> textOf(detail).contains("첫 모임은 일요일") && !textOf(detail).contains("토요일")
                && shown(detail.getWindow().getDecorView(), R.id.tvTalkDelete) != null);

        tap(shown(detail.getWindow().getDecorView(), R.id.tvTalkDelete));
        until("asked", () -> dialogText().contains("이 글을 삭제하시겠습니까?"));
        // tvOk is the confirm button in the delete question dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        until("talk deleted", () -> !textOf(detail).contains("첫 모임은 일요일"));
        // After the delete, the body is an empty JSON array with status 200.
        assertEquals("200@![]", JSONParser.getMissionTalks(MISSIONS, seq, "10000000000", founder.getString("token")));
    }

    @Test
    public void anObservationUploadedFromTheMissionBelongsToIt() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "박새 미션", "Y", "N");
        MissionDetailActivity detail = detail(seq);
        tap(detail.findViewById(R.id.imgUploadInThisMission));
        // The upload screen is started from the mission, so the observation it saves goes into
        // this mission.
        ObserveUploadEditActivity upload = follow(detail, ObserveUploadEditActivity.class);
        // Hands a photo to the upload screen through onActivityResult with request code 28784, as
        // the gallery would.
        upload.onActivityResult(28784, Activity.RESULT_OK, new Intent().setData(photo(upload)));
        // orderList is filled by a background load; the name picker is opened only after it is
        // set.
        until("orders loaded", () -> upload.orderList != null);
        tap(upload.findViewById(R.id.linearNameOfCreature));
        ActSelectNameCreature picker = follow(upload, ActSelectNameCreature.class);
        // Waits for both the OrderDialog fragment and its Dialog before the grid is read.
        until("order picker", () -> AppDriver.dialogFragment(picker, OrderDialog.class) != null
                && AppDriver.dialogFragment(picker, OrderDialog.class).getDialog() != null);
        pick(AppDriver.dialogFragment(picker, OrderDialog.class).getDialog().findViewById(R.id.ordersGridView), "조류");
        // The name field is enabled only once an order has been chosen in the grid.
        until("order chosen", () -> picker.findViewById(R.id.etObservationName).isEnabled());
        type(picker.findViewById(R.id.etObservationName), "박새");
        tap(picker.findViewById(R.id.btnInputSearch));
        ListView names = picker.findViewById(R.id.listCreatureName);
        // rows builds the views from the adapter, so it works even before the ListView has laid
        // any row out; the first row has to carry the searched name.
        until("names found", () -> rows(names).size() > 0 && texts(rows(names).get(0)).contains("박새"));
        // Tapping the name picks the creature, and the picker finishes.
        tap(rows(names).get(0).findViewById(R.id.tvName));
        // The picker's result fills the name on the upload screen.
        returnResult(upload, picker);
        tap(upload.findViewById(R.id.textView_ok));
        // The upload screen finishes once the save has gone through.
        until("uploaded", upload::isFinishing);
        ((ViewPager) detail.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(1);
        // The detail screen stays open under the upload screen, so its observation page is read
        // directly.
        MissionDetailObserveFragment page = fragment(detail, MissionDetailObserveFragment.class);
        // The uploaded observation shows in the mission's observation list.
        until("in the mission", () -> String.join(" ", texts(page.getView().findViewById(R.id.observationRecycler))).contains("박새"));
    }

    @Test
    public void theMissionObservationsShowAsGridListAndMapAndFilterByName() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "새 미션", "Y", "N");
        observe(seq, "까치");
        observe(seq, "참새");
        MissionDetailActivity detail = detail(seq);
        ((ViewPager) detail.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(1);
        MissionDetailObserveFragment page = fragment(detail, MissionDetailObserveFragment.class);
        View v = page.getView();
        RecyclerView list = v.findViewById(R.id.observationRecycler);
        // Grid mode comes first, with both observations and a count text of 2.
        until("grid", () -> list.getAdapter().getItemCount() == 2 && "2".equals(text(v, R.id.tvObservationCount)));
        tap(v.findViewById(R.id.btnList));
        // The class is compared for equality, so a GridLayoutManager, which extends
        // LinearLayoutManager, does not pass; list rows also show the author's name.
        until("list", () -> list.getLayoutManager().getClass() == LinearLayoutManager.class
                && String.join(" ", texts(list)).contains("까치") && String.join(" ", texts(list)).contains("개설자"));
        tap(v.findViewById(R.id.btnMap));
        // Map mode shows the WebView.
        assertTrue(v.findViewById(R.id.webView).isShown());
        // Back to grid mode before searching.
        tap(v.findViewById(R.id.btnGrid));

        tap(v.findViewById(R.id.btnObservationSearch));
        // A fragment's startActivity is recorded on its host activity, so the started search
        // screen is read from the detail screen.
        ObservationSearchActivity search = follow(detail, ObservationSearchActivity.class);
        type(search.findViewById(R.id.edit_activity_search), "참새");
        tap(search.findViewById(R.id.btn_activity_search));
        until("search closed", search::isFinishing);
        // returnResult would deliver only to the activity, so the page's own onActivityResult is
        // called directly with request code 1 and the search screen's result.
        page.onActivityResult(1, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Only the matching observation is left in the list.
        until("filtered", () -> list.getAdapter().getItemCount() == 1 && String.join(" ", texts(list)).contains("참새"));
    }

    @Test
    public void theStatisticsAndOneParticipantsObservations() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "통계 미션", "Y", "N");
        JSONObject member = AppDriver.member("member@example.com", "참여자");
        AppDriver.signIn(member);
        // The member joins through the backend directly, without using a screen.
        JSONParser.joinMission(MISSIONS, seq, member.getString("token"));
        // observe posts as whoever is signed in, so this observation belongs to the member and the
        // next one to the founder.
        observe(seq, "까치");
        AppDriver.signIn(founder);
        observe(seq, "참새");
        MissionDetailActivity detail = detail(seq);

        // Opens the ⋮ menu and picks item id 9001, which starts the statistics screen.
        popup(detail, 9001);
        MissionDetailStatisticsActivity stats = follow(detail, MissionDetailStatisticsActivity.class);
        // The statistics show the order name and both species.
        until("statistics", () -> textOf(stats).contains("조류") && textOf(stats).contains("까치") && textOf(stats).contains("참새"));

        ((ViewPager) detail.findViewById(R.id.viewpager_mission_detail)).setCurrentItem(2);
        until("participants", () -> textOf(detail).contains("참여자"));
        View member1 = null;
        RecyclerView grid = detail.findViewById(R.id.entryGridview);
        // Picks the participant cell that shows the member's name; if more than one cell matched,
        // the last match would win.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).contains("참여자")) member1 = grid.getChildAt(i);
        // Tapping the count in that cell opens that member's own observations.
        tap(member1.findViewById(R.id.tvCount));
        MissionUserDetailActivity user = follow(detail, MissionUserDetailActivity.class);
        until("the member's observations", () -> textOf(user).contains("까치"));
        // The founder's observation must not show among the member's observations.
        assertFalse(textOf(user).contains("참새"));

        // A mission with order code "all" instead of the default bird order.
        String whole = mission(founder, "전체 미션", "Y", "N", "all", "전체");
        observe(whole, "까치");
        MissionDetailActivity wholeDetail = detail(whole);
        popup(wholeDetail, 9001);
        MissionDetailStatisticsActivity wholeStats = follow(wholeDetail, MissionDetailStatisticsActivity.class);
        RecyclerView observed = wholeStats.findViewById(R.id.observationRecycler);
        // The statistics list of an "all" mission holds exactly its one observation.
        until("every order's observations", () -> textOf(wholeStats).contains("까치") && observed.getAdapter().getItemCount() == 1);
    }

    @Test
    public void creatingAMissionShowsTheRulesRefusesAnEmptyFormAndPublishes() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        MainActivity main = missionsTab();
        // The floating button is searched only inside the mission container, so this tab's button
        // is the one found.
        TextView button = main.findViewById(R.id.frameLayout_mission_container).findViewById(R.id.btnFloating);
        assertEquals("올리기", button.getText().toString());
        tap(button);
        MissionUploadActivity upload = follow(main, MissionUploadActivity.class);
        // The upload screen starts the rules screen as soon as it opens.
        MissionUploadNoticeActivity rules = follow(upload, MissionUploadNoticeActivity.class);
        assertTrue(textOf(rules).contains("미션을 개설하는 목적"));
        tap(rules.findViewById(R.id.textViewSubmit));
        // Returning the rules result keeps the upload form open, which the next line checks.
        returnResult(upload, rules);
        assertFalse(upload.isFinishing());

        // clickMenuItem fires the upload item as if it were tapped in the action bar.
        shadowOf(upload).clickMenuItem(R.id.action_upload);
        // With an empty form, the first thing refused is the missing mission name.
        until("refused", () -> dialogText().contains("미션이름을 입력해주세요"));
        // Dismissing the dialog lets the next dialogText read the next dialog rather than this
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        tap(upload.findViewById(R.id.linearNameOfMission));
        // inDialogs searches every shown dialog, so the order grid is found in whichever dialog
        // the tap opened.
        pick(inDialogs(R.id.ordersGridView), "조류");
        type(inDialogs(R.id.etMissionName), "참새 세기");
        tap(inDialogs(R.id.tvSelectTypeOk));
        type(upload.findViewById(R.id.etMissionIntroduce), "동네 참새를 셉니다");
        shadowOf(upload).clickMenuItem(R.id.action_upload);
        // With a name and an intro but no cover photo, publishing is refused again.
        until("no cover", () -> dialogText().contains("이 미션을 대표할 커버사진을 등록하세요"));
        ShadowDialog.getLatestDialog().dismiss();

        // The cover is handed straight to the upload fragment's onActivityResult with request code
        // 28784.
        fragment(upload, MissionUploadFragment.class).onActivityResult(28784, Activity.RESULT_OK, new Intent().setData(photo(upload)));
        // Ticking the end-date box without picking a date leads to a request for an end date.
        tap(upload.findViewById(R.id.cbSetEndDate));
        shadowOf(upload).clickMenuItem(R.id.action_upload);
        until("an end date is asked for", () -> dialogText().contains("종료일자를 선택해주세요"));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(upload.isFinishing());
        // Unticking it removes that demand, so the next upload goes through.
        tap(upload.findViewById(R.id.cbSetEndDate));
        shadowOf(upload).clickMenuItem(R.id.action_upload);
        until("published", upload::isFinishing);
        // A published mission returns type "N"; a draft returns "Y".
        assertEquals("N", shadowOf(upload).getResultIntent().getStringExtra("type"));
        // The main screen gets the result and shows a SimpleDialog that says the mission was
        // posted.
        returnResult(main, upload);
        until("told", () -> AppDriver.dialogFragment(main, SimpleDialog.class) != null
                && AppDriver.dialogFragment(main, SimpleDialog.class).getDialog() != null
                && String.join(" ", texts(AppDriver.dialogFragment(main, SimpleDialog.class).getDialog().getWindow().getDecorView())).contains("미션이 게시되었습니다"));
        // The upload screen's result intent carries the new mission's seq.
        String seq = shadowOf(upload).getResultIntent().getStringExtra("mission_seq");
        // Reads the mission back from the backend; the body's "mission" array holds the row.
        JSONObject row = new JSONObject(JSONParser.getMissionDetail(MISSIONS, seq, founder.getString("token")).split("@!")[1])
                .getJSONArray("mission").getJSONObject(0);
        assertEquals("참새 세기", row.getString("mission_title"));
        assertEquals("N", row.getString("draft_yn"));
        assertTrue(row.getString("image_crop_url").length() > 0);
    }

    @Test
    public void aDraftIsSavedFromAnyOneField() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        MissionUploadActivity upload = start(MissionUploadActivity.class);
        // A draft with every field empty is refused.
        shadowOf(upload).clickMenuItem(R.id.action_temp);
        until("refused", () -> dialogText().contains("하나 이상 입력하여 주십시오"));
        ShadowDialog.getLatestDialog().dismiss();
        // Text in any one field is enough for a draft.
        type(upload.findViewById(R.id.etMissionIntroduce), "초안입니다");
        shadowOf(upload).clickMenuItem(R.id.action_temp);
        until("draft saved", upload::isFinishing);
        // A draft returns type "Y".
        assertEquals("Y", shadowOf(upload).getResultIntent().getStringExtra("type"));
        // With "create", the answer lists the missions this member has made; the raw answer serves
        // as the failure message.
        String mine = JSONParser.getMypageMission("https://www.field-app.example/api/v1/users/", founder.getString("user_seq"), "10000000000", "create", null, founder.getString("token"));
        assertTrue(mine, mine.contains("초안입니다"));
    }

    @Test
    public void theFounderEditsTheMission() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "수정 전 미션", "Y", "N");
        // The controller is kept here because recreate is called on it, which detail does not
        // allow.
        ActivityController<MissionDetailActivity> screen = Robolectric.buildActivity(MissionDetailActivity.class,
                new Intent().putExtra("type", "mission").putExtra("mission_seq", seq)).setup();
        // recreate destroys the activity and builds a new one with the same intent, so get returns
        // the rebuilt instance.
        screen.recreate();  // the device turns
        MissionDetailActivity detail = screen.get();
        // The wait is on the rebuilt screen, which loads its data again.
        until("summary shown", () -> ((android.widget.TextView) detail.findViewById(R.id.tvSummaryTitle)).getText().length() > 0);
        // popup keeps reopening the menu until the modify item appears, since the menu depends on
        // the member's role being known.
        popup(detail, R.id.popup_mission_modify);
        MissionModifiedActivity edit = follow(detail, MissionModifiedActivity.class);
        EditText intro = edit.findViewById(R.id.etMissionIntroduce);
        // The edit form is filled from the mission's current content, which the mission helper
        // always sets.
        until("form filled", () -> intro.getText().toString().equals("도심 공원에서 새를 기록합니다"));
        type(intro, "강가에서 새를 기록합니다");
        shadowOf(edit).clickMenuItem(R.id.action_upload);
        until("saved", edit::isFinishing);
        // The edit result goes back to the detail screen, which then shows the new intro.
        returnResult(detail, edit);
        until("summary updated", () -> textOf(detail).contains("강가에서 새를 기록합니다"));
    }

    @Test
    public void deletingIsRefusedWhileAnotherMembersObservationBelongsToTheMission() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String shared = mission(founder, "함께 미션", "Y", "N");
        String alone = mission(founder, "혼자 미션", "Y", "N");
        // The founder's own observation is in the mission the founder may delete.
        observe(alone, "까치");
        JSONObject member = AppDriver.member("member@example.com", "참여자");
        AppDriver.signIn(member);
        JSONParser.joinMission(MISSIONS, shared, member.getString("token"));
        // The member's observation in the shared mission is what blocks its deletion.
        observe(shared, "참새");
        AppDriver.signIn(founder);

        MissionDetailActivity refused = detail(shared);
        // isRemovableMission becomes false once the observations are read and one belongs to
        // another member; the menu is opened only after that.
        until("observations read", () -> !refused.isRemovableMission);
        popup(refused, R.id.popup_mission_delete);
        // Confirms in the delete dialog; the refusal then comes from the screen's own check.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMissionOk));
        until("refused", () -> dialogText().contains("다른 회원의 자연관찰이 속한 미션은 삭제할 수 없습니다"));

        MissionDetailActivity detail = detail(alone);
        // The observation page has no view until it is created, so the wait checks for the view
        // before reading the adapter, which has to hold the one observation.
        until("observations read", () -> fragment(detail, MissionDetailObserveFragment.class).getView() != null
                && ((RecyclerView) fragment(detail, MissionDetailObserveFragment.class).getView().findViewById(R.id.observationRecycler)).getAdapter().getItemCount() == 1);
        popup(detail, R.id.popup_mission_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMissionOk));
        // On success the screen finishes with RESULT_OK.
        until("deleted", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The backend answers 404 for the deleted mission.
        assertTrue(JSONParser.getMissionDetail(MISSIONS, alone, founder.getString("token")).startsWith("404"));
    }

    @Test
    public void aMemberLeavesTheMission() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "떠날 미션", "Y", "N");
        JSONObject member = AppDriver.member("member@example.com", "참여자");
        AppDriver.signIn(member);
        // The member joins through the backend, so the screen starts in the member state.
        JSONParser.joinMission(MISSIONS, seq, member.getString("token"));
        MissionDetailActivity detail = detail(seq);
        until("member", () -> textOf(detail).contains("참여중"));
        popup(detail, R.id.popup_mission_secession);
        // Confirms leaving in the dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSecessionMissionOk));
        // The join button text comes back once the member has left.
        until("left", () -> textOf(detail).contains("미션 참여"));
    }

    @Test
    public void anotherMemberSharesAndReportsTheMission() throws Exception {
        JSONObject founder = AppDriver.member("founder@example.com", "개설자");
        AppDriver.signIn(founder);
        String seq = mission(founder, "공유 미션", "Y", "N");
        // A third member who neither made nor joined the mission.
        AppDriver.signIn(AppDriver.member("viewer@example.com", "구경꾼"));
        MissionDetailActivity detail = detail(seq);
        popup(detail, R.id.popup_mission_share);
        // Sharing starts a chooser; its Intent.EXTRA_INTENT extra holds the wrapped send intent.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the mission's summary path built from its seq.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/m/" + seq + "/summary"));

        popup(detail, R.id.popup_mission_declaration);
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        // Picks the first report reason before confirming.
        tap(report.findViewById(R.id.radioBtn_declaration1));
        tap(report.findViewById(R.id.tvDeclarationOk));
        until("reported", () -> dialogText().contains("신고가 접수되었습니다"));
    }

    // ---- helpers ----

    /** A mission made as MissionUploadFragment sends it (registerMission with its JSON body); gives its seq. */
    private static String mission(JSONObject founder, String title, String openYn, String draftYn) throws Exception {
        // Missions made this way use the bird order unless the longer form is called.
        return mission(founder, title, openYn, draftYn, "bird", "조류");
    }

    private static String mission(JSONObject founder, String title, String openYn, String draftYn, String order, String orderName) throws Exception {
        // The same body that MissionUploadFragment sends; the title, the open flag, the draft flag
        // and the order are the only fields a test chooses.
        JSONObject body = new JSONObject().put("order_code", order).put("order_name", orderName).put("mission_title", title)
                .put("start_date", "2026-03-01 00").put("end_date", "").put("image_res_url", "https://media.field-app.example/real/mission/res/a.jpg")
                .put("image_crop_url", "https://media.field-app.example/real/mission/crop/a.jpg").put("location", "0")
                .put("area", "").put("address", "").put("latitude", "").put("longitude", "").put("radius", "")
                .put("open_yn", openYn).put("content", "도심 공원에서 새를 기록합니다").put("ref_url", "")
                .put("email_open_yn", "N").put("email", "").put("draft_yn", draftYn);
        // The founder's token makes the founder the owner of the mission.
        String answer = JSONParser.registerMission(MISSIONS, body.toString(), founder.getString("token"));
        // Any answer other than status 200 fails here, with the whole answer as the message.
        assertTrue(answer, answer.startsWith("200@!"));
        // The body is a JSON array; its first element carries the new mission_seq.
        return new JSONArray(answer.split("@!")[1]).getJSONObject(0).getString("mission_seq");
    }

    /** An observation of the signed-in member, published into the mission through the app's save call. */
    private static long observe(String missionSeq, String name) throws Exception {
        // Fills the same request the app sends when it saves an observation; photo paths and
        // coordinates are single-element lists.
        SaveObservationReq req = new SaveObservationReq();
        req.order_code = "bird";
        req.order_name = "조류";
        req.observation_name = name;
        req.species_name = name;
        req.help_name_yn = "N";
        req.draft_yn = "N";
        req.observe_date = "2026-05-01 10";
        req.content = name + " 한 마리";
        req.general_photo_url = new ArrayList<>(Arrays.asList("real/observation/a.jpg"));
        req.crop_photo_url = new ArrayList<>(Arrays.asList("real/observation/a_crop.jpg"));
        req.latitude = new ArrayList<>(Arrays.asList("37.5638"));
        req.longitude = new ArrayList<>(Arrays.asList("126.9976"));
        // Long.valueOf throws NumberFormatException for a seq that is not a number, which ends the
        // test at once.
        req.mission_seq = new ArrayList<>(Arrays.asList(Long.valueOf(missionSeq)));
        // Server.api sends with whoever is signed in; the returned seq comes from the response
        // body.
        return Server.api.saveObservation(req).execute().body().observation_seq;
    }

    /** The main screen of the signed-in member, on the missions tab. */
    private static MainActivity missionsTab() {
        // The main screen is started with no intent, as a launch would start it.
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tab_bar);
        // Child 1 of the tab bar is the missions tab.
        tap(tabs.getChildAt(1));
        // tvMissionDefault can be null until the missions fragment is attached, so both are
        // checked.
        until("missions tab", () -> main.findViewById(R.id.tvMissionDefault) != null && main.findViewById(R.id.tvMissionDefault).isShown());
        return main;
    }

    private static MissionDetailActivity detail(String seq) {
        // The same extras that tapping a mission sends, so the screen loads by seq.
        Intent intent = new Intent().putExtra("type", "mission").putExtra("mission_seq", seq);
        MissionDetailActivity detail = start(MissionDetailActivity.class, intent);
        // An empty title means the summary has not loaded yet.
        until("summary shown", () -> ((android.widget.TextView) detail.findViewById(R.id.tvSummaryTitle)).getText().length() > 0);
        return detail;
    }

    /** The soft keyboard that typing opens: Robolectric's visible window frame is the display, so the display's lower half goes to it. */
    private static void keyboard(Activity a) {
        // Worked example: a display 800 pixels high becomes 400, so the lower 400 count as
        // keyboard.
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(display.getHeight() / 2);
        // Asks for a new layout so views that react to the smaller frame measure again.
        a.getWindow().getDecorView().requestLayout();
    }

    /** Opens the ⋮ menu of the mission screen and picks the item. */
    private static void popup(MissionDetailActivity detail, int item) {
        // Remembers the last popup so that an older menu cannot pass the check below.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        until("role known", () -> {
            // The ⋮ item is selected again on each loop, because the items depend on a role loaded
            // in the background and an early menu may lack the item.
            detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            return menu != null && menu != before && menu.getMenu().findItem(item) != null;
        });
        // Runs the chosen item as if it had been tapped in the popup.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Only the activity's own fragments are searched, not those nested in child fragment
        // managers.
        return fragment(a.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the class in the manager's list, or null when none
        // matches.
        for (Fragment f : fm.getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A photo as the system picker hands it back: a JPEG file's Uri. */
    private static Uri photo(Activity a) throws Exception {
        // The same cache file is written on each call, so each call replaces the previous photo.
        File file = new File(a.getCacheDir(), "pick.jpg");
        // An 800 by 600 plain green image is enough for the app to read as a photo.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream even if compressing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T inDialogs(int id) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, so a view in the most recent dialog wins
        // over an older one with the same id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null) return (T) v;
        }
        // null when no shown dialog has the id; tap and type then fail with "no such view".
        return null;
    }

    /** Taps the cell of a grid that shows the text. */
    private static void pick(GridView grid, String label) {
        // Waits until the adapter holds at least two cells before the cells are read.
        until("cells of " + label, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // With a null convertView the adapter builds a fresh cell off screen, used only to
            // read its text; the tap then goes to that position in the grid.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(label)) {
                tapItem(grid, i);
                return;
            }
        }
        // No cell carries the label.
        throw new AssertionError("no cell " + label);
    }

    /** The rows of a list, built by its adapter (headers and footers left out). */
    private static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwraps the header adapter so that positions count data rows only.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<View> out = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getView(i, null, list));
        return out;
    }

    private static String text(View root, int id) {
        // Fails with a cast error if the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view with the id that the screen shows. */
    private static View shown(View root, int id) {
        // Depth-first search; isShown checks the view's ancestors too, so a view under a hidden
        // parent is skipped.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        return null;
    }

    private static int adapterCount(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // -1 while the list or its adapter is absent keeps a wait such as ">= 10" waiting instead
        // of failing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void returnResult(Activity from, Activity child) {
        // The child's result is read only after it has finished.
        until("screen closed", child::isFinishing);
        // The child's own intent is passed as the request, which lets Robolectric match it to the
        // request that started the child.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
