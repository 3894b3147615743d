/*
 * Wraps HttpURLConnection behind one private path. Each public method builds a URL, plus a body
 * for writes, then calls get or send, and both of those end in request. request passes the URL
 * through Common.toServer, opens the connection with the timeouts, adds the token header and any
 * body, then joins the status with the decoded reply. An IOException anywhere yields "", which
 * contains no "@!", so a caller can tell a network failure apart from any HTTP status. The only
 * fields are static constants, so no mutable state is shared between calls.
 */
package net.galrenix.www.parser;

import net.galrenix.www.common.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's plain HTTP client. Every method sends one request and returns
 * "<HTTP status>@!<body>" (error statuses too, with the error body), or "" when no answer came.
 * GET requests carry their parameters in the query string; POST, PUT and DELETE send them as an
 * application/x-www-form-urlencoded body. Parameters that are null are left out. A token, when
 * not empty, goes in the x-access-token header. Every URL goes through Common.toServer.
 */
public class JSONParser {
    /**
     * 10000 ms, or 10 s, applied separately to connecting and to each read wait. When it runs out,
     * a SocketTimeoutException, which is an IOException, makes request return "".
     */
    private static final int TIMEOUT = 10000;
    /**
     * Sent as api_key, by getFlickerImages only.
     */
    private static final String FLICKR_API_KEY = "YOUR_FLICKR_API_KEY";

    /**
     * Every method is static; the constructor sets nothing.
     */
    public JSONParser() {
    }

    // ---------------------------------------------------------------- auth

    public static String checkEmail(String url, String email) {
        // query drops a null email, so checkEmail(url, null) requests the bare url.
        return get(url + query("email", email), null);
    }

    public static String loginEmail(String url, String email, String password) {
        // No token. The credentials travel in the form body, which request writes as UTF-8 with a
        // fixed length.
        return send("POST", url, null, form("email", email, "password", password));
    }

    public static String registerAndLoginFacebook(String url, String fbId, String email, String name) {
        return send("POST", url, null, form("fb_id", fbId, "email", email, "name", name));
    }

    public static String registerAndLoginKakao(String url, String kakaoId, String email, String name, String profileUrl) {
        // A null profileUrl leaves profile_url out of the body; the other keys are still sent.
        return send("POST", url, null, form("kakao_id", kakaoId, "email", email, "name", name, "profile_url", profileUrl));
    }

    // ---------------------------------------------------------------- push devices

    public static String sendToken(String url, String userSeq, String deviceToken) {
        return send("POST", url, null, form("user_seq", userSeq, "device_token", deviceToken));
    }

    public static String deleteToken(String url, String deviceToken, String endpointArn, String subscriptionArn) {
        // The three values go out as form fields with exactly these key names, endpointArn and
        // subscriptionArn in camel case.
        return send("DELETE", url, null, form("device_token", deviceToken, "endpointArn", endpointArn, "subscriptionArn", subscriptionArn));
    }

    // ---------------------------------------------------------------- notifications

    public static String getCheckNotification(String url, String token) {
        return get(url, token);
    }

    public static String getPushList(String url, String token, long from) {
        // from is a long turned into text, so 0 becomes from=0. It is never dropped, unlike a null
        // String parameter.
        return get(url + query("from", String.valueOf(from)), token);
    }

    // ---------------------------------------------------------------- users

    public static String getUserProfileDetail(String url, String userSeq) {
        // userSeq is appended raw, with no separator and no URL encoding: ".../users/" with "7"
        // gives ".../users/7".
        return get(url + userSeq, null);
    }

    public static String deleteUser(String url, String token) {
        // The body is empty, not null, so request still sets the form Content-Type and sends a
        // zero-length body.
        return send("DELETE", url, token, "");
    }

