// Replacement backend, area Accounts (see Backend.java): the app version, log-in and sign-up, members and their
// profiles and settings, follows, blocks, push devices, the notification feed and reports. The reference lists,
// places, weather and the upload storage are in AccountsReference.java. Every handler runs under the Backend's lock.
//
// Log-in answer (A1-A4 and the sign-ups): {user_seq, email, name, general_photo_url, crop_photo_url, activation_yn,
// token, birth_yn, email_auth_yn}. birth_yn is "N" for a new member until PUT /api/v1/auth/info sets it "Y" (the
// app opens its member-info screen until then). email_auth_yn is "Y" when the member has an e-mail address.
// Member row (U1 "result", U2 and the settings calls below): every key of api.md §1.9 (+ token in U2-style answers).
// Passwords are kept as salted SHA-256 only; a token is an opaque random string, a new one per log-in.
// Errors: 400 bad input, 403 refused (not 401: a 401 makes the app's HttpURLConnection fail with no answer), 404
// unknown member or e-mail, 409 e-mail or name taken; message is a dialog title, description the text to show.
//
// Paths chosen here for calls whose client code is missing (method, path, params -> answer):
//   POST /api/v1/auth/signup/email      email, password, name -> log-in answer (the fixed sign-up path)
//   POST /api/v1/auth/signup/facebook   fb_id, email, name -> log-in answer (social sign-up; a member who already
//   POST /api/v1/auth/signup/kakao      kakao_id, email, name, profile_url    has that id is logged in)
//   PUT  /api/v1/auth/info              user_seq (the member LoginActivity hands over; or the token), birth_year
//                                       (yyyy), name, email (both optional), guardian_agree_yn ("Y" needed when
//                                       born less than 14 years ago) -> log-in answer with birth_yn "Y"
//   POST /api/v1/auth/password          email -> {"email"}: a forgotten password; a temporary one is mailed (kept
//                                       in the outbox Accounts.mails, there is no mail server)
//   GET  /api/v1/users/common/name      name -> {"isValid", "message"} (CheckNameAsyncTask: 2-20 characters and
//                                       no other member's; the requester's own name passes)
//   PUT  /api/v1/users/password         password (the current one), new_password -> [member row + token]
//   PUT  /api/v1/users/email            email -> [member row + token] (the notification e-mail)
//   PUT  /api/v1/users/alarm            any of the *_mail_yn / *_push_yn keys of the row, "Y"/"N" -> [row + token]
//   PUT  /api/v1/users/marketing        edm_yn -> [member row + token]
//   POST /api/v1/users/{seq}/follow     toggles following that member -> {"follow_yn", "follower_count",
//                                       "following_count"} (of that member; follow_yn: the requester follows it)
//   GET  /api/v1/users/{seq}/follow     the same answer without a change (follow_yn "N" for a guest)
//   GET  /api/v1/users/{seq}/follows    type=follower|following, from (cursor follow_seq) -> {"result":[{follow_seq,
//                                       user_seq, name, crop_photo_url, grade, follow_yn}], "total":[{"follower_count",
//                                       "following_count"}]} (follow_yn: the requester follows that row's member)
//   GET  /api/v1/users                  search (part of a name, optional), from (cursor user_seq) -> {"result":
//                                       [{user_seq, name, crop_photo_url, grade, introduce, observation_count,
//                                       follow_yn}]} (the people directory, newest member first)
// Other routes follow api.md §6.3 (A1-A7, P1, P2, U1-U5, U13, U14). Feed rows link like galrenix://userPage?seq=N
// for a follow.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Accounts {
    static final long FIRST = 10000000000L;
    static final int PAGE = 10;
    static final String NO_ACCOUNT = "가입된 계정이 없습니다. 회원가입을 해주세요";
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** The member's notification settings: "Y" for a new member. */
    static final String[] ALARMS = {"obs_comment_mail_yn", "obs_suggest_mail_yn", "suggest_choice_mail_yn",
            "mission_notice_mail_yn", "mission_create_mail_yn", "obs_like_push_yn", "obs_comment_push_yn1",
            "obs_comment_push_yn2", "comment_like_push_yn", "obs_suggest_push_yn", "suggest_agree_push_yn",
            "suggest_choice_push_yn", "mission_notice_push_yn", "mission_talk_push_yn", "mission_join_push_yn",
            "user_follow_push_yn"};

    final Backend backend;
    final AccountsReference reference;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, JSONObject> members = new LinkedHashMap<>();
    /** user_seq -> "salt$sha256(salt + password)" */
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** user_seq -> issue time (seconds) of the member's latest token, the "iat" of reqUser */
    private final Map<Long, Long> issued = new HashMap<>();
    /** follow_seq -> {follower, followed} */
    private final Map<Long, long[]> followRows = new LinkedHashMap<>();
    /** viewer -> the members whose posts the viewer blocked */
    private final Map<Long, Set<Long>> blocks = new HashMap<>();
    /** The push devices: device_token -> {device_token, endpointArn, subscriptionArn, user_seq}. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final List<JSONObject> feed = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    /** The mails the backend sent (temporary passwords): {to, subject, text}. */
    public final List<JSONObject> mails = new ArrayList<>();
    private long nextUser = 1, nextFollow = 1, nextFeed = 1, nextDevice = 1, nextReport = 1;

    Accounts(Backend backend) {
        this.backend = backend;
        on("GET", "/api/v1/common/version", req -> backend.seed.getJSONObject("app_version"));
        on("GET", "/api/v1/auth/email", this::checkEmail);
        on("GET", "/api/v1/auth/email/validation", this::validateEmail);
        on("POST", "/api/v1/auth/login/local", this::loginEmail);
        on("POST", "/api/v1/auth/login/(facebook|kakao)", this::loginSocial);
        on("POST", "/api/v1/auth/signup/email", this::signupEmail);
        on("POST", "/api/v1/auth/signup/(facebook|kakao)", this::signupSocial);
        on("PUT", "/api/v1/auth/info", this::updateInfo);
        on("POST", "/api/v1/auth/password", this::resetPassword);

        on("GET", "/api/v1/users/(\\d+)", req -> {
            JSONObject u = members.get(req.groupLong(1));
            if (u == null) throw new Backend.ApiError(404, "알림", "존재하지 않는 회원입니다.");
            return new JSONObject().put("result", new JSONArray().put(u));
        });
        on("PUT", "/api/v1/users", this::editProfile);
        on("DELETE", "/api/v1/users", this::withdraw);
        on("GET", "/api/v1/users", this::people);
        on("GET", "/api/v1/users/common/name", req -> {
            String problem = nameProblem(req.param("name", ""), req.userSeq());
            return new JSONObject().put("isValid", problem == null).put("message", problem == null ? "사용할 수 있는 이름입니다." : problem);
        });
        on("PUT", "/api/v1/users/password", this::changePassword);
        on("PUT", "/api/v1/users/email", req -> {
            JSONObject me = req.requireUser();
            setEmail(me, req.param("email", ""));
            return rowWithToken(me, req.token());
        });
        on("PUT", "/api/v1/users/alarm", req -> setFlags(req, ALARMS));
        on("PUT", "/api/v1/users/marketing", req -> setFlags(req, new String[]{"edm_yn"}));
        on("POST", "/api/v1/users/(\\d+)/follow", this::toggleFollow);
        on("GET", "/api/v1/users/(\\d+)/follow", req -> followState(member(req.groupLong(1)), req.userSeq()));
        on("GET", "/api/v1/users/(\\d+)/follows", this::followList);
        on("POST", "/api/v1/users/ban", this::ban);
        on("POST", "/api/v1/users/report", this::report);
        on("GET", "/api/v1/users/common/notification", this::notificationCount);
        on("GET", "/api/v1/users/common/feed", this::feedPage);

        on("POST", "/aws/devices", this::addDevice);
        on("DELETE", "/aws/devices", this::deleteDevice);

        reference = new AccountsReference(this);
    }

    /** Registers a route whose handler runs under the Backend's lock (shared by every area). */
    void on(String method, String regex, Backend.Handler handler) {
        backend.route(method, regex, req -> {
            synchronized (backend) {
                return handler.handle(req);
            }
        });
    }

    // ---- the calls of the other areas ----

    /** The member a token belongs to, or null (guest, unknown or dropped token). */
    public JSONObject userForToken(String token) {
        synchronized (backend) {
            Long seq = token == null ? null : tokens.get(token);
            return seq == null ? null : members.get(seq);
        }
    }

    /** The member row (every key of api.md §1.9), or null. */
    public JSONObject user(long userSeq) {
        synchronized (backend) {
            return members.get(userSeq);
        }
    }

    /** The reqUser object of a list or detail answer. */
    public JSONObject reqUser(JSONObject user) throws JSONException {
        synchronized (backend) {
            JSONObject r = new JSONObject();
            for (String k : new String[]{"user_seq", "email", "fb_id", "kakao_id", "name", "general_photo_url",
                    "crop_photo_url", "activation_yn"}) {
                r.put(k, user.get(k));
            }
            Long iat = issued.get(user.getLong("user_seq"));
            return r.put("iat", iat == null ? 0 : iat);
        }
    }

    /** Whether the viewer blocked the author ("게시자 차단"). */
    public boolean blocked(long viewerSeq, long authorSeq) {
        synchronized (backend) {
            Set<Long> b = blocks.get(viewerSeq);
            return b != null && b.contains(authorSeq);
        }
    }

    public boolean follows(long viewerSeq, long authorSeq) {
        synchronized (backend) {
            for (long[] f : followRows.values()) {
                if (f[0] == viewerSeq && f[1] == authorSeq) return true;
            }
            return false;
        }
    }

    /** Adds a row to a member's notification feed; none to oneself, to an unknown member or from a blocked one. */
    public void notify(long toUserSeq, long fromUserSeq, String message, String androidLink) {
        synchronized (backend) {
            if (toUserSeq == fromUserSeq || !members.containsKey(toUserSeq) || blocked(toUserSeq, fromUserSeq)) return;
            try {
                JSONObject from = members.get(fromUserSeq);
                JSONObject payload = new JSONObject().put("link", "").put("android_link", androidLink).put("type", "")
                        .put("message", message).put("content", "").put("user_seq", String.valueOf(toUserSeq))
                        .put("notice_seq", "");
                feed.add(new JSONObject().put("seq", nextFeed++).put("user_seq", toUserSeq).put("message", message)
                        .put("data", payload.toString()).put("isRead", "N").put("s_user_seq", fromUserSeq)
                        .put("s_user_name", from == null ? JSONObject.NULL : from.get("name"))
                        .put("crop_photo_url", from == null ? JSONObject.NULL : from.get("crop_photo_url"))
                        .put("reg_date", now()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The taxon orders, row 0 the "전체" row. */
    public JSONArray orders() throws JSONException {
        return backend.seed.getJSONArray("orders");
    }

    /** The habitats, row 0 the "전체" row. */
    public JSONArray habitats() throws JSONException {
        return backend.seed.getJSONArray("habitats");
    }

    // ---- e-mail checks and log-in ----

    private Object checkEmail(Backend.Req req) throws Exception {
        JSONObject u = byKey("email", req.param("email", ""));
        return new JSONObject().put("email", u == null ? JSONObject.NULL : u.get("email"));
    }

    /** login_yn=Y: a member can log in with it; otherwise: free for a sign-up. */
    private Object validateEmail(Backend.Req req) throws Exception {
        String email = req.param("email", "").trim();
        String message = null;
        if (!EMAIL.matcher(email).matches()) {
            message = "이메일 주소를 정확하게 입력하세요";
        } else if ("Y".equals(req.param("login_yn"))) {
            JSONObject u = byKey("email", email);
            if (u == null) message = "가입되지 않은 이메일 주소입니다";
            else if (!passwords.containsKey(u.getLong("user_seq"))) message = "카카오 또는 페이스북으로 가입한 계정입니다";
        } else if (byKey("email", email) != null) {
            message = "이미 등록된 이메일 주소입니다";
        }
        return new JSONObject().put("isValid", message == null).put("message", message == null ? "" : message);
    }

    private Object loginEmail(Backend.Req req) throws Exception {
        JSONObject u = byKey("email", req.param("email", "").trim());
        if (u == null) throw new Backend.ApiError(404, "로그인 실패", "가입되지 않은 이메일 주소입니다.");
        String stored = passwords.get(u.getLong("user_seq"));
        if (stored == null || !stored.equals(hash(stored.substring(0, stored.indexOf('$')), req.param("password", "")))) {
            throw new Backend.ApiError(403, "로그인 실패", "비밀번호가 일치하지 않습니다.");
        }
        return login(u);
    }

    private Object loginSocial(Backend.Req req) throws Exception {
        String key = req.group(1).equals("kakao") ? "kakao_id" : "fb_id";
        JSONObject u = byKey(key, req.param(key, req.param("id", "")));
        if (u == null) throw new Backend.ApiError(404, "알림", NO_ACCOUNT);
        return login(u);
    }

    /** A new token for the member, and the log-in answer. */
    private JSONObject login(JSONObject u) throws JSONException {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = hex(bytes);
        long seq = u.getLong("user_seq");
        tokens.put(token, seq);
        issued.put(seq, System.currentTimeMillis() / 1000);
        u.put("login_date", now());
        JSONObject a = new JSONObject();
        for (String k : new String[]{"user_seq", "email", "name", "general_photo_url", "crop_photo_url",
                "activation_yn", "birth_yn", "email_auth_yn"}) {
            a.put(k, u.get(k));
        }
        return a.put("token", token);
    }

    // ---- sign-up and the member-info update ----

    private Object signupEmail(Backend.Req req) throws Exception {
        String email = req.param("email", "").trim();
        String password = req.param("password", "");
        String name = req.param("name", "").trim();
        if (!EMAIL.matcher(email).matches()) throw new Backend.ApiError(400, "회원가입", "이메일 주소를 정확하게 입력하세요.");
        if (byKey("email", email) != null) throw new Backend.ApiError(409, "회원가입", "이미 등록된 이메일 주소입니다.");
        if (password.length() < 6) throw new Backend.ApiError(400, "회원가입", "비밀번호는 6자 이상 입력하세요.");
        String problem = nameProblem(name, -1);
        if (problem != null) throw new Backend.ApiError(409, "회원가입", problem);
        JSONObject u = newMember(name);
        u.put("email", email).put("email_auth_yn", "Y");
        passwords.put(u.getLong("user_seq"), salted(password));
        return login(u);
    }

    private Object signupSocial(Backend.Req req) throws Exception {
        String key = req.group(1).equals("kakao") ? "kakao_id" : "fb_id";
        String id = req.param(key, req.param("id", ""));
        if (id.isEmpty()) throw new Backend.ApiError(400, "회원가입", "계정 정보를 받지 못했습니다.");
        JSONObject u = byKey(key, id);
        if (u != null) return login(u);
        String email = req.param("email", "").trim();
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            throw new Backend.ApiError(400, "회원가입", "이메일 주소를 정확하게 입력하세요.");
        }
        if (!email.isEmpty() && byKey("email", email) != null) {
            throw new Backend.ApiError(409, "회원가입", "이미 등록된 이메일 주소입니다.");
        }
        String name = req.param("name", "").trim();
        String problem = nameProblem(name, -1);
        if (problem != null) throw new Backend.ApiError(409, "회원가입", problem);
        u = newMember(name);
        u.put(key, id);
        if (!email.isEmpty()) u.put("email", email).put("email_auth_yn", "Y");
        String photo = req.param("profile_url", null);
        if (photo != null) u.put("general_photo_url", photo).put("crop_photo_url", photo);
        return login(u);
    }

    /** The member-info update after log-in: birth year (a guardian's consent under 14), then birth_yn "Y". */
    private Object updateInfo(Backend.Req req) throws Exception {
        JSONObject u = req.user();
        if (u == null) {
            u = members.get(req.longParam("user_seq", -1));
            // Without a token, only a member whose info is still missing (the state log-in hands over).
            if (u == null || !"N".equals(u.getString("birth_yn"))) {
                throw new Backend.ApiError(403, "알림", "로그인이 필요합니다.");
            }
        }
        int year = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).get(Calendar.YEAR);
        String birth = req.param("birth_year", "");
        if (!birth.matches("\\d{4}") || Integer.parseInt(birth) > year || Integer.parseInt(birth) < year - 120) {
            throw new Backend.ApiError(400, "회원정보", "태어난 해를 정확하게 입력하세요.");
        }
        // By year of birth: less than 14 years since then needs the guardian's consent.
        if (year - Integer.parseInt(birth) < 14 && !"Y".equals(req.param("guardian_agree_yn"))) {
            throw new Backend.ApiError(400, "회원정보", "만 14세 미만은 보호자의 동의가 필요합니다.");
        }
        String name = req.param("name", null);
        if (name != null && !name.trim().equals(u.getString("name"))) {
            String problem = nameProblem(name.trim(), u.getLong("user_seq"));
            if (problem != null) throw new Backend.ApiError(409, "회원정보", problem);
        }
        String email = req.param("email", null);
        if (email != null && !email.trim().equals(u.optString("email"))) setEmail(u, email);
        if (name != null) u.put("name", name.trim());
        u.put("birth_year", birth).put("birth_yn", "Y");
        return login(u);
    }

    /** A forgotten password: a temporary one replaces it and is mailed to the member. */
    private Object resetPassword(Backend.Req req) throws Exception {
        String email = req.param("email", "").trim();
        JSONObject u = byKey("email", email);
        if (u == null) throw new Backend.ApiError(404, "비밀번호 찾기", "가입되지 않은 이메일 주소입니다.");
        if (!passwords.containsKey(u.getLong("user_seq"))) {
            throw new Backend.ApiError(400, "비밀번호 찾기", "카카오 또는 페이스북으로 가입한 계정입니다.");
        }
        byte[] bytes = new byte[5];
        random.nextBytes(bytes);
        String temporary = hex(bytes);
        passwords.put(u.getLong("user_seq"), salted(temporary));
        mails.add(new JSONObject().put("to", email).put("subject", "임시 비밀번호 안내")
                .put("text", "임시 비밀번호는 " + temporary + " 입니다. 로그인 후 비밀번호를 변경해주세요."));
        return new JSONObject().put("email", email);
    }

    // ---- profile and settings ----

    /** U2: one field of name, introduce, email, password, crop_photo_url, res_photo_url. */
    private Object editProfile(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long seq = me.getLong("user_seq");
        String v;
        if ((v = req.param("name")) != null) {
            String problem = v.trim().equals(me.getString("name")) ? null : nameProblem(v.trim(), seq);
            if (problem != null) throw new Backend.ApiError(409, "알림", problem);
            me.put("name", v.trim());
        } else if ((v = req.param("introduce")) != null) {
            me.put("introduce", v);
        } else if ((v = req.param("email")) != null) {
            setEmail(me, v);
        } else if ((v = req.param("password")) != null) {
            if (v.length() < 6) throw new Backend.ApiError(400, "알림", "비밀번호는 6자 이상 입력하세요.");
            passwords.put(seq, salted(v));
        } else if ((v = req.param("crop_photo_url")) != null) {
            me.put("crop_photo_url", v);
        } else if ((v = req.param("res_photo_url")) != null) {
            me.put("general_photo_url", v);
        } else {
            throw new Backend.ApiError(400, "알림", "변경할 항목이 없습니다.");
        }
        return rowWithToken(me, req.token());
    }

    private Object changePassword(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        long seq = me.getLong("user_seq");
        String stored = passwords.get(seq);
        if (stored == null) throw new Backend.ApiError(400, "비밀번호 변경", "카카오 또는 페이스북으로 가입한 계정입니다.");
        if (!stored.equals(hash(stored.substring(0, stored.indexOf('$')), req.param("password", "")))) {
            throw new Backend.ApiError(403, "비밀번호 변경", "현재 비밀번호가 일치하지 않습니다.");
        }
        String next = req.param("new_password", "");
        if (next.length() < 6) throw new Backend.ApiError(400, "비밀번호 변경", "비밀번호는 6자 이상 입력하세요.");
        passwords.put(seq, salted(next));
        return rowWithToken(me, req.token());
    }

    private void setEmail(JSONObject me, String email) throws JSONException {
        email = email.trim();
        if (!EMAIL.matcher(email).matches()) throw new Backend.ApiError(400, "알림", "이메일 주소를 정확하게 입력하세요.");
        JSONObject other = byKey("email", email);
        if (other != null && other != me) throw new Backend.ApiError(409, "알림", "이미 등록된 이메일 주소입니다.");
        me.put("email", email).put("email_auth_yn", "Y");
    }

    /** Sets the given "Y"/"N" flags of the member. */
    private Object setFlags(Backend.Req req, String[] keys) throws Exception {
        JSONObject me = req.requireUser();
        Map<String, String> changes = new LinkedHashMap<>();
        for (String k : keys) {
            String v = req.param(k, null);
            if (v == null) continue;
            if (!v.equals("Y") && !v.equals("N")) throw new Backend.ApiError(400, "알림", "설정값은 Y 또는 N 이어야 합니다.");
            changes.put(k, v);
        }
        if (changes.isEmpty()) throw new Backend.ApiError(400, "알림", "변경할 항목이 없습니다.");
        for (Map.Entry<String, String> e : changes.entrySet()) me.put(e.getKey(), e.getValue());
        return rowWithToken(me, req.token());
    }

    /** Withdrawal: the member, its password, tokens, devices, follows, blocks and feed are dropped. */
    private Object withdraw(Backend.Req req) throws Exception {
        long seq = req.requireUser().getLong("user_seq");
        members.remove(seq);
        passwords.remove(seq);
        issued.remove(seq);
        tokens.values().removeIf(s -> s == seq);
        devices.values().removeIf(d -> d.optLong("user_seq") == seq);
        followRows.values().removeIf(f -> f[0] == seq || f[1] == seq);
        blocks.remove(seq);
        for (Set<Long> b : blocks.values()) b.remove(seq);
        feed.removeIf(r -> r.optLong("user_seq") == seq);
        return new JSONObject();
    }

    /** The people directory: members newest first, by part of the name; none the requester blocked. */
    private Object people(Backend.Req req) throws Exception {
        long viewer = req.userSeq();
        long from = req.longParam("from", FIRST);
        String search = req.param("search", "").trim().toLowerCase(Locale.ROOT);
        List<Long> seqs = new ArrayList<>(members.keySet());
        JSONArray rows = new JSONArray();
        for (int i = seqs.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
            JSONObject u = members.get(seqs.get(i));
            long seq = seqs.get(i);
            if (seq >= from || blocked(viewer, seq)) continue;
            if (!u.getString("name").toLowerCase(Locale.ROOT).contains(search)) continue;
            rows.put(new JSONObject().put("user_seq", seq).put("name", u.get("name"))
                    .put("crop_photo_url", u.get("crop_photo_url")).put("grade", u.get("grade"))
                    .put("introduce", u.get("introduce"))
                    .put("observation_count", backend.observations.observationsOf(seq).size())
                    .put("follow_yn", follows(viewer, seq) ? "Y" : "N"));
        }
        return new JSONObject().put("result", rows);
    }

    // ---- follows, blocks, reports ----

    private Object toggleFollow(Backend.Req req) throws Exception {
        long me = req.requireUser().getLong("user_seq");
        JSONObject target = member(req.groupLong(1));
        long seq = target.getLong("user_seq");
        if (seq == me) throw new Backend.ApiError(400, "알림", "자기 자신은 팔로우할 수 없습니다.");
        if (!followRows.values().removeIf(f -> f[0] == me && f[1] == seq)) {
            followRows.put(nextFollow++, new long[]{me, seq});
            notify(seq, me, members.get(me).getString("name") + "님이 회원님을 팔로우합니다.", "galrenix://userPage?seq=" + me);
        }
        return followState(target, me);
    }

    private JSONObject followState(JSONObject target, long viewer) throws JSONException {
        long seq = target.getLong("user_seq");
        int followers = 0, following = 0;
        for (long[] f : followRows.values()) {
            if (f[1] == seq) followers++;
            if (f[0] == seq) following++;
        }
        return new JSONObject().put("follow_yn", follows(viewer, seq) ? "Y" : "N")
                .put("follower_count", followers).put("following_count", following);
    }

    /** A member's followers (type=follower) or the members it follows (type=following), newest first. */
    private Object followList(Backend.Req req) throws Exception {
        JSONObject target = member(req.groupLong(1));
        long seq = target.getLong("user_seq");
        boolean followers = "follower".equals(req.param("type", "follower"));
        long from = req.longParam("from", FIRST);
        long viewer = req.userSeq();
        List<Long> keys = new ArrayList<>(followRows.keySet());
        JSONArray rows = new JSONArray();
        for (int i = keys.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
            long[] f = followRows.get(keys.get(i));
            if (keys.get(i) >= from || f[followers ? 1 : 0] != seq) continue;
            long other = f[followers ? 0 : 1];
            JSONObject u = members.get(other);
            rows.put(new JSONObject().put("follow_seq", keys.get(i)).put("user_seq", other).put("name", u.get("name"))
                    .put("crop_photo_url", u.get("crop_photo_url")).put("grade", u.get("grade"))
                    .put("follow_yn", follows(viewer, other) ? "Y" : "N"));
        }
        JSONObject counts = followState(target, viewer);
        return new JSONObject().put("result", rows).put("total", new JSONArray().put(new JSONObject()
                .put("follower_count", counts.get("follower_count")).put("following_count", counts.get("following_count"))));
    }

    private Object ban(Backend.Req req) throws Exception {
        long me = req.requireUser().getLong("user_seq");
        long seq = member(req.longParam("ban_user_seq", -1)).getLong("user_seq");
        if (seq == me) throw new Backend.ApiError(400, "에러", "자기 자신은 차단할 수 없습니다.");
        blocks.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(seq);
        return new JSONObject();
    }

    /** A report (target_type 0 observation, 1 mission, 2 comment, 3 name suggestion), stored for review. */
    private Object report(Backend.Req req) throws Exception {
        JSONObject me = req.requireUser();
        String type = req.param("report_type", "");
        String targetType = req.param("target_type", "");
        if (type.isEmpty()) throw new Backend.ApiError(400, "신고", "신고 사유를 선택 해주세요.");
        if (!targetType.matches("[0-3]")) throw new Backend.ApiError(400, "신고", "신고 대상을 알 수 없습니다.");
        reports.add(new JSONObject().put("report_seq", nextReport++).put("report_type", type)
                .put("report_user_seq", me.get("user_seq")).put("target_seq", req.longParam("target_seq", -1))
                .put("target_type", targetType).put("target_name", nz(req.param("target_name", null)))
                .put("target_user_seq", req.longParam("target_user_seq", -1))
                .put("content", nz(req.param("content", null))).put("status", "0").put("reg_date", now()));
        return new JSONObject();
    }

    // ---- notification feed and push devices ----

    /** Unread feed rows; notice_count counts the unread ones sent by the service itself (sender 0 or less). */
    private Object notificationCount(Backend.Req req) throws Exception {
        long me = req.userSeq();
        int unread = 0, notices = 0;
        for (JSONObject r : feed) {
            if (r.getLong("user_seq") != me || !"N".equals(r.getString("isRead"))) continue;
            unread++;
            if (r.getLong("s_user_seq") <= 0) notices++;
        }
        return new JSONObject().put("notification_count", unread).put("notice_count", notices);
    }

    /** The requester's feed, newest first from the cursor; the rows given are marked read. */
    private Object feedPage(Backend.Req req) throws Exception {
        long me = req.requireUser().getLong("user_seq");
        long from = req.longParam("from", FIRST);
        JSONArray rows = new JSONArray();
        for (int i = feed.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
            JSONObject r = feed.get(i);
            if (r.getLong("user_seq") != me || r.getLong("seq") >= from) continue;
            rows.put(copy(r));
            r.put("isRead", "Y");
        }
        return new JSONObject().put("result", rows);
    }

    private Object addDevice(Backend.Req req) throws Exception {
        String token = req.param("device_token", "");
        if (token.isEmpty()) throw new Backend.ApiError(400, "알림", "기기 토큰이 없습니다.");
        long seq = member(req.longParam("user_seq", -1)).getLong("user_seq");
        JSONObject d = devices.get(token);
        if (d == null) {
            long n = nextDevice++;
            d = new JSONObject().put("device_token", token).put("endpointArn", "local:endpoint/" + n)
                    .put("subscriptionArn", "local:subscription/" + n);
            devices.put(token, d);
        }
        d.put("user_seq", seq);
        return new JSONObject().put("result", new JSONObject().put("endpointArn", d.get("endpointArn"))
                .put("subscriptionArn", d.get("subscriptionArn")));
    }

    /** Drops the device; answers 200 also when it was never registered (nothing is left to drop). */
    private Object deleteDevice(Backend.Req req) throws Exception {
        devices.remove(req.param("device_token", ""));
        return new JSONObject();
    }

    // ---- members ----

    private JSONObject newMember(String name) throws JSONException {
        long seq = nextUser++;
        JSONObject u = new JSONObject().put("user_seq", seq).put("email", JSONObject.NULL).put("name", name)
                .put("general_photo_url", JSONObject.NULL).put("crop_photo_url", JSONObject.NULL)
                .put("fb_id", JSONObject.NULL).put("kakao_id", JSONObject.NULL);
        for (String k : ALARMS) u.put(k, "Y");
        u.put("edm_yn", "N").put("activation_key", JSONObject.NULL).put("activation_yn", "Y").put("signup_yn", "Y")
                .put("introduce", JSONObject.NULL).put("status", "0").put("login_date", JSONObject.NULL)
                .put("grade", "0").put("category", JSONObject.NULL).put("expert_introduce", JSONObject.NULL)
                .put("birth_yn", "N").put("email_auth_yn", "N").put("birth_year", JSONObject.NULL)
                .put("reg_date", now());
        members.put(seq, u);
        return u;
    }

    private JSONObject member(long seq) {
        JSONObject u = members.get(seq);
        if (u == null) throw new Backend.ApiError(404, "알림", "존재하지 않는 회원입니다.");
        return u;
    }

    /** The member whose key (email, fb_id, kakao_id) has that value (e-mail without regard to case), or null. */
    private JSONObject byKey(String key, String value) throws JSONException {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject u : members.values()) {
            if (u.isNull(key)) continue;
            String v = u.getString(key);
            if (key.equals("email") ? v.equalsIgnoreCase(value) : v.equals(value)) return u;
        }
        return null;
    }

    /** Why a name can't be taken (2-20 characters, not another member's), or null. */
    private String nameProblem(String name, long self) throws JSONException {
        name = name.trim();
        if (name.length() < 2 || name.length() > 20) return "이름은 2~20자를 입력해야합니다";
        for (JSONObject u : members.values()) {
            if (u.getLong("user_seq") != self && u.getString("name").equalsIgnoreCase(name)) return "이미 사용중인 이름입니다";
        }
        return null;
    }

    private static JSONArray rowWithToken(JSONObject u, String token) throws JSONException {
        return new JSONArray().put(copy(u).put("token", token));
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        JSONObject c = new JSONObject();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            c.put(k, o.get(k));
        }
        return c;
    }

    static Object nz(Object v) {
        return v == null ? JSONObject.NULL : v;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return f.format(new Date());
    }

    private String salted(String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return hash(hex(salt), password);
    }

    /** "salt$sha256(salt + password)" */
    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return salt + "$" + hex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
