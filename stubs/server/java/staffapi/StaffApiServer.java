// Stand-in for the app's own backend (the staff API behind api.php), which can't be had: a small working
// replacement on com.sun.net.httpserver + Gson. State lives in memory, seeded from stubs/server/seed.json;
// every reply is computed from that state and the request. It answers only what the app calls.
// It also stands in for the SMS gateway: codes "sent" are kept in an outbox per mobile (lastSms) and
// printed to the log.
package staffapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StaffApiServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> IDENTITIES = Arrays.asList("house", "weixiu", "paotui");
    private static final List<String> ORDER_ACTIONS = Arrays.asList("detail", "qiang", "startwork", "finshed", "setprice", "cancel");
    private static final List<String> WAIMAI_ACTIONS = Arrays.asList("detail", "qiang", "pei", "finshed", "cancel");
    private static final int PAGE_SIZE = 10;

    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private final Random rnd = new Random();

    private JsonObject settings, cates;
    private JsonArray areaCodes, banks;
    private final List<JsonObject> staff = new ArrayList<>(), orders = new ArrayList<>(), comments = new ArrayList<>(),
            messages = new ArrayList<>(), withdrawals = new ArrayList<>(), incomes = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();            // token -> staff_id
    private final Map<String, String[]> smsCodes = new HashMap<>();        // mobile -> {code, sent at}
    private final Map<String, List<String>> outbox = new LinkedHashMap<>(); // mobile -> texts sent
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();             // "files/x.png", "download/x.apk"
    private final Map<String, Integer> outages = new HashMap<>();          // API -> HTTP status it answers
    private int idSeq = 5000, orderSeq;

    private static class Session {
        String imgCode;
        int sends;
    }

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail("1", message);
    }

    // ---------------------------------------------------------------- Java API (tests, start command)

    /** Starts on 127.0.0.1 at the given port (0 = a free one), seeded from the seed file. */
    public static StaffApiServer start(int port) throws IOException {
        StaffApiServer s = new StaffApiServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.load(new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        log("staff API stand-in listening at " + s.base);
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS text "sent" to this mobile, or null. */
    public synchronized String lastSms(String mobile) {
        List<String> l = outbox.get(mobile);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The 6-digit code of the last SMS to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        String text = lastSms(mobile);
        Matcher m = Pattern.compile("\\d{6}").matcher(text == null ? "" : text);
        return m.find() ? m.group() : null;
    }

    /** The code of the image last drawn for the session of this SID cookie, or null. */
    public synchronized String imageCode(String sid) {
        Session s = sessions.get(sid);
        return s == null ? null : s.imgCode;
    }

    /** A new open order of this identity (and paotui type), made from the first seeded one of its kind. */
    public synchronized String addOrder(String from, String type, String contact) {
        JsonObject template = null;
        for (JsonObject o : orders) {
            if (s(o, "from").equals(from) && (!from.equals("paotui") || s(o, "type").equals(type))) {
                template = o;
                break;
            }
        }
        if (template == null) throw new IllegalArgumentException("no order of kind " + from + "/" + type);
        JsonObject o = template.deepCopy();
        o.remove("done_time");
        o.addProperty("reason", "");
        o.addProperty("total_price", "0");
        o.addProperty("order_id", newId());
        o.addProperty("status", "0");
        o.addProperty("staff_id", "0");
        o.addProperty("contact", contact);
        o.addProperty("jiesuan_price", "0");
        o.addProperty("dateline", String.valueOf(now()));
        o.addProperty("time", String.valueOf(now() + 3600));
        o.addProperty("seq", ++orderSeq);
        orders.add(o);
        return s(o, "order_id");
    }

    /** A new unread message to the account with this mobile; returns its msg_id. */
    public synchronized String addMessage(String mobile, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", newId());
        m.addProperty("staff_id", id(find(staff, "mobile", mobile)));
        m.addProperty("type", "1");
        m.addProperty("title", title);
        m.addProperty("content", title);
        m.addProperty("is_read", "0");
        m.addProperty("dateline", String.valueOf(now()));
        messages.add(m);
        return s(m, "msg_id");
    }

    /** Whether the message was read. */
    public synchronized boolean messageRead(String msgId) {
        return s(find(messages, "msg_id", msgId), "is_read").equals("1");
    }

    /** A field of the account with this mobile (status, money, face, name, verify state ...), or null. */
    public synchronized String account(String mobile, String field) {
        JsonObject st = find(staff, "mobile", mobile);
        if (st == null || !st.has(field)) return null;
        if (field.equals("money")) return money(st.get("money").getAsDouble());
        if (field.equals("verify")) return s(st.getAsJsonObject("verify"), "verify");
        return s(st, field);
    }

    /** Sets a string field of an account, e.g. ("13800000002", "verify", "1") to pass its review. */
    public synchronized void setAccount(String mobile, String field, String value) {
        JsonObject st = find(staff, "mobile", mobile);
        if (field.equals("verify")) st.getAsJsonObject("verify").addProperty("verify", value);
        else st.addProperty(field, value);
    }

    /** A field of the order (status, staff_id, jiesuan_price, reason ...), or null. */
    public synchronized String order(String orderId, String field) {
        JsonObject o = find(orders, "order_id", orderId);
        return o == null || !o.has(field) ? null : s(o, field);
    }

    /** Answers every call of this API with this HTTP status and no JSON (as a failing gateway does); 0 ends it. */
    public synchronized void failApi(String api, int status) {
        if (status == 0) outages.remove(api);
        else outages.put(api, status);
    }

    /** Changes an app-version setting: apk_staff_version, apk_staff_force_update, apk_staff_intro. */
    public synchronized void setSetting(String key, String value) {
        settings.addProperty(key, value);
    }

    // ---------------------------------------------------------------- seed

    private void load(JsonObject seed) {
        long now = now();
        settings = seed.getAsJsonObject("settings");
        cates = seed.getAsJsonObject("cates");
        areaCodes = seed.getAsJsonArray("areacodes");
        banks = seed.getAsJsonArray("banks");
        files.put("download/" + s(settings, "apk_staff_file"), apk());
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            JsonObject st = e.getAsJsonObject();
            st.addProperty("face", url(s(st, "face")));
            st.getAsJsonObject("verify").addProperty("id_photo", url(s(st.getAsJsonObject("verify"), "id_photo")));
            st.addProperty("money", 0.0);
            staff.add(st);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            long dateline = now - o.remove("ago").getAsLong();
            o.addProperty("dateline", String.valueOf(dateline));
            o.addProperty("time", String.valueOf(dateline + 3600));
            for (String k : new String[]{"o_addr", "o_house", "intro", "reason"}) if (!o.has(k)) o.addProperty(k, "");
            for (String k : new String[]{"status", "staff_id", "o_lat", "o_lng", "paotui_amount", "expected_price", "jiesuan_price", "total_price"})
                if (!o.has(k)) o.addProperty(k, "0");
            if (!o.has("photos")) o.add("photos", new JsonArray());
            o.add("photos", urls(o.getAsJsonArray("photos")));
            JsonObject v = o.has("voice_info") ? o.getAsJsonObject("voice_info") : new JsonObject();
            v.addProperty("voice_id", v.has("voice") ? s(o, "order_id") : "0");
            v.addProperty("order_id", s(o, "order_id"));
            v.addProperty("voice", v.has("voice") ? url(s(v, "voice")) : "");
            if (!v.has("voice_time")) v.addProperty("voice_time", "0");
            v.addProperty("dateline", String.valueOf(dateline));
            o.add("voice_info", v);
            o.addProperty("seq", ++orderSeq);
            orders.add(o);
            if (o.has("done_ago")) settle(o, now - o.remove("done_ago").getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = find(orders, "order_id", s(c, "order_id"));
            c.addProperty("staff_id", s(o, "staff_id"));
            c.addProperty("dateline", String.valueOf(now - c.remove("ago").getAsLong()));
            c.addProperty("reply_time", s(c, "reply").isEmpty() ? "0" : String.valueOf(now - 600));
            c.addProperty("member_face", url(s(c, "member_face")));
            c.add("photos", urls(c.has("photos") ? c.getAsJsonArray("photos") : new JsonArray()));
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("dateline", String.valueOf(now - m.remove("ago").getAsLong()));
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject st = find(staff, "staff_id", s(w, "staff_id"));
            w.addProperty("dateline", String.valueOf(now - w.remove("ago").getAsLong()));
            w.addProperty("account_info", bankText(st));
            if (!s(w, "status").equals("2")) addMoney(st, -Double.parseDouble(s(w, "money")));
            withdrawals.add(w);
        }
        for (JsonObject st : staff) st.addProperty("seen_seq", orderSeq);
    }

    /** Seeded picture names get a small solid-colour PNG, voice clips a silent three-second WAV (their voice_time). */
    private String url(String name) {
        if (name.isEmpty()) return name;
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(name.hashCode() | 0x404040));
            g.fillRect(0, 0, 120, 90);
            g.dispose();
            files.put("files/" + name, png(img));
        } else if (name.endsWith(".wav")) {
            files.put("files/" + name, wav(3));
        }
        return base + "files/" + name;
    }

    private JsonArray urls(JsonArray names) {
        JsonArray a = new JsonArray();
        for (JsonElement e : names) a.add(url(e.getAsString()));
        return a;
    }

    private static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(s(settings, "apk_staff_version").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/") || path.startsWith("/download/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring(1));
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, contentType(path), f);
                return;
            }
            if (!path.equals("/api.php")) {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, Object[]> uploads = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), form, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            Session session = session(ex);
            String api = form.containsKey("API") ? form.get("API") : "";
            Integer outage;
            synchronized (this) {
                outage = outages.get(api);
            }
            if (outage != null) {
                send(ex, outage, "text/plain", "unavailable".getBytes());
                return;
            }
            if (api.equals("magic/verify")) {
                send(ex, 200, "image/png", captcha(session));
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                JsonObject data;
                synchronized (this) {
                    data = call(api, form, uploads, session);
                }
                reply.addProperty("error", "0");
                reply.addProperty("message", "操作成功");
                reply.add("data", data);
            } catch (Fail f) {
                reply.addProperty("error", f.code);
                reply.addProperty("message", f.getMessage());
                reply.add("data", new JsonObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("error", "1");
                reply.addProperty("message", "服务器出错: " + e);
                reply.add("data", new JsonObject());
            }
            log(api + " -> " + reply.get("error").getAsString() + " " + reply.get("message").getAsString());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: fields into form, file parts into uploads as {filename, bytes}. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Object[]> uploads) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            int next = headerEnd < 0 ? -1 : indexOf(b, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
            byte[] content = Arrays.copyOfRange(b, headerEnd + 4, next);
            if (filename != null) uploads.put(name, new Object[]{filename, content});
            else form.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The session of the device's cookie; a new one (with Set-Cookie) on first contact. */
    private synchronized Session session(HttpExchange ex) {
        String sid = null, cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String c : cookie.split(";")) if (c.trim().startsWith("SID=")) sid = c.trim().substring(4);
        Session s = sid == null ? null : sessions.get(sid);
        if (s == null) {
            sid = hex(16);
            s = new Session();
            sessions.put(sid, s);
            ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        }
        return s;
    }

    private byte[] captcha(Session session) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(rnd.nextInt(chars.length())));
        synchronized (this) {
            session.imgCode = code.toString();
        }
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 28 + rnd.nextInt(8));
        }
        g.dispose();
        log("image code for a session: " + code);
        return png(img);
    }

    // ---------------------------------------------------------------- API

    private JsonObject call(String api, Map<String, String> form, Map<String, Object[]> uploads, Session session) {
        String raw = form.get("data");
        JsonElement parsed = raw == null || raw.trim().isEmpty() ? null : new JsonParser().parse(raw);
        JsonObject d = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject r = new JsonObject();
        switch (api) {
            case "magic/get_default_code":
                r.addProperty("code_code", s(settings, "default_code"));
                return r;
            case "magic/get_code":
                return areaCodes();
            case "magic/sendsms":
                return sendSms(d, session);
            case "staff/entry/login":
                return login(d);
            case "staff/entry/combine":
                return register(d);
            case "staff/entry/forgot": {
                JsonObject st = find(staff, "mobile", mob(d));
                if (st == null) throw fail("该手机号未注册");
                if (s(d, "passwd").isEmpty()) throw fail("请输入新密码");
                checkSms(mob(d), s(d, "sms_code"));
                st.addProperty("passwd", s(d, "passwd"));
                return r;
            }
            case "staff/staff/cate":
                return skills(d, tokens.containsKey(form.get("TOKEN")) ? find(staff, "staff_id", tokens.get(form.get("TOKEN"))) : null);
            case "client/v2/data/appver":
                for (String k : new String[]{"apk_staff_version", "apk_staff_force_update", "apk_staff_intro"}) r.addProperty(k, s(settings, k));
                r.addProperty("apk_staff_download", base + "download/" + s(settings, "apk_staff_file"));
                return r;
            case "client/app/checkupgrade":
                r.addProperty("staff_version", s(settings, "apk_staff_version"));
                r.addProperty("staff_download", base + "download/" + s(settings, "apk_staff_file"));
                return r;
        }
        String token = form.get("TOKEN");
        JsonObject me = token == null ? null : find(staff, "staff_id", tokens.get(token));
        if (me == null) throw new Fail("101", "登录已失效，请重新登录");
        if (api.matches("staff/(house|weixiu|paotui|waimai)/order(/\\w+)?")) return order(api, d, me);
        switch (api) {
            case "staff/entry/loginout":
                tokens.remove(token);
                return r;
            case "staff/entry/set_register":
                me.addProperty("register_id", form.containsKey("REGISTER_ID") ? form.get("REGISTER_ID") : "");
                return r;
            case "staff/account/index":
                return account(me);
            case "staff/account/sex":
                if (!s(d, "sex").equals("1") && !s(d, "sex").equals("2")) throw fail("性别有误");
                me.addProperty("sex", s(d, "sex"));
                return r;
            case "staff/account/update_name":
                if (s(d, "name").trim().isEmpty()) throw fail("姓名不能为空");
                me.addProperty("name", s(d, "name").trim());
                return r;
            case "staff/account/update_intro":
                me.addProperty("intro", s(d, "intro"));
                return r;
            case "staff/account/update_mobile": {
                String m = mob(d);
                if (m.isEmpty()) throw fail("请输入手机号");
                JsonObject other = find(staff, "mobile", m);
                if (other != null && other != me) throw fail("该手机号已注册");
                checkSms(m, s(d, "sms_code"));
                me.addProperty("mobile", m);
                return r;
            }
            case "staff/account/set_status":
                if (!s(d, "status").equals("0") && !s(d, "status").equals("1")) throw fail("状态有误");
                me.addProperty("status", s(d, "status"));
                return r;
            case "staff/account/update_face":
                me.addProperty("face", store(uploads.get("face"), "face_" + id(me)));
                return r;
            case "staff/account/verify": {
                if (s(d, "id_name").trim().isEmpty() || s(d, "id_number").trim().isEmpty()) throw fail("请填写真实姓名和身份证号");
                JsonObject v = me.getAsJsonObject("verify");
                v.addProperty("id_photo", store(uploads.get("photo"), "idphoto_" + id(me)));
                v.addProperty("id_name", s(d, "id_name").trim());
                v.addProperty("id_number", s(d, "id_number").trim());
                v.addProperty("verify", "0");
                v.addProperty("reason", "");
                return r;
            }
            case "staff/account/account_set": {
                if (s(d, "account").isEmpty()) {
                    r.add("bank_items", banks.deepCopy());
                    return r;
                }
                if (s(d, "account_name").trim().isEmpty() || s(d, "account_title").isEmpty()) throw fail("请填写开户行和持卡人");
                JsonObject a = me.getAsJsonObject("account_info");
                a.addProperty("account_title", s(d, "account_title"));
                a.addProperty("account_name", s(d, "account_name").trim());
                a.addProperty("account_value", s(d, "account_type"));
                a.addProperty("account_number", s(d, "account"));
                return r;
            }
            case "staff/account/update_skill":
                me.add("skills", options(d));
                return r;
            case "staff/money/capital": {
                double wait = 0;
                for (JsonObject w : mine(withdrawals, me)) if (s(w, "status").equals("0")) wait += Double.parseDouble(s(w, "money"));
                r.addProperty("money", money(me.get("money").getAsDouble()));
                r.addProperty("tixian", money(me.get("money").getAsDouble()));
                r.addProperty("total_wait_money", wait == 0 ? "0" : money(wait));
                return r;
            }
            case "staff/money/tixian": {
                JsonObject a = me.getAsJsonObject("account_info");
                r.addProperty("accountMoney", money(me.get("money").getAsDouble()));
                r.addProperty("accountTitle", s(a, "account_title"));
                r.addProperty("accountName", s(a, "account_name"));
                r.addProperty("accountNumber", s(a, "account_number"));
                return r;
            }
            case "staff/money/sure_tixian":
                return withdraw(d, me);
            case "staff/money/txlog":
                return page(mine(withdrawals, me), d, JsonObject::deepCopy);
            case "staff/money/log":
                return page(mine(incomes, me), d, JsonObject::deepCopy);
            case "staff/mesg/items":
                return page(mine(messages, me), d, JsonObject::deepCopy);
            case "staff/mesg/read":
                for (String msgId : s(d, "msg_id").split(",")) {
                    JsonObject m = find(messages, "msg_id", msgId.trim());
                    if (m != null && s(m, "staff_id").equals(id(me))) m.addProperty("is_read", "1");
                }
                return r;
            case "staff/comment/items": {
                List<JsonObject> list = mine(comments, me);
                double sum = 0;
                for (JsonObject c : list) sum += Double.parseDouble(s(c, "score"));
                r = page(list, d, JsonObject::deepCopy);
                r.addProperty("score", String.format(Locale.US, "%.1f", list.isEmpty() ? 0 : sum / list.size()));
                r.addProperty("comments", String.valueOf(list.size()));
                return r;
            }
            case "staff/comment/reply": {
                JsonObject c = find(comments, "comment_id", s(d, "comment_id"));
                if (c == null || !s(c, "staff_id").equals(id(me))) throw fail("评价不存在");
                if (!s(c, "reply").isEmpty()) throw fail("已回复过该评价");
                if (s(d, "reply").trim().isEmpty()) throw fail("回复内容不能为空");
                c.addProperty("reply", s(d, "reply").trim());
                c.addProperty("reply_time", String.valueOf(now()));
                return r;
            }
            case "staff/tongji/order":
                return tongji(me, false);
            case "staff/tongji/money":
                return tongji(me, true);
        }
        throw fail("未知接口: " + api);
    }

    private JsonObject areaCodes() {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement e : areaCodes) {
            String letter = s(e.getAsJsonObject(), "pinyin").substring(0, 1).toUpperCase(Locale.US);
            if (!groups.containsKey(letter)) groups.put(letter, new JsonArray());
            groups.get(letter).add(e.deepCopy());
        }
        JsonObject arr = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) arr.add(g.getKey(), g.getValue());
        JsonObject r = new JsonObject();
        r.add("arr", arr);
        return r;
    }

    private JsonObject sendSms(JsonObject d, Session session) {
        String m = mob(d);
        if (m.isEmpty()) throw fail("请输入手机号");
        session.sends++;
        boolean imageOk = session.imgCode != null && session.imgCode.equalsIgnoreCase(s(d, "img_code"));
        JsonObject r = new JsonObject();
        if (session.sends >= 3 && !imageOk) {
            r.addProperty("sms_code", "1");
            return r;
        }
        if (imageOk) session.imgCode = null;
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(m, new String[]{code, String.valueOf(now())});
        String text = "【社区服务】您的验证码是" + code + "，10分钟内有效。";
        if (!outbox.containsKey(m)) outbox.put(m, new ArrayList<String>());
        outbox.get(m).add(text);
        log("SMS to " + m + ": " + text);
        r.addProperty("sms_code", "0");
        return r;
    }

    private void checkSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)) throw fail("短信验证码错误");
        if (now() - Long.parseLong(sent[1]) > 600) throw fail("短信验证码已过期，请重新获取");
        smsCodes.remove(mobile);
    }

    private JsonObject login(JsonObject d) {
        JsonObject st = find(staff, "mobile", mob(d));
        if (st == null || !s(st, "passwd").equals(s(d, "passwd"))) throw fail("手机号或密码错误");
        String token = hex(16);
        tokens.put(token, id(st));
        if (!s(d, "register_id").isEmpty()) st.addProperty("register_id", s(d, "register_id"));
        JsonObject r = account(st);
        r.addProperty("token", token);
        return r;
    }

    private JsonObject register(JsonObject d) {
        String m = mob(d), from = s(d, "from");
        if (m.isEmpty() || s(d, "uname").trim().isEmpty() || s(d, "passwd").isEmpty()) throw fail("请填写完整的注册信息");
        if (!IDENTITIES.contains(from)) throw fail("请选择身份");
        if (find(staff, "mobile", m) != null) throw fail("该手机号已注册");
        checkSms(m, s(d, "sms_code"));
        JsonObject st = new JsonObject();
        st.addProperty("staff_id", newId());
        st.addProperty("mobile", m);
        st.addProperty("passwd", s(d, "passwd"));
        st.addProperty("from", from);
        st.addProperty("name", s(d, "uname").trim());
        for (String k : new String[]{"face", "intro"}) st.addProperty(k, "");
        st.addProperty("sex", "0");
        st.addProperty("status", "0");
        st.addProperty("lat", s(settings, "center_lat"));
        st.addProperty("lng", s(settings, "center_lng"));
        JsonObject v = new JsonObject();
        v.addProperty("verify", "3");
        for (String k : new String[]{"reason", "id_photo", "id_name", "id_number"}) v.addProperty(k, "");
        st.add("verify", v);
        JsonObject a = new JsonObject();
        for (String k : new String[]{"account_title", "account_name", "account_value", "account_number"}) a.addProperty(k, "");
        st.add("account_info", a);
        st.add("skills", options(d));
        st.addProperty("money", 0.0);
        st.addProperty("seen_seq", orderSeq);
        staff.add(st);
        return new JsonObject();
    }

    /** The skills {cate_id, cate_title} of a request's options (at most eight). */
    private static JsonArray options(JsonObject d) {
        JsonArray a = new JsonArray();
        if (d.has("options") && d.get("options").isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray("options")) {
                JsonObject o = new JsonObject();
                o.addProperty("cate_id", s(e.getAsJsonObject(), "cate_id"));
                o.addProperty("cate_title", s(e.getAsJsonObject(), "cate_title"));
                a.add(o);
            }
        }
        if (a.size() > 8) throw fail("最多选择8项技能");
        return a;
    }

    private JsonObject skills(JsonObject d, JsonObject me) {
        String from = s(d, "from");
        if (!cates.has(from)) throw fail("身份有误");
        JsonArray items = new JsonArray();
        for (JsonElement e : cates.getAsJsonArray(from)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean selected = false;
            if (me != null && s(me, "from").equals(from))
                for (JsonElement k : me.getAsJsonArray("skills")) selected |= s(k.getAsJsonObject(), "cate_id").equals(s(c, "cate_id"));
            c.addProperty("is_selected", selected ? "1" : "0");
            items.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("items", items);
        return r;
    }

    private JsonObject account(JsonObject st) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"face", "name", "mobile", "sex", "intro", "from", "status"}) r.addProperty(k, s(st, k));
        r.add("verify", st.get("verify").deepCopy());
        r.add("account_info", st.get("account_info").deepCopy());
        r.addProperty("tech_number", String.valueOf(st.getAsJsonArray("skills").size()));
        return r;
    }

    /** Stores an uploaded file and returns the URL it is served at. */
    private String store(Object[] upload, String prefix) {
        if (upload == null) throw fail("请选择图片");
        String filename = (String) upload[0];
        String name = prefix + "_" + newId() + (filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "");
        files.put("files/" + name, (byte[]) upload[1]);
        return base + "files/" + name;
    }

    private JsonObject withdraw(JsonObject d, JsonObject me) {
        if (!s(me, "passwd").equals(s(d, "pswd"))) throw fail("登录密码错误");
        double amount;
        try {
            amount = Double.parseDouble(s(d, "money"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的金额");
        }
        if (!(amount > 0)) throw fail("请输入正确的金额");
        if (amount > me.get("money").getAsDouble() + 1e-9) throw fail("余额不足");
        if (s(me.getAsJsonObject("account_info"), "account_number").isEmpty()) throw fail("请先设置提现账户");
        JsonObject w = new JsonObject();
        w.addProperty("tixian_id", newId());
        w.addProperty("staff_id", id(me));
        w.addProperty("money", money(amount));
        w.addProperty("status", "0");
        w.addProperty("dateline", String.valueOf(now()));
        w.addProperty("account_info", bankText(me));
        w.addProperty("reason", "");
        withdrawals.add(w);
        addMoney(me, -amount);
        return new JsonObject(); // the app reads no data here (its Data.account_info is the bank object)
    }

    private static String bankText(JsonObject st) {
        JsonObject a = st.getAsJsonObject("account_info");
        return s(a, "account_title") + " " + s(a, "account_name") + " " + s(a, "account_number");
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(String api, JsonObject d, JsonObject me) {
        String[] p = api.split("/");
        String kind = p[1], action = p.length > 3 ? p[3] : "";
        if (!(kind.equals("waimai") ? "paotui" : kind).equals(s(me, "from"))) throw fail("身份不符，无权查看该订单");
        if (action.isEmpty()) return orderList(d, me);
        if (!(kind.equals("waimai") ? WAIMAI_ACTIONS : ORDER_ACTIONS).contains(action)) throw fail("未知接口: " + api);
        JsonObject o = find(orders, "order_id", s(d, "order_id"));
        boolean mine = o != null && s(o, "staff_id").equals(id(me));
        if (o == null || !(mine || isOpen(o) && s(o, "from").equals(s(me, "from")))) throw fail("订单不存在");
        if (action.equals("detail")) return orderOut(o, me);
        if (!kind.equals(kind(o))) throw fail("订单类型不符");
        if (!action.equals("qiang") && !mine) throw fail("这不是您的订单");
        String status = s(o, "status");
        switch (action) {
            case "qiang":
                if (!isOpen(o)) throw fail("该订单已被抢");
                o.addProperty("staff_id", id(me));
                o.addProperty("status", "1");
                break;
            case "startwork":
            case "pei":
                if (!status.equals("1") && !status.equals("2")) throw wrongStep(o, action.equals("pei") ? "开始配送" : "开始服务");
                o.addProperty("status", "3");
                break;
            case "finshed":
                if (!status.equals("3")) throw wrongStep(o, "完成");
                o.addProperty("status", priced(o) ? "4" : "8");
                if (!priced(o)) settle(o, now());
                break;
            case "setprice": {
                if (!status.equals("4")) throw wrongStep(o, "设定总额");
                double price;
                try {
                    price = Double.parseDouble(s(d, "jiesuan_price"));
                } catch (NumberFormatException e) {
                    throw fail("请输入正确的金额");
                }
                if (!(price > 0)) throw fail("请输入正确的金额");
                o.addProperty("jiesuan_price", money(price));
                o.addProperty("status", "5");
                settle(o, now());
                break;
            }
            case "cancel":
                if (!Arrays.asList("1", "2", "3", "4").contains(status)) throw wrongStep(o, "取消");
                o.addProperty("reason", s(d, "reason"));
                o.addProperty("status", "-1");
                break;
        }
        return new JsonObject(); // the app reads no data after a step
    }

    private static Fail wrongStep(JsonObject o, String step) {
        return fail("订单当前状态为" + label(o) + "，不能" + step);
    }

    private JsonObject orderList(JsonObject d, JsonObject me) {
        String status = s(d, "status");
        List<JsonObject> list = new ArrayList<>();
        int waiting = 0, fresh = 0;
        for (JsonObject o : orders) {
            if (!s(o, "from").equals(s(me, "from"))) continue;
            boolean mine = s(o, "staff_id").equals(id(me));
            int orderStatus = Integer.parseInt(s(o, "status"));
            if (mine && orderStatus >= 1 && orderStatus <= 4) waiting++;
            if (isOpen(o) && o.get("seq").getAsInt() > me.get("seen_seq").getAsInt()) fresh++;
            boolean in = status.equals("receiving") ? isOpen(o)
                    : status.equals("pending") ? mine && orderStatus >= 1 && orderStatus <= 4
                    : status.equals("complete") ? mine && (orderStatus == 5 || orderStatus == 8 || orderStatus == -1) : mine;
            if (in && matches(o, d)) list.add(o);
        }
        sortNewest(list);
        JsonObject r = page(list, d, o -> orderOut(o, me));
        r.addProperty("wait_count", String.valueOf(waiting));
        r.addProperty("new_order", status.equals("receiving") ? String.valueOf(fresh) : "0");
        if (status.equals("receiving")) me.addProperty("seen_seq", orderSeq);
        return r;
    }

    /** The filters of the order search: so (order id, contact, mobile), pay_time week/month, bg_time..end_time. */
    private static boolean matches(JsonObject o, JsonObject d) {
        String so = s(d, "so").trim();
        long at = Long.parseLong(s(o, "dateline"));
        if (!so.isEmpty() && !s(o, "order_id").contains(so) && !s(o, "contact").contains(so) && !s(o, "mobile").contains(so)) return false;
        if (s(d, "pay_time").equals("week") && at < now() - 7 * 86400) return false;
        if (s(d, "pay_time").equals("month") && at < now() - 30 * 86400) return false;
        if (!s(d, "bg_time").isEmpty() && at < when(s(d, "bg_time"), false)) return false;
        return s(d, "end_time").isEmpty() || at <= when(s(d, "end_time"), true);
    }

    /** Unix seconds, or a yyyy-MM-dd day (its start, or its end for an end time). */
    private static long when(String v, boolean end) {
        if (v.matches("\\d+")) return Long.parseLong(v);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(v).getTime() / 1000 + (end ? 86399 : 0);
        } catch (ParseException e) {
            throw fail("日期格式有误: " + v);
        }
    }

    private JsonObject orderOut(JsonObject o, JsonObject me) {
        JsonObject r = o.deepCopy();
        r.remove("seq");
        r.remove("done_time");
        r.addProperty("order_status", s(o, "status"));
        r.addProperty("order_status_label", label(o));
        // amount: a house/weixiu order's quote until its total is set, else the fee plus the set total
        double price = num(o, "jiesuan_price");
        boolean quoted = priced(o) && price == 0 && !s(o, "from").equals("paotui");
        r.addProperty("amount", money(quoted ? num(o, "expected_price") : num(o, "paotui_amount") + (priced(o) ? price : 0)));
        boolean via = !s(o, "o_addr").isEmpty();
        double sLat = num(me, "lat"), sLng = num(me, "lng"), lat = num(o, "lat"), lng = num(o, "lng");
        double first = via ? km(sLat, sLng, num(o, "o_lat"), num(o, "o_lng")) : km(sLat, sLng, lat, lng);
        double second = via ? km(num(o, "o_lat"), num(o, "o_lng"), lat, lng) : 0;
        r.addProperty("juli_qidian", distance(first));
        r.addProperty("juli_zhongdian", distance(second));
        r.addProperty("juli_quancheng", distance(first + second));
        r.addProperty("juli_label", "距您" + distance(first));
        JsonObject c = find(comments, "order_id", s(o, "order_id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("comment_id", "0");
            for (String k : new String[]{"member_name", "member_face", "content", "reply"}) c.addProperty(k, "");
            for (String k : new String[]{"score", "dateline", "reply_time"}) c.addProperty(k, "0");
            c.add("photos", new JsonArray());
        }
        r.add("comment_info", c.deepCopy());
        return r;
    }

    private static String label(JsonObject o) {
        String status = s(o, "status"), kind = kind(o), type = s(o, "type");
        boolean service = kind.equals("house") || kind.equals("weixiu") || type.equals("other");
        switch (status) {
            case "-1": return "已取消";
            case "0": return "待接单";
            case "1":
            case "2": return kind.equals("waimai") ? "待配送" : type.equals("buy") ? "待购买" : type.equals("song") ? "待取件" : "待服务";
            case "3": return service ? "服务中" : "配送中";
            case "4": return "待设定总额";
            case "5": return "已设定总额";
            case "8": return "已完成";
            default: return status;
        }
    }

    private static String kind(JsonObject o) {
        return s(o, "type").equals("waimai") ? "waimai" : s(o, "from");
    }

    /** Orders whose total the staff member sets after the work: house, weixiu and buy. */
    private static boolean priced(JsonObject o) {
        return !s(o, "from").equals("paotui") || s(o, "type").equals("buy");
    }

    private static boolean isOpen(JsonObject o) {
        return s(o, "status").equals("0") && s(o, "staff_id").equals("0");
    }

    /** A done order: its amount goes to the staff member's balance and income log. */
    private void settle(JsonObject o, long time) {
        double amount = Double.parseDouble(s(o, "paotui_amount")) + (priced(o) ? Double.parseDouble(s(o, "jiesuan_price")) : 0);
        o.addProperty("total_price", money(amount));
        o.addProperty("done_time", time);
        addMoney(find(staff, "staff_id", s(o, "staff_id")), amount);
        JsonObject log = new JsonObject();
        log.addProperty("staff_id", s(o, "staff_id"));
        log.addProperty("order_id", s(o, "order_id"));
        log.addProperty("money", money(amount));
        log.addProperty("intro", "订单" + s(o, "order_id") + "（" + s(o, "type_name") + "）收入");
        log.addProperty("dateline", String.valueOf(time));
        incomes.add(log);
    }

    /** Counts (or income) of the staff member's done orders: today, this week and month (last 7 / 30 days), in total. */
    private JsonObject tongji(JsonObject me, boolean income) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -29);
        long[] starts = new long[31];
        String[] keys = new String[30];
        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.US);
        for (int i = 0; i <= 30; i++) {
            starts[i] = day.getTimeInMillis() / 1000;
            if (i < 30) keys[i] = f.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        double[] perDay = new double[30];
        double total = 0;
        for (JsonObject o : orders) {
            if (!o.has("done_time") || !s(o, "staff_id").equals(id(me))) continue;
            double v = income ? Double.parseDouble(s(o, "total_price")) : 1;
            total += v;
            long t = o.get("done_time").getAsLong();
            for (int i = 0; i < 30; i++) if (t >= starts[i] && t < starts[i + 1]) perDay[i] += v;
        }
        double week = 0, month = 0;
        JsonObject w = new JsonObject(), m = new JsonObject();
        for (String k : new String[]{"key", "value"}) {
            w.add(k, new JsonArray());
            m.add(k, new JsonArray());
        }
        for (int i = 0; i < 30; i++) {
            String v = income ? money(perDay[i]) : String.valueOf((int) perDay[i]);
            month += perDay[i];
            m.getAsJsonArray("key").add(keys[i]);
            m.getAsJsonArray("value").add(v);
            if (i >= 23) {
                week += perDay[i];
                w.getAsJsonArray("key").add(keys[i]);
                w.getAsJsonArray("value").add(v);
            }
        }
        JsonObject r = new JsonObject();
        String suffix = income ? "_save" : "_orders";
        double[] values = {perDay[29], week, month, total};
        String[] names = {"today", "week", "month", "total"};
        for (int i = 0; i < 4; i++) r.addProperty(names[i] + suffix, income ? money(values[i]) : String.valueOf((int) values[i]));
        r.add(income ? "week_detail" : "week_arr", w);
        r.add(income ? "month_detail" : "month_arr", m);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject page(List<JsonObject> list, JsonObject d, Function<JsonObject, JsonObject> out) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(s(d, "page")));
        } catch (NumberFormatException ignored) {
            // no page: the first
        }
        JsonArray items = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(list.size(), p * PAGE_SIZE); i++) items.add(out.apply(list.get(i)));
        JsonObject r = new JsonObject();
        r.add("items", items);
        r.addProperty("total_count", String.valueOf(list.size()));
        return r;
    }

    /** The entries of this staff member, newest first. */
    private static List<JsonObject> mine(List<JsonObject> all, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : all) if (s(e, "staff_id").equals(id(me))) list.add(e);
        sortNewest(list);
        return list;
    }

    private static void sortNewest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject e) -> Long.parseLong(s(e, "dateline"))).reversed());
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject e : list) if (s(e, key).equals(value)) return e;
        return null;
    }

    /** A member as text ("" when absent or null). */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : Double.parseDouble(s(o, key));
    }

    private static String id(JsonObject st) {
        return s(st, "staff_id");
    }

    /** The mobile of a request, without the default area code prefix ("86-13800000001"). */
    private String mob(JsonObject d) {
        String m = s(d, "mobile").trim(), prefix = s(settings, "default_code") + "-";
        return m.startsWith(prefix) ? m.substring(prefix.length()) : m;
    }

    private static void addMoney(JsonObject st, double amount) {
        st.addProperty("money", Math.round((st.get("money").getAsDouble() + amount) * 100) / 100.0);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    private String newId() {
        return String.valueOf(++idSeq);
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256)));
        return b.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void log(String line) {
        System.out.println("[staff-api] " + line);
    }
}