    /**
     * param is one ready "key=value" pair; it is the form body of the PUT. The URL's trailing "?"
     * is dropped.
     */
    public static String getUserProfileEdit(String url, String token, String param) {
        // Example: ".../users?" becomes ".../users", and a URL without the "?" is used unchanged.
        // param is sent raw, so it must already be encoded.
        String target = url.endsWith("?") ? url.substring(0, url.length() - 1) : url;
        return send("PUT", target, token, param);
    }

    public static String reportMission(String url, String reportType, String targetSeq, String targetType, String targetName, String targetUserSeq, String cause, String token) {
        // The form key for the cause argument is "content", not "cause".
        return send("POST", url, token, form("report_type", reportType, "target_seq", targetSeq, "target_type", targetType,
                "target_name", targetName, "target_user_seq", targetUserSeq, "content", cause));
    }

    /**
     * GET {url}{userSeq}/observations?from=..[&map_type=Y][&bounds][filter]
     */
    public static String getObservations(String url, String userSeq, boolean isForMap, String filter, String from, String boundParam, String token) {
        // The base query holds only from. map_type, the bounds fragment and the filter are then
        // added with "&", in that order.
        StringBuilder target = new StringBuilder(url + userSeq + "/observations" + query("from", from));
        if (isForMap) {
            target.append("&map_type=Y");
        }
        // appendRaw adds the missing "&" to a fragment such as "lat1=1&lng1=2" and skips null or
        // empty ones, so the bounds and the filter are both optional.
        appendRaw(target, boundParam);
        appendRaw(target, filter);
        return get(target.toString(), token);
    }

    public static String getMypageScrap(String url, String userSeq, String from) {
        return get(url + userSeq + "/scraps" + query("from", from), null);
    }

    public static String getMypageMission(String url, String userSeq, String from, String type, String filter, String token) {
        // type comes before from in the query. Both are encoded, while the filter is appended raw.
        StringBuilder target = new StringBuilder(url + userSeq + "/missions" + query("type", type, "from", from));
        appendRaw(target, filter);
        return get(target.toString(), token);
    }

    public static String getMypageStatistics1(String url, String userSeq, String year) {
        return get(url + userSeq + "/statistics1" + query("year", year), null);
    }

    public static String getMypageStatistics2(String url, String userSeq, String orderCode, String from, String token, String year) {
        // Example: order_code "A", from "0" and year null give
        // ".../statistics2?order_code=A&from=0", with year dropped.
        return get(url + userSeq + "/statistics2" + query("order_code", orderCode, "from", from, "year", year), token);
    }

    public static String getMypageStatistics3(String url, String userSeq, String year) {
        return get(url + userSeq + "/statistics3" + query("year", year), null);
    }

    public static String getMypageStatistics4(String url, String userSeq) {
        return get(url + userSeq + "/statistics4", null);
    }

    // ---------------------------------------------------------------- reference lists

    public static String getOrdersAndHabitats(String url) {
        // Both reference lists are fetched with a plain GET of the given URL and no token.
        return get(url, null);
    }

    public static String getCommonOrders(String url) {
        return get(url, null);
    }

    // ---------------------------------------------------------------- observations

    /**
     * GET {url}?from=..&range=<0|1>[filter]; filter is a ready query fragment starting with "&".
     */
    public static String getNatureObserveList(String url, String lastSeq, String range, String filter, String token) {
        // Example: lastSeq "120", range "1" and filter "&order=3" give
        // "url?from=120&range=1&order=3".
        StringBuilder target = new StringBuilder(url + query("from", lastSeq, "range", range));
        appendRaw(target, filter);
        return get(target.toString(), token);
    }

    /**
     * A toggle: POST {url}/{seq}/{type}, type "like" or "scrap".
     */
    public static String getNatureObserveClick(String url, String observationSeq, String type, String token) {
        // observationSeq and type go into the path unencoded, and the body is empty.
        return send("POST", url + "/" + observationSeq + "/" + type, token, "");
    }

