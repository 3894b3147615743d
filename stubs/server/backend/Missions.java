// Replacement backend, area Missions (see Backend.java): missions with their participants, observations, extra
// items, talk and statistics, the missions home and a member's missions. Every handler runs under the Backend's lock.
//
// Mission row (lists, detail "mission", registerMission/edit/leave answers; every key always present): mission_seq,
// user_seq (founder), mission_title, order_code, order_name, location ("0" whole country / "1" an area), area (area
// code), address, latitude, longitude, radius, draft_yn, content, image_res_url, image_crop_url, image_res_path,
// image_crop_path, ref_url, mission_collect_seq, start_date, end_date ("yyyy-MM-dd HH" or ""), s_date, e_date
// ("yyyy.MM.dd" or ""), agree_yn, open_yn ("N" = the founder approves who joins), email_open_yn, email, status,
// reg_date, reg_name, upd_date, upd_name, user_photo_url / crop_photo_url / user_email / mission_join_push_yn (the
// founder's), create_user_seq, create_name, entry_count (founder + approved members), mission_entry_count (founder +
// other members with observations in it: more than 1 = not deletable), observation_count, species_count,
// approval_count (requests waiting), new_comment (talk posts of the last 24 hours), polygon_count, share_count.
// Mission filters (lists, U8): order_code*, area* (region name 서울 ... 제주), latitude+longitude (missions whose
// point lies within radius + 20 km), start_year, start_month, search (in title or introduction; match_case=Y: the
// title exactly). Keyset paging by mission_seq (from, 10 a page, newest first) unless said otherwise.
//
// Routes (* = path chosen here; the others follow api.md §6.3 / BACKEND.md):
//   GET    /api/v1/missions                 type=0 all published | 1 the requester's (founded, or joined and approved) -> {"result"}
//   POST   /api/v1/missions                 JSON body of MissionUploadFragment.makeJson (+ optional mission_collect_seq,
//                                           item_name[] and reg_text[] = extra items) -> [mission row]
//   GET    /api/v1/missions/{seq}           [lat1..lng2: observation_count in those bounds] -> {"mission":[row],
//                                           "reqUser", "mission_take" ("true": founder or has an entry),
//                                           "mission_approval" ("Y", "N" waiting, null), "toYear"}; a draft: founder only
// * PUT    /api/v1/missions/{seq}           founder edits: JSON body as POST (keys sent replace the stored ones;
//                                           draft_yn "N" publishes a draft, a published one stays published;
//                                           item_name[] replaces the items) -> [row]
//   DELETE /api/v1/missions/{seq}           founder; refused (403) while other members' observations belong to it -> {}
// * POST   /api/v1/missions/{seq}/entry     join: open_yn "Y" -> approved at once, "N" -> a request for the founder
//                                           -> {"mission_take":"true","mission_approval":"Y"|"N"}
//   DELETE /api/v1/missions/{seq}/entry     leave (or withdraw a request; their observations leave it) -> [row]
// * GET    /api/v1/missions/{seq}/entries   [search: part of a name] participants: the founder first, then members
//                                           (requests only for the founder) -> [{user_seq, name, crop_photo_url,
//                                           approval, founder_yn, observation_count, species_count, reg_date}]
// * PUT    /api/v1/missions/{seq}/entries/{user_seq}     founder approves a request -> the entries answer
// * DELETE /api/v1/missions/{seq}/entries/{user_seq}     founder refuses a request (or removes a member) -> the same
//   GET    /api/v1/missions/{seq}/observations   from (cursor mission_observation_seq), obs_user_seq, map_type=Y (every
//                                           row, no paging), lat1..lng2, observation filters (order_code*, habitat_code*,
//                                           area*, media_type*, help_name_yn, observe_/reg_ year1..day2,
//                                           observation_name, match_case) -> {"result":[ObservationMission],
//                                           "total":[{"total_count","species_count"}], "mission_user_seq":[{user_seq: the founder}]}
// * GET    /api/v1/missions/{seq}/statistics1   participants by observations -> {"result":[{user_seq, name,
//                                           crop_photo_url, observation_count, species_count}]}
// * GET    /api/v1/missions/{seq}/statistics2   order_code ("" = all), from (offset) -> {"result":[{order_code,
//                                           order_name, observation_name, species_name, genus_code, species_code,
//                                           etc_code, observation_count}]}
//   GET    /api/v1/missions/{seq}/statistics3   -> [{mission_seq, order_code, order_name, species_count}] every order
//   GET    /api/v1/missions/{seq}/items     -> [{mission_add_item_seq, mission_seq, item_name, reg_text}]
//   GET    /api/v1/missions/available       -> [{mission_seq, mission_title, image_crop_url, add_item_count}] (founded
//                                           or joined and approved, published, running)
// * GET    /api/v1/missions/{seq}/talks     from (cursor mission_talk_seq) -> [talk row] (10, newest first)
// * GET    /api/v1/missions/{seq}/notices   -> [talk rows with notice_yn "Y"] (all, oldest first)
// * POST   /api/v1/missions/{seq}/talks     founder or approved member: content, notice_yn (founder only),
//                                           image_crop_url, image_res_url, relation_seq, relation_user_seq,
//                                           relation_user_name -> [talk row]
// * PUT    /api/v1/missions/{seq}/talks/{talk_seq}  writer: content, notice_yn, image_crop_url, image_res_url
//                                           -> [talk row]   (also without "{seq}/")
// * DELETE /api/v1/missions/{seq}/talks/{talk_seq}  writer or founder -> {}   (also without "{seq}/")
//   talk row: mission_talk_seq, mission_seq, user_seq, name = reg_name, crop_photo_url (writer's), content, notice_yn,
//   image_crop_url, image_res_url, relation_seq, relation_user_seq, relation_user_name, reg_date, modify_date
//   GET    /api/v1/missions/main/banner     -> [{android_link "galrenix://mission?seq=N", mobile_image_url}]: the five
//                                           newest running missions with a cover
//   GET    /api/v1/missions/main/project    from (cursor mission_collect_seq) -> {"result":[{mission_collect_seq, title,
//                                           image_thumb_url, image_logo_url}]} (seed.json "mission_collections")
// * GET    /api/v1/missions/collect/{collect_seq}  (or collections/) -> {"mission":[that row + mission_title,
//                                           image_crop_url, image_res_url, mission_count], "result":[its published
//                                           missions], "reqUser" (logged in), "mission_take":"false",
//                                           "mission_approval":null, "toYear"}
//   GET    /api/v1/missions/main/part       next_rows (offset) -> {"result":[the requester's missions], "nextRows"}
//   GET    /api/v1/missions/main/recent     from -> {"result":[published missions]}
//   GET    /api/v1/missions/main/recommend  from -> {"result":[running open missions the requester is not in]}
//   GET    /api/v1/users/{seq}/missions     type=join|create, from, filters -> {"result":[row + approval (that member's
//                                           entry; "Y" for created)], "total":[{"total_count"}] (joined),
//                                           "create_total":[{"total_count"}], "reqUser"}; drafts and requests only
//                                           for the member themself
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

