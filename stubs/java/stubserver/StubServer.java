/*
 * Stand-in for the app's server (http://api.auction.example/app/...), which can't be had.
 * A small working replacement on the JDK's HTTP server: the app reaches it through the JVM proxy
 * setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so requests arrive in proxy form and
 * are routed by path. Its data comes from the classpath resource /stubserver/data.json, loaded
 * fresh by every start(); all state (users, login sessions, verification codes, collections)
 * lives in memory for the run. Verification codes are written to the log, the way an SMS or mail
 * gateway stand-in would send them. Images are placeholders from /stubserver/img/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

public class StubServer {
    static final int PAGE_SIZE = 3;
    static final String COOKIE = "SESSIONID";

    static final class User {
        String username, password, mobile, mail, type;
        final Set<String> collect = new LinkedHashSet<>(); // ArtCodes
    }

    /** One request: its form fields and the logged-in user (null when none). */
    static final class Req {
        final Map<String, String> form = new HashMap<>();
        User user;
        String sessionId, setCookie;

        String param(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>(); // by SessionCode
    private final Map<String, JsonObject> specials = new LinkedHashMap<>(); // by SpecialCode
    private final Map<String, JsonObject> arts = new LinkedHashMap<>();     // by ArtCode
    private final Map<String, String> logins = new HashMap<>();             // SESSIONID -> username
    /** address -> (verifycode type -> code); the latest sent code of an address is its last entry. */
    private final Map<String, LinkedHashMap<String, String>> codes = new HashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IOException("classpath resource /stubserver/data.json not found");
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.mobile = str(o, "mobile");
            u.mail = str(o, "mail");
            u.type = str(o, "type");
            if (o.has("collect")) for (JsonElement c : o.getAsJsonArray("collect")) u.collect.add(c.getAsString());
            users.put(u.username, u);
        }
        index("sessions", "SessionCode", sessions);
        index("specials", "SpecialCode", specials);
        index("arts", "ArtCode", arts);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    private void index(String list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(list)) into.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    /** Starts a server on 127.0.0.1 with the data file loaded fresh; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code most recently sent to a mobile number or mail address, or null. */
    public synchronized String lastCode(String address) {
        LinkedHashMap<String, String> m = codes.get(address);
        String last = null;
        if (m != null) for (String c : m.values()) last = c;
        return last;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                try (InputStream in = StubServer.class.getResourceAsStream("/stubserver" + path)) {
                    if (in == null || path.contains("..")) send(ex, 404, "text/plain", "not found".getBytes());
                    else send(ex, 200, "image/png", in.readAllBytes());
                }
                return;
            }
            if (path.startsWith("/page/") && path.endsWith(".html")) {
                String name = path.substring(6, path.length() - 5);
                JsonObject pages = data.getAsJsonObject("pages");
                if (!pages.has(name)) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                        + pages.get(name).getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.form);
            JsonObject result;
            synchronized (this) {
                findSession(ex, r);
                result = route(path, r);
            }
            if (result == null) {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            send(ex, 200, "application/json; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Finds the login session named by the Cookie header. */
    private void findSession(HttpExchange ex, Req r) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return;
        for (String h : headers)
            for (String c : h.split(";")) {
                c = c.trim();
                String name = c.startsWith(COOKIE + "=") ? logins.get(c.substring(COOKIE.length() + 1)) : null;
                if (name != null) {
                    r.sessionId = c.substring(COOKIE.length() + 1);
                    r.user = users.get(name);
                    return;
                }
            }
    }

    private static final Set<String> NEEDS_LOGIN = Set.of("/app/user/center", "/app/user/modify/mail",
            "/app/user/modify/mobile", "/app/user/modify/checkpwd", "/app/user/modify/mobileOrmail",
            "/app/user/modify/password", "/app/user/collect/arts", "/app/collection/add", "/app/collection/cancel");

    private JsonObject route(String path, Req r) {
        User u = r.user;
        if (u == null && NEEDS_LOGIN.contains(path)) return result(2, "请先登录");
        switch (path) {
            case "/app/flash_phone": return copy(ok("成功"), data.getAsJsonObject("flash"), "img_back", "url");
            case "/app/home/menu": return homeMenu(r);
            case "/app/home/phone": return homeList(r);
            case "/app/infornotice": return notices();
            case "/app/contactus": return copy(ok("成功"), data.getAsJsonObject("contact"), "picurl");
            case "/app/user/register/checkusername": return checkUsername(r);
            case "/app/user/verifycode/mobile": return sendCode(r.param("mobile"), r.param("type"), false);
            case "/app/user/verifycode/mail": return sendCode(r.param("mail"), r.param("type"), true);
            case "/app/user/register/checkmobilecode": return codeMatches(r.param("mobile"), "1", r.param("code")) ? ok("验证码正确") : fail("验证码错误");
            case "/app/user/register/checkmailcode": return codeMatches(r.param("mail"), "1", r.param("code")) ? ok("验证码正确") : fail("验证码错误");
            case "/app/user/register": return register(r);
            case "/app/user/login": return login(r);
            case "/app/user/logout":
                logins.remove(r.sessionId);
                r.setCookie = COOKIE + "=; Path=/; Max-Age=0";
                return ok("已退出登录");
            case "/app/user/backpassword": return backPassword(r);
            case "/app/user/checkcode": return checkCode(r);
            case "/app/user/updatepassword": return updatePassword(r);
            case "/app/user/center": return userCenter(u);
            case "/app/user/modify/mail": return setAddress(u, r.param("mail"), true, null);
            case "/app/user/modify/mobile": return setAddress(u, r.param("mobile"), false, null);
            case "/app/user/modify/checkpwd": return u.password.equals(r.param("password")) ? ok("密码正确") : fail("密码错误");
            case "/app/user/modify/mobileOrmail": {
                boolean mail = !r.param("mail").isEmpty();
                return setAddress(u, mail ? r.param("mail") : r.param("mobile"), mail, r.param("code"));
            }
            case "/app/user/modify/password":
                if (!u.password.equals(r.param("oldpwd"))) return fail("原密码错误");
                if (r.param("newpwd").isEmpty()) return fail("新密码不能为空");
                u.password = r.param("newpwd");
                return ok("密码修改成功");
            case "/app/user/collect/arts": return collectArts(u, r.param("SessionCode"));
            case "/app/collection/add": return addCollection(u, r.param("auctionid"), r.param("coinid"));
            case "/app/collection/cancel": return cancelCollection(u, r.param("type"), r.param("auctionid"), r.param("coinid"));
            case "/app/newauction/sessionlist": return sessionList(r);
            case "/app/newauction/speciallist": return specialList(r);
            case "/app/newauction/artlist": return artList(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- home, notices

    private JsonObject homeMenu(Req r) {
        JsonObject res = ok("成功");
        res.addProperty("isxgjd", hasPreview("1") ? 1 : 0);
        res.addProperty("iscnjd", hasPreview("0") ? 1 : 0);
        res.addProperty("isLogin", r.user != null ? "1" : "0");
        return res;
    }

    private boolean hasPreview(String hk) {
        for (JsonObject s : sessions.values()) if (str(s, "pre").equals("1") && str(s, "hk").equals(hk)) return true;
        return false;
    }

    private JsonObject homeList(Req r) {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject res = ok("成功");
        res.add("banner", copy(new JsonObject(), home.getAsJsonObject("banner"), "img_back", "title"));
        JsonArray lunbo = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("lunbo")) lunbo.add(copy(new JsonObject(), e.getAsJsonObject(), "img_back", "title", "to_url", "type"));
        res.add("lunbo", lunbo);
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("news"))
            news.add(copy(new JsonObject(), e.getAsJsonObject(), "title", "img", "newsId", "shortTitle", "url"));
        return page(res, "news", news, r.param("page"));
    }

    private JsonObject notices() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) list.add(copy(new JsonObject(), e.getAsJsonObject(), "title", "url"));
        JsonObject res = ok("成功");
        res.add("datalist", list);
        res.addProperty("morepage", "0");
        return res;
    }

    // ---------------------------------------------------------------- registration, login, password

    private User userByAddress(String address) {
        for (User u : users.values()) if (!address.isEmpty() && (address.equals(u.mobile) || address.equals(u.mail))) return u;
        return null;
    }

    private JsonObject checkUsername(Req r) {
        String name = r.param("username");
        if (name.isEmpty()) return fail("用户名不能为空");
        return users.containsKey(name) ? fail("用户名已存在") : ok("用户名可以使用");
    }

    private static String addressError(String address, boolean mail) {
        if (address.isEmpty()) return mail ? "邮箱不能为空" : "手机号不能为空";
        if (mail ? !address.matches("[^@\\s]+@[^@\\s]+") : !address.matches("\\d{5,15}")) return mail ? "邮箱格式不正确" : "手机号格式不正确";
        return null;
    }

    /** type "1" register, "0" find password (address must belong to an account), "2" bind a new address. */
    private JsonObject sendCode(String address, String type, boolean mail) {
        String err = addressError(address, mail);
        if (err != null) return fail(err);
        User owner = userByAddress(address);
        switch (type) {
            case "1":
            case "2":
                if (owner != null) return fail(mail ? "该邮箱已被使用" : "该手机号已被使用");
                break;
            case "0":
                if (owner == null) return fail(mail ? "该邮箱未绑定任何账号" : "该手机号未绑定任何账号");
                break;
            default:
                return fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        LinkedHashMap<String, String> m = codes.computeIfAbsent(address, k -> new LinkedHashMap<>());
        m.remove(type);
        m.put(type, code);
        System.out.println("verification code for " + address + ": " + code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(String address, String type, String code) {
        LinkedHashMap<String, String> m = codes.get(address);
        return !code.isEmpty() && m != null && code.equals(m.get(type));
    }

    private void useCode(String address, String type) {
        LinkedHashMap<String, String> m = codes.get(address);
        if (m != null) m.remove(type);
    }

    /** type "1": the mail was verified; type "2": the mobile was verified. */
    private JsonObject register(Req r) {
        String name = r.param("username"), type = r.param("type"), mobile = r.param("mobile"), mail = r.param("mail");
        if (name.isEmpty()) return fail("用户名不能为空");
        if (users.containsKey(name)) return fail("用户名已存在");
        if (r.param("password").isEmpty()) return fail("密码不能为空");
        if (!type.equals("1") && !type.equals("2")) return fail("注册类型错误");
        boolean byMail = type.equals("1");
        String verified = byMail ? mail : mobile, other = byMail ? mobile : mail;
        String err = addressError(verified, byMail);
        if (err == null && !other.isEmpty()) err = addressError(other, !byMail);
        if (err != null) return fail(err);
        if (userByAddress(verified) != null || userByAddress(other) != null) return fail(byMail ? "邮箱或手机号已被使用" : "手机号或邮箱已被使用");
        if (!codeMatches(verified, "1", r.param("code"))) return fail("验证码错误");
        useCode(verified, "1");
        User u = new User();
        u.username = name;
        u.password = r.param("password");
        u.mobile = mobile;
        u.mail = mail;
        u.type = type;
        users.put(name, u);
        return ok("注册成功");
    }

    private JsonObject login(Req r) {
        User u = users.get(r.param("username"));
        if (u == null || !u.password.equals(r.param("password"))) return fail("用户名或密码错误");
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02x", x));
        logins.put(id.toString(), u.username);
        r.setCookie = COOKIE + "=" + id + "; Path=/";
        return ok("登录成功");
    }

    private JsonObject backPassword(Req r) {
        User u = users.get(r.param("username"));
        if (u == null) return fail("用户不存在");
        boolean mail = !u.mail.isEmpty();
        JsonObject res = ok("成功");
        res.addProperty("type", mail ? "1" : "2");
        res.addProperty("text", mail ? "验证码已发送至邮箱 " + mask(u.mail, u.mail.indexOf('@'))
                : "验证码已发送至手机 " + mask(u.mobile, u.mobile.length() - 4));
        res.addProperty("mobile", u.mobile);
        res.addProperty("mail", u.mail);
        return res;
    }

    /** Keeps the first 3 characters and everything from index end on; stars in between. */
    private static String mask(String s, int end) {
        int keep = Math.min(3, Math.max(1, end - 1));
        if (end <= keep) return s;
        return s.substring(0, keep) + "*".repeat(end - keep) + s.substring(end);
    }

    private JsonObject checkCode(Req r) {
        String address = r.param("mail").isEmpty() ? r.param("mobile") : r.param("mail");
        return codeMatches(address, "0", r.param("code")) ? ok("验证码正确") : fail("验证码错误");
    }

    private JsonObject updatePassword(Req r) {
        User u = users.get(r.param("username"));
        if (u == null) return fail("用户不存在");
        String code = r.param("code");
        String address = codeMatches(u.mail, "0", code) ? u.mail : codeMatches(u.mobile, "0", code) ? u.mobile : null;
        if (address == null) return fail("验证码错误");
        if (r.param("password").isEmpty()) return fail("密码不能为空");
        useCode(address, "0");
        u.password = r.param("password");
        return ok("密码已重置，请重新登录");
    }

    // ---------------------------------------------------------------- user center

    private JsonObject userCenter(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("username", u.username);
        info.addProperty("mobile", u.mobile);
        info.addProperty("mail", u.mail);
        info.addProperty("type", u.type);
        // year -> SessionCode -> count, years newest first, sessions in data order
        TreeMap<String, LinkedHashMap<String, Integer>> byYear = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject s : sessions.values()) {
            int n = 0;
            for (String code : u.collect) if (sessionOf(arts.get(code)) == s) n++;
            if (n > 0) byYear.computeIfAbsent(str(s, "BDate").substring(0, 4), k -> new LinkedHashMap<>()).put(str(s, "SessionCode"), n);
        }
        JsonArray years = new JsonArray();
        JsonObject map = new JsonObject();
        byYear.forEach((year, counts) -> {
            years.add(year);
            JsonArray list = new JsonArray();
            counts.forEach((code, n) -> {
                JsonObject s = sessions.get(code), item = new JsonObject();
                item.addProperty("SessionCode", code);
                item.addProperty("pic", str(s, "CoverPicUrl"));
                item.addProperty("Name", str(s, "Name"));
                item.addProperty("count", String.valueOf(n));
                list.add(item);
            });
            map.add(year, list);
        });
        JsonObject collect = new JsonObject();
        collect.add("years", years);
        collect.add("sessions", map);
        JsonObject res = ok("成功");
        res.add("userInfo", info);
        res.add("userCollect", collect);
        return res;
    }

    /** Sets the user's mail or mobile; with a code (modify/mobileOrmail) it must be the bind code ("2") sent to it. */
    private JsonObject setAddress(User u, String address, boolean mail, String code) {
        String err = addressError(address, mail);
        if (err != null) return fail(err);
        User owner = userByAddress(address);
        if (owner != null && owner != u) return fail(mail ? "该邮箱已被使用" : "该手机号已被使用");
        if (code != null) {
            if (!codeMatches(address, "2", code)) return fail("验证码错误");
            useCode(address, "2");
        }
        if (mail) u.mail = address;
        else u.mobile = address;
        return ok(mail ? "邮箱修改成功" : "手机号修改成功");
    }

    private JsonObject collectArts(User u, String sessionCode) {
        JsonArray list = new JsonArray();
        for (String code : u.collect) {
            JsonObject a = arts.get(code);
            if (sessionCode.isEmpty() || str(sessionOf(a), "SessionCode").equals(sessionCode)) list.add(artItem(a, u));
        }
        JsonObject res = ok("成功");
        res.add("datalist", list);
        return res;
    }

    private JsonObject addCollection(User u, String sessionCode, String artCode) {
        JsonObject a = arts.get(artCode);
        if (a == null) return fail("拍品不存在");
        if (!sessionCode.isEmpty() && !sessionCode.equals(str(sessionOf(a), "SessionCode"))) return fail("拍品不属于该专场");
        return u.collect.add(artCode) ? ok("收藏成功") : fail("已经收藏过了");
    }

    private JsonObject cancelCollection(User u, String type, String sessionCode, String artCode) {
        boolean removed;
        if (type.equals("auction")) removed = u.collect.removeIf(code -> str(sessionOf(arts.get(code)), "SessionCode").equals(sessionCode));
        else if (type.equals("coin")) removed = u.collect.remove(artCode);
        else return fail("取消类型错误");
        return removed ? ok("已取消收藏") : fail("没有这项收藏");
    }

    // ---------------------------------------------------------------- auctions

    private JsonObject sessionOf(JsonObject art) {
        return sessions.get(str(specials.get(str(art, "SpecialCode")), "SessionCode"));
    }

    private List<JsonObject> artsWhere(Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : arts.values()) if (p.test(a)) list.add(a);
        return list;
    }

    private JsonObject sessionList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : sessions.values()) {
            if (!matches(r.param("ishongkong"), str(s, "hk")) || !matches(r.param("ispre"), str(s, "pre"))) continue;
            JsonObject item = copy(new JsonObject(), s, "CoverPicUrl", "SessionCode", "BDate", "Name", "EDate",
                    "Description", "AutAddr", "starttime", "totalturnover", "content");
            item.addProperty("total", String.valueOf(artsWhere(a -> sessionOf(a) == s).size()));
            item.addProperty("SysUpdate", str(s, "BDate"));
            list.add(item);
        }
        JsonObject res = ok("成功");
        res.addProperty("total", String.valueOf(list.size()));
        return page(res, "datalist", list, r.param("page"));
    }

    private JsonObject specialList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sp : specials.values()) {
            JsonObject s = sessions.get(str(sp, "SessionCode"));
            if (!matches(r.param("SessionCode"), str(sp, "SessionCode")) || !matches(r.param("ispre"), str(s, "pre"))
                    || !str(sp, "Name").contains(r.param("keyword"))) continue;
            List<JsonObject> in = artsWhere(a -> str(a, "SpecialCode").equals(str(sp, "SpecialCode")));
            JsonObject item = copy(new JsonObject(), sp, "CoverPicUrl", "Name", "Date", "TotalPrice", "SpecialCode",
                    "Place", "Description", "AutTime", "starttime", "content", "AuctionTips");
            item.addProperty("total", String.valueOf(in.size()));
            item.addProperty("SysUpdate", str(s, "BDate"));
            String first = in.isEmpty() ? "" : str(in.get(0), "TlNumber"), last = in.isEmpty() ? "" : str(in.get(in.size() - 1), "TlNumber");
            item.addProperty("LotRange", in.isEmpty() ? "" : "LOT " + first + (first.equals(last) ? "" : "-" + last));
            list.add(item);
        }
        return page(ok("成功"), "datalist", list, r.param("page"));
    }

    /** searchtype "2" matches the LOT (TlNumber), "3" the artist, anything else the name; year filters only when 4 digits. */
    private JsonObject artList(Req r) {
        String keyword = r.param("keyword"), year = r.param("year"), searchtype = r.param("searchtype");
        String field = searchtype.equals("2") ? "TlNumber" : searchtype.equals("3") ? "Artist" : "Name";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : artsWhere(a -> {
            JsonObject s = sessionOf(a);
            return matches(r.param("SessionCode"), str(s, "SessionCode")) && matches(r.param("SpecialCode"), str(a, "SpecialCode"))
                    && matches(r.param("ispre"), str(s, "pre")) && (!year.matches("\\d{4}") || str(s, "BDate").startsWith(year))
                    && (field.equals("TlNumber") ? matches(keyword, str(a, field)) : str(a, field).contains(keyword));
        })) list.add(artItem(a, r.user));
        return page(ok("成功"), "datalist", list, r.param("page"));
    }

    private JsonObject artItem(JsonObject a, User u) {
        JsonObject item = copy(new JsonObject(), a, "ArtCode", "Name", "Evaluation", "CurrencyPrice", "Description", "TlNumber");
        String pic = str(a, "pic");
        item.addProperty("FullPic", pic);
        item.addProperty("BigPic", pic);
        item.addProperty("SmallPic", pic);
        item.addProperty("SessionCode", str(sessionOf(a), "SessionCode"));
        item.addProperty("SysUpdate", str(sessionOf(a), "BDate"));
        item.addProperty("tipString1", "LOT " + str(a, "TlNumber"));
        item.addProperty("tipString2", str(a, "Artist"));
        item.addProperty("isCollected", u != null && u.collect.contains(str(a, "ArtCode")) ? "1" : "0");
        return item;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** Puts page `page` (1-based, PAGE_SIZE items) of items under key, and morepage "1"/"0". */
    private static JsonObject page(JsonObject res, String key, List<JsonObject> items, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min((p - 1) * PAGE_SIZE, items.size()), to = Math.min(from + PAGE_SIZE, items.size());
        JsonArray arr = new JsonArray();
        for (JsonObject o : items.subList(from, to)) arr.add(o);
        res.add(key, arr);
        res.addProperty("morepage", to < items.size() ? "1" : "0");
        return res;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Copies the named fields of src into dst as strings ("" when missing). */
    private static JsonObject copy(JsonObject dst, JsonObject src, String... keys) {
        for (String k : keys) dst.addProperty(k, str(src, k));
        return dst;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(String msg) {
        return result(0, msg);
    }

    private static JsonObject fail(String msg) {
        return result(1, msg);
    }
}
