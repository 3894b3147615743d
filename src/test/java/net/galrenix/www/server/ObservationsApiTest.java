/*
 * Tests the observation endpoints of the BackendRule backend through the app's JSONParser calls
 * and Server.api, against rows made by direct HTTP posts. Members sign up and observations are
 * posted with the JSON the upload screen sends. feed then reads the list through JSONParser with a
 * seq cursor and a query-string filter, while the comment and suggestion calls go through
 * Server.api as whichever member logIn last stored in CustomPreference. Together the tests cover
 * paging and filters, like toggling, comment ownership, and the owner adopting a suggested name.
 */
package net.galrenix.www.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.galrenix.www.BackendRule;
import net.galrenix.www.common.App;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ReplyRes;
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
import java.util.ArrayList;

import retrofit2.Response;

/** The observation calls of the app, through its own JSONParser and Server, against the running backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ObservationsApiTest {
    private static final String OBSERVATIONS = "https://www.galrenix.net/api/v1/observations";
    /** The feed's filter before any search (MainActivity). */
    private static final String DEFAULT_FILTER = "&area=&media_type=photo&media_type=video&media_type=sound";

    @Rule
    public BackendRule backend = new BackendRule();

    /** A new member through the sign-up route: {user_seq, token, ...}. */
    private JSONObject signUp(String email, String name) throws Exception {
        return new JSONObject(call("POST", "/api/v1/auth/signup/email", null,
                "application/x-www-form-urlencoded", "email=" + email + "&password=secret12&name=" + name));
    }

    /** An observation saved as the upload screen saves it (SaveObservationReq as JSON); its seq. */
    private long observe(String token, String name, String orderCode, boolean draft) throws Exception {
        // Every observation has a single photo and no video or sound, which the media-type filters
        // rely on. draft sets draft_yn, and order_code is the filter target.
        JSONObject body = new JSONObject()
                .put("observation_name", name).put("species_name", name).put("order_code", orderCode)
                .put("draft_yn", draft ? "Y" : "N").put("help_name_yn", "N").put("observe_date", "2026-05-01 10")
                .put("general_photo_url", new JSONArray().put("test/observation/2026/05/01/res/" + name + ".jpg"))
                .put("crop_photo_url", new JSONArray().put("test/observation/2026/05/01/crop/" + name + ".jpg"))
                .put("latitude", new JSONArray().put("37.57")).put("longitude", new JSONArray().put("126.98"))
                .put("address", new JSONArray().put("서울특별시 종로구"));
        return new JSONObject(call("POST", "/api/v1/observations", token, "application/json", body.toString()))
                .getLong("observation_seq");
    }

    /**
     * A null token sends no x-access-token header, and the charset is appended to the given
     * content type.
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
     * Fails on any status but 200, then parses the body as an object.
     */
    private static JSONObject body(String answer) throws Exception {
        String[] parts = answer.split("@!");
        assertEquals("200", parts[0]);
        return new JSONObject(parts[1]);
    }

    /**
     * from is the seq cursor and filter is appended to the query, so it must start with "&". An
     * empty token reads the feed without a member, which leaves the per-member flags unset.
     */
    private static JSONArray feed(String from, String filter, String token) throws Exception {
        return body(JSONParser.getNatureObserveList(OBSERVATIONS, from, "0", filter, token)).getJSONArray("result");
    }

    private static void logIn(JSONObject member) throws Exception {
        CustomPreference.getInstance().put("token", member.getString("token"));
        CustomPreference.getInstance().put("user_seq", member.getString("user_seq"));
    }

    @Test
    public void theFeedFiltersAndPagesNewestFirst() throws Exception {
        String token = signUp("kim@example.com", "김관찰").getString("token");
        long first = 0, last = 0;
        for (int i = 0; i < 11; i++) {
            last = observe(token, "참새" + i, "AVES", false);
            if (i == 0) first = last;
        }
        // Twelve published observations exist: eleven birds, then the insect as the newest. The
        // draft bird made after it must not appear.
        long insect = observe(token, "호랑나비", "INSECTA", false);
        observe(token, "까치", "AVES", true);

        JSONArray page1 = feed("10000000000", DEFAULT_FILTER, "");
        assertEquals(10, page1.length());
        // The insect heads the page even though the draft is newer, because drafts are left out of
        // the feed.
        assertEquals(insect, page1.getJSONObject(0).getLong("observation_seq"));
        for (int i = 1; i < page1.length(); i++) {
            assertTrue(page1.getJSONObject(i - 1).getLong("observation_seq") > page1.getJSONObject(i).getLong("observation_seq"));
        }
        // Paging by the last seq: page 1 holds the insect and birds 10 down to 2, and page 2 holds
        // birds 1 and 0, so the oldest comes last. The oldest seq as cursor returns nothing.
        JSONArray page2 = feed(page1.getJSONObject(9).getString("observation_seq"), DEFAULT_FILTER, "");
        assertEquals(2, page2.length());
        assertEquals(first, page2.getJSONObject(1).getLong("observation_seq"));
        assertEquals(0, feed(String.valueOf(first), DEFAULT_FILTER, "").length());

        JSONArray insects = feed("10000000000", "&order_code=INSECTA&area=&media_type=photo", "");
        assertEquals(1, insects.length());
        assertEquals("호랑나비", insects.getJSONObject(0).getString("observation_name"));
        // Since no observation has sound, a sound-only filter gives an empty feed.
        assertEquals(0, feed("10000000000", "&area=&media_type=sound", "").length());
        JSONArray named = feed("10000000000",
                "&area=&media_type=photo&observation_name=" + URLEncoder.encode("참새10", "UTF-8") + "&match_case=Y", "");
        assertEquals(1, named.length());
        assertEquals(last, named.getJSONObject(0).getLong("observation_seq"));
    }

    @Test
    public void aLikeIsCountedOncePerMember() throws Exception {
        String owner = signUp("owner@example.com", "주인").getString("token");
        String lee = signUp("lee@example.com", "이공감").getString("token");
        String park = signUp("park@example.com", "박공감").getString("token");
        long seq = observe(owner, "참새", "AVES", false);

        assertEquals("200", JSONParser.getNatureObserveClick(OBSERVATIONS, String.valueOf(seq), "like", lee).split("@!")[0]);
        assertEquals("200", JSONParser.getNatureObserveClick(OBSERVATIONS, String.valueOf(seq), "like", park).split("@!")[0]);
        // Read with lee's token, so like_yn reflects lee's own like while like_count counts both.
        JSONObject row = feed("10000000000", DEFAULT_FILTER, lee).getJSONObject(0);
        assertEquals(2, row.getInt("like_count"));
        assertEquals("Y", row.getString("like_yn"));

        // A second like by the same member takes the like back: the count drops to 1 and like_yn
        // turns "N".
        JSONParser.getNatureObserveClick(OBSERVATIONS, String.valueOf(seq), "like", lee);
        row = feed("10000000000", DEFAULT_FILTER, lee).getJSONObject(0);
        assertEquals(1, row.getInt("like_count"));
        assertEquals("N", row.getString("like_yn"));
    }

    @Test
    public void aCommentsEditIsRefusedToAnotherMember() throws Exception {
        JSONObject writer = signUp("writer@example.com", "글쓴이");
        JSONObject other = signUp("other@example.com", "다른이");
        long seq = observe(writer.getString("token"), "참새", "AVES", false);
        logIn(writer);
        // The comment is posted as the writer because logIn runs first; the first row of reply
        // page 0 gives its reply_seq.
        assertTrue(Server.api.postComment(seq, "참새가 귀엽네요", null, null, null).execute().isSuccessful());
        long commentSeq = Server.api.loadReplyList(seq, 0).execute().body().result.get(0).reply_seq;

        logIn(other);
        // The edit runs as the other member, so the same reply_seq is refused with 403.
        Response<ArrayList<BaseRes>> refused = Server.api.putComment(commentSeq, "바꿨지요").execute();
        assertFalse(refused.isSuccessful());
        assertEquals(403, refused.code());

        logIn(writer);
        // The writer's edit succeeds, and the new content is read back from the reply list.
        assertTrue(Server.api.putComment(commentSeq, "참새가 정말 귀엽네요").execute().isSuccessful());
        Reply comment = Server.api.loadReplyList(seq, 0).execute().body().result.get(0);
        assertEquals("참새가 정말 귀엽네요", comment.content);
    }

    @Test
    public void theOwnerAdoptsASuggestionAndTheObservationIsRenamed() throws Exception {
        JSONObject owner = signUp("owner@example.com", "주인");
        JSONObject expert = signUp("expert@example.com", "전문가");
        long seq = observe(owner.getString("token"), "이름을 알려주세요", "AVES", false);
        logIn(expert);
        // The suggestion is posted as the expert and carries the names from order down to species;
        // it then lists as the first reply, with category "suggest".
        assertTrue(Server.api.registerSuggest(seq, "참새", "AVES", "조류", "", "Passeridae", "참새과", "Passer", "참새속",
                "montanus", "참새", "", "", "부리가 짧아요", "", "", "").execute().isSuccessful());
        ReplyRes replies = Server.api.loadReplyList(seq, 0).execute().body();
        long suggestSeq = replies.result.get(0).reply_seq;
        assertEquals("suggest", replies.result.get(0).category);

        // Still acting as the expert, the choice is refused with 403; it succeeds only once the
        // owner is logged in.
        assertEquals(403, Server.api.choiceRecommend(suggestSeq, String.valueOf(seq)).execute().code());
        logIn(owner);
        assertTrue(Server.api.choiceRecommend(suggestSeq, String.valueOf(seq)).execute().isSuccessful());

        // Adopting the suggestion renames the observation and copies the suggested genus onto it,
        // and the reply is marked with choice_yn "Y".
        JSONObject observation = body(JSONParser.getNatureObserveDetail(OBSERVATIONS, String.valueOf(seq), owner.getString("token")))
                .getJSONObject("result").getJSONArray("observation").getJSONObject(0);
        assertEquals("참새", observation.getString("observation_name"));
        assertEquals("Passer", observation.getString("genus_code"));
        assertEquals("Y", Server.api.loadReplyList(seq, 0).execute().body().result.get(0).choice_yn);
    }
}