public class Missions {
    static final long FIRST = 10000000000L;
    static final int PAGE = 10;
    static final double NEAR_KM = 20;
    /** The keys a mission keeps from its create/edit body. */
    static final String[] STORED = {"order_code", "order_name", "mission_title", "start_date", "end_date",
            "image_res_url", "image_crop_url", "location", "area", "address", "latitude", "longitude", "radius",
            "open_yn", "content", "ref_url", "email_open_yn", "email", "draft_yn", "mission_collect_seq"};

    static class Mission {
        long seq;
        long userSeq;
        JSONObject data = new JSONObject();
        /** Members who joined or asked to: member -> {approval, reg_date}. */
        Map<Long, JSONObject> entries = new LinkedHashMap<>();
    }

    static class MissionObservation {
        long seq;
        long mission;
        long obs;
        long userSeq;
        JSONArray items;
    }

    final Backend backend;
    private final TreeMap<Long, Mission> missions = new TreeMap<>();
    private final TreeMap<Long, MissionObservation> missionObservations = new TreeMap<>();
    private final TreeMap<Long, JSONObject> items = new TreeMap<>();
    private final TreeMap<Long, JSONObject> talks = new TreeMap<>();
    private long nextMission = 1, nextMissionObservation = 1, nextItem = 1, nextTalk = 1;

    Missions(Backend backend) {
        this.backend = backend;
        route("GET", "/api/v1/missions", this::list);
        route("POST", "/api/v1/missions", req -> save(req, null));
        route("GET", "/api/v1/missions/available", this::available);
        route("GET", "/api/v1/missions/main/banner", this::banner);
        route("GET", "/api/v1/missions/main/project", this::projects);
        route("GET", "/api/v1/missions/main/part", this::part);
        route("GET", "/api/v1/missions/main/recent", req -> home(req, false));
        route("GET", "/api/v1/missions/main/recommend", req -> home(req, true));
        route("GET", "/api/v1/missions/(?:collect|collections)/(\\d+)", this::collection);
        route("GET", "/api/v1/missions/(\\d+)", this::detail);
        route("PUT", "/api/v1/missions/(\\d+)", req -> save(req, founded(req, req.groupLong(1))));
        route("DELETE", "/api/v1/missions/(\\d+)", this::delete);
        route("POST", "/api/v1/missions/(\\d+)/entry", this::join);
        route("DELETE", "/api/v1/missions/(\\d+)/entry", this::leave);
        route("GET", "/api/v1/missions/(\\d+)/entries", req -> entries(req, find(req, req.groupLong(1))));
        route("PUT", "/api/v1/missions/(\\d+)/entries/(\\d+)", req -> decide(req, true));
        route("DELETE", "/api/v1/missions/(\\d+)/entries/(\\d+)", req -> decide(req, false));
        route("GET", "/api/v1/missions/(\\d+)/observations", this::observations);
        route("GET", "/api/v1/missions/(\\d+)/statistics1", this::statistics1);
        route("GET", "/api/v1/missions/(\\d+)/statistics2", this::statistics2);
        route("GET", "/api/v1/missions/(\\d+)/statistics3", this::statistics3);
        route("GET", "/api/v1/missions/(\\d+)/items", this::missionItems);
        route("GET", "/api/v1/missions/(\\d+)/talks", this::talkList);
        route("GET", "/api/v1/missions/(\\d+)/notices", this::notices);
        route("POST", "/api/v1/missions/(\\d+)/talks", this::talk);
        route("PUT", "/api/v1/missions/(?:\\d+/)?talks/(\\d+)", this::editTalk);
        route("DELETE", "/api/v1/missions/(?:\\d+/)?talks/(\\d+)", this::deleteTalk);
        route("GET", "/api/v1/users/(\\d+)/missions", this::userMissions);
    }

    private void route(String method, String regex, Backend.Handler handler) {
        backend.route(method, regex, req -> {
            synchronized (backend) {
                return handler.handle(req);
            }
        });
    }

    // ---- cross-area methods ----

    /** The missions an observation belongs to: the detail's "mission" list. */
    public JSONArray missionsOfObservation(long observationSeq) throws JSONException {
        synchronized (backend) {
            JSONArray out = new JSONArray();
            for (MissionObservation mo : missionObservations.values()) {
                if (mo.obs != observationSeq) continue;
                Mission m = missions.get(mo.mission);
                out.put(new JSONObject().put("mission_seq", m.seq).put("user_seq", m.userSeq)
                        .put("mission_title", m.data.opt("mission_title")).put("image_crop_url", m.data.opt("image_crop_url"))
                        .put("add_item_count", itemsOf(m.seq).size()).put("items", mo.items));
            }
            return out;
        }
    }

    /** Attaches an observation to a mission its owner may add to (founded, or joined and approved; published,
     *  running); other missions are passed over. items = [{mission_add_item_seq, item_value}]. */
    public void attachObservation(long missionSeq, long observationSeq, long userSeq, JSONArray items) {
        synchronized (backend) {
            Mission m = missions.get(missionSeq);
            if (m == null || !mayAdd(m, userSeq)) return;
            MissionObservation mo = new MissionObservation();
            mo.seq = nextMissionObservation++;
            mo.mission = missionSeq;
            mo.obs = observationSeq;
            mo.userSeq = userSeq;
            mo.items = items;
            missionObservations.put(mo.seq, mo);
        }
    }

