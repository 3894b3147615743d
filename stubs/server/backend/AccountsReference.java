// Replacement backend, area Accounts (see Accounts.java), part 2: the reference lists of seed.json, the address,
// place and weather of a point, and the storage that uploads go to.
//
//   GET /api/v1/observations/common/orders, /habitats  -> [{code, name, image_url}], row 0 the "전체" row
//   GET /api/v1/observations/common/names   order_code ("" or "all": every order), search -> [species rows of
//       seed.json "species": biology_seq, species_name, the taxonomy codes and names, ref_url, area_option_*]
//   GET /api/v1/common/address  longitude, latitude -> {address, full_address, new_address, code, area}: the
//       nearest place of seed.json "regions" (code = its area code, area = its region name 서울 ... 제주)
//   GET /api/v1/common/place    query -> {latitude, longitude} of the region the text names
//   GET /api/v1/common/weather  date ("yyyy:MM:dd HH:mm:ss"), latitude, longitude -> {weather, temperature,
//       rainfall, humidity, wind_speed} (strings), computed as described at weather() below
//   PUT /<bucket>/<key...>  stores the body (S3 path style); GET /<bucket>/<key...> or GET /<key...> serves it.
//       Every path outside /api/ and /aws/ is the storage's.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AccountsReference {
    /** Monthly normals of central Korea (January first): mean temperature (°C), humidity (%), share of rainy days. */
    private static final double[] TEMPERATURE = {-2.4, 0.4, 5.7, 12.5, 17.8, 22.2, 24.9, 25.7, 21.2, 14.8, 7.2, 0.4};
    private static final int[] HUMIDITY = {57, 55, 57, 57, 62, 68, 79, 76, 70, 64, 62, 59};
    private static final double[] RAINY = {0.2, 0.2, 0.25, 0.3, 0.3, 0.35, 0.55, 0.5, 0.3, 0.2, 0.25, 0.2};

    private final Accounts accounts;
    private final Map<String, byte[]> files = new HashMap<>();

    AccountsReference(Accounts accounts) {
        this.accounts = accounts;
        accounts.on("GET", "/api/v1/observations/common/orders", req -> accounts.orders());
        accounts.on("GET", "/api/v1/observations/common/habitats", req -> accounts.habitats());
        accounts.on("GET", "/api/v1/observations/common/names", this::names);
        accounts.on("GET", "/api/v1/common/address", this::address);
        accounts.on("GET", "/api/v1/common/place", this::place);
        accounts.on("GET", "/api/v1/common/weather", this::weather);
        accounts.on("PUT", "/(?!api/|aws/)([^/]+)/(.+)", req -> {
            files.put("/" + req.group(1) + "/" + req.group(2), req.body);
            files.put("/" + req.group(2), req.body);
            return new JSONObject();
        });
        accounts.on("GET", "/(?!api/|aws/)(.+)", req -> {
            byte[] body = files.get(req.path);
            if (body == null) throw new Backend.ApiError(404, "알림", "요청하신 파일을 찾을 수 없습니다.");
            return body;
        });
    }

    /** Species of the order whose name (or scientific name) holds the search text: exact name first, then by name. */
    private Object names(Backend.Req req) throws Exception {
        String order = req.param("order_code", "");
        String search = req.param("search", "").trim().toLowerCase(Locale.ROOT);
        JSONArray species = accounts.backend.seed.getJSONArray("species");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < species.length(); i++) {
            JSONObject s = species.getJSONObject(i);
            if (!order.isEmpty() && !order.equals("all") && !order.equals(s.getString("order_code"))) continue;
            String scientific = (s.getString("genus_code") + " " + s.getString("species_code")).toLowerCase(Locale.ROOT);
            if (s.getString("species_name").toLowerCase(Locale.ROOT).contains(search) || scientific.contains(search)) {
                found.add(s);
            }
        }
        found.sort((a, b) -> {
            boolean ea = a.optString("species_name").equalsIgnoreCase(search);
            boolean eb = b.optString("species_name").equalsIgnoreCase(search);
            if (ea != eb) return ea ? -1 : 1;
            return a.optString("species_name").compareTo(b.optString("species_name"));
        });
        return new JSONArray(found);
    }

    /** The nearest region of the table (within 200 km). */
    private Object address(Backend.Req req) throws Exception {
        double lat = coordinate(req, "latitude"), lng = coordinate(req, "longitude");
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        JSONArray regions = accounts.backend.seed.getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject r = regions.getJSONObject(i);
            double km = km(lat, lng, r.getDouble("latitude"), r.getDouble("longitude"));
            if (km < bestKm) {
                bestKm = km;
                best = r;
            }
        }
        if (best == null || bestKm > 200) throw new Backend.ApiError(404, "알림", "주소를 찾을 수 없는 위치입니다.");
        String address = best.getString("province") + " " + best.getString("district");
        return new JSONObject().put("address", address).put("full_address", "대한민국 " + address)
                .put("new_address", JSONObject.NULL).put("code", best.getString("code")).put("area", best.getString("area"));
    }

    /** The region the text names best: its province and district, or the district alone. */
    private Object place(Backend.Req req) throws Exception {
        String query = req.param("query", "");
        JSONObject best = null;
        int bestScore = 0;
        JSONArray regions = accounts.backend.seed.getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject r = regions.getJSONObject(i);
            int score = (query.contains(r.getString("district")) ? 2 : 0) + (query.contains(r.getString("province")) ? 1 : 0);
            if (score >= 2 && score > bestScore) {
                bestScore = score;
                best = r;
            }
        }
        if (best == null) throw new Backend.ApiError(404, "알림", "장소를 찾을 수 없습니다.");
        return new JSONObject().put("latitude", String.valueOf(best.getDouble("latitude")))
                .put("longitude", String.valueOf(best.getDouble("longitude")));
    }

    /**
     * The weather of a day and point, computed without any outside source: the month's normal temperature,
     * 0.9 °C warmer per degree of latitude south of 37.5, 4 °C up or down with the hour (warmest at 15:00) and
     * a day-to-day swing; whether it rains, how much, the sky, and the wind come from a hash of the date and the
     * point rounded to 0.1 degree, so the same day and place always give the same answer.
     */
    private Object weather(Backend.Req req) throws Exception {
        String[] parts = req.param("date", "").trim().split("\\D+");
        if (parts.length < 4) throw new Backend.ApiError(400, "알림", "관찰일시를 알 수 없습니다.");
        int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), day = Integer.parseInt(parts[2]);
        int hour = Integer.parseInt(parts[3]);
        if (month < 1 || month > 12) throw new Backend.ApiError(400, "알림", "관찰일시를 알 수 없습니다.");
        double lat = coordinate(req, "latitude"), lng = coordinate(req, "longitude");
        long h = ((year * 400L + month * 32 + day) * 1000003L) ^ (Math.round(lat * 10) * 7919L) ^ (Math.round(lng * 10) * 104729L);
        double[] u = new double[5];
        for (int i = 0; i < u.length; i++) {
            h ^= h << 13;
            h ^= h >>> 7;
            h ^= h << 17;
            u[i] = ((h >>> 11) % 10000) / 10000.0;
        }
        double temperature = TEMPERATURE[month - 1] + (37.5 - lat) * 0.9
                + 4 * Math.cos(2 * Math.PI * (hour - 15) / 24.0) + (u[0] - 0.5) * 4;
        boolean rain = u[1] < RAINY[month - 1];
        double rainfall = rain ? 1 + u[2] * 20 : 0;
        String sky = rain ? (temperature <= 0 ? "눈" : "비") : u[3] < 0.4 ? "흐림" : u[3] < 0.6 ? "구름많음" : "맑음";
        int humidity = Math.min(100, HUMIDITY[month - 1] + (rain ? 15 : 0));
        return new JSONObject().put("weather", sky).put("temperature", String.format(Locale.ROOT, "%.1f", temperature))
                .put("rainfall", String.format(Locale.ROOT, "%.1f", rainfall)).put("humidity", String.valueOf(humidity))
                .put("wind_speed", String.format(Locale.ROOT, "%.1f", 0.5 + u[4] * 5.5));
    }

    private static double coordinate(Backend.Req req, String name) {
        String v = req.param(name, null);
        if (v == null) throw new Backend.ApiError(400, "알림", "위치 정보가 없습니다.");
        return Double.parseDouble(v.replace("+", "").trim());
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
