/*
 * Robolectric tests drive the app's More tab, its settings screens and a few linked pages against
 * the backend that BackendRule provides, and check the WebView URLs loaded, the intents started,
 * the dialog messages shown and the values the server then stores. Each test registers members
 * through AppDriver. moreTab then signs one in, or stays a guest, builds MainActivity, chooses the
 * More tab and keeps its list in rows. open taps a row by index and follows to the activity that
 * tap started. settings builds on moreTab by opening row 7 and waiting for the profile name, so
 * every settings test starts from a loaded profile. Stored values are read back through profile,
 * which goes through the app's own profile call.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.dialogText;
import static net.galrenix.www.jobs.AppDriver.follow;
import static net.galrenix.www.jobs.AppDriver.start;
import static net.galrenix.www.jobs.AppDriver.tap;
import static net.galrenix.www.jobs.AppDriver.tapItem;
import static net.galrenix.www.jobs.AppDriver.textOf;
import static net.galrenix.www.jobs.AppDriver.texts;
import static net.galrenix.www.jobs.AppDriver.type;
import static net.galrenix.www.jobs.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import net.galrenix.www.BackendRule;
import net.galrenix.www.EditEmailActivity;
import net.galrenix.www.LoginActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreAboutActivity;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.MoreManualListActivity;
import net.galrenix.www.MorePeopleActivity;
import net.galrenix.www.MoreSettingActivity;
import net.galrenix.www.MoreSettingAlarmActivity;
import net.galrenix.www.MoreSettingMarkettingActivity;
import net.galrenix.www.MoreSettingPasswordActivity;
import net.galrenix.www.MoreTermsActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.Common;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.fragments.MoreDefaultFragment;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** My page, alarms and more: the More tab's rows and footer, and the settings screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * JUnit builds a new instance of this class for each test method, and so a new BackendRule
     * each time. The notice test reaches the rule's account store through backend.backend.accounts
     * to post a notice from the service side, without going through the app.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept so a test can drive the main screen's lifecycle, as the notice test does with pause and
     * resume. Set only by moreTab, and null in tests that never call it.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * The More list, reached by position: 0 people, 1 notices, 2 about, 3 terms, 4 manuals, 5 FAQ,
     * 6 contact, 7 settings. The helpers tap rows by index, so reordering the list breaks these
     * tests.
     */
    private ListView rows;

    @Test
    public void peopleListsTheMembersAndFindsOneByName() throws Exception {
        // Registered but never signed in, so the people list has a second member to show and the
        // search has one to filter out. moreTab signs in only the member it is given.
        AppDriver.member("park@example.com", "박새관찰");
        moreTab(AppDriver.member("kim@example.com", "김관찰"));
        MorePeopleActivity people = open(0, MorePeopleActivity.class);
        // The list fills asynchronously, so the test polls with until rather than asserting
        // straight after the screen opens.
        until("both members listed", () -> textOf(people).contains("박새관찰") && textOf(people).contains("김관찰"));

        type(people.findViewById(R.id.et_more_people_search), "박새");
        tap(people.findViewById(R.id.img_more_people_search));
        // After the search the first name must be present and the other absent, which proves the
        // list was filtered rather than only scrolled.
        until("only the member searched for", () -> textOf(people).contains("박새관찰") && !textOf(people).contains("김관찰"));
    }

    @Test
    public void noticesShowTheUnreadCountAndOpenTheNoticePage() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        moreTab(me);
        // A visible empty-alarm view shows that the first read of the feed has finished with
        // nothing in it, so the notice posted next cannot have been part of that read.
        until("the alarm feed read at the start", () -> main.findViewById(R.id.txt_alarm_empty).getVisibility() == View.VISIBLE);
        // The service posts a notice (sender 0) while the app is open; the member comes back to it.
        backend.backend.accounts.notify(me.getLong("user_seq"), 0, "새 공지가 있습니다", "");
        // The test expects the count only after the activity goes through pause and resume, the
        // path a member takes when returning to the app.
        screen.pause().resume();
        // Each poll asks the adapter for a fresh view of row 1 instead of reading an attached
        // child, so the check reflects the adapter's current data without waiting for a layout
        // pass.
        until("the notice count", () -> rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.moreListCntTxt).getVisibility() == View.VISIBLE);
        View row = rows.getAdapter().getView(1, null, rows);
        // Robolectric doesn't lay out a detached view, so the row is measured here at an exact
        // width of 480 px with free height. A badge that is visible but empty or without a
        // background would still measure 0 or lack a drawable, which a visibility check alone
        // would miss.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        View badge = row.findViewById(R.id.moreListCntTxt);
        assertTrue("the badge is seen", badge.getMeasuredWidth() > 0 && badge.getMeasuredHeight() > 0 && badge.getBackground() != null);

        MoreListWebViewActivity notices = open(1, MoreListWebViewActivity.class);
        // page returns the last URL the WebView was asked to load, so this holds once the screen
        // has issued its first load.
        assertEquals("https://www.app-site.example/notice?type=app", page(notices, R.id.webview_more));
        assertTrue(textOf(notices).contains("공지사항"));
    }

    @Test
    public void aboutTabsLoadTheirPages() throws Exception {
        // A guest is enough here because the about pages need no member.
        moreTab(null);
        MoreAboutActivity about = open(2, MoreAboutActivity.class);
        assertEquals("https://www.app-site.example/info/about?type=app", page(about, R.id.webview_more_about));
        assertEquals("서비스 소개", ((TextView) about.findViewById(R.id.txt_more_about_tab1)).getText().toString());
        tap(about.findViewById(R.id.txt_more_about_tab2));
        assertEquals("이용 방법", ((TextView) about.findViewById(R.id.txt_more_about_tab2)).getText().toString());
        assertEquals("https://www.app-site.example/info/howtouse?type=app", page(about, R.id.webview_more_about));
        tap(about.findViewById(R.id.txt_more_about_tab3));
        assertEquals("파트너", ((TextView) about.findViewById(R.id.txt_more_about_tab3)).getText().toString());
        assertEquals("https://www.app-site.example/info/partners?type=app", page(about, R.id.webview_more_about));
    }

    @Test
    public void termsTabsLoadTheirPolicies() throws Exception {
        moreTab(null);
        MoreTermsActivity terms = open(3, MoreTermsActivity.class);
        assertEquals("https://www.app-site.example/terms/eula?type=app", page(terms, R.id.webview_more_terms));
        tap(terms.findViewById(R.id.txt_more_terms_tab2));
        assertEquals("https://www.app-site.example/terms/location?type=app", page(terms, R.id.webview_more_terms));
        tap(terms.findViewById(R.id.txt_more_terms_tab3));
        assertEquals("https://www.app-site.example/terms/privacy?type=app", page(terms, R.id.webview_more_terms));
        tap(terms.findViewById(R.id.txt_more_terms_tab4));
        assertEquals("https://www.app-site.example/terms/ccl?type=app", page(terms, R.id.webview_more_terms));
        // After tab 4 is tapped, its label must carry this highlight color, which shows that the
        // selected state moved along with the page.
        assertEquals(Color.parseColor("#1d2088"), ((TextView) terms.findViewById(R.id.txt_more_terms_tab4)).getCurrentTextColor());
    }

    @Test
    public void theLoginScreensTermsLinksOpenTheirPolicy() {
        // Started on its own, without MainActivity, because the links sit in the login screen's
        // terms text.
        LoginActivity login = start(LoginActivity.class);
        // tapLink calls the span's onClick directly, since Robolectric sends no touch through
        // LinkMovementMethod.
        tapLink(login.findViewById(R.id.textViewTerms), "개인정보취급방침");
        MoreTermsActivity privacy = follow(login, MoreTermsActivity.class);
        assertEquals("https://www.app-site.example/terms/privacy?type=app", page(privacy, R.id.webview_more_terms));
        // The same text view holds a second link. follow picks up the activity this second tap
        // started.
        tapLink(login.findViewById(R.id.textViewTerms), "자세히 보기");
        assertEquals("https://www.app-site.example/terms/ccl?type=app",
                page(follow(login, MoreTermsActivity.class), R.id.webview_more_terms));
    }

    @Test
    public void manualsOpenTheirVideosAndTheGuide() throws Exception {
        moreTab(null);
        // Row 4 opens a list of manuals, and each of its entries starts its own web screen from
        // that list, not from main.
        MoreManualListActivity manuals = open(4, MoreManualListActivity.class);
        tap(manuals.findViewById(R.id.txt_more_manual1));
        MoreListWebViewActivity video = follow(manuals, MoreListWebViewActivity.class);
        assertEquals("https://youtu.be/S-67nxSju84", page(video, R.id.webview_more));
        assertTrue(textOf(video).contains("관찰올리기 동영상 보기"));
        tap(manuals.findViewById(R.id.txt_more_manual3));
        MoreListWebViewActivity guide = follow(manuals, MoreListWebViewActivity.class);
        // Only the end of the address is compared, so the assertion holds whatever prefix the
        // screen puts before the guide file.
        assertTrue(page(guide, R.id.webview_more).endsWith("files.app-site.example/public/guide.pdf"));
    }

    @Test
    public void faqOpensFromTheMoreTabAndFromAnObservationsHelpIcons() throws Exception {
        moreTab(null);
        MoreListWebViewActivity faq = open(5, MoreListWebViewActivity.class);
        assertEquals("https://www.app-site.example/info/faq?type=app", page(faq, R.id.webview_more));

        // An observation whose place its poster keeps private, seen by another member.
        long seq = observe(AppDriver.member("kim@example.com", "김관찰"));
        // observe signed in the poster. Signing in a second member afterwards makes the detail
        // screen show the observation to someone other than its owner.
        AppDriver.signIn(AppDriver.member("park@example.com", "박새관찰"));
        NatureObserveDetailActivity detail = detail(seq);
        // The private-place message is what the test waits for before tapping the help icons
        // beside the place and weather fields.
        until("the place kept private", () -> textOf(detail).contains("게시자의 요청에 따라 위치 정보가 공개되지 않습니다"));
        tap(detail.findViewById(R.id.imgLocationFaq));
        // Each icon opens the same FAQ page with its own anchor, observation2 or observation3.
        assertEquals("https://www.app-site.example/info/faq?type=app#observation2",
                page(follow(detail, MoreListWebViewActivity.class), R.id.webview_more));
        tap(detail.findViewById(R.id.imgWeatherFaq));
        assertEquals("https://www.app-site.example/info/faq?type=app#observation3",
                page(follow(detail, MoreListWebViewActivity.class), R.id.webview_more));
    }

    @Test
    public void contactWritesAnEmailToSupport() throws Exception {
        moreTab(null);
        // Row 6 opens no screen of the app. It hands off to a mail app, so the intent is read from
        // the started-activity queue instead of being followed.
        tapItem(rows, 6);
        // The queue was drained in moreTab, so the next intent is the one this tap started.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@observe-app.example", mail.getDataString());
    }

    @Test
    public void footerLinksOpenTheBlogAndThePageInTheBrowser() throws Exception {
        moreTab(null);
        // The blog and page buttons are looked up from the fragment's root view, not from the list
        // rows.
        View footer = fragment().getView();
        tap(footer.findViewById(R.id.btn_blog_ic));
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("http://blog.naver.com/exampleblog", blog.getDataString());
        tap(footer.findViewById(R.id.btn_facebook_ic));
        // Each tap queues its own intent, and getNextStartedActivity takes them in order, so this
        // reads the second button's intent.
        assertEquals("https://www.facebook.com/example.page?fref=ts", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNameTooShortEmptyOrTakenIsRefusedAndAFreeOneIsKept() throws Exception {
        // Holds the name the signed-in member will later try to take.
        AppDriver.member("park@example.com", "박새관찰");
        MoreSettingActivity settings = settings(AppDriver.member("kim@example.com", "김관찰"));
        tap(settings.findViewById(R.id.layout_more_setting_user_name));
        // One edit dialog is reused for every attempt. A refusal shows a message dialog on top and
        // leaves this one open.
        Dialog edit = ShadowDialog.getLatestDialog();

        // A single character falls below the 2-to-20 range.
        editAndOk(edit, "김");
        until("too short", () -> dialogText().contains("이름은 2~20자를 입력해야합니다"));
        closeDialog();
        // The test expects three blanks to draw the same length message as one character.
        editAndOk(edit, "   ");
        until("empty", () -> dialogText().contains("이름은 2~20자를 입력해야합니다"));
        closeDialog();
        editAndOk(edit, "박새관찰");
        until("taken", () -> dialogText().contains("이미 사용중인 이름입니다"));
        closeDialog();
        // After three refusals the edit dialog is still open and the shown name is unchanged.
        assertTrue(edit.isShowing());
        assertEquals("김관찰", text(settings, R.id.txt_more_setting_user_name));

        // Four characters repeated five times give exactly 20, the upper end of the allowed range,
        // which must be accepted.
        String twentyCharacters = "김새로운".repeat(5);
        editAndOk(edit, twentyCharacters);
        until("name changed", () -> dialogText().contains("이름이 수정되었습니다"));
        until("new name shown", () -> text(settings, R.id.txt_more_setting_user_name).equals(twentyCharacters));
    }

    @Test
    public void theIntroductionIsSavedAndShown() throws Exception {
        MoreSettingActivity settings = settings(AppDriver.member("kim@example.com", "김관찰"));
        tap(settings.findViewById(R.id.layout_more_setting_user_intro));
        // The ampersand checks that the text comes back from saving unchanged in the view.
        editAndOk(ShadowDialog.getLatestDialog(), "숲과 새를 좋아합니다 & 기록합니다");
        until("introduction saved", () -> dialogText().contains("자기소개가 수정되었습니다"));
        until("introduction shown", () -> text(settings, R.id.txt_more_setting_introduce).equals("숲과 새를 좋아합니다 & 기록합니다"));
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheProfilePhoto() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the settings screen opens, so tapping the photo button starts the picker
        // rather than a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MoreSettingActivity settings = settings(me);
        tap(settings.findViewById(R.id.btn_setting_add_round));

        // The system picker (Matisse's stand-in) is a host activity: its answer, a picked file, is handed back.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(app.getExternalFilesDir(null), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 bitmap compressed as JPEG at quality 90 gives a small but real image file
            // for the upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file Uri in the app's external files directory stands for the pick.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until("photo posted", () -> dialogText().contains("프로필 사진이 게시되었습니다"));

        // The notice follows the crop's update; the full size's is sent after it.
        JSONObject[] row = new JSONObject[1];
        until("full size stored", () -> {
            try {
                // The parser's result begins with a status and the separator "@!". Element 1 after
                // the split is the JSON body with the member in result[0].
                row[0] = new JSONObject(JSONParser.getUserProfileDetail("https://www.galrenix.net/api/v1/users/",
                        me.getString("user_seq")).split("@!")[1]).getJSONArray("result").getJSONObject(0);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            // Polls until the full-size URL contains "/res/", the sign the second update has
            // arrived. A missing field reads as empty and keeps the loop waiting.
            return row[0].optString("general_photo_url").contains("/res/");
        });
        String crop = row[0].getString("crop_photo_url");
        // The crop's path must sit under both profile and crop directories.
        assertTrue(crop, crop.contains("/profile/") && crop.contains("/crop/"));
        // The stored crop address goes through Common.toServer before the test opens it.
        HttpURLConnection stored = (HttpURLConnection) new URL(Common.toServer(crop)).openConnection();
        try (InputStream in = stored.getInputStream()) {
            assertEquals(200, stored.getResponseCode());
            // A 200 status and at least one readable byte show the crop file is really served.
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void theNotificationEmailIsChanged() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        MoreSettingActivity settings = settings(me);
        tap(settings.findViewById(R.id.layout_more_setting_email));
        EditEmailActivity email = follow(settings, EditEmailActivity.class);
        // The edit screen opens filled with the current address.
        assertEquals("kim@example.com", ((EditText) email.findViewById(R.id.et_edit_email)).getText().toString());

        type(email.findViewById(R.id.et_edit_email), "kim.new@example.com");
        tap(email.findViewById(R.id.btn_edit_email_ok));
        until("e-mail changed", () -> dialogText().contains("이메일 주소가 수정되었습니다"));
        // Read back from the server, not from the screen, so the change must have been saved.
        assertEquals("kim.new@example.com", profile(me).getString("email"));
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheCurrentOne() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        MoreSettingActivity settings = settings(me);
        tap(settings.findViewById(R.id.layout_more_setting_pw));
        MoreSettingPasswordActivity password = follow(settings, MoreSettingPasswordActivity.class);

        // The same new value is typed into the new and confirm fields, so only the current
        // password can be what is refused.
        passwords(password, "wrong-one", "newsecret99");
        until("wrong current password refused", () -> dialogText().contains("현재 비밀번호가 일치하지 않습니다"));
        closeDialog();
        // The test expects this value to be accepted as the current password, so it is the one the
        // member was registered with.
        passwords(password, "secret1234", "newsecret99");
        until("password changed", () -> dialogText().contains("비밀번호가 변경되었습니다"));
        // A successful login starts with "200@!". After the change the new password must log in
        // and the old one must not.
        assertTrue(JSONParser.loginEmail("https://www.galrenix.net/api/v1/auth/login/local", "kim@example.com", "newsecret99").startsWith("200@!"));
        assertFalse(JSONParser.loginEmail("https://www.galrenix.net/api/v1/auth/login/local", "kim@example.com", "secret1234").startsWith("200@!"));
    }

    @Test
    public void aNotificationSettingIsStored() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        MoreSettingActivity settings = settings(me);
        tap(settings.findViewById(R.id.layout_more_setting_alarm));
        MoreSettingAlarmActivity alarms = follow(settings, MoreSettingAlarmActivity.class);
        // The switch is found by its title among the list's children, so the test doesn't depend
        // on its position.
        SwitchCompat follows = switchNamed(alarms.findViewById(R.id.layout_more_setting_alarm_list), "나를 팔로우하면");
        // Waiting for enabled and checked means the stored settings have loaded, with this one
        // starting on.
        until("settings loaded", () -> follows.isEnabled() && follows.isChecked());

        tap(follows);
        // The server field flips to N before the switch is expected to show off.
        until("stored", () -> "N".equals(profile(me).optString("user_follow_push_yn")));
        until("shown off", () -> !follows.isChecked());
        // Another setting stays Y, so one toggle changes only its own field.
        assertEquals("Y", profile(me).optString("obs_like_push_yn"));
    }

    @Test
    public void marketingConsentIsStoredWithItsDate() throws Exception {
        JSONObject me = AppDriver.member("kim@example.com", "김관찰");
        MoreSettingActivity settings = settings(me);
        tap(settings.findViewById(R.id.layout_more_setting_marketting));
        MoreSettingMarkettingActivity marketing = follow(settings, MoreSettingMarkettingActivity.class);
        SwitchCompat consent = marketing.findViewById(R.id.switch_more_setting_marketting);
        // Consent starts off, and the switch is enabled once the stored value has loaded.
        until("consent loaded", () -> consent.isEnabled() && !consent.isChecked());

        tap(consent);
        until("consent given", () -> dialogText().contains("마케팅 알림 수신에 동의하셨습니다"));
        // The server's consent field reads Y after the single tap.
        assertEquals("Y", profile(me).getString("edm_yn"));
    }

    // ---- screens ----

    /** MainActivity of the member (a guest when null) with the More tab chosen; its list in `rows`. */
    private void moreTab(JSONObject member) throws Exception {
        // Signing in before the activity is built lets MainActivity start with the member's
        // session. With null the screen opens as a guest.
        if (member != null) AppDriver.signIn(member);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // Child 4 of the tab bar is the fifth tab, the More tab.
        tap(((android.view.ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(4));
        // The fragment and its view appear after the tap, so the test polls until both exist.
        until("the More tab", () -> fragment() != null && fragment().getView() != null);
        rows = fragment().getView().findViewById(R.id.moreListview);
        // getNextStartedActivity removes each intent it returns. Draining the queue here makes
        // later reads see only intents from the test's own taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own (the permission request)
        }
    }

    private MoreDefaultFragment fragment() {
        // Searches the attached fragments by type. It returns null until the More fragment has
        // been added, which moreTab's wait relies on.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MoreDefaultFragment) return (MoreDefaultFragment) f;
        return null;
    }

    private <T extends Activity> T open(int row, Class<T> screen) {
        // The tap goes to the list, and the started activity is followed from main, the activity
        // that started it.
        tapItem(rows, row);
        return follow(main, screen);
    }

    private MoreSettingActivity settings(JSONObject member) throws Exception {
        moreTab(member);
        MoreSettingActivity settings = open(7, MoreSettingActivity.class);
        // The profile counts as loaded when the shown name equals the member's name field.
        // optString gives an empty string when that field is missing.
        until("profile loaded", () -> text(settings, R.id.txt_more_setting_user_name).equals(member.optString("name")));
        return settings;
    }

    /** The URL the screen's WebView was asked to load. */
    private static String page(Activity a, int webView) {
        // Robolectric's WebView shadow records loadUrl calls instead of loading. It gives null if
        // nothing was loaded.
        return shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void editAndOk(Dialog edit, String value) {
        type(edit.findViewById(R.id.edit_more_setting_dialog), value);
        tap(edit.findViewById(R.id.txt_more_setting_dialog_ok));
    }

    /** Taps the link that starts at the words in a text with links, as LinkMovementMethod does. */
    private static void tapLink(TextView view, String words) {
        // The cast holds only when the view's text carries spans, as a text with links does.
        Spanned text = (Spanned) view.getText();
        // If the words are absent, indexOf gives -1. No span then starts there, and the method
        // ends in the AssertionError.
        int at = text.toString().indexOf(words);
        // Asks for every clickable span that covers the first character of the words.
        for (ClickableSpan link : text.getSpans(at, at + 1, ClickableSpan.class)) {
            // A span can cover the position without starting there. Only the one that starts
            // exactly at the words is tapped.
            if (text.getSpanStart(link) == at) {
                link.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link at " + words);
    }

    /** Taps OK on the dialog shown last. */
    private static void closeDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        // dialogText is empty once no message dialog is showing, so the next step never reads the
        // old message.
        until("dialog closed", () -> dialogText().isEmpty());
    }

    private static void passwords(Activity a, String now, String next) {
        type(a.findViewById(R.id.et_setting_password_now), now);
        type(a.findViewById(R.id.et_setting_password_new), next);
        // The new value goes into both the new and confirm fields, so the two always match.
        type(a.findViewById(R.id.et_setting_password_confirm), next);
        tap(a.findViewById(R.id.btn_setting_password_ok));
    }

    private static SwitchCompat switchNamed(android.view.ViewGroup list, String title) {
        // Looks only at the list's direct children, so a switch nested deeper isn't found.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof SwitchCompat && title.equals(((SwitchCompat) list.getChildAt(i)).getText().toString()))
                return (SwitchCompat) list.getChildAt(i);
        throw new AssertionError("no switch " + title + " in " + texts(list));
    }

    /** The member's row as the app's profile call reads it. */
    private static JSONObject profile(JSONObject member) {
        try {
            // Same parsing as the photo test: the part after "@!" is the body, and result[0] is
            // the member's row. Any failure becomes an AssertionError.
            return new JSONObject(JSONParser.getUserProfileDetail("https://www.galrenix.net/api/v1/users/",
                    member.getString("user_seq")).split("@!")[1]).getJSONArray("result").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An observation published by the member through the app's save call, its place kept private. */
    private static long observe(JSONObject owner) throws Exception {
        // The save call runs as whoever is signed in, so the owner is signed in first.
        AppDriver.signIn(owner);
        SaveObservationReq req = new SaveObservationReq();
        req.order_code = "bird";
        req.order_name = "조류";
        req.observation_name = "이름을 알려주세요";
        req.help_name_yn = "Y";
        req.draft_yn = "N";
        req.observe_date = "2026-05-01 10";
        req.content = "개울가 돌 위에 앉아 있었다";
        // The value the javadoc describes keeps the place private. The detail test relies on it to
        // show its private-place message.
        req.area_status = "1";
        // Photo, latitude, longitude and address are parallel lists of one entry each, all for a
        // single place.
        req.general_photo_url = new ArrayList<>(Arrays.asList("real/observation/a.jpg"));
        req.crop_photo_url = new ArrayList<>(Arrays.asList("real/observation/a_crop.jpg"));
        req.latitude = new ArrayList<>(Arrays.asList("37.5638"));
        req.longitude = new ArrayList<>(Arrays.asList("126.9976"));
        req.address = new ArrayList<>(Arrays.asList("서울특별시 종로구"));
        // execute runs the call on the test thread and waits. The body's observation_seq
        // identifies the new observation.
        return Server.api.saveObservation(req).execute().body().observation_seq;
    }

    private static NatureObserveDetailActivity detail(long seq) {
        // The screen takes the sequence as a string and also a list of sequences, here holding
        // only this one.
        Intent intent = new Intent().putExtra("observation_seq", String.valueOf(seq))
                .putStringArrayListExtra("seq_list", new ArrayList<>(Arrays.asList(String.valueOf(seq))));
        NatureObserveDetailActivity detail = start(NatureObserveDetailActivity.class, intent);
        // Waiting for the observation's text ensures the detail has loaded before the caller looks
        // at the help icons.
        until("detail loaded", () -> textOf(detail).contains("개울가 돌 위에"));
        // Drains whatever the screen queued on opening, so the caller's follow after a help-icon
        // tap gets that tap's intent.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // nothing the detail screen started on its own belongs to the help icons
        }
        return detail;
    }
}
