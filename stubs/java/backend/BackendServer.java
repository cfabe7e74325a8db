/*
 * Stand-in for the app's own server (NetTool.base_url, img_url and h5_url, plus the Qiniu upload
 * host): an in-memory HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. Every
 * call of store.zootopia.app.net.Api answers in the {"code","msg","data"} envelope from what it
 * holds; catalogue data no client call creates is read from stubs/data/catalog.json. Platform
 * operator decisions (audits) are plain method calls here and /operator/... over HTTP.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An in-process HTTP server that answers the app's API, image, H5 and upload calls from in-memory
 * state. serve picks the kind of call by path: /img/ keys read the stored files, /h5 paths get a
 * generated page, a POST to /qiniu/upload goes through multipart parsing, and every other call
 * becomes a Req with its parsed JSON body and Bearer token. For those calls, the token's user is
 * looked up and dispatch tries the routes in registration order, where the first route whose
 * method and segment count match wins; the handler's result is wrapped as code 200 with r.msg, an
 * ApiError gives its own code and message, and any other exception gives code 500, all with HTTP
 * status 200. Store, uploaded files and upload tokens are read and written only while holding the
 * db monitor, and the public operator methods take the same lock, so calls happen one at a time.
 * The /operator routes run through dispatch under that same lock.
 */
