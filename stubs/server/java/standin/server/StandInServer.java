// Stand-in for the company's server, which cannot be had here: a small working replacement of the
// endpoints the app's Retrofit service (remote.api.ApiService) and its image/tile fetches call.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Listens on 127.0.0.1 and keeps, per entity type (the path segment, e.g. "fields"), a map of
 * id -> JSON object, filled from the seed directory (one "<type>.json" array per type; company.json,
 * company_settings.json, accounts.json and localisation.json are read apart; files/ holds files it
 * serves as they are). In the seed, ${base} becomes this server's address, ${year}/${year-1} the
 * year, ${date+N}/${time+N} the day N days from today (yyyy-MM-dd / ISO date-time) and ${hour+N}
 * the hour N hours from now ("yyyy-MM-dd HH:00:00 +0000").
 *
 * Served, under any /api/&lt;version&gt;/ prefix: sign_in, sign_out, user_api_session, company,
 * company_settings, localisation/{language}, photos (multipart upload), {type} (paged list),
 * {type}/ids, {type}/changes_ids, {type}/mass_request, {type}/idempotency_key:{key},
 * POST {type}, PUT/DELETE/HEAD {type}/{id}, satellite_images/{id} (a GeoTIFF); and /d/users/adfs_statuses,
 * /d/users/sign_in/adfs (the web sign-in's last page, for seed accounts with an adfs_tenant),
 * /files/... (photos and shipped files) and the tile host's .../preview.jpg. Query parameters
 * filter by the object's field of that name (a comma list matches any), date_gt by "date".
 * Every /api call but sign_in needs a signed-in user's X-User-Api-Token, else 401.
 */
public final class StandInServer {
    static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]");
    private static final Pattern API = Pattern.compile("^/api/[^/]+/(.*)$");
    private static final Pattern TEMPLATE = Pattern.compile("\\$\\{(base|year|date|time|hour)([+-]\\d+)?}");
    private static final Pattern PREVIEW = Pattern.compile(".*/(\\w+)/field_group/(\\d+)(?:/field/(\\d+))?/date/([^/]+)/preview\\.jpg$");
    private static final List<String> NOT_FILTERS = List.of("from_id", "limit", "only_ids", "from_time", "keys", "date_gt");

    private final HttpServer http;
    private final Map<String, TreeMap<Integer, ObjectNode>> store = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Imagery imagery = new Imagery(this);
    private ObjectNode company = JSON.createObjectNode(), settings = JSON.createObjectNode(), localisation = JSON.createObjectNode();
    private ArrayNode accounts = JSON.createArrayNode();

    private StandInServer(int port, Path seedDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        loadSeed(seedDir);
        http.start();
    }

    /** Starts on the port (0 = any free one) with the seed in stubs/server/seed or -Dstandin.seed. */
    public static StandInServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("standin.seed", "stubs/server/seed")));
    }

    public static StandInServer start(int port, Path seedDir) throws IOException {
        return new StandInServer(port, seedDir);
    }

    /** java standin.server.StandInServer [port] [seed dir] */
    public static void main(String[] args) throws IOException {
        StandInServer server = args.length > 1 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
            : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server listening on " + server.baseUrl());
    }

    public int port() { return http.getAddress().getPort(); }

    /** For example http://127.0.0.1:8080/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** "METHOD path?query" of every request so far. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public synchronized List<ObjectNode> list(String type) {
        return new ArrayList<>(table(type).values());
    }

    public synchronized ObjectNode get(String type, int id) { return table(type).get(id); }

    /** Stores (or replaces) an object of the type under its "id". */
    public synchronized void put(String type, ObjectNode object) {
        if (!object.has("updated_at")) object.put("updated_at", now());
        table(type).put(object.path("id").asInt(), object);
    }

    /** Removes an object, as when it is deleted on the server by someone else. */
    public synchronized void remove(String type, int id) { table(type).remove(id); }

    public byte[] file(String path) { return files.get(path); }

    /** The API token that sign-in hands to the seed account with this e-mail. */
    public String tokenOf(String email) {
        for (JsonNode a : accounts) if (a.path("email").asText().equalsIgnoreCase(email)) return a.path("api_token").asText();
        return null;
    }

    public String fcmTokenOf(String apiToken) { return fcmTokens.get(apiToken); }

    static String now() { return LocalDateTime.now(ZoneOffset.UTC).format(TIME); }

    private TreeMap<Integer, ObjectNode> table(String type) {
        return store.computeIfAbsent(type, k -> new TreeMap<>());
    }

    // ---- seed ----

    private void loadSeed(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) throw new IOException("No seed directory " + dir.toAbsolutePath());
        String yesterday = LocalDateTime.now(ZoneOffset.UTC).minusDays(1).format(TIME);
        try (Stream<Path> paths = Files.list(dir)) {
            for (Path p : paths.filter(p -> p.toString().endsWith(".json")).collect(Collectors.toList())) {
                String name = p.getFileName().toString().replaceAll("\\.json$", "");
                JsonNode node = JSON.readTree(expand(Files.readString(p)));
                switch (name) {
                    case "company": company = (ObjectNode) node; break;
                    case "company_settings": settings = (ObjectNode) node; break;
                    case "localisation": localisation = (ObjectNode) node; break;
                    case "accounts":
                        accounts = (ArrayNode) node;
                        for (JsonNode a : accounts) tokens.put(a.path("api_token").asText(), a.path("user_id").asInt());
                        break;
                    default:
                        for (JsonNode o : node) {
                            if (!o.has("updated_at")) ((ObjectNode) o).put("updated_at", yesterday);
                            table(name).put(o.path("id").asInt(), (ObjectNode) o);
                        }
                }
            }
        }
        Path fileDir = dir.resolve("files");
        if (Files.isDirectory(fileDir)) {
            try (Stream<Path> paths = Files.walk(fileDir)) {
                for (Path p : paths.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    files.put(fileDir.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                }
            }
        }
    }

    private String expand(String text) {
        Matcher m = TEMPLATE.matcher(text);
        StringBuilder out = new StringBuilder();
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        while (m.find()) {
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            String value;
            switch (m.group(1)) {
                case "base": value = baseUrl().replaceAll("/$", ""); break;
                case "year": value = String.valueOf(now.getYear() + n); break;
                case "date": value = LocalDate.now(ZoneOffset.UTC).plusDays(n).toString(); break;
                case "time": value = now.plusDays(n).truncatedTo(ChronoUnit.MINUTES).format(TIME); break;
                default: value = now.plusHours(n).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00 +0000"));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    // ---- HTTP ----

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }

        static Reply json(int code, JsonNode node) {
            try {
                return new Reply(code, "application/json; charset=utf-8", JSON.writeValueAsBytes(node));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Reply data(JsonNode node) { return json(200, JSON.createObjectNode().set("data", node)); }

        static Reply empty(int code) { return new Reply(code, null, null); }

        static Reply error(int code, String message) {
            ObjectNode e = JSON.createObjectNode().put("status_code", code).put("message", message).put("success", false);
            e.putObject("errors").putArray("base").add(message);
            return json(code, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            reply = route(method, path, params(query), ex, in.readAllBytes());
        } catch (RuntimeException | IOException e) {
            reply = Reply.error(e instanceof IOException ? 400 : 500, String.valueOf(e));
        }
        if (Boolean.getBoolean("standin.log")) System.err.println("[stand-in] " + method + " " + path + " -> " + reply.code);
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = reply.body == null || "HEAD".equals(method) || reply.code == 204;
        ex.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private Reply route(String method, String path, Map<String, String> q, HttpExchange ex, byte[] body) throws IOException {
        Matcher preview = PREVIEW.matcher(path);
        if ("GET".equals(method) && preview.matches()) {
            return new Reply(200, "image/jpeg", imagery.preview(preview.group(1), Integer.parseInt(preview.group(2)),
                preview.group(3) == null ? 0 : Integer.parseInt(preview.group(3)), preview.group(4), q));
        }
        if (path.equals("/d/users/adfs_statuses")) {
            // An account with an adfs_tenant signs in through the web page below; the others use the password form.
            String tenant = account(q.get("email")).path("adfs_tenant").asText();
            return Reply.json(200, JSON.createObjectNode().put("tenant", tenant.isEmpty() ? company.path("tenant").asText() : tenant)
                .put("supportAdfs", !tenant.isEmpty()).put("redirect", tenant.isEmpty() ? null : "/d/users/sign_in/adfs"));
        }
        if (path.equals("/d/users/sign_in/adfs")) {
            // The web sign-in's last page answers as a password sign-in does, for the account of that tenant.
            JsonNode a = account(q.get("email"));
            String tenant = a.path("adfs_tenant").asText();
            return !tenant.isEmpty() && tenant.equals(q.get("tenant")) ? session(a) : Reply.error(401, "Invalid email or tenant.");
        }
        Matcher api = API.matcher(path);
        String rest = URLDecoder.decode(api.matches() ? api.group(1) : path.substring(1), StandardCharsets.UTF_8);
        Reply file = fileReply(rest);
        if (file != null && ("GET".equals(method) || "HEAD".equals(method))) return file;
        if (!api.matches()) return Reply.error(404, "Not found: " + path);
        if (rest.equals("sign_in") && "POST".equals(method)) return signIn(JSON.readTree(body));
        String token = ex.getRequestHeaders().getFirst("X-User-Api-Token");
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) return Reply.error(401, "You need to sign in before continuing.");

        String[] seg = rest.split("/");
        switch (rest) {
            case "sign_out": tokens.remove(token); return Reply.empty(204);
            case "user_api_session":
                fcmTokens.put(token, JSON.readTree(body).path("data").path("google_cloud_messaging_token").asText());
                return Reply.empty(204);
            case "company": return Reply.data(company);
            case "company_settings": return Reply.data(settings);
            case "photos": if ("POST".equals(method)) return uploadPhoto(ex, body); else break;
            default:
        }
        if (seg[0].equals("localisation") && seg.length == 2) return localisation(seg[1], q.get("keys"));
        String type = seg[0];
        synchronized (this) {
            if (seg.length == 1) {
                if ("GET".equals(method)) return page(type, q);
                if ("POST".equals(method)) return create(type, (ObjectNode) JSON.readTree(body).path("data"));
            } else if (seg.length == 2) {
                if (seg[1].equals("ids")) return Reply.data(ids(type, q, null));
                if (seg[1].equals("changes_ids")) return Reply.data(ids(type, q, parseTime(q.get("from_time"))));
                if (seg[1].equals("mass_request") && "POST".equals(method)) return massRequest(type, JSON.readTree(body).path("data"));
                if (seg[1].startsWith("idempotency_key:")) {
                    ObjectNode found = byKey(type, seg[1].substring("idempotency_key:".length()));
                    return found == null ? Reply.error(404, "Not found") : Reply.data(found);
                }
                if (seg[1].matches("\\d+")) return item(method, type, Integer.parseInt(seg[1]), body);
            }
        }
        return Reply.error(404, "No route " + method + " " + path);
    }

    private Reply signIn(JsonNode request) {
        JsonNode login = request.path("user_login");
        JsonNode a = account(login.path("email").asText());
        if (a.has("password") && a.path("password").asText().equals(login.path("password").asText())) return session(a);
        return Reply.error(401, "Invalid email or password.");
    }

    /** The seed account of {@code email}, or a missing node. */
    private JsonNode account(String email) {
        for (JsonNode a : accounts) if (a.path("email").asText().equalsIgnoreCase(email)) return a;
        return JSON.missingNode();
    }

    /** A new session of seed account {@code a}: the sign-in answer. */
    private Reply session(JsonNode a) {
        int userId = a.path("user_id").asInt();
        String token = a.path("api_token").asText();
        tokens.put(token, userId);
        ObjectNode user = get("users", userId);
        ObjectNode r = JSON.createObjectNode().put("success", true).put("user_id", userId)
            .put("user_api_token", token).put("email", a.path("email").asText())
            .put("company", company.path("name").asText());
        if (user != null) {
            r.put("username", user.path("username").asText()).put("time_zone", user.path("time_zone").asText())
                .put("language", user.path("language").asText("en"));
        }
        return Reply.json(200, r);
    }

    private Reply localisation(String language, String keys) {
        JsonNode all = localisation.has(language) ? localisation.get(language) : localisation.path("en");
        if (keys == null) return Reply.json(200, all);
        ObjectNode out = JSON.createObjectNode();
        for (String key : keys.split(",")) if (all.has(key)) out.set(key, all.get(key));
        return Reply.json(200, out);
    }

    private boolean matches(ObjectNode o, Map<String, String> q) {
        for (Map.Entry<String, String> p : q.entrySet()) {
            if (p.getKey().equals("date_gt")) {
                if (o.path("date").asText().compareTo(p.getValue()) <= 0) return false;
            } else if (!NOT_FILTERS.contains(p.getKey()) && o.has(p.getKey())) {
                String value = o.get(p.getKey()).asText();
                boolean any = false;
                for (String wanted : p.getValue().split(",")) any |= wanted.equals(value);
                if (!any) return false;
            }
        }
        return true;
    }

    private ArrayNode ids(String type, Map<String, String> q, Instant changedFrom) {
        ArrayNode ids = JSON.createArrayNode();
        for (ObjectNode o : table(type).values()) {
            if (!matches(o, q)) continue;
            if (changedFrom != null) {
                Instant updated = parseTime(o.path("updated_at").asText(null));
                if (updated != null && updated.isBefore(changedFrom)) continue;
            }
            ids.add(o.path("id").asInt());
        }
        return ids;
    }

    private Reply page(String type, Map<String, String> q) {
        int fromId = q.containsKey("from_id") ? Integer.parseInt(q.get("from_id")) : 0;
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 1000;
        ArrayNode data = JSON.createArrayNode();
        for (ObjectNode o : table(type).tailMap(fromId, true).values()) {
            if (data.size() >= limit) break;
            if (matches(o, q)) data.add(o);
        }
        ObjectNode r = JSON.createObjectNode();
        r.set("data", data);
        ObjectNode meta = r.putObject("meta");
        meta.putObject("request").put("limit", limit).put("from_id", fromId);
        meta.putObject("response").put("limit", limit).put("obtained_records", data.size())
            .put("first_record_id", data.isEmpty() ? 0 : data.get(0).path("id").asInt())
            .put("last_record_id", data.isEmpty() ? 0 : data.get(data.size() - 1).path("id").asInt());
        return Reply.json(200, r);
    }

    private Reply massRequest(String type, JsonNode ids) {
        ArrayNode data = JSON.createArrayNode();
        for (JsonNode id : ids) {
            ObjectNode o = table(type).get(id.asInt());
            if (o != null) data.add(o);
        }
        return Reply.data(data);
    }

    private ObjectNode byKey(String type, String key) {
        if (key == null || key.isEmpty()) return null;
        for (ObjectNode o : table(type).values()) if (key.equals(o.path("idempotency_key").asText(null))) return o;
        return null;
    }

    /** A repeated idempotency key returns the object made the first time. */
    private Reply create(String type, ObjectNode sent) throws IOException {
        ObjectNode existing = byKey(type, sent.path("idempotency_key").asText(null));
        if (existing != null) return Reply.data(existing);
        Reply invalid = validate(sent);
        if (invalid != null) return invalid;
        ObjectNode o = sent.deepCopy();
        int id = table(type).isEmpty() ? 1 : table(type).lastKey() + 1;
        o.put("id", id);
        o.put("updated_at", now());
        if (!o.hasNonNull("created_at")) o.put("created_at", now());
        table(type).put(id, o);
        if (type.equals("fields") && o.hasNonNull("shape_geojson")) {
            // A field made with an outline gets its current shape, as the field shapes list shows it.
            int shapeId = table("field_shapes").isEmpty() ? 1 : table("field_shapes").lastKey() + 1;
            table("field_shapes").put(shapeId, Imagery.fieldShape(shapeId, id, o.get("shape_geojson").asText(), o.path("tillable_area").asDouble()));
        }
        return Reply.data(o);
    }

    /** As the real server validates: an object that names a field (field_id) needs that field to exist, else 422. */
    private Reply validate(JsonNode sent) {
        if (!sent.has("field_id") || table("fields").containsKey(sent.path("field_id").asInt())) return null;
        ObjectNode e = JSON.createObjectNode();
        e.putObject("errors").putArray("field_id").add("must exist");
        return Reply.json(422, e);
    }

    private Reply item(String method, String type, int id, byte[] body) throws IOException {
        ObjectNode o = table(type).get(id);
        if (o == null) return Reply.error(404, "Couldn't find " + type + " with id " + id);
        switch (method) {
            case "HEAD": return Reply.empty(200);
            case "GET": return type.equals("satellite_images") ? new Reply(200, "image/tiff", imagery.satelliteImage(o)) : Reply.data(o);
            case "DELETE": table(type).remove(id); return Reply.empty(204);
            case "PUT":
                JsonNode sent = JSON.readTree(body).path("data");
                Reply invalid = validate(sent);
                if (invalid != null) return invalid;
                sent.fields().forEachRemaining(f -> { if (!f.getKey().equals("id")) o.set(f.getKey(), f.getValue()); });
                o.put("updated_at", now());
                return Reply.data(o);
            default: return Reply.error(405, method + " not allowed");
        }
    }

    // ---- photos and files ----

    /** Multipart parts named data[...] (text) and data[photo] (the JPEG). */
    private Reply uploadPhoto(HttpExchange ex, byte[] body) {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return Reply.error(422, "multipart body expected");
        Map<String, byte[]> parts = multipart(body, b.group(1));
        Map<String, String> text = new HashMap<>();
        parts.forEach((k, v) -> text.put(k.replaceAll("^data\\[(.*)]$", "$1"), new String(v, StandardCharsets.UTF_8)));
        byte[] jpeg = parts.get("data[photo]");
        if (jpeg == null || jpeg.length == 0) return Reply.error(422, "photo can't be blank");
        synchronized (this) {
            ObjectNode existing = byKey("photos", text.get("idempotency_key"));
            if (existing != null) return Reply.data(existing);
            int id = table("photos").isEmpty() ? 1 : table("photos").lastKey() + 1;
            ObjectNode o = JSON.createObjectNode().put("id", id).put("photoable_type", text.get("photoable_type"))
                .put("photoable_id", Integer.parseInt(text.getOrDefault("photoable_id", "0").trim()))
                .put("latitude", Double.parseDouble(text.getOrDefault("latitude", "0")))
                .put("longitude", Double.parseDouble(text.getOrDefault("longitude", "0")))
                .put("idempotency_key", text.get("idempotency_key")).put("updated_at", now());
            o.set("photo", photoUrls(id));
            files.put("photos/" + id + "/original.jpg", jpeg);
            table("photos").put(id, o);
            return Reply.data(o);
        }
    }

    private ObjectNode photoUrls(int id) {
        String base = baseUrl() + "files/photos/" + id + "/";
        ObjectNode urls = JSON.createObjectNode().put("url", base + "original.jpg");
        for (String size : new String[] {"preview_200", "preview_400", "preview_1000"}) urls.putObject(size).put("url", base + size + ".jpg");
        return urls;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Files it holds, under files/ or any path of the same name (e.g. crop_regions/x.mbtiles). */
    private Reply fileReply(String rest) throws IOException {
        String key = rest.startsWith("files/") ? rest.substring("files/".length()) : rest;
        byte[] bytes = files.get(key);
        Matcher photo = Pattern.compile("photos/(\\d+)/\\w+\\.jpg").matcher(key);
        if (bytes == null && photo.matches()) {
            int id = Integer.parseInt(photo.group(1));
            byte[] original = files.get("photos/" + id + "/original.jpg");
            if (original == null && get("photos", id) != null) files.put("photos/" + id + "/original.jpg", original = imagery.photo(id));
            bytes = original;
        }
        if (bytes == null) return null;
        String type = key.endsWith(".jpg") ? "image/jpeg" : key.endsWith(".png") ? "image/png" : key.endsWith(".json") ? "application/json" : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    private static Instant parseTime(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            TemporalAccessor t = TIME_IN.parseBest(text, OffsetDateTime::from, LocalDateTime::from);
            return t instanceof OffsetDateTime ? ((OffsetDateTime) t).toInstant() : ((LocalDateTime) t).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
