// Replacement backend for the app (stands in for its real server, which can't be had): a small HTTP server on
// loopback that keeps its state in memory, seeded from seed.json beside this file. Every answer is computed
// from that state and the request. Areas: Accounts (members, push devices, reference data, storage),
// Observations, Missions.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** Answers one request: a JSONObject, JSONArray, String (JSON text) or byte[] (a stored file). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An error answer: the status and the {"message", "description"} body the app reads. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final String description;

        public ApiError(int status, String message, String description) {
            super(message);
            this.status = status;
            this.description = description;
        }
    }

    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Every value of each parameter, in order (a query may repeat a key: order_code=A&order_code=B). */
        public final Map<String, List<String>> multi = new LinkedHashMap<>();
        public final byte[] body;
        public String[] groups = new String[0];
        public JSONObject json;
        String token;
        final Backend backend;

        Req(Backend backend, String method, String path, byte[] body) {
            this.backend = backend;
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** A parameter from the query, a form body or a JSON body; null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** Every non-empty value of a parameter that may repeat. */
        public List<String> values(String name) {
            List<String> out = new ArrayList<>();
            for (String v : multi.getOrDefault(name, new ArrayList<>())) if (!v.isEmpty()) out.add(v);
            return out;
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? fallback : v;
        }

        public long longParam(String name, long fallback) {
            String v = param(name, null);
            return v == null ? fallback : Long.parseLong(v.trim());
        }

        /** The path group N of the route's pattern (1-based). */
        public String group(int n) {
            return groups[n - 1];
        }

        public long groupLong(int n) {
            return Long.parseLong(groups[n - 1]);
        }

        public String token() {
            return token;
        }

        /** The member the token names, or null for a guest. */
        public JSONObject user() {
            return backend.accounts.userForToken(token);
        }

        /** The member the token names; a 401 error for a guest. */
        public JSONObject requireUser() throws org.json.JSONException {
            JSONObject u = user();
            if (u == null) throw new ApiError(403, "unauthorized", "로그인이 필요합니다.");
            return u;
        }

        public long userSeq() throws org.json.JSONException {
            JSONObject u = user();
            return u == null ? -1 : u.getLong("user_seq");
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    /** The reference data (seed.json): JSON keys are the data's names. */
    public final JSONObject seed;
    public final Accounts accounts;
    public final Observations observations;
    public final Missions missions;

    public Backend() {
        seed = loadSeed();
        accounts = new Accounts(this);
        observations = new Observations(this);
        missions = new Missions(this);
    }

    /** Registers a route: method "*" takes any verb; regex matches the whole path, its groups are Req.group(n). */
    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    private static JSONObject loadSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(new JSONTokener(out.toString(StandardCharsets.UTF_8)));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base URL, e.g. http://127.0.0.1:4711 */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = request(ex);
            Object answer = dispatch(req);
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.getMessage(), e.description).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = error("bad request", String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String error(String message, String description) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("description", description);
        return new JSONObject(body).toString();
    }

    private Req request(HttpExchange ex) throws IOException, org.json.JSONException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getRawPath();
        Req req = new Req(this, ex.getRequestMethod(), URLDecoder.decode(path, StandardCharsets.UTF_8), body);
        parseQuery(ex.getRequestURI().getRawQuery(), req);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.contains("application/json") && text.startsWith("{")) {
            req.json = new JSONObject(text);
            for (java.util.Iterator<String> it = req.json.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = req.json.get(k);
                if (!(v instanceof JSONArray) && !(v instanceof JSONObject)) req.params.put(k, String.valueOf(v));
            }
        } else if (contentType.contains("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req);
        }
        String token = ex.getRequestHeaders().getFirst("x-access-token");
        if (token == null) token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        if (token == null || token.isEmpty()) token = req.params.get("token");
        req.token = token;
        return req;
    }

    static void parseQuery(String query, Req into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.params.put(k, v);
            into.multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    Object dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(req.method)) continue;
            req.groups = new String[m.groupCount()];
            for (int i = 0; i < m.groupCount(); i++) req.groups[i] = m.group(i + 1);
            return r.handler.handle(req);
        }
        if (pathKnown) throw new ApiError(405, "method not allowed", req.method + " " + req.path);
        throw new ApiError(404, "not found", "요청하신 페이지를 찾을 수 없습니다. " + req.method + " " + req.path);
    }

    /** Starts the backend alone: java ... backend.Backend [port]; prints its URL and runs until stopped. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend();
        String url = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + url);
        Thread.currentThread().join();
    }
}
