// Stand-in for the app's backend: a small HTTP server on loopback that answers every path the
// app's Retrofit services declare, in the app's envelope {"status": 200, "content": "", "data": ...},
// keeping what requests send in memory (see Api) and shaping each answer as the service's declared
// data type (see Catalog, Shaper). Uploaded files (multipart parts, and the file storage's PUTs to files/)
// and media URLs are served back from here.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** A 1x1 transparent PNG, answered for any media path. */
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** A 1x1 GIF, the operator's GIFs' placeholder. */
    private static final byte[] BLANK_GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///ywAAAAAAQABAAACAUwAOw==");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalog catalog;
    private final Api api = new Api();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String url;

    private BackendServer(HttpServer server, ExecutorService executor, Catalog catalog) {
        this.server = server;
        this.executor = executor;
        this.catalog = catalog;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        api.baseUrl = url;
    }

    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastDone = System.nanoTime();

    /** Starts a server on a free loopback port, reading the service interfaces of the app. */
    public static BackendServer start() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Catalog catalog = Catalog.load(loader != null ? loader : BackendServer.class.getClassLoader());
            if (catalog.endpoints.isEmpty() && loader != BackendServer.class.getClassLoader()) {
                catalog = Catalog.load(BackendServer.class.getClassLoader());
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer s = new BackendServer(http, executor, catalog);
            http.createContext("/", s::track);
            http.setExecutor(executor);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Base URL for the app's HttpUrlManager.saveHttpUrl, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (api) {
            if (api.games != null) {
                api.games.shutdown();
            }
        }
    }

    /** The SMS code last sent to the phone (what a user would read on the phone), or null. */
    public String smsCode(String phone) {
        synchronized (api) {
            return api.smsCodes.get(phone);
        }
    }

    /** The reason the user of the phone gave when applying for deletion (what the operator reads), or null. */
    public String logOffReason(String phone) {
        synchronized (api) {
            return api.store.first("user", "mobile", phone).getString("logOffReason");
        }
    }

    /** The operator adds a gift to the gift panel's catalog (tab name, worth in diamonds); returns its id. */
    public int addGift(String tab, String name, int worth) {
        synchronized (api) {
            return api.addGiftKind(tab, name, worth);
        }
    }

    /**
     * The operator places a banner (place = the banner slot's origin, e.g. "10" the rooms hall) or an
     * advert (place = its advert type, e.g. "12" the main screen's advert) with its picture and the
     * link a tap opens.
     */
    public void addBanner(String place, String pic, String link) {
        synchronized (api) {
            api.addBanner(place, pic, link);
        }
    }

    /**
     * The operator adds a label a user may pick: its category (e.g. a tab of the label screen), its
     * group within it (at most maxNum picked) and its name; returns its id.
     */
    public int addLabel(String category, String group, int maxNum, String name) {
        synchronized (api) {
            return api.addLabelKind(category, group, maxNum, name);
        }
    }

    /** The operator's first-recharge offer: the recharge item it sells (typeId), its price, original cost text and goods. */
    public void addFirstRechargeOffer(String typeId, int amount, String originalCost, String... goods) {
        synchronized (api) {
            api.addFirstRechargeOffer(typeId, amount, originalCost, goods);
        }
    }

    /** The operator adds a skill category users may apply for (types 1 voice, 2 game, 3 video) with its tags; returns its id. */
    public int addSkillCategory(String group, String label, int types, String... tags) {
        synchronized (api) {
            return api.addSkillCategory(group, label, types, tags);
        }
    }

    /** The operator adds an image to the private chats' background catalog; returns its id. */
    /** The operator adopts the greeting reasons users wrote with this text (test-only: the operator's review). */
    public void adoptGreetingReason(String content) {
        synchronized (api) {
            api.adoptGreetingReason(content);
        }
    }

    /** The operator adds a room theme (a background image) under a class of the type change screen; returns its id. */
    public int addRoomTheme(String className, String typeName, String image) {
        synchronized (api) {
            return api.addRoomTheme(className, typeName, image);
        }
    }

    /** A room theme that also sets the seat count (1, 3, 8, 9, 12 ...) of a room created with it or switched to it. */
    public int addRoomTheme(String className, String typeName, String image, int seatNum) {
        synchronized (api) {
            return api.addRoomTheme(className, typeName, image, seatNum);
        }
    }

    /** The operator adds a phrase to the rooms' quick replies (the row above a room's input). */
    public void addQuickPhrase(String text) {
        synchronized (api) {
            api.addQuickPhrase(text);
        }
    }

    public int addChatBackground(String imgPath) {
        synchronized (api) {
            return api.addChatBgKind(imgPath);
        }
    }

    /**
     * The operator adds an emoji package to the chats' emoji panel (type 1: small emojis typed into
     * the text, e.g. "[微笑]"; 3: big ones sent as pictures) with its emojis' names; their pictures
     * (placeholders) and the package's zip of them, which the app downloads, are served from here.
     * Returns its id.
     */
    public int addEmojiPackage(String name, int type, String... emojis) {
        synchronized (api) {
            JSONObject p = api.addEmojiPackage(name, type, emojis);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                for (Object e : p.getJSONArray("expressionList")) {
                    out.putNextEntry(new java.util.zip.ZipEntry("Uploads/expression/" + ((JSONObject) e).getString("fileName")));
                    out.write(BLANK_PNG);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(p.getString("zipPath").substring(url.length()), zip.toByteArray());
            return p.getIntValue("eid");
        }
    }

    /** The operator adds an album of gifs GIFs (placeholders, served from here) to the emoji panel's GIF tab; returns its id. */
    public String addGifAlbum(String title, int gifs) {
        synchronized (api) {
            JSONObject album = api.addGifAlbum(title, gifs);
            for (Object g : album.getJSONArray("gifs")) {
                files.put(((JSONObject) g).getJSONObject("origin").getString("gif").substring(url.length()), BLANK_GIF.clone());
            }
            return album.getString("aid");
        }
    }

    /**
     * The operator sets a top entry of the main screen (slot "video", "voice", "multiplayer", "family"
     * or "liveStreaming"): its icon and the route a tap takes, as the app's JSON route
     * ({"path": "/some/Screen", "params": "{...}"} or {"event": ...}).
     */
    public void addNavIcon(String slot, String img, String routerName) {
        synchronized (api) {
            api.addNavIcon(slot, img, routerName);
        }
    }

    /**
     * The operator publishes a new version of the app (the version check then offers it); the apk is
     * served from here. Returns the apk's URL.
     */
    public String release(int versionCode, String versionName, String notes, byte[] apk) {
        String key = "files/app-" + versionCode + ".apk";
        files.put(key, apk.clone());
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(apk)) {
                md5.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        synchronized (api) {
            api.release(versionCode, versionName, notes, url + key, md5.toString());
        }
        return url + key;
    }

    /**
     * The operator sets a field of the system config that the app fetches at start (a dotted name
     * reaches a nested part, e.g. "backConfigParameters.selectGenderMode"; a JSON object value such as
     * the start page's advert "startPageAdv" = {pic, link} is kept as given).
     */
    public void setSysConfig(String name, Object value) {
        synchronized (api) {
            api.setSysConfig(name, value);
        }
    }

    /** The operator lists a country or region for sign-in with its dialling code (e.g. 852). */
    public void addArea(String name, int sid) {
        synchronized (api) {
            api.addArea(name, sid);
        }
    }

    /** The operator adds an item to the recharge price list (0 U coins, 6 diamonds); returns its id. */
    public String addRechargeItem(int type, String price, int num) {
        synchronized (api) {
            return api.addRechargeItem(type, price, num);
        }
    }

    /** The operator adds a song to the KTV catalog (its audio served from here); returns its song code. */
    public String addSong(String name, String singer, int type, String typeTitle, byte[] audio) {
        synchronized (api) {
            String key = "files/song-" + api.store.newId() + ".mp3";
            files.put(key, audio.clone());
            return api.addSongKind(name, singer, type, typeTitle, url + key);
        }
    }

    /** The callee joined the call on this channel (as the media server reports it to the backend); a test's own call. */
    public void callAnswered(String channel) {
        synchronized (api) {
            api.callAnswered(channel);
        }
    }

    /** The call on this channel ended, a party having left it (as the media server reports it to the backend): it is billed; a test's own call. */
    public void callEnded(String channel) {
        synchronized (api) {
            api.callEnded(channel);
        }
    }

    /**
     * A user's relation page (a web page; the app has no native call for it) invites another user to a relation
     * (relationName, e.g. "CP"); returns the invitation's id. The invitee answers in the app's invitation record.
     */
    public int inviteRelative(String fromUid, String toUid, String relationName) {
        synchronized (api) {
            return api.inviteRelative(fromUid, toUid, relationName);
        }
    }

    /** A user's relation page asks the other side of their bound relation to unbind; returns the request's id. */
    public int askUnbindRelative(String fromUid, String toUid) {
        synchronized (api) {
            return api.askUnbindRelative(fromUid, toUid);
        }
    }

    /**
     * The operator makes a catalog gift an air drop (e.g. one named "普通空投"): each one sent drops rewardNum of
     * the catalog gift rewardGiftId into the sender's bag, kept for days.
     */
    public void addAirDrop(int giftId, int rewardGiftId, int rewardNum, int days) {
        synchronized (api) {
            api.addAirDrop(giftId, rewardGiftId, rewardNum, days);
        }
    }

    /** The operator puts counts of a catalog gift into a user's bag (a reward); returns the bag record's id. */
    public int giveBagGift(String uid, int giftId, int counts) {
        synchronized (api) {
            return api.giveBagGift(uid, giftId, counts);
        }
    }

    /** The operator gives a user a mount, as the shop sells one: its name and its entry movie (SVGA, served from here); returns its id. */
    public int giveMount(String uid, String name, byte[] movie) {
        synchronized (api) {
            String key = "files/mount-" + api.store.newId() + ".svga";
            files.put(key, movie.clone());
            return api.giveMount(uid, name, url + key);
        }
    }

    /**
     * The operator's daily task with this id: done once the user has made the request of path (e.g.
     * "api/sayu/greet") times today; claiming it pays diamonds. image = its red bag's picture.
     */
    public void addTask(int id, String name, String path, int times, int diamonds, String image) {
        synchronized (api) {
            api.addTask(id, name, path, times, diamonds, image);
        }
    }

    /**
     * The operator's daily sign-in prize (the lucky draw): num of a catalog gift into the bag, or num diamonds when
     * giftId is 0; weight = its share of the draws (0: shown, never won). Returns the prize's id.
     */
    public int addSignPrize(int giftId, int num, int weight) {
        synchronized (api) {
            return api.addSignPrize(giftId, num, weight);
        }
    }

    /** A line of the operator's sign-in rules, shown numbered in the lucky draw. */
    public void addSignRule(String text) {
        synchronized (api) {
            api.addSignRule(text);
        }
    }

    /** Time passes on the server (test-only): its clock moves on by millis, so the boards' rounds turn over and PKs end. */
    public void passTime(long millis) {
        synchronized (api) {
            Api.clockOffset += millis;
            api.endDuePks();
        }
    }

    /** A paid recharge, which only a test's own call makes: diamonds into the user's wallet. */
    public void credit(String uid, int diamonds) {
        synchronized (api) {
            api.credit(uid, diamonds);
        }
    }

    /** The operator's room activity, shown in the rooms' more panel: its name and key (activityAk). */
    public void addRoomActivity(String name, String activityAk) {
        synchronized (api) {
            api.addRoomActivity(name, activityAk);
        }
    }

    /** The operator's room background catalog (a room's more panel, room background): an image; returns its id. */
    public int addRoomBackground(String imgPath) {
        synchronized (api) {
            return api.addRoomBgKind(imgPath);
        }
    }

    /** The operator's room robot (shown by the daily reward activity, which users may @): name and introduction. */
    public void addRoomRobot(String name, String introduce) {
        synchronized (api) {
            api.addRoomRobot(name, introduce);
        }
    }

    /** The operator's lucky bag game: the bag of a tab (type 1 to 3), one draw costing unitPrice diamonds. */
    public void addLuckyBag(int type, String name, int unitPrice) {
        synchronized (api) {
            api.addLuckyBag(type, name, unitPrice);
        }
    }

    /** The operator makes a room a game room (room type 7) of a game: 1 chess, 3 guess-and-draw. */
    public void openRoomGame(String roomId, int gameType) {
        synchronized (api) {
            api.openRoomGame(roomId, gameType);
        }
    }

    /** The operator opens the turntable in a room: the player counts and the gem prices its games may have. */
    public void openTurntable(String roomId, int[] people, int[] prices) {
        synchronized (api) {
            api.openTurntable(roomId, people, prices);
        }
    }

    /**
     * The operator's fruit game: the catalog gift that serves as magic wand, the most one user may bet on an animal,
     * the length of a round (then a random animal is drawn and pays its bets bonusTimes over in wands).
     */
    public void openFruitGame(int wandGift, int maxAmountPerAnimal, int roundSeconds) {
        synchronized (api) {
            api.openFruitGame(wandGift, maxAmountPerAnimal, roundSeconds);
        }
    }

    /** An animal of the operator's fruit game, paying bonusTimes the bets on it when drawn; returns its id. */
    public int addFruitAnimal(String name, int bonusTimes) {
        synchronized (api) {
            return api.addFruitAnimal(name, bonusTimes);
        }
    }

    /** How many endpoints were read from the service interfaces. */
    public int endpointCount() {
        return catalog.endpoints.size();
    }

    /** Serves a request, counting those in progress for quietMillis(). */
    private void track(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        api.roomMessages.set(new java.util.ArrayList<>());
        try {
            serve(ex);
            sendRoomMessages(api.roomMessages.get());
        } finally {
            api.roomMessages.remove();
            lastDone = System.nanoTime();
            busy.decrementAndGet();
        }
    }

    /**
     * The room messages a request caused, over the IM once its answer is out: a moment later, as the device
     * reads an answer before the IM brings what the server sent after it.
     */
    private static void sendRoomMessages(List<Runnable> messages) {
        if (messages.isEmpty()) {
            return;
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        messages.forEach(Runnable::run);
    }

    /** Milliseconds since a request was last in progress; 0 while one is. */
    public long quietMillis() {
        return busy.get() > 0 ? 0 : (System.nanoTime() - lastDone) / 1_000_000;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = Catalog.normalize(URLDecoder.decode(rawPath, "UTF-8"));
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/") && "PUT".equals(method)) {
                // the cloud file storage's upload (stubs/upload/UploadManager): kept and served at its path
                files.put(path, body);
                send(ex, 200, "text/plain; charset=UTF-8", (url + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("media/") || path.startsWith("files/")) {
                byte[] f = files.get(path);
                send(ex, 200, f != null ? "application/octet-stream" : "image/png", f != null ? f : BLANK_PNG);
                return;
            }
            JSONObject in = new JSONObject(true);
            parseForm(ex.getRequestURI().getRawQuery(), in);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, in);
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), in);
            } else if (body.length > 0) {
                Object json = parseJson(new String(body, StandardCharsets.UTF_8));
                if (json instanceof JSONObject) {
                    in.putAll((JSONObject) json);
                } else if (json != null) {
                    in.put("body", json);
                }
            }
            Catalog.Endpoint ep = choose(catalog.find(path), method, in);
            if (ep == null && catalog.find(path) != null) {
                envelope(ex, 405, "请求方式错误", null);
                return;
            }
            Object data;
            try {
                data = api.handle(ep, path, in, ex.getRequestHeaders().getFirst("apiToken"));
            } catch (Api.Fail f) {
                envelope(ex, f.status, f.getMessage(), f.data);
                return;
            }
            envelope(ex, 200, "", data instanceof Api.Raw ? ((Api.Raw) data).data : ep == null ? data : Shaper.shape(ep.dataType, data));
        } catch (RuntimeException | LinkageError e) {
            envelope(ex, 500, "服务器错误：" + e, null);
        }
    }

    /** Of the methods declared on a path, the one for this HTTP method whose parameters the request best fits. */
    private static Catalog.Endpoint choose(List<Catalog.Endpoint> candidates, String method, JSONObject in) {
        Catalog.Endpoint best = null;
        int bestScore = Integer.MIN_VALUE;
        if (candidates == null) {
            return null;
        }
        for (Catalog.Endpoint e : candidates) {
            if (!e.httpMethod.equalsIgnoreCase(method)) {
                continue;
            }
            int score = 0;
            for (Map.Entry<String, String> p : e.params.entrySet()) {
                if (p.getValue().equals("Query") || p.getValue().equals("Field")) {
                    score += in.containsKey(p.getKey()) ? 2 : -1;
                }
            }
            if (score > bestScore) {
                best = e;
                bestScore = score;
            }
        }
        return best;
    }

    private void envelope(HttpExchange ex, int status, String content, Object data) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("content", content);
        o.put("data", data);
        send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object parseJson(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static void parseForm(String raw, JSONObject into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    /** Text parts become fields; file parts are kept and their field gets the URL they are served at. */
    private void parseMultipart(byte[] body, String contentType, JSONObject into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name == null) {
                continue;
            }
            if (filename != null) {
                String key = "files/" + api.store.newId() + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name, url + key);
            } else {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
