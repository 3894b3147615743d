/*
 * Checks the account endpoints of the running BackendRule backend through the app's own client
 * code: JSONParser's string-returning calls and the Retrofit service Server.api. Each test first
 * creates members by posting directly to the sign-up routes with HttpURLConnection, then reads
 * them back and changes them through the app's calls. A JSONParser answer is one string, the
 * status and the body joined by "@!", which parts splits and checks before the body is parsed as
 * JSON.
 */
package net.galrenix.www.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.galrenix.www.BackendRule;
import net.galrenix.www.common.App;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.model.AppVersion;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The account calls of the app, through its own JSONParser and Server, against the running backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountsApiTest {
    /**
     * Full endpoint URLs, because JSONParser takes the address of each call as an argument.
     */
    private static final String LOGIN = "https://www.galrenix.net/api/v1/auth/login/local";
    private static final String EMAIL = "https://www.galrenix.net/api/v1/auth/email";

    @Rule
    public BackendRule backend = new BackendRule();

    /** A new member through the sign-up route: the log-in answer. */
    private JSONObject signUp(String email, String name) throws Exception {
        // Every member gets the same password, so the log-in test can pass the right one and a
        // near miss. The name is URL-encoded because it is Hangul, and the answer is the log-in
        // object carrying user_seq and token.
        return new JSONObject(call("POST", "/api/v1/auth/signup/email",
                "email=" + email + "&password=secret12&name=" + URLEncoder.encode(name, "UTF-8")));
    }

    /**
     * Used only for the routes the app has no call for. setDoOutput has to be set before
     * getOutputStream, or the form can't be written, and this applies to PUT as well as POST.
     */
    private String call(String method, String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(backend.url + path).openConnection();
        conn.setRequestMethod(method);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // This check comes before getInputStream, which throws on 4xx and 5xx statuses, so an
        // unexpected status fails the test with the code rather than an IOException.
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return text.toString("UTF-8");
        }
    }

    /** The status and body of a JSONParser answer ("<status>@!<body>"). */
    private static String[] parts(String answer) {
        // A body that itself contains "@!" would split into more than two parts and fail this
        // check.
        String[] parts = answer.split("@!");
        assertEquals(2, parts.length);
        return parts;
    }

    @Test
    public void theVersionAnswerLetsTheSplashGoOn() throws Exception {
        // Server.api calls run synchronously with execute; the seeded version, 1.0 and not
        // required, is the answer that lets the splash go on.
        AppVersion version = Server.api.checkNewVersion().execute().body();
        assertEquals("1.0", version.newVersion);
        assertFalse(version.required);
    }

    @Test
    public void logInChecksTheStoredPassword() throws Exception {
        JSONObject member = signUp("kim@example.com", "김관찰");

        String[] right = parts(JSONParser.loginEmail(LOGIN, "kim@example.com", "secret12"));
        assertEquals("200", right[0]);
        JSONObject answer = new JSONObject(right[1]);
        assertEquals(member.getString("user_seq"), answer.getString("user_seq"));
        // The same member gets a new token at each log-in, so it must differ from the sign-up
        // token.
        assertNotEquals(member.getString("token"), answer.getString("token"));
        // birth_yn stays "N" because sign-up sends no birth year.
        assertEquals("N", answer.getString("birth_yn"));

        // A wrong password gives 403 with a message, and an address that was never registered
        // gives 404.
        String[] wrong = parts(JSONParser.loginEmail(LOGIN, "kim@example.com", "secret13"));
        assertEquals("403", wrong[0]);
        assertEquals("비밀번호가 일치하지 않습니다.", new JSONObject(wrong[1]).getString("description"));
        assertEquals("404", parts(JSONParser.loginEmail(LOGIN, "lee@example.com", "secret12"))[0]);
    }

    @Test
    public void aSignUpThenALogInAfterTheMemberInfo() throws Exception {
        // Before sign-up, the email field of the check reads "null", and the validation flag is
        // false; both turn true or filled once the address is registered.
        assertEquals("null", new JSONObject(parts(JSONParser.checkEmail(EMAIL, "park@example.com"))[1]).getString("email"));
        assertFalse(Server.api.checkEmailValidation("park@example.com", "Y").execute().body().isValid);

        JSONObject member = signUp("park@example.com", "박관찰");
        assertEquals("park@example.com", new JSONObject(parts(JSONParser.checkEmail(EMAIL, "park@example.com"))[1]).getString("email"));
        assertTrue(Server.api.checkEmailValidation("park@example.com", "Y").execute().body().isValid);

        // Setting birth_year through the info route flips birth_yn to "Y". The log-in after it
        // shows the flag is stored and not only echoed in the update answer.
        JSONObject updated = new JSONObject(call("PUT", "/api/v1/auth/info",
                "user_seq=" + member.getString("user_seq") + "&birth_year=1990"));
        assertEquals("Y", updated.getString("birth_yn"));
        JSONObject login = new JSONObject(parts(JSONParser.loginEmail(LOGIN, "park@example.com", "secret12"))[1]);
        assertEquals("Y", login.getString("birth_yn"));
    }

    @Test
    public void aSocialLogInWithoutAnAccountAsksForTheSignUp() throws Exception {
        String kakao = "https://www.galrenix.net/api/v1/auth/login/kakao";
        // A social log-in for an id with no account fails with a message asking for sign-up rather
        // than creating the account.
        String[] none = parts(JSONParser.registerAndLoginKakao(kakao, "777", "choi@example.com", "최관찰", null));
        assertNotEquals("200", none[0]);
        assertEquals("가입된 계정이 없습니다. 회원가입을 해주세요", new JSONObject(none[1]).getString("description"));

        // Signing up through the social route with the same id makes the next social log-in
        // succeed as that member.
        JSONObject member = new JSONObject(call("POST", "/api/v1/auth/signup/kakao",
                "kakao_id=777&email=choi@example.com&name=" + URLEncoder.encode("최관찰", "UTF-8")));
        String[] login = parts(JSONParser.registerAndLoginKakao(kakao, "777", "choi@example.com", "최관찰", null));
        assertEquals("200", login[0]);
        assertEquals(member.getString("user_seq"), new JSONObject(login[1]).getString("user_seq"));
    }

    @Test
    public void aProfileEditIsReadBack() throws Exception {
        JSONObject member = signUp("jung@example.com", "정관찰");
        // The second member exists only so that its name is taken when the first member tries to
        // rename.
        signUp("han@example.com", "한관찰");
        String token = member.getString("token");

        // The edit answer is a JSON array whose first row holds the updated profile.
        String[] edit = parts(JSONParser.getUserProfileEdit("https://www.service.example/api/v1/users?", token,
                "introduce=" + URLEncoder.encode("새를 좋아합니다", "UTF-8")));
        assertEquals("200", edit[0]);
        assertEquals("새를 좋아합니다", new JSONArray(edit[1]).getJSONObject(0).getString("introduce"));

        // The detail answer wraps the profile in a result array; its first row must show the edit
        // and the unchanged name.
        JSONObject row = new JSONObject(parts(JSONParser.getUserProfileDetail("https://www.app-server.example/api/v1/users/",
                member.getString("user_seq")))[1]).getJSONArray("result").getJSONObject(0);
        assertEquals("새를 좋아합니다", row.getString("introduce"));
        assertEquals("정관찰", row.getString("name"));

        // Renaming to another member's name is refused with 409.
        String[] taken = parts(JSONParser.getUserProfileEdit("https://www.service.example/api/v1/users?", token,
                "name=" + URLEncoder.encode("한관찰", "UTF-8")));
        assertEquals("409", taken[0]);
        assertEquals("이미 사용중인 이름입니다", new JSONObject(taken[1]).getString("description"));
    }
}
