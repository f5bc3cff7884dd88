/*
 * Stands in for the app's HTTP backend (not available): a small working server on this machine
 * (loopback) serving every path of the three Retrofit api/ApiService interfaces
 * (com.mirivia.hzlapp, com.welmenix.us, com.welmenix.lib_fuse_msg) and the update check
 * (AppUpdateManager via OkHttpTools.getDate). It keeps its data in memory (users, SMS codes,
 * passwords, tokens, contacts, groups, icons, uploads, locations) and answers from it in the
 * BaseResponse shape {code, message, result}: 200 ok, 500 wrong code/password or unknown user,
 * 503 empty field, 401 bad token, 404 unknown path.
 *
 * Run:   java -cp target/classes backend.BackendServer [port]     (default 8089, 127.0.0.1)
 * Tests: int port = BackendServer.start(0); ... BackendServer.lastCode(phone); BackendServer.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    /** The PTT server the app is sent to by commandIp/getNew: this machine. */
    static final String PTT_IP = "127.0.0.1";
    static final String PTT_PORT = "13001";

    private static HttpServer server;
    private static int port;
    private static final SecureRandom random = new SecureRandom();

    // ---- the store ----
    static class User {
        String id, phone, password, name, imagePath = "", customizeUserId, token;
        int userType;
        Map<String, String> account = new LinkedHashMap<>();
        Map<String, String> face = new LinkedHashMap<>();
    }

    private static final List<User> users = new ArrayList<>();
    /** phone -> (captchaType -> code) */
    private static final Map<String, Map<String, String>> codes = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();
    private static final List<Map<String, Object>> contacts = new ArrayList<>();
    private static final List<Map<String, Object>> icons = new ArrayList<>();
    /** group nodes: id, pid, name, utype, members (customizeUserIds) */
    private static final List<Map<String, Object>> groups = new ArrayList<>();
    private static final List<Map<String, String>> locations = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, Object> version = new LinkedHashMap<>();
    private static int seq = 0;

    static {
        seed();
    }

    public static void main(String[] args) throws IOException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] listening on http://127.0.0.1:" + p + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port. */
    public static synchronized int start(int wanted) throws IOException {
        if (server != null) {
            return port;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static int port() {
        return port;
    }

    /** Publishes a new app version, as the backend's administrator would: the update check offers it. */
    public static synchronized void publish(int versionCode, String versionName, String content, byte[] apk) {
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("content", content);
        files.put("hzlapp.apk", apk);
    }

    private static byte[] page(String title) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The last SMS code made for this phone (any type), or null. */
    public static synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private static void seed() {
        User a = newUser("13800000000", "123456", "测试用户", 0);
        User b = newUser("13800000001", "123456", "张三", 1);
        User c = newUser("13800000002", "123456", "李四", 2);
        version.put("versionCode", 1);
        version.put("versionName", "1.0");
        version.put("content", "");
        version.put("url", "/files/hzlapp.apk");
        version.put("force", false);
        String[][] seedIcons = {{"0", "E信"}, {"0", "事件上报"}, {"0", "巡逻签到"},
                {"1", "办事指南"}, {"1", "投诉建议"}, {"2", "企业服务"}, {"2", "政策查询"}};
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
                + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        for (String[] s : seedIcons) {
            String id = String.valueOf(++seq);
            files.put("icon_" + id + ".png", png);
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("id", id);
            icon.put("typeId", s[0]);
            icon.put("name", s[1]);
            icon.put("icon", "/files/icon_" + id + ".png");
            icon.put("url", "");
            icons.add(icon);
        }
        files.put("h5/agreement.html", page("用户协议"));
        files.put("h5/privacy.html", page("隐私政策"));
        groups.add(group("org_1", "", "指挥中心", "0"));
        groups.add(group("subGid_1", "org_1", "巡逻一组", "2", a, b));
        groups.add(group("subGid_2", "org_1", "巡逻二组", "2", a, c));
        addContact(b.id, b.name, b.phone);
        addContact(c.id, c.name, c.phone);
    }

    private static User newUser(String phone, String password, String name, int userType) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.userType = userType;
        u.customizeUserId = "cu" + u.id;
        u.account.put("id", "ca" + u.id);
        u.account.put("userId", "");
        u.account.put("username", String.valueOf(10000 + Integer.parseInt(u.id)));
        u.account.put("password", String.format("%06d", random.nextInt(1000000)));
        u.account.put("createBy", u.id);
        users.add(u);
        return u;
    }

    private static Map<String, Object> group(String id, String pid, String name, String utype, User... members) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("pid", pid);
        g.put("name", name);
        g.put("utype", utype);
        List<String> m = new ArrayList<>();
        for (User u : members) {
            m.add(u.customizeUserId);
        }
        g.put("members", m);
        return g;
    }

    private static void addContact(String id, String note, String phone) {
        User u = byPhone(phone);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("note", note);
        c.put("phone", phone);
        c.put("image", u != null ? u.imagePath : "");
        c.put("commandAccount", u != null ? u.account.get("username") : "");
        c.put("flag", 1);
        contacts.add(c);
    }

    private static User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static User byToken(String token) {
        for (User u : users) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> contactByPhone(String phone) {
        for (Map<String, Object> c : contacts) {
            if (phone.equals(c.get("phone"))) {
                return c;
            }
        }
        return null;
    }

    // ---- HTTP ----
    static class Reply {
        int code;
        String message;
        Object result;

        Reply(int code, String message, Object result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    static Reply ok(Object result) {
        return new Reply(200, "操作成功", result);
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int f = path.indexOf("/files/");
            int h = path.indexOf("/h5/");
            if ((f >= 0 || h >= 0) && "GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (BackendServer.class) {
                    data = files.get(f >= 0 ? path.substring(f + 7) : path.substring(h + 1));
                }
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data,
                        f >= 0 ? "application/octet-stream" : "text/html;charset=utf-8");
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> parts = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, parts);
            } else {
                p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Reply r;
            synchronized (BackendServer.class) {
                r = route(path, p, parts, ex.getRequestHeaders().getFirst("token"));
            }
            System.out.println("[backend] " + path + " " + p.keySet() + " -> " + r.code + " " + r.message);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", r.code);
            json.put("message", r.message);
            json.put("result", r.result);
            send(ex, 200, toJson(json).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static boolean is(String path, String endpoint) {
        return path.equals("/" + endpoint) || path.endsWith("/" + endpoint);
    }

    private static Reply route(String path, Map<String, String> p, Map<String, byte[]> parts, String token) {
        // A token header, when the client sends one, must belong to a user (except before login).
        if (token != null && !token.isEmpty() && byToken(token) == null
                && !is(path, "governance/login") && !is(path, "governance/sms")
                && !is(path, "governance/register") && !is(path, "governance/forgetPassWd")) {
            return fail(401, "登录已失效，请重新登录");
        }
        if (is(path, "governance/sms")) return sms(p);
        if (is(path, "governance/login")) return login(p);
        if (is(path, "governance/register")) return register(p);
        if (is(path, "governance/forgetPassWd")) return forgetPwd(p);
        if (is(path, "governance/updatePassWd")) return updatePwd(p);
        if (is(path, "governance/updateUserInfo")) return updateUserInfo(p);
        if (is(path, "governance/saveauther")) return saveLocation(p);
        if (is(path, "governance/authentication")) return userInfo(p);
        if (is(path, "governance/passLiveFace")) return passLiveFace(p);
        if (is(path, "governance/sync")) return sync(p);
        if (is(path, "userIcons/mpList")) return iconList(p);
        if (is(path, "command/update")) return bindAccount(p);
        if (is(path, "commandIp/getNew")) return pttAddress();
        if (is(path, "sys/common/uploadImage")) return upload(p, parts);
        if (is(path, "sys/app/checkUpdate")) return checkUpdate();
        if (is(path, "communication/selectContactList")) return contactList(p);
        if (is(path, "communication/selectContact")) return searchContact(p);
        if (is(path, "communication/saveContact")) return saveContact(p);
        if (is(path, "communication/getJson")) return groupTree();
        return fail(404, "无此接口");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String missing(Map<String, String> p, String... names) {
        for (String n : names) {
            if (empty(p.get(n))) {
                return n;
            }
        }
        return null;
    }

    private static Reply emptyField(String name) {
        return fail(503, "参数" + name + "为空");
    }

    /** Checks and uses up the code sent to this phone for this captcha type. */
    private static boolean takeCode(String phone, String type, String code) {
        Map<String, String> byType = codes.get(phone);
        if (byType == null || code == null || !code.equals(byType.get(type))) {
            return false;
        }
        byType.remove(type);
        return true;
    }

    // ---- governance ----
    private static Reply sms(Map<String, String> p) {
        String m = missing(p, "phone", "captchaType");
        if (m != null) return emptyField(m);
        String phone = p.get("phone"), type = p.get("captchaType");
        User u = byPhone(phone);
        if ("0".equals(type) && u != null) return fail(500, "该手机号已注册");
        if (!"0".equals(type) && u == null) return fail(500, "用户不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.computeIfAbsent(phone, k -> new HashMap<>()).put(type, code);
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (type " + type + "): " + code);
        return ok(null);
    }

    private static Map<String, Object> userInfoJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("userType", u.userType);
        m.put("name", u.name);
        m.put("phone", u.phone);
        m.put("imagePath", u.imagePath);
        m.put("customizeUserId", u.customizeUserId);
        return m;
    }

    private static Reply loggedIn(User u) {
        u.token = UUID.randomUUID().toString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.token);
        m.put("userInfo", userInfoJson(u));
        m.put("commandAccount", new LinkedHashMap<>(u.account));
        return ok(m);
    }

    private static Reply login(Map<String, String> p) {
        if (empty(p.get("phone"))) return emptyField("phone");
        User u = byPhone(p.get("phone"));
        if (u == null) return fail(500, "用户不存在");
        if (p.containsKey("captcha")) {
            if (empty(p.get("captcha"))) return emptyField("captcha");
            if (!takeCode(u.phone, "1", p.get("captcha"))) return fail(500, "验证码错误");
        } else {
            if (empty(p.get("password"))) return emptyField("password");
            if (!u.password.equals(p.get("password"))) return fail(500, "密码错误");
        }
        return loggedIn(u);
    }

    private static Reply register(Map<String, String> p) {
        String m = missing(p, "name", "phone", "captcha", "password");
        if (m != null) return emptyField(m);
        if (byPhone(p.get("phone")) != null) return fail(500, "该手机号已注册");
        if (!takeCode(p.get("phone"), "0", p.get("captcha"))) return fail(500, "验证码错误");
        User u = newUser(p.get("phone"), p.get("password"), p.get("name"), 1);
        // a new user joins the first group, so the groups screen has the user in a group
        for (Map<String, Object> g : groups) {
            if ("2".equals(g.get("utype"))) {
                ((List<String>) g.get("members")).add(u.customizeUserId);
                break;
            }
        }
        return loggedIn(u);
    }

    private static Reply forgetPwd(Map<String, String> p) {
        String m = missing(p, "phone", "captcha", "newPwd", "confirmPwd");
        if (m != null) return emptyField(m);
        User u = byPhone(p.get("phone"));
        if (u == null) return fail(500, "用户不存在");
        if (!p.get("newPwd").equals(p.get("confirmPwd"))) return fail(500, "两次输入的密码不一致");
        if (!takeCode(u.phone, "2", p.get("captcha"))) return fail(500, "验证码错误");
        u.password = p.get("newPwd");
        return ok(null);
    }

    private static Reply updatePwd(Map<String, String> p) {
        String m = missing(p, "phone", "oldPwd", "newPwd", "confirmPwd");
        if (m != null) return emptyField(m);
        User u = byPhone(p.get("phone"));
        if (u == null) return fail(500, "用户不存在");
        if (!u.password.equals(p.get("oldPwd"))) return fail(500, "原密码错误");
        if (!p.get("newPwd").equals(p.get("confirmPwd"))) return fail(500, "两次输入的密码不一致");
        u.password = p.get("newPwd");
        return ok(null);
    }

    private static Reply updateUserInfo(Map<String, String> p) {
        if (empty(p.get("phone"))) return emptyField("phone");
        User u = byPhone(p.get("phone"));
        if (u == null) return fail(500, "用户不存在");
        if (!empty(p.get("name"))) u.name = p.get("name");
        if (!empty(p.get("imagePath"))) u.imagePath = p.get("imagePath");
        return ok(null);
    }

    private static Reply saveLocation(Map<String, String> p) {
        String m = missing(p, "userId", "longitude", "latitude");
        if (m != null) return emptyField(m);
        boolean known = false;
        for (User u : users) {
            known |= u.id.equals(p.get("userId"));
        }
        if (!known) return fail(500, "用户不存在");
        Map<String, String> loc = new LinkedHashMap<>(p);
        loc.put("time", String.valueOf(System.currentTimeMillis()));
        locations.add(loc);
        return ok(null);
    }

    private static Reply userInfo(Map<String, String> p) {
        if (empty(p.get("token"))) return emptyField("token");
        User u = byToken(p.get("token"));
        if (u == null) return fail(401, "登录已失效，请重新登录");
        return ok(userInfoJson(u));
    }

    /** The user a face/auth request is about: by phone, userId or token. */
    private static User subject(Map<String, String> p) {
        if (!empty(p.get("phone"))) return byPhone(p.get("phone"));
        for (User u : users) {
            if (u.id.equals(p.get("userId"))) return u;
        }
        return byToken(p.get("token"));
    }

    private static Reply passLiveFace(Map<String, String> p) {
        if (p.isEmpty()) return emptyField("phone");
        User u = subject(p);
        if (u == null) return fail(500, "用户不存在");
        u.face.putAll(p);
        u.face.put("status", "1");
        return ok(null);
    }

    private static Reply sync(Map<String, String> p) {
        if (p.isEmpty()) return emptyField("phone");
        User u = subject(p);
        if (u == null) return fail(500, "用户不存在");
        Map<String, String> face = new LinkedHashMap<>(u.face);
        face.putIfAbsent("status", "0");
        return ok(face);
    }

    // ---- home / command ----
    private static Reply iconList(Map<String, String> p) {
        if (empty(p.get("typeId"))) return emptyField("typeId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> icon : icons) {
            if (p.get("typeId").equals(icon.get("typeId"))) {
                Map<String, Object> c = new LinkedHashMap<>(icon);
                c.put("icon", "http://127.0.0.1:" + port + icon.get("icon"));
                list.add(c);
            }
        }
        return ok(list);
    }

    private static Reply bindAccount(Map<String, String> p) {
        if (empty(p.get("id"))) return emptyField("id");
        for (User u : users) {
            if (p.get("id").equals(u.account.get("id"))) {
                u.account.put("userId", empty(p.get("userId")) ? u.id : p.get("userId"));
                if (!empty(p.get("username"))) u.account.put("username", p.get("username"));
                if (!empty(p.get("password"))) u.account.put("password", p.get("password"));
                return ok(null);
            }
        }
        return fail(500, "账号不存在");
    }

    private static Reply pttAddress() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ip", PTT_IP);
        m.put("port", PTT_PORT);
        return ok(m);
    }

    private static Reply upload(Map<String, String> p, Map<String, byte[]> parts) {
        byte[] data = parts.get("file");
        if (data == null || data.length == 0) return emptyField("file");
        String name = "up_" + (++seq) + "_" + p.get("file.filename");
        files.put(name, data);
        return ok("http://127.0.0.1:" + port + "/files/" + name);
    }

    /** The latest app version (for AppUpdateManager, fetched with OkHttpTools.getDate). */
    private static Reply checkUpdate() {
        Map<String, Object> v = new LinkedHashMap<>(version);
        v.put("url", "http://127.0.0.1:" + port + version.get("url"));
        return ok(v);
    }

    // ---- communication ----
    private static Reply contactList(Map<String, String> p) {
        int no, size;
        try {
            no = Integer.parseInt(p.get("pageNo"));
            size = Integer.parseInt(p.get("pageSize"));
        } catch (NumberFormatException e) {
            return emptyField("pageNo/pageSize");
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, (no - 1) * size); i < Math.min(contacts.size(), no * size); i++) {
            page.add(contacts.get(i));
        }
        return ok(page);
    }

    private static Reply searchContact(Map<String, String> p) {
        if (empty(p.get("phone"))) return emptyField("phone");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users) {
            if (u.phone.contains(p.get("phone").trim())) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", u.id);
                c.put("note", u.name);
                c.put("phone", u.phone);
                c.put("image", u.imagePath);
                c.put("commandAccount", u.account.get("username"));
                c.put("flag", contactByPhone(u.phone) != null ? 1 : 0);
                list.add(c);
            }
        }
        return ok(list);
    }

    private static Reply saveContact(Map<String, String> p) {
        String m = missing(p, "note", "phone");
        if (m != null) return emptyField(m);
        if (contactByPhone(p.get("phone")) != null) return fail(500, "已是联系人");
        addContact(empty(p.get("id")) ? String.valueOf(++seq) : p.get("id"), p.get("note"), p.get("phone"));
        return ok(null);
    }

    /** The group tree as a flat node list (pid links; root pid ""), members from the users. */
    private static Reply groupTree() {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            Map<String, Object> n = node((String) g.get("id"), (String) g.get("pid"), (String) g.get("name"),
                    (String) g.get("utype"), "", "");
            nodes.add(n);
            for (String cu : (List<String>) g.get("members")) {
                for (User u : users) {
                    if (u.customizeUserId.equals(cu)) {
                        nodes.add(node("uid_" + g.get("id") + "_" + u.id, (String) g.get("id"), u.name, "1",
                                u.customizeUserId, u.account.get("username")));
                    }
                }
            }
        }
        return ok(nodes);
    }

    private static Map<String, Object> node(String id, String pid, String name, String utype,
                                            String customizeUserId, String subNumber) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("pid", pid);
        n.put("name", name);
        n.put("utype", utype);
        n.put("customizeUserId", customizeUserId);
        n.put("subNumber", subNumber);
        n.put("systemID", "1");
        n.put("customizeSystemId", "1");
        n.put("systemType", "1");
        n.put("gbid", id);
        n.put("vid", id);
        n.put("status", "1");
        n.put("ueStatus", "0");
        return n;
    }

    // ---- parsing and JSON ----
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    /** Text parts go to fields; file parts to parts by name, their file names to fields "name.filename". */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, byte[]> parts) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                parts.put(name, data);
                fields.put(name + ".filename", filename.replaceAll("[^A-Za-z0-9._-]", "_"));
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(e));
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
