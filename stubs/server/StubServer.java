// Stand-in for the app's backend (CMS, SSO gateway, business API), which can't be had here: a local HTTP server the app reaches through the JVM proxy settings.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import crypto.PasswordEncryptor;

/**
 * Answers proxy-form requests ("GET http://app.mall.example/cms/... HTTP/1.1") from the JSON files
 * in its data folder, and keeps the state the endpoints change: tokens, verification codes,
 * passwords. The RSA-encrypted login and reset bodies can't be read (no private key), so those two
 * endpoints answer for what signInAs and resetAs name, else the first account (login) or the phone
 * that last asked for a code (reset). https
 * hosts come through the proxy's CONNECT (https.proxyPort = tunnelPort()) to a TLS server.
 */
public class StubServer implements HttpHandler {

    public static final String HOST = "app.mall.example";
    /** The https account hosts (app.common.AppConstants) the stub answers besides HOST. */
    private static final List<String> TLS_HOSTS = Arrays.asList("user.mall.example", "vc.mall.example");
    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_LIFE = 5 * 60 * 1000;

    private final File dataDir;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final JSONArray accounts;
    private final Map<String, JSONObject> platforms = new HashMap<>();
    private final JSONArray sellers;
    private final JSONArray scanCodes;
    /** token -> account; a token lives from login to logout. */
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** phone -> {code, expiry time} of the last verification code sent. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** path of each published APK -> its bytes. */
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Random random = new SecureRandom();
    /** Phone, password and chosen platform typed into the app, as told by signInAs; null: the first account. */
    private volatile String[] typed;
    /** Phone, code and new password typed on the reset screen, as told by resetAs; null: lastCodePhone. */
    private volatile String[] reset;
    /** The phone a verification code was last sent to. */
    private volatile String lastCodePhone;

