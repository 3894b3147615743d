/*
 * Drives the app's observation screens under Robolectric against the rule's backend and checks
 * that name suggestions, reports, blocks, follows, deletion, sharing, upload, drafts, edits, map
 * places and mission items reach the backend as the screens show them. Most tests first create
 * members and an observation through the app's own API calls (observe, suggest), sign a member in,
 * open a screen with an intent, and then tap views. The until helper waits for asynchronous work
 * to settle before each check. Activities a screen opens are picked up with follow, and their
 * results are handed back by hand through returnResult. Assertions read stored state back through
 * the same JSONParser or Server calls the app uses, splitting raw answers at the "@!" separator.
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.galrenix.www.ActAddressInput;
import net.galrenix.www.BackendRule;
import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.adapter.MypageObserveAdapter;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailFragmentBackup;
import net.galrenix.www.fragments.observe_upload_edit.ActSelectNameCreature;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.fragments.observe_upload_edit.dialog.HabitatDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.MediaPickerDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.MissionItemDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.OrderDialog;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Observation jobs 26-42: name suggestions, reports, blocks, member pages, upload and edit, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ObservationOwnJobsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for every test method. Tests that read
     * stored(1) rely on that observation being the first one saved in their own test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aSuggestedNameShowsUnderTheObservation() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "제안자");
        // observe leaves the owner signed in, so the next line switches to the member who makes
        // the suggestion.
        long seq = observe(owner);
        AppDriver.signIn(other);
        NatureObserveDetailActivity detail = detail(seq);
        tap(detail.findViewById(R.id.tvSubReply));  // the replies tab holds 이름제안하기
        tap(detail.findViewById(R.id.btnRecommand));
        // The suggestion button opens the name picker as a new activity, which follow picks up
        // from the detail's started intents.
        ActSelectNameCreature picker = follow(detail, ActSelectNameCreature.class);
        pickName(picker, "박새");
        tap(picker.findViewById(R.id.tvToolbarOk));
        // The picker's result goes back to the detail only through this call; without it the
        // suggestion would never be posted.
        returnResult(detail, picker);
        until("suggestion posted", () -> dialogText().contains("이름제안이 게시되었습니다"));
        until("suggestion listed", () -> rowTexts(detail.findViewById(R.id.listReply)).contains("박새"));
    }


    /**
     * suggest leaves the suggester signed in, so the detail opens as the writer of the suggestion,
     * and its row offers the modify and delete buttons used below.
     */
    @Test
    public void myOwnSuggestionIsEditedAndThenDeleted() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "제안자");
        long seq = observe(owner);
        suggest(other, seq, "6", "박새");
        NatureObserveDetailActivity detail = detail(seq);
        ListView replies = detail.findViewById(R.id.listReply);
        until("suggestion listed", () -> rowTexts(replies).contains("박새"));
        // Modify reopens the same name picker, so editing follows the same pick-and-return path as
        // posting.
        tap(row(replies, "박새").findViewById(R.id.tvModify));
        ActSelectNameCreature picker = follow(detail, ActSelectNameCreature.class);
        pickName(picker, "딱새");
        tap(picker.findViewById(R.id.tvToolbarOk));
        returnResult(detail, picker);
        until("suggestion edited", () -> dialogText().contains("이름제안이 수정되었습니다"));
        // Checking that the old name is gone as well shows the row was replaced rather than a
        // second suggestion added.
        until("edited name listed", () -> rowTexts(replies).contains("딱새") && !rowTexts(replies).contains("박새"));

        tap(row(replies, "딱새").findViewById(R.id.tvDelete));
        // Delete first asks in a dialog; only its OK button sends the deletion.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteSuggestOk));
        until("suggestion deleted", () -> dialogText().contains("이름제안이 삭제되었습니다"));
        until("list without it", () -> !rowTexts(replies).contains("딱새"));
    }

    /**
     * A third member agrees, so the recommendation comes from neither the observer nor the
     * suggester.
     */
    @Test
    public void agreeingWithASuggestionCountsMyRecommendation() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "제안자");
        JSONObject third = AppDriver.member("third@example.com", "추천자");
        long seq = observe(owner);
        suggest(other, seq, "6", "박새");
        AppDriver.signIn(third);
        NatureObserveDetailActivity detail = detail(seq);
        ListView replies = detail.findViewById(R.id.listReply);
        // Waiting for "추천 0" confirms the row has loaded with a zero count before the tap, so a
        // later "추천 1" can only come from this agreement.
        until("suggestion listed", () -> rowTexts(replies).contains("추천 0"));
        tap(row(replies, "박새").findViewById(R.id.tvGoodAndRecommand));
        // The count is read from the backend through the reply list call, not from the screen.
        until("agreement sent", () -> agreements(seq) == 1);
        // A fresh detail screen shows that the count of 1 comes back from the server and not only
        // from the tapped row's local state.
        NatureObserveDetailActivity again = detail(seq);
        ListView reloaded = again.findViewById(R.id.listReply);
        until("agreement stored", () -> rowTexts(reloaded).contains("추천 1"));
    }

    @Test
    public void theOwnerAdoptsASuggestedName() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "제안자");
        long seq = observe(owner);
        suggest(other, seq, "6", "박새");
        AppDriver.signIn(owner);
        NatureObserveDetailActivity detail = detail(seq);
        ListView replies = detail.findViewById(R.id.listReply);
        until("suggestion listed", () -> rowTexts(replies).contains("박새"));
        // Only the observation's owner sees this adopt button work, which is why the owner signs
        // in above.
        tap(row(replies, "박새").findViewById(R.id.btnSelect));
        until("adopted", () -> dialogText().contains("이름제안을 채택하셨습니다"));
        until("chosen mark", () -> row(replies, "박새").findViewById(R.id.btnSelect).isSelected());
        // The detail answer is a status and a JSON body joined by "@!"; index 1 is the body, read
        // here without a token.
        JSONObject stored = new JSONObject(JSONParser.getNatureObserveDetail("https://www.galrenix.net/api/v1/observations", String.valueOf(seq), "").split("@!")[1]);
        assertTrue(stored.toString().contains("\"observation_name\":\"박새\""));
    }

    @Test
    public void sharingSendsTheObservationLink() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        long seq = observe(owner);
        NatureObserveDetailActivity detail = detail(seq);
        // menu opens the ⋮ popup and fires the item's listener directly, as a tap on that item
        // would.
        menu(detail, R.id.popup_natureobserve_share);
        // The share item starts a chooser whose EXTRA_INTENT carries the actual ACTION_SEND
        // intent.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the observation's short path, for example "/o/1" when seq is
        // 1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/o/" + seq));
    }

    @Test
    public void reportingAnObservationNeedsAType() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "신고자");
        long seq = observe(owner);
        AppDriver.signIn(other);
        NatureObserveDetailActivity detail = detail(seq);
        menu(detail, R.id.popup_natureobserve_declaration);
        Dialog report = ShadowDialog.getLatestDialog();
        // Confirming before any type is ticked must only show a prompt, leaving the same report
        // dialog open for the next taps.
        tap(report.findViewById(R.id.tvDeclarationOk));
        until("type asked", () -> dialogText().contains("항목을 선택 해주세요"));
        tap(report.findViewById(R.id.radioBtn_declaration1));
        tap(report.findViewById(R.id.tvDeclarationOk));
        until("report filed", () -> dialogText().contains("신고가 접수되었습니다"));
    }

    /**
     * Reports on replies must name the reply's writer as the target, even though another member
     * files them.
     */
    @Test
    public void reportingACommentOrASuggestionFilesItAgainstItsWriter() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "댓글러");
        long seq = observe(owner);
        AppDriver.signIn(other);
        // The comment is posted as the other member, who is already signed in here.
        Server.api.postComment(seq, "광고 댓글입니다", null, null, null).execute();
        suggest(other, seq, "6", "박새");
        // The owner files both reports, so a target_user_seq equal to the other member can only
        // come from the reply's writer.
        AppDriver.signIn(owner);
        NatureObserveDetailActivity detail = detail(seq);
        ListView replies = detail.findViewById(R.id.listReply);
        until("comment and suggestion listed", () -> rowTexts(replies).contains("광고 댓글입니다") && rowTexts(replies).contains("박새"));
        // The backend's report list is read directly; entries are appended in filing order.
        List<JSONObject> reports = backend.backend.accounts.reports;
        for (String text : new String[]{"광고 댓글입니다", "박새"}) {
            tap(row(replies, text).findViewById(R.id.tvReport));
            Dialog report = ShadowDialog.getLatestDialog();
            tap(report.findViewById(R.id.radioBtn_declaration1));
            tap(report.findViewById(R.id.tvDeclarationOk));
            // The comment is reported first, so the list holds 1 entry after it and 2 after the
            // suggestion; the loop's array order matters.
            int filed = text.equals("박새") ? 2 : 1;
            // The list size is checked as well as the dialog, because the dialog text from the
            // first report would otherwise satisfy the second wait at once.
            until("report filed", () -> reports.size() == filed && dialogText().contains("신고가 접수되었습니다"));
        }
        // Each reply is matched to its report by category: a comment maps to entry 0 with
        // target_type "2", and any other category to entry 1 with target_type "3".
        for (Reply r : Server.api.loadReplyList(seq, 0).execute().body().result) {
            JSONObject filed = reports.get("comment".equals(r.category) ? 0 : 1);
            assertEquals("comment".equals(r.category) ? "2" : "3", filed.getString("target_type"));
            // target_seq must be the reply's own seq, not the observation's.
            assertEquals(r.reply_seq, filed.getLong("target_seq"));
            assertEquals(other.getLong("user_seq"), filed.getLong("target_user_seq"));
        }
    }

    @Test
    public void blockingThePosterHidesTheirObservations() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "차단자");
        long seq = observe(owner);
        AppDriver.signIn(other);
        NatureObserveDetailActivity detail = detail(seq);
        // The block item asks for confirmation in a dialog before anything is sent.
        menu(detail, R.id.popup_menu_creator_ban);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvBanOk));
        until("blocked", () -> dialogText().contains("이 게시자의 모든 게시물이 보이지 않습니다"));
        // The feed is fetched with the blocking member's token, so the backend can filter out the
        // blocked poster's observations.
        String feed = JSONParser.getNatureObserveList("https://www.galrenix.net/api/v1/observations", "", "0", "", other.getString("token"));
        // The raw JSON text is searched for the observation's seq field, for example
        // "\"observation_seq\":1".
        assertFalse(feed.contains("\"observation_seq\":" + seq));
    }

    @Test
    public void theOwnerDeletesTheObservation() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        long seq = observe(owner);
        NatureObserveDetailActivity detail = detail(seq);
        // Delete also asks first; the detail finishes itself once the deletion succeeds.
        menu(detail, R.id.popup_natureobserve_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMissionOk));
        until("detail closed", detail::isFinishing);
        String left = JSONParser.getNatureObserveDetail("https://www.galrenix.net/api/v1/observations", String.valueOf(seq), "");
        // Successful answers elsewhere in this file start with "200@!", so a missing prefix means
        // the observation is no longer served.
        assertFalse(left.startsWith("200@!"));
    }

    @Test
    public void theWritersPageOpensAndIsFollowedThenUnfollowed() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        JSONObject other = AppDriver.member("other@example.com", "팔로워");
        long seq = observe(owner);
        AppDriver.signIn(other);
        NatureObserveDetailActivity detail = detail(seq);
        // Tapping the writer's block opens the writer's member page as a new activity.
        tap(detail.findViewById(R.id.relativeLayout_writer));
        PeopleProfileActivity page = follow(detail, PeopleProfileActivity.class);
        // A member with no introduction shows "자기소개 정보없음", which confirms the page loaded the
        // observer's profile.
        until("member page", () -> AppDriver.textOf(page).contains("관찰자") && AppDriver.textOf(page).contains("자기소개 정보없음"));
        TextView followButton = page.findViewById(R.id.btn_mypage_default_follow);
        // The button label carries both the state and the follower count, so one text check covers
        // both after each tap.
        until("follow state", () -> followButton.getText().toString().equals("팔로우 0"));
        tap(followButton);
        until("following", () -> followButton.getText().toString().equals("팔로잉 1"));
        tap(followButton);
        until("unfollowed", () -> followButton.getText().toString().equals("팔로우 0"));
    }


    @Test
    public void anObservationIsUploadedWithPhotoNameHabitatTimePlaceAndNote() throws Exception {
        AppDriver.signIn(AppDriver.member("owner@example.com", "관찰자"));
        ObserveUploadEditActivity upload = uploadScreen(start(MainActivity.class));
        // The photo carries GPS and time in EXIF, and the screen fills the place and time from it.
        addPhoto(upload, photo("37/1,33/1,4968/100", "126/1,59/1,5136/100", "2026:05:01 10:30:00"));
        until("place from the photo", () -> text(upload, R.id.tvLocationContent).contains("중구"));
        assertTrue(text(upload, R.id.tvTimeContent).contains("2026"));
        GridView media = upload.findViewById(R.id.mediaGridView);
        // Tile 0 is the added photo; its close button asks before removing it.
        tap(media.getAdapter().getView(0, null, media).findViewById(R.id.btnClose));
        SimpleDialog question = dialogFragmentShown(upload, SimpleDialog.class);
        tap(question.getView().findViewById(R.id.tvCancel));  // 취소 keeps the photo
        until("question closed", () -> AppDriver.dialogFragment(upload, SimpleDialog.class) == null);
        // A count of 2 is the kept photo plus the add tile, which addPhoto always treats as the
        // last item.
        assertEquals(2, media.getAdapter().getCount());
        // Order index 0 of the picker's grid is the first order listed.
        chooseName(upload, 0, "박새");
        // After a name is chosen, the test waits for the habitat dialog, which appears without
        // another tap.
        HabitatDialog habitats = dialogFragmentShown(upload, HabitatDialog.class);
        GridView grid = habitats.getView().findViewById(R.id.habitatGridView);
        tapItem(grid, 0);
        // The first habitat item shows as "산림" on screen and is stored below as "forest".
        until("habitat chosen", () -> text(upload, R.id.textView_habitat).contains("산림"));
        type(upload.findViewById(R.id.etObservationNote), "참나무 가지에 앉아 있었다");
        tap(upload.findViewById(R.id.textView_ok));
        until("published", () -> dialogText().contains("자연관찰이 게시되었습니다"));

        // stored(1) reads the first observation saved in this test's backend, which is this
        // upload.
        JSONObject obs = stored(1);
        assertEquals("박새", obs.getString("observation_name"));
        assertEquals("forest", obs.getString("habitat_code"));
        assertEquals("참나무 가지에 앉아 있었다", obs.getString("content"));
        // The stored date keeps only the day and the hour from the photo's EXIF time.
        assertEquals("2026-05-01 10", obs.getString("observe_date"));
        assertTrue(obs.getString("address").contains("중구"));
        assertEquals("N", obs.getString("draft_yn"));
    }

    /**
     * Checks that a dialog fragment keeps its settings across activity recreation.
     */
    @Test
    public void theMediaChoiceOfferingNoVideoStaysSoWhenTheScreenTurns() throws Exception {
        AppDriver.signIn(AppDriver.member("owner@example.com", "관찰자"));
        MainActivity main = start(MainActivity.class);
        until("feed shown", () -> main.findViewById(R.id.btnFloating) != null);
        tap(main.findViewById(R.id.btnFloating));
        // The activity is built through a controller rather than follow so that the test can
        // recreate it later.
        ActivityController<ObserveUploadEditActivity> screen =
                Robolectric.buildActivity(ObserveUploadEditActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        addPhoto(screen.get(), photo("37/1,33/1,4968/100", "126/1,59/1,5136/100", "2026:05:01 10:30:00"));
        GridView media = screen.get().findViewById(R.id.mediaGridView);
        // With one photo added, the photo sits at index 0 and the add tile at index 1; tapping the
        // add tile opens the media choice again.
        tap(media.getAdapter().getView(1, null, media).findViewById(R.id.squareImageView));
        dialogFragmentShown(screen.get(), MediaPickerDialog.class);
        // recreate destroys and rebuilds the activity, and the fragment manager restores the open
        // dialog fragment.
        screen.recreate();  // the device turns
        // The restored fragment is a new instance, so it is looked up again rather than reusing
        // the earlier reference.
        MediaPickerDialog again = dialogFragmentShown(screen.get(), MediaPickerDialog.class);
        assertEquals(View.GONE, again.getView().findViewById(R.id.dialMediaPickerLayVideo).getVisibility());
    }

    @Test
    public void aSearchedProtectedNameKeepsThePlacePrivateAndDontKnowUploadsWithoutAName() throws Exception {
        AppDriver.signIn(AppDriver.member("owner@example.com", "관찰자"));
        ObserveUploadEditActivity upload = uploadScreen(start(MainActivity.class));
        addPhoto(upload, photo("37/1,33/1,4968/100", "126/1,59/1,5136/100", "2026:05:01 10:30:00"));
        // The private-place row appears once the photo's place has been read.
        until("place from the photo", () -> upload.findViewById(R.id.linearCheckPrivateLocation).isShown());
        chooseName(upload, 0, "원앙");
        // The notice is found by searching every dialog fragment's text, because it is not tied to
        // one known fragment class.
        until("protection notice", () -> dialogsOf(upload).contains("서식처 보호를 위해서"));
        CheckBox privateFlag = upload.findViewById(R.id.cbPrivateLocation);
        assertTrue(privateFlag.isChecked());
        tap(upload.findViewById(R.id.linearCheckPrivateLocation));
        // Tapping the row does not untick the box once the chosen name has forced the place
        // private.
        until("still private after a tap", privateFlag::isChecked);

        tap(upload.findViewById(R.id.linearNameOfCreature));
        ActSelectNameCreature picker = follow(upload, ActSelectNameCreature.class);
        // Ticking "이름을 몰라요" returns from the picker with only the order, and no species name.
        tap(picker.findViewById(R.id.cbDoNotKnow));  // 이름을 몰라요
        returnResult(upload, picker);
        // The order chosen earlier is kept, and the name slot shows the placeholder the app uses
        // for unnamed observations.
        until("no name", () -> text(upload, R.id.textView_orderAndName).equals("조류 / 이름을 알려주세요"));
        tap(upload.findViewById(R.id.textView_ok));
        until("published", () -> dialogText().contains("자연관찰이 게시되었습니다"));
        JSONObject obs = stored(1);
        assertEquals("bird", obs.getString("order_code"));
        assertEquals("Y", obs.getString("help_name_yn"));
        // area_status "0" is what this path stores, while the map test below, which ticks the box
        // by hand, stores "1".
        assertEquals("0", obs.getString("area_status"));
    }

    @Test
    public void aDraftIsSavedAndLaterPublishedFromMyPage() throws Exception {
        AppDriver.signIn(AppDriver.member("owner@example.com", "관찰자"));
        MainActivity main = start(MainActivity.class);
        ObserveUploadEditActivity upload = uploadScreen(main);
        addPhoto(upload, photo("37/1,33/1,4968/100", "126/1,59/1,5136/100", "2026:05:01 10:30:00"));
        type(upload.findViewById(R.id.etObservationNote), "나중에 마저 쓸 관찰");
        // Temporary save stores the observation with draft_yn "Y" instead of publishing it.
        tap(upload.findViewById(R.id.textView_saveTemp));
        until("draft saved", () -> dialogText().contains("자연관찰이 임시저장되었습니다"));
        assertEquals("Y", stored(1).getString("draft_yn"));

        // OK on the saved dialog leads to the member's page, where the observations extra button
        // is awaited.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        until("my observations", () -> main.findViewById(R.id.btn_mypage_observation_extra) != null
                && main.findViewById(R.id.btn_mypage_observation_extra).isShown());
        tap(main.findViewById(R.id.btn_mypage_observation_extra));
        // recyclerOf searches the whole window for the list whose adapter is a
        // MypageObserveAdapter.
        RecyclerView tiles = recyclerOf(main, MypageObserveAdapter.class);
        until("draft tile", () -> tiles.getAdapter().getItemCount() == 1);
        // A view holder is created and bound by hand for item 0, so the tile's texts can be read
        // without waiting for a layout pass.
        RecyclerView.ViewHolder tile = tiles.getAdapter().createViewHolder(tiles, tiles.getAdapter().getItemViewType(0));
        tiles.getAdapter().bindViewHolder(tile, 0);
        assertTrue(String.join(" ", texts(tile.itemView)).contains("임시저장"));
        // The tile's tap handler may sit on a child view, so clickable finds the first view that
        // has a listener.
        tap(clickable(tile.itemView));
        ObserveUploadEditActivity draft = follow(main, ObserveUploadEditActivity.class);
        // Idling the main looper for 300 ms runs delayed posts, so that the draft's fields can
        // load into the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until("draft loaded", () -> text(draft, R.id.etObservationNote).equals("나중에 마저 쓸 관찰"));
        chooseName(draft, 0, "박새");
        tap(draft.findViewById(R.id.textView_ok));
        // Publishing a draft shows its own message, spelled with a space ("게시 되었습니다"), unlike the
        // one for a new upload.
        until("published", () -> dialogText().contains("자연관찰이 게시 되었습니다"));
        // The draft's record, seq 1, now reads as published and carries the name chosen after
        // loading.
        assertEquals("N", stored(1).getString("draft_yn"));
        assertEquals("박새", stored(1).getString("observation_name"));
    }

    @Test
    public void thePostedObservationIsEditedFromItsDetail() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        long seq = observe(owner);
        NatureObserveDetailActivity detail = detail(seq);
        // The modify item opens the upload screen in edit mode for this observation.
        menu(detail, R.id.popup_natureobserve_modify);
        ObserveUploadEditActivity edit = follow(detail, ObserveUploadEditActivity.class);
        // Idling lets delayed loading run before the note is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText note = edit.findViewById(R.id.etObservationNote);
        // The loaded note is the content set by observe.
        until("observation loaded", () -> note.getText().toString().equals("참나무 가지에 앉아 있었다"));
        type(note, "소나무 가지로 옮겨 앉았다");
        tap(edit.findViewById(R.id.textView_ok));
        until("edited", () -> dialogText().contains("자연관찰이 수정되었습니다"));
        assertEquals("소나무 가지로 옮겨 앉았다", stored(seq).getString("content"));
    }

    @Test
    public void thePlaceIsMyPositionMovedOnTheMapAndKeptPrivate() throws Exception {
        AppDriver.signIn(AppDriver.member("owner@example.com", "관찰자"));
        // Both location permissions are granted at the application level before the screens ask
        // for a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5735);
        here.setLongitude(126.979);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // simulateLocation hands this fix to the location manager, so the map screen can start
        // from it.
        shadowOf(locations).simulateLocation(here);
        ObserveUploadEditActivity upload = uploadScreen(start(MainActivity.class));
        // The photo has no GPS tags, so the place has to come from the device position and the
        // map.
        addPhoto(upload, photo(null, null, "2026:05:01 10:30:00"));
        chooseName(upload, 0, "박새");
        // The my-location button opens the address screen, which starts at the current position.
        tap(upload.findViewById(R.id.btnMyLocation));
        ActAddressInput map = follow(upload, ActAddressInput.class);
        until("my position's address", () -> text(map, R.id.tvAddressResult).contains("종로구"));
        type(map.findViewById(R.id.etAddressSearch), "강남구");
        tap(map.findViewById(R.id.btnAddressSearch));
        // Waiting for the OK button to be enabled as well ensures the searched place has been
        // resolved before it is confirmed.
        until("searched place", () -> text(map, R.id.tvAddressResult).contains("강남구") && map.findViewById(R.id.btnAddressOk).isEnabled());
        tap(map.findViewById(R.id.btnAddressOk));
        returnResult(upload, map);
        // the private box shows once the picked point's address has come back from the server (the screen
        // shows the map's address at once, and holds the first position's until then)
        until("place shown", () -> upload.addressInfo != null && upload.addressInfo.address.contains("강남구")
                && text(upload, R.id.tvLocationContent).contains("강남구")
                && upload.findViewById(R.id.linearCheckPrivateLocation).getVisibility() == android.view.View.VISIBLE);
        // This time the private box is ticked by hand, which the stored area_status "1" below
        // reflects.
        tap(upload.findViewById(R.id.linearCheckPrivateLocation));
        until("private ticked", () -> ((CheckBox) upload.findViewById(R.id.cbPrivateLocation)).isChecked());
        tap(upload.findViewById(R.id.textView_ok));
        until("uploaded", () -> dialogText().contains("자연관찰이 게시되었습니다"));
        JSONObject obs = stored(1);
        assertTrue(obs.getString("address").contains("강남구"));
        assertEquals("1", obs.getString("area_status"));
    }

    @Test
    public void anObservationJoinsAMissionWithItsExtraItems() throws Exception {
        JSONObject owner = AppDriver.member("owner@example.com", "관찰자");
        AppDriver.signIn(owner);
        // The mission is registered through the app's parser call with one item field, "개체수", so
        // the item dialog shows exactly one field.
        String mission = JSONParser.registerMission("https://www.galrenix.net/api/v1/missions",
                "{\"order_code\":\"bird\",\"order_name\":\"조류\",\"mission_title\":\"우리 동네 새\",\"location\":\"0\","
                        + "\"open_yn\":\"Y\",\"content\":\"동네 새를 기록합니다\",\"draft_yn\":\"N\",\"item_name\":[\"개체수\"]}",
                owner.getString("token"));
        // The whole answer is the failure message, so a rejected registration shows what the
        // server said.
        assertTrue(mission, mission.startsWith("200@!"));
        ObserveUploadEditActivity upload = uploadScreen(start(MainActivity.class));
        addPhoto(upload, photo("37/1,33/1,4968/100", "126/1,59/1,5136/100", "2026:05:01 10:30:00"));
        chooseName(upload, 0, "박새");
        ListView missions = upload.findViewById(R.id.listView_mission);
        until("missions listed", () -> rowTexts(missions).contains("우리 동네 새"));
        // The row view is kept before the tap so its selected state can be checked once the dialog
        // closes.
        View row = missions.getChildAt(0);
        tapItem(missions, 0);
        MissionItemDialog items = dialogFragmentShown(upload, MissionItemDialog.class);
        LinearLayout fields = items.getView().findViewById(R.id.linearLayout_container);
        until("item fields", () -> fields.getChildCount() == 1);
        // Each field row holds a label and an input; child 1 is the input that receives the value.
        type(((LinearLayout) fields.getChildAt(0)).getChildAt(1), "3");
        tap(items.getView().findViewById(R.id.tvOk));
        // The mission button turns selected only after the item dialog is confirmed.
        until("mission chosen", () -> row.findViewById(R.id.btMission).isSelected());
        tap(upload.findViewById(R.id.textView_ok));
        until("uploaded", () -> dialogText().contains("자연관찰이 게시되었습니다"));
        String answer = JSONParser.getNatureObserveDetail("https://www.galrenix.net/api/v1/observations", "1", "");
        // The attached missions sit under result.mission, each with its own items array.
        JSONObject attached = new JSONObject(answer.split("@!")[1]).getJSONObject("result").getJSONArray("mission").getJSONObject(0);
        assertEquals("우리 동네 새", attached.getString("mission_title"));
        assertEquals("3", attached.getJSONArray("items").getJSONObject(0).getString("item_value"));
    }

    // ---- helpers ----

    private static RecyclerView recyclerOf(Activity a, Class<?> adapterType) {
        // A one-element array lets the waiting lambda hand its find back out, since a lambda
        // cannot assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        until(adapterType.getSimpleName() + " list", () -> (found[0] = findRecycler(a.getWindow().getDecorView(), adapterType)) != null);
        return found[0];
    }

    private static RecyclerView findRecycler(View v, Class<?> adapterType) {
        // Depth-first search in child order; the first RecyclerView whose adapter is of the given
        // type wins, and null means none yet.
        if (v instanceof RecyclerView && adapterType.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i), adapterType);
                if (r != null) return r;
            }
        return null;
    }

    /** The view of a row that answers a tap. */
    private static View clickable(View v) {
        // Depth-first, returning the view itself before any child; null when no view in the tree
        // has a click listener.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /** The upload screen as the observation tab's upload button opens it. */
    private static ObserveUploadEditActivity uploadScreen(MainActivity main) {
        // The floating button exists only once the feed is shown; its label "올리기" confirms it is
        // the upload button and not another tab's.
        until("feed shown", () -> main.findViewById(R.id.btnFloating) != null);
        assertEquals("올리기", ((TextView) main.findViewById(R.id.btnFloating)).getText().toString());
        tap(main.findViewById(R.id.btnFloating));
        return follow(main, ObserveUploadEditActivity.class);
    }

    /** A JPEG as a camera writes it, with the time and GPS place in its EXIF. */
    private static Uri photo(String latitude, String longitude, String time) throws Exception {
        // A nanoTime suffix keeps several photos in one test from overwriting each other in the
        // cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        // A blank 640×480 image is written as a real JPEG through ImageIO, so ExifInterface has a
        // valid file to tag.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, time);
        // Both the original and the plain date tags are set, so the time is found whichever tag
        // the screen reads.
        exif.setAttribute(ExifInterface.TAG_DATETIME, time);
        // A null latitude leaves out all GPS tags, and the longitude is then ignored; the map test
        // uses this for a photo with no place.
        if (latitude != null) {
            // Coordinates go in as EXIF rational triples in degree, minute and second form, with N
            // and E references.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        }
        // The tags reach the file only when saveAttributes rewrites it.
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Taps the add tile, chooses photos in the media dialog, and hands in the file the system picker returns. */
    private static void addPhoto(ObserveUploadEditActivity upload, Uri picked) {
        // Storage and camera permissions are granted first, so the media choice goes straight on
        // to the system picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView media = upload.findViewById(R.id.mediaGridView);
        // The add tile is always last; with no photos yet the count is 1 and tile is 0.
        int tile = media.getAdapter().getCount() - 1;
        tap(media.getAdapter().getView(tile, null, media).findViewById(R.id.squareImageView));
        MediaPickerDialog dialog = dialogFragmentShown(upload, MediaPickerDialog.class);
        tap(dialog.getView().findViewById(R.id.dialMediaPickerLayPhoto));
        Intent[] request = new Intent[1];
        // The started intent is only peeked while waiting, so a partly started request is not
        // lost.
        until("system picker opened", () -> (request[0] = shadowOf(upload).peekNextStartedActivity()) != null);
        // The intent is then taken off the queue, so later follow or peek calls do not see this
        // picker request.
        shadowOf(upload).getNextStartedActivity();
        // The picked file is returned as the intent's data, as a system picker would return it,
        // against the original request.
        shadowOf(upload).receiveResult(request[0], Activity.RESULT_OK, new Intent().setData(picked));
        // One photo more moves the add tile along by one, so tile 0 before means a count of 2
        // after.
        until("photo added", () -> media.getAdapter().getCount() == tile + 2);
    }

    /** Opens the species-name picker from the upload screen: an order of its grid, then a searched name. */
    private static void chooseName(ObserveUploadEditActivity upload, int order, String name) {
        // The picker needs the order and habitat lists the upload screen loads, so it is opened
        // only after both are non-null.
        until("orders loaded", () -> upload.orderList != null && upload.habitatList != null);
        tap(upload.findViewById(R.id.linearNameOfCreature));
        ActSelectNameCreature picker = follow(upload, ActSelectNameCreature.class);
        // The name picker opens with its order dialog already shown, and an order must be chosen
        // before searching.
        OrderDialog orders = dialogFragmentShown(picker, OrderDialog.class);
        GridView grid = orders.getView().findViewById(R.id.ordersGridView);
        tapItem(grid, order);
        pickName(picker, name);
        returnResult(upload, picker);
        // The screen shows order and name together, so checking for the name is enough.
        until("name shown", () -> text(upload, R.id.textView_orderAndName).contains(name));
    }

    private static <T extends DialogFragment> T dialogFragmentShown(FragmentActivity a, Class<T> type) {
        // Both the fragment and its view must exist, because callers look up views inside the
        // returned dialog at once.
        until(type.getSimpleName() + " shown", () -> AppDriver.dialogFragment(a, type) != null && AppDriver.dialogFragment(a, type).getView() != null);
        return AppDriver.dialogFragment(a, type);
    }

    /** The texts of every dialog fragment the activity shows. */
    private static String dialogsOf(FragmentActivity a) {
        StringBuilder b = new StringBuilder();
        // Fragments without a dialog are skipped; each dialog's texts become one line, joined by "
        // | ".
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                b.append(String.join(" | ", texts(((DialogFragment) f).getDialog().getWindow().getDecorView()))).append('\n');
        return b.toString();
    }

    private static String text(Activity a, int id) {
        // String.valueOf turns the text into a plain String for comparisons.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The observation as the backend keeps it, read through the app's detail call. */
    private static JSONObject stored(long seq) throws Exception {
        // Unlike the other detail reads, this one passes the signed-in member's token.
        String answer = JSONParser.getNatureObserveDetail("https://www.galrenix.net/api/v1/observations", String.valueOf(seq), CustomPreference.getInstance().userToken());
        // The stored observation is the first entry of result.observation in the answer's body.
        return new JSONObject(answer.split("@!")[1]).getJSONObject("result").getJSONArray("observation").getJSONObject(0);
    }

    /** A name suggestion made by the member through the app's suggestion call. */
    private static void suggest(JSONObject member, long seq, String biologySeq, String name) throws Exception {
        AppDriver.signIn(member);
        // The suggestion is always filed under the bird order, with the given name used in two of
        // the request's fields.
        Server.api.registerSuggest(seq, name, "bird", "조류", biologySeq, "", "", "", "", "", name, "", "", "", "", "0", "").execute();
    }

    /** The agreements of the observation's first suggestion, as the app's reply list call reads them. */
    private static int agreements(long seq) {
        try {
            // Only the first reply of category "suggest" is counted; -1 means no suggestion was
            // found.
            for (Reply r : Server.api.loadReplyList(seq, 0).execute().body().result)
                if ("suggest".equals(r.category)) return r.act_count;
            return -1;
        } catch (java.io.IOException e) {
            // The call's IOException is wrapped unchecked because until's lambda cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the detail's ⋮ menu as the user does. */
    private static void menu(NatureObserveDetailActivity detail, int item) {
        // Choosing action_more shows the popup, which is then read back as the latest popup menu.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is fired directly with the menu's own item, so the activity's handling of
        // that item runs as on a real tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static View row(ListView list, String text) {
        // The first row containing the text is returned; on a miss, the error lists every row's
        // texts to show what was there.
        for (View row : rows(list)) if (texts(row).contains(text)) return row;
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    /** An observation of a sparrow-like bird, published by the member through the app's save call. */
    private static long observe(JSONObject owner) throws Exception {
        AppDriver.signIn(owner);
        SaveObservationReq req = new SaveObservationReq();
        req.order_code = "bird";
        req.order_name = "조류";
        // The observation is saved with the placeholder name and help_name_yn "Y", so it starts
        // out asking for a name and other members can suggest one.
        req.observation_name = "이름을 알려주세요";
        req.help_name_yn = "Y";
        req.draft_yn = "N";
        req.observe_date = "2026-05-01 10";
        // This note is the text that detail() waits for and that the edit test expects to find
        // loaded.
        req.content = "참나무 가지에 앉아 있었다";
        // Each photo list holds one entry, and the latitude and longitude lists hold one value
        // each to match it.
        req.general_photo_url = new ArrayList<>(Arrays.asList("real/observation/a.jpg"));
        req.crop_photo_url = new ArrayList<>(Arrays.asList("real/observation/a_crop.jpg"));
        req.latitude = new ArrayList<>(Arrays.asList("37.5638"));
        req.longitude = new ArrayList<>(Arrays.asList("126.9976"));
        // The backend's answer gives the new observation's seq, which every later screen and call
        // uses.
        return Server.api.saveObservation(req).execute().body().observation_seq;
    }

    private static NatureObserveDetailActivity detail(long seq) {
        // The detail screen takes the seq as a string extra, along with a one-item seq list.
        Intent intent = new Intent().putExtra("observation_seq", String.valueOf(seq))
                .putStringArrayListExtra("seq_list", new ArrayList<>(Arrays.asList(String.valueOf(seq))));
        NatureObserveDetailActivity detail = start(NatureObserveDetailActivity.class, intent);
        // The 이름제안하기 and edit buttons hand on the observation's order, known once every part has loaded.
        until("detail loaded", () -> AppDriver.textOf(detail).contains("참나무 가지에") && detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NatureObserveDetailFragmentBackup && ((NatureObserveDetailFragmentBackup) f).presenter.isFinishLoadAll()));
        return detail;
    }

    /** Types a name in the picker and taps it in the search results. */
    private static void pickName(ActSelectNameCreature picker, String name) {
        // settle lets the picker finish opening before text is typed into its search field.
        AppDriver.settle();
        type(picker.findViewById(R.id.etObservationName), name);
        ListView list = picker.findViewById(R.id.listCreatureName);
        // Both the row count and the first row's text are checked, so a stale result list from
        // earlier typing is not tapped.
        until("names found", () -> rows(list).size() > 0 && texts(rows(list).get(0)).contains(name));
        tap(rows(list).get(0).findViewById(R.id.tvName));
    }

    private static void returnResult(Activity from, Activity picker) {
        // The picker finishes itself once a choice is made; waiting for that ensures its result
        // code and intent are set.
        until("picker closed", picker::isFinishing);
        // The picker's own starting intent serves as the request, so the result matches what the
        // calling screen started.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The rows of a list, built by its adapter (headers and footers left out). */
    private static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A header-wrapped adapter is unwrapped, so positions and counts cover only the data rows.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<View> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result, which callers keep waiting on.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getView(i, null, list));
        return out;
    }

    private static String rowTexts(ListView list) {
        StringBuilder b = new StringBuilder();
        // Each row's texts are joined by " | " on their own line, so a check such as
        // contains("박새") looks across all rows.
        for (View row : rows(list)) b.append(String.join(" | ", texts(row))).append('\n');
        return b.toString();
    }
}
