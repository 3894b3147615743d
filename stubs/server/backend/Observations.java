// Replacement backend, area Observations (see Backend.java): observations with their media, likes, scraps,
// comments and name suggestions, a member's observation lists, scraps, statistics, comments and suggestions.
//
// Paths chosen here for calls whose client code is missing (the upload/edit screen, the my-page tabs):
//   POST   /api/v1/observations             JSON body = SaveObservationReq; creates (draft_yn "Y" = draft)
//                                           -> the observation's row: observation_seq and every feed key
//   PUT    /api/v1/observations/{seq}       JSON body = SaveObservationReq; the owner edits ("N" publishes a
//                                           draft, "Y" keeps it a draft) -> the row, as above
//   DELETE /api/v1/observations/{seq}       the owner deletes it (or its draft) -> {}
//   GET    /api/v1/observations/{seq}       the detail (the edit screen loads it too): result.observation[0],
//                                           result.photos (general_url, crop_url, sound_url, sort_seq, ...),
//                                           result.mission (mission_seq, mission_title, image_crop_url,
//                                           add_item_count, items [{mission_add_item_seq, item_value}]), result.bioInfo,
//                                           result.scrap, reqUser
//   GET    /api/v1/users/{seq}/comments?from=   my comments, cursor observation_comment_seq, 10 a page ->
//          {"result":[{observation_comment_seq, observation_seq, observation_name, content, reg_date, status,
//          comment_count, crop_photo_url, sound_yn, video_url, order_code}], "total":[{"total_count"}]}
//   GET    /api/v1/users/{seq}/suggests?from=   my name suggestions, cursor observation_suggest_seq ->
//          {"result":[{observation_suggest_seq, observation_seq, observation_name, title (the suggested name),
//          choice_yn, status, reg_date, suggest_count, crop_photo_url, sound_yn, video_url, order_code}],
//          "total":[{"total_count"}]}
// The save body: general_photo_url[] with crop_photo_url[] (photos), sound_url[] (sounds) and video_url hold the
// storage keys AWSService uploaded to bucket example-bucket (or full URLs); answers give them as
// <backend URL>/example-bucket/<key>. The per-media lists (take_date, latitude, longitude, address, new_address,
// full_address, area, altitude, weather, temperature, humidity, rainfall, wind_speed, device_make,
// device_model) follow the media in the order photos then sounds; element 0 is also the observation's own place
// and weather. Scalars: observation_name, biology_seq and the taxonomy (order/family/genus/species/etc code and
// name), help_name_yn, observe_date ("yyyy-MM-dd HH"), habitat_code/name, content, video_url, area_status ("1" =
// place shown to the poster only), area_option_status/text, draft_yn. mission_seq[] = the missions to attach;
// their items: add_mission_seq[k], mission_add_item_seq[k], item_value[k].
// Other routes follow api.md §6.3 (O1-O10, C1-C14, U6, U7, U9-U12). Every handler runs under the Backend's lock.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class Observations {
    static final long FIRST = 10000000000L;
    static final int PAGE = 10;
    static final String BUCKET = "example-bucket";
    static final String NO_NAME = "이름을 알려주세요";

    /** The stored keys of an observation (the rest of a row is computed). */
    static final String[] STORED = {"biology_seq", "observation_name", "order_code", "order_name", "family_code",
            "family_name", "genus_code", "genus_name", "species_code", "species_name", "etc_code", "etc_name",
            "help_name_yn", "observe_date", "habitat_code", "habitat_name", "content", "video_url", "area_status",
            "area_option_status", "area_option_text", "ref_url"};
    /** The per-media lists whose element 0 is also the observation's own value. */
    static final String[] PLACE = {"latitude", "longitude", "address", "new_address", "full_address", "area",
            "altitude", "weather", "temperature", "humidity", "rainfall", "wind_speed"};
    static final String[] TAXON = {"biology_seq", "order_code", "order_name", "family_code", "family_name",
            "genus_code", "genus_name", "species_code", "species_name", "etc_code", "etc_name", "ref_url",
            "area_option_status", "area_option_text"};

    static class Obs {
        long seq;
        long userSeq;
        JSONObject data = new JSONObject();
        List<JSONObject> media = new ArrayList<>();
        Map<Long, String> likes = new LinkedHashMap<>();
    }

    static class Scrap {
        long seq;
        long obs;
        long userSeq;
        String date;
    }

    /** A comment (category "comment") or a name suggestion (category "suggest"). */
    static class Reply {
        long seq;
        long obs;
        long userSeq;
        long order;
        String category;
        JSONObject data = new JSONObject();
        /** Likes of a comment, agreements of a suggestion: member -> date. */
        Map<Long, String> acts = new LinkedHashMap<>();
    }

    final Backend backend;
    private final TreeMap<Long, Obs> observations = new TreeMap<>();
    private final TreeMap<Long, Scrap> scraps = new TreeMap<>();
    private final TreeMap<Long, Reply> comments = new TreeMap<>();
    private final TreeMap<Long, Reply> suggests = new TreeMap<>();
    private long nextObs = 1, nextMedia = 1, nextScrap = 1, nextComment = 1, nextSuggest = 1, nextOrder = 1;

    Observations(Backend backend) {
        this.backend = backend;
        // the feed, the detail, saving and deleting
        route("GET", "/api/v1/observations", this::feed);
        route("POST", "/api/v1/observations", req -> save(req, null));
        route("GET", "/api/v1/observations/(\\d+)", this::detail);
        route("PUT", "/api/v1/observations/(\\d+)", req -> save(req, owned(req, req.groupLong(1))));
        route("DELETE", "/api/v1/observations/(\\d+)", this::delete);
        route("*", "/api/v1/observations/(\\d+)/like", this::like);
        route("POST", "/api/v1/observations/(\\d+)/scrap", this::scrap);
        route("GET", "/api/v1/observations/(\\d+)/scrap", this::myScraps);
        route("GET", "/api/v1/observations/(\\d+)/likes", req -> likers(find(req.groupLong(1)).likes, req.groupLong(1)));
        route("GET", "/api/v1/observations/(\\d+)/scraps", this::scrappers);
        route("GET", "/api/v1/observations/(\\d+)/similar", this::similar);
        route("GET", "/api/v1/observations/(\\d+)/nearby", this::nearby);
        // comments and name suggestions
        route("GET", "/api/v1/observations/(\\d+)/replies", this::replies);
        route("POST", "/api/v1/observations/(\\d+)/comment", req -> comment(req, "comment"));
        route("POST", "/api/v1/observations/(\\d+)/suggest/comment", req -> comment(req, "suggest"));
        route("PUT", "/api/v1/observations/(?:suggest/)?comment/(\\d+)", this::editComment);
        route("DELETE", "/api/v1/observations/comment/(\\d+)", this::deleteComment);
        route("*", "/api/v1/observations/comment/(\\d+)/like", this::likeComment);
        route("GET", "/api/v1/observations/(\\d+)/comment/(\\d+)/likes", req -> replyActs(comments, req.groupLong(2)));
        route("POST", "/api/v1/observations/(\\d+)/suggest", this::suggest);
        route("PUT", "/api/v1/observations/suggest/(\\d+)", this::editSuggest);
        route("DELETE", "/api/v1/observations/suggest/(\\d+)", this::deleteSuggest);
        route("*", "/api/v1/observations/suggest/(\\d+)/agree", this::agree);
        route("GET", "/api/v1/observations/(\\d+)/suggest/(\\d+)/agrees", req -> replyActs(suggests, req.groupLong(2)));
        route("*", "/api/v1/observations/suggest/(\\d+)/choice", this::choice);
        // a member's page
        route("GET", "/api/v1/users/(\\d+)/observations", this::userObservations);
        route("GET", "/api/v1/users/(\\d+)/scraps", this::userScraps);
        route("GET", "/api/v1/users/(\\d+)/statistics1", this::statistics1);
        route("GET", "/api/v1/users/(\\d+)/statistics2", this::statistics2);
        route("GET", "/api/v1/users/(\\d+)/statistics3", this::statistics3);
        route("GET", "/api/v1/users/(\\d+)/statistics4", this::statistics4);
        route("GET", "/api/v1/users/(\\d+)/comments", req -> userReplies(req, comments));
        route("GET", "/api/v1/users/(\\d+)/suggests", req -> userReplies(req, suggests));
    }

    private void route(String method, String regex, Backend.Handler handler) {
        backend.route(method, regex, req -> {
            synchronized (backend) {
                return handler.handle(req);
            }
        });
    }

    // ---- cross-area methods ----

    /** The stored observation with every key of the feed row, or null. */
    public JSONObject observation(long observationSeq) throws JSONException {
        synchronized (backend) {
            Obs o = observations.get(observationSeq);
            return o == null ? null : row(o, -1);
        }
    }

    /** The row as the feed shows it to that viewer (like_yn etc.), or null. */
    public JSONObject feedRow(long observationSeq, long viewerSeq) throws JSONException {
        synchronized (backend) {
            Obs o = observations.get(observationSeq);
            return o == null ? null : row(o, viewerSeq);
        }
    }

    /** Every observation of a member (drafts included, draft_yn tells), newest first. */
    public List<JSONObject> observationsOf(long userSeq) throws JSONException {
        synchronized (backend) {
            List<JSONObject> out = new ArrayList<>();
            for (Obs o : observations.descendingMap().values()) {
                if (o.userSeq == userSeq) out.add(row(o, -1));
            }
            return out;
        }
    }

    // ---- rows ----

    private JSONObject row(Obs o, long viewer) throws JSONException {
        JSONObject r = new JSONObject(o.data.toString());
        r.put("observation_seq", o.seq);
        r.put("user_seq", o.userSeq);
        JSONObject author = backend.accounts.user(o.userSeq);
        Object name = author == null ? JSONObject.NULL : author.opt("name");
        r.put("reg_name", name);
        r.put("upd_name", name);
        r.put("user_photo_url", author == null ? JSONObject.NULL : author.opt("crop_photo_url"));
        r.put("grade", author == null ? JSONObject.NULL : author.opt("grade"));
        r.put("obs_like_push_yn", author == null ? "N" : author.optString("obs_like_push_yn", "Y"));
        r.put("obs_scrap_push_yn", author == null ? "N" : author.optString("obs_scrap_push_yn", "Y"));
        r.put("obs_date", r.opt("observe_date"));
        r.put("like_count", o.likes.size());
        r.put("like_yn", o.likes.containsKey(viewer) ? "Y" : "N");
        int scrapCount = 0;
        for (Scrap s : scraps.values()) if (s.obs == o.seq) scrapCount++;
        r.put("scrap_count", scrapCount);
        r.put("comment_count", visibleReplies(comments, o.seq, viewer).size());
        r.put("suggest_count", visibleReplies(suggests, o.seq, viewer).size());
        r.put("mission_yn", backend.missions.missionsOfObservation(o.seq).length() > 0 ? "Y" : "N");
        List<String> generals = new ArrayList<>(), crops = new ArrayList<>(), sounds = new ArrayList<>();
        Object photoSeq = JSONObject.NULL;
        for (JSONObject m : o.media) {
            if (m.isNull("sound_url")) {
                if (photoSeq == JSONObject.NULL) photoSeq = m.get("observation_photo_seq");
                generals.add(m.getString("general_url"));
                crops.add(m.getString("crop_url"));
            } else {
                sounds.add(m.getString("sound_url"));
            }
        }
        r.put("photo_seq", photoSeq);
        r.put("general_photo_url", generals.isEmpty() ? JSONObject.NULL : generals.get(0));
        r.put("res_photo_url", generals.isEmpty() ? JSONObject.NULL : generals.get(0));
        r.put("crop_photo_url", crops.isEmpty() ? JSONObject.NULL : crops.get(0));
        r.put("res_photos_url", generals.isEmpty() ? JSONObject.NULL : String.join(",", generals));
        r.put("crop_photos_url", crops.isEmpty() ? JSONObject.NULL : String.join(",", crops));
        r.put("sounds_url", sounds.isEmpty() ? JSONObject.NULL : String.join(",", sounds));
        r.put("sound_url", r.get("sounds_url"));
        r.put("sound_yn", sounds.isEmpty() ? "N" : "Y");
        return r;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.format(new Date());
    }

    private static Object nz(String v) {
        return v == null ? JSONObject.NULL : v;
    }

    private static Backend.ApiError notFound() {
        return new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 게시물입니다.");
    }

    private Obs find(long seq) {
        Obs o = observations.get(seq);
        if (o == null) throw notFound();
        return o;
    }

    /** The observation, which must belong to the requester. */
    private Obs owned(Backend.Req req, long seq) throws JSONException {
        long me = req.requireUser().getLong("user_seq");
        Obs o = find(seq);
        if (o.userSeq != me) throw new Backend.ApiError(403, "forbidden", "본인이 작성한 게시물만 수정하거나 삭제할 수 있습니다.");
        return o;
    }

    /** A published observation that the viewer may see in lists: not a draft, author not blocked by the viewer. */
    private boolean listed(Obs o, long viewer) {
        return !"Y".equals(o.data.optString("draft_yn")) && !backend.accounts.blocked(viewer, o.userSeq);
    }

    /** Every non-empty value of a query parameter that may repeat (Missions reads its filters through it too). */
    static List<String> values(Backend.Req req, String name) {
        return req.values(name);
    }

    // ---- the feed and its filters ----

    private Object feed(Backend.Req req) throws Exception {
        JSONObject me = req.user();
        long viewer = me == null ? -1 : me.getLong("user_seq");
        boolean interest = "1".equals(req.param("range"));
        long from = req.longParam("from", FIRST);
        JSONArray result = new JSONArray();
        for (Obs o : observations.headMap(from, false).descendingMap().values()) {
            if (result.length() == PAGE) break;
            if (!listed(o, viewer) || !matches(o, req)) continue;
            if (interest && !backend.accounts.follows(viewer, o.userSeq)) continue;
            result.put(row(o, viewer));
        }
        JSONObject answer = new JSONObject().put("result", result);
        if (me != null) answer.put("reqUser", backend.accounts.reqUser(me));
        return answer;
    }

    /** The search filters of ObservationSearchActivity.searchSet() and the map bounds. */
    private boolean matches(Obs o, Backend.Req req) throws JSONException {
        JSONObject d = o.data;
        List<String> orders = req.values("order_code");
        if (!orders.isEmpty() && !orders.contains(d.optString("order_code"))) return false;
        List<String> habitats = req.values("habitat_code");
        if (!habitats.isEmpty() && !habitats.contains(d.optString("habitat_code"))) return false;
        List<String> areas = req.values("area");
        if (!areas.isEmpty()) {
            String place = region(d);
            boolean any = false;
            for (String a : areas) any |= place.contains(a);
            if (!any) return false;
        }
        String lat = req.param("latitude", null), lng = req.param("longitude", null);
        if (lat != null && lng != null) {
            if (!hasPoint(d) || km(Double.parseDouble(lat), Double.parseDouble(lng),
                    d.getDouble("latitude"), d.getDouble("longitude")) > 10) return false;
        }
        String help = req.param("help_name_yn", null);
        if (help != null && !help.equals(d.optString("help_name_yn", "N"))) return false;
        List<String> media = req.values("media_type");
        if (!media.isEmpty()) {
            boolean photo = false, sound = false;
            for (JSONObject m : o.media) {
                if (m.isNull("sound_url")) photo = true; else sound = true;
            }
            boolean video = !d.isNull("video_url") && !d.optString("video_url").isEmpty();
            if (!(media.contains("photo") && photo || media.contains("video") && video
                    || media.contains("sound") && sound)) return false;
        }
        if (!inRange(d.optString("observe_date"), req, "observe_")) return false;
        if (!inRange(d.optString("reg_date"), req, "reg_")) return false;
        String name = req.param("observation_name", null);
        if (name != null) {
            String own = d.optString("observation_name");
            if ("Y".equals(req.param("match_case"))) {
                if (!own.equals(name)) return false;
            } else if (!own.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))
                    && !d.optString("species_name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        String lat1 = req.param("lat1", null), lng1 = req.param("lng1", null);
        String lat2 = req.param("lat2", null), lng2 = req.param("lng2", null);
        if (lat1 != null && lng1 != null && lat2 != null && lng2 != null) {
            if (!hasPoint(d)) return false;
            double la = d.getDouble("latitude"), lo = d.getDouble("longitude");
            double a1 = Double.parseDouble(lat1), a2 = Double.parseDouble(lat2);
            double o1 = Double.parseDouble(lng1), o2 = Double.parseDouble(lng2);
            if (la < Math.min(a1, a2) || la > Math.max(a1, a2) || lo < Math.min(o1, o2) || lo > Math.max(o1, o2)) {
                return false;
            }
        }
        return true;
    }

    /** The region name (서울, 경기, 충청 ...) of the area code, from the seed's regions; else the place's own text. */
    private String region(JSONObject d) throws JSONException {
        JSONArray regions = backend.seed.getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject r = regions.getJSONObject(i);
            if (r.getString("code").equals(d.optString("area"))) return r.getString("area");
        }
        return d.optString("area") + " " + d.optString("address") + " " + d.optString("full_address");
    }

    /** The date range <prefix>year1/month1/day1 .. <prefix>year2/month2/day2 against a "yyyy-MM-dd ..." date. */
    private static boolean inRange(String date, Backend.Req req, String prefix) {
        String y1 = req.param(prefix + "year1", null), y2 = req.param(prefix + "year2", null);
        if (y1 == null && y2 == null) return true;
        if (date.length() < 10) return false;
        String day = date.substring(0, 10);
        if (y1 != null) {
            String start = y1 + "-" + two(req.param(prefix + "month1", "01")) + "-" + two(req.param(prefix + "day1", "01"));
            if (day.compareTo(start) < 0) return false;
        }
        if (y2 != null) {
            String end = y2 + "-" + two(req.param(prefix + "month2", "12")) + "-" + two(req.param(prefix + "day2", "31"));
            if (day.compareTo(end) > 0) return false;
        }
        return true;
    }

    private static String two(String n) {
        return n.length() == 1 ? "0" + n : n;
    }

    private static boolean hasPoint(JSONObject d) {
        try {
            Double.parseDouble(d.optString("latitude"));
            Double.parseDouble(d.optString("longitude"));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- the detail ----

    private Object detail(Backend.Req req) throws Exception {
        JSONObject me = req.user();
        long viewer = me == null ? -1 : me.getLong("user_seq");
        Obs o = find(req.groupLong(1));
        if ("Y".equals(o.data.optString("draft_yn")) && o.userSeq != viewer) throw notFound();
        JSONObject row = row(o, viewer);
        JSONArray photos = new JSONArray();
        for (JSONObject m : o.media) {
            JSONObject p = new JSONObject(m.toString());
            p.put("reg_name", row.get("reg_name"));
            photos.put(p);
        }
        JSONArray mine = new JSONArray();
        for (Scrap s : scraps.values()) {
            if (s.obs == o.seq && s.userSeq == viewer) mine.put(scrapRow(s));
        }
        JSONObject result = new JSONObject()
                .put("observation", new JSONArray().put(row))
                .put("photos", photos)
                .put("bioInfo", bioInfo(o))
                .put("mission", backend.missions.missionsOfObservation(o.seq))
                .put("scrap", mine);
        JSONObject answer = new JSONObject().put("result", result);
        if (me != null) answer.put("reqUser", backend.accounts.reqUser(me));
        return answer;
    }

    /** The species row of the seed's names list for the observation's biology_seq, with the keys the detail reads. */
    private JSONArray bioInfo(Obs o) throws JSONException {
        JSONArray out = new JSONArray();
        String bio = o.data.optString("biology_seq");
        JSONArray names = backend.seed.optJSONArray("species");
        if (names == null || o.data.isNull("biology_seq")) return out;
        for (int i = 0; i < names.length(); i++) {
            JSONObject n = names.getJSONObject(i);
            if (!bio.equals(n.optString("biology_seq"))) continue;
            JSONObject b = new JSONObject();
            for (String k : new String[]{"biology_seq", "order_code", "order_name", "kingdom_code", "kingdom_name",
                    "phylum_code", "phylum_name", "class_code", "class_name", "ordo_code", "ordo_name", "family_code",
                    "family_name", "genus_code", "genus_name", "species_code", "species_name", "species_normal",
                    "etc_code", "etc_name", "etc_normal", "etc_author", "year", "ref_url", "area_option_status",
                    "area_option_text", "ktsn", "status", "reg_date", "reg_name", "upd_date", "upd_name"}) {
                b.put(k, n.has(k) ? n.get(k) : JSONObject.NULL);
            }
            out.put(b);
        }
        return out;
    }

    // ---- saving and deleting ----

    /** Creates (o == null) or rewrites an observation from a SaveObservationReq JSON body. */
    private Object save(Backend.Req req, Obs o) throws Exception {
        long me = req.requireUser().getLong("user_seq");
        JSONObject body = req.json == null ? new JSONObject() : req.json;
        boolean created = o == null;
        if (created) {
            o = new Obs();
            o.seq = nextObs++;
            o.userSeq = me;
            o.data.put("reg_date", now());
            o.data.put("status", "0");
            o.data.put("share_count", 0);
            o.data.put("observation_type", JSONObject.NULL);
        }
        JSONObject d = o.data;
        for (String k : STORED) d.put(k, nz(req.param(k, null)));
        if (!d.isNull("video_url")) d.put("video_url", storageUrl(d.getString("video_url")));
        if (d.isNull("observation_name")) d.put("observation_name", d.opt("species_name"));
        if (d.isNull("help_name_yn")) d.put("help_name_yn", "N");
        if (d.isNull("area_status")) d.put("area_status", "0");
        if (d.isNull("area_option_status")) d.put("area_option_status", "0");
        for (String k : PLACE) d.put(k, at(body, k, 0));
        boolean draft = "Y".equals(req.param("draft_yn"));
        boolean wasDraft = !created && "Y".equals(d.optString("draft_yn"));
        d.put("draft_yn", draft ? "Y" : "N");
        if (draft) d.put("draft_date", now());
        else if (!d.has("draft_date")) d.put("draft_date", JSONObject.NULL);
        if (wasDraft && !draft) d.put("reg_date", now());
        d.put("upd_date", now());
        List<JSONObject> media = new ArrayList<>();
        JSONArray generals = body.optJSONArray("general_photo_url");
        JSONArray crops = body.optJSONArray("crop_photo_url");
        JSONArray sounds = body.optJSONArray("sound_url");
        int photoCount = generals == null ? 0 : generals.length();
        int total = photoCount + (sounds == null ? 0 : sounds.length());
        for (int i = 0; i < total; i++) {
            JSONObject m = new JSONObject();
            m.put("observation_photo_seq", nextMedia++);
            m.put("observation_seq", o.seq);
            m.put("user_seq", o.userSeq);
            m.put("sort_seq", i + 1);
            if (i < photoCount) {
                m.put("general_url", storageUrl(generals.getString(i)));
                m.put("crop_url", storageUrl(crops != null && i < crops.length() ? crops.getString(i) : generals.getString(i)));
                m.put("sound_url", JSONObject.NULL);
            } else {
                m.put("general_url", JSONObject.NULL);
                m.put("crop_url", JSONObject.NULL);
                m.put("sound_url", storageUrl(sounds.getString(i - photoCount)));
            }
            for (String k : PLACE) m.put(k, at(body, k, i));
            m.put("take_date", at(body, "take_date", i));
            m.put("device_make", at(body, "device_make", i));
            m.put("device_model", at(body, "device_model", i));
            m.put("lens_make", JSONObject.NULL);
            m.put("lens_model", JSONObject.NULL);
            m.put("origin_name", JSONObject.NULL);
            m.put("origin_url", JSONObject.NULL);
            media.add(m);
        }
        o.media = media;
        observations.put(o.seq, o);
        backend.missions.detachObservation(o.seq);
        JSONArray missions = body.optJSONArray("mission_seq");
        if (!draft && missions != null) {
            JSONArray itemMissions = body.optJSONArray("add_mission_seq");
            JSONArray itemSeqs = body.optJSONArray("mission_add_item_seq");
            JSONArray itemValues = body.optJSONArray("item_value");
            for (int i = 0; i < missions.length(); i++) {
                long mission = missions.getLong(i);
                JSONArray items = new JSONArray();
                for (int k = 0; itemMissions != null && k < itemMissions.length(); k++) {
                    if (itemMissions.getLong(k) != mission) continue;
                    items.put(new JSONObject()
                            .put("mission_add_item_seq", itemSeqs.getLong(k))
                            .put("item_value", itemValues == null ? JSONObject.NULL : itemValues.opt(k)));
                }
                backend.missions.attachObservation(mission, o.seq, me, items);
            }
        }
        return row(o, me);
    }

    /** Element i of a per-media list of the body, or null. */
    private static Object at(JSONObject body, String key, int i) {
        JSONArray a = body.optJSONArray(key);
        if (a == null || i >= a.length() || a.isNull(i)) return JSONObject.NULL;
        return a.opt(i).toString();
    }

    /** A storage key as the URL the storage serves it under; a full URL stays. */
    private String storageUrl(String key) {
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        while (key.startsWith("/")) key = key.substring(1);
        if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        return backend.url() + "/" + BUCKET + "/" + key;
    }

    private Object delete(Backend.Req req) throws Exception {
        Obs o = owned(req, req.groupLong(1));
        observations.remove(o.seq);
        scraps.values().removeIf(s -> s.obs == o.seq);
        comments.values().removeIf(r -> r.obs == o.seq);
        suggests.values().removeIf(r -> r.obs == o.seq);
        backend.missions.detachObservation(o.seq);
        return new JSONObject();
    }

    // ---- likes and scraps ----

    private Object like(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Obs o = find(req.groupLong(1));
        if (o.likes.remove(meSeq) == null) {
            o.likes.put(meSeq, now());
            backend.accounts.notify(o.userSeq, meSeq, me.optString("name") + "님이 회원님의 관찰을 좋아합니다.",
                    "galrenix://observation?seq=" + o.seq);
        }
        return new JSONArray();
    }

    private Object scrap(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Obs o = find(req.groupLong(1));
        boolean removed = scraps.values().removeIf(s -> s.obs == o.seq && s.userSeq == meSeq);
        if (!removed) {
            Scrap s = new Scrap();
            s.seq = nextScrap++;
            s.obs = o.seq;
            s.userSeq = meSeq;
            s.date = now();
            scraps.put(s.seq, s);
            backend.accounts.notify(o.userSeq, meSeq, me.optString("name") + "님이 회원님의 관찰을 모아보기에 담았습니다.",
                    "galrenix://observation?seq=" + o.seq);
        }
        return new JSONArray();
    }

    private static JSONObject scrapRow(Scrap s) throws JSONException {
        return new JSONObject().put("observation_scrap_seq", s.seq).put("observation_seq", s.obs)
                .put("user_seq", s.userSeq).put("reg_date", s.date);
    }

    /** The requester's scrap rows of an observation (empty for a guest). */
    private Object myScraps(Backend.Req req) throws Exception {
        long viewer = req.userSeq();
        Obs o = find(req.groupLong(1));
        JSONArray out = new JSONArray();
        for (Scrap s : scraps.values()) if (s.obs == o.seq && s.userSeq == viewer) out.put(scrapRow(s));
        return out;
    }

    private Object scrappers(Backend.Req req) throws Exception {
        Obs o = find(req.groupLong(1));
        Map<Long, String> who = new LinkedHashMap<>();
        for (Scrap s : scraps.values()) if (s.obs == o.seq) who.put(s.userSeq, s.date);
        return likers(who, o.seq);
    }

    /** Liker rows (user_seq, observation_seq, reg_date, reg_name, crop_photo_url) of member -> date. */
    private JSONArray likers(Map<Long, String> who, long observationSeq) throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<Long, String> e : who.entrySet()) {
            JSONObject u = backend.accounts.user(e.getKey());
            if (u == null) continue;
            out.put(new JSONObject().put("user_seq", e.getKey()).put("observation_seq", observationSeq)
                    .put("reg_date", e.getValue()).put("reg_name", u.opt("name"))
                    .put("crop_photo_url", u.opt("crop_photo_url")));
        }
        return out;
    }

    // ---- similar and nearby ----

    private Object similar(Backend.Req req) throws Exception {
        long viewer = req.userSeq();
        Obs self = find(req.groupLong(1));
        String genus = req.param("genus_code", null);
        String name = req.param("observation_name", null);
        JSONArray out = new JSONArray();
        for (Obs o : observations.headMap(req.longParam("from", FIRST), false).descendingMap().values()) {
            if (out.length() == PAGE) break;
            if (o.seq == self.seq || !listed(o, viewer)) continue;
            boolean same = genus != null ? genus.equals(o.data.optString("genus_code"))
                    : name != null && name.equals(o.data.optString("observation_name"));
            if (same) out.put(row(o, viewer));
        }
        return out;
    }

    /** Observations within 5 km of this one whose place is public, or with the same address when it has no point. */
    private Object nearby(Backend.Req req) throws Exception {
        long viewer = req.userSeq();
        Obs self = find(req.groupLong(1));
        String address = req.param("address", self.data.optString("address"));
        JSONArray out = new JSONArray();
        for (Obs o : observations.headMap(req.longParam("from", FIRST), false).descendingMap().values()) {
            if (out.length() == PAGE) break;
            if (o.seq == self.seq || !listed(o, viewer)) continue;
            if ("1".equals(o.data.optString("area_status")) && o.userSeq != viewer) continue;
            boolean near = hasPoint(self.data) && hasPoint(o.data)
                    ? km(self.data.getDouble("latitude"), self.data.getDouble("longitude"),
                    o.data.getDouble("latitude"), o.data.getDouble("longitude")) <= 5
                    : address.equals(o.data.optString("address"));
            if (near) out.put(row(o, viewer));
        }
        return out;
    }

    // ---- comments and name suggestions ----

    /** The replies of an observation that the viewer sees (blocked writers left out), newest first. */
    private List<Reply> visibleReplies(TreeMap<Long, Reply> from, long obs, long viewer) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : from.values()) {
            if (r.obs == obs && !backend.accounts.blocked(viewer, r.userSeq)) out.add(r);
        }
        return out;
    }

    private JSONObject replyRow(Reply r, Obs o) throws JSONException {
        JSONObject row = new JSONObject(r.data.toString());
        JSONObject writer = backend.accounts.user(r.userSeq);
        row.put("reply_seq", r.seq);
        row.put("category", r.category);
        row.put("observation_seq", r.obs);
        row.put("user_seq", r.userSeq);
        row.put("reg_name", writer == null ? JSONObject.NULL : writer.opt("name"));
        row.put("crop_photo_url", writer == null ? JSONObject.NULL : writer.opt("crop_photo_url"));
        row.put("grade", writer == null ? JSONObject.NULL : writer.opt("grade"));
        row.put("act_count", r.acts.size());
        row.put(r.category.equals("comment") ? "like_count" : "agree_count", r.acts.size());
        row.put("observation_name", o == null ? JSONObject.NULL : o.data.opt("observation_name"));
        return row;
    }

    private Object replies(Backend.Req req) throws Exception {
        long viewer = req.userSeq();
        Obs o = find(req.groupLong(1));
        List<Reply> all = visibleReplies(comments, o.seq, viewer);
        all.addAll(visibleReplies(suggests, o.seq, viewer));
        all.sort((a, b) -> Long.compare(b.order, a.order));
        int from = (int) req.longParam("from", 0);
        JSONArray result = new JSONArray();
        for (int i = from; i < all.size() && i < from + 11; i++) result.put(replyRow(all.get(i), o));
        JSONArray myAct = new JSONArray();
        for (Reply r : all) {
            if (r.acts.containsKey(viewer)) myAct.put(new JSONObject().put("reply_seq", r.seq).put("category", r.category));
        }
        return new JSONObject().put("result", result).put("myAct", myAct);
    }

    private Reply newReply(String category, Obs o, long userSeq) {
        Reply r = new Reply();
        r.category = category;
        r.obs = o.seq;
        r.userSeq = userSeq;
        r.order = nextOrder++;
        if (category.equals("comment")) {
            r.seq = nextComment++;
            comments.put(r.seq, r);
        } else {
            r.seq = nextSuggest++;
            suggests.put(r.seq, r);
        }
        return r;
    }

    /** A comment, or (relationType "suggest") a comment on a name suggestion. */
    private Object comment(Backend.Req req, String relationType) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Obs o = find(req.groupLong(1));
        String content = req.param("content", "");
        if (content.trim().isEmpty()) throw new Backend.ApiError(400, "bad request", "댓글 내용을 입력해주세요.");
        Reply r = newReply("comment", o, meSeq);
        String now = now();
        r.data.put("observation_comment_seq", r.seq).put("content", content).put("status", "0")
                .put("reg_date", now).put("modify_date", JSONObject.NULL)
                .put("relation_type", relationType)
                .put("relation_seq", nz(req.param("relation_seq", null)))
                .put("relation_user_seq", nz(req.param("relation_user_seq", null)))
                .put("relation_user_name", nz(req.param("relation_user_name", null)))
                .put("choice_yn", JSONObject.NULL);
        for (String k : TAXON) r.data.put(k, JSONObject.NULL);
        String link = "galrenix://observation?seq=" + o.seq + "&show_reply=Y&reply_seq=" + r.seq;
        backend.accounts.notify(o.userSeq, meSeq, me.optString("name") + "님이 회원님의 관찰에 댓글을 남겼습니다.", link);
        String to = req.param("relation_user_seq", null);
        if (to != null && Long.parseLong(to) != o.userSeq) {
            backend.accounts.notify(Long.parseLong(to), meSeq, me.optString("name") + "님이 회원님의 글에 답글을 남겼습니다.", link);
        }
        return new JSONArray();
    }

    /** The reply, which must have been written by the requester. */
    private Reply written(Backend.Req req, TreeMap<Long, Reply> from, long seq, String what) throws JSONException {
        long me = req.requireUser().getLong("user_seq");
        Reply r = from.get(seq);
        if (r == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 " + what + "입니다.");
        if (r.userSeq != me) throw new Backend.ApiError(403, "forbidden", "본인이 작성한 " + what + "만 수정하거나 삭제할 수 있습니다.");
        return r;
    }

    private Object editComment(Backend.Req req) throws Exception {
        Reply r = written(req, comments, req.groupLong(1), "댓글");
        r.data.put("content", req.param("content", "")).put("modify_date", now());
        return new JSONArray();
    }

    private Object deleteComment(Backend.Req req) throws Exception {
        Reply r = written(req, comments, req.groupLong(1), "댓글");
        comments.remove(r.seq);
        return new JSONArray();
    }

    private Object likeComment(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Reply r = comments.get(req.groupLong(1));
        if (r == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 댓글입니다.");
        if (r.acts.remove(meSeq) == null) {
            r.acts.put(meSeq, now());
            backend.accounts.notify(r.userSeq, meSeq, me.optString("name") + "님이 회원님의 댓글에 공감합니다.",
                    "galrenix://observation?seq=" + r.obs + "&show_reply=Y&reply_seq=" + r.seq);
        }
        return new JSONArray();
    }

    private Object replyActs(TreeMap<Long, Reply> from, long seq) throws JSONException {
        Reply r = from.get(seq);
        if (r == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 글입니다.");
        return likers(r.acts, r.obs);
    }

    /** The taxonomy of a suggestion from the request (show_name or species_name is the suggested name). */
    private static void suggestion(Backend.Req req, Reply r) throws JSONException {
        for (String k : TAXON) r.data.put(k, nz(req.param(k, null)));
        String shown = req.param("show_name", req.param("species_name", null));
        r.data.put("species_name", nz(shown));
        r.data.put("content", nz(req.param("description", req.param("content", null))));
    }

    private Object suggest(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Obs o = find(req.groupLong(1));
        Reply r = newReply("suggest", o, meSeq);
        suggestion(req, r);
        r.data.put("observation_suggest_seq", r.seq).put("choice_yn", "N").put("status", "0")
                .put("reg_date", now()).put("modify_date", JSONObject.NULL)
                .put("relation_seq", JSONObject.NULL).put("relation_user_seq", JSONObject.NULL)
                .put("relation_user_name", JSONObject.NULL);
        backend.accounts.notify(o.userSeq, meSeq, me.optString("name") + "님이 회원님의 관찰에 이름을 제안했습니다.",
                "galrenix://observation?seq=" + o.seq + "&suggest_seq=" + r.seq);
        return new JSONArray();
    }

    private Object editSuggest(Backend.Req req) throws Exception {
        Reply r = written(req, suggests, req.groupLong(1), "이름제안");
        suggestion(req, r);
        r.data.put("modify_date", now());
        return new JSONArray();
    }

    private Object deleteSuggest(Backend.Req req) throws Exception {
        Reply r = written(req, suggests, req.groupLong(1), "이름제안");
        suggests.remove(r.seq);
        return new JSONArray();
    }

    private Object agree(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Reply r = suggests.get(req.groupLong(1));
        if (r == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 이름제안입니다.");
        if (r.acts.remove(meSeq) == null) {
            r.acts.put(meSeq, now());
            backend.accounts.notify(r.userSeq, meSeq, me.optString("name") + "님이 회원님의 이름제안에 추천했습니다.",
                    "galrenix://observation?seq=" + r.obs + "&suggest_seq=" + r.seq);
        }
        return new JSONArray();
    }

    /** The observation's owner adopts a suggestion: the observation takes its name and taxonomy. */
    private Object choice(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Reply r = suggests.get(req.groupLong(1));
        if (r == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 이름제안입니다.");
        Obs o = find(r.obs);
        if (o.userSeq != meSeq) throw new Backend.ApiError(403, "forbidden", "관찰 게시자만 이름제안을 채택할 수 있습니다.");
        for (Reply other : suggests.values()) if (other.obs == o.seq) other.data.put("choice_yn", "N");
        r.data.put("choice_yn", "Y");
        for (String k : TAXON) o.data.put(k, r.data.opt(k));
        o.data.put("observation_name", r.data.opt("species_name"));
        o.data.put("help_name_yn", "N");
        o.data.put("upd_date", now());
        backend.accounts.notify(r.userSeq, meSeq, me.optString("name") + "님이 회원님의 이름제안을 채택했습니다.",
                "galrenix://observation?seq=" + o.seq + "&suggest_seq=" + r.seq);
        return new JSONArray();
    }

    // ---- a member's page ----

    /** A member's observations (U6): drafts only for the member (draft_yn=Y), filters as the feed; counts in total. */
    private Object userObservations(Backend.Req req) throws Exception {
        long userSeq = req.groupLong(1);
        long viewer = req.userSeq();
        boolean drafts = "Y".equals(req.param("draft_yn"));
        long from = req.longParam("from", FIRST);
        JSONArray result = new JSONArray();
        int count = 0;
        Set<String> species = new LinkedHashSet<>();
        for (Obs o : observations.descendingMap().values()) {
            if (o.userSeq != userSeq || backend.accounts.blocked(viewer, userSeq)) continue;
            if (drafts != "Y".equals(o.data.optString("draft_yn")) || drafts && viewer != userSeq) continue;
            if (!matches(o, req)) continue;
            count++;
            if (!o.data.isNull("observation_name") && !NO_NAME.equals(o.data.optString("observation_name"))) {
                species.add(o.data.optString("observation_name"));
            }
            if (o.seq < from && result.length() < PAGE) result.put(row(o, viewer));
        }
        JSONArray total = new JSONArray().put(new JSONObject().put("total_count", count).put("species_count", species.size()));
        return new JSONObject().put("result", result).put("total", total);
    }

    /** A member's scraps (U7), cursor observation_scrap_seq. */
    private Object userScraps(Backend.Req req) throws Exception {
        long userSeq = req.groupLong(1);
        long viewer = req.userSeq();
        long from = req.longParam("from", FIRST);
        JSONArray result = new JSONArray();
        int count = 0;
        for (Scrap s : scraps.descendingMap().values()) {
            Obs o = observations.get(s.obs);
            if (s.userSeq != userSeq || o == null || !listed(o, viewer)) continue;
            count++;
            if (s.seq < from && result.length() < PAGE) {
                result.put(row(o, viewer).put("observation_scrap_seq", s.seq));
            }
        }
        return new JSONObject().put("result", result)
                .put("total", new JSONArray().put(new JSONObject().put("scrap_count", count)));
    }

    /** The member's published observations, of the year (observe_date's, or all years when null). */
    private List<Obs> ofYear(long userSeq, String year) {
        List<Obs> out = new ArrayList<>();
        for (Obs o : observations.values()) {
            if (o.userSeq != userSeq || "Y".equals(o.data.optString("draft_yn"))) continue;
            if (year != null && !o.data.optString("observe_date").startsWith(year)) continue;
            out.add(o);
        }
        return out;
    }

    private static String speciesKey(JSONObject d) {
        return d.optString("genus_code") + " " + d.optString("species_code") + " " + d.optString("etc_code")
                + " " + d.optString("observation_name");
    }

    /** Per order (in the reference order): species_count and observation_count. */
    private Object statistics1(Backend.Req req) throws Exception {
        List<Obs> mine = ofYear(req.groupLong(1), req.param("year", null));
        JSONArray orders = backend.accounts.orders();
        JSONArray result = new JSONArray();
        for (int i = 1; i < orders.length(); i++) {
            String code = orders.getJSONObject(i).getString("code");
            int count = 0;
            Set<String> species = new LinkedHashSet<>();
            for (Obs o : mine) {
                if (!code.equals(o.data.optString("order_code"))) continue;
                count++;
                species.add(speciesKey(o.data));
            }
            if (count == 0) continue;
            result.put(new JSONObject().put("order_code", code).put("order_name", orders.getJSONObject(i).get("name"))
                    .put("species_count", species.size()).put("observation_count", count));
        }
        return new JSONObject().put("result", result);
    }

    /** The distinct species of an order ("" = every order), from an offset, 10 a page. */
    private Object statistics2(Backend.Req req) throws Exception {
        String order = req.param("order_code", null);
        Map<String, JSONObject> species = new LinkedHashMap<>();
        for (Obs o : ofYear(req.groupLong(1), req.param("year", null))) {
            JSONObject d = o.data;
            if (order != null && !order.equals(d.optString("order_code"))) continue;
            if (species.containsKey(speciesKey(d))) continue;
            species.put(speciesKey(d), new JSONObject().put("order_code", d.opt("order_code"))
                    .put("order_name", d.opt("order_name")).put("species_name", d.opt("observation_name"))
                    .put("genus_code", d.opt("genus_code")).put("species_code", d.opt("species_code"))
                    .put("etc_code", d.opt("etc_code")));
        }
        List<JSONObject> all = new ArrayList<>(species.values());
        int from = (int) req.longParam("from", 0);
        JSONArray result = new JSONArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) result.put(all.get(i));
        return new JSONObject().put("result", result);
    }

    /** Observations per month of the year: twelve rows, month "1".."12". */
    private Object statistics3(Backend.Req req) throws Exception {
        int[] months = new int[12];
        for (Obs o : ofYear(req.groupLong(1), req.param("year", null))) {
            String date = o.data.optString("observe_date");
            if (date.length() >= 7) months[Integer.parseInt(date.substring(5, 7)) - 1]++;
        }
        JSONArray result = new JSONArray();
        for (int m = 0; m < 12; m++) result.put(new JSONObject().put("month", String.valueOf(m + 1)).put("count", months[m]));
        return new JSONObject().put("result", result);
    }

    /** Four counters: missions joined, missions created (the Missions area's U8 totals), suggestions made, adopted. */
    private Object statistics4(Backend.Req req) throws Exception {
        long userSeq = req.groupLong(1);
        Backend.Req missions = new Backend.Req(backend, "GET", "/api/v1/users/" + userSeq + "/missions", new byte[0]);
        missions.params.put("type", "join");
        missions.params.put("from", String.valueOf(FIRST));
        JSONObject m = new JSONObject(backend.dispatch(missions).toString());
        int made = 0, adopted = 0;
        for (Reply r : suggests.values()) {
            if (r.userSeq != userSeq) continue;
            made++;
            if ("Y".equals(r.data.optString("choice_yn"))) adopted++;
        }
        JSONArray result = new JSONArray()
                .put(new JSONObject().put("count", m.getJSONArray("total").getJSONObject(0).getInt("total_count")))
                .put(new JSONObject().put("count", m.getJSONArray("create_total").getJSONObject(0).getInt("total_count")))
                .put(new JSONObject().put("count", made))
                .put(new JSONObject().put("count", adopted));
        return new JSONObject().put("result", result);
    }

    /** A member's comments or name suggestions, newest first, cursor = their seq. */
    private Object userReplies(Backend.Req req, TreeMap<Long, Reply> from) throws Exception {
        long userSeq = req.groupLong(1);
        long viewer = req.userSeq();
        long cursor = req.longParam("from", FIRST);
        JSONArray result = new JSONArray();
        int count = 0;
        for (Reply r : from.descendingMap().values()) {
            Obs o = observations.get(r.obs);
            if (r.userSeq != userSeq || o == null || !listed(o, viewer)) continue;
            count++;
            if (r.seq >= cursor || result.length() == PAGE) continue;
            JSONObject obs = row(o, viewer);
            JSONObject row = new JSONObject().put("observation_seq", o.seq)
                    .put("observation_name", obs.get("observation_name")).put("content", r.data.opt("content"))
                    .put("reg_date", r.data.get("reg_date")).put("status", r.data.get("status"))
                    .put("comment_count", obs.get("comment_count")).put("suggest_count", obs.get("suggest_count"))
                    .put("crop_photo_url", obs.get("crop_photo_url")).put("sound_yn", obs.get("sound_yn"))
                    .put("video_url", obs.get("video_url")).put("order_code", obs.get("order_code"));
            if (r.category.equals("comment")) {
                row.put("observation_comment_seq", r.seq);
            } else {
                row.put("observation_suggest_seq", r.seq).put("title", r.data.opt("species_name"))
                        .put("choice_yn", r.data.get("choice_yn"));
            }
            result.put(row);
        }
        return new JSONObject().put("result", result)
                .put("total", new JSONArray().put(new JSONObject().put("total_count", count)));
    }
}
