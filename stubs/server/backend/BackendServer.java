/*
 * BackendServer: a stand-in for the app's server (the one server behind app.example,
 * api.example, server.example, library.example, library-server.example, orders.example and
 * expert-app.example), written for this project's tests. It answers the routes the app asks
 * for (the route list in the project notes, BACKEND.md) as <host>/index.php?s=<route> with GET query or POST form
 * parameters. State lives in memory only: loaded from the class-path resource backend/seed.json
 * at construction, changed by the requests, gone when the process ends.
 * Only the JDK (com.sun.net.httpserver, javax.imageio) and Gson are used.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class BackendServer {

    /** Page size of newsList and getSerUserInfos. */
    public static final int PAGE_SIZE = 5;

    private static final Type RECORDS = new TypeToken<List<LinkedHashMap<String, String>>>() {}.getType();
    private static final Type RECORD = new TypeToken<LinkedHashMap<String, String>>() {}.getType();

    // Field lists of what each answer carries, named as the app's beans name them.
    private static final String[] CATEGORY = {"c_cid", "c_pid", "c_ctit", "c_etit", "c_desc", "c_thumb", "c_thumb2",
            "c_od", "c_type", "c_topid", "c_path"};
    private static final String[] LAWYER = {"id", "s_name", "s_thumb", "s_num1", "s_num3", "s_field", "c_ctit"};
    private static final String[] LAWYER_MSG = {"id", "s_name", "s_thumb", "s_num1", "s_num3", "s_num4", "s_num5",
            "s_field", "c_ctit", "s_case", "s_course", "s_label", "s_rongyu", "addtime", "s_account", "s_company",
            "s_content", "s_email", "s_position", "s_tele"};
    private static final String[] NEWS = {"id", "title", "thumb", "addtime", "newdesc"};
    private static final String[] CASE_DETAIL = {"d_id", "d_bh", "d_almc", "d_desc", "pj_id", "pj_jy", "pj_td",
            "pj_xl", "pj_zh", "pj_zy"};
    private static final String[] ORDER = {"d_id", "d_bh", "d_almc", "d_desc", "d_status", "d_second", "d_voice",
            "sertype_id", "z_name", "p_name", "ser_id", "d_ser_id", "d_user1_id", "addtime", "d_ctm", "endtime",
            "d_stm", "d_no_reason"};
    private static final String[] ORDER_DETAIL = {"d_almc", "d_bh", "d_desc", "d_status", "d_voice", "d_second",
            "sertype_id", "pj_id", "pj_jy", "pj_reply", "pj_td", "pj_xl", "pj_zh", "pj_zy"};
    private static final String[] USER = {"u_id", "u_u", "u_mobile", "u_tit", "master", "master_tel", "com_type",
            "com_size", "com_sale", "com_addr", "com_filecode", "com_filepic", "com_filetype", "com_logo", "cam_id",
            "ctm", "u_s", "u_ss", "u_verify", "u_verify_exists"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();

    private final List<Map<String, String>> categories, banners, lawyers, cases, news, users, orders;
    private final Map<String, String> about;
    private final JsonObject userTypes;
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), issued = new HashMap<>();
    private final Map<String, byte[]> voices = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final byte[] png;

    private final int httpPort, httpsPort;
    private final String keystorePath;
    private final char[] password;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    public BackendServer(int httpPort, int httpsPort, String keystorePath, char[] password) {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.keystorePath = keystorePath;
        this.password = password;
        JsonObject seed;
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json");
        if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        categories = records(seed, "categories");
        banners = records(seed, "banners");
        lawyers = records(seed, "lawyers");
        cases = records(seed, "cases");
        news = records(seed, "news");
        users = records(seed, "users");
        orders = records(seed, "orders");
        about = gson.fromJson(seed.get("about"), RECORD);
        userTypes = seed.getAsJsonObject("userTypes");
        for (Map<String, String> o : orders) {
            if (!v(o, "d_voice").isEmpty()) voices.put(o.get("d_voice"), silentMp3());
        }
        png = placeholderPng();
        registerRoutes();
    }

    private List<Map<String, String>> records(JsonObject seed, String name) {
        List<Map<String, String>> list = gson.fromJson(seed.get(name), RECORDS);
        return new ArrayList<>(list);
    }

    // ------------------------------------------------------------------ life cycle

    public void start() throws IOException {
        pool = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress(httpPort), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        if (httpsPort > 0) {
            https = HttpsServer.create(new InetSocketAddress(httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::handle);
            https.setExecutor(pool);
            https.start();
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
    }

    /** The HTTP port actually bound (useful when 0 was asked for). */
    public int getHttpPort() {
        return http == null ? httpPort : http.getAddress().getPort();
    }

    private SSLContext sslContext() throws IOException {
        try {
            String p = keystorePath.toLowerCase(Locale.ROOT);
            KeyStore ks = KeyStore.getInstance(p.endsWith(".p12") || p.endsWith(".pfx") ? "PKCS12" : "JKS");
            try (InputStream in = new FileInputStream(keystorePath)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up HTTPS from " + keystorePath, e);
        }
    }

    public static void main(String[] args) throws IOException {
        String ks = System.getProperty("standin.keystore");
        String pw = System.getProperty("standin.password", "changeit");
        int httpPort = Integer.getInteger("standin.http", 80);
        int httpsPort = ks == null ? 0 : Integer.getInteger("standin.https", 443);
        BackendServer s = new BackendServer(httpPort, httpsPort, ks, pw.toCharArray());
        s.start();
        System.out.println("BackendServer: http " + httpPort + (httpsPort > 0 ? ", https " + httpsPort : ", no https"));
    }

    // ------------------------------------------------------------------ state for tests

    /** Copies of all orders, in store order. */
    public List<Map<String, String>> orders() {
        synchronized (lock) { return copy(orders); }
    }

    /** Copies of the orders of one user (d_user1_id). */
    public List<Map<String, String>> ordersOf(String uid) {
        synchronized (lock) {
            return copy(orders.stream().filter(o -> v(o, "d_user1_id").equals(uid)).collect(Collectors.toList()));
        }
    }

    /** Copies of the users, passwords included. */
    public List<Map<String, String>> users() {
        synchronized (lock) { return copy(users); }
    }

    /** Copies of the stored feedback (Yijian/add): type, uid, content, addtime. */
    public List<Map<String, String>> feedback() {
        synchronized (lock) { return copy(feedback); }
    }

    /** The verify code last issued for that mobile (still answered after it was used), or null. */
    public String lastCode(String mobile) {
        synchronized (lock) { return issued.get(mobile); }
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            if (!path.equals("/index.php")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = new HashMap<>();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            parseForm(ex.getRequestURI().getRawQuery(), p); // the query wins, so s comes from it
            String s = p.getOrDefault("s", "");
            String newsPrefix = "/home/pagenews/index/id/";
            if (s.toLowerCase(Locale.ROOT).startsWith(newsPrefix)) {
                newsPage(ex, s.substring(newsPrefix.length()));
                return;
            }
            Function<Map<String, String>, Object> route = routes.get(routeKey(s));
            if (route == null) {
                send(ex, 500, "text/plain; charset=utf-8", ("no such route: " + s).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (lock) {
                answer = route.apply(p);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String routeKey(String s) {
        String k = s.trim().toLowerCase(Locale.ROOT);
        while (k.endsWith("/")) k = k.substring(0, k.length() - 1);
        return k.startsWith("/") ? k : "/" + k;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] voice;
        synchronized (lock) { voice = voices.get(path); }
        if (voice != null) {
            send(ex, 200, "audio/mpeg", voice);
        } else if (path.startsWith("/Uploads/voice/")) {
            send(ex, 404, "text/plain; charset=utf-8", "no such recording".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", png);
        }
    }

    private void newsPage(HttpExchange ex, String id) throws IOException {
        Map<String, String> n;
        synchronized (lock) { n = find(news, "id", id.replaceAll("[/.].*$", "")); }
        if (n == null) {
            send(ex, 404, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body>文章不存在</body></html>"
                            .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = html(v(n, "title"));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(v(n, "addtime")) * 1000));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p class=\"time\">" + date + "</p>"
                + "<div class=\"content\">" + v(n, "content") + "</div></body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
            } catch (Exception e) {
                into.put(k, val);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // content
        route("/Wap/Index/Adver", this::adver);
        route("/Wap/Category/getTopCategory", p -> data(pickAll(children("0"), CATEGORY)));
        route("/Wap/Category/getCategory", p -> data(nullIfEmpty(pickAll(children(v(p, "pid")), CATEGORY))));
        route("/Wap/News/rnews", this::rnews);
        route("/Wap/News/newsList", p -> page(sorted(news, "addtime"), p, NEWS));
        route("/Wap/appServ/getSerUserInfos", p -> page(sorted(lawyers, "addtime"), p, LAWYER));
        route("/Wap/appServ/gettypeSerUser", p -> data(nullIfEmpty(pickAll(lawyersOf(v(p, "p")), LAWYER))));
        route("/Wap/appServ/getSerUserInfoById", p -> data(pick(find(lawyers, "id", v(p, "id")), LAWYER_MSG)));
        route("/Wap/Law/anliList", p -> data(nullIfEmpty(pickAll(
                cases.stream().filter(c -> v(c, "lawyer").equals(v(p, "id"))).collect(Collectors.toList()),
                "d_id", "d_almc"))));
        route("/Wap/Law/anliCon", p -> data(pick(find(cases, "d_id", v(p, "d_id")), CASE_DETAIL)));
        route("/Wap/Index/searchList", this::search);
        route("/Wap/Index/aboutUs", p -> new LinkedHashMap<>(about));
        route("/Wap/Yijian/add", this::feedbackAdd);
        // users
        route("/Wap/User/getVerify", p -> issueCode(v(p, "u_mobile"), false));
        route("/Wap/User/pwdVerify", p -> issueCode(v(p, "u_mobile"), true));
        route("/Wap/User/getpwdVerify", this::newMobileCode);
        route("/Wap/User/register_1", this::register);
        route("/Wap/User/mordify_pwd", this::modifyPassword);
        route("/Wap/User/mobileEdit", this::mobileEdit);
        route("/Wap/User/login_ajax", this::login);
        route("/Wap/User/getUserInfoById", p -> data(userInfo(find(users, "u_id", v(p, "u_id")))));
        route("/Wap/User/UserType", p -> data(userTypes.deepCopy()));
        route("/Wap/User/userEdit", this::userEdit);
        // orders
        route("/Wap/DingDan/add", this::orderAdd);
        route("/Wap/DingDan/getDdByUserId", p -> data(nullIfEmpty(pickAll(
                orders.stream().filter(o -> v(o, "d_user1_id").equals(v(p, "id"))).collect(Collectors.toList()),
                ORDER))));
        route("/Wap/DingDan/xxDingdan", this::orderDetail);
        route("/Wap/DingDan/del", this::orderDelete);
        route("/Wap/DingDan/pinjia", this::orderReview);
    }

    private void route(String s, Function<Map<String, String>, Object> f) {
        routes.put(routeKey(s), f);
    }

    private Object adver(Map<String, String> p) {
        List<Map<String, String>> list = banners.stream().filter(b -> v(b, "t_id").equals(v(p, "t_id")))
                .collect(Collectors.toList());
        if (list.isEmpty()) list = banners;
        return data(nullIfEmpty(pickAll(list, "logo")));
    }

    private Object rnews(Map<String, String> p) {
        List<Map<String, String>> hot = new ArrayList<>(lawyers);
        hot.sort((a, b) -> Long.compare(num(v(b, "s_num3")), num(v(a, "s_num3"))));
        List<Map<String, String>> latest = sorted(news, "addtime");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("lawyer_list", pickAll(hot.subList(0, Math.min(2, hot.size())), LAWYER));
        info.put("news_list", pickAll(latest.subList(0, Math.min(5, latest.size())), NEWS));
        return data(info);
    }

    /** One page of a list: info {pagenum, list}; pages past the end give an empty list. */
    private Object page(List<Map<String, String>> all, Map<String, String> p, String[] keys) {
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int n = (int) Math.max(1, num(v(p, "p")));
        int from = Math.min(all.size(), (n - 1) * PAGE_SIZE);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pagenum", String.valueOf(pages));
        info.put("list", pickAll(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), keys));
        return data(info);
    }

    private List<Map<String, String>> children(String pid) {
        List<Map<String, String>> list = categories.stream().filter(c -> v(c, "c_pid").equals(pid))
                .collect(Collectors.toList());
        list.sort((a, b) -> Long.compare(num(v(a, "c_od")), num(v(b, "c_od"))));
        return list;
    }

    /** Lawyers filed under that category, or under one of its subcategories. */
    private List<Map<String, String>> lawyersOf(String cid) {
        return lawyers.stream().filter(l -> Arrays.stream(v(l, "cats").split(",")).map(String::trim).anyMatch(c -> {
            Map<String, String> cat = find(categories, "c_cid", c);
            return c.equals(cid) || (cat != null && v(cat, "c_pid").equals(cid));
        })).collect(Collectors.toList());
    }

    private Object search(Map<String, String> p) {
        String k = v(p, "keyword").trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> newsHits = new ArrayList<>(), cateHits = new ArrayList<>(), lawyerHits = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Map<String, String> n : sorted(news, "addtime")) {
                if (v(n, "title").toLowerCase(Locale.ROOT).contains(k)) newsHits.add(row("id", v(n, "id"), "title", v(n, "title")));
            }
            for (Map<String, String> c : categories) {
                if (v(c, "c_ctit").toLowerCase(Locale.ROOT).contains(k))
                    cateHits.add(row("id", v(c, "c_cid"), "title", v(c, "c_ctit"), "c_pid", v(c, "c_pid")));
            }
            for (Map<String, String> l : lawyers) {
                if (v(l, "s_name").toLowerCase(Locale.ROOT).contains(k))
                    lawyerHits.add(row("id", v(l, "id"), "s_name", v(l, "s_name"), "addtime", v(l, "addtime")));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("news_list", section("news", newsHits));
        info.put("cate_list", section("cate", cateHits));
        info.put("suser_list", section("suser", lawyerHits));
        Map<String, Object> r = answer(true, newsHits.size() + cateHits.size() + lawyerHits.size() > 0 ? "ok" : "没有搜索到结果");
        r.put("info", info);
        return r;
    }

    /** A search section: its list is null (not empty) when nothing matched, as SearchActivity checks. */
    private static Map<String, Object> section(String type, List<Map<String, String>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("list", list.isEmpty() ? null : list);
        return m;
    }

    private Object feedbackAdd(Map<String, String> p) {
        if (find(users, "u_id", v(p, "uid")) == null) return answer(false, "请先登录");
        if (v(p, "content").trim().isEmpty()) return answer(false, "请先填写反馈意见");
        feedback.add(row("type", v(p, "type"), "uid", v(p, "uid"), "content", v(p, "content").trim(), "addtime", now()));
        return answer(true, "提交成功，感谢您的反馈");
    }

    // ------------------------------------------------------------------ users

    private Object issueCode(String mobile, boolean mustExist) {
        if (!isMobile(mobile)) return answer(false, "手机号码格式不正确");
        if (mustExist && find(users, "u_mobile", mobile) == null) return answer(false, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code); // valid until used once
        issued.put(mobile, code);
        Map<String, Object> r = answer(true, "验证码已发送");
        r.put("info", code);
        return r;
    }

    private Object newMobileCode(Map<String, String> p) {
        String mobile = v(p, "mobile");
        Map<String, String> owner = find(users, "u_mobile", mobile);
        if (owner != null && !v(p, "u_mobile").isEmpty() && !mobile.equals(v(p, "u_mobile")))
            return answer(false, "该手机号已被绑定");
        return issueCode(mobile, false);
    }

    private boolean codeMatches(String mobile, String verify) {
        String code = codes.get(mobile);
        return code != null && code.equals(verify.trim());
    }

    private Object register(Map<String, String> p) {
        String u = v(p, "u_u").trim(), pwd = v(p, "u_pwd"), mobile = v(p, "u_mobile").trim();
        if (u.isEmpty() || pwd.isEmpty() || mobile.isEmpty() || v(p, "verify").isEmpty()) return answer(false, "信息不完整");
        if (!codeMatches(mobile, v(p, "verify"))) return answer(false, "验证码错误");
        if (find(users, "u_u", u) != null) return answer(false, "该用户名已被注册");
        Map<String, String> user = new LinkedHashMap<>();
        for (String k : USER) user.put(k, "");
        user.put("u_id", nextId(users, "u_id"));
        user.put("u_u", u);
        user.put("u_pwd", pwd);
        user.put("u_mobile", mobile);
        user.put("ctm", now());
        users.add(user);
        codes.remove(mobile);
        return answer(true, "注册成功");
    }

    private Object modifyPassword(Map<String, String> p) {
        String mobile = v(p, "u_mobile").trim();
        Map<String, String> user = find(users, "u_mobile", mobile);
        if (user == null) return answer(false, "该手机号未注册");
        if (!codeMatches(mobile, v(p, "verify"))) return answer(false, "验证码错误");
        if (v(p, "u_pwd").isEmpty()) return answer(false, "新密码不能为空");
        if (!v(p, "u_pwd").equals(v(p, "u_pwd2"))) return answer(false, "2次输入的密码不一致");
        user.put("u_pwd", v(p, "u_pwd"));
        codes.remove(mobile);
        return answer(true, "密码修改成功");
    }

    private Object mobileEdit(Map<String, String> p) {
        Map<String, String> user = find(users, "u_id", v(p, "uid"));
        String mobile = v(p, "u_mobile").trim();
        if (user == null) return answer(false, "请先登录");
        if (!isMobile(mobile)) return answer(false, "手机号码格式不正确");
        if (!codeMatches(mobile, v(p, "verify"))) return answer(false, "验证码错误");
        Map<String, String> owner = find(users, "u_mobile", mobile);
        if (owner != null && owner != user) return answer(false, "该手机号已被绑定");
        user.put("u_mobile", mobile);
        codes.remove(mobile);
        return answer(true, "绑定成功");
    }

    private Object login(Map<String, String> p) {
        String u = v(p, "u_u").trim();
        Map<String, String> user = find(users, "u_u", u);
        if (user == null) user = find(users, "u_mobile", u);
        if (user == null || !v(user, "u_pwd").equals(v(p, "u_pwd"))) return answer(false, "用户名或密码错误");
        Map<String, Object> r = answer(true, "登录成功");
        r.put("info", row("u_id", v(user, "u_id")));
        return r;
    }

    /** MySmsBean: the user's fields (no password) plus dd_num and pj_num counted from the orders. */
    private Map<String, Object> userInfo(Map<String, String> user) {
        if (user == null) return null;
        Map<String, Object> m = new LinkedHashMap<>(pick(user, USER));
        List<Map<String, String>> mine = orders.stream().filter(o -> v(o, "d_user1_id").equals(v(user, "u_id")))
                .collect(Collectors.toList());
        m.put("dd_num", mine.size());
        m.put("pj_num", (int) mine.stream().filter(o -> !v(o, "pj_id").isEmpty()).count());
        return m;
    }

    private Object userEdit(Map<String, String> p) {
        Map<String, String> user = find(users, "u_id", v(p, "uid"));
        if (user == null) return answer(false, "请先登录");
        String u = v(p, "u_u").trim();
        if (p.containsKey("u_u")) {
            if (u.isEmpty()) return answer(false, "信息不完整");
            Map<String, String> other = find(users, "u_u", u);
            if (other != null && other != user) return answer(false, "该邮箱已被使用");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            if (user.containsKey(k) && !k.equals("u_id") && !k.equals("u_pwd")) user.put(k, e.getValue().trim());
        }
        return answer(true, "修改成功");
    }

    // ------------------------------------------------------------------ orders

    private Object orderAdd(Map<String, String> p) {
        Map<String, String> user = find(users, "u_id", v(p, "u_id"));
        if (user == null) return answer(false, "请先登录");
        if (v(p, "d_almc").trim().isEmpty() || v(p, "d_desc").trim().isEmpty()) return answer(false, "请填写完整信息");
        Map<String, String> cat = find(categories, "c_cid", v(p, "sertype_id"));
        if (cat == null) return answer(false, "服务类型不存在");
        byte[] voice = null;
        if (!v(p, "d_voice").trim().isEmpty()) {
            try {
                voice = Base64.getMimeDecoder().decode(v(p, "d_voice").trim().replace('-', '+').replace('_', '/'));
            } catch (IllegalArgumentException e) {
                return answer(false, "语音格式错误");
            }
        }
        String id = nextId(orders, "d_id"), now = now();
        Map<String, String> o = new LinkedHashMap<>();
        for (String k : ORDER) o.put(k, "");
        o.put("d_id", id);
        o.put("d_user1_id", v(user, "u_id"));
        o.put("d_bh", "YZK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", num(id)));
        o.put("d_almc", v(p, "d_almc").trim());
        o.put("d_desc", v(p, "d_desc").trim());
        o.put("sertype_id", v(cat, "c_cid"));
        o.put("z_name", v(cat, "c_ctit"));
        o.put("d_status", "1");
        o.put("addtime", now);
        o.put("d_ctm", now);
        o.put("d_second", String.valueOf(Math.max(0, num(v(p, "d_second")))));
        if (voice != null && voice.length > 0) {
            String path = "/Uploads/voice/" + id + ".mp3";
            voices.put(path, voice);
            o.put("d_voice", path);
        }
        orders.add(o);
        return answer(true, "下单成功");
    }

    private Object orderDetail(Map<String, String> p) {
        Map<String, String> o = find(orders, "d_id", v(p, "d_id"));
        if (o == null) return data(null);
        Map<String, String> info = pick(o, ORDER_DETAIL);
        if (info.get("d_second").isEmpty()) info.put("d_second", "0");
        Map<String, String> user = find(users, "u_id", v(o, "d_user1_id"));
        for (String k : new String[]{"master", "master_tel", "u_tit", "u_u"}) info.put(k, user == null ? "" : v(user, k));
        return data(info);
    }

    private Object orderDelete(Map<String, String> p) {
        Map<String, String> o = find(orders, "d_id", v(p, "d_id"));
        if (o == null) return answer(false, "订单不存在");
        if (!"1".equals(v(o, "d_status")) && !"2".equals(v(o, "d_status"))) return answer(false, "该订单不能取消");
        orders.remove(o);
        voices.remove(v(o, "d_voice"));
        return answer(true, "取消订单成功");
    }

    private Object orderReview(Map<String, String> p) {
        Map<String, String> o = find(orders, "d_id", v(p, "d_id"));
        if (o == null) return answer(false, "订单不存在");
        if (!"4".equals(v(o, "d_status"))) return answer(false, "该订单不能评价");
        for (String k : new String[]{"pj_td", "pj_zy", "pj_zh", "pj_xl"}) {
            String val = v(p, k).trim();
            try {
                double d = Double.parseDouble(val.isEmpty() ? "0" : val);
                if (d < 0 || d > 5) return answer(false, "评分不正确");
            } catch (NumberFormatException e) {
                return answer(false, "评分不正确");
            }
        }
        for (String k : new String[]{"pj_td", "pj_zy", "pj_zh", "pj_xl"}) o.put(k, v(p, k).trim().isEmpty() ? "0" : v(p, k).trim());
        o.put("pj_jy", v(p, "pj_jy").trim());
        o.put("pj_reply", v(o, "pj_reply"));
        o.put("pj_id", nextId(orders, "pj_id"));
        o.put("d_status", "7");
        return answer(true, "评价成功");
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> answer(boolean ok, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", String.valueOf(ok));
        m.put("msg", msg);
        return m;
    }

    /** {success, msg, info}; no data (null info) is answered as success "false", info null. */
    private static Map<String, Object> data(Object info) {
        Map<String, Object> m = answer(info != null, info != null ? "ok" : "没有数据");
        m.put("info", info);
        return m;
    }

    private static <T> List<T> nullIfEmpty(List<T> list) {
        return list == null || list.isEmpty() ? null : list;
    }

    private static Map<String, String> pick(Map<String, String> rec, String... keys) {
        if (rec == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, v(rec, k));
        return m;
    }

    private static List<Map<String, String>> pickAll(List<Map<String, String>> list, String... keys) {
        return list.stream().map(r -> pick(r, keys)).collect(Collectors.toList());
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        if (value == null) return null;
        for (Map<String, String> m : list) if (v(m, key).equals(value.trim())) return m;
        return null;
    }

    /** Newest first by a seconds field. */
    private static List<Map<String, String>> sorted(List<Map<String, String>> list, String key) {
        List<Map<String, String>> out = new ArrayList<>(list);
        out.sort((a, b) -> Long.compare(num(v(b, key)), num(v(a, key))));
        return out;
    }

    private static String nextId(List<Map<String, String>> list, String key) {
        long max = 0;
        for (Map<String, String> m : list) max = Math.max(max, num(v(m, key)));
        return String.valueOf(max + 1);
    }

    private static String v(Map<String, String> m, String k) {
        String s = m == null ? null : m.get(k);
        return s == null ? "" : s;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] placeholderPng() {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Ten silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz), the stand-in for seeded recordings. */
    private static byte[] silentMp3() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        byte[] out = new byte[frame.length * 10];
        for (int i = 0; i < 10; i++) System.arraycopy(frame, 0, out, i * frame.length, frame.length);
        return out;
    }
}
