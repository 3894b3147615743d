/*
 * Tests the mission endpoints of the BackendRule backend through the app's JSONParser calls, the
 * ApiManager service read with RxJava's blockingFirst, and Server.api. Members are created by
 * direct HTTP sign-up posts. Missions and observations are created with the same JSON bodies the
 * app's screens send, so each test starts from real rows. The tests cover draft visibility,
 * approval into closed missions, the rule that blocks a delete, and the newest-first paging of the
 * mission list. Server.api calls take no token, so logIn writes the acting member's token and
 * user_seq into CustomPreference before them.
 */
package net.galrenix.www.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.galrenix.www.BackendRule;
import net.galrenix.www.common.App;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Mission;
import net.galrenix.www.common.server.http.ApiManager;
import net.galrenix.www.model.MissionAll;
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
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The mission calls of the app, through its own JSONParser and ApiManager, against the running backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MissionsApiTest {
    private static final String MISSIONS = "https://www.field-app.example/api/v1/missions";
    private static final String USERS = "https://www.service.example/api/v1/users/";

    @Rule
    public BackendRule backend = new BackendRule();

    /** A new member through the sign-up route: {user_seq, token, ...}. */
    private JSONObject signUp(String email, String name) throws Exception {
        // No token is sent because the member doesn't exist yet. Unlike the accounts test, the
        // name goes into the form without URL-encoding.
        return new JSONObject(call("POST", "/api/v1/auth/signup/email", null,
                "application/x-www-form-urlencoded", "email=" + email + "&password=secret12&name=" + name));
    }

    /** A mission as MissionUploadFragment.makeJson builds it; its seq. */
    private static long mission(String token, String title, String openYn, boolean draft) throws Exception {
        // Dates, place and links are left empty and location is "0". open_yn "N" makes the mission
        // closed, so joining it needs approval, and draft sets draft_yn.
        JSONObject body = new JSONObject().put("order_code", "bird").put("order_name", "조류").put("mission_title", title)
                .put("start_date", "").put("end_date", "").put("image_res_url", "").put("image_crop_url", "")
                .put("location", "0").put("area", "").put("address", "").put("latitude", "").put("longitude", "")
                .put("radius", "").put("open_yn", openYn).put("content", title + " 미션입니다").put("ref_url", "")
                .put("email_open_yn", "N").put("email", "").put("draft_yn", draft ? "Y" : "N");
        // The body is an array whose first row carries the new mission_seq; a status other than
        // 200 fails here.
        String[] answer = JSONParser.registerMission(MISSIONS, body.toString(), token).split("@!");
        assertEquals("200", answer[0]);
        return new JSONArray(answer[1]).getJSONObject(0).getLong("mission_seq");
    }

    /** An observation saved as the upload screen saves it, into the given mission; its seq. */
    private long observe(String token, String name, long missionSeq) throws Exception {
        // The observation joins the mission through the mission_seq array; photos and coordinates
        // are one-element arrays, and draft_yn "N" keeps it published.
        JSONObject body = new JSONObject().put("observation_name", name).put("order_code", "bird")
                .put("draft_yn", "N").put("help_name_yn", "N").put("observe_date", "2026-05-01 10")
                .put("general_photo_url", new JSONArray().put("test/observation/res/" + name + ".jpg"))
                .put("crop_photo_url", new JSONArray().put("test/observation/crop/" + name + ".jpg"))
                .put("latitude", new JSONArray().put("37.57")).put("longitude", new JSONArray().put("126.98"))
                .put("mission_seq", new JSONArray().put(missionSeq));
        return new JSONObject(call("POST", "/api/v1/observations", token, "application/json", body.toString()))
                .getLong("observation_seq");
    }

    /**
     * A null token sends no x-access-token header. The charset is appended to whatever content
     * type the caller gives, form or JSON.
     */
    private String call(String method, String path, String token, String type, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(backend.url + path).openConnection();
        conn.setRequestMethod(method);
        if (token != null) conn.setRequestProperty("x-access-token", token);
        conn.setRequestProperty("Content-Type", type + "; charset=UTF-8");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return text.toString("UTF-8");
        }
    }

    /**
     * Fails the test on any status other than 200, then parses the body as an object.
     */
    private static JSONObject body(String answer) throws Exception {
        String[] parts = answer.split("@!");
        assertEquals("200", parts[0]);
        return new JSONObject(parts[1]);
    }

    private static void logIn(JSONObject member) throws Exception {
        CustomPreference.getInstance().put("token", member.getString("token"));
        CustomPreference.getInstance().put("user_seq", member.getString("user_seq"));
    }

    private static JSONObject detail(long missionSeq, String token) throws Exception {
        return body(JSONParser.getMissionDetail(MISSIONS, String.valueOf(missionSeq), token));
    }

    /**
     * from is the paging cursor and filter is appended as is, so it must start with "&" or be
     * empty; 10000000000 is used as a cursor above every seq.
     */
    private static List<MissionAll> allMissions(long from, String filter) {
        return ApiManager.getInstance().getService()
                .getMissionAllList(MISSIONS + "?type=0&from=" + from + filter).blockingFirst().getMissionAlls();
    }

    @Test
    public void aDraftIsShownToItsFounderOnly() throws Exception {
        JSONObject founder = signUp("founder@example.com", "개설자");
        String other = signUp("other@example.com", "다른이").getString("token");
        long published = mission(founder.getString("token"), "참새 찾기", "Y", false);
        long draft = mission(founder.getString("token"), "까치 찾기", "Y", true);

        // The public list shows only the published mission, even though the draft is also open.
        List<MissionAll> all = allMissions(10000000000L, "");
        assertEquals(1, all.size());
        assertEquals(published, all.get(0).getMission_seq());

        String userSeq = founder.getString("user_seq");
        // Its founder sees both missions on the create list, and the draft comes first because it
        // is the newer one.
        JSONObject own = body(JSONParser.getMypageMission(USERS, userSeq, "10000000000", "create", "", founder.getString("token")));
        assertEquals(2, own.getJSONArray("result").length());
        assertEquals("Y", own.getJSONArray("result").getJSONObject(0).getString("draft_yn"));
        // Another member sees one row, and create_total counts one, so drafts are left out of the
        // count too; the draft's detail is 404 for them.
        JSONObject seen = body(JSONParser.getMypageMission(USERS, userSeq, "10000000000", "create", "", other));
        assertEquals(1, seen.getJSONArray("result").length());
        assertEquals(1, seen.getJSONArray("create_total").getJSONObject(0).getInt("total_count"));
        assertEquals("404", JSONParser.getMissionDetail(MISSIONS, String.valueOf(draft), other).split("@!")[0]);
    }

    @Test
    public void aClosedMissionIsJoinedOnTheFoundersApproval() throws Exception {
        JSONObject founder = signUp("founder@example.com", "개설자");
        JSONObject member = signUp("member@example.com", "참여자");
        long seq = mission(founder.getString("token"), "참새 찾기", "N", false);
        String mission = String.valueOf(seq);

        // Joining a closed mission succeeds but only as a request: mission_take is "true",
        // approval is "N" and approval_count is 1.
        assertEquals("200", JSONParser.joinMission(MISSIONS, mission, member.getString("token")).split("@!")[0]);
        JSONObject waiting = detail(seq, member.getString("token"));
        assertEquals("true", waiting.getString("mission_take"));
        assertEquals("N", waiting.getString("mission_approval"));
        assertEquals(1, waiting.getJSONArray("mission").getJSONObject(0).getInt("approval_count"));
        logIn(member);
        // A pending member gets no missions from loadMissions.
        assertTrue(Server.api.loadMissions().execute().body().isEmpty());

        // The member can't approve their own request (403); only the founder's token approves it.
        String refused = JSONParser.approveMissionEntry(MISSIONS, mission, member.getString("user_seq"), member.getString("token"));
        assertEquals("403", refused.split("@!")[0]);
        String approved = JSONParser.approveMissionEntry(MISSIONS, mission, member.getString("user_seq"), founder.getString("token"));
        assertEquals("1", new JSONArray(approved.split("@!")[1]).getJSONObject(1).getString("approval"));
        JSONObject joined = detail(seq, member.getString("token"));
        assertEquals("Y", joined.getString("mission_approval"));
        // entry_count is 2 after approval, which counts the founder and the new member.
        assertEquals(2, joined.getJSONArray("mission").getJSONObject(0).getInt("entry_count"));
        List<Mission> available = Server.api.loadMissions().execute().body();
        assertEquals(seq, available.get(0).mission_seq);
    }

    @Test
    public void aMissionWithAnotherMembersObservationIsNotDeleted() throws Exception {
        JSONObject founder = signUp("founder@example.com", "개설자");
        JSONObject member = signUp("member@example.com", "참여자");
        long seq = mission(founder.getString("token"), "참새 찾기", "Y", false);
        JSONParser.joinMission(MISSIONS, String.valueOf(seq), member.getString("token"));
        long observation = observe(member.getString("token"), "참새", seq);
        // The member's observation is filed in the mission, and the count of 2 covers both
        // members.
        assertEquals(2, detail(seq, founder.getString("token")).getJSONArray("mission").getJSONObject(0).getInt("mission_entry_count"));

        // The founder is refused while another member's observation is in the mission, and the
        // member is refused as well, not being the founder.
        String[] refused = JSONParser.getMissionDelete(MISSIONS, String.valueOf(seq), founder.getString("token")).split("@!");
        assertEquals("403", refused[0]);
        assertEquals("다른 회원의 자연관찰이 속한 미션은 삭제할 수 없습니다.", new JSONObject(refused[1]).getString("description"));
        assertEquals("403", JSONParser.getMissionDelete(MISSIONS, String.valueOf(seq), member.getString("token")).split("@!")[0]);

        // Once the member deletes their observation, the founder's delete succeeds and the detail
        // turns 404.
        assertEquals("200", JSONParser.deleteNature("https://www.galrenix.net/api/v1/observations",
                String.valueOf(observation), member.getString("token")).split("@!")[0]);
        assertEquals("200", JSONParser.getMissionDelete(MISSIONS, String.valueOf(seq), founder.getString("token")).split("@!")[0]);
        assertEquals("404", JSONParser.getMissionDetail(MISSIONS, String.valueOf(seq), founder.getString("token")).split("@!")[0]);
    }

    @Test
    public void theMissionListPagesNewestFirstAndFilters() throws Exception {
        String token = signUp("founder@example.com", "개설자").getString("token");
        long first = mission(token, "미션 0", "Y", false);
        long last = first;
        // Twelve missions are created, titled 0 to 11, with first and last holding the oldest and
        // newest seq.
        for (int i = 1; i < 12; i++) last = mission(token, "미션 " + i, "Y", false);

        List<MissionAll> page1 = allMissions(10000000000L, "");
        assertEquals(10, page1.size());
        assertEquals(last, page1.get(0).getMission_seq());
        for (int i = 1; i < page1.size(); i++) {
            assertTrue(page1.get(i - 1).getMission_seq() > page1.get(i).getMission_seq());
        }
        // The last seq of a page is the cursor for the next. With 12 missions, page 1 holds the
        // newest 10 and page 2 the remaining 2, oldest last. Passing the oldest seq gives an empty
        // list, so the cursor itself is excluded.
        List<MissionAll> page2 = allMissions(page1.get(9).getMission_seq(), "");
        assertEquals(2, page2.size());
        assertEquals(first, page2.get(1).getMission_seq());
        assertTrue(allMissions(first, "").isEmpty());

        // Three titles contain "미션 1" (1, 10 and 11), but with match_case set to Y only the exact
        // title comes back.
        List<MissionAll> found = allMissions(10000000000L, "&search=" + java.net.URLEncoder.encode("미션 1", "UTF-8") + "&match_case=Y");
        assertEquals(1, found.size());
        assertEquals("미션 1", found.get(0).getMission_title());
        // Every mission was made with order_code bird, so only the mammal filter comes back empty.
        assertFalse(allMissions(10000000000L, "&order_code=bird").isEmpty());
        assertTrue(allMissions(10000000000L, "&order_code=mammal").isEmpty());
    }
}
