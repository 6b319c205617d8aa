/*
 * Tests Retrofit services, the result transformer, the base presenter's compose helpers and the
 * CMS config cache against a local com.sun HttpServer. setUp binds the server to a free loopback
 * port and records each request's raw query, Content-Type and body in volatile fields that the
 * tests read afterwards. The path chooses the answer: /fail returns 500, /wrongpwd a business
 * error 2005023, /cms a config object whose status follows cmsUp, and any other path a success
 * whose data is ok. tearDown stops the server, so each test gets a fresh one.
 */
package app.network;

import com.daldenia.busi.network.bean.BBSBean4Cms;
import com.daldenia.busi.network.bean.BBSBean4SSO;
import com.daldenia.component.network.exception.KResultException;
import com.daldenia.component.network.exception.KRetrofitException;
import com.quarinex.cms.config.CmsConfigManager;
import com.quarinex.cms.config.CmsTypeReference;
import com.quarinex.cms.config.util.CmsConfigException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.base.BasePresenter;
import app.base.BaseView;
import io.reactivex.observers.TestObserver;
import login.LoginApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Backend.await;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private HttpServer server;
    private String base;
    /**
     * These are volatile because the server's handler thread writes them and the test thread reads
     * them after the call returns.
     */
    private volatile String query;
    private volatile String body;
    private volatile String contentType;
    private volatile boolean cmsUp = true;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the bound port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The body is decoded as UTF-8 so that the JSON test can compare it literally.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = "{\"errorCode\":\"2000000\",\"data\":\"ok\"}";
            int status = 200;
            if (path.equals("/fail")) {
                status = 500;
            } else if (path.equals("/wrongpwd")) {
                answer = "{\"errorCode\":\"2005023\",\"message\":\"密码错误\"}";
            } else if (path.equals("/cms")) {
                // Only /cms reacts to cmsUp, which answers 404 once a test clears the flag to
                // force the CMS fallback.
                status = cmsUp ? 200 : 404;
                answer = "{\"code\":\"0\",\"data\":{\"k\":\"v\"}}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count, because the Chinese message
            // takes more bytes than characters in UTF-8.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void jsonBodyGoesOutAsTextWithSignParams() {
        BBSBean4SSO<String> resp = RetrofitManager.createService(LoginApi.class)
                .getBackPassword(base + "/ok", "{\"pwd\":\"x\"}").blockingFirst();
        assertEquals("{\"pwd\":\"x\"}", body);
        assertTrue(contentType.startsWith("application/json"));
        // The client adds source, signtimestamp and a signature starting with 1_ to the query
        // string of this request.
        assertTrue(query.contains("source=android") && query.contains("signtimestamp=") && query.contains("signature=1_"));
        assertTrue(resp.isSuccessful());
        assertEquals("ok", resp.getData());
    }

    @Test
    public void failuresBecomeTheAppsExceptions() {
        LoginApi api = RetrofitManager.createService(LoginApi.class);
        TestObserver<BBSBean4SSO<String>> http = api.getBackPassword(base + "/fail", "{}")
                .compose(ResultTransformer.<BBSBean4SSO<String>>resultTransformer()).test();
        http.awaitTerminalEvent();
        http.assertError(KRetrofitException.class);
        assertEquals("网络错误(500)", http.errors().get(0).getMessage());

        // A 200 answer whose errorCode is not 2000000 becomes a KResultException that carries the
        // server's code and message.
        TestObserver<BBSBean4SSO<String>> result = api.getBackPassword(base + "/wrongpwd", "{}")
                .compose(ResultTransformer.<BBSBean4SSO<String>>resultTransformer()).test();
        result.awaitTerminalEvent();
        KResultException e = (KResultException) result.errors().get(0);
        assertEquals("2005023", e.getCode());
        assertEquals("密码错误", e.getMessage());
    }

    @Test
    public void presenterKeepsToleratedAnswersAndErrorsAfterItsViewIsGone() throws Exception {
        // The view is attached and detached at once, so both composed streams below have to
        // terminate even when no view is left to receive them.
        BasePresenter<BaseView> presenter = new BasePresenter<>();
        presenter.attachView((BaseView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{BaseView.class}, (p, m, a) -> null));
        presenter.detachView();
        LoginApi api = RetrofitManager.createService(LoginApi.class);
        // composeAllowingErrors passes the 2005023 answer through as a value, so its message is
        // read from values(), while composeWithLoading still turns the 500 into an error.
        TestObserver<BBSBean4SSO<String>> tolerated = api.getBackPassword(base + "/wrongpwd", "{}")
                .compose(presenter.<BBSBean4SSO<String>>composeAllowingErrors(false)).test();
        TestObserver<BBSBean4SSO<String>> http = api.getBackPassword(base + "/fail", "{}")
                .compose(presenter.<BBSBean4SSO<String>>composeWithLoading(false)).test();
        // await gets a supplier that returns null until both observers have terminated.
        await(() -> tolerated.isTerminated() && http.isTerminated() ? true : null);
        assertEquals("密码错误", tolerated.values().get(0).getMessage());
        http.assertError(KRetrofitException.class);
    }

    @Test
    public void cmsConfigFallsBackToItsCache() {
        CmsConfigManager cms = CmsConfigManager.getInstance();
        // Clearing the cache first makes the first request reach the server and fill the cache.
        cms.clearCache(RuntimeEnvironment.getApplication());
        CmsTypeReference<BBSBean4Cms<Map<String, String>>> type = new CmsTypeReference<BBSBean4Cms<Map<String, String>>>() {
        };
        assertEquals("v", cms.requestConfig(base + "/cms", type).blockingFirst().getData().get("k"));

        // With the server now answering 404, the second request still yields v, taken from what
        // the first request cached.
        cmsUp = false;
        assertEquals("v", cms.requestConfig(base + "/cms", type).blockingFirst().getData().get("k"));

        // With the cache cleared and the server still down, nothing can supply the config, so the
        // stream fails with CmsConfigException.
        cms.clearCache(RuntimeEnvironment.getApplication());
        TestObserver<BBSBean4Cms<Map<String, String>>> offline = cms.requestConfig(base + "/cms", type).test();
        offline.awaitTerminalEvent();
        offline.assertError(CmsConfigException.class);
    }
}