    private StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        accounts = JSON.parseArray(read("accounts.json"));
        long now = System.currentTimeMillis();
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            // 密码按 PasswordEncryptor 的形式保存与比较，修改后只知道这种形式
            account.put("pwdForm", PasswordEncryptor.encrypt(account.getString("password")));
            account.put("pwdChangedAt", now - account.getIntValue("pwdAgeDays") * DAY);
        }
        JSONArray list = JSON.parseArray(read("platforms.json"));
        for (int i = 0; i < list.size(); i++) {
            platforms.put(list.getJSONObject(i).getString("platformNum"), list.getJSONObject(i));
        }
        sellers = JSON.parseArray(read("sellers.json"));
        scanCodes = JSON.parseArray(read("scancodes.json"));
        File[] published = new File(dataDir, "cms").listFiles();
        for (File file : published == null ? new File[0] : published) {
            if (file.getName().startsWith("version_")) {
                JSONObject info = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getJSONObject("data").getJSONObject("androidupdateinfo");
                apks.put(URI.create(info.getString("downlink")).getPath(), apk(info));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this);
        https.setExecutor(pool);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    pool.execute(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /**
     * The certificate is the one the run trusts: the key store javax.net.ssl.trustStore names,
     * made by the build (pom, stub-tls) for *.mall.example.
     */
    private static SSLContext tls() throws IOException {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (InputStream in = Files.newInputStream(new File(System.getProperty("javax.net.ssl.trustStore")).toPath())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, pass);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, pass);
            // the first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own then fails
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** A CONNECT, whatever host it names, becomes a tunnel to the TLS server. */
    private void tunnel(Socket client) {
        try {
            Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
            InputStream in = client.getInputStream();
            // the request head ends with an empty line
            int ends = 0;
            while (ends < 4) {
                int b = in.read();
                if (b < 0) {
                    server.close();
                    client.close();
                    return;
                }
                ends = b == '\r' || b == '\n' ? ends + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException ignored) {
        }
    }

    /** Copies until either side closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            InputStream in = a.getInputStream();
            OutputStream out = b.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static StubServer start(File dataDir, int port) throws IOException {
        return new StubServer(dataDir, port);
    }

    /**
     * Tells the login stand-in what was typed into the app, which it can't read from the encrypted
     * body; it then checks them against its data. A null phone goes back to the first account.
     */
    public void signInAs(String phone, String password) {
        signInAs(phone, password, null);
    }

    /** As above, with the platform picked on the platform screen, which the login after the list signs in to. */
    public void signInAs(String phone, String password, String platformNum) {
        typed = phone == null ? null : new String[]{phone, password, platformNum};
    }

    /**
     * Tells the reset stand-in what was typed on the reset screen, which it can't read from the
     * encrypted body. A null phone goes back to the phone that last asked for a code.
     */
    public void resetAs(String phone, String code, String newPassword) {
        reset = phone == null ? null : new String[]{phone, code, newPassword};
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy port (CONNECT). */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String path = uri.getPath() == null ? "" : uri.getPath();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = parseQuery(uri.getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        int status = 200;
        Object answer;
        try {
            if (!HOST.equals(host) && !TLS_HOSTS.contains(host)) {
                status = 404;
                answer = fail("404", "未知的服务: " + host);
            } else if (path.startsWith("/cms/publish/999/")) {
                File file = new File(new File(dataDir, "cms"), path.substring("/cms/publish/999/".length()));
                if (file.isFile() && !path.contains("..")) {
                    answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    answer = fail("404", "配置不存在");
                }
            } else if (path.startsWith("/cms/img/")) {
                // 配置里的图标 (栏目图片)
                File file = new File(new File(dataDir, "cms/img"), path.substring("/cms/img/".length()));
                if (file.isFile() && !path.contains("..")) {
                    send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
                    log(ex, 200);
                    return;
                }
                status = 404;
                answer = fail("404", "图片不存在");
            } else if (path.startsWith("/download/")) {
                byte[] apk = apks.get(path);
                if (apk != null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                    log(ex, 200);
                    return;
                }
                status = 404;
                answer = fail("404", "文件不存在");
            } else {
                answer = call(path, params, new String(body, StandardCharsets.UTF_8));
                if (answer == null) {
                    status = 404;
                    answer = fail("404", "接口不存在: " + path);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail("500", "服务异常: " + e);
        }
        String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
        send(ex, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        log(ex, status);
    }

    private Object call(String path, Map<String, String> params, String body) {
        switch (path) {
            case "/ssogateway/sso-gateway/unifyLogin/login2.do":
                return login();
            case "/ssogateway/sso-gateway/cloudUser/queryUserPwdExpireInfo.do":
                return expireInfo(JSON.parseObject(JSON.parseObject(body).getString("queryCond")));
            case "/ssogateway/sso-gateway/pwd/getVerifCode.do":
                return verifyCode(params.get("mobile"));
            case "/ssogateway/sso-gateway/pwd/getBackPwd2.do":
                return resetPassword();
            case "/ssogateway/sso-gateway/pwd/changePwd.do":
                return changePassword(params);
            case "/ssogateway/sso-gateway/pwd/logout.do":
                return logout(params.get("mobile"));
            case "/bapi/czyl-user-api/internal/getLoginInfo.do":
                return loginInfo(params.get("platformId"));
            case "/bapi/czyl-user-api/kidsRoadApp/getMineBindBrandByPlatformId.do":
                return brands(params.get("platformId"));
            case "/bapi/czyl-user-api/sellerApp/list.do":
                return sellers(params);
            case "/bapi/czyl-user-api/scan/queryCode.do":
                return scanCode(params.get("barcode"));
            case "/sendverifycode4app/sendverifycode":
                return verifyCode(params.get("mobile"));
            case "/user4app/GetUserInfo":
                return session(params, false);
            case "/user4app/Logout":
                return session(params, true);
            default:
                return null;
        }
    }

    /**
     * The body is RSA-encrypted, so nothing in it is read: the account is the one signInAs named,
     * else the first. The first login of an account with several platforms gets the platform
     * list; the login that follows it is taken as the one carrying the choice, and signs in to the
     * platform signInAs named when the account owns it, else to its first.
     */
    private JSONObject login() {
        String[] typed = this.typed;
        JSONObject account = typed == null ? accounts.getJSONObject(0) : account("phone", typed[0]);
        if (account == null) {
            return sso("2005023", "该手机号未注册", null);
        }
        if (typed != null && !account.getString("pwdForm").equals(PasswordEncryptor.encrypt(typed[1]))) {
            return sso("2005024", "密码错误", null);
        }
        JSONArray owned = account.getJSONArray("platforms");
        JSONObject data = new JSONObject();
        synchronized (account) {
            if (owned.size() > 1 && !account.getBooleanValue("offered")) {
                account.put("offered", true);
                JSONArray list = new JSONArray();
                for (Object num : owned) {
                    JSONObject platform = new JSONObject();
                    platform.put("platformNum", num);
                    platform.put("companyName", platforms.get(num).getString("companyName"));
                    list.add(platform);
                }
                data.put("ssoUserVoList", list);
                return sso("2000000", "请选择登录平台", data);
            }
            account.put("offered", false);
        }
        String platformNum = typed != null && owned.contains(typed[2]) ? typed[2] : owned.getString(0);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        data.putAll(account.getJSONObject("profile"));
        data.put("userId", account.getString("userId"));
        data.put("name", account.getString("name"));
        data.put("mobile", account.getString("phone"));
        data.put("token", token);
        data.put("platformNum", platformNum);
        data.put("companyName", platforms.get(platformNum).getString("companyName"));
        return sso("2000000", "登录成功", data);
    }

    /** Days left = valid days minus the password's age; the tip shows from pwdTipDays on. */
    private JSONObject expireInfo(JSONObject cond) {
        JSONObject account = tokens.get(String.valueOf(cond.getString("token")));
        JSONObject answer = new JSONObject();
        if (account == null || !account.getString("userId").equals(cond.getString("userId"))) {
            answer.put("errCode", "2005001");
            answer.put("message", "登录已失效，请重新登录");
            return answer;
        }
        long age = (System.currentTimeMillis() - account.getLongValue("pwdChangedAt")) / DAY;
        long days = account.getIntValue("pwdValidDays") - age;
        JSONObject result = new JSONObject();
        result.put("expiredTip", String.valueOf(days <= account.getIntValue("pwdTipDays")));
        result.put("expireDays", String.valueOf(days));
        JSONObject content = new JSONObject();
        content.put("result", result);
        answer.put("errCode", "0");
        answer.put("message", "查询成功");
        answer.put("content", content);
        return answer;
    }

    private JSONObject verifyCode(String mobile) {
        if (account("phone", mobile) == null) {
            return sso("2005023", "该手机号未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        lastCodePhone = mobile;
        // 没有短信网关：验证码打印在服务日志里
        System.out.println("[stub] 验证码 " + mobile + ": " + code);
        return sso("2000000", "验证码已发送，5分钟内有效", null);
    }

    /**
     * The body (phone, code, new password) is RSA-encrypted: the phone is the one resetAs named,
     * else the one that last asked for a code. Its code must still be valid and, when named, the
     * one sent; it is then used up, and a named new password is stored as the login compares it.
     */
    private JSONObject resetPassword() {
        String[] reset = this.reset;
        String phone = reset == null ? lastCodePhone : reset[0];
        JSONObject account = phone == null ? null : account("phone", phone);
        String[] sent = account == null ? null : codes.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()
                || reset != null && !sent[0].equals(reset[1])) {
            return sso("2005030", "验证码错误或已失效", null);
        }
        codes.remove(phone);
        if (reset != null) {
            account.put("pwdForm", PasswordEncryptor.encrypt(reset[2]));
        }
        account.put("pwdChangedAt", System.currentTimeMillis());
        return sso("2000000", "重置密码成功", null);
    }

    /**
     * The user is the one the token in the sign params (query) belongs to; the login prompt's
     * "去修改" keeps only userId in the session, so an empty token names the user by userId.
     */
    private JSONObject changePassword(Map<String, String> params) {
        JSONObject account = params.get("token") == null ? null : tokens.get(params.get("token"));
        if (account == null && "".equals(params.get("token"))) {
            account = account("userId", params.get("userId"));
        }
        if (account == null) {
            return sso("2005001", "登录已失效，请重新登录", null);
        }
        if (!account.getString("pwdForm").equals(params.get("oldPwd"))) {
            return sso("2005024", "原密码错误", null);
        }
        if (params.get("newPwd") == null || !params.get("newPwd").equals(params.get("confirmPwd"))) {
            return sso("2005025", "两次输入的密码不一致", null);
        }
        account.put("pwdForm", params.get("newPwd"));
        account.put("pwdChangedAt", System.currentTimeMillis());
        return sso("2000000", "修改密码成功", null);
    }

    /** Ends every token of the account. */
    private JSONObject logout(String mobile) {
        JSONObject account = account("phone", mobile);
        if (account == null) {
            return sso("2005023", "用户不存在", null);
        }
        Iterator<JSONObject> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next() == account) {
                it.remove();
            }
        }
        return sso("2000000", "退出登录成功", "ok");
    }

    /** user4app: the session is the login token (skey) of the account uid; logout ends it. */
    private JSONObject session(Map<String, String> params, boolean logout) {
        JSONObject account = params.get("skey") == null ? null : tokens.get(params.get("skey"));
        if (account == null || !account.getString("userId").equals(params.get("uid"))) {
            return sso("2005001", "登录已失效，请重新登录", null);
        }
        if (logout) {
            tokens.remove(params.get("skey"));
            return sso("2000000", "退出登录成功", null);
        }
        JSONObject data = new JSONObject();
        data.putAll(account.getJSONObject("profile"));
        data.put("uid", account.getString("userId"));
        data.put("name", account.getString("name"));
        data.put("mobile", account.getString("phone"));
        return sso("2000000", "成功", data);
    }

    private JSONObject loginInfo(String platformId) {
        JSONObject platform = platforms.get(platformId);
        if (platform == null) {
            return bapi("1", "平台不存在", null);
        }
        JSONObject data = new JSONObject();
        data.put("uid", platform.getString("uid"));
        return bapi("0", "成功", data);
    }

    private JSONObject brands(String platformId) {
        JSONObject platform = platforms.get(platformId);
        if (platform == null) {
            return bapi("1", "平台不存在", null);
        }
        return bapi("0", "成功", platform.getJSONArray("brands"));
    }

    /** Filters by name, sorts by distance from (lon, lat), pages by page (from 1) and limit. */
    private JSONObject sellers(Map<String, String> params) {
        double lon = Double.parseDouble(params.get("lon"));
        double lat = Double.parseDouble(params.get("lat"));
        String name = params.get("businessName");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < sellers.size(); i++) {
            JSONObject seller = sellers.getJSONObject(i).clone();
            if (name != null && !seller.getString("fullName").contains(name)) {
                continue;
            }
            seller.put("km", km(lat, lon, seller.getDoubleValue("lat"), seller.getDoubleValue("lon")));
            seller.put("distance", String.format("%.1fkm", seller.getDoubleValue("km")));
            found.add(seller);
        }
        found.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
        for (JSONObject seller : found) {
            seller.remove("km");
        }
        int limit = Integer.parseInt(params.get("limit"));
        int from = Math.min(found.size(), (Integer.parseInt(params.get("page")) - 1) * limit);
        List<JSONObject> page = found.subList(from, Math.min(found.size(), from + limit));
        return bapi("0", page.isEmpty() ? "没有更多了" : "成功", page);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Looks a scanned code up in scancodes.json; it comes as barcode, as the sign params take code. */
    private JSONObject scanCode(String code) {
        for (int i = 0; i < scanCodes.size(); i++) {
            JSONObject item = scanCodes.getJSONObject(i);
            if (item.getString("code").equals(code)) {
                JSONObject data = new JSONObject();
                data.put("url", item.getString("url"));
                return bapi("0", "查询成功：" + item.getString("name"), data);
            }
        }
        return bapi("1", "未找到该码：" + code, null);
    }

    private JSONObject account(String field, String value) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString(field).equals(value)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** A zip standing in for the APK of the version described by info. */
    private static byte[] apk(JSONObject info) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("versionCode=" + info.getString("versioncode") + "\nversionName="
                    + info.getString("versionname") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[256 * 1024];
            new Random(info.getIntValue("versioncode")).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    private static JSONObject sso(String errorCode, String message, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("errorCode", errorCode);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject bapi(String errCode, String message, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("errCode", errCode);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    /** Carries every wrapper's code field, so each bean reads it as a failure. */
    private static JSONObject fail(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("errCode", code);
        answer.put("errorCode", code);
        answer.put("message", message);
        return answer;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(HttpExchange ex, int status) {
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }
}
