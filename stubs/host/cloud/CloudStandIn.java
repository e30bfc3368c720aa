// Stand-in for the Xiaomi fitness cloud and the Xiaomi sign-in service: a loopback HTTP server over a data file.
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStandIn {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // valid serviceToken -> userId
    private final Map<Long, String> nonces = new HashMap<>(); // unused nonce -> userId
    private final int maxPage;
    private HttpServer server;
    private String base;

    public CloudStandIn(Path dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(Files.readString(dataFile));
        maxPage = data.getInt("max_page");
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            String id = a.getString("userId");
            accounts.put(id, a);
            tokens.put(a.getString("serviceToken"), id);
            records.put(id, new ArrayList<>());
            JSONArray rs = a.getJSONArray("records");
            for (int j = 0; j < rs.length(); j++) addRecord(id, rs.getJSONObject(j).toString());
        }
    }

    /** Serves the sample data and points the app's cloud setting at it (tests and the start). */
    public static CloudStandIn serveSample() throws IOException, JSONException {
        CloudStandIn cloud = new CloudStandIn(Path.of("stubs/cloud-data.json"));
        System.setProperty("swimminglog.cloud", cloud.start());
        return cloud;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void expireServiceTokens() {
        tokens.clear();
    }

    public synchronized void addRecord(String userId, String recordJson) throws JSONException {
        List<JSONObject> rs = records.get(userId);
        rs.add(new JSONObject(recordJson));
        rs.sort(Comparator.comparingLong(r -> r.optLong("watermark")));
    }

    private synchronized void handle(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> cookie = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2) cookie.put(kv[0], kv[1]);
        }
        String user = cookie.get("userId");
        String path = ex.getRequestURI().getPath();
        if (path.equals("/pass/serviceLogin")) {
            JSONObject a = user == null ? null : accounts.get(user);
            JSONObject out = new JSONObject();
            if (a == null || !a.getString("passToken").equals(cookie.get("passToken"))) {
                out.put("code", 70016).put("desc", "passToken rejected");
            } else {
                long nonce = random.nextLong() & Long.MAX_VALUE;
                nonces.put(nonce, user);
                out.put("code", 0).put("userId", Long.parseLong(user)).put("cUserId", a.getString("cUserId"))
                        .put("ssecurity", a.getString("ssecurity")).put("passToken", a.getString("passToken"))
                        .put("nonce", nonce).put("location", base + "/sts?nonce=" + nonce);
            }
            send(ex, 200, "&&&START&&&" + out);
        } else if (path.equals("/sts")) {
            String q = ex.getRequestURI().getQuery();
            String owner = null;
            try {
                owner = nonces.remove(Long.parseLong(q.substring(q.indexOf("nonce=") + 6).split("&")[0]));
            } catch (RuntimeException e) { /* malformed nonce: 401 below */ }
            if (owner == null) {
                send(ex, 401, "unknown nonce");
                return;
            }
            String token = "ST-" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            tokens.put(token, owner);
            ex.getResponseHeaders().add("Set-Cookie", "serviceToken=" + token + "; Path=/");
            send(ex, 200, "ok");
        } else if (path.equals("/app/v1/data/get_sport_records_by_watermark")) {
            String token = cookie.get("serviceToken");
            if (user == null || token == null || !user.equals(tokens.get(token))) {
                send(ex, 401, "{\"code\":401,\"message\":\"auth err\"}");
                return;
            }
            JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            long watermark = req.getLong("watermark");
            int limit = Math.min(req.getInt("limit"), maxPage);
            JSONArray page = new JSONArray();
            boolean more = false;
            for (JSONObject r : records.get(user)) {
                if (r.getLong("watermark") <= watermark) continue;
                if (page.length() == limit) {
                    more = true;
                    break;
                }
                page.put(r);
            }
            JSONObject result = new JSONObject().put("sport_records", page).put("has_more", more);
            send(ex, 200, new JSONObject().put("code", 0).put("message", "ok").put("result", result).toString());
        } else {
            send(ex, 404, "not found");
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
