/*
 * Stand-in for the app's server. One small HTTP program on 127.0.0.1 that answers every action the
 * app's client sends: POST {base}api with a JSON body {"action", "type", "data"} or a form with an
 * `action` field, POST {base}upload as multipart, and GET of the files it serves (uploads under
 * files/, chapter audio under audio/, generated pictures under img/). The caller is the header
 * `authentication_token`. Everything it is sent is kept in memory; the update check reads
 * settings.json next to this file (or the file named by the system property api.settings).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {

    private static final int PAGE = 10;
    private static final int FEED_COMMENTS = 3;
    private static final Random RANDOM = new SecureRandom();
    /** Books the seeded data uses: code, English title, Spanish title (as in Constants.allBooks). */
    private static final Object[][] BOOKS = {{1, "Genesis", "Génesis"}, {19, "Psalms", "Salmos"}, {43, "John", "Juan"}};
    /** Verses of the chapters the server holds audio for, by "bookCode:chapter". */
    private static final Map<String, Integer> VERSES = new HashMap<>();
    /** Voice (CheckAudioAvailabilityResponse name) → its folder on the device and the chapters held. */
    private static final Map<String, String> FOLDERS = new LinkedHashMap<>();
    private static final Map<String, List<String>> HELD = new HashMap<>();

    static {
        VERSES.put("1:1", 31);
        VERSES.put("19:23", 6);
        VERSES.put("43:3", 36);
        FOLDERS.put("NIV", "NIV");
        FOLDERS.put("KJV", "KJV");
        FOLDERS.put("TWI_ASANTE", "ASANTETWI");
        FOLDERS.put("TWI_AKUAPEM", "AKUAPEMTWI");
        HELD.put("NIV", Arrays.asList("1:1", "19:23", "43:3"));
        HELD.put("KJV", Arrays.asList("19:23", "43:3"));
        HELD.put("TWI_ASANTE", Arrays.asList("19:23", "43:3"));
        HELD.put("TWI_AKUAPEM", Arrays.asList("43:3"));
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String base;
    private final File dir, uploads;
    private final Map<String, File> voiceFiles = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Country> countries = new ArrayList<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final List<Block> blocks = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>(), postReports = new ArrayList<>(),
            questionReports = new ArrayList<>(), adActivities = new ArrayList<>();
    private final Map<String, JsonObject> dailyVerses = new HashMap<>(), backups = new HashMap<>();
    private final Map<String, String> words = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<JsonObject> topics = new ArrayList<>(), crossReferences = new ArrayList<>();

    static class User {
        String uid, name, title, church, countryName, countryFlag, picture, mobile;
        transient String phone, callingCode, countryUid, provider, email, socialId;
    }

    static class Country {
        String uid, name, callingCode, flag;
    }

    static class Post {
        String uid, owner, text, translation, translationMsg, fileUrl = "", pictureUrl = "", backgroundImage = "";
        int type, media, font, color, videoLength;
        long time = System.currentTimeMillis();
        final Set<String> likes = new LinkedHashSet<>(), views = new LinkedHashSet<>();
    }

    static class Comment {
        String uid, post, parent = "", owner, text, translation, translationMsg;
        long time = System.currentTimeMillis();
        final Set<String> likes = new LinkedHashSet<>();
    }

    static class Block {
        String blocker, kind, item, owner, tag, message;
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        dir = Files.createTempDirectory("api-server").toFile();
        uploads = new File(dir, "files");
        uploads.mkdirs();
        int hz = 440;
        for (String voice : FOLDERS.keySet()) {
            File wav = new File(dir, voice + ".wav");
            // Every verse of a voice is the same synthesized tone, one pitch per voice in FOLDERS
            // order (440, 500, 560 and 620 Hz), lasting 300 ms plus half the pitch. For example,
            // NIV at 440 Hz lasts 520 ms, which is 4160 samples at 8 kHz, so the file is 44 + 4160
            // = 4204 bytes.
            Files.write(wav.toPath(), tone(hz, 300 + hz / 2));
            voiceFiles.put(voice, wav);
            hz += 60;
        }
        // All state is seeded anew on each start with random uids from id, so no user, post or
        // comment uid carries over between runs.
        seed();
    }

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUrl() {
        return base;
    }

    /** The question reports received so far (questions@reportQuestion). */
    public synchronized List<JsonObject> getQuestionReports() {
        return new ArrayList<>(questionReports);
    }

    public void stop() {
        http.stop(0);
        for (File f : new File[]{uploads, dir}) {
            for (File child : f.listFiles()) {
                child.delete();
            }
            f.delete();
        }
    }

    // ---------------------------------------------------------------- transport

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = read(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                String token = ex.getRequestHeaders().getFirst("authentication_token");
                JsonElement reply = path.endsWith("/upload") ? upload(body, type, token) : api(body, type, token);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement api(byte[] body, String contentType, String token) {
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject data = new JsonObject();
        String action;
        int type = 0;
        if (contentType.contains("json")) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            action = str(request, "action");
            type = num(request, "type", 0);
            if (request.has("data") && request.get("data").isJsonObject()) {
                data = request.getAsJsonObject("data");
            }
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    data.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            action = str(data, "action");
        }
        String caller = token != null && !token.isEmpty() ? token : str(data, "user_uid");
        synchronized (this) {
            return dispatch(action, type, data, caller);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] p = path.replaceFirst("^/", "").split("/");
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (p.length == 2 && p[0].equals("files") && !p[1].startsWith(".")) {
            File f = new File(uploads, p[1]);
            if (f.isFile()) {
                bytes = Files.readAllBytes(f.toPath());
                type = p[1].endsWith(".mp4") ? "video/mp4" : p[1].endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } else if (p.length == 2 && p[0].equals("img") && p[1].endsWith(".png")) {
            // Any name ending in .png under img/ yields a generated picture, so flags, profile
            // pictures, topic images and backgrounds never answer 404 here.
            bytes = image(p[1]);
            type = "image/png";
        } else if (p.length == 5 && p[0].equals("audio")) {
            // audio/<folder>/<book folder>/<chapter>/<verse>.wav, the device's own layout
            String voice = null;
            for (Map.Entry<String, String> e : FOLDERS.entrySet()) {
                if (e.getValue().equals(p[1])) voice = e.getKey();
            }
            String chapter = Integer.parseInt(p[2]) + ":" + p[3];
            int verse = Integer.parseInt(p[4].replace(".wav", ""));
            // Audio exists only for the chapters listed in HELD (NIV has three, KJV and Asante Twi
            // two each, Akuapem Twi only John 3); any other voice, chapter or verse number gets a
            // 404.
            if (voice != null && HELD.get(voice).contains(chapter) && verse >= 1 && verse <= VERSES.get(chapter)) {
                bytes = Files.readAllBytes(voiceFiles.get(voice).toPath());
                type = "audio/wav";
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- actions

    private JsonElement dispatch(String action, int type, JsonObject d, String caller) {
        switch (action) {
            case "notifications@checkUpdate": return checkUpdate(caller);
            case "notifications@enableDisableDialyVerses":
                dailyVerses.put(str(d, "user_uid").isEmpty() ? caller : str(d, "user_uid"), d);
                return ok("Daily verse settings saved", d);
            case "feedback@saveComment":
                if (str(d, "content").trim().isEmpty()) return fail("Empty feedback");
                feedback.add(d);
                return ok("Thank you for your feedback", null);
            case "bible@logAdActivity":
                adActivities.add(d);
                return ok("Logged", null);
            case "questions@reportQuestion":
                d.addProperty("reporter", caller);
                questionReports.add(d);
                return ok("Question reported", null);
            case "users@requestForPin": return requestForPin(d);
            case "users@verifyUserPin": return verifyUserPin(d);
            case "users@registerUser": return registerUser(d);
            case "users@getCountries": return ok("", countries);
            case "dictionary@getWordMeaning": return wordMeaning(str(d, "word"));
            case "dictionary@getAllWords": return allWords();
            case "topicalbible@getSampleTopics": return sampleTopics(str(d, "name").trim());
            case "bible@getCrossReferences": return ok("", crossReferences);
            case "bible@checkAudioAvailability": return audioAvailability(d);
            case "bible@getAudioChapter": return audioChapter(d);
            case "audioprocessor@calculateBulkAudioDownloadSize": return bulkAudioSize(d);
            case "documentsync@backupDocuments": return backup(d, caller);
            case "documentsync@restoreDocuments": return ok("", backupOf(caller));
            case "documentsync@deleteRecord": return deleteRecord(d, caller);
            case "christiancommunity@getPosts": return feed(num(d, "post_type", 1), null, num(d, "offset", 0), caller);
            case "christiancommunity@getAdvices": return feed(4, null, num(d, "offset", 0), caller);
            case "christiancommunity@getUserPosts": return feed(num(d, "post_type", 0), str(d, "user_uid"), num(d, "offset", 0), caller);
            case "christiancommunity@createTextPost": return createTextPost(type, d, caller);
            case "christiancommunity@likeDislikePost":
            case "christiancommunity@likeDislikeAdvice": return likePost(d, caller);
            case "christiancommunity@markPostAsWatched":
            case "christiancommunity@markAdviceAsWatched": return markWatched(str(d, "post_uid"), caller);
            case "status@markStatusAdRead": return markWatched(str(d, "status_uid"), caller);
            case "christiancommunity@deletePost": return deletePost(str(d, "post_uid"), caller);
            case "status@deleteStatus": return deletePost(str(d, "status_uid"), caller);
            case "christiancommunity@getComments": return getComments(str(d, "post_uid"), num(d, "offset", 0), caller);
            case "christiancommunity@postComment": return postComment(d, caller);
            case "christiancommunity@postLikeComment": return likeComment(str(d, "comment_uid"), caller);
            case "christiancommunity@deleteComment": return deleteComment(str(d, "comment_uid"), caller);
            case "christiancommunity@blockPostOrUser": return block(d, caller);
            case "christiancommunity@reportPost":
                d.addProperty("reporter", caller);
                d.addProperty("post_type", type);
                postReports.add(d);
                return ok("Thank you, the report was received", null);
            case "christiancommunity@unblockUser": return unblock(str(d, "blocked_user_uid"), bool(d, "unblock_everything"), caller);
            case "christiancommunity@getBlockedUsers": return blockedUsers(caller);
            case "status@getStatuses": return statuses(num(d, "offset", 0), caller);
            case "status@getMyStatuses": return myStatuses(str(d, "user_uid").isEmpty() ? caller : str(d, "user_uid"), caller);
            case "status@getStatusViewers": return statusViewers(str(d, "status_uid"));
            default: return fail("Unknown action " + action);
        }
    }

    private JsonElement checkUpdate(String caller) {
        JsonObject settings = settings();
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"clear_image_cache", "use_mopub_network", "use_inmobi_network", "about_us",
                "play_and_win_amount", "user_game_level", "game_languages", "quiz_winner", "whats_new"}) {
            reply.add(key, settings.has(key) ? settings.get(key) : JsonNull.INSTANCE);
        }
        reply.add("data", settings.get("latest_version_code"));
        JsonObject ads = settings.getAsJsonObject("admanager").deepCopy();
        // every device gets an anonymous uid it can act with before it registers
        ads.addProperty("anonymous_user_uid", caller.isEmpty() ? id("anon-") : caller);
        reply.add("admanager", ads);
        return reply;
    }

    private JsonObject settings() {
        File file = new File(System.getProperty("api.settings", "stubs/server/settings.json"));
        try {
            String text;
            if (file.isFile()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                try (InputStream in = ApiServer.class.getResourceAsStream("settings.json")) {
                    text = new String(read(in), StandardCharsets.UTF_8);
                }
            }
            return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("settings.json not found: " + file.getAbsolutePath(), e);
        }
    }

    // ---------------------------------------------------------------- users

    private JsonElement requestForPin(JsonObject d) {
        String phone = digits(str(d, "phone"));
        if (phone.isEmpty()) return fail("Phone number missing");
        // No SMS or other message is sent: the six-digit PIN goes back in the reply's data, and it
        // is kept under "callingCode|phone" until a matching verifyUserPin removes it.
        String pin = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        pins.put(digits(str(d, "calling_code")) + "|" + phone, pin);
        return ok("A PIN was sent to +" + digits(str(d, "calling_code")) + phone,
                obj("pin", pin, "phone", phone, "calling_code", str(d, "calling_code")));
    }

    private JsonElement verifyUserPin(JsonObject d) {
        String key = digits(str(d, "calling_code")) + "|" + digits(str(d, "phone"));
        if (!pins.containsKey(key) || !pins.get(key).equals(str(d, "pin").trim())) {
            return fail("Incorrect PIN");
        }
        pins.remove(key);
        return ok("PIN verified", userByPhone(key));
    }

    private User userByPhone(String key) {
        for (User u : users.values()) {
            if (u.phone != null && !u.phone.isEmpty() && key.equals(digits(u.callingCode) + "|" + u.phone)) return u;
        }
        return null;
    }

    private JsonElement registerUser(JsonObject d) {
        if (str(d, "name").trim().isEmpty()) return fail("Name missing");
        Country country = null;
        for (Country c : countries) {
            if (c.uid.equals(str(d, "country_uid"))) country = c;
        }
        String callingCode = str(d, "calling_code").isEmpty() && country != null ? country.callingCode : str(d, "calling_code");
        String phone = digits(str(d, "phone"));
        User user = phone.isEmpty() ? null : userByPhone(digits(callingCode) + "|" + phone);
        for (User u : users.values()) {
            if (user == null && !str(d, "social_id").isEmpty() && str(d, "social_id").equals(u.socialId)) user = u;
        }
        if (user == null) {
            user = new User();
            user.uid = id("u-");
            users.put(user.uid, user);
        }
        user.name = str(d, "name").trim();
        user.title = str(d, "title");
        user.church = str(d, "church");
        user.countryUid = str(d, "country_uid");
        user.countryName = country != null ? country.name : "";
        user.countryFlag = country != null ? country.flag : "";
        user.picture = base + "img/user-" + user.uid + ".png";
        user.phone = phone;
        user.callingCode = callingCode;
        user.mobile = phone.isEmpty() ? "" : callingCode + phone;
        user.provider = str(d, "provider");
        user.email = str(d, "email");
        user.socialId = str(d, "social_id");
        return ok("Registered", user);
    }

    private User who(String uid) {
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            u.uid = uid;
            u.name = "Guest";
            u.title = u.church = u.countryName = u.countryFlag = u.mobile = "";
            u.picture = base + "img/guest.png";
        }
        return u;
    }

    // ---------------------------------------------------------------- bible data

    private JsonElement wordMeaning(String word) {
        String meaning = words.get(word.trim().replaceAll("[^\\p{L}'-]", ""));
        return obj("status", meaning != null, "meaning", meaning != null ? meaning : "");
    }

    private JsonElement allWords() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : words.entrySet()) {
            list.add(obj("word", e.getKey(), "desc", e.getValue()));
        }
        return ok("", list);
    }

    private JsonElement sampleTopics(String name) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        List<String> all = new ArrayList<>();
        for (JsonObject topic : topics) {
            String title = str(topic, "title");
            String letter = title.substring(0, 1).toLowerCase(Locale.ROOT);
            if (!all.contains(letter)) all.add(letter);
            boolean match = name.isEmpty()
                    || (name.length() == 1 ? letter.equalsIgnoreCase(name)
                    : (title + " " + str(topic, "description")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)));
            if (match) {
                if (!byLetter.containsKey(letter)) byLetter.put(letter, new JsonArray());
                byLetter.get(letter).add(topic);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            data.add(obj("letter", e.getKey(), "topics", e.getValue()));
        }
        Collections.sort(all);
        return env(true, "", data, all);
    }

    private static int bookCode(String title) {
        for (Object[] b : BOOKS) {
            if (title.equalsIgnoreCase((String) b[1]) || title.equalsIgnoreCase((String) b[2])) return (Integer) b[0];
        }
        return 0;
    }

    private JsonElement audioAvailability(JsonObject d) {
        int code = bookCode(str(d, "book_english"));
        if (code == 0) code = bookCode(str(d, "book_local"));
        JsonObject reply = new JsonObject();
        for (String voice : FOLDERS.keySet()) {
            reply.addProperty(voice, HELD.get(voice).contains(code + ":" + num(d, "chapter", 0)));
        }
        return reply;
    }

    /** Voice of a version table: the local table holds both local voices, the flag picks Akuapem. */
    private static String voiceOf(String table, boolean akuapem) {
        return "niv_english".equals(table) ? "NIV" : "kjv_english".equals(table) ? "KJV" : akuapem ? "TWI_AKUAPEM" : "TWI_ASANTE";
    }

    /** DownloadAudioResponse: no envelope; one entry per verse with the file's URL and name. */
    private JsonElement audioChapter(JsonObject d) {
        String table = str(d, "table_name");
        String book = str(d, "book");
        int chapter = num(d, "chapter", 0);
        String voice = voiceOf(table, bool(d, "akuapem"));
        int code = bookCode(book);
        String held = code + ":" + chapter;
        boolean ok = HELD.get(voice).contains(held);
        JsonArray audios = new JsonArray();
        for (int verse = 1; ok && verse <= VERSES.get(held); verse++) {
            audios.add(obj("versenum", verse, "file_name", verse + ".wav", "url", base + "audio/" + FOLDERS.get(voice)
                    + "/" + String.format(Locale.ROOT, "%02d", code) + "/" + chapter + "/" + verse + ".wav"));
        }
        return obj("status", ok, "msg", ok ? "" : "No " + voice + " audio for " + book + " " + chapter,
                "table_name", table, "book", book, "book_code", code, "chapter", chapter,
                "audio_folder", FOLDERS.get(voice), "audios", audios);
    }

    /** Size of a book range: the mean size of the chapters held for the voice × the chapter count; data is
     *  the size in bytes, additional_data the same as text. */
    private JsonElement bulkAudioSize(JsonObject d) {
        String voice = voiceOf(str(d, "table_name"), true);
        long held = 0;
        for (String chapter : HELD.get(voice)) {
            held += VERSES.get(chapter) * voiceFiles.get(voice).length();
        }
        // The size is estimated from the tone files, not from real recordings. For NIV, 31 + 6 +
        // 36 = 73 verses × 4204 bytes = 306,892; divided by 3 chapters that is 102,297; with
        // chapter_count 50 that gives 5,114,850 bytes, shown as "4.9 MB". The true flag makes any
        // local table count as Akuapem Twi.
        long bytes = held / HELD.get(voice).size() * num(d, "chapter_count", 0);
        String text = bytes >= 1 << 20 ? String.format(Locale.ROOT, "%.1f MB", bytes / 1048576.0)
                : String.format(Locale.ROOT, "%.0f KB", bytes / 1024.0);
        return env(true, "", bytes, text);
    }

    // ---------------------------------------------------------------- documents

    private JsonObject backupOf(String caller) {
        JsonObject b = backups.get(caller);
        if (b == null) {
            b = obj("bookmarks", new JsonArray(), "notes", new JsonArray(), "voice_notes", new JsonArray());
            backups.put(caller, b);
        }
        return b;
    }

    private JsonElement backup(JsonObject d, String caller) {
        if (caller.isEmpty()) return fail("Register first");
        JsonObject b = backupOf(caller);
        for (String key : new String[]{"bookmarks", "notes", "voice_notes"}) {
            if (!d.has(key) || !d.get(key).isJsonArray()) continue;
            JsonArray kept = b.getAsJsonArray(key);
            for (JsonElement row : d.getAsJsonArray(key)) {
                // a row sent again replaces the one kept under its _uid
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (str(kept.get(i).getAsJsonObject(), "_uid").equals(str(row.getAsJsonObject(), "_uid"))) kept.remove(i);
                }
                kept.add(row.deepCopy());
            }
        }
        return ok("Documents backed up", null);
    }

    private JsonElement deleteRecord(JsonObject d, String caller) {
        JsonArray list = backupOf(caller).getAsJsonArray(str(d, "table").toLowerCase(Locale.ROOT).contains("note") ? "notes" : "bookmarks");
        String column = str(d, "column").isEmpty() ? "id" : str(d, "column");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isJsonObject() && str(list.get(i).getAsJsonObject(), column).equals(str(d, "id"))) {
                list.remove(i);
                return ok("Record deleted", null);
            }
        }
        return fail("No such record");
    }

    // ---------------------------------------------------------------- community

    private boolean hidden(String viewer, String kind, String uid, String owner) {
        for (Block b : blocks) {
            if (b.blocker.equals(viewer) && (b.kind.equals("user") ? b.item.equals(owner) : b.kind.equals(kind) && b.item.equals(uid))) {
                return true;
            }
        }
        return false;
    }

    private List<Post> visiblePosts(String viewer, int type, String owner) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            boolean typeOk = type > 0 ? p.type == type : p.type != 2;
            if (typeOk && (owner == null || owner.equals(p.owner)) && !hidden(viewer, "post", p.uid, p.owner)) list.add(p);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private List<Comment> visibleComments(String viewer, String post, String parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.post.equals(post) && (parent == null || parent.equals(c.parent)) && !hidden(viewer, "comment", c.uid, c.owner)) {
                list.add(c);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> list, int offset) {
        return list.subList(Math.min(Math.max(offset, 0), list.size()), Math.min(Math.max(offset, 0) + PAGE, list.size()));
    }

    private JsonObject postJson(Post p, String viewer) {
        User u = who(p.owner);
        JsonObject o = obj("item_view_type", 1, "user_name", u.name,
                "profile_picture_url", u.picture, "country_flag", u.countryFlag, "country_name", u.countryName,
                "church_name", u.church, "title", u.title, "post_uid", p.uid, "user_uid", p.owner,
                "post_type", p.type, "media_type", p.media, "text", p.translation != null ? p.translation : p.text,
                "original_text", p.text, "translation_msg", p.translation != null ? p.translationMsg : "",
                "file_url", p.fileUrl, "picture_url", p.pictureUrl,
                "background_image", p.backgroundImage, "background_color", p.color, "text_font", p.font,
                "date", ago(p.time), "number_of_likes", p.likes.size(),
                "user_liked", p.likes.contains(viewer), "number_of_views", p.views.size(),
                "user_viewed", p.views.contains(viewer),
                "number_of_comments", visibleComments(viewer, p.uid, null).size());
        List<Comment> top = visibleComments(viewer, p.uid, "");
        JsonArray latest = new JsonArray();
        for (Comment c : top.subList(Math.max(0, top.size() - FEED_COMMENTS), top.size())) {
            latest.add(commentJson(c, viewer, false));
        }
        o.add("comments", latest);
        return o;
    }

    private JsonObject commentJson(Comment c, String viewer, boolean withReplies) {
        User u = who(c.owner);
        JsonObject o = obj("comment_uid", c.uid, "post_uid", c.post, "parent_comment_uid", c.parent,
                "post_type", posts.containsKey(c.post) ? posts.get(c.post).type : 0, "user_uid", c.owner,
                "user_name", u.name, "title", u.title, "profile_picture_url", u.picture,
                "comment", c.translation != null ? c.translation : c.text, "original_text", c.text,
                "translation_msg", c.translation != null ? c.translationMsg : "",
                "date_commented", ago(c.time), "number_of_likes", c.likes.size(),
                "user_liked", c.likes.contains(viewer), "is_my_comment", c.owner.equals(viewer));
        if (withReplies) {
            JsonArray replies = new JsonArray();
            for (Comment r : visibleComments(viewer, c.post, c.uid)) {
                replies.add(commentJson(r, viewer, false));
            }
            o.addProperty("number_of_replies", replies.size());
            o.add("replies", replies);
        }
        return o;
    }

    private JsonElement feed(int type, String owner, int offset, String viewer) {
        JsonArray list = new JsonArray();
        for (Post p : page(visiblePosts(viewer, type, owner), offset)) {
            list.add(postJson(p, viewer));
        }
        return ok("", list);
    }

    private JsonElement createTextPost(int type, JsonObject d, String caller) {
        if (caller.isEmpty() || str(d, "caption").trim().isEmpty()) return fail("Nothing to post");
        Post p = posts.get(str(d, "post_uid"));
        if (p == null) {
            p = newPost(type > 0 ? type : 1, 1, caller, str(d, "caption").trim());
        } else if (!p.owner.equals(caller)) {
            return fail("Only the owner can edit this post");
        }
        p.text = str(d, "caption").trim();
        // Posts made or edited here are never translated: clearing the translation makes the
        // original text show, so only seeded posts and comments carry a translation_msg.
        p.translation = null;
        p.color = num(d, "background_color", 0);
        p.font = num(d, "text_font", 0);
        p.backgroundImage = str(d, "background_image");
        return env(true, type == 2 ? "Status posted" : "Posted", postJson(p, caller), null);
    }

    private Post newPost(int type, int media, String owner, String text) {
        Post p = new Post();
        p.uid = id(type == 2 ? "s-" : "p-");
        p.type = type;
        p.media = media;
        p.owner = owner;
        p.text = text;
        posts.put(p.uid, p);
        return p;
    }

    private JsonElement upload(byte[] body, String contentType, String token) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return fail("Not multipart");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4).replaceFirst("\r\n$", "");
            String name = attribute(headers, "name");
            if ("picture".equals(name)) {
                fileName = attribute(headers, "filename");
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String caller = token != null && !token.isEmpty() ? token : String.valueOf(fields.get("user_uid"));
        synchronized (this) {
            Post p = posts.get(String.valueOf(fields.get("post_uid")));
            int media = fields.containsKey("media_type") ? Integer.parseInt(fields.get("media_type")) : 2;
            if (p != null && !p.owner.equals(caller)) return fail("Only the owner can edit this post");
            if (p == null && (fileName == null || file == null || file.length == 0)) return fail("No file sent");
            if (p == null) {
                p = newPost(fields.containsKey("post_type") ? Integer.parseInt(fields.get("post_type")) : 1, media, caller, "");
            }
            p.text = String.valueOf(fields.getOrDefault("caption", "")).trim();
            p.translation = null;
            p.videoLength = fields.containsKey("video_length") ? Integer.parseInt(fields.get("video_length")) : 0;
            if (fileName != null && file != null && file.length > 0) {
                int dot = fileName.lastIndexOf('.');
                String stored = p.uid + (dot >= 0 ? fileName.substring(dot).toLowerCase(Locale.ROOT) : media == 3 ? ".mp4" : ".jpg");
                Files.write(new File(uploads, stored).toPath(), file);
                p.media = media;
                p.fileUrl = base + "files/" + stored;
                p.pictureUrl = p.fileUrl;
            }
            return env(true, p.type == 2 ? "Status posted" : "Posted", postJson(p, caller), null);
        }
    }

    private JsonElement likePost(JsonObject d, String caller) {
        Post p = posts.get(str(d, "post_uid"));
        if (p == null || caller.isEmpty()) return fail("No such post");
        // user_liked is the value before the tap: a like when it was false, an unlike otherwise
        if (bool(d, "user_liked")) {
            p.likes.remove(caller);
        } else {
            p.likes.add(caller);
        }
        return ok("", postJson(p, caller));
    }

    private JsonElement markWatched(String uid, String caller) {
        Post p = posts.get(uid);
        if (p == null || caller.isEmpty()) return fail("No such post");
        p.views.add(caller);
        return ok("", null);
    }

    private JsonElement deletePost(String uid, String caller) {
        Post p = posts.get(uid);
        if (p == null) return fail("No such post");
        if (!p.owner.equals(caller)) return fail("Only the owner can delete this post");
        posts.remove(uid);
        comments.values().removeIf(c -> c.post.equals(uid));
        return ok("Deleted", null);
    }

    private JsonElement getComments(String post, int offset, String caller) {
        JsonArray list = new JsonArray();
        for (Comment c : page(visibleComments(caller, post, ""), offset)) {
            list.add(commentJson(c, caller, true));
        }
        return ok("", list);
    }

    private JsonElement postComment(JsonObject d, String caller) {
        String text = str(d, "comment").trim();
        if (caller.isEmpty() || text.isEmpty()) return fail("Empty comment");
        Comment c = comments.get(str(d, "comment_uid"));
        if (c != null) {
            if (!c.owner.equals(caller)) return fail("Only the owner can edit this comment");
        } else {
            if (!posts.containsKey(str(d, "post_uid"))) return fail("No such post");
            c = new Comment();
            c.uid = id("c-");
            c.post = str(d, "post_uid");
            Comment parent = comments.get(str(d, "parent_comment_uid"));
            // a reply to a reply hangs under the same top-level comment
            c.parent = parent == null ? "" : parent.parent.isEmpty() ? parent.uid : parent.parent;
            c.owner = caller;
            comments.put(c.uid, c);
        }
        c.text = text;
        c.translation = null;
        return env(true, "", commentJson(c, caller, c.parent.isEmpty()), null);
    }

    private JsonElement likeComment(String uid, String caller) {
        Comment c = comments.get(uid);
        if (c == null || caller.isEmpty()) return fail("No such comment");
        if (!c.likes.remove(caller)) c.likes.add(caller);
        return ok("", commentJson(c, caller, false));
    }

    private JsonElement deleteComment(String uid, String caller) {
        Comment c = comments.get(uid);
        if (c == null) return fail("No such comment");
        Post p = posts.get(c.post);
        if (!c.owner.equals(caller) && (p == null || !p.owner.equals(caller))) {
            return fail("Only the owner can delete this comment");
        }
        comments.values().removeIf(x -> x.uid.equals(uid) || x.parent.equals(uid));
        return ok("Deleted", null);
    }

    private JsonElement block(JsonObject d, String caller) {
        if (caller.isEmpty()) return fail("Unknown user");
        Block b = new Block();
        b.blocker = caller;
        b.item = str(d, "item_uid");
        b.tag = str(d, "tag");
        b.message = str(d, "message");
        if (bool(d, "is_block_user")) {
            b.kind = "user";
            Comment c = comments.get(b.item);
            b.item = !str(d, "owner_uid").isEmpty() ? str(d, "owner_uid") : c != null ? c.owner
                    : posts.containsKey(b.item) ? posts.get(b.item).owner : b.item;
        } else if (bool(d, "is_block_comment") || comments.containsKey(b.item) && !posts.containsKey(b.item)) {
            b.kind = "comment";
            b.owner = comments.containsKey(b.item) ? comments.get(b.item).owner : str(d, "owner_uid");
        } else {
            b.kind = "post";
            b.owner = posts.containsKey(b.item) ? posts.get(b.item).owner : str(d, "owner_uid");
        }
        blocks.add(b);
        return env(true, b.kind.equals("user") ? "User blocked" : "Blocked and reported", null, null);
    }

    private JsonElement unblock(String user, boolean everything, String caller) {
        boolean removed = blocks.removeIf(b -> b.blocker.equals(caller)
                && (b.kind.equals("user") ? b.item.equals(user) : everything && user.equals(b.owner)));
        return env(removed, removed ? "Unblocked" : "Nothing to unblock", null, null);
    }

    private JsonElement blockedUsers(String caller) {
        List<User> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Block b : blocks) {
            if (b.blocker.equals(caller) && b.kind.equals("user") && seen.add(b.item)) list.add(who(b.item));
        }
        return ok("", list);
    }

    private JsonObject statusJson(Post p, String viewer) {
        return obj("status_uid", p.uid, "user_uid", p.owner, "caption", p.text, "media_type", p.media,
                "picture_url", p.pictureUrl, "file_url", p.fileUrl, "video_length", p.videoLength,
                "background_color", p.color, "text_font", p.font, "background_image", p.backgroundImage,
                "date", ago(p.time), "number_of_views", p.views.size(), "user_watched", p.views.contains(viewer));
    }

    private JsonElement statuses(int offset, String viewer) {
        Map<String, List<Post>> byOwner = new LinkedHashMap<>();
        for (Post p : visiblePosts(viewer, 2, null)) {
            if (!byOwner.containsKey(p.owner)) byOwner.put(p.owner, new ArrayList<>());
            byOwner.get(p.owner).add(0, p);
        }
        JsonArray data = new JsonArray();
        for (String owner : page(new ArrayList<>(byOwner.keySet()), offset)) {
            User u = who(owner);
            JsonArray items = new JsonArray();
            for (Post p : byOwner.get(owner)) {
                items.add(statusJson(p, viewer));
            }
            data.add(obj("user_uid", owner, "user_title", u.title, "user_name", u.name, "photo", u.picture,
                    "country_flag", u.countryFlag, "country_name", u.countryName, "statuses", items));
        }
        return ok("", data);
    }

    private JsonElement myStatuses(String owner, String viewer) {
        List<Post> mine = visiblePosts("", 2, owner);
        Collections.reverse(mine);
        JsonArray items = new JsonArray();
        for (Post p : mine) {
            items.add(statusJson(p, viewer));
        }
        return ok("", items);
    }

    private JsonElement statusViewers(String uid) {
        Post p = posts.get(uid);
        if (p == null) return fail("No such status");
        List<User> viewers = new ArrayList<>();
        for (String v : p.views) {
            if (!v.equals(p.owner)) viewers.add(who(v));
        }
        return ok("", viewers);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs. */
    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private JsonObject ok(String msg, Object data) {
        return env(true, msg, data, null);
    }

    private JsonObject fail(String msg) {
        return env(false, msg, null, null);
    }

    private JsonObject env(boolean status, String msg, Object data, Object additional) {
        return obj("status", status, "msg", msg, "data", data, "additional_data", additional);
    }

    /** The value of the key as text ("" when it is absent). */
    private static String str(JsonObject o, String key) {
        if (o.has(key) && !o.get(key).isJsonNull()) {
            return o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
        }
        return "";
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return str(o, key).isEmpty() ? fallback : (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true") || str(o, key).equals("1");
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String id(String prefix) {
        return prefix + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A display-ready date: "just now", "5 min ago", "3 h ago", "2 d ago" or the day. */
    private static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + " min ago";
        if (minutes < 1440) return minutes / 60 + " h ago";
        if (minutes < 10080) return minutes / 1440 + " d ago";
        return new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(time));
    }

    /** A mono 8 kHz 8-bit WAV sine tone. */
    private static byte[] tone(int hz, int millis) {
        int samples = 8 * millis;
        byte[] wav = new byte[44 + samples];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) {
            System.arraycopy(tags[t].getBytes(StandardCharsets.US_ASCII), 0, wav, at[t], 4);
        }
        int[][] ints = {{4, 36 + samples, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 8000, 4}, {32, 1, 2}, {34, 8, 2}, {40, samples, 4}};
        for (int[] v : ints) {
            for (int b = 0; b < v[2]; b++) {
                wav[v[0] + b] = (byte) (v[1] >> (8 * b));
            }
        }
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 90 * Math.sin(2 * Math.PI * hz * i / 8000.0));
        }
        return wav;
    }

    /** A small two-band PNG whose colours follow from its name (flags, pictures, backgrounds). */
    private byte[] image(String name) throws IOException {
        if (!images.containsKey(name)) {
            BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Random r = new Random(name.hashCode());
            g.setColor(new Color(r.nextInt(0xffffff)));
            g.fillRect(0, 0, 96, 64);
            g.setColor(new Color(r.nextInt(0xffffff)));
            g.fillRect(0, 21, 96, 22);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, out.toByteArray());
        }
        return images.get(name);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        String[][] countryRows = {{"es", "Spain", "+34"}, {"mx", "Mexico", "+52"}, {"us", "United States", "+1"},
                {"gh", "Ghana", "+233"}, {"ar", "Argentina", "+54"}, {"co", "Colombia", "+57"}};
        for (String[] row : countryRows) {
            Country c = new Country();
            c.uid = row[0];
            c.name = row[1];
            c.callingCode = row[2];
            c.flag = base + "img/flag-" + row[0] + ".png";
            countries.add(c);
        }
        String maria = seedUser("Maria Lopez", "Sister", "Iglesia Vida Nueva", "es", "600111222");
        String kwame = seedUser("Kwame Mensah", "Pastor", "Grace Chapel", "gh", "244555666");
        String james = seedUser("James Carter", "Brother", "First Baptist Church", "us", "5550100");

        long hour = 3600000L;
        Post p1 = seedPost(1, 1, kwame, "Give thanks to the Lord, for he is good. His love endures forever.", 30 * hour);
        p1.backgroundImage = base + "img/background-1.png";
        p1.color = 2;
        p1.font = 1;
        Post p2 = seedPost(1, 2, maria, "Un hermoso amanecer hoy. Sus misericordias son nuevas cada mañana.", 20 * hour);
        p2.pictureUrl = p2.fileUrl = base + "img/post-sunrise.png";
        translate(p2, "A beautiful sunrise today. His mercies are new every morning.");
        seedPost(3, 1, james, "How do you keep a daily prayer habit when work gets busy?", 10 * hour);
        Post a1 = seedPost(4, 1, maria, "Necesito consejo: ¿cómo perdonar a alguien que no pide perdón?", 8 * hour);
        translate(a1, "I need advice: how do you forgive someone who does not ask for forgiveness?");
        seedPost(4, 1, james, "Any advice on reading the whole Bible in a year?", 5 * hour);
        Post s1 = seedPost(2, 1, kwame, "The Lord is my shepherd; I shall not want. Psalm 23:1", 3 * hour);
        s1.color = 1;
        Post s2 = seedPost(2, 2, maria, "Domingo en la iglesia", 2 * hour);
        s2.pictureUrl = s2.fileUrl = base + "img/status-sunday.png";
        seedPost(2, 1, kwame, "Pray without ceasing. 1 Thessalonians 5:17", hour);

        Comment c1 = seedComment(p1.uid, "", maria, "Amen! Siempre.", 25 * hour);
        c1.translation = "Amen! Always.";
        c1.translationMsg = "Translated from Spanish. <u>See original</u>";
        seedComment(p1.uid, c1.uid, kwame, "Amen, sister.", 24 * hour);
        seedComment(a1.uid, "", kwame, "Pray for them and leave the judgement to God. Forgiveness frees you first.", 7 * hour);
        p1.likes.add(maria);
        p1.likes.add(james);
        p1.views.add(maria);
        s1.views.add(maria);

        words.put("grace", "Favour given freely; the undeserved kindness of God towards people.");
        words.put("covenant", "A solemn agreement that binds two parties, as between God and his people.");
        words.put("shepherd", "One who tends, feeds and guards a flock of sheep.");
        words.put("righteous", "Morally right; living in line with God's law.");
        words.put("redeem", "To buy back; to set free by paying a price.");
        words.put("gracia", "Favor inmerecido; la bondad de Dios dada libremente.");
        words.put("pastor", "Persona que guarda y apacienta el ganado; también quien guía a una congregación.");

        seedTopic("Creation", "God made the heavens, the earth and mankind.", 72, q(0, 1, "1"), q(0, 1, "27"), q(0, 1, "31"));
        seedTopic("Comfort", "God is near in trouble and fear.", 64, q(1, 23, "4"), q(1, 23, "1-3"));
        seedTopic("Eternal life", "Life that has no end, given through the Son.", 81, q(2, 3, "16"), q(2, 3, "36"));
        seedTopic("Guidance", "The Lord leads his people in right paths.", 45, q(1, 23, "2-3"));
        seedTopic("Light", "God's first word in creation, and his people's calling.", 38, q(0, 1, "3-5"), q(2, 3, "19-21"));
        seedTopic("Love", "God's love for the world and our love for him.", 93, q(2, 3, "16"), q(1, 23, "6"));
        seedTopic("New birth", "Being born again of water and the Spirit.", 57, q(2, 3, "3"), q(2, 3, "5-7"));
        seedTopic("Shepherd", "The Lord who leads, feeds and keeps his flock.", 49, q(1, 23, "1"));

        seedReference("Genesis", 1, 1, "John 1:1-3", "Hebrews 11:3", "Psalms 33:6");
        seedReference("Genesis", 1, 27, "Genesis 5:1", "Colossians 3:10");
        seedReference("Psalms", 23, 1, "John 10:11", "Isaiah 40:11", "1 Peter 2:25");
        seedReference("John", 3, 3, "1 Peter 1:23", "Titus 3:5");
        seedReference("John", 3, 14, "Numbers 21:8-9");
        seedReference("John", 3, 16, "Romans 5:8", "1 John 4:9");
        seedReference("Psalms", 23, 4, "Isaiah 43:2");
    }

    private String seedUser(String name, String title, String church, String country, String phone) {
        JsonObject d = obj("name", name, "title", title, "church", church, "country_uid", country, "phone", phone);
        return str(registerUser(d).getAsJsonObject().getAsJsonObject("data"), "uid");
    }

    private Post seedPost(int type, int media, String owner, String text, long age) {
        Post p = newPost(type, media, owner, text);
        p.time -= age;
        return p;
    }

    private static void translate(Post p, String english) {
        p.translation = english;
        p.translationMsg = "Translated from Spanish. <u>See original</u>";
    }

    private Comment seedComment(String post, String parent, String owner, String text, long age) {
        Comment c = new Comment();
        c.uid = id("c-");
        c.post = post;
        c.parent = parent;
        c.owner = owner;
        c.text = text;
        c.time -= age;
        comments.put(c.uid, c);
        return c;
    }

    private JsonObject q(int book, int chapter, String verse) {
        return obj("book_local", BOOKS[book][2], "book_english", BOOKS[book][1], "chapter", chapter, "verse", verse);
    }

    private void seedTopic(String title, String description, int usage, JsonObject... quotes) {
        JsonObject t = obj("topic_id", topics.size() + 1, "topic_uid", "t-" + (topics.size() + 1), "title", title,
                "description", description, "usage_percentage", usage, "number_of_quotations", quotes.length,
                "image_url", base + "img/topic-" + (topics.size() + 1) + ".png", "quotations", quotes);
        topics.add(t);
    }

    private void seedReference(String book, int chapter, int verse, String... references) {
        crossReferences.add(obj("reference_id", crossReferences.size() + 1, "book", book, "chapter", chapter,
                "verse", verse, "references", String.join("; ", references)));
    }
}
