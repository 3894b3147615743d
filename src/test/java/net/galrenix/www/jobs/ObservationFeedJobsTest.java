/*
 * Drives the observation feed, its thumbnail and map tabs, the search screen, and the observation
 * detail with its likes, scraps, comments and replies, all under Robolectric. Test data is made
 * through the app's own request objects and parser calls with a chosen member signed in, and the
 * screens are then driven by taps, long presses and waits on conditions. child finds fragments
 * anywhere in the fragment tree, row lays a RecyclerView out so its holders exist, and replies
 * reads the detail's comment list row by row. Activity results and pull-to-refresh are delivered
 * by hand.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.press;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.texts;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.type;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.galrenix.www.BackendRule;
import net.galrenix.www.MainActivity;
import net.galrenix.www.ObservationSearchActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.parser.JSONParser;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.fragments.LikerListDialog;
import net.galrenix.www.fragments.observe.NatureObserveDefaultFragment;
import net.galrenix.www.fragments.observe.NatureObserveFragment;
import net.galrenix.www.fragments.observe.NatureObserveMapFragment;
import net.galrenix.www.fragments.observe.NatureObserveThumbnailFragment;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailFragmentBackup;
import net.galrenix.www.fragments.observe.observe_detail.NatureObservePictureFragment;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveSoundFragment;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.common.AWSService;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.LoginActivity;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentBottomDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.DeleteCommentDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Observation jobs 14-25: the feed, map, search, detail and its social actions, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ObservationFeedJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test method gets its own rule instance.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theFeedListsPagesRefreshesAndShowsThumbnailsAndInterest() throws Exception {
        // Three members take part. The writer publishes eleven observations, one more than the
        // first page of ten, so scrolling loads exactly one further row.
        JSONObject writer = AppDriver.member("writer@example.com", "김관찰");
        JSONObject stranger = AppDriver.member("stranger@example.com", "박모름");
        JSONObject reader = AppDriver.member("reader@example.com", "이철새");
        AppDriver.signIn(writer);
        // Contents are numbered 1 to 11, and the eleventh must be on the first page.
        for (int i = 1; i <= 11; i++) observe("참새", 1, "Passer", "forest", "37.5", "127.0", "관찰 " + i);
        // the reader follows the writer, as the profile screen does
        JSONParser.registerFollow("https://www.galrenix.net/api/v1/users/", writer.getString("user_seq"), reader.getString("token"));
        AppDriver.signIn(reader);
        MainActivity main = start(MainActivity.class);
        NatureObserveDefaultFragment list = child(main, NatureObserveDefaultFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        until("the first page", () -> rows.getAdapter().getItemCount() == 10);
        until("the newest row", () -> texts(rows).contains("관찰 11"));

        // Scrolling to the last of the first ten rows loads the next page, which brings the count
        // to 11.
        rows.scrollToPosition(9);
        until("the next page", () -> rows.getAdapter().getItemCount() == 11);

        // The stranger's observation is made under the stranger's sign-in. The reader is signed in
        // again before the refresh, so the feed is seen as the reader.
        AppDriver.signIn(stranger);
        observe("까치", 2, "Pica", "urban", "37.5", "127.0", "새 관찰");
        AppDriver.signIn(reader);
        // Refreshing loads from the first page again: back to 10 rows, which now include the
        // stranger's new one.
        pullToRefresh(list.getView().findViewById(R.id.swipe_container));
        until("the refreshed list", () -> rows.getAdapter().getItemCount() == 10 && texts(rows).contains("새 관찰"));

        // Tab 1 of the feed's tab layout shows the thumbnail grid. Its RecyclerView has its own
        // id.
        NatureObserveFragment feed = child(main, NatureObserveFragment.class);
        ((com.google.android.material.tabs.TabLayout) feed.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        NatureObserveThumbnailFragment thumbnails = child(main, NatureObserveThumbnailFragment.class);
        RecyclerView grid = thumbnails.getView().findViewById(R.id.mainGridRecyclerView);
        until("the thumbnails", () -> grid.getAdapter().getItemCount() == 11);
        pullToRefresh(thumbnails.getView().findViewById(R.id.swipe_container));
        // the grid shows both pages at once (they fit on the screen), now with the new one
        until("the refreshed thumbnails", () -> grid.getAdapter().getItemCount() == 12);

        // The attention toggle switches the feed to followed members. The list fragment is looked
        // up again inside the condition rather than reusing rows. The writer's rows must show, and
        // the stranger's must not.
        tap(feed.getView().findViewById(R.id.tvAttention));
        until("the interest feed: the followed writer only", () -> {
            List<String> shown = texts(child(main, NatureObserveDefaultFragment.class).getView().findViewById(R.id.recyclerView));
            return shown.contains("관찰 11") && !shown.contains("새 관찰");
        });
    }

    @Test
    public void theMapShowsItsPageAndSearchingItsAreaNarrowsTheFeed() throws Exception {
        AppDriver.signIn(AppDriver.member("map@example.com", "김관찰"));
        // One observation at 37.5, 127.0 and one at 35.1, 129.0, so an area around the first
        // leaves exactly one row.
        observe("참새", 1, "Passer", "forest", "37.5", "127.0", "서울의 참새");
        observe("까치", 2, "Pica", "urban", "35.1", "129.0", "부산의 까치");
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = child(main, NatureObserveDefaultFragment.class).getView().findViewById(R.id.recyclerView);
        until("both rows", () -> rows.getAdapter().getItemCount() == 2);

        NatureObserveFragment feed = child(main, NatureObserveFragment.class);
        ((com.google.android.material.tabs.TabLayout) feed.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        android.webkit.WebView map = child(main, NatureObserveMapFragment.class).getView().findViewById(R.id.webView);
        ShadowWebView page = shadowOf(map);
        until("the map page", () -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().contains("/map?api_key="));

        // Searching the map area makes the app evaluate getBounds() in the page. The shadow
        // records that script and its callback.
        tap(child(main, NatureObserveMapFragment.class).getView().findViewById(R.id.tvSearchInMapBounds));
        assertEquals("getBounds();", page.getLastEvaluatedJavascript());
        // the map page (a host Robolectric lacks) answers with the area it shows: around Seoul
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"lat1\":\"37.0\",\"lng1\":\"126.5\",\"lat2\":\"38.0\",\"lng2\":\"127.5\"}");
        until("the feed of the area", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("서울의 참새"));
        // The app then passes the same bounds back to the page in a script.
        assertTrue(page.getLastEvaluatedJavascript().contains("bounds: { lat1: 37.0"));
    }

    @Test
    public void aSearchByNameAndHabitatFiltersTheFeedAndResetShowsAllAgain() throws Exception {
        AppDriver.signIn(AppDriver.member("search@example.com", "김관찰"));
        // Two observations share the searched name but differ in habitat, so name plus habitat
        // leaves one of the three.
        observe("참새", 1, "Passer", "forest", "37.5", "127.0", "숲의 참새");
        observe("까치", 2, "Pica", "forest", "37.5", "127.0", "숲의 까치");
        observe("까치", 2, "Pica", "urban", "37.5", "127.0", "도시의 까치");
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = child(main, NatureObserveDefaultFragment.class).getView().findViewById(R.id.recyclerView);
        until("all rows", () -> rows.getAdapter().getItemCount() == 3);

        ObservationSearchActivity search = openSearch(main);
        type(search.findViewById(R.id.edit_activity_search), "까치");
        ((com.google.android.material.tabs.TabLayout) search.findViewById(R.id.tab_activity_search)).getTabAt(1).select();
        until("the habitats", () -> search.findViewById(R.id.grid_search_habitats) != null
                && ((RecyclerView) search.findViewById(R.id.grid_search_habitats)).getAdapter() != null
                && ((RecyclerView) search.findViewById(R.id.grid_search_habitats)).getAdapter().getItemCount() > 4);
        clickRow(search.findViewById(R.id.grid_search_habitats), 4);  // 도시
        tap(search.findViewById(R.id.btn_activity_search));
        // Without this step the search result would never reach the feed, and the filter would not
        // apply.
        backWithResult(main, search);
        until("the filtered feed", () -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("도시의 까치"));

        ObservationSearchActivity again = openSearch(main);
        // Reopened, the search screen still holds the last query text.
        assertEquals("까치", ((TextView) again.findViewById(R.id.edit_activity_search)).getText().toString());
        // The reset menu item clears the filters, and returning with that result shows all three
        // rows again.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.item_reset));
        backWithResult(main, again);
        until("the whole feed again", () -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theLogoResetsAllFiltersAndReloadsTheFeed() throws Exception {
        AppDriver.signIn(AppDriver.member("logo@example.com", "김관찰"));
        observe("참새", 1, "Passer", "forest", "37.5", "127.0", "숲의 참새");
        observe("까치", 2, "Pica", "urban", "37.5", "127.0", "도시의 까치");
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = child(main, NatureObserveDefaultFragment.class).getView().findViewById(R.id.recyclerView);
        until("all rows", () -> rows.getAdapter().getItemCount() == 2);
        ObservationSearchActivity search = openSearch(main);
        type(search.findViewById(R.id.edit_activity_search), "참새");
        tap(search.findViewById(R.id.btn_activity_search));
        backWithResult(main, search);
        until("the filtered feed", () -> rows.getAdapter().getItemCount() == 1);

        // The logo rebuilds the tabs, so rows is looked up again through rows(main) instead of
        // reusing the old list.
        tap(main.findViewById(R.id.imageView_logo));
        // the logo rebuilds the tabs: the feed is a new screen
        until("the whole feed", () -> rows(main).getAdapter().getItemCount() == 2);
        // A newly opened search starts with an empty query after the logo's reset.
        assertEquals("", ((TextView) openSearch(main).findViewById(R.id.edit_activity_search)).getText().toString());
    }

    @Test
    public void aRowOpensItsDetailWithSimilarAndNearbyOnesAndThePreviousOne() throws Exception {
        AppDriver.signIn(AppDriver.member("detail@example.com", "김관찰"));
        observe("참새", 1, "Passer", "forest", "37.5", "127.0", "종로의 참새");
        observe("참새", 1, "Passer", "forest", "37.5", "127.0", "또 다른 참새");
        observe("까치", 2, "Pica", "urban", "37.5", "127.0", "옆집 까치");
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = rows(main);
        until("the feed", () -> rows.getAdapter().getItemCount() == 3);

        // Three rows with the newest first, so index 2 is the first one saved.
        clickRow(rows, 2);  // 종로의 참새 (the oldest)
        NatureObserveDetailActivity detail = AppDriver.follow(main, NatureObserveDetailActivity.class);
        until("the detail", () -> textOf(detail).contains("종로의 참새"));
        assertTrue(textOf(detail).contains("참새"));
        assertTrue(textOf(detail).contains("김관찰"));
        RecyclerView similar = detail.findViewById(R.id.similarRecyclerView);
        RecyclerView nearby = detail.findViewById(R.id.nearRecyclerView);
        // The data has one other sparrow and two other observations at the same point, which
        // matches the counts 1 and 2.
        until("similar and nearby ones", () -> similar.getAdapter().getItemCount() == 1 && nearby.getAdapter().getItemCount() == 2);

        // The back control in the detail moves to another observation in place. The shown content
        // must change to the second sparrow's.
        tap(detail.findViewById(R.id.linearBack));
        until("the previous one", () -> textOf(detail).contains("또 다른 참새") && !textOf(detail).contains("종로의 참새"));
    }

    @Test
    public void aPhotoOpensFullScreenAndASoundPlays() throws Exception {
        AppDriver.signIn(AppDriver.member("media@example.com", "김관찰"));
        // A stored sound key is needed before the observation that refers to it can be saved.
        String soundKey = upload("real/observation/2026/12/17/sound/", "song.m4a");
        // The key is passed through the sounds varargs, so sound_url holds one element.
        long seq = observe("참새", 1, "Passer", "forest", "37.5", "127.0", "노래하는 참새", soundKey);
        // the device's player (a host Robolectric lacks) knows the downloaded file: 5 s long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/song.m4a"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup runs the activity through create, start and resume, so the detail begins loading
        // at once.
        ActivityController<NatureObserveDetailActivity> screen = Robolectric.buildActivity(NatureObserveDetailActivity.class, detailIntent(seq)).setup();
        until("the detail", () -> textOf(screen.get()).contains("노래하는 참새"));
        // recreate replaces the activity instance, so the detail is fetched again with
        // screen.get() below.
        screen.recreate();  // the device turns
        NatureObserveDetailActivity detail = screen.get();
        until("the detail again", () -> textOf(detail).contains("노래하는 참새"));

        NatureObservePictureFragment photo = child(detail, NatureObservePictureFragment.class);
        // Tapping the square photo opens the full-screen viewer with a single .jpg name.
        tap(photo.getView().findViewById(R.id.imgSquare));
        ImageViewerActivity viewer = AppDriver.follow(detail, ImageViewerActivity.class);
        assertEquals(1, viewer.getIntent().getStringArrayListExtra("imageNameArray").size());
        assertTrue(viewer.getIntent().getStringArrayListExtra("imageNameArray").get(0).endsWith(".jpg"));

        NatureObserveSoundFragment sound = child(detail, NatureObserveSoundFragment.class);
        View play = sound.getView().findViewById(R.id.btnPlay);
        // The seek bar is enabled once the sound has been downloaded, so play is tapped only after
        // that.
        until("the downloaded sound", () -> sound.getView().findViewById(R.id.seekBar).isEnabled());
        tap(play);
        // The play button's background switches to the pause drawable while the sound plays.
        until("playing", () -> shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.icon_pause);
    }

    @Test
    public void aLikeIsCountedAndTheLikerIsListed() throws Exception {
        long seq = othersObservation();
        NatureObserveDetailActivity detail = detail(seq);
        tap(detail.findViewById(R.id.linearGood));
        until("the like", () -> textOf(detail).contains("좋아요 1"));
        // The count on screen rises before the server answers, so the test also waits for the
        // server's liker list to hold one entry.
        until("the like stored", () -> {  // the count is raised before the request is answered
            try {
                return Server.api.getLikerList(seq).execute().body().size() == 1;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // A new screen reads the stored like, which rules out a count left only on the first
        // screen.
        ActivityController<NatureObserveDetailActivity> screen = Robolectric.buildActivity(NatureObserveDetailActivity.class, detailIntent(seq)).setup();
        NatureObserveDetailActivity again = screen.get();
        until("the detail again", () -> textOf(again).contains("좋아요 1"));
        // The likers load separately, and a long press before likerList is set would have nothing
        // to list.
        until("the likers loaded", () -> child(again, NatureObserveDetailFragmentBackup.class).likerList != null);
        press(again.findViewById(R.id.linearGood));
        until("who liked", () -> AppDriver.dialogText().contains("이철새"));
        // After recreate, the rebuilt liker dialog has no list given, so it closes itself.
        screen.recreate();  // the device turns: the rebuilt list has no likers given, so it closes
        until("the list closed", () -> AppDriver.dialogFragment(screen.get(), LikerListDialog.class) == null);
    }

    @Test
    public void aFeedRowIsLikedAndListsItsLikers() throws Exception {
        othersObservation();
        MainActivity main = start(MainActivity.class);
        RecyclerView rows = rows(main);
        until("the row", () -> rows.getAdapter().getItemCount() == 1);
        // The like button inside the feed row raises that row's counter to 1.
        clickRowView(rows, 0, R.id.lenearImgGood);
        until("the like", () -> "1".equals(((TextView) row(rows, 0).findViewById(R.id.tvGood)).getText().toString()));
        // A long press on the same button lists who liked it. row lays the list out again, so it
        // returns the current holder's view.
        press(row(rows, 0).findViewById(R.id.lenearImgGood));
        until("who liked", () -> AppDriver.dialogText().contains("이철새"));
    }

    @Test
    public void aScrapIsCountedAndTheScrapperIsListed() throws Exception {
        long seq = othersObservation();
        NatureObserveDetailActivity detail = detail(seq);
        // Scrapping raises the scrap counter on the detail to 1.
        tap(detail.findViewById(R.id.linearMoabogi));
        until("the scrap", () -> textOf(detail).contains("모아보기 1"));

        // A second detail screen confirms that the scrap was stored.
        NatureObserveDetailActivity again = detail(seq);
        assertTrue(textOf(again).contains("모아보기 1"));
        until("the scrappers loaded", () -> child(again, NatureObserveDetailFragmentBackup.class).moabogiList != null);
        press(again.findViewById(R.id.linearMoabogi));
        until("who scrapped", () -> AppDriver.dialogText().contains("이 자연관찰을 모아보기한 사람")
                && AppDriver.dialogText().contains("이철새"));
    }

    @Test
    public void aCommentIsPostedAndAnEmptyOneIsRefused() throws Exception {
        long seq = othersObservation();
        NatureObserveDetailActivity detail = detail(seq);
        // Whitespace only counts as empty: the post is refused with a toast, and after settling
        // there are still no replies.
        CommentBottomDialog empty = openCommentBox(detail);
        type(empty.getView().findViewById(R.id.etComment), "   ");
        tap(empty.getView().findViewById(R.id.tvOk));
        until("the refusal", () -> "댓글을 입력하세요".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle();
        assertEquals(0, replies(detail).size());

        CommentBottomDialog box = openCommentBox(detail);
        type(box.getView().findViewById(R.id.etComment), "예쁜 참새네요");
        tap(box.getView().findViewById(R.id.tvOk));
        until("the posted comment", () -> replies(detail).size() == 1 && replies(detail).get(0).contains("예쁜 참새네요"));
        android.widget.ScrollView page = detail.findViewById(R.id.scrollView);
        AppDriver.settle();
        // Posting scrolls the page down to the new comment.
        assertTrue(page.getScrollY() > 0);  // the page went down to the new comment
        // After the scroll back to the top, a later layout must leave the page at 0.
        page.scrollTo(0, 0);  // the user scrolls back up: a later layout leaves the page there
        page.requestLayout();
        AppDriver.settle();
        assertEquals(0, page.getScrollY());
        // The new comment must also be present after the detail is reopened from the server.
        assertTrue(reopenedReplies(seq, 1).get(0).contains("예쁜 참새네요"));
    }

    @Test
    public void aReplyToACommentNamesItsWriter() throws Exception {
        long seq = othersObservation("좋은 관찰입니다");
        NatureObserveDetailActivity detail = detail(seq);
        until("the comment", () -> replies(detail).size() == 1);
        // The reply button opens the comment dialog already holding an @ mention of the comment's
        // writer, followed by a space.
        tap(replyRow(detail, 0).findViewById(R.id.tvReply));
        CommentDialog box = shownDialog(detail, CommentDialog.class);
        TextView text = box.getView().findViewById(R.id.etComment);
        assertEquals("@김관찰 ", text.getText().toString());
        type(text, "@김관찰 고마워요");
        tap(box.getView().findViewById(R.id.tvOk));
        until("the reply", () -> replies(detail).size() == 2);
        String reply = reopenedReplies(seq, 2).get(1);
        // Reopened, the second comment holds the mention, the text and the replying member's name.
        assertTrue(reply, reply.contains("@김관찰") && reply.contains("고마워요") && reply.contains("이철새"));

        // A writer who has since left has no name: the box opens empty and the reply is posted plain.
        JSONObject reader = new JSONObject().put("user_seq", CustomPreference.getInstance().userSeq())
                .put("token", CustomPreference.getInstance().userToken());
        JSONObject gone = AppDriver.member("gone@example.com", "박떠남");
        AppDriver.signIn(gone);
        Server.api.postComment(seq, "저도 봤어요", null, null, null).execute();
        // The member is deleted after commenting, so the comment remains but its writer has no
        // name.
        JSONParser.deleteUser("https://www.galrenix.net/api/v1/users", gone.getString("token"));
        AppDriver.signIn(reader);
        NatureObserveDetailActivity again = detail(seq);
        until("three comments", () -> replies(again).size() == 3);
        // The new comment is either the first or the last of the three, depending on the list's
        // order, so its row is picked by its text.
        int row = replies(again).get(0).contains("저도 봤어요") ? 0 : 2;
        tap(replyRow(again, row).findViewById(R.id.tvReply));
        CommentDialog plain = shownDialog(again, CommentDialog.class);
        TextView field = plain.getView().findViewById(R.id.etComment);
        // With no writer name, the reply dialog opens empty instead of holding a mention.
        assertEquals("", field.getText().toString());
        type(field, "반가워요");
        tap(plain.getView().findViewById(R.id.tvOk));
        until("the plain reply", () -> replies(again).size() == 4);
        // The reply is stored without any @ mention.
        assertTrue(reopenedReplies(seq, 4).stream().anyMatch(r -> r.contains("반가워요") && !r.contains("@")));
    }

    @Test
    public void myCommentIsEditedAndThenDeleted() throws Exception {
        long seq = othersObservation();
        Server.api.postComment(seq, "처음 댓글", null, null, null).execute();
        NatureObserveDetailActivity detail = detail(seq);
        until("my comment", () -> replies(detail).size() == 1);
        // The modify button opens the same comment dialog, and confirming replaces the comment
        // text.
        tap(replyRow(detail, 0).findViewById(R.id.tvModify));
        CommentDialog box = shownDialog(detail, CommentDialog.class);
        type(box.getView().findViewById(R.id.etComment), "고친 댓글");
        tap(box.getView().findViewById(R.id.tvOk));
        until("the edited comment", () -> replies(detail).get(0).contains("고친 댓글"));

        NatureObserveDetailActivity again = detail(seq);
        until("the stored edit", () -> replies(again).size() == 1 && replies(again).get(0).contains("고친 댓글"));
        tap(replyRow(again, 0).findViewById(R.id.tvDelete));
        // Cancelling the delete question closes it, and the comment stays.
        tap(shownDialog(again, DeleteCommentDialog.class).getView().findViewById(R.id.tvCancel));
        until("the question closed", () -> AppDriver.dialogFragment(again, DeleteCommentDialog.class) == null);
        assertEquals(1, replies(again).size());
        tap(replyRow(again, 0).findViewById(R.id.tvDelete));
        // Confirming removes the comment, and a fresh detail screen shows none.
        tap(shownDialog(again, DeleteCommentDialog.class).getView().findViewById(R.id.tvOk));
        until("the comment gone", () -> replies(again).isEmpty());
        NatureObserveDetailActivity last = detail(seq);
        AppDriver.settle();
        assertEquals(0, replies(last).size());
    }

    @Test
    public void aCommentLikeIsCountedAndItsLikerListed() throws Exception {
        long seq = othersObservation("좋은 관찰입니다");
        NatureObserveDetailActivity detail = detail(seq);
        until("the comment", () -> replies(detail).size() == 1);
        // Liking a comment raises its row's count to 1.
        tap(replyRow(detail, 0).findViewById(R.id.tvGoodAndRecommand));
        until("the comment like", () -> replies(detail).get(0).contains("공감 1"));

        NatureObserveDetailActivity again = detail(seq);
        until("the stored like", () -> replies(again).size() == 1 && replies(again).get(0).contains("공감 1"));
        // A long press on the comment's like button lists who liked the comment.
        press(replyRow(again, 0).findViewById(R.id.tvGoodAndRecommand));
        until("who liked the comment", () -> AppDriver.dialogText().contains("이철새"));
    }

    @Test
    public void aGuestWhoLikesIsAskedToLogIn() throws Exception {
        long seq = othersObservation();
        // Emptying the stored seq and token makes the app treat the user as a guest.
        CustomPreference.getInstance().put("user_seq", "");
        CustomPreference.getInstance().put("token", "");
        NatureObserveDetailActivity detail = detail(seq);
        tap(detail.findViewById(R.id.linearGood));
        until("the log-in dialog", () -> AppDriver.dialogText().contains("로그인이 필요한 기능입니다"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        AppDriver.follow(detail, LoginActivity.class);
        // The like is not counted, so the detail still shows 0 likes.
        assertTrue(textOf(detail).contains("좋아요 0"));
    }

    // ---- data made through the app's own calls ----

    /** An observation as the upload presenter sends it (Server.api.saveObservation), published; returns its seq. */
    private long observe(String name, long biologySeq, String genus, String habitat, String lat, String lng, String content,
                         String... sounds) throws Exception {
        // Saved as whichever member is signed in. The photo keys come from content.hashCode(), so
        // observations with the same content share keys. list((String) null) gives a one-element
        // list holding null, and list(sounds) with no sounds gives an empty list.
        SaveObservationReq req = new SaveObservationReq();
        req.general_photo_url = list("real/observation/2026/12/17/res/" + content.hashCode() + ".jpg");
        req.crop_photo_url = list("real/observation/2026/12/17/crop/" + content.hashCode() + ".jpg");
        req.sound_url = list(sounds);
        req.take_date = list((String) null);
        req.device_make = list((String) null);
        req.device_model = list((String) null);
        req.order_code = "bird";
        req.order_name = "조류";
        req.genus_code = genus;
        req.species_name = name;
        req.observation_name = name;
        req.biology_seq = biologySeq;
        req.help_name_yn = "N";
        req.content = content;
        req.observe_date = "2026-12-17 09";
        req.habitat_code = habitat;
        // The forest code gets one habitat name, and every other code gets the other.
        req.habitat_name = habitat.equals("forest") ? "산림" : "도시";
        req.area_status = "0";
        req.latitude = list(lat);
        req.longitude = list(lng);
        req.address = list("서울특별시 종로구");
        req.full_address = list("서울특별시 종로구 세종로");
        req.mission_seq = new ArrayList<>();
        req.add_mission_seq = new ArrayList<>();
        req.mission_add_item_seq = new ArrayList<>();
        req.item_name = new ArrayList<>();
        req.item_value = new ArrayList<>();
        // Both the current and the previous draft flags are N, so the observation is published.
        req.draft_yn = "N";
        req.prev_draft_yn = "N";
        return Server.api.saveObservation(req).execute().body().observation_seq;
    }

    /**
     * An observation by 김관찰 (with his comment, when given), seen by 이철새 who is then signed in;
     * returns its seq.
     */
    private long othersObservation(String... comment) throws Exception {
        // Each call creates both members. The writer publishes with the fixed content that detail
        // waits for.
        JSONObject writer = AppDriver.member("writer@example.com", "김관찰");
        JSONObject reader = AppDriver.member("reader@example.com", "이철새");
        AppDriver.signIn(writer);
        long seq = observe("참새", 1, "Passer", "forest", "37.5", "127.0", "종로의 참새");
        // Comments are posted while the writer is still signed in, so they belong to the writer.
        for (String c : comment) Server.api.postComment(seq, c, null, null, null).execute();
        AppDriver.signIn(reader);
        return seq;
    }

    /** A file put in storage as the upload presenter does it (AWSService); returns its key. */
    private static String upload(String prefix, String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // Four bytes are written to the external cache directory, and the file is then uploaded
        // under the given prefix.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        boolean[] done = {false};
        // The flag is asserted right after the call, so the callback must have run before
        // uploadSound returns.
        new AWSService(RuntimeEnvironment.getApplication()).uploadSound(file.getPath(), prefix, ok -> done[0] = ok);
        assertTrue(done[0]);
        return prefix + name;
    }

    private static android.content.Intent detailIntent(long seq) {
        // The seq travels as a string, with a one-element seq_list and the mission flag N.
        return new android.content.Intent(RuntimeEnvironment.getApplication(), NatureObserveDetailActivity.class)
                .putExtra("observation_seq", String.valueOf(seq))
                .putExtra("seq_list", list(String.valueOf(seq)))
                .putExtra("mission_yn", "N");
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    // ---- screens ----

    /** The detail screen of an observation, loaded. */
    private static NatureObserveDetailActivity detail(long seq) {
        // Waits for the fixed content that othersObservation uses, so this only works for
        // observations made with that content.
        NatureObserveDetailActivity detail = start(NatureObserveDetailActivity.class, detailIntent(seq));
        until("the detail", () -> textOf(detail).contains("종로의 참새"));
        return detail;
    }

    private static CommentBottomDialog openCommentBox(NatureObserveDetailActivity detail) {
        // The comment button lives on the replies tab, which has to be shown first.
        tap(detail.findViewById(R.id.tvSubReply));  // the replies tab holds 댓글달기
        tap(detail.findViewById(R.id.btnComment));
        return shownDialog(detail, CommentBottomDialog.class);
    }

    private static <T extends androidx.fragment.app.DialogFragment> T shownDialog(FragmentActivity a, Class<T> type) {
        // Waits until the dialog fragment exists, has a view, and its dialog is showing, then
        // looks it up again.
        until(type.getSimpleName(), () -> {
            T d = AppDriver.dialogFragment(a, type);
            return d != null && d.getView() != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return AppDriver.dialogFragment(a, type);
    }

    /** Row i of the detail's comments, as the list draws it. */
    private static View replyRow(NatureObserveDetailActivity detail, int i) {
        // Builds a fresh row from the adapter rather than taking the one on screen, so taps reach
        // the adapter's own listeners.
        android.widget.ListView list = detail.findViewById(R.id.listReply);
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of each row of the detail's comments. */
    /** The replies that the detail, opened again, shows once it has loaded n of them. */
    private static List<String> reopenedReplies(long seq, int n) {
        // Opens a new detail screen and waits for exactly n comments before reading them.
        NatureObserveDetailActivity again = detail(seq);
        until(n + " replies after reopening", () -> replies(again).size() == n);
        return replies(again);
    }

    private static List<String> replies(NatureObserveDetailActivity detail) {
        // A null adapter yields an empty list. Each row's texts are joined by " | ".
        android.widget.ListView list = detail.findViewById(R.id.listReply);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" | ", texts(replyRow(detail, i))));
        }
        return out;
    }

    /** The (first) fragment of the given type anywhere under the activity. */
    private static <T extends Fragment> T child(FragmentActivity a, Class<T> type) {
        // Searches breadth-first over the activity's fragments and the children of added
        // fragments. The first match that has a view is returned.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }


    /** The feed's list as the observations tab shows it now. */
    private static RecyclerView rows(MainActivity main) {
        // Looked up on each call, because the logo rebuilds the tabs and the old list goes away.
        return child(main, NatureObserveDefaultFragment.class).getView().findViewById(R.id.recyclerView);
    }

    private static ObservationSearchActivity openSearch(MainActivity main) {
        // The toolbar search item is selected through the menu handler. The test waits until the
        // search screen's order grid exists.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        ObservationSearchActivity search = AppDriver.follow(main, ObservationSearchActivity.class);
        until("the search tabs", () -> search.findViewById(R.id.grid_search_orders) != null);
        return search;
    }

    /** The screen finished with a result: Android hands it to the activity that asked for it. */
    private static void backWithResult(android.app.Activity caller, android.app.Activity screen) {
        // The caller receives the screen's own starting intent as the request, together with its
        // final result code and data.
        until(screen.getClass().getSimpleName() + " finished", screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Row i of a list (laid out first). */
    private static View row(RecyclerView list, int i) {
        // Laying the list out at 1080 by 4000 makes it create holders. Rows outside that height
        // are not found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        until("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of a list. */
    private static void clickRow(RecyclerView list, int i) {
        tap(row(list, i));
    }

    /** Taps a view inside row i of a list. */
    private static void clickRowView(RecyclerView list, int i, int id) {
        tap(row(list, i).findViewById(id));
    }

    /** A pull-to-refresh gesture: the layout tells its listener, as at the end of the pull. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The private listener is read by reflection and called directly, which is the step a
        // finished pull ends in.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
