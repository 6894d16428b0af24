// Stand-in for the game SDK's account server, which cannot be had: bind-login (/c/bind_login.php),
// the account API (/api/...), the small H5 pages (/page/...) and the heartbeat socket (/ws, /ws/push),
// on loopback, built on okhttp's MockWebServer. State is in memory; every answer is computed from the
// request (a wrong password or a missing field is refused).
package com.example.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final int CAPTCHA_AFTER = 3;   // failures before a captcha is wanted
    private static StubServer instance;

    private static final class Account {
        final String username;
        String password;
        String mobile = "";
        String realname = "";
        String token = "";
        final List<String> alts = new ArrayList<String>();
        String alt = "";          // alt account answered as altUsername (the last one logged into)
        boolean autoLogin;        // log straight into alt
        final Map<String, Map<String, String>> roles = new LinkedHashMap<String, Map<String, String>>();

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final StubSockets sockets = new StubSockets();
    private final SecureRandom random = new SecureRandom();
    private final List<RecordedRequest> untaken = new ArrayList<RecordedRequest>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    private final Map<String, String> captchas = new HashMap<String, String>();   // ticket -> randstr
    private final Map<String, String> smsCodes = new HashMap<String, String>();   // mobile -> code
    private final Set<String> blockedDevices = new HashSet<String>();
    private String root;
    // settings a test may change
    private int updateStatus;
    private String updateUrl = "";
    private String suspensionMsg = "";
    private String suspensionUrl = "";
    private boolean activityShow;
    private boolean changeSpeed;

    private StubServer() {
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
            final StubServer s = new StubServer();
            s.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return s.handle(request);
                }
            });
            try {
                s.server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            s.root = "http://127.0.0.1:" + s.server.getPort() + "/";
            if (System.getProperty("sdk.host") == null) {
                System.setProperty("sdk.host", s.root);
            }
            instance = s;
        }
        return instance;
    }

    public String url() { return root; }

    public void shutdown() {
        synchronized (StubServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        sockets.closeAll();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- read-backs ----

    /**
     * The oldest request not taken yet whose path (with query) starts with pathPrefix, as "METHOD path" and its body
     * on the next line; waits up to 10 s, else null. Plain text, as sandboxed callers have their own okhttp classes.
     */
    public String takeRequest(String pathPrefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (untaken) {
            while (true) {
                for (Iterator<RecordedRequest> it = untaken.iterator(); it.hasNext(); ) {
                    RecordedRequest r = it.next();
                    if (r.getPath() != null && r.getPath().startsWith(pathPrefix)) {
                        it.remove();
                        return r.getMethod() + " " + r.getPath() + "\n" + r.getBody().clone().readUtf8();
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                untaken.wait(left);
            }
        }
    }

    /** The sms code last sent to this mobile (what its phone would get), or null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    public int openSockets(String username) { return sockets.count(username); }

    // ---- seeding and settings ----

    /** Same as POST /ws/push: the number of the user's sockets the message went to. */
    public int push(String username, String status, String msg) { return sockets.push(username, status, msg); }

    public synchronized void addAccount(String username, String password, String altUsername, boolean autoLogin) {
        Account a = new Account(username, password);
        if (altUsername != null && !altUsername.isEmpty()) {
            a.alts.add(altUsername);
            a.alt = altUsername;
        }
        a.autoLogin = autoLogin;
        accounts.put(username, a);
    }

    public synchronized void blockDevice(String deviceCode) { blockedDevices.add(deviceCode); }

    /** status 1 = update offered at url, 0 = none, negative = answer "-10" (update needed, no details). */
    public synchronized void setUpdate(int status, String url) {
        updateStatus = status;
        updateUrl = url == null ? "" : url;
    }

    /** A non-empty url takes the game off the shelf, msg is the notice. */
    public synchronized void setSuspension(String msg, String url) {
        suspensionMsg = msg == null ? "" : msg;
        suspensionUrl = url == null ? "" : url;
    }

    public synchronized void setActivityShow(boolean show) { activityShow = show; }

    public synchronized void setChangeSpeed(boolean change) { changeSpeed = change; }

    // ---- dispatching ----

    private MockResponse handle(RecordedRequest r) {
        synchronized (untaken) {
            untaken.add(r);
            untaken.notifyAll();
        }
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        Map<String, String> q = new HashMap<String, String>();
        for (String name : url.queryParameterNames()) {
            q.put(name, v(url.queryParameter(name)));
        }
        try {
            if (path.equals("/ws")) {
                return socket(q);
            }
            Map<String, String> b = body(r);
            if (path.equals("/ws/push")) {
                String miss = missing(b, "username", "status");
                if (miss != null || b.get("msg") == null) {
                    return refuse("1", "缺少" + (miss != null ? miss : "msg"));
                }
                return json(obj("0").put("count", sockets.push(b.get("username"), b.get("status"), b.get("msg"))));
            }
            MockResponse answer = null;
            synchronized (this) {
                if (path.equals("/c/bind_login.php")) {
                    answer = bindLogin(b);
                } else if (path.startsWith("/api/")) {
                    answer = api(path.substring(5), q, b);
                } else if (path.startsWith("/page/")) {
                    answer = page(path.substring(6), q, b);
                }
            }
            return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("not found: " + path);
        } catch (IOException e) {
            return refuse("1", "请求无法解析: " + e.getMessage()).setResponseCode(400);
        }
    }

    private MockResponse socket(Map<String, String> q) {
        String miss = missing(q, "username", "token");
        if (miss != null) {
            return new MockResponse().setResponseCode(400).setBody("缺少" + miss);
        }
        synchronized (this) {
            Account a = accounts.get(q.get("username"));
            if (a != null && !a.token.isEmpty() && !a.token.equals(q.get("token"))) {   // a logged-in user's token
                return new MockResponse().setResponseCode(403).setBody("token无效");
            }
        }
        return new MockResponse().withWebSocketUpgrade(sockets.listener(q.get("username")));
    }

    private MockResponse bindLogin(Map<String, String> b) {
        String miss = missing(b, "appid", "channelid", "device_code");
        if (miss != null) {
            return refuse("2", "缺少" + miss);
        }
        return blockedDevices.contains(b.get("device_code")) ? refuse("2", "设备已被禁止") : ok("ok");
    }

    private MockResponse api(String p, Map<String, String> q, Map<String, String> b) {
        String miss;
        Account a;
        ObjectNode d = JSON.createObjectNode();
        if (p.equals("sms/send")) {
            if ((miss = missing(b, "mobile", "type")) != null) return refuse("1", "缺少" + miss);
            String mobile = b.get("mobile");
            String type = b.get("type");
            if (!type.equals("login") && !type.equals("find_password")) return refuse("1", "未知的短信类型");
            if (type.equals("find_password") && byMobile(mobile) == null) return refuse("1", "该手机号未绑定账号");
            if (captchaWanted("sms:" + mobile, q)) return captcha();
            fail("sms:" + mobile);   // every send counts towards the captcha
            smsCodes.put(mobile, random("0123456789", 6));
            return ok("sent");
        } else if (p.equals("sdk/info")) {
            ObjectNode info = d.putObject("appinfo");
            info.put("icon", "").put("logo", "").put("name", "游戏" + v(q.get("appid"))).put("qqkefu", "800000000");
            loginConfig(d.putObject("loginConfig"));
            ObjectNode list = d.putObject("agreementList");
            agreement(list.putObject("login"), "login");
            agreement(list.putObject("privacy"), "privacy");
            return data(d.put("isChangeSpeedv", changeSpeed ? "1" : "0"));
        } else if (p.equals("login/config")) {
            return data(loginConfig(d));
        } else if (p.equals("agreement/config")) {
            if ((miss = missing(q, "type")) != null) return refuse("1", "缺少" + miss);
            if (!q.get("type").equals("login") && !q.get("type").equals("privacy")) return refuse("1", "未知的协议类型");
            ArrayNode items = JSON.createArrayNode();
            agreement(items.addObject(), q.get("type"));
            return data(items);
        } else if (p.equals("login/mobile")) {
            if ((miss = missing(b, "mobile", "code")) != null) return refuse("1", "缺少" + miss);
            String mobile = b.get("mobile");
            if (captchaWanted("mobile:" + mobile, q)) return captcha();
            if (!b.get("code").equals(smsCodes.get(mobile))) {
                fail("mobile:" + mobile);
                return refuse("1", "验证码错误");
            }
            smsCodes.remove(mobile);
            failures.remove("mobile:" + mobile);
            a = byMobile(mobile);
            if (a == null) {   // the first login with a mobile registers it
                a = newAccount(mobile, random(CHARS, 8));
                a.mobile = mobile;
            }
            a.token = random(CHARS, 32);
            return loginAnswer(a, false);
        } else if (p.equals("login/account")) {
            if ((miss = missing(b, "username", "password")) != null) return refuse("1", "缺少" + miss);
            String key = "account:" + b.get("username");
            if (captchaWanted(key, q)) return captcha();
            a = accounts.get(b.get("username"));
            if (a == null || !a.password.equals(b.get("password"))) {
                fail(key);
                return refuse("1", a == null ? "账号不存在" : "密码错误");
            }
            failures.remove(key);
            a.token = random(CHARS, 32);
            return loginAnswer(a, false);
        } else if (p.equals("register")) {
            if ((miss = missing(b, "username", "password")) != null) return refuse("1", "缺少" + miss);
            if (accounts.containsKey(b.get("username"))) return refuse("1", "用户名已被占用");
            a = newAccount(b.get("username"), b.get("password"));
            a.token = random(CHARS, 32);
            return data(d.put("username", a.username).put("token", a.token));
        } else if (p.equals("login/app")) {
            if ((miss = missing(b, "username", "token")) != null) return refuse("1", "缺少" + miss);
            String key = "app:" + b.get("username");
            if (captchaWanted(key, q)) return captcha();
            a = accounts.get(b.get("username"));
            if (a == null || a.token.isEmpty() || !a.token.equals(b.get("token"))) {
                fail(key);
                return refuse("1", "登录已失效，请重新登录");
            }
            failures.remove(key);
            return loginAnswer(a, true);
        } else if (p.equals("user/random_name")) {
            String name;
            do {
                name = "u" + random(CHARS, 7);
            } while (accounts.containsKey(name));
            return data(d.put("username", name));
        } else if (p.equals("user/password")) {
            if ((miss = missing(b, "mobile", "code", "password")) != null) return refuse("1", "缺少" + miss);
            a = byMobile(b.get("mobile"));
            if (a == null) return refuse("1", "该手机号未绑定账号");
            if (!b.get("code").equals(smsCodes.get(b.get("mobile")))) return refuse("1", "验证码错误");
            smsCodes.remove(b.get("mobile"));
            a.password = b.get("password");
            return ok("密码已修改");
        } else if (p.equals("user/bind_mobile")) {
            if ((miss = missing(b, "username")) != null) return refuse("1", "缺少" + miss);
            a = accounts.get(b.get("username"));
            if (a == null) return refuse("1", "账号不存在");
            String m = a.mobile;
            return data(d.put("is_bind", m.isEmpty() ? "0" : "1")
                    .put("mobile", m.length() < 7 ? m : m.substring(0, 3) + "****" + m.substring(m.length() - 4)));
        } else if (p.equals("game/suspension")) {
            return data(d.put("msg", suspensionMsg).put("url", suspensionUrl));
        } else if (p.equals("game/activity_status")) {
            return data(d.put("is_show", activityShow ? "1" : "0"));
        } else if (p.equals("game/is_change")) {
            return data(d.put("is_change", changeSpeed ? "1" : "0"));
        } else if (p.equals("game/update")) {
            if (updateStatus < 0) return refuse("-10", "游戏需要更新");
            boolean offered = updateStatus > 0;
            return data(d.put("status", offered ? 1 : 0).put("url", offered ? updateUrl : "")
                    .put("version", offered ? "1.2.0" : "").put("content", offered ? "新版本已发布，请更新" : ""));
        }
        // the rest needs a session: the common username/token values
        if (!p.equals("xh/list") && !p.equals("xh/add") && !p.equals("xh/login") && !p.equals("user/auth") && !p.equals("role/set")) {
            return null;
        }
        a = accounts.get(v(q.get("username")));
        if (a == null || a.token.isEmpty() || !a.token.equals(q.get("token"))) return refuse("1", "未登录或登录已失效");
        if (p.equals("xh/list")) {
            ArrayNode items = JSON.createArrayNode();
            for (String alt : a.alts) {
                items.addObject().put("xh_username", alt).put("is_default", a.autoLogin && alt.equals(a.alt) ? "1" : "0");
            }
            return data(items);
        } else if (p.equals("xh/add")) {
            if ((miss = missing(b, "xh_name")) != null) return refuse("1", "缺少" + miss);
            if (a.alts.contains(b.get("xh_name"))) return refuse("1", "小号已存在");
            a.alts.add(b.get("xh_name"));
            return data(d.put("xh_username", b.get("xh_name")));
        } else if (p.equals("xh/login")) {
            if ((miss = missing(b, "xh_username")) != null) return refuse("1", "缺少" + miss);
            if (!a.alts.contains(b.get("xh_username"))) {   // a new name opens a new alt, unless another user has it
                for (Account other : accounts.values()) {
                    if (other.alts.contains(b.get("xh_username"))) return refuse("1", "小号不属于该账号");
                }
                a.alts.add(b.get("xh_username"));
            }
            a.alt = b.get("xh_username");
            if (b.get("is_default") != null) {   // left out: the flag stays as it was
                a.autoLogin = b.get("is_default").equals("1");
            }
            return ok("小号登录成功");
        } else if (p.equals("user/auth")) {
            if ((miss = missing(b, "realname", "idcard")) != null) return refuse("1", "缺少" + miss);
            if (!b.get("idcard").matches("[0-9]{17}[0-9Xx]")) return refuse("1", "身份证号格式错误");
            a.realname = b.get("realname");
            return ok("实名认证成功");
        }
        if ((miss = missing(b, "roleid")) != null) return refuse("1", "缺少" + miss);   // role/set
        a.roles.put(v(b.get("xh_username")) + "/" + v(b.get("zoneid")) + "/" + b.get("roleid"), b);
        return ok("角色已保存");
    }

    private MockResponse page(String p, Map<String, String> q, Map<String, String> b) {
        StringBuilder h = new StringBuilder();
        String title;
        if (p.equals("user")) {
            title = "用户中心";
            Account a = accounts.get(v(q.get("username")));
            if (a == null || a.token.isEmpty() || !a.token.equals(q.get("token"))) {
                h.append("<p>未登录</p>");
            } else {
                h.append("<p>账号: ").append(esc(a.username)).append("</p><p>当前小号: ").append(esc(v(q.get("altUsername"))))
                        .append("</p><p>实名认证: ").append(a.realname.isEmpty() ? "未认证" : "已认证").append("</p><ul>");
                for (String alt : a.alts) {
                    String link = HttpUrl.parse("http://x/").newBuilder().addQueryParameter("altUsername", alt)
                            .addQueryParameter("auto", a.autoLogin && alt.equals(a.alt) ? "1" : "0").build().encodedQuery();
                    h.append("<li><a href=\"sdk://reenter-game?").append(esc(link)).append("\">").append(esc(alt)).append("</a></li>");
                }
                h.append("</ul>");
                for (Map<String, String> role : a.roles.values()) {
                    h.append("<p>角色: ").append(esc(v(role.get("rolename")))).append(" (").append(esc(v(role.get("zonename")))).append(")</p>");
                }
            }
        } else if (p.equals("help")) {
            title = "客服中心";
            h.append("<p>如需帮助请联系客服 QQ 800000000</p>");
        } else if (p.equals("pay")) {
            title = "支付";
            Map<String, String> order = new LinkedHashMap<String, String>(q);
            order.putAll(b);
            h.append("<table>");
            for (Map.Entry<String, String> e : order.entrySet()) {
                h.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue())).append("</td></tr>");
            }
            h.append("</table><p id=\"status\">未支付</p>");
        } else if (p.equals("captcha")) {
            title = "安全验证";
            String ticket = random(CHARS, 24);
            String randstr = random(CHARS, 8);
            captchas.put(ticket, randstr);
            h.append("<p>请点击完成验证</p><a id=\"verify\" href=\"sdk://captcha?ticket=").append(ticket)
                    .append("&amp;randstr=").append(randstr).append("\">我不是机器人</a>");
        } else if (p.equals("activity")) {
            title = "游戏活动";
            h.append(activityShow ? "<p>活动进行中</p>" : "<p>暂无活动</p>");
        } else if (p.equals("game")) {
            title = "游戏";
            for (Map.Entry<String, String> e : q.entrySet()) {
                h.append("<p>").append(esc(e.getKey())).append(": ").append(esc(e.getValue())).append("</p>");
            }
        } else if (p.equals("agreement")) {
            title = "用户协议";
            h.append("<p>使用本游戏即表示同意本协议。</p>");
        } else if (p.equals("privacy")) {
            title = "隐私政策";
            h.append("<p>我们只收集登录所需的信息。</p>");
        } else {
            return null;
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + h + "</body></html>");
    }

    // ---- helpers ----

    private Account newAccount(String username, String password) {
        Account a = new Account(username, password);
        a.alts.add(username + "_xh1");
        a.alt = a.alts.get(0);
        accounts.put(username, a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** login/mobile and login/account answer is_authentication as a string, login/app as a number (and a null alt). */
    private MockResponse loginAnswer(Account a, boolean app) {
        ObjectNode d = JSON.createObjectNode().put("username", a.username).put("token", a.token).put("password", a.password);
        if (app) {
            d.put("is_authentication", a.realname.isEmpty() ? 0 : 1);
        } else {
            d.put("is_authentication", a.realname.isEmpty() ? "0" : "1");
        }
        if (app && a.alt.isEmpty()) {
            d.putNull("altUsername");
        } else {
            d.put("altUsername", a.alt);
        }
        return data(d.put("autoLogin", a.autoLogin && !a.alt.isEmpty()));
    }

    private ObjectNode loginConfig(ObjectNode n) {
        return n.put("account_login", "1").put("app_login", "1").put("mobile_login", "1");
    }

    private void agreement(ObjectNode n, String type) {
        boolean login = type.equals("login");
        n.put("title", login ? "用户协议" : "隐私政策").put("url", root + "page/" + (login ? "agreement" : "privacy"));
    }

    private void fail(String key) {
        Integer n = failures.get(key);
        failures.put(key, n == null ? 1 : n + 1);
    }

    /** True when key failed too often and the request carries no ticket/randstr the captcha page issued (used once). */
    private boolean captchaWanted(String key, Map<String, String> q) {
        Integer n = failures.get(key);
        if (n == null || n < CAPTCHA_AFTER) {
            return false;
        }
        String ticket = q.get("ticket");
        if (ticket != null && captchas.containsKey(ticket) && captchas.get(ticket).equals(q.get("randstr"))) {
            captchas.remove(ticket);
            return false;
        }
        return true;
    }

    private MockResponse captcha() { return json(obj("-5").put("msg", "请先完成安全验证").put("captchaUrl", root + "page/captcha")); }

    /** A JSON body (its non-null fields) or a form body, whatever the content type says. */
    private static Map<String, String> body(RecordedRequest r) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        String text = r.getBody().clone().readUtf8().trim();
        if (text.startsWith("{")) {
            JsonNode n = JSON.readTree(text);
            for (Iterator<String> it = n.fieldNames(); it.hasNext(); ) {
                String name = it.next();
                JsonNode value = n.get(name);
                if (!value.isNull()) {
                    m.put(name, value.isValueNode() ? value.asText() : value.toString());
                }
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return m;
    }

    private static String missing(Map<String, String> m, String... names) {
        for (String name : names) {
            if (v(m.get(name)).trim().isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static String v(String value) { return value == null ? "" : value; }

    private String random(String alphabet, int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return s.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static ObjectNode obj(String code) { return JSON.createObjectNode().put("code", code); }

    private static MockResponse json(ObjectNode n) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(n.toString());
    }

    private static MockResponse ok(String msg) { return json(obj("0").put("msg", msg)); }

    private static MockResponse data(JsonNode d) {
        ObjectNode n = obj("0");
        n.set("data", d);
        return json(n);
    }

    private static MockResponse refuse(String code, String msg) { return json(obj(code).put("msg", msg)); }
}