public final class BackendServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A refused call: answered as {"code":code,"msg":msg} with HTTP status 200. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(500, msg);
    }

    /** One call: query, JSON body, path arguments and the user its token names. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final JSONObject body;
        final String token;
        final List<String> args = new ArrayList<>();
        JSONObject user;
        String msg = "操作成功";

        Req(String method, String path, Map<String, String> query, JSONObject body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        JSONObject user() {
            if (user == null) throw new ApiError(401, "登录已失效，请重新登录");
            return user;
        }

        String arg(int i) {
            return args.get(i);
        }

        /** Query value, or null when absent or empty. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** Body value as text, or null when absent. */
        String b(String name) {
            Object v = body.get(name);
            return v == null ? null : String.valueOf(v);
        }

        String need(String name, String msg) {
            String v = b(name);
            if (v == null || v.trim().isEmpty()) throw fail(msg);
            return v.trim();
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Req r) {
            if (!method.equals("*") && !method.equals(r.method)) return false;
            String[] p = r.path.split("/");
            if (p.length != parts.length) return false;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (parts[i].startsWith("{")) args.add(p[i]);
                else if (!parts[i].equals(p[i])) return false;
            }
            r.args.clear();
            r.args.addAll(args);
            return true;
        }
    }

    final Store db = new Store();
    final Accounts accounts;
    final Catalog catalog;
    final Procurement flow;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        flow = new Procurement(this);
        catalog.load(readCatalog());
        on("GET", "/qiniuToken", r -> {
            r.user();
            // Upload tokens here are random strings, and upload only checks that they were issued.
            // A Qiniu upload token, by contrast, carries an access key, a signature and an encoded
            // upload policy.
            String token = "qn-" + UUID.randomUUID().toString().replace("-", "");
            uploadTokens.add(token);
            JSONObject o = new JSONObject();
            o.put("qiniuToken", token);
            return o;
        });
        operatorRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    // ---------------------------------------------------------------- platform operator

    /** Decides a pending company certification; companyId may also be the company's name. */
    public void auditCompany(String companyId, boolean pass, String remark) {
        synchronized (db) {
            accounts.auditCompany(companyId, pass, remark);
        }
    }

    /** Decides a pending request to join a company; the user is named by id or phone number. */
    public void auditJoin(String userIdOrPhone, boolean pass, String remark) {
        synchronized (db) {
            accounts.auditJoin(userIdOrPhone, pass, remark);
        }
    }

    /** The feedback users have sent, oldest first (the platform reads it in its back office). */
    public List<JSONObject> feedback() {
        synchronized (db) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : db.all("feedback")) out.add(Store.copy(f));
            return out;
        }
    }

    public String lastSmsCode(String phone) {
        return SmsGateway.lastCode(phone);
    }

    /** Lists a product in a company's shop (the shop back office is not part of the app). */
    public String addProduct(String companyId, JSONObject product) {
        synchronized (db) {
            return catalog.addProduct(companyId, product);
        }
    }

    private void operatorRoutes() {
        on("*", "/operator/audit", r -> {
            String id = r.q("companyId") != null ? r.q("companyId") : r.q("companyName");
            accounts.auditCompany(id, "true".equals(r.q("pass")), r.q("remark"));
            return null;
        });
        on("*", "/operator/auditJoin", r -> {
            String who = r.q("userId") != null ? r.q("userId") : r.q("phone");
            accounts.auditJoin(who, "true".equals(r.q("pass")), r.q("remark"));
            return null;
        });
        on("*", "/operator/sms", r -> {
            JSONObject o = new JSONObject();
            o.put("mobile", r.q("mobile"));
            o.put("code", SmsGateway.lastCode(String.valueOf(r.q("mobile"))));
            return o;
        });
        on("*", "/operator/pending", r -> accounts.pending());
        on("*", "/operator/feedback", r -> feedback());
        on("POST", "/operator/product", r -> catalog.addProduct(r.q("companyId"), r.body));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/img/")) {
                serveFile(ex, path.substring(5));
            } else if (path.equals("/h5") || path.startsWith("/h5/")) {
                String name = esc(path.substring(3));
                send(ex, 200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h1>" + name + "</h1><p>页面：" + name + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/qiniu/upload") && method.equals("POST")) {
                upload(ex);
            } else {
                byte[] raw = readAll(ex.getRequestBody());
                JSONObject body = null;
                try {
                    if (raw.length > 0) body = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException ignored) {
                    // not JSON: treated as an empty body
                }
                String token = ex.getRequestHeaders().getFirst("Authorization");
                if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
                Req r = new Req(method, path, parseQuery(ex.getRequestURI().getRawQuery()),
                        body == null ? new JSONObject() : body, token);
                JSONObject reply;
                synchronized (db) {
                    r.user = accounts.userForToken(token);
                    reply = dispatch(r);
                }
                send(ex, 200, "application/json;charset=UTF-8",
                        JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                                .getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", "{\"code\":500,\"msg\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject dispatch(Req r) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        for (Route route : routes) {
            if (!route.matches(r)) continue;
            try {
                Object data = route.handler.handle(r);
                reply.put("code", 200);
                reply.put("msg", r.msg);
                reply.put("data", data);
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.put("code", 500);
                reply.put("msg", "服务器错误：" + e);
            }
            return reply;
        }
        reply.put("code", 404);
        reply.put("msg", "接口不存在：" + r.method + " " + r.path);
        return reply;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- uploads and images

    /** Stores bytes under a key (as an upload would) and returns the key. */
    String putFile(String key, byte[] data, String type) {
        files.put(key, data);
        if (type != null) fileTypes.put(key, type);
        return key;
    }

    private void upload(HttpExchange ex) throws IOException {
        Map<String, Object[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"),
                readAll(ex.getRequestBody()));
        String error = null;
        int status = 200;
        String key = null;
        byte[] data = null;
        synchronized (db) {
            String token = text(parts.get("token"));
            Object[] file = parts.get("file");
            key = text(parts.get("key"));
            if (token == null || !uploadTokens.contains(token)) {
                status = 401;
                error = "invalid upload token";
            } else if (file == null || ((byte[]) file[2]).length == 0) {
                status = 400;
                error = "file is missing";
            } else if (key != null && !key.matches("[A-Za-z0-9._\\-][A-Za-z0-9._/\\-]*") || key != null && key.contains("..")) {
                status = 400;
                error = "invalid key";
            } else {
                data = (byte[]) file[2];
                if (key == null) {
                    String name = file[0] == null ? "" : (String) file[0];
                    String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : "";
                    key = "img" + db.newId() + ext.toLowerCase();
                }
                putFile(key, data, (String) file[1]);
            }
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        if (error != null) {
            reply.put("error", error);
        } else {
            reply.put("key", key);
            // This hash is the lowercase hex SHA-1 of the bytes. Qiniu's upload reply gives its
            // own etag in URL-safe Base64, so clients should not compare the two.
            reply.put("hash", sha1(data));
        }
        send(ex, status, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        String type;
        synchronized (db) {
            data = files.get(key);
            type = fileTypes.get(key);
        }
        if (data == null) {
            send(ex, 404, "application/json;charset=UTF-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (type == null || type.equals("application/octet-stream")) type = guessType(key, data);
        send(ex, 200, type, data);
    }

    private static String guessType(String key, byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        String k = key.toLowerCase();
        if (k.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static String text(Object[] part) {
        if (part == null) return null;
        String s = new String((byte[]) part[2], StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? null : s;
    }

    /** Parses multipart/form-data into name -> {filename, content type, bytes}. */
    private static Map<String, Object[]> multipart(String contentType, byte[] body) {
        Map<String, Object[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String b = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) parts.put(name, new Object[]{filename, type, data});
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String name) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                String v = piece.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- catalogue file and helpers

    /**
     * Reads the catalogue: the backend.catalog system property, else stubs/data/catalog.json under
     * the working directory, else the same path found upwards from where these classes were loaded.
     */
    private static JSONObject readCatalog() throws IOException {
        List<File> candidates = new ArrayList<>();
        String prop = System.getProperty("backend.catalog");
        if (prop != null) candidates.add(new File(prop));
        candidates.add(new File("stubs/data/catalog.json"));
        try {
            File dir = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 5 && dir != null; i++, dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/data/catalog.json"));
            }
        } catch (Exception ignored) {
            // no code source: only the other candidates apply
        }
        for (File f : candidates) {
            if (f.isFile()) return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        throw new IOException("catalog.json not found; tried " + candidates);
    }

    /**
     * Wall-clock time taken through Date: under Robolectric, System.currentTimeMillis() calls in
     * these classes would be redirected to the test's fake clock.
     */
    static long millis() {
        return new Date().getTime();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static double num(Object v) {
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isNumber(Object v) {
        if (v instanceof Number) return true;
        try {
            Double.parseDouble(String.valueOf(v).trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A plain decimal text without trailing zeros: 12.50 gives "12.5", 3.0 gives "3". */
    static String fmt(double d) {
        return new java.math.BigDecimal(Math.round(d * 10000) / 10000.0).setScale(4, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    static double round(double d, int places) {
        double f = Math.pow(10, places);
        return Math.round(d * f) / f;
    }

    static <T> List<T> page(List<T> all, Req r) {
        int num = Math.max(1, r.qi("pageNum", 1));
        int size = Math.max(1, r.qi("pageSize", 10));
        long from = (long) (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static boolean contains(String value, String filter) {
        return filter == null || (value != null && value.contains(filter));
    }
}