    /** Takes an observation out of every mission. */
    public void detachObservation(long observationSeq) {
        synchronized (backend) {
            missionObservations.values().removeIf(mo -> mo.obs == observationSeq);
        }
    }

    // ---- rows and rules ----

    private static String now() {
        return time(System.currentTimeMillis());
    }

    /** A moment as "yyyy-MM-dd HH:mm:ss" in Korea's time. */
    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.format(new Date(millis));
    }

    private static boolean draft(Mission m) {
        return "Y".equals(m.data.optString("draft_yn"));
    }

    /** Started and not ended ("yyyy-MM-dd HH" compared as text; an empty date leaves that side open). */
    private static boolean running(Mission m) {
        String start = m.data.optString("start_date");
        return (start.isEmpty() || start.compareTo(now().substring(0, 13)) <= 0) && !ended(m);
    }

    private static boolean ended(Mission m) {
        String end = m.data.optString("end_date");
        return !end.isEmpty() && end.compareTo(now().substring(0, 13)) < 0;
    }

    private static boolean approved(Mission m, long userSeq) {
        JSONObject e = m.entries.get(userSeq);
        return m.userSeq == userSeq || e != null && "Y".equals(e.optString("approval"));
    }

    private static boolean mayAdd(Mission m, long userSeq) {
        return !draft(m) && running(m) && approved(m, userSeq);
    }

    private List<JSONObject> itemsOf(long missionSeq) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : items.values()) if (i.optLong("mission_seq") == missionSeq) out.add(i);
        return out;
    }

    /** The mission's observations that still exist, oldest first. */
    private List<MissionObservation> observationsOf(long missionSeq) throws JSONException {
        List<MissionObservation> out = new ArrayList<>();
        for (MissionObservation mo : missionObservations.values()) {
            if (mo.mission == missionSeq && backend.observations.observation(mo.obs) != null) out.add(mo);
        }
        return out;
    }

    private static String speciesOf(JSONObject obs) {
        return obs.optString("observation_name");
    }

    private JSONObject row(Mission m) throws JSONException {
        return row(m, null);
    }

    /** The mission row; bounds (lat1..lng2 of a request) limit observation_count and species_count. */
    private JSONObject row(Mission m, Backend.Req bounds) throws JSONException {
        JSONObject r = new JSONObject(m.data.toString());
        r.put("mission_seq", m.seq);
        r.put("user_seq", m.userSeq);
        r.put("create_user_seq", m.userSeq);
        JSONObject founder = backend.accounts.user(m.userSeq);
        Object name = founder == null ? JSONObject.NULL : founder.opt("name");
        r.put("reg_name", name);
        r.put("upd_name", name);
        r.put("create_name", name);
        Object photo = founder == null ? JSONObject.NULL : founder.opt("crop_photo_url");
        r.put("user_photo_url", photo);
        r.put("crop_photo_url", photo);
        r.put("user_email", founder == null ? JSONObject.NULL : founder.opt("email"));
        r.put("mission_join_push_yn", founder == null ? "N" : founder.optString("mission_join_push_yn", "Y"));
        r.put("s_date", day(m.data.optString("start_date")));
        r.put("e_date", day(m.data.optString("end_date")));
        r.put("image_res_path", path(m.data.optString("image_res_url")));
        r.put("image_crop_path", path(m.data.optString("image_crop_url")));
        int entries = 1, waiting = 0;
        for (JSONObject e : m.entries.values()) {
            if ("Y".equals(e.optString("approval"))) entries++;
            else waiting++;
        }
        r.put("entry_count", entries);
        r.put("approval_count", waiting);
        Set<Long> members = new LinkedHashSet<>();
        members.add(m.userSeq);
        Set<String> species = new LinkedHashSet<>();
        int count = 0;
        for (MissionObservation mo : observationsOf(m.seq)) {
            members.add(mo.userSeq);
            JSONObject obs = backend.observations.observation(mo.obs);
            if (bounds != null && !inBounds(obs, bounds)) continue;
            count++;
            species.add(speciesOf(obs));
        }
        r.put("mission_entry_count", members.size());
        r.put("observation_count", count);
        r.put("species_count", species.size());
        String dayAgo = time(System.currentTimeMillis() - 24L * 3600 * 1000);
        int fresh = 0;
        for (JSONObject t : talks.values()) {
            if (t.getLong("mission_seq") == m.seq && t.getString("reg_date").compareTo(dayAgo) >= 0) fresh++;
        }
        r.put("new_comment", fresh);
        r.put("polygon_count", 0);
        r.put("share_count", 0);
        return r;
    }

    /** "yyyy-MM-dd HH" as "yyyy.MM.dd"; "" stays "". */
    private static String day(String date) {
        return date.length() < 10 ? "" : date.substring(0, 10).replace('-', '.');
    }

    /** The path part of an image URL (its storage key), or "". */
    private static String path(String url) {
        int host = url.indexOf("://");
        if (host < 0) return url;
        int slash = url.indexOf('/', host + 3);
        return slash < 0 ? "" : url.substring(slash + 1);
    }

    private static double number(String v) {
        return v == null || v.isEmpty() || v.equals("null") ? Double.NaN : Double.parseDouble(v);
    }

    private static boolean inBounds(JSONObject obs, Backend.Req req) {
        double lat1 = number(req.param("lat1")), lng1 = number(req.param("lng1"));
        double lat2 = number(req.param("lat2")), lng2 = number(req.param("lng2"));
        if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)) return true;
        double lat = number(obs.optString("latitude")), lng = number(obs.optString("longitude"));
        return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lng >= Math.min(lng1, lng2)
                && lng <= Math.max(lng1, lng2);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The region name (서울 ... 제주) of the mission's area code, from seed.json "regions"; else its address. */
    private String region(JSONObject d) throws JSONException {
        JSONArray regions = backend.seed.getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject r = regions.getJSONObject(i);
            if (r.getString("code").equals(d.optString("area"))) return r.getString("area");
        }
        return d.optString("address");
    }

    /** The mission filters of MissionSearchActivity.searchSet(). */
    private boolean matches(Mission m, Backend.Req req) throws JSONException {
        JSONObject d = m.data;
        List<String> orders = Observations.values(req, "order_code");
        if (!orders.isEmpty() && !orders.contains(d.optString("order_code"))) return false;
        List<String> areas = Observations.values(req, "area");
        if (!areas.isEmpty()) {
            String place = region(d);
            boolean any = false;
            for (String a : areas) any |= place.contains(a);
            if (!any) return false;
        }
        double lat = number(req.param("latitude")), lng = number(req.param("longitude"));
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            double mLat = number(d.optString("latitude")), mLng = number(d.optString("longitude"));
            if (Double.isNaN(mLat) || Double.isNaN(mLng)) return false;
            double radius = number(d.optString("radius"));
            if (km(lat, lng, mLat, mLng) > NEAR_KM + (Double.isNaN(radius) ? 0 : radius / 1000)) return false;
        }
        String start = d.optString("start_date");
        String year = req.param("start_year", null), month = req.param("start_month", null);
        if (year != null && (start.length() < 4 || !start.substring(0, 4).equals(year))) return false;
        if (month != null && (start.length() < 7 || Integer.parseInt(start.substring(5, 7)) != Integer.parseInt(month))) return false;
        String search = req.param("search", null);
        if (search != null) {
            String title = d.optString("mission_title");
            if ("Y".equals(req.param("match_case"))) return title.equals(search);
            String text = (title + " " + d.optString("content")).toLowerCase(Locale.ROOT);
            if (!text.contains(search.toLowerCase(Locale.ROOT))) return false;
        }
        return true;
    }

    private static Backend.ApiError notFound() {
        return new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 미션입니다.");
    }

    /** A mission the requester may see: published, or a draft of their own. */
    private Mission find(Backend.Req req, long seq) throws JSONException {
        Mission m = missions.get(seq);
        if (m == null || draft(m) && m.userSeq != req.userSeq()) throw notFound();
        return m;
    }

    /** A mission the requester founded. */
    private Mission founded(Backend.Req req, long seq) throws JSONException {
        long me = req.requireUser().getLong("user_seq");
        Mission m = find(req, seq);
        if (m.userSeq != me) throw new Backend.ApiError(403, "forbidden", "미션 개설자만 할 수 있습니다.");
        return m;
    }

    /** A page of missions newest first with mission_seq < from. */
    private JSONArray page(Iterable<Mission> from, long cursor, Backend.Req req) throws JSONException {
        JSONArray result = new JSONArray();
        for (Mission m : from) {
            if (result.length() == PAGE) break;
            if (m.seq >= cursor || !matches(m, req)) continue;
            result.put(row(m));
        }
        return result;
    }

    // ---- lists ----

    private Object list(Backend.Req req) throws Exception {
        long me = req.userSeq();
        boolean mine = "1".equals(req.param("type"));
        List<Mission> chosen = new ArrayList<>();
        for (Mission m : missions.descendingMap().values()) {
            if (draft(m)) continue;
            if (mine && (me < 0 || !approved(m, me))) continue;
            chosen.add(m);
        }
        return new JSONObject().put("result", page(chosen, req.longParam("from", FIRST), req));
    }

    private Object home(Backend.Req req, boolean recommend) throws Exception {
        long me = req.userSeq();
        List<Mission> chosen = new ArrayList<>();
        for (Mission m : missions.descendingMap().values()) {
            if (draft(m)) continue;
            if (recommend && (!running(m) || !"Y".equals(m.data.optString("open_yn")) || m.userSeq == me
                    || m.entries.containsKey(me))) continue;
            chosen.add(m);
        }
        return new JSONObject().put("result", page(chosen, req.longParam("from", FIRST), req));
    }

    /** The requester's missions (founded or joined and approved), by offset; nextRows = the next offset. */
    private Object part(Backend.Req req) throws Exception {
        long me = req.userSeq();
        int offset = (int) req.longParam("next_rows", 0);
        List<Mission> chosen = new ArrayList<>();
        for (Mission m : missions.descendingMap().values()) {
            if (me >= 0 && !draft(m) && approved(m, me)) chosen.add(m);
        }
        JSONArray result = new JSONArray();
        for (int i = offset; i < chosen.size() && i < offset + PAGE; i++) result.put(row(chosen.get(i)));
        return new JSONObject().put("result", result).put("nextRows", offset + result.length());
    }

    private Object banner(Backend.Req req) throws Exception {
        JSONArray out = new JSONArray();
        for (Mission m : missions.descendingMap().values()) {
            if (out.length() == 5) break;
            if (draft(m) || !running(m) || m.data.optString("image_res_url").isEmpty()) continue;
            out.put(new JSONObject().put("android_link", "galrenix://mission?seq=" + m.seq)
                    .put("mobile_image_url", m.data.getString("image_res_url")));
        }
        return out;
    }

    private Object projects(Backend.Req req) throws Exception {
        long from = req.longParam("from", FIRST);
        JSONArray all = backend.seed.getJSONArray("mission_collections");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) rows.add(all.getJSONObject(i));
        rows.sort((a, b) -> Long.compare(b.optLong("mission_collect_seq"), a.optLong("mission_collect_seq")));
        JSONArray result = new JSONArray();
        for (JSONObject c : rows) {
            if (result.length() == PAGE) break;
            if (c.getLong("mission_collect_seq") < from) result.put(c);
        }
        return new JSONObject().put("result", result);
    }

    private Object collection(Backend.Req req) throws Exception {
        long seq = req.groupLong(1);
        JSONArray all = backend.seed.getJSONArray("mission_collections");
        JSONObject found = null;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("mission_collect_seq") == seq) found = all.getJSONObject(i);
        }
        if (found == null) throw new Backend.ApiError(404, "not found", "존재하지 않는 미션 모음입니다.");
        JSONArray result = new JSONArray();
        for (Mission m : missions.descendingMap().values()) {
            if (!draft(m) && String.valueOf(seq).equals(m.data.optString("mission_collect_seq"))) result.put(row(m));
        }
        JSONObject head = new JSONObject(found.toString()).put("mission_title", found.get("title"))
                .put("image_crop_url", found.get("image_thumb_url")).put("image_res_url", found.get("image_logo_url"))
                .put("mission_count", result.length());
        JSONObject answer = new JSONObject().put("mission", new JSONArray().put(head)).put("result", result)
                .put("mission_take", "false").put("mission_approval", JSONObject.NULL).put("toYear", now().substring(0, 4));
        JSONObject me = req.user();
        if (me != null) answer.put("reqUser", backend.accounts.reqUser(me));
        return answer;
    }

    private Object available(Backend.Req req) throws Exception {
        long me = req.userSeq();
        JSONArray out = new JSONArray();
        for (Mission m : missions.descendingMap().values()) {
            if (me < 0 || !mayAdd(m, me)) continue;
            out.put(new JSONObject().put("mission_seq", m.seq).put("mission_title", m.data.opt("mission_title"))
                    .put("image_crop_url", m.data.opt("image_crop_url")).put("add_item_count", itemsOf(m.seq).size()));
        }
        return out;
    }

    private Object missionItems(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        return new JSONArray(itemsOf(m.seq));
    }

    /** U8: a member's joined (type=join) or created (type=create) missions. */
    private Object userMissions(Backend.Req req) throws Exception {
        long userSeq = req.groupLong(1);
        JSONObject me = req.user();
        boolean self = me != null && me.getLong("user_seq") == userSeq;
        boolean create = "create".equals(req.param("type"));
        long from = req.longParam("from", FIRST);
        JSONArray result = new JSONArray();
        int joined = 0, created = 0;
        for (Mission m : missions.descendingMap().values()) {
            if (!matches(m, req)) continue;
            JSONObject entry = m.entries.get(userSeq);
            boolean isCreated = m.userSeq == userSeq && (self || !draft(m));
            boolean isJoined = entry != null && !draft(m) && (self || "Y".equals(entry.optString("approval")));
            if (isCreated) created++;
            if (isJoined) joined++;
            if (m.seq >= from || result.length() == PAGE || !(create ? isCreated : isJoined)) continue;
            result.put(row(m).put("approval", create ? "Y" : entry.getString("approval")));
        }
        JSONObject answer = new JSONObject().put("result", result)
                .put("total", new JSONArray().put(new JSONObject().put("total_count", joined)))
                .put("create_total", new JSONArray().put(new JSONObject().put("total_count", created)));
        if (me != null) answer.put("reqUser", backend.accounts.reqUser(me));
        return answer;
    }

    // ---- one mission ----

    private Object detail(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        JSONObject me = req.user();
        JSONObject answer = new JSONObject().put("mission", new JSONArray().put(row(m, req)))
                .put("toYear", now().substring(0, 4));
        if (me != null) {
            long meSeq = me.getLong("user_seq");
            JSONObject entry = m.entries.get(meSeq);
            answer.put("reqUser", backend.accounts.reqUser(me))
                    .put("mission_take", String.valueOf(m.userSeq == meSeq || entry != null))
                    .put("mission_approval", m.userSeq == meSeq ? "Y" : entry == null ? JSONObject.NULL : entry.get("approval"));
        }
        return answer;
    }

    /** Creates (m == null) or edits a mission from the JSON body. */
    private Object save(Backend.Req req, Mission m) throws Exception {
        JSONObject me = req.requireUser();
        JSONObject body = req.json == null ? new JSONObject(req.params) : req.json;
        boolean created = m == null;
        if (created) {
            m = new Mission();
            m.userSeq = me.getLong("user_seq");
            for (String k : STORED) m.data.put(k, "");
            m.data.put("mission_collect_seq", JSONObject.NULL);
            m.data.put("agree_yn", "Y");
            m.data.put("status", "0");
            m.data.put("reg_date", now());
        }
        JSONObject next = new JSONObject(m.data.toString());
        for (String k : STORED) {
            if (body.has(k)) next.put(k, body.isNull(k) ? JSONObject.NULL : body.get(k).toString());
        }
        if (!created && !draft(m)) next.put("draft_yn", "N");
        if (!"Y".equals(next.optString("draft_yn"))) {
            next.put("draft_yn", "N");
            if (next.optString("mission_title").trim().isEmpty()) {
                throw new Backend.ApiError(400, "bad request", "미션 이름을 입력해주세요.");
            }
            String start = next.optString("start_date"), end = next.optString("end_date");
            if (!start.isEmpty() && !end.isEmpty() && end.compareTo(start) < 0) {
                throw new Backend.ApiError(400, "bad request", "미션 종료일은 시작일보다 늦어야 합니다.");
            }
        }
        next.put("upd_date", now());
        m.data = next;
        if (created) {
            m.seq = nextMission++;
            missions.put(m.seq, m);
        }
        JSONArray names = body.optJSONArray("item_name");
        if (names != null) {
            JSONArray texts = body.optJSONArray("reg_text");
            final long seq = m.seq;
            items.values().removeIf(i -> i.optLong("mission_seq") == seq);
            for (int i = 0; i < names.length(); i++) {
                long itemSeq = nextItem++;
                items.put(itemSeq, new JSONObject().put("mission_add_item_seq", itemSeq).put("mission_seq", seq)
                        .put("item_name", names.getString(i))
                        .put("reg_text", texts == null || texts.isNull(i) ? JSONObject.NULL : texts.getString(i)));
            }
        }
        return new JSONArray().put(row(m));
    }

    private Object delete(Backend.Req req) throws Exception {
        Mission m = founded(req, req.groupLong(1));
        for (MissionObservation mo : observationsOf(m.seq)) {
            if (mo.userSeq != m.userSeq) {
                throw new Backend.ApiError(403, "forbidden", "다른 회원의 자연관찰이 속한 미션은 삭제할 수 없습니다.");
            }
        }
        missions.remove(m.seq);
        missionObservations.values().removeIf(mo -> mo.mission == m.seq);
        items.values().removeIf(i -> i.optLong("mission_seq") == m.seq);
        talks.values().removeIf(t -> t.optLong("mission_seq") == m.seq);
        return new JSONObject();
    }

    // ---- participants ----

    private Object join(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Mission m = find(req, req.groupLong(1));
        if (draft(m)) throw new Backend.ApiError(403, "forbidden", "게시되지 않은 미션입니다.");
        if (m.userSeq == meSeq || m.entries.containsKey(meSeq)) {
            throw new Backend.ApiError(409, "conflict", "이미 참여 중이거나 참여를 신청한 미션입니다.");
        }
        if (ended(m)) throw new Backend.ApiError(403, "forbidden", "종료된 미션입니다.");
        String approval = "Y".equals(m.data.optString("open_yn")) ? "Y" : "N";
        m.entries.put(meSeq, new JSONObject().put("approval", approval).put("reg_date", now()));
        String link = "galrenix://mission?seq=" + m.seq + "&show_entry=Y";
        backend.accounts.notify(m.userSeq, meSeq, me.optString("name") + (approval.equals("Y")
                ? "님이 회원님의 미션에 참여했습니다." : "님이 회원님의 미션에 참여를 신청했습니다."), link);
        return new JSONObject().put("mission_take", "true").put("mission_approval", approval);
    }

    private Object leave(Backend.Req req) throws Exception {
        long meSeq = req.requireUser().getLong("user_seq");
        Mission m = find(req, req.groupLong(1));
        if (m.userSeq == meSeq) throw new Backend.ApiError(403, "forbidden", "미션 개설자는 미션을 탈퇴할 수 없습니다.");
        if (m.entries.remove(meSeq) == null) throw new Backend.ApiError(404, "not found", "참여 중인 미션이 아닙니다.");
        missionObservations.values().removeIf(mo -> mo.mission == m.seq && mo.userSeq == meSeq);
        return new JSONArray().put(row(m));
    }

    /** The founder approves (PUT) or refuses / removes (DELETE) a member. */
    private Object decide(Backend.Req req, boolean approve) throws Exception {
        Mission m = founded(req, req.groupLong(1));
        long member = req.groupLong(2);
        JSONObject entry = m.entries.get(member);
        if (entry == null) throw new Backend.ApiError(404, "not found", "참여 신청이 없는 회원입니다.");
        String link = "galrenix://mission?seq=" + m.seq;
        if (approve) {
            entry.put("approval", "Y");
            backend.accounts.notify(member, m.userSeq, "'" + m.data.optString("mission_title") + "' 미션 참여가 승인되었습니다.", link);
        } else {
            m.entries.remove(member);
            missionObservations.values().removeIf(mo -> mo.mission == m.seq && mo.userSeq == member);
            backend.accounts.notify(member, m.userSeq, "'" + m.data.optString("mission_title") + "' 미션 참여가 거절되었습니다.", link);
        }
        return entries(req, m);
    }

    private JSONObject entryRow(Mission m, long userSeq, String approval, String regDate) throws JSONException {
        JSONObject u = backend.accounts.user(userSeq);
        int count = 0;
        Set<String> species = new LinkedHashSet<>();
        for (MissionObservation mo : observationsOf(m.seq)) {
            if (mo.userSeq != userSeq) continue;
            count++;
            species.add(speciesOf(backend.observations.observation(mo.obs)));
        }
        return new JSONObject().put("user_seq", userSeq)
                .put("name", u == null ? JSONObject.NULL : u.opt("name"))
                .put("crop_photo_url", u == null ? JSONObject.NULL : u.opt("crop_photo_url"))
                // MissionParticipantEntryGridAdatper reads "1" as approved
                .put("approval", "Y".equals(approval) ? "1" : "0").put("founder_yn", userSeq == m.userSeq ? "Y" : "N")
                .put("observation_count", count).put("species_count", species.size()).put("reg_date", regDate);
    }

    private Object entries(Backend.Req req, Mission m) throws Exception {
        boolean founder = req.userSeq() == m.userSeq;
        String search = req.param("search", null);
        List<JSONObject> rows = new ArrayList<>();
        rows.add(entryRow(m, m.userSeq, "Y", m.data.optString("reg_date")));
        for (Map.Entry<Long, JSONObject> e : m.entries.entrySet()) {
            String approval = e.getValue().getString("approval");
            if (approval.equals("Y") || founder) rows.add(entryRow(m, e.getKey(), approval, e.getValue().getString("reg_date")));
        }
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            if (search == null || r.optString("name").contains(search)) out.put(r);
        }
        return out;
    }

    // ---- observations and statistics ----

    private JSONObject observationRow(MissionObservation mo, Mission m, long viewer) throws JSONException {
        JSONObject o = backend.observations.feedRow(mo.obs, viewer);
        JSONObject r = new JSONObject();
        for (String k : new String[]{"observation_seq", "user_seq", "order_code", "order_name", "habitat_code",
                "habitat_name", "genus_code", "species_code", "species_name", "etc_code", "observation_name",
                "general_photo_url", "crop_photo_url", "video_url", "sound_yn", "area_status", "area", "address",
                "latitude", "longitude", "observe_date", "reg_date", "reg_name", "user_photo_url", "content",
                "like_count", "comment_count", "scrap_count", "share_count", "suggest_count"}) {
            r.put(k, o.opt(k));
        }
        r.put("mission_observation_seq", mo.seq);
        r.put("mission_user_seq", m.userSeq);
        r.put("obs_user_seq", mo.userSeq);
        r.put("items", mo.items == null ? new JSONArray() : mo.items);
        if (viewer >= 0) r.put("reqUser", new JSONObject().put("user_seq", viewer));
        return r;
    }

    /** The observation filters of ObservationSearchActivity.searchSet() and the map bounds. */
    private static boolean matchesObservation(JSONObject o, Backend.Req req) {
        List<String> orders = Observations.values(req, "order_code");
        if (!orders.isEmpty() && !orders.contains("all") && !orders.contains(o.optString("order_code"))) return false;
        List<String> habitats = Observations.values(req, "habitat_code");
        if (!habitats.isEmpty() && !habitats.contains(o.optString("habitat_code"))) return false;
        List<String> areas = Observations.values(req, "area");
        if (!areas.isEmpty()) {
            String place = o.optString("area") + " " + o.optString("address");
            boolean any = false;
            for (String a : areas) any |= place.contains(a);
            if (!any) return false;
        }
        List<String> media = Observations.values(req, "media_type");
        if (!media.isEmpty()) {
            boolean photo = !o.isNull("crop_photo_url"), sound = "Y".equals(o.optString("sound_yn"));
            boolean video = !o.isNull("video_url") && !o.optString("video_url").isEmpty();
            if (!(media.contains("photo") && photo || media.contains("video") && video
                    || media.contains("sound") && sound)) return false;
        }
        String help = req.param("help_name_yn", null);
        if (help != null && !help.equals(o.optString("help_name_yn"))) return false;
        String name = req.param("observation_name", null);
        if (name != null) {
            String own = o.optString("observation_name");
            if ("Y".equals(req.param("match_case")) ? !own.equals(name) : !own.contains(name)) return false;
        }
        return inRange(o.optString("observe_date"), req, "observe_") && inRange(o.optString("reg_date"), req, "reg_")
                && inBounds(o, req);
    }

    /** The date range <prefix>year1/month1/day1 .. <prefix>year2/month2/day2 against a "yyyy-MM-dd ..." date. */
    private static boolean inRange(String date, Backend.Req req, String prefix) {
        String low = date(req, prefix, "1", "01"), high = date(req, prefix, "2", "31");
        if (low == null && high == null) return true;
        if (date.length() < 10) return false;
        String day = date.substring(0, 10);
        return (low == null || day.compareTo(low) >= 0) && (high == null || day.compareTo(high) <= 0);
    }

    private static String date(Backend.Req req, String prefix, String n, String fill) {
        String y = req.param(prefix + "year" + n, null);
        if (y == null) return null;
        String m = req.param(prefix + "month" + n, null), d = req.param(prefix + "day" + n, null);
        return y + "-" + (m == null ? (n.equals("1") ? "01" : "12") : String.format("%02d", Integer.parseInt(m)))
                + "-" + (d == null ? fill : String.format("%02d", Integer.parseInt(d)));
    }

    /** The mission's observations that match the request's filters, newest first. */
    private List<MissionObservation> filtered(Mission m, Backend.Req req, long viewer) throws JSONException {
        String owner = req.param("obs_user_seq", null);
        List<MissionObservation> out = new ArrayList<>();
        List<MissionObservation> all = observationsOf(m.seq);
        for (int i = all.size() - 1; i >= 0; i--) {
            MissionObservation mo = all.get(i);
            if (owner != null && mo.userSeq != Long.parseLong(owner)) continue;
            if (backend.accounts.blocked(viewer, mo.userSeq)) continue;
            if (!matchesObservation(backend.observations.feedRow(mo.obs, viewer), req)) continue;
            out.add(mo);
        }
        return out;
    }

    private Object observations(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        long viewer = req.userSeq();
        long from = req.longParam("from", FIRST);
        boolean map = "Y".equals(req.param("map_type"));
        JSONArray result = new JSONArray();
        Set<String> species = new LinkedHashSet<>();
        List<MissionObservation> rows = filtered(m, req, viewer);
        for (MissionObservation mo : rows) {
            species.add(speciesOf(backend.observations.observation(mo.obs)));
            if (mo.seq >= from || !map && result.length() == PAGE) continue;
            result.put(observationRow(mo, m, viewer));
        }
        return new JSONObject().put("result", result)
                .put("total", new JSONArray().put(new JSONObject().put("total_count", rows.size())
                        .put("species_count", species.size())))
                .put("mission_user_seq", new JSONArray().put(new JSONObject().put("user_seq", m.userSeq)));
    }

    /** The participants ranked by their observations in the mission. */
    private Object statistics1(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        List<JSONObject> rows = new ArrayList<>();
        rows.add(entryRow(m, m.userSeq, "Y", ""));
        for (Map.Entry<Long, JSONObject> e : m.entries.entrySet()) {
            if ("Y".equals(e.getValue().getString("approval"))) rows.add(entryRow(m, e.getKey(), "Y", ""));
        }
        rows.sort((a, b) -> Integer.compare(b.optInt("observation_count"), a.optInt("observation_count")));
        JSONArray result = new JSONArray();
        for (JSONObject r : rows) {
            result.put(new JSONObject().put("user_seq", r.get("user_seq")).put("name", r.get("name"))
                    .put("crop_photo_url", r.get("crop_photo_url")).put("observation_count", r.get("observation_count"))
                    .put("species_count", r.get("species_count")));
        }
        return new JSONObject().put("result", result);
    }

    /** The species of the mission (of one order, or all), by offset, PAGE a page. */
    private Object statistics2(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        String order = req.param("order_code", null);
        if ("all".equals(order)) order = null;
        Map<String, JSONObject> species = new LinkedHashMap<>();
        for (MissionObservation mo : observationsOf(m.seq)) {
            JSONObject o = backend.observations.observation(mo.obs);
            if (order != null && !order.equals(o.optString("order_code"))) continue;
            JSONObject row = species.get(speciesOf(o));
            if (row == null) {
                row = new JSONObject().put("order_code", o.opt("order_code")).put("order_name", o.opt("order_name"))
                        .put("observation_name", o.opt("observation_name")).put("species_name", o.opt("species_name"))
                        .put("genus_code", o.opt("genus_code")).put("species_code", o.opt("species_code"))
                        .put("etc_code", o.opt("etc_code")).put("observation_count", 0);
                species.put(speciesOf(o), row);
            }
            row.put("observation_count", row.getInt("observation_count") + 1);
        }
        List<JSONObject> all = new ArrayList<>(species.values());
        int from = (int) req.longParam("from", 0);
        JSONArray result = new JSONArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) result.put(all.get(i));
        return new JSONObject().put("result", result);
    }

    /** Species per order, one row for every order of the reference list (its "전체" row left out). */
    private Object statistics3(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        Map<String, Set<String>> perOrder = new TreeMap<>();
        for (MissionObservation mo : observationsOf(m.seq)) {
            JSONObject o = backend.observations.observation(mo.obs);
            perOrder.computeIfAbsent(o.optString("order_code"), k -> new LinkedHashSet<>()).add(speciesOf(o));
        }
        JSONArray orders = backend.accounts.orders();
        JSONArray out = new JSONArray();
        for (int i = 1; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            Set<String> species = perOrder.get(order.getString("code"));
            out.put(new JSONObject().put("mission_seq", m.seq).put("order_code", order.get("code"))
                    .put("order_name", order.get("name")).put("species_count", species == null ? 0 : species.size()));
        }
        return out;
    }

    // ---- the mission talk ----

    private JSONObject talkRow(JSONObject t) throws JSONException {
        JSONObject r = new JSONObject(t.toString());
        JSONObject u = backend.accounts.user(t.getLong("user_seq"));
        r.put("reg_name", u == null ? JSONObject.NULL : u.opt("name"));
        r.put("name", r.get("reg_name"));
        r.put("crop_photo_url", u == null ? JSONObject.NULL : u.opt("crop_photo_url"));
        return r;
    }

    private Object talkList(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        long from = req.longParam("from", FIRST);
        long viewer = req.userSeq();
        JSONArray result = new JSONArray();
        for (JSONObject t : talks.headMap(from, false).descendingMap().values()) {
            if (result.length() == PAGE) break;
            if (t.getLong("mission_seq") != m.seq || backend.accounts.blocked(viewer, t.getLong("user_seq"))) continue;
            result.put(talkRow(t));
        }
        return result;
    }

    private Object notices(Backend.Req req) throws Exception {
        Mission m = find(req, req.groupLong(1));
        JSONArray result = new JSONArray();
        for (JSONObject t : talks.values()) {
            if (t.getLong("mission_seq") == m.seq && "Y".equals(t.optString("notice_yn"))) result.put(talkRow(t));
        }
        return result;
    }

    private static Object text(Backend.Req req, String name) {
        String v = req.param(name, null);
        return v == null ? JSONObject.NULL : v;
    }

    private Object talk(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long meSeq = me.getLong("user_seq");
        Mission m = find(req, req.groupLong(1));
        if (!approved(m, meSeq)) throw new Backend.ApiError(403, "forbidden", "미션 참여자만 미션톡을 쓸 수 있습니다.");
        String content = req.param("content", "").trim();
        if (content.isEmpty() && req.param("image_crop_url", null) == null) {
            throw new Backend.ApiError(400, "bad request", "내용을 입력해주세요.");
        }
        long seq = nextTalk++;
        JSONObject t = new JSONObject().put("mission_talk_seq", seq).put("mission_seq", m.seq).put("user_seq", meSeq)
                .put("content", content).put("notice_yn", m.userSeq == meSeq && "Y".equals(req.param("notice_yn")) ? "Y" : "N")
                .put("image_crop_url", text(req, "image_crop_url")).put("image_res_url", text(req, "image_res_url"))
                .put("relation_seq", text(req, "relation_seq")).put("relation_user_seq", text(req, "relation_user_seq"))
                .put("relation_user_name", text(req, "relation_user_name"))
                .put("reg_date", now()).put("modify_date", JSONObject.NULL);
        talks.put(seq, t);
        String link = "galrenix://mission?seq=" + m.seq + "&show_reply=Y&reply_seq=" + seq;
        String name = me.optString("name");
        if (t.getString("notice_yn").equals("Y")) {
            for (long member : m.entries.keySet()) {
                if (approved(m, member)) backend.accounts.notify(member, meSeq, "'" + m.data.optString("mission_title") + "' 미션에 새 공지가 있습니다.", link);
            }
        } else {
            backend.accounts.notify(m.userSeq, meSeq, name + "님이 회원님의 미션에 미션톡을 남겼습니다.", link);
        }
        String to = req.param("relation_user_seq", null);
        if (to != null && Long.parseLong(to) != m.userSeq) {
            backend.accounts.notify(Long.parseLong(to), meSeq, name + "님이 회원님의 미션톡에 답글을 남겼습니다.", link);
        }
        return new JSONArray().put(talkRow(t));
    }

    private JSONObject findTalk(long seq) {
        JSONObject t = talks.get(seq);
        if (t == null) throw new Backend.ApiError(404, "not found", "삭제되었거나 존재하지 않는 글입니다.");
        return t;
    }

    private Object editTalk(Backend.Req req) throws Exception {
        long meSeq = req.requireUser().getLong("user_seq");
        JSONObject t = findTalk(req.groupLong(1));
        if (t.getLong("user_seq") != meSeq) throw new Backend.ApiError(403, "forbidden", "본인이 쓴 글만 수정할 수 있습니다.");
        Mission m = missions.get(t.getLong("mission_seq"));
        if (req.param("content") != null) t.put("content", req.param("content"));
        if (req.param("notice_yn") != null) t.put("notice_yn", m.userSeq == meSeq && "Y".equals(req.param("notice_yn")) ? "Y" : "N");
        for (String k : new String[]{"image_crop_url", "image_res_url"}) {
            if (req.param(k) != null) t.put(k, text(req, k));
        }
        t.put("modify_date", now());
        return new JSONArray().put(talkRow(t));
    }

    private Object deleteTalk(Backend.Req req) throws Exception {
        long meSeq = req.requireUser().getLong("user_seq");
        JSONObject t = findTalk(req.groupLong(1));
        Mission m = missions.get(t.getLong("mission_seq"));
        if (t.getLong("user_seq") != meSeq && m.userSeq != meSeq) {
            throw new Backend.ApiError(403, "forbidden", "본인이 쓴 글만 삭제할 수 있습니다.");
        }
        talks.remove(t.getLong("mission_talk_seq"));
        return new JSONObject();
    }
}
