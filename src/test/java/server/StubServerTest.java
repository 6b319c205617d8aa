/*
 * Checks the session rules of the server that Backend.start() brings up, using raw
 * HttpURLConnection posts under the SSO base path. Two logins are needed: the first lists the
 * platforms, and the second issues the user's token. The token then feeds the password-expiry
 * query, before and after a logout by mobile number. The order matters, because the last query
 * only fails once logout has ended the session.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import support.Backend;

/** The session rules that login and logout rest on. */
public class StubServerTest {

    private static final String SSO = "http://app.mall.example/ssogateway/sso-gateway/";

    @Test
    public void tokenEndsAtLogout() throws Exception {
        Backend.start();
        // 两个平台：第一次登录返回平台列表，随后的登录签发 token
        assertEquals(2, post("unifyLogin/login2.do", "application/json", "x")
                .getJSONObject("data").getJSONArray("ssoUserVoList").size());
        // This second login's data supplies userId, token and mobile, which the calls below reuse.
        JSONObject user = post("unifyLogin/login2.do", "application/json", "x").getJSONObject("data");
        JSONObject cond = new JSONObject();
        cond.put("userId", user.getString("userId"));
        cond.put("token", user.getString("token"));
        JSONObject query = new JSONObject();
        // queryCond holds the condition as a JSON string nested inside the JSON body, not as a
        // nested object.
        query.put("queryCond", cond.toJSONString());

        JSONObject result = post("cloudUser/queryUserPwdExpireInfo.do", "application/json", query.toJSONString())
                .getJSONObject("content").getJSONObject("result");
        assertEquals("true", result.getString("expiredTip"));
        // With a live token the expiry query succeeds, giving expiredTip "true" and expireDays
        // "5".
        assertEquals("5", result.getString("expireDays"));

        // Logout takes a form-encoded body with the mobile number and reports success in
        // errorCode.
        assertEquals("2000000", post("pwd/logout.do", "application/x-www-form-urlencoded",
                "mobile=" + user.getString("mobile")).getString("errorCode"));
        // The same query after logout carries its failure in a differently named field, errCode.
        assertEquals("2005001", post("cloudUser/queryUserPwdExpireInfo.do", "application/json", query.toJSONString())
                .getString("errCode"));
    }

    private static JSONObject post(String path, String type, String body) throws Exception {
        // HttpURLConnection's getInputStream throws on error statuses, so the rejected query can
        // only be read because its answer comes with a success status.
        HttpURLConnection conn = (HttpURLConnection) new URL(SSO + path).openConnection();
        conn.setDoOutput(true);
        // The content type is given per call, since logout posts form data while the other calls
        // post JSON.
        conn.setRequestProperty("Content-Type", type);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
