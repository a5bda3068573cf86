// Stand-in for the streamer platform's REST API (the real server can't be had): an HTTP server on the JDK's
// com.sun.net.httpserver serving exactly the endpoints the app's Retrofit services (network/service) call,
// computed from the in-memory state in Store. Run: ApiServer <port> (0 = a free port); tests: start(0) / stop().
package vn.alosong.streamer.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import vn.alosong.streamer.api.Store.Json;

public final class ApiServer {

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;
    private static boolean log;

    // ---- request bodies (names as in network/model/request) -----------------------------------------------
    static class ChangePasswordRequest { String oldPassword, newPassword; }
    static class PageRequest { Integer size; Long maxId; }
    static class ProfileUpdateRequest { String about, fullname, username; }
    static class StreamUpdateRequest { String title, description; Long contentCategoryId; Boolean chatEnabled, replay; }

    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Handler { Object handle(Req r); }

    record Route(String method, Pattern path, boolean auth, Handler handler) {}

    private static final List<Route> ROUTES = List.of(
            route("POST", "/oauth/token", false, ApiServer::token),
            route("GET", "/oauth/userinfo", true, r -> store.userInfo(r.user, r.base)),
            route("PUT", "/oauth/password", true, ApiServer::changePassword),
            route("GET", "/streamer/stream/current", true, ApiServer::currentStream),
            route("GET", "/streamer/content-category/all-active", true, r -> dataResponse(store.categories.stream()
                    .filter(c -> "ACTIVE".equals(c.activeStatus)).map(store::category).collect(Collectors.toList()), null)),
            route("GET", "/streamer/gift", true, r -> dataResponse(store.gifts.stream()
                    .sorted(Comparator.comparingInt(g -> g.seqNo)).map(g -> store.gift(g, r.base))
                    .collect(Collectors.toList()), null)),
            route("POST", "/streamer/stream/(\\d+)/start", true, ApiServer::startStream),
            route("POST", "/streamer/stream/(\\d+)/update-info", true, ApiServer::updateStream),
            route("PUT", "/streamer/stream/(\\d+)/end", true, ApiServer::endStream),
            route("GET", "/streamer/streamer/me", true, r -> store.streamer(r.user, r.base)),
            route("PUT", "/streamer/streamer/me", true, ApiServer::updateProfile),
            route("POST", "/streamer/streamer/me/profile-photo", true, ApiServer::updateProfilePhoto),
            route("POST", "/streamer/streamer/(\\d+)/followers", true, ApiServer::followers),
            route("GET", "/streamer/streamer/(\\d+)/top-donor", true,
                    r -> dataResponse(store.topDonors(streamer(r).id, null, r.base), null)),
            route("GET", "/streamer/streamer/(\\d+)/top-donor-in-day", true,
                    r -> dataResponse(store.topDonors(streamer(r).id, LocalDate.now(), r.base), null)),
            route("GET", "/streamer/streamer/(\\d+)/profile", true, r -> store.streamer(streamer(r), r.base)),
            route("GET", "/streamer/viewer/(\\d+)", true, r -> store.viewer(viewer(r), r.base)),
            route("POST", "/streamer/viewer/(\\d+)/following-streamers", true, ApiServer::followedStreamers),
            route("GET", "/internal/xmpp-auth", false, ApiServer::xmppAuth),
            route("GET", "/files/([\\w.-]+)", false, r -> {
                Store.FileEntry f = store.files.get(r.m.group(1));
                if (f == null) throw new ApiError(404, "not.found", "No such file");
                return f;
            }));

    private static Route route(String method, String path, boolean auth, Handler handler) {
        return new Route(method, Pattern.compile(path), auth, handler);
    }

