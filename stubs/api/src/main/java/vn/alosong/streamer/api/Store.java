// Stand-in for the streamer platform's REST API (the real server can't be had): the in-memory state (accounts,
// tokens, streams, follows, donations, gifts, categories, files) loaded from seed.json, and the JSON views of it
// in the shapes of the app's network/model classes.
package vn.alosong.streamer.api;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class Store {

    /** Token lifetimes in seconds, read at each issue so a test can shorten them at any time. */
    public static final String ACCESS_SECONDS = "streamer.api.accessTokenSeconds";
    public static final String REFRESH_SECONDS = "streamer.api.refreshTokenSeconds";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    // ---- state, as in seed.json --------------------------------------------------------------------------
    static class User {
        long id;
        String username, password, fullname, mobile, about, createdTime, color, photo;
        String gender, dob, hometown;
        boolean canLiveOnMobile, locked;
        List<Long> followers = new ArrayList<>(); // streamers only: viewer ids in the order they followed
    }

    static class Stream {
        long id, streamerId, duration, nbView, nbViewReal, nbLike;
        int nbCurrentView;
        String status, title, description, startTime, endTime, streamKey, poster;
        Long contentCategoryId;
        boolean replay, chatEnabled;
    }

    static class Donation { long viewerId, streamerId; BigDecimal amount; int daysAgo; transient LocalDateTime time; }
    static class Category { long id; String name, activeStatus; }
    static class Gift { long id; String name, activeStatus, color, photo, createdTime, modifiedTime; BigDecimal price; int seqNo; }
    static class Follow { long viewerId, streamerId; }
    static class FileEntry { byte[] data; String type; Integer width, height; }
    static class Token { String value; long userId; long expiresAt; }

    static class Seed {
        List<User> streamers, viewers;
        List<Stream> streams;
        List<Donation> donations;
        List<Category> categories;
        List<Gift> gifts;
    }

    static final class Json {
        /** An ordered JSON object from key, value pairs; null values are left out, as Gson leaves them. */
        static Map<String, Object> map(Object... keyValues) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
            }
            return m;
        }
    }

    final Map<Long, User> streamers = new LinkedHashMap<>();
    final Map<Long, User> viewers = new LinkedHashMap<>();
    final Map<Long, Stream> streams = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Donation> donations;
    final List<Category> categories;
    final List<Gift> gifts;
    final Map<String, FileEntry> files = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private long nextId = 10_000;

    Store(Seed seed) {
        for (User u : seed.streamers) {
            streamers.put(u.id, u);
            u.photo = generatePng("avatar-" + u.id + ".png", 160, u.color);
            for (long viewerId : u.followers) {
                Follow f = new Follow();
                f.viewerId = viewerId;
                f.streamerId = u.id;
                follows.add(f);
            }
        }
        for (User v : seed.viewers) {
            viewers.put(v.id, v);
            v.photo = generatePng("avatar-" + v.id + ".png", 160, v.color);
        }
        for (Stream s : seed.streams) {
            if (s.streamKey == null) s.streamKey = newStreamKey(s.id);
            streams.put(s.id, s);
        }
        LocalDateTime now = LocalDateTime.now();
        donations = seed.donations;
        for (Donation d : donations) d.time = now.minusDays(d.daysAgo);
        categories = seed.categories;
        gifts = seed.gifts;
        for (Gift g : gifts) g.photo = generatePng("gift-" + g.id + ".png", 64, g.color);
    }

    /** Loads the seed from the file named by streamer.api.seed, else from seed.json on the classpath. */
    static Store load() throws IOException {
        String path = System.getProperty("streamer.api.seed");
        try (InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : Store.class.getResourceAsStream("/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, Seed.class));
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    long newId() {
        return nextId++;
    }

    static String newStreamKey(long streamId) {
        return "s" + streamId + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    // ---- tokens --------------------------------------------------------------------------------------------
    private static long lifetimeMillis(String property, long defaultSeconds) {
        return Long.getLong(property, defaultSeconds) * 1000;
    }

    /** Issues a new access token for the user; with a null refresh token a new refresh token as well. */
    Map<String, Object> issueTokens(long userId, Token refresh) {
        long accessMillis = lifetimeMillis(ACCESS_SECONDS, 3600);
        Token access = newToken(userId, accessMillis);
        accessTokens.put(access.value, access);
        if (refresh == null) {
            refresh = newToken(userId, lifetimeMillis(REFRESH_SECONDS, 30L * 24 * 3600));
            refreshTokens.put(refresh.value, refresh);
        }
        return Json.map("access_token", access.value, "token_type", "bearer", "refresh_token", refresh.value,
                "expires_in", accessMillis / 1000, "scope", "read write");
    }

    private static Token newToken(long userId, long lifetimeMillis) {
        Token t = new Token();
        t.value = UUID.randomUUID().toString();
        t.userId = userId;
        t.expiresAt = System.currentTimeMillis() + lifetimeMillis;
        return t;
    }

    private static Token valid(Map<String, Token> tokens, String value) {
        Token t = value == null ? null : tokens.get(value);
        if (t == null) return null;
        if (t.expiresAt <= System.currentTimeMillis()) {
            tokens.remove(value);
            return null;
        }
        return t;
    }

    /** The user id an access token stands for, or null when it is unknown or expired (for the chat server's check). */
    public synchronized Long userIdForAccessToken(String accessToken) {
        Token t = valid(accessTokens, accessToken);
        return t == null ? null : t.userId;
    }

    Token validRefreshToken(String refreshToken) {
        return valid(refreshTokens, refreshToken);
    }

    User streamerByUsername(String username) {
        return streamers.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    // ---- files ---------------------------------------------------------------------------------------------
    /** A small real PNG: a lighter disc on the given colour. Returns the file name it is served under. */
    private String generatePng(String name, int size, String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        int dark = ((rgb >> 17 & 0x7f) << 16) | ((rgb >> 9 & 0x7f) << 8) | (rgb >> 1 & 0x7f);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        double r = size * 0.4, c = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                img.setRGB(x, y, Math.hypot(x - c, y - c) <= r ? rgb : dark);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return putFile(name, out.toByteArray(), "image/png");
    }

    /** Keeps an uploaded or generated file, with its size when it reads as an image. */
    String putFile(String name, byte[] data, String type) {
        FileEntry f = new FileEntry();
        f.data = data;
        f.type = type != null ? type : "application/octet-stream";
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) {
                f.width = img.getWidth();
                f.height = img.getHeight();
            }
        } catch (IOException ignored) {
            // not an image: served as it came, without a dimension
        }
        files.put(name, f);
        return name;
    }

    // ---- JSON views (names as in network/model) -----------------------------------------------------------
    Map<String, Object> photo(String file, String base) {
        FileEntry f = file == null ? null : files.get(file);
        if (f == null) return null;
        Map<String, Object> one = Json.map("url", base + "files/" + file,
                "dimension", f.width == null ? null : Json.map("width", f.width, "height", f.height));
        return Json.map("large", one, "medium", one, "small", one);
    }

    List<Follow> followsWhere(Predicate<Follow> filter) {
        return follows.stream().filter(filter).collect(Collectors.toList());
    }

    BigDecimal donated(Predicate<Donation> filter) {
        return donations.stream().filter(filter).map(d -> d.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    Map<String, Object> simpleUser(User u, String base) {
        return Json.map("id", u.id, "username", u.username, "fullname", u.fullname, "about", u.about,
                "createdTime", u.createdTime, "profilePhoto", photo(u.photo, base));
    }

    Map<String, Object> streamer(User u, String base) {
        Map<String, Object> m = simpleUser(u, base);
        m.put("nbFollower", followsWhere(f -> f.streamerId == u.id).size());
        m.put("nbStream", streams.values().stream().filter(s -> s.streamerId == u.id && s.startTime != null).count());
        m.put("permalink", u.username);
        m.put("totalRubyDonation", donated(d -> d.streamerId == u.id));
        return m;
    }

    Map<String, Object> viewer(User v, String base) {
        Map<String, Object> m = simpleUser(v, base);
        m.putAll(Json.map("dob", v.dob, "gender", v.gender, "hometown", v.hometown, "locked", v.locked,
                "mobile", v.mobile, "nbFollowing", followsWhere(f -> f.viewerId == v.id).size(),
                "totalRubyDonation", donated(d -> d.viewerId == v.id)));
        return m;
    }

    Map<String, Object> userInfo(User u, String base) {
        return Json.map("id", u.id, "username", u.username, "fullname", u.fullname, "mobile", u.mobile,
                "profilePhoto", photo(u.photo, base), "role", "STREAMER", "canLiveOnMobile", u.canLiveOnMobile);
    }

    Map<String, Object> category(Category c) {
        return Json.map("id", c.id, "name", c.name);
    }

    Map<String, Object> gift(Gift g, String base) {
        return Json.map("id", g.id, "name", g.name, "price", g.price, "seqNo", g.seqNo, "activeStatus", g.activeStatus,
                "photoUrl", base + "files/" + g.photo, "createdTime", g.createdTime, "modifiedTime", g.modifiedTime);
    }

    /** Donors of a streamer ranked by the amount given since the day 'from' (null: all time). */
    List<Object> topDonors(long streamerId, LocalDate from, String base) {
        Map<Long, BigDecimal> totals = new HashMap<>();
        for (Donation d : donations) {
            if (d.streamerId == streamerId && (from == null || !d.time.toLocalDate().isBefore(from))) {
                totals.merge(d.viewerId, d.amount, BigDecimal::add);
            }
        }
        return totals.entrySet().stream()
                .sorted(Map.Entry.<Long, BigDecimal>comparingByValue(Comparator.reverseOrder()))
                .map(e -> {
                    User v = viewers.get(e.getKey());
                    return (Object) Json.map("id", v.id, "fullname", v.fullname, "about", v.about,
                            "createdTime", v.createdTime, "modifiedTime", v.createdTime,
                            "profilePhoto", photo(v.photo, base), "totalRubyDonation", e.getValue());
                })
                .collect(Collectors.toList());
    }

    Map<String, Object> myStream(Stream s, String base, String host) {
        User owner = streamers.get(s.streamerId);
        Category c = categories.stream().filter(x -> s.contentCategoryId != null && x.id == s.contentCategoryId)
                .findFirst().orElse(null);
        long duration = s.duration;
        if ("LIVE".equals(s.status)) {
            duration = Duration.between(LocalDateTime.parse(s.startTime, TIME), LocalDateTime.now()).toMillis();
        }
        return Json.map("id", s.id, "status", s.status, "title", s.title, "description", s.description,
                "startTime", s.startTime, "endTime", s.endTime, "duration", duration,
                "nbView", s.nbView, "nbViewReal", s.nbViewReal, "nbLike", s.nbLike, "nbCurrentView", s.nbCurrentView,
                "replay", s.replay, "posterPhoto", photo(s.poster, base),
                "contentCategory", c == null ? null : category(c), "streamer", streamer(owner, base),
                "totalRubyDonation", donated(d -> d.streamerId == owner.id && s.startTime != null
                        && !d.time.isBefore(LocalDateTime.parse(s.startTime, TIME))
                        && (s.endTime == null || !d.time.isAfter(LocalDateTime.parse(s.endTime, TIME)))),
                "streamerTotalRubyDonation", donated(d -> d.streamerId == owner.id),
                "broadcastUrl", "rtmp://" + host + "/live", "streamKey", s.streamKey);
    }
}