    public static String getNatureObserveDetail(String url, String observationSeq, String token) {
        return get(url + "/" + observationSeq, token);
    }

    public static String deleteNature(String url, String observationSeq, String token) {
        // Path values are joined unencoded; only query and form values go through encode.
        return send("DELETE", url + "/" + observationSeq, token, "");
    }

    public static String getSimilarImages(String url, String observationSeq, String genusCode, String observationName, String lastSeq) {
        // observationName is encoded, so a name with spaces or Hangul goes out as UTF-8 percent
        // escapes. A null genusCode is left out.
        return get(url + "/" + observationSeq + "/similar" + query("genus_code", genusCode, "observation_name", observationName, "from", lastSeq), null);
    }

    public static String getNearByImages(String url, String observationSeq, String address, String lastSeq, String token) {
        return get(url + "/" + observationSeq + "/nearby" + query("address", address, "from", lastSeq), token);
    }

    // ---------------------------------------------------------------- comments and name suggestions

    public static String deleteComment(String url, String commentSeq, String observationSeq, String token) {
        // The comment is named in the path and the observation in the body, so this DELETE carries
        // a form body.
        return send("DELETE", url + "/" + commentSeq, token, form("observation_seq", observationSeq));
    }

    /**
     * A toggle: POST {url}/{comment_seq}/{type}, type "like".
     */
    public static String registerCommentLike(String url, String commentSeq, String observationSeq, String token, String type) {
        return send("POST", url + "/" + commentSeq + "/" + type, token, form("observation_seq", observationSeq));
    }

    /**
     * PUT {url}/{type}/{suggest_seq}, type "suggest".
     */
    public static String modifySuggest(String url, String suggestSeq, String showName, String orderCode, String orderName, String token, String type,
                                       String biologySeq, String familyCode, String familyName, String genusCode, String genusName,
                                       String speciesCode, String subSpeciesCode, String etcCode, String etcName, String description,
                                       String refUrl, String areaOptionStatus, String areaOptionText) {
        // The path order is {type}/{seq}, the reverse of the like and agree toggles. Any of the
        // sixteen form fields whose argument is null is dropped, so a partial edit sends only the
        // keys it was given.
        return send("PUT", url + "/" + type + "/" + suggestSeq, token, form("show_name", showName, "order_code", orderCode, "order_name", orderName,
                "biology_seq", biologySeq, "family_code", familyCode, "family_name", familyName, "genus_code", genusCode, "genus_name", genusName,
                "species_code", speciesCode, "sub_species_code", subSpeciesCode, "etc_code", etcCode, "etc_name", etcName,
                "description", description, "ref_url", refUrl, "area_option_status", areaOptionStatus, "area_option_text", areaOptionText));
    }

    public static String deleteSuggest(String url, String suggestSeq, String observationSeq, String token) {
        return send("DELETE", url + "/" + suggestSeq, token, form("observation_seq", observationSeq));
    }

    /**
     * A toggle: POST {url}/{suggest_seq}/{type}, type "agree".
     */
    public static String registerSuggestAgree(String url, String suggestSeq, String observationSeq, String token, String type) {
        return send("POST", url + "/" + suggestSeq + "/" + type, token, form("observation_seq", observationSeq));
    }

    // ---------------------------------------------------------------- missions

    public static String getMissionDetail(String url, String missionSeq, String token) {
        return get(url + "/" + missionSeq, token);
    }

    /**
     * boundParam is "lat1=..&lng1=..&lat2=..&lng2=.." or empty.
     */
    public static String getMissionDetail(String url, String missionSeq, String boundParam, String token) {
        // Unlike the other builders, the bounds string here is the whole query, so it gets the "?"
        // itself. Null or empty gives just url/seq.
        String target = url + "/" + missionSeq;
        if (boundParam != null && !boundParam.isEmpty()) {
            target += "?" + boundParam;
        }
        return get(target, token);
    }

