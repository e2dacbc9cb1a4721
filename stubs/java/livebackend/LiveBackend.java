/*
 * Stand-in for the live-room backend HTTP API (the real server can't be had here): a small JDK
 * HttpServer on 127.0.0.1 with in-memory state seeded from livebackend/seed.json; it answers from
 * that state and changes it — no canned answers.
 */
package livebackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.rong.imlib.ChatHub;
import io.rong.message.InformationNotificationMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LiveBackend {

    public static final long ERROR_ROOM_NOT_FOUND = 20101;
    static final long ERROR_BAD_PARAMETER = 20102;
    static final long ERROR_NOT_ADMINISTRATOR = 20103;
    static final long ERROR_USER_NOT_FOUND = 20104;

    static final class Seed {
        List<Room> rooms = new ArrayList<>();
    }

    static final class Room {
        String genseeId, webCastId, liveId, paId, attId, organizerId;
        String subject, cover, chatroomId, rtmpPlayUrl;
        int status, liveStatus, playTerminal;
        long startTime, endTime;
        List<User> users = new ArrayList<>();

        boolean hasId(String id) {
            return id != null && (id.equals(genseeId) || id.equals(webCastId) || id.equals(liveId)
                    || id.equals(paId) || id.equals(attId));
        }

        User user(String userId) {
            for (User u : users) {
                if (u.userId.equals(userId)) {
                    return u;
                }
            }
            return null;
        }
    }

    static final class User {
        String userId, nickname, portraitUri;
        String administrator = "0", lecturer = "0", banned = "0";
    }

    /** Ends a request with an error status and {"errorCode":code}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int httpStatus;
        final long code;

        ApiError(int httpStatus, long code) {
            super(null, null, false, false);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Room> rooms;
    private final HttpServer server;
    private final ExecutorService executor;

    private LiveBackend(List<Room> rooms, HttpServer server, ExecutorService executor) {
        this.rooms = rooms;
        this.server = server;
        this.executor = executor;
    }

    public static LiveBackend start(int port) throws IOException {
        Seed seed;
        try (InputStream in = LiveBackend.class.getResourceAsStream("/livebackend/seed.json")) {
            if (in == null) {
                throw new IOException("class path resource /livebackend/seed.json not found");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        LiveBackend backend = new LiveBackend(seed.rooms, server, executor);
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("livebackend.port");
        if (port == null || port.isEmpty()) {
            port = System.getenv("LIVE_BACKEND_PORT");
        }
        LiveBackend backend = start(port == null || port.isEmpty() ? 8090 : Integer.parseInt(port.trim()));
        System.out.println(backend.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        Object body;
        List<Runnable> pushes = new ArrayList<>();
        try {
            String method = exchange.getRequestMethod();
            String[] seg = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            Map<String, String> form = method.equals("POST") || method.equals("PUT")
                    ? parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new HashMap<>();
            synchronized (this) {
                body = route(method, seg, form, pushes);
            }
        } catch (ApiError e) {
            httpStatus = e.httpStatus;
            body = Map.of("errorCode", e.code);
            pushes.clear();
        } catch (RuntimeException e) {
            httpStatus = 500;
            body = Map.of("errorCode", 500);
            pushes.clear();
        }
        for (Runnable push : pushes) {  // outside the lock: the chat hub may call back into clients
            try {
                push.run();
            } catch (RuntimeException e) {
                System.err.println("LiveBackend: chat push failed: " + e);
            }
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String[] seg, Map<String, String> form, List<Runnable> pushes) {
        if (seg.length < 2 || !seg[0].equals("live")) {
            throw new ApiError(404, 404);
        }
        String op = method + " " + seg[1];
        if (seg.length == 3) {
            Room room = room(seg[2]);
            switch (op) {
                case "GET detail": return detail(room);
                case "POST join": return join(room, form, pushes);
                case "GET users": return users(room);
                case "PUT put-mobile":
                    room.playTerminal = intParam(form, "playTerminal");
                    return Map.of();
                case "PUT quit":
                    room.users.removeIf(u -> u.userId.equals(form.get("userId")));
                    pushOnlineNumber(room, pushes);
                    return Map.of();
                default: throw new ApiError(404, 404);
            }
        }
        if (seg.length != 2) {
            throw new ApiError(404, 404);
        }
        switch (op) {
            case "PUT ban": {
                Room room = adminRoom(form);
                setBanned(room, user(room, form.get("userId")), banType(form), pushes);
                return Map.of();
            }
            case "PUT total-ban": {
                Room room = adminRoom(form);
                String type = banType(form);
                for (User u : room.users) {
                    if (!"1".equals(u.administrator)) {
                        setBanned(room, u, type, pushes);
                    }
                }
                return Map.of();
            }
            case "PUT size": {
                int width = intParam(form, "width");
                int height = intParam(form, "height");
                if (width <= 0 || height <= 0) {
                    throw new ApiError(400, ERROR_BAD_PARAMETER);
                }
                return Map.of();
            }
            case "PUT trans-power": {
                Room room = room(form.get("id"));
                User from = user(room, form.get("fromUserId"));
                User to = user(room, form.get("toUserId"));
                boolean toIsLecturer = "1".equals(to.lecturer);
                to.lecturer = toIsLecturer ? "0" : "1";
                from.lecturer = toIsLecturer ? "1" : "0";
                return Map.of();
            }
            case "PUT status": {
                Room room = room(form.get("id"));
                int status = intParam(form, "status");
                int playTerminal = intParam(form, "playTerminal");
                room.liveStatus = status;
                room.playTerminal = playTerminal;
                return Map.of();
            }
            default: throw new ApiError(404, 404);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Object detail(Room room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", room.genseeId);
        m.put("webCastId", room.webCastId);
        m.put("subject", room.subject);
        m.put("cover", room.cover);
        m.put("status", room.status);
        m.put("startTime", room.startTime);
        m.put("endTime", room.endTime);
        m.put("attendeeJoinUrl", baseUrl() + "/gensee/join?id=" + room.attId);
        m.put("panelistJoinUrl", baseUrl() + "/gensee/join?id=" + room.paId);
        m.put("organizerJoinUrl", baseUrl() + "/gensee/join?id=" + room.organizerId);
        return m;
    }

    private Object join(Room room, Map<String, String> form, List<Runnable> pushes) {
        String userId = form.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new ApiError(400, ERROR_BAD_PARAMETER);
        }
        User user = room.user(userId);
        if (user == null) {
            user = new User();
            user.userId = userId;
            user.nickname = form.getOrDefault("nickname", "");
            user.portraitUri = form.getOrDefault("portraitUri", "");
            room.users.add(user);
            pushOnlineNumber(room, pushes);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rtmpPlayUrl", room.rtmpPlayUrl);
        m.put("rtmpPublishUrl", "rtmp://127.0.0.1/publish/" + room.liveId + "?userId=" + userId);
        m.put("hlsPlayUrl", baseUrl() + "/hls/" + room.liveId + ".m3u8");
        // The Qiniu token here is just liveId and userId joined by a colon, not a signed room
        // token like the ones Qiniu's service issues.
        m.put("qiniuyunToken", room.liveId + ":" + userId);
        m.put("rongcloudToken", userId);
        m.put("chatroomId", room.chatroomId);
        m.put("liveId", room.liveId);
        m.put("userId", userId);
        m.put("status", room.liveStatus);
        m.put("userAdministrator", "1".equals(user.administrator) ? 1 : 0);
        m.put("bannedTalk", "1".equals(user.banned) ? 1 : 0);
        m.put("isOpenCamera", 0);
        return m;
    }

    private Object users(Room room) {
        List<Map<String, String>> list = new ArrayList<>();
        for (User u : room.users) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", room.liveId + "-" + u.userId);
            m.put("liveId", room.liveId);
            m.put("userId", u.userId);
            m.put("userAdministrator", u.administrator);
            m.put("userLecturer", u.lecturer);
            m.put("userBanned", u.banned);
            m.put("userKicked", "0");
            m.put("userOnline", "1");
            m.put("nickname", u.nickname);
            m.put("portraitUri", u.portraitUri);
            list.add(m);
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    /** The one room lookup: a room is found by any of its ids. */
    private Room room(String id) {
        for (Room r : rooms) {
            if (r.hasId(id)) {
                return r;
            }
        }
        throw new ApiError(404, ERROR_ROOM_NOT_FOUND);
    }

    private static User user(Room room, String userId) {
        User u = userId == null ? null : room.user(userId);
        if (u == null) {
            throw new ApiError(404, ERROR_USER_NOT_FOUND);
        }
        return u;
    }

    private Room adminRoom(Map<String, String> form) {
        Room room = room(form.get("id"));
        User admin = form.get("adminId") == null ? null : room.user(form.get("adminId"));
        if (admin == null || !"1".equals(admin.administrator)) {
            throw new ApiError(403, ERROR_NOT_ADMINISTRATOR);
        }
        return room;
    }

    private static String banType(Map<String, String> form) {
        String type = form.get("type");
        if (!"1".equals(type) && !"0".equals(type)) {
            throw new ApiError(400, ERROR_BAD_PARAMETER);
        }
        return type;
    }

    private static void setBanned(Room room, User user, String type, List<Runnable> pushes) {
        user.banned = type;
        String userId = user.userId;
        String chatroomId = room.chatroomId;
        String extra = "1".equals(type) ? "ban" : "remove";
        pushes.add(() -> ChatHub.sendToUser(userId, chatroomId, new InformationNotificationMessage("", extra)));
    }

    private static void pushOnlineNumber(Room room, List<Runnable> pushes) {
        String chatroomId = room.chatroomId;
        int n = room.users.size();
        pushes.add(() -> ChatHub.sendToRoom(chatroomId,
                new InformationNotificationMessage("{\"onlineNumber\":" + n + "}", "onlineNumber")));
    }

    private static int intParam(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(form.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, ERROR_BAD_PARAMETER);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
