// Stand-in for the app's backend server, which cannot be had here: a small working HTTP server
// (JDK com.sun.net.httpserver + fastjson) written from the app's own callers. It answers the 47
// tower/ paths the app's Retrofit interfaces declare, computing each reply from an in-memory store
// seeded from stubs/server/data/seed.json and changed by earlier requests
// (users, SMS codes, goods/SKUs/stock, stores, cart, favourites, addresses, orders, payments,
// bills, projects, uploads). Each start() builds a fresh store.
// Wire format: POST form field "body" holding JSON, or a raw JSON body (what RequestParamInterceptor
// sends once it merges extra keys); query parameters merge in. The caller is the user id under
// "userId" (body JSON, else query parameter, else request header). Replies {"code":0,"msg","data"};
// refusals: 400 bad/missing field, 401 not logged in, 404 unknown id, 409 exists, 1001 password,
// 1002 SMS code, 2001 stock, 2002 order state. Money in integer cents. SMS codes
// are printed as "[sms] <phone> type <t> code <code>". Pictures: tower/img/<name>.png (generated),
// uploads: tower/oss/pic/<id>. Nothing here marks an order paid on its own: only the test hook
// confirmPayment() (the payment provider's word) does.
package tower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import tower.Store.Line;
import tower.Store.Order;
import tower.Store.Upload;
import tower.Store.User;

public final class TowerServer {
    public static final int DEFAULT_PORT = 8360;

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: becomes {"code":code,"msg":msg,"data":null}. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiException err(int code, String msg) {
        return new ApiException(code, msg);
    }

