/*
 * Every request on both the plain and the TLS listener goes through one handler, which routes by
 * path and method to the shared BackendModel and closes the exchange afterwards; a
 * BackendModel.ApiError becomes a JSON error body with its own status, and any other runtime
 * exception a 400.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the loyalty backend the app talks to: the REST API behind GravtyApiService and
 * MemberService (under /api/), the sign-in pages with their code exchange and token refresh, the
 * remote-config values (/remote-config) and the CMS content API with its sync (under /cms/, the
 * Contentful delivery paths: space, locales, content types, sync, and the asset files under
 * /cms/assets/ from the cms-assets folder beside the seed). It listens on 127.0.0.1, port from the
 * system property "backend.port" (default 8089), over a BackendModel seeded from "backend.seed"
 * (default stubs/backend-seed.json). The CMS hands out asset URLs that the app reads as https, so
 * the same routes are also served over TLS on "backend.tlsPort" (default 8443) with the
 * certificate of backend-tls.p12 beside the seed, which this JVM, standing for the device, trusts.
 */
public class BackendServer {
    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static Path assets;
    private static BackendModel model;
    private static final Gson gson = new Gson();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port());
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "8089"));
    }

    /** Starts the server once; later calls do nothing while it runs. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend-seed.json"));
        model = new BackendModel(seed, Long.parseLong(System.getProperty("backend.tokenSeconds", "3600")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        assets = seed.resolveSibling("cms-assets");
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1",
                Integer.parseInt(System.getProperty("backend.tlsPort", "8443"))), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(trustedContext(seed.resolveSibling("backend-tls.p12"))));
        tlsServer.createContext("/", BackendServer::handle);
        tlsServer.start();
    }

    /** The stand-in's key and certificate, made this JVM's default trust for HTTPS connections. */
    private static SSLContext trustedContext(Path keyStoreFile) throws IOException {
        char[] password = "backend".toCharArray();
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            tlsServer.stop(0);
            server = null;
            model = null;
        }
    }

    /** The running model, so that a start script or test can look at what the server holds. */
    static synchronized BackendModel model() {
        return model;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (BackendModel.ApiError error) {
            JsonObject body = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("code", error.code);
            detail.addProperty("message", error.code);
            body.add("error", detail);
            send(exchange, error.status, "application/json", body.toString());
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"error\":{\"code\":\"BAD_REQUEST\",\"message\":\"" + e.getClass().getSimpleName() + "\"}}");
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        BackendModel m = model();
        Matcher match;

        // sign-in pages and the code exchange
        if (path.equals("/sso/login")) {
            html(ex, 200, loginPage(q, ""));
        } else if (path.equals("/sso/authorize")) {
            Map<String, String> form = form(ex, q);
            String code = m.signIn(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
            if (code == null) {
                html(ex, 200, loginPage(form, "Wrong member number, e-mail or password."));
            } else {
                redirect(ex, form, code);
            }
        } else if (path.equals("/sso/join")) {
            html(ex, 200, joinPage(q, ""));
        } else if (path.equals("/sso/register")) {
            Map<String, String> form = form(ex, q);
            String code = m.join(form.getOrDefault("first_name", ""), form.getOrDefault("last_name", ""),
                    form.getOrDefault("email", ""), form.getOrDefault("password", ""));
            if (code == null) {
                html(ex, 200, joinPage(form, "This e-mail is already a member."));
            } else {
                redirect(ex, form, code);
            }
        } else if (path.equals("/sso/logout")) {
            html(ex, 200, page("Signed out", "<p>You are signed out.</p>"));
        } else if (path.startsWith("/help/")) {
            html(ex, 200, page("Contact us", "<p>Write to us at help@example.com.</p>"));
        } else if (path.equals("/remote-config")) {
            json(ex, 200, m.remoteConfig);
        } else if ((match = match("/cms/assets/([\\w-]+\\.png)", path)) != null) {
            send(ex, 200, "image/png", Files.readAllBytes(assets.resolve(match.group(1))));
        } else if (path.startsWith("/cms/")) {
            cms(ex, m, path, q);
        } else if (method.equals("POST") && path.equals("/api/ek/member/")) {
            JsonObject body = body(ex);
            if (!"authorization_code".equals(str(body, "grantType"))) {
                throw new BackendModel.ApiError(400, "UNSUPPORTED_GRANT_TYPE");
            }
            json(ex, 200, m.exchangeCode(str(body, "authorizationCode")));
        } else if (method.equals("PUT") && (match = match("/api/ek/member/([^/]*)", path)) != null) {
            JsonObject body = body(ex);
            if (!"refresh_token".equals(str(body, "grantType"))) {
                throw new BackendModel.ApiError(400, "UNSUPPORTED_GRANT_TYPE");
            }
            json(ex, 200, m.refresh(str(body, "refreshToken")));
        } else if (path.startsWith("/api/")) {
            api(ex, m, method, path.substring("/api".length()), q);
        } else {
            throw new BackendModel.ApiError(404, "NOT_FOUND");
        }
    }

    /** Calls that need "Authorization: <type> <access token>" of a signed-in member. */
    private static void api(HttpExchange ex, BackendModel m, String method, String path, Map<String, String> q) throws IOException {
        String memberId = m.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
        Matcher match;
        if (method.equals("GET") && path.equals("/lookups/")) {
            json(ex, 200, m.lookups(q));
        } else if (method.equals("GET") && path.equals("/sponsors/")) {
            json(ex, 200, m.sponsors(q));
        } else if (method.equals("GET") && (match = match("/sponsors/(\\d+)/", path)) != null) {
            json(ex, 200, m.sponsor(Integer.parseInt(match.group(1))));
        } else if (method.equals("GET") && path.equals("/locations/")) {
            json(ex, 200, m.locations(q));
        } else if (method.equals("GET") && path.equals("/offers/")) {
            json(ex, 200, m.offers(q));
        } else if (method.equals("GET") && path.equals("/bits/")) {
            String[] next = new String[1];
            List<JsonObject> bits = m.bits(memberId, q, next);
            ex.getResponseHeaders().add("next", next[0]);
            json(ex, 200, bits);
        } else if (method.equals("POST") && path.equals("/bits/")) {
            json(ex, 200, m.submitBit(memberId, body(ex)));
        } else if (method.equals("GET") && path.equals("/members/balances/")) {
            json(ex, 200, List.of(m.balance(memberId)));
        } else if (method.equals("GET") && path.equals("/members/details/")) {
            JsonObject response = new JsonObject();
            response.add("member_data", m.memberDetails(memberId));
            json(ex, 200, response);
        } else if (method.equals("PUT") && (match = match("/members/([^/]+)/refresh/", path)) != null) {
            ownMember(memberId, match.group(1));
            JsonObject detail = new JsonObject();
            detail.add("member", m.profile(m.member(memberId)));
            json(ex, 200, detail);
        } else if (method.equals("PUT") && (match = match("/members/([^/]+)/", path)) != null) {
            ownMember(memberId, match.group(1));
            json(ex, 200, m.updateMember(memberId, body(ex)));
        } else if (method.equals("GET") && (match = match("/members/([^/]+)/sponsors/followings/", path)) != null) {
            ownMember(memberId, match.group(1));
            List<JsonObject> followings = m.followings(memberId);
            int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : followings.size();
            json(ex, 200, followings.subList(0, Math.min(size, followings.size())));
        } else if ((match = match("/sponsors/(\\d+)/follower/", path)) != null && (method.equals("POST") || method.equals("DELETE"))) {
            int sponsorId = Integer.parseInt(match.group(1));
            m.sponsor(sponsorId);
            json(ex, 200, method.equals("POST") ? m.follow(memberId, sponsorId) : m.unfollow(memberId, sponsorId));
        } else {
            throw new BackendModel.ApiError(404, "NOT_FOUND");
        }
    }

    /**
     * The CMS delivery API the copy loader's client is pointed at: the space with its one locale,
     * content types made from the seed entries' fields, and sync. An initial sync hands over every
     * entry; a sync with the token it returned has nothing new.
     */
    private static void cms(HttpExchange ex, BackendModel m, String path, Map<String, String> q) throws IOException {
        Matcher match = match("/cms/spaces/([^/]+)(/environments/[^/]+)?(/.*)?", path);
        if (match == null) {
            throw new BackendModel.ApiError(404, "NOT_FOUND");
        }
        String space = match.group(1);
        // Only one locale is ever reported, en-US, whereas Contentful returns each locale
        // configured for the space.
        String rest = match.group(3) == null ? "" : match.group(3).replaceAll("/$", "");
        JsonObject locale = new JsonObject();
        locale.addProperty("code", "en-US");
        locale.addProperty("name", "English (United States)");
        locale.addProperty("default", true);
        locale.add("sys", sys("Locale", "en-US"));
        if (rest.isEmpty()) {
            JsonObject body = new JsonObject();
            body.add("sys", sys("Space", space));
            body.addProperty("name", space);
            body.add("locales", array(locale));
            json(ex, 200, body);
        } else if (rest.equals("/locales")) {
            json(ex, 200, collection(array(locale)));
        } else if (rest.equals("/content_types")) {
            Map<String, JsonObject> types = new java.util.LinkedHashMap<>();
            for (JsonElement e : m.cms) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("type").getAsString().equals("Asset")) {
                    continue;
                }
                JsonObject type = types.computeIfAbsent(entry.get("type").getAsString(), id -> {
                    JsonObject t = new JsonObject();
                    t.add("sys", sys("ContentType", id));
                    t.addProperty("name", id);
                    t.add("fields", new com.google.gson.JsonArray());
                    return t;
                });
                for (Map.Entry<String, JsonElement> value : entry.getAsJsonObject("fields").entrySet()) {
                    String field = value.getKey();
                    boolean known = false;
                    for (JsonElement f : type.getAsJsonArray("fields")) {
                        known |= f.getAsJsonObject().get("id").getAsString().equals(field);
                    }
                    if (!known) {
                        JsonObject f = new JsonObject();
                        f.addProperty("id", field);
                        f.addProperty("name", field);
                        JsonElement link = value.getValue().isJsonObject() ? value.getValue().getAsJsonObject().get("sys") : null;
                        // Every value that is not a link is declared a Symbol here, whereas
                        // Contentful content types declare each field's real type, such as Text,
                        // Integer, Boolean or Array.
                        f.addProperty("type", link == null ? "Symbol" : "Link");
                        if (link != null) {
                            f.add("linkType", link.getAsJsonObject().get("linkType"));
                        }
                        type.getAsJsonArray("fields").add(f);
                        type.addProperty("displayField", field);
                    }
                }
            }
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            types.values().forEach(items::add);
            json(ex, 200, collection(items));
        } else if (rest.equals("/sync")) {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            // Any sync parameter other than the presence of sync_token, such as a type filter, is
            // ignored, and the answer is never split into pages with a nextPageUrl, unlike
            // Contentful, which filters by type and pages large syncs.
            if (!q.containsKey("sync_token")) {
                for (JsonElement e : m.cms) {
                    JsonObject entry = e.getAsJsonObject();
                    boolean asset = entry.get("type").getAsString().equals("Asset");
                    JsonObject entrySys = sys(asset ? "Asset" : "Entry", entry.get("key").getAsString());
                    JsonObject link = new JsonObject();
                    link.addProperty("type", "Link");
                    link.addProperty("linkType", "ContentType");
                    link.addProperty("id", entry.get("type").getAsString());
                    JsonObject typeLink = new JsonObject();
                    typeLink.add("sys", link);
                    if (!asset) {
                        entrySys.add("contentType", typeLink);
                    }
                    JsonObject fields = new JsonObject();
                    for (Map.Entry<String, JsonElement> f : entry.getAsJsonObject("fields").entrySet()) {
                        JsonObject localized = new JsonObject();
                        localized.add("en-US", f.getValue());
                        fields.add(f.getKey(), localized);
                    }
                    JsonObject item = new JsonObject();
                    item.add("sys", entrySys);
                    item.add("fields", fields);
                    items.add(item);
                }
            }
            JsonObject body = collection(items);
            // The next sync URL always points at the plain HTTP port, even when the request came
            // in over TLS, whereas Contentful hands back an https URL on its own host.
            String base = "http://127.0.0.1:" + port() + path;
            body.addProperty("nextSyncUrl", base + "?sync_token=" + m.cms.size());
            json(ex, 200, body);
        } else {
            throw new BackendModel.ApiError(404, "NOT_FOUND");
        }
    }

    private static JsonObject sys(String type, String id) {
        JsonObject inner = new JsonObject();
        inner.addProperty("type", type);
        inner.addProperty("id", id);
        // The revision and both timestamps are the same for every object, whereas in Contentful
        // they change each time an entry is published.
        inner.addProperty("revision", 1);
        inner.addProperty("createdAt", "2024-01-01T00:00:00.000Z");
        inner.addProperty("updatedAt", "2024-01-01T00:00:00.000Z");
        return inner;
    }

    private static com.google.gson.JsonArray array(JsonObject item) {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject collection(com.google.gson.JsonArray items) {
        JsonObject body = new JsonObject();
        JsonObject sys = new JsonObject();
        sys.addProperty("type", "Array");
        body.add("sys", sys);
        body.addProperty("total", items.size());
        body.addProperty("skip", 0);
        // Skip and limit are fixed, and any skip or limit in the query is ignored, whereas
        // Contentful applies both to collection responses.
        body.addProperty("limit", 1000);
        body.add("items", items);
        return body;
    }

    private static void ownMember(String memberId, String requested) {
        if (!memberId.equals(requested)) {
            throw new BackendModel.ApiError(403, "FORBIDDEN");
        }
    }

    // ---- pages ----------------------------------------------------------------------------------

    private static String loginPage(Map<String, String> q, String error) {
        return page("Log in", "<form id=\"login\" method=\"post\" action=\"/sso/authorize\">"
                + hidden(q) + errorLine(error)
                + "<label>Member number or e-mail <input id=\"username\" name=\"username\"></label>"
                + "<label>Password <input id=\"password\" name=\"password\" type=\"password\"></label>"
                + "<button id=\"submit\" type=\"submit\">Log in</button></form>"
                + "<p><a href=\"/sso/join?" + pass(q) + "\">Join</a></p>");
    }

    private static String joinPage(Map<String, String> q, String error) {
        return page("Join", "<form id=\"join\" method=\"post\" action=\"/sso/register\">"
                + hidden(q) + errorLine(error)
                + "<label>First name <input id=\"first_name\" name=\"first_name\"></label>"
                + "<label>Last name <input id=\"last_name\" name=\"last_name\"></label>"
                + "<label>E-mail <input id=\"email\" name=\"email\"></label>"
                + "<label>Password <input id=\"password\" name=\"password\" type=\"password\"></label>"
                + "<button id=\"submit\" type=\"submit\">Join</button></form>");
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
    }

    private static String errorLine(String error) {
        return error.isEmpty() ? "" : "<p id=\"error\">" + escape(error) + "</p>";
    }

    private static String hidden(Map<String, String> q) {
        return "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + escape(q.getOrDefault("redirect_uri", "")) + "\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + escape(q.getOrDefault("state", "")) + "\">";
    }

    private static String pass(Map<String, String> q) {
        return "redirect_uri=" + URLEncoder.encode(q.getOrDefault("redirect_uri", ""), StandardCharsets.UTF_8)
                + "&state=" + URLEncoder.encode(q.getOrDefault("state", ""), StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Sends the browser on to the app's redirect URI with the code and the state it was given. */
    private static void redirect(HttpExchange ex, Map<String, String> form, String code) throws IOException {
        String target = form.getOrDefault("redirect_uri", "") + "?code=" + code + "&state=" + form.getOrDefault("state", "");
        ex.getResponseHeaders().add("Location", target);
        send(ex, 302, "text/html", page("Signed in", "<a href=\"" + escape(target) + "\">Continue</a>"));
    }

    // ---- plumbing -------------------------------------------------------------------------------

    private static Matcher match(String regex, String path) {
        Matcher matcher = Pattern.compile(regex).matcher(path);
        return matcher.matches() ? matcher : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    /** Query parameters, overlaid by a url-encoded form body when one is posted. */
    private static Map<String, String> form(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, String> result = new HashMap<>(q);
        if ("POST".equals(ex.getRequestMethod())) {
            result.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        return result;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", gson.toJson(body));
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