    public static String getMissionDelete(String url, String missionSeq, String token) {
        return send("DELETE", url + "/" + missionSeq, token, "");
    }

    public static String getMissionSecession(String url, String missionSeq, String token) {
        // Leaving a mission is a DELETE on its entry sub-path; joinMission POSTs to the same path.
        return send("DELETE", url + "/" + missionSeq + "/entry", token, "");
    }

    public static String getMissionStatistics3(String url, String missionSeq, String token) {
        // missionSeq follows url directly with no "/" added, unlike the mission calls that build
        // url + "/" + seq.
        return get(url + missionSeq + "/statistics3", token);
    }

    /**
     * POST {url} with the mission as a JSON body.
     */
    public static String registerMission(String url, String jsonBody, String token) {
        // Goes around send so the body keeps its JSON Content-Type. jsonBody is sent as given,
        // without encoding.
        return request("POST", url, token, "application/json; charset=UTF-8", jsonBody);
    }

    /**
     * GET {url}/{mission_seq}/observations?from=..&obs_user_seq=..[&map_type=Y][filter]
     */
    public static String getMissionDetailObservations(String url, String missionSeq, String userSeq, String from, String filter, String token, boolean isMap) {
        // Example: from "0", userSeq "7", isMap true and filter "order=3" give
        // ".../405/observations?from=0&obs_user_seq=7&map_type=Y&order=3".
        StringBuilder target = new StringBuilder(url + "/" + missionSeq + "/observations" + query("from", from, "obs_user_seq", userSeq));
        if (isMap) {
            target.append("&map_type=Y");
        }
        appendRaw(target, filter);
        return get(target.toString(), token);
    }

    // ---------------------------------------------------------------- third party

    public static String getFlickerImages(String url, String tags) {
        // The fixed values are encoded too, so "url_sq,url_m" goes out as "url_sq%2Curl_m". A null
        // tags drops the tags key, and no token is sent.
        return get(url + query("method", "flickr.photos.search", "api_key", FLICKR_API_KEY, "tags", tags,
                "extras", "url_sq,url_m", "format", "json", "nojsoncallback", "1"), null);
    }

    // ---------------------------------------------------------------- transport

    private static String get(String url, String token) {
        // A null body makes request skip the output stream, so a GET sends no Content-Type.
        return request("GET", url, token, null, null);
    }

    private static String send(String method, String url, String token, String formBody) {
        // Form calls always declare UTF-8, matching both encode and the getBytes in request.
        return request(method, url, token, "application/x-www-form-urlencoded; charset=UTF-8", formBody);
    }

