/*
 * Drives the account screens end to end under Robolectric with AppDriver's start, type, tap,
 * follow and until, against the backend that BackendRule provides. Each test first sets up what is
 * not its subject, such as a member or a finished sign-up, directly through JSONParser, Server.api
 * or AppDriver.member. It then walks the screens and checks the outcome both in CustomPreference
 * and by asking the backend again. Kakao, Facebook, Firebase and push are driven from the test
 * through KakaoState.user, the FacebookGraph shadow, Firebase's token store written by reflection,
 * and a hand-built RemoteMessage.
 */
package net.galrenix.www.jobs;

import static net.galrenix.www.jobs.AppDriver.dialogFragment;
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

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.kakao.sdk.common.KakaoState;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import net.galrenix.www.BackendRule;
import net.galrenix.www.ChangePasswordActivity;
import net.galrenix.www.IntroActivity;
import net.galrenix.www.LoginActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreSettingActivity;
import net.galrenix.www.R;
import net.galrenix.www.RegisterByEmailActivity;
import net.galrenix.www.RegisterBySocialActivity;
import net.galrenix.www.RegisterEditProfileActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.fragments.MoreDefaultFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;
import net.galrenix.www.service.GCMTokenService;
import net.galrenix.www.service.NatureFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The account jobs: intro, log-in (e-mail, Kakao, Facebook), sign-up, member info, password, log-out, withdrawal, push. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Base of the account API. Other endpoints in the tests are built from it, for example the
     * feed, by replacing "auth/" with "users/common/feed".
     */
    private static final String AUTH = "https://www.galrenix.net/api/v1/auth/";
    /**
     * Device-registration endpoint of the push server; the log-out test registers a device here so
     * that the log-out flow has one to remove.
     */
    private static final String PUSH = "http://push-server.example:5325/aws/devices";

    /**
     * The backend behind these URLs; tests read its recorded state, such as sent mails and
     * registered devices, through backend.backend.accounts.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * KakaoState.user is static, so clearing it after each test keeps one test's Kakao account
     * from being found by the next.
     */
    @After
    public void signOutOfKakao() {
        KakaoState.user = null;
    }

    @Test
    public void theIntroPagesStepThroughAndSkipGoesToTheMainScreen() {
        // Three forward taps move from the first text to the sign-up text, where the next-button
        // row is GONE. One tap back returns to the text before it, and skip finishes the intro
        // into MainActivity.
        IntroActivity intro = start(IntroActivity.class);
        TextView content = intro.findViewById(R.id.tvContent);
        assertEquals("주변에서 만난 생물을 사진과 함께 기록해 보세요.", content.getText().toString());
        for (int i = 0; i < 3; i++) tap(intro.findViewById(R.id.btnForward));
        assertEquals("지금 가입하고 자연 관찰을 시작해 보세요.", content.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.linearNext).getVisibility());
        tap(intro.findViewById(R.id.btnBack));
        assertEquals("미션에 참여해 우리 동네 자연을 함께 조사해 보세요.", content.getText().toString());
        tap(intro.findViewById(R.id.tvSkip));
        follow(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theRightPasswordLogsInToTheMainScreen() throws Exception {
        JSONObject member = AppDriver.member("kim@example.com", "김관찰");
        LoginActivity login = emailLogIn("kim@example.com", "secret1234");
        MainActivity main = follow(login, MainActivity.class);
        // The welcome dialog is awaited because the log-in answer arrives asynchronously. The
        // stored token is then proven usable by a feed request that must answer with status 200,
        // since JSONParser answers are strings of the form status@!body.
        until("welcome", () -> dialogText().contains("로그인 완료"));
        assertEquals(member.getString("user_seq"), CustomPreference.getInstance().userSeq());
        assertTrue(JSONParser.getPushList(AUTH.replace("auth/", "users/common/feed"), CustomPreference.getInstance().userToken(),
                10000000000L).startsWith("200@!"));
        assertTrue(CustomPreference.getInstance().getValue("bAutoLogin", false));
        assertTrue(textOf(main).contains("더보기"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        AppDriver.member("kim@example.com", "김관찰");
        LoginActivity login = emailLogIn("kim@example.com", "wrong-password");
        until("refusal", () -> dialogText().contains("비밀번호가 일치하지 않습니다."));
        // A refused log-in leaves the token as an empty string and starts no next screen.
        assertEquals("", CustomPreference.getInstance().userToken());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aMalformedEmailAndAShortPasswordShowTheirMessages() {
        LoginActivity login = start(LoginActivity.class);
        EditText email = login.findViewById(R.id.etLoginId);
        EditText password = login.findViewById(R.id.etLoginPw);
        // Each field gets its text and then loses focus once: the e-mail when the password field
        // is focused, and the password when the e-mail field takes focus back. After that, both
        // validation messages are expected to be visible.
        type(email, "kim.example.com");
        email.requestFocus();
        type(password, "12345");
        password.requestFocus();
        email.requestFocus();
        TextView emailMessage = login.findViewById(R.id.tvEmailValidation);
        assertEquals(View.VISIBLE, emailMessage.getVisibility());
        assertEquals("이메일 형식이 올바르지 않습니다.", emailMessage.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvPasswordValidation).getVisibility());
    }

    @Test
    public void aKakaoMemberLogsInToTheMainScreen() throws Exception {
        // The Kakao member is signed up and given member info directly through JSONParser, so the
        // log-in below leads straight to MainActivity.
        JSONObject signUp = new JSONObject(JSONParser.registerAndLoginKakao(AUTH + "signup/kakao", "7001", "", "카카오회원", null).split("@!")[1]);
        JSONParser.updateMemberInfo(AUTH + "info", signUp.getString("user_seq"), "1990", "카카오회원", "kakao@example.com", "N");
        // The Kakao account the app sees on tapping the Kakao button; its id 7001 matches the
        // sign-up above.
        KakaoState.user = new User(7001L, new Account("kakao@example.com", new Profile("카카오회원", null)));
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.btnKakaoLogin));
        follow(login, MainActivity.class);
        assertEquals(signUp.getString("user_seq"), CustomPreference.getInstance().userSeq());
        assertEquals("kakao", CustomPreference.getInstance().getValue("loginType", ""));
    }

    @Test
    public void anUnknownKakaoAccountSignsUpThroughTheSocialSignUp() throws Exception {
        // Id 7002 has never signed up, so the app leads to the social sign-up with the Kakao
        // nickname prefilled. The birth flag and photo URL are afterwards checked by logging in
        // through the API again.
        KakaoState.user = new User(7002L, new Account("new@example.com", new Profile("새회원", "https://img.example/p.jpg")));
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.btnKakaoLogin));
        RegisterBySocialActivity social = follow(login, RegisterBySocialActivity.class);
        assertTrue(textOf(social).contains("카카오 계정으로 가입합니다."));
        assertEquals("새회원", ((EditText) social.findViewById(R.id.etRegisterName)).getText().toString());
        // The toolbar's send action is fired by calling onOptionsItemSelected with a RoboMenuItem,
        // since no menu is inflated and clicked here.
        social.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        RegisterEditProfileActivity info = follow(social, RegisterEditProfileActivity.class);
        finishMemberInfo(info, "1985");
        follow(info, MainActivity.class);
        until("welcome", () -> dialogText().contains("회원가입 완료"));
        assertEquals("kakao", CustomPreference.getInstance().getValue("loginType", ""));
        JSONObject again = new JSONObject(JSONParser.registerAndLoginKakao(AUTH + "login/kakao", "7002", null, null, null).split("@!")[1]);
        assertEquals("Y", again.getString("birth_yn"));
        assertEquals("https://img.example/p.jpg", again.getString("crop_photo_url"));
    }

    /**
     * Runs with FacebookGraph replacing GraphRequest.executeAsync, so the app's /me request is
     * answered from FacebookGraph.me.
     */
    @Test
    @Config(shadows = AccountJobsTest.FacebookGraph.class)
    public void aFacebookLogInGoesFromTheFacebookAnswerToTheMainScreen() throws Exception {
        JSONObject signUp = new JSONObject(JSONParser.registerAndLoginFacebook(AUTH + "signup/facebook", "fb-42", "fb@example.com", "페북회원").split("@!")[1]);
        JSONParser.updateMemberInfo(AUTH + "info", signUp.getString("user_seq"), "1990", "페북회원", "fb@example.com", "N");
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.btnFacebookLogin));
        // Tapping the button only starts the Facebook SDK's activity; the test then plays that
        // activity's part.
        Intent facebook = shadowOf(login).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // The Facebook service's answers: the signed-in account, then its /me.
        FacebookGraph.me = new JSONObject().put("id", "fb-42").put("name", "페북회원").put("email", "fb@example.com");
        // The SDK's own log-in request is taken from the started intent and paired with a token
        // for account fb-42, valid for one hour (3600_000 ms). The pair goes through the SDK's
        // non-public createTokenResult, reached by reflection. Receiving it as RESULT_OK hands it
        // back to LoginActivity.
        Object request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-42", Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, answer);

        follow(login, MainActivity.class);
        assertEquals(signUp.getString("user_seq"), CustomPreference.getInstance().userSeq());
        assertEquals("facebook", CustomPreference.getInstance().getValue("loginType", ""));
    }

    @Test
    public void anEmailSignUpFromTheIntroEndsLoggedIn() throws Exception {
        IntroActivity intro = start(IntroActivity.class);
        tap(intro.findViewById(R.id.tvRegister));
        RegisterByEmailActivity register = follow(intro, RegisterByEmailActivity.class);
        type(register.findViewById(R.id.edit_text_email), "park@example.com");
        type(register.findViewById(R.id.etRegisterName), "박새".repeat(10));
        type(register.findViewById(R.id.etRegisterPw), "garden77");
        type(register.findViewById(R.id.etRegisterPwConfirm), "garden77");
        // Sending opens the member-info screen with the e-mail carried over from this form.
        register.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        RegisterEditProfileActivity info = follow(register, RegisterEditProfileActivity.class);
        assertEquals("park@example.com", ((EditText) info.findViewById(R.id.et_edit_profile_email)).getText().toString());
        finishMemberInfo(info, "1992");
        follow(info, MainActivity.class);
        until("welcome", () -> dialogText().contains("회원가입 완료"));
        assertEquals("email", CustomPreference.getInstance().getValue("loginType", ""));
        // Logging in again through the API must return the member number now stored on the device,
        // so the sign-up and the stored session agree.
        JSONObject again = new JSONObject(JSONParser.loginEmail(AUTH + "login/local", "park@example.com", "garden77").split("@!")[1]);
        assertEquals(CustomPreference.getInstance().userSeq(), again.getString("user_seq"));
    }

    @Test
    public void aMemberWithoutMemberInfoUpdatesItAfterLogIn() throws Exception {
        // Signing up without updateMemberInfo leaves the member without member info, which the app
        // answers after log-in with its update notice.
        JSONParser.registerEmail(AUTH + "signup/email", "lee@example.com", "secret1234", "이관찰");
        LoginActivity login = emailLogIn("lee@example.com", "secret1234");
        // Both the fragment and its dialog are awaited, since the dialog exists only after the
        // fragment's transaction has run.
        until("member-info notice", () -> dialogFragment(login, SimpleDialog.class) != null
                && dialogFragment(login, SimpleDialog.class).getDialog() != null);
        SimpleDialog notice = dialogFragment(login, SimpleDialog.class);
        assertTrue(String.join(" ", texts(notice.getDialog().getWindow().getDecorView())).contains("회원정보 업데이트 안내"));
        tap(notice.getDialog().findViewById(R.id.tvOk));
        RegisterEditProfileActivity info = follow(login, RegisterEditProfileActivity.class);
        assertEquals("이관찰", ((EditText) info.findViewById(R.id.et_edit_profile_name)).getText().toString());
        // Birth year 2019 makes the app ask for a guardian's consent. dialogText separates texts
        // with " | ", so ending in " | 확인" with no 취소 means a single button. The guardian box must
        // be ticked and OK tapped again before MainActivity follows.
        finishMemberInfo(info, "2019");
        until("guardian's consent asked", () -> dialogText().contains("보호자의 동의가 필요합니다"));
        assertTrue("확인 alone", dialogText().endsWith(" | 확인") && !dialogText().contains("취소"));
        tap(info.findViewById(R.id.cb_edit_profile_guardian));
        tap(info.findViewById(R.id.btn_edit_profile_ok));
        follow(info, MainActivity.class);
        until("welcome", () -> dialogText().contains("회원정보 업데이트 완료"));
        JSONObject again = new JSONObject(JSONParser.loginEmail(AUTH + "login/local", "lee@example.com", "secret1234").split("@!")[1]);
        assertEquals("Y", again.getString("birth_yn"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByAMailedOne() throws Exception {
        AppDriver.member("kim@example.com", "김관찰");
        LoginActivity login = start(LoginActivity.class);
        tap(login.findViewById(R.id.tvFindPw));
        ChangePasswordActivity find = follow(login, ChangePasswordActivity.class);
        type(find.findViewById(R.id.et_change_password_email), "kim@example.com");
        tap(find.findViewById(R.id.btn_change_password_send));
        // The temporary password is taken from the sent mail: the regex keeps the run of non-space
        // characters between "임시 비밀번호는" and " 입니다". That password must log in, and the old one
        // must no longer.
        until("sent", () -> dialogText().contains("kim@example.com 주소로 임시 비밀번호를 보내드렸습니다"));
        String mail = backend.backend.accounts.mails.get(0).getString("text");
        String temporary = mail.replaceAll(".*임시 비밀번호는 (\\S+) 입니다.*", "$1");
        assertTrue(JSONParser.loginEmail(AUTH + "login/local", "kim@example.com", temporary).startsWith("200@!"));
        assertFalse(JSONParser.loginEmail(AUTH + "login/local", "kim@example.com", "secret1234").startsWith("200@!"));
    }

    @Test
    public void logOutFromTheMoreTabLeavesAGuest() throws Exception {
        JSONObject member = AppDriver.member("kim@example.com", "김관찰");
        AppDriver.signIn(member);
        // The device as GCMTokenService registered it for push.
        JSONObject device = new JSONObject(JSONParser.sendToken(PUSH, member.getString("user_seq"), "device-token-1").split("@!")[1]);
        CustomPreference.getInstance().put("deviceToken", "device-token-1");
        CustomPreference.getInstance().put("endpointArn", device.getJSONObject("result").getString("endpointArn"));
        CustomPreference.getInstance().put("subscriptionArn", device.getJSONObject("result").getString("subscriptionArn"));
        assertTrue(backend.backend.accounts.devices.containsKey("device-token-1"));
        MainActivity main = start(MainActivity.class);
        ListView more = moreList(main);
        until("member's list", () -> texts(more).contains("로그아웃"));
        // Item 8 is tapped by its position in the member's list, so this depends on that list's
        // order; the question dialog must offer both 취소 and 확인.
        tapItem(more, 8);
        until("question", () -> dialogText().contains("정말 로그아웃하시겠습니까?"));
        assertTrue("a choice offers 취소", dialogText().contains("취소 | 확인"));
        // The first OK confirms the question. By the time the done dialog shows, the token is
        // empty and the device is gone. That dialog's OK restarts MainActivity, whose More list is
        // then a guest's.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        until("done", () -> dialogText().contains("로그아웃이 완료되었습니다"));
        assertEquals("", CustomPreference.getInstance().userToken());
        assertFalse(backend.backend.accounts.devices.containsKey("device-token-1"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        MainActivity guest = follow(main, MainActivity.class);
        ListView guestMore = moreList(guest);
        until("guest's list", () -> texts(guestMore).contains("회원가입"));
        assertFalse(texts(guestMore).contains("로그아웃"));
    }

    @Test
    public void withdrawalDropsTheMember() throws Exception {
        AppDriver.signIn(AppDriver.member("kim@example.com", "김관찰"));
        MoreSettingActivity settings = start(MoreSettingActivity.class);
        until("settings", () -> textOf(settings).contains("김관찰"));
        tap(settings.findViewById(R.id.layout_more_setting_out));
        // txt_leave_ok is tapped in two dialogs in turn: the first tap leads to the question "정말
        // 탈퇴하시겠습니까?", and the second tap confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave_ok));
        assertTrue(dialogText().contains("정말 탈퇴하시겠습니까?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave_ok));
        // The farewell dialog is awaited until it both has txt_leave_finish and is showing. Its
        // button leads to LoginActivity, after which the member's e-mail log-in is answered with
        // 404.
        until("farewell", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave_finish) != null
                && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_leave_finish));
        follow(settings, LoginActivity.class);
        assertEquals("", CustomPreference.getInstance().userToken());
        assertTrue(JSONParser.loginEmail(AUTH + "login/local", "kim@example.com", "secret1234").startsWith("404@!"));
    }

    @Test
    public void theDeviceIsRegisteredForPush() throws Exception {
        JSONObject member = AppDriver.member("kim@example.com", "김관찰");
        AppDriver.signIn(member);
        // Firebase's answer: the device token, saved in the store that FirebaseInstanceId reads it from.
        Field storeField = FirebaseInstanceId.class.getDeclaredField("store");
        storeField.setAccessible(true);
        FirebaseInstanceId.getInstance();
        Object store = storeField.get(null);
        Method save = store.getClass().getMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), "*", "device-token-1", "1");
        MainActivity main = start(MainActivity.class);
        // MainActivity only asks for GCMTokenService to start, and Robolectric does not run
        // started services. So the test builds and creates the service from that same intent, then
        // waits for the endpoint ARN it stores.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(GCMTokenService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GCMTokenService.class, started).create();
        until("registered", () -> !CustomPreference.getInstance().getValue("endpointArn", "").isEmpty());
        assertEquals("device-token-1", CustomPreference.getInstance().getValue("deviceToken", ""));
        // The backend's device record must carry the signed-in member's number.
        assertEquals(member.getLong("user_seq"), backend.backend.accounts.devices.get("device-token-1").getLong("user_seq"));
    }

    @Test
    public void aPushOpensItsObservation() throws Exception {
        JSONObject owner = AppDriver.member("kim@example.com", "김관찰");
        JSONObject fan = AppDriver.member("fan@example.com", "팬관찰");
        AppDriver.signIn(owner);
        // The owner's observation is saved through Server.api, and the fan's like then puts a
        // notification in the owner's feed, whose data and message feed the push below.
        SaveObservationReq req = new SaveObservationReq();
        req.order_code = "bird";
        req.order_name = "조류";
        req.observation_name = "직박구리";
        req.help_name_yn = "N";
        req.draft_yn = "N";
        req.area_status = "0";
        req.latitude = new ArrayList<>(Arrays.asList("37.5638"));
        req.longitude = new ArrayList<>(Arrays.asList("126.9976"));
        req.address = new ArrayList<>(Arrays.asList("서울특별시 종로구"));
        req.observe_date = "2026-05-01 10";
        req.content = "감나무에 앉아 있었다";
        req.general_photo_url = new ArrayList<>(Arrays.asList("real/observation/a.jpg"));
        req.crop_photo_url = new ArrayList<>(Arrays.asList("real/observation/a_crop.jpg"));
        long seq = Server.api.saveObservation(req).execute().body().observation_seq;
        JSONParser.getNatureObserveClick("https://www.galrenix.net/api/v1/observations", String.valueOf(seq), "like", fan.getString("token"));
        JSONArray feed = new JSONObject(JSONParser.getPushList(AUTH.replace("auth/", "users/common/feed"), owner.getString("token"),
                10000000000L).split("@!")[1]).getJSONArray("result");

        // The push service delivers the like's notification.
        Bundle data = new Bundle();
        // The first feed item becomes the push payload and alert, delivered straight to
        // onMessageReceived as a RemoteMessage built from this bundle.
        data.putString("payload", feed.getJSONObject(0).getString("data"));
        data.putString("alert", feed.getJSONObject(0).getString("message"));
        data.putString("badge", "1");
        data.putString("uuid", "push-1");
        Robolectric.setupService(NatureFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = (NotificationManager) androidx.test.core.app.ApplicationProvider
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("팬관찰님이 회원님의 관찰을 좋아합니다.", shadowOf(shown).getContentText().toString());

        // The notification's content intent is used to start MainActivity, which must forward to
        // the observation's detail screen and show its text.
        MainActivity main = start(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        NatureObserveDetailActivity detail = follow(main, NatureObserveDetailActivity.class);
        until("the observation", () -> textOf(detail).contains("감나무에 앉아 있었다"));
    }

    /** Types the member's e-mail and password on the log-in screen and taps the e-mail log-in button. */
    private static LoginActivity emailLogIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login.findViewById(R.id.etLoginId), email);
        type(login.findViewById(R.id.etLoginPw), password);
        tap(login.findViewById(R.id.btnEmailLogin));
        return login;
    }

    /**
     * Types only the birth year; the other fields keep what the screen already filled in, such as
     * the name and e-mail carried from sign-up.
     */
    private static void finishMemberInfo(RegisterEditProfileActivity info, String birthYear) {
        type(info.findViewById(R.id.et_edit_profile_birth_year), birthYear);
        tap(info.findViewById(R.id.btn_edit_profile_ok));
    }

    /**
     * Returns the list inside the MoreDefaultFragment whose view has been created; fragments
     * without a view are skipped, and if none is found the test fails.
     */
    private static ListView moreList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreDefaultFragment && f.getView() != null) return f.getView().findViewById(R.id.moreListview);
        }
        throw new AssertionError("no More tab");
    }

    /** The Facebook Graph service: answers /me with the account the test signs in. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Set by the test before the log-in result is delivered, and read only when the posted
         * answer runs.
         */
        static JSONObject me;

        /**
         * The GraphRequest whose executeAsync is being replaced.
         */
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            GraphRequest r = request;
            // Answering through a main-looper post keeps the callback asynchronous, so it runs
            // only when the test idles the looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Requests made without a callback get no answer.
                if (r.getCallback() == null) return;
                // Only /me is answered; the SDK's own other calls get an error, as with no service.
                r.getCallback().onCompleted("me".equals(r.getGraphPath()) ? new GraphResponse(r, null, me.toString(), me)
                        : new GraphResponse(r, null, new FacebookRequestError(-1, "unavailable", "no service here")));
            });
            // No task object is returned; the answer reaches the caller only through the callback.
            return null;
        }
    }
}