    /** A success with its own message. */
    static final class Ok {
        final Object data;
        final String msg;

        Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** An ordered JSON object from key, value, key, value... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A whole number from a JSON value or text, or -1. */
    static long num(Object v) {
        try {
            return v == null ? -1 : new BigDecimal(String.valueOf(v).trim()).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static JSONArray arr(Collection<?> items) {
        return new JSONArray(new ArrayList<Object>(items));
    }

    /** One request, all parameters merged into p. */
    static final class Req {
        String host;
        Headers headers;
        Store st;
        final JSONObject p = new JSONObject(true);
        final Map<String, String> query = new HashMap<>();
        String fileName;
        String fileType;
        byte[] file;

        String s(String k) {
            Object v = p.get(k);
            return v == null ? null : v instanceof String ? ((String) v).trim() : String.valueOf(v);
        }

        boolean has(String k) {
            String v = s(k);
            return v != null && !v.isEmpty();
        }

        String need(String k, String label) {
            if (!has(k)) {
                throw err(400, "请填写" + label + "（缺少参数 " + k + "）");
            }
            return s(k);
        }

        long l(String k, long def) {
            if (!has(k) || "null".equals(s(k))) {
                return def;
            }
            try {
                return new BigDecimal(s(k)).longValue();
            } catch (NumberFormatException e) {
                throw err(400, "参数格式错误：" + k);
            }
        }

        int i(String k, int def) {
            return (int) Math.min(Integer.MAX_VALUE, l(k, def));
        }

        long id(String k) {
            long v = l(k, -1);
            if (v < 0) {
                throw err(400, "缺少参数 " + k);
            }
            return v;
        }

        /** Non-empty strings of a JSON array (also sent as text or a comma list). */
        List<String> list(String k) {
            Object v = p.get(k);
            List<String> out = new ArrayList<>();
            if (v == null) {
                return out;
            }
            String t = String.valueOf(v).trim();
            Collection<?> items = v instanceof JSONArray ? (JSONArray) v
                    : t.startsWith("[") ? JSON.parseArray(t) : Arrays.asList(t.split(","));
            for (Object x : items) {
                if (x != null && !String.valueOf(x).trim().isEmpty()) {
                    out.add(String.valueOf(x).trim());
                }
            }
            return out;
        }

        String url(String rel) {
            if (rel == null) {
                return "";
            }
            return rel.isEmpty() || rel.startsWith("http") ? rel : "http://" + host + "/" + rel;
        }

        String img(String name) {
            return url("tower/img/" + name + ".png");
        }

        JSONArray imgs(String... names) {
            JSONArray a = new JSONArray();
            for (String n : names) {
                a.add(img(n));
            }
            return a;
        }

        /** The caller's id: "userId" from the body JSON, else the query string, else a header. */
        String userKey() {
            String v = s("userId");
            if (v == null || v.isEmpty()) {
                v = query.get("userId");
            }
            if (v == null || v.isEmpty()) {
                v = headers.getFirst("userId");
            }
            return v == null ? "" : v.trim();
        }

        User meOrNull() {
            try {
                return st.users.get(Long.parseLong(userKey()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        User me() {
            if (userKey().isEmpty()) {
                throw err(401, "请先登录");
            }
            User u = meOrNull();
            if (u == null) {
                throw err(401, "登录已失效，请重新登录");
            }
            return u;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private TowerServer(int port, String seedText) throws IOException {
        store = new Store(seedText);
        new Accounts(store).register(routes);
        new Catalog(store).register(routes);
        new Orders(store).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "tower-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port with a fresh store from stubs/server/data/seed.json. */
    public static TowerServer start(int port) {
        try {
            return new TowerServer(port, readSeed());
        } catch (IOException e) {
            throw new IllegalStateException("TowerServer could not start on port " + port + ": " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- test hooks: what outside services would do; not reachable over HTTP

    /** The last SMS code issued to phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /**
     * The payment provider's confirmation for a trade number from tower/order/pay (or a combineNo
     * or orderNo): its unpaid orders become paid (status 5). False if none matched.
     */
    public boolean confirmPayment(String no) {
        synchronized (store) {
            long now = System.currentTimeMillis();
            store.expireOrders(now);
            List<String> trade = store.trades.get(no);
            List<Order> hit = new ArrayList<>();
            for (Order o : store.orders.values()) {
                if (o.status == 1 && (trade != null ? trade.contains(o.orderNo)
                        : no.equals(o.orderNo) || no.equals(o.combineNo))) {
                    hit.add(o);
                }
            }
            for (Order o : hit) {
                o.status = 5;
                o.paidAt = now;
                o.payChannel = "1"; // Alipay, the only channel offered
                for (Line l : o.lines) {
                    store.skus.get(l.skuId).sales += l.num;
                }
            }
            return !hit.isEmpty();
        }
    }

    /** The store ships a paid order (status 5 -> 6). */
    public boolean shipOrder(String orderNo) {
        synchronized (store) {
            Order o = store.orders.get(orderNo);
            if (o == null || o.status != 5) {
                return false;
            }
            o.status = 6;
            return true;
        }
    }

    public static void main(String[] args) {
        TowerServer s = start(DEFAULT_PORT);
        System.out.println("TowerServer (backend stand-in) listening on " + s.getBaseUrl());
    }

    private static String readSeed() throws IOException {
        return new String(Files.readAllBytes(new File("stubs/server/data/seed.json").toPath()), StandardCharsets.UTF_8);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject env;
        String path = "";
        try {
            path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/+", "");
            if (path.startsWith("tower/img/")) {
                serveImage(ex, path.substring(10));
                return;
            }
            if (path.startsWith("tower/oss/pic/")) {
                serveUpload(ex, path.substring(14));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                env = obj("code", 404, "msg", "接口不存在：" + path, "data", null);
            } else {
                Req r = parse(ex);
                Object result;
                synchronized (store) {
                    store.expireOrders(System.currentTimeMillis());
                    result = route.handle(r);
                }
                Ok ok = result instanceof Ok ? (Ok) result : new Ok(result, "成功");
                env = obj("code", 0, "msg", ok.msg, "data", ok.data);
            }
        } catch (ApiException e) {
            env = obj("code", e.code, "msg", e.getMessage(), "data", null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            env = obj("code", 500, "msg", "服务器内部错误：" + e, "data", null);
        }
        send(ex, status, "application/json;charset=UTF-8",
                JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.st = store;
        r.headers = ex.getRequestHeaders();
        String host = r.headers.getFirst("Host");
        r.host = host != null && !host.isEmpty() ? host : "127.0.0.1:" + getPort();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (Map.Entry<String, String> e : form(q).entrySet()) {
                r.query.put(e.getKey(), e.getValue());
                r.p.put(e.getKey(), e.getValue());
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = r.headers.getFirst("Content-Type") == null ? "" : r.headers.getFirst("Content-Type");
        if (ct.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, ct);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            mergeJson(r, text); // raw JSON, also under a form content type
        } else {
            for (Map.Entry<String, String> e : form(text).entrySet()) {
                if ("body".equals(e.getKey()) && e.getValue().trim().startsWith("{")) {
                    mergeJson(r, e.getValue());
                } else {
                    r.p.put(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    private static void mergeJson(Req r, String text) {
        try {
            r.p.putAll(JSON.parseObject(text));
        } catch (RuntimeException e) {
            throw err(400, "请求格式错误：不是有效的JSON");
        }
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** Multipart: text parts become parameters; the first part with a filename is the file. */
    private static void multipart(Req r, byte[] body, String ct) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) {
            throw err(400, "上传格式错误");
        }
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || part.length() < h + 6) {
                continue;
            }
            String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            // minus the CRLF before the next boundary
            byte[] data = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (file.find()) {
                if (r.file == null) {
                    r.file = data;
                    r.fileName = file.group(1);
                    r.fileType = type.find() ? type.group(1) : "";
                }
            } else if (name.find()) {
                r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private void serveUpload(HttpExchange ex, String id) throws IOException {
        Upload u;
        synchronized (store) {
            u = store.uploads.get(id);
        }
        if (u == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, u.type, u.data);
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] png;
        synchronized (store) {
            png = store.images.get(name);
            if (png == null) {
                png = placeholderPng(name);
                store.images.put(name, png);
            }
        }
        send(ex, 200, "image/png", png);
    }

    /** A 160x160 placeholder picture of one solid colour, which follows from the name. */
    static byte[] placeholderPng(String name) {
        int w = 160;
        int h = 160;
        int hash = name.hashCode();
        int[] rgb = {90 + (hash & 0x7f), 90 + ((hash >> 8) & 0x7f), 90 + ((hash >> 16) & 0x7f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                for (int c : rgb) {
                    raw.write(c);
                }
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int4(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        int4(out, crc.getValue());
    }

    private static void int4(ByteArrayOutputStream out, long v) {
        out.write(new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}, 0, 4);
    }
}