    // ---- lifecycle -----------------------------------------------------------------------------------------
    /** Starts on the port (0 = a free one) with a fresh state from the seed; returns the base URL, ending in "/". */
    public static synchronized String start(int port) throws IOException {
        if (server != null) stop();
        store = Store.load();
        String host = System.getProperty("streamer.api.host", "127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", ApiServer::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        baseUrl = null;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The running state, e.g. for a later chat-server hook: store().userIdForAccessToken(token). */
    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        log = true;
        System.out.println("API stand-in listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------
    static final class Req {
        final HttpExchange ex;
        final Matcher m;
        final byte[] body;
        final String base, host;
        Store.User user;

        Req(HttpExchange ex, Matcher m, byte[] body) {
            this.ex = ex;
            this.m = m;
            this.body = body;
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            if (hostHeader == null) hostHeader = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
            base = "http://" + hostHeader + "/";
            host = URI.create(base).getHost();
        }

        long id() {
            return Long.parseLong(m.group(1));
        }

        <T> T json(Class<T> type) {
            return parse(new String(body, StandardCharsets.UTF_8), type);
        }

        Map<String, String> form() {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return form;
        }

        List<Multipart.Part> parts() {
            List<Multipart.Part> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (parts == null) throw new ApiError(400, "bad.request", "A multipart/form-data body is expected");
            return parts;
        }
    }

    static <T> T parse(String json, Class<T> type) {
        try {
            T value = GSON.fromJson(json, type);
            if (value == null) throw new ApiError(400, "bad.request", "A JSON body is expected");
            return value;
        } catch (JsonParseException e) {
            throw new ApiError(400, "bad.request", "Unreadable JSON: " + e.getMessage());
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            try {
                Req req = null;
                Route found = null;
                for (Route route : ROUTES) {
                    Matcher m = route.path.matcher(path);
                    if (route.method.equals(method) && m.matches()) {
                        found = route;
                        req = new Req(ex, m, body);
                        break;
                    }
                }
                if (found == null) throw new ApiError(404, "not.found", "No endpoint " + method + " " + path);
                Object result;
                synchronized (store) {
                    if (found.auth) req.user = authenticate(ex);
                    result = found.handler.handle(req);
                }
                if (result instanceof Store.FileEntry f) {
                    send(ex, 200, f.type, f.data);
                } else if (result == null) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
            } catch (ApiError e) {
                status = e.status;
                if (e.status == 401) ex.getResponseHeaders().add("WWW-Authenticate", "Bearer error=\"" + e.code + "\"");
                send(ex, e.status, "application/json; charset=utf-8", GSON.toJson(
                        Json.map("error", e.code, "error_description", e.getMessage())).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                status = 500;
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(
                        Json.map("error", "server.error", "error_description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
            }
            if (log) System.out.println(method + " " + path + " -> " + status);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** The user of the bearer access token: 401 when it is missing, unknown or expired. */
    private static Store.User authenticate(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "invalid_token", "Full authentication is required");
        }
        Long userId = store.userIdForAccessToken(header.substring(7).trim());
        if (userId == null) throw new ApiError(401, "invalid_token", "Invalid or expired access token");
        return store.streamers.get(userId);
    }

    static Map<String, Object> dataResponse(List<?> list, Long nextMaxId) {
        return Json.map("list", list, "nextMaxId", nextMaxId);
    }

    // ---- endpoints -----------------------------------------------------------------------------------------
    private static Object token(Req r) {
        Map<String, String> form = r.form();
        String grant = form.get("grant_type");
        if ("password".equals(grant)) {
            Store.User u = store.streamerByUsername(form.get("username"));
            if (u == null || u.password == null || !u.password.equals(form.get("password"))) {
                throw new ApiError(400, "invalid_grant", "Bad credentials");
            }
            return store.issueTokens(u.id, null);
        } else if ("refresh_token".equals(grant)) {
            Store.Token refresh = store.validRefreshToken(form.get("refresh_token"));
            if (refresh == null) throw new ApiError(400, "invalid_grant", "Invalid refresh token");
            return store.issueTokens(refresh.userId, refresh);
        }
        throw new ApiError(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
    }

    /** The chat stand-in's login check (stubs/chat): 200 when token is a valid access token of user id user, else 401. */
    private static Object xmppAuth(Req r) {
        Map<String, String> query = new HashMap<>();
        String raw = r.ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Long userId = store.userIdForAccessToken(query.get("token"));
        if (userId == null || !userId.toString().equals(query.get("user"))) {
            throw new ApiError(401, "invalid_token", "Invalid or expired access token");
        }
        return null;
    }

    private static Object changePassword(Req r) {
        ChangePasswordRequest request = r.json(ChangePasswordRequest.class);
        if (!r.user.password.equals(request.oldPassword)) {
            throw new ApiError(400, "invalid.old.password", "The old password is not correct");
        }
        if (request.newPassword == null || request.newPassword.isEmpty()) {
            throw new ApiError(400, "bad.request", "A new password is required");
        }
        r.user.password = request.newPassword;
        return null;
    }

    /** The streamer's latest stream; once that has ended, a new DRAFT takes its place. */
    private static Object currentStream(Req r) {
        Store.Stream current = store.streams.values().stream().filter(s -> s.streamerId == r.user.id)
                .max(Comparator.comparingLong(s -> s.id)).orElse(null);
        if (current == null || "END".equals(current.status)) {
            current = new Store.Stream();
            current.id = store.newId();
            current.streamerId = r.user.id;
            current.status = "DRAFT";
            current.chatEnabled = true;
            current.streamKey = Store.newStreamKey(current.id);
            store.streams.put(current.id, current);
        }
        return store.myStream(current, r.base, r.host);
    }

    private static Store.Stream ownStream(Req r) {
        Store.Stream s = store.streams.get(r.id());
        if (s == null || s.streamerId != r.user.id) throw new ApiError(404, "not.found", "No such stream");
        return s;
    }

    private static void checkStatus(Store.Stream s, String... allowed) {
        if (!List.of(allowed).contains(s.status)) {
            throw new ApiError(400, "invalid.stream.status", "The stream is " + s.status);
        }
    }

    /** Applies the multipart "data" part (StreamUpdateRequest) and the poster file, if one was sent. */
    private static void applyUpdate(Req r, Store.Stream s) {
        StreamUpdateRequest update = null;
        Multipart.Part poster = null;
        for (Multipart.Part part : r.parts()) {
            if ("data".equals(part.name)) update = parse(part.text(), StreamUpdateRequest.class);
            else if (part.filename != null) poster = part;
        }
        if (update == null) throw new ApiError(400, "bad.request", "The \"data\" part is required");
        Long categoryId = update.contentCategoryId;
        if (categoryId != null && store.categories.stream()
                .noneMatch(c -> c.id == categoryId && "ACTIVE".equals(c.activeStatus))) {
            throw new ApiError(400, "invalid.content.category", "No active category " + categoryId);
        }
        if (update.title != null) s.title = update.title;
        if (update.description != null) s.description = update.description;
        if (update.contentCategoryId != null) s.contentCategoryId = update.contentCategoryId;
        if (update.chatEnabled != null) s.chatEnabled = update.chatEnabled;
        if (update.replay != null) s.replay = update.replay;
        if (poster != null) s.poster = store.putFile("poster-" + s.id + "-" + store.newId() + extension(poster),
                poster.data, poster.contentType);
    }

    private static Object startStream(Req r) {
        Store.Stream s = ownStream(r);
        checkStatus(s, "DRAFT");
        applyUpdate(r, s);
        s.status = "LIVE";
        s.startTime = Store.now();
        return null;
    }

    private static Object updateStream(Req r) {
        Store.Stream s = ownStream(r);
        checkStatus(s, "DRAFT", "LIVE");
        applyUpdate(r, s);
        return null;
    }

    private static Object endStream(Req r) {
        Store.Stream s = ownStream(r);
        checkStatus(s, "LIVE");
        s.status = "END";
        s.endTime = Store.now();
        s.duration = Duration.between(LocalDateTime.parse(s.startTime, Store.TIME),
                LocalDateTime.parse(s.endTime, Store.TIME)).toMillis();
        s.nbCurrentView = 0;
        return store.myStream(s, r.base, r.host);
    }

    private static Object updateProfile(Req r) {
        ProfileUpdateRequest request = r.json(ProfileUpdateRequest.class);
        if (request.fullname != null && request.fullname.trim().isEmpty()) {
            throw new ApiError(400, "bad.request", "The full name is required");
        }
        if (request.username != null && !request.username.equals(r.user.username)) {
            if (request.username.trim().isEmpty() || store.streamerByUsername(request.username) != null) {
                throw new ApiError(400, "username.exists", "The username is taken");
            }
            r.user.username = request.username;
        }
        if (request.fullname != null) r.user.fullname = request.fullname;
        if (request.about != null) r.user.about = request.about;
        return store.streamer(r.user, r.base);
    }

    private static Object updateProfilePhoto(Req r) {
        Multipart.Part photo = r.parts().stream().filter(p -> p.filename != null).findFirst()
                .orElseThrow(() -> new ApiError(400, "bad.request", "A photo file part is required"));
        r.user.photo = store.putFile("profile-" + r.user.id + "-" + store.newId() + extension(photo),
                photo.data, photo.contentType);
        return null;
    }

    private static String extension(Multipart.Part part) {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        return dot >= 0 && name.substring(dot).matches("\\.\\w+") ? name.substring(dot) : ".jpg";
    }

    private static Store.User streamer(Req r) {
        Store.User u = store.streamers.get(r.id());
        if (u == null) throw new ApiError(404, "not.found", "No such streamer");
        return u;
    }

    private static Store.User viewer(Req r) {
        Store.User v = store.viewers.get(r.id());
        if (v == null) throw new ApiError(404, "not.found", "No such viewer");
        return v;
    }

    /**
     * One page of users, ids descending: those with an id at most maxId (from the top when null), at most size
     * of them; nextMaxId is the id of the first user of the next page, null on the last page.
     */
    private static Object page(Req r, List<Store.User> users, Function<Store.User, Object> view) {
        PageRequest request = r.json(PageRequest.class);
        int size = request.size == null || request.size <= 0 ? 10 : request.size;
        List<Store.User> from = users.stream()
                .filter(u -> request.maxId == null || u.id <= request.maxId)
                .sorted(Comparator.comparingLong((Store.User u) -> u.id).reversed())
                .collect(Collectors.toList());
        List<Object> list = from.stream().limit(size).map(view).collect(Collectors.toList());
        return dataResponse(list, from.size() > size ? from.get(size).id : null);
    }

    private static Object followers(Req r) {
        long streamerId = streamer(r).id;
        return page(r, store.followsWhere(f -> f.streamerId == streamerId).stream()
                .map(f -> store.viewers.get(f.viewerId)).collect(Collectors.toList()), v -> store.simpleUser(v, r.base));
    }

    private static Object followedStreamers(Req r) {
        long viewerId = viewer(r).id;
        return page(r, store.followsWhere(f -> f.viewerId == viewerId).stream()
                .map(f -> store.streamers.get(f.streamerId)).collect(Collectors.toList()), u -> store.streamer(u, r.base));
    }
}