    private static String request(String method, String url, String token, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            // Every URL passes through Common.toServer here, so the connection opens on its
            // result, not on the caller's string.
            conn = (HttpURLConnection) new URL(Common.toServer(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestProperty("Accept", "application/json");
            // A null or empty token sends no header at all rather than an empty one.
            if (token != null && !token.isEmpty()) {
                conn.setRequestProperty("x-access-token", token);
            }
            if (body != null) {
                // The length is counted in UTF-8 bytes, not chars, so "가" counts as 3.
                // Fixed-length mode then streams exactly that many bytes without buffering them.
                byte[] bytes = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(bytes.length);
                // The body must be fully written and closed before getResponseCode reads the
                // status.
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null. read
            // turns null into "", so a 404 with no body yields "404@!".
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            return status + "@!" + read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // disconnect runs on every path, after success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads 4 KB chunks until -1, so the whole body is collected in memory before it is
        // decoded.
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        // Decoding happens once at the end, so a multi-byte character split across two chunks is
        // still rebuilt correctly.
        return buffer.toString("UTF-8");
    }

    /**
     * "?k1=v1&k2=v2" with the values URL-encoded; null values are left out.
     */
    private static String query(String... keyValues) {
        String pairs = form(keyValues);
        // Example: query("a", null) gives "", not "?", so the URL gets no dangling question mark.
        return pairs.isEmpty() ? "" : "?" + pairs;
    }

    /**
     * "k1=v1&k2=v2" with the values URL-encoded; null values are left out.
     */
    private static String form(String... keyValues) {
        StringBuilder sb = new StringBuilder();
        // Steps through the array in pairs. A trailing key with no value is ignored, because i + 1
        // must still be inside the array.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys are appended unencoded; only values go through encode. A null value drops its
            // pair, while an empty string is kept as "key=".
            if (keyValues[i + 1] == null) {
                continue;
            }
            // The separator is added only after something has been written, so skipped pairs leave
            // no leading or doubled "&".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: form("a", null, "b", "x y") gives "b=x+y", because URLEncoder writes a
            // space as "+".
            sb.append(keyValues[i]).append('=').append(encode(keyValues[i + 1]));
        }
        return sb.toString();
    }

    /**
     * Appends a ready query fragment ("&a=1&b=2" or "a=1&b=2") to a URL that already has a query.
     */
    private static void appendRaw(StringBuilder target, String fragment) {
        if (fragment == null || fragment.isEmpty()) {
            return;
        }
        // Example: "a=1" gets a leading "&", while "&a=1" is used as is. The fragment itself is
        // not encoded.
        if (fragment.charAt(0) != '&') {
            target.append('&');
        }
        target.append(fragment);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch returns the raw value only in theory.
            return value;
        }
    }

    // calls of the account and settings screens

    public static String registerEmail(String url, String email, String password, String name) {
        // A plain sign-up, sent without a token. A null name leaves the name key out.
        return send("POST", url, null, form("email", email, "password", password, "name", name));
    }

    public static String updateMemberInfo(String url, String userSeq, String birthYear, String name, String email, String guardianAgreeYn) {
        // guardian_agree_yn goes last. As in every form call, a null argument drops only its own
        // key.
        return send("PUT", url, null, form("user_seq", userSeq, "birth_year", birthYear, "name", name, "email", email,
                "guardian_agree_yn", guardianAgreeYn));
    }

    public static String findPassword(String url, String email) {
        return send("POST", url, null, form("email", email));
    }

    public static String checkName(String url, String name, String token) {
        return get(url + query("name", name), token);
    }

    public static String changePassword(String url, String token, String password, String newPassword) {
        // The current and the new password both go in the form body of an authenticated PUT.
        return send("PUT", url, token, form("password", password, "new_password", newPassword));
    }

    /**
     * PUT {url} with one key=value pair (the notification e-mail, an alarm or the marketing setting).
     */
    public static String updateUserSetting(String url, String token, String key, String value) {
        // The key is chosen by the caller and sent unencoded, so it must already be a valid form
        // name. A null value sends an empty body.
        return send("PUT", url, token, form(key, value));
    }

    public static String getFollow(String url, String userSeq, String token) {
        return get(url + userSeq + "/follow", token);
    }

    /**
     * A toggle: POST {url}{user_seq}/follow.
     */
    public static String registerFollow(String url, String userSeq, String token) {
        // Same path as getFollow, but a POST with an empty body instead of a GET.
        return send("POST", url + userSeq + "/follow", token, "");
    }

    public static String getFollowList(String url, String userSeq, String type, String from, String token) {
        // Example: type "x" and from "0" give "{url}{userSeq}/follows?type=x&from=0".
        return get(url + userSeq + "/follows" + query("type", type, "from", from), token);
    }

    public static String getPeopleList(String url, String search, String from, String token) {
        // search is URL-encoded; a null search leaves only from in the query.
        return get(url + query("search", search, "from", from), token);
    }

    public static String getMypageComment(String url, String userSeq, String from) {
        return get(url + userSeq + "/comments" + query("from", from), null);
    }

    public static String getMypageSuggest(String url, String userSeq, String from) {
        return get(url + userSeq + "/suggests" + query("from", from), null);
    }

    // calls of the mission screens
    // url is ".../api/v1/missions". Talk rows: mission_talk_seq, mission_seq, user_seq, name,
    // crop_photo_url, content, notice_yn, image_crop_url, image_res_url, relation_seq,
    // relation_user_seq, relation_user_name, reg_date. Entry rows: as model.MissionEntry.

    /**
     * GET {url}/collect/{mission_collect_seq}: a mission collection; its published missions under "result".
     */
    public static String getMissionCollect(String url, String missionCollectSeq, String token) {
        // The collection's sequence is appended raw after "/collect/", and no query is added.
        return get(url + "/collect/" + missionCollectSeq, token);
    }

    public static String joinMission(String url, String missionSeq, String token) {
        return send("POST", url + "/" + missionSeq + "/entry", token, "");
    }

    /**
     * GET {url}/{mission_seq}/entries[?search=..]: a JSON array of entry rows.
     */
    public static String getMissionEntries(String url, String missionSeq, String search, String token) {
        // A null search drops the query entirely, leaving just {url}/{seq}/entries.
        return get(url + "/" + missionSeq + "/entries" + query("search", search), token);
    }

    public static String approveMissionEntry(String url, String missionSeq, String userSeq, String token) {
        // Approve and refuse share the path .../entries/{userSeq} and differ only in method, PUT
        // or DELETE. Both send an empty body.
        return send("PUT", url + "/" + missionSeq + "/entries/" + userSeq, token, "");
    }

    public static String refuseMissionEntry(String url, String missionSeq, String userSeq, String token) {
        return send("DELETE", url + "/" + missionSeq + "/entries/" + userSeq, token, "");
    }

    /**
     * GET {url}/{mission_seq}/talks?from=..: a JSON array of talk rows, newest first, older than from.
     */
    public static String getMissionTalks(String url, String missionSeq, String from, String token) {
        return get(url + "/" + missionSeq + "/talks" + query("from", from), token);
    }

    /**
     * GET {url}/{mission_seq}/notices: a JSON array of the founder's notices, oldest first.
     */
    public static String getMissionNotices(String url, String missionSeq, String token) {
        return get(url + "/" + missionSeq + "/notices", token);
    }

    public static String registerMissionTalk(String url, String missionSeq, String content, String noticeYn, String imageCropUrl, String imageResUrl,
                                             String relationSeq, String relationUserSeq, String relationUserName, String token) {
        // Only the non-null arguments among the seven form fields are sent, so a talk without an
        // image or relation leaves those keys out.
        return send("POST", url + "/" + missionSeq + "/talks", token, form("content", content, "notice_yn", noticeYn,
                "image_crop_url", imageCropUrl, "image_res_url", imageResUrl, "relation_seq", relationSeq,
                "relation_user_seq", relationUserSeq, "relation_user_name", relationUserName));
    }

    public static String updateMissionTalk(String url, String missionSeq, String talkSeq, String content, String noticeYn, String imageCropUrl,
                                           String imageResUrl, String token) {
        // An edit sends four fields; the relation keys set when the talk was created are not part
        // of the update.
        return send("PUT", url + "/" + missionSeq + "/talks/" + talkSeq, token, form("content", content, "notice_yn", noticeYn,
                "image_crop_url", imageCropUrl, "image_res_url", imageResUrl));
    }

    public static String deleteMissionTalk(String url, String missionSeq, String talkSeq, String token) {
        return send("DELETE", url + "/" + missionSeq + "/talks/" + talkSeq, token, "");
    }

    /**
     * PUT {url}/{mission_seq} with the mission as a JSON body (the keys of registerMission).
     */
    public static String modifyMission(String url, String missionSeq, String jsonBody, String token) {
        // Like registerMission, this goes around send to keep the JSON Content-Type. The body is
        // neither checked nor encoded.
        return request("PUT", url + "/" + missionSeq, token, "application/json; charset=UTF-8", jsonBody);
    }
}
