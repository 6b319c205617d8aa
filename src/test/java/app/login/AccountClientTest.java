/*
 * Robolectric tests that drive the account client and the seller-list presenter against the stub
 * backend that Backend.start starts. Answers arrive asynchronously, so call and waitFor poll the
 * main looper until a callback has delivered something or twenty seconds pass, and call turns an
 * error callback into an AssertionError. The first test logs in over plain HTTP to get a session,
 * then checks the verify code, user info and logout. The second attaches a proxy view, loads
 * sellers, and checks that a seller survives a parcel round trip.
 */
package app.login;

import android.os.Looper;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldenia.app.home.model.TLRSeller;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.NetCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.home.tabs.SellerContract;
import app.home.tabs.SellerListPresenter;
import app.network.RetrofitManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The account client's https calls and the seller list, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountClientTest {

    private final AccountApiClient client = new AccountApiClient();
    private SellerContract.SellerView view;

    @Test
    public void sendCodeUserInfoAndLogout() throws Exception {
        StubServer server = Backend.start();
        // The login answer supplies userId and token, which become uid and skey in the session map
        // that the later calls send.
        server.signInAs("13800000002", "Shop2024y");
        JSONObject login = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url("http://app.mall.example/ssogateway/sso-gateway/unifyLogin/login2.do")
                .post(RequestBody.create(null, "x")).build()).execute().body().string()).getJSONObject("data");
        server.signInAs(null, null);
        Map<String, String> session = new HashMap<>();
        session.put("uid", login.getString("userId"));
        session.put("skey", login.getString("token"));

        Map<String, String> phone = new HashMap<>();
        phone.put("mobile", "13800000002");
        // The same phone map is reused between calls: 13800000002 is the signed-in number and gets
        // errorCode 2000000, while 13900000000 gets the not-registered message.
        assertEquals("2000000", call(cb -> client.sendVerifyCode(phone, cb)).getString("errorCode"));
        phone.put("mobile", "13900000000");
        assertEquals("该手机号未注册", call(cb -> client.sendVerifyCode(phone, cb)).getString("message"));

        assertEquals("李导购", call(cb -> client.getUserInfo(session, cb)).getJSONObject("data").getString("name"));
        // After logout the same session is rejected, so getUserInfo returns errorCode 2005001
        // instead of the name.
        assertEquals("2000000", call(cb -> client.logout(session, cb)).getString("errorCode"));
        assertEquals("2005001", call(cb -> client.getUserInfo(session, cb)).getString("errorCode"));
        // LoginApi, the Retrofit form of the same calls: its picture-code check is a form POST
        RetrofitManager.createService(LoginApi.class).checkPictureVerifyCode(phone);
    }

    @Test
    public void sellerListGoesToTheAttachedView() {
        Backend.start();
        SellerListPresenter presenter = new SellerListPresenter();
        // A sentinel string rather than null, because setSellerList can legitimately deliver null,
        // as the last load shows.
        final Object[] got = {"none"};
        // the presenter holds its view weakly: this test keeps it
        presenter.attachView(view = (SellerContract.SellerView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SellerContract.SellerView.class}, (p, m, a) -> {
                    if (m.getName().equals("setSellerList")) {
                        got[0] = a[0];
                    }
                    // Proxy methods with an int or boolean return type get 0 or false, because
                    // returning null there would throw on unboxing; all other methods get null.
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
                }));
        presenter.loadSellers("星河", "121.47", "31.23", 1);
        waitFor(() -> got[0] != "none");
        List<TLRSeller> sellers = (List<TLRSeller>) got[0];
        assertEquals("星河母婴（人民路店）", sellers.get(0).fullName);
        // handed on in an intent, a seller keeps its picture and the fields after it
        Parcel parcel = Parcel.obtain();
        sellers.get(0).writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before createFromParcel, otherwise reading would start
        // after the written data.
        parcel.setDataPosition(0);
        TLRSeller copy = TLRSeller.CREATOR.createFromParcel(parcel);
        assertEquals("http://app.mall.example/cms/img/shop_1.png", copy.businessPic);
        assertEquals("http://app.mall.example/b/shop/detail?code=S0001", copy.detailUrl);

        // Resetting the sentinel keeps the second wait from being satisfied by the first result.
        got[0] = "none";
        // With a null keyword and null coordinates the view still receives a setSellerList call,
        // carrying a null list.
        presenter.loadSellers(null, null, null, 1);
        waitFor(() -> got[0] != "none");
        assertNull(got[0]);
    }

    /**
     * Runs one client request with a callback that stores either the parsed JSON or the exception
     * in a one-slot array. A KidException fails the test with its message, and after a timeout the
     * cast simply returns null.
     */
    private static JSONObject call(Consumer<NetCallback.Callback> request) {
        final Object[] got = new Object[1];
        request.accept(new NetCallback.Callback() {
            @Override
            public void onSuccess(String response) {
                got[0] = JSON.parseObject(response);
            }

            @Override
            public void onError(KidException e) {
                got[0] = e;
            }
        });
        waitFor(() -> got[0] != null);
        if (got[0] instanceof KidException) {
            throw new AssertionError(((KidException) got[0]).getMessage());
        }
        return (JSONObject) got[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls every 20 ms for at most 20 s and idles the main looper each round, so posted
        // callbacks run. On timeout it returns without throwing and leaves the unmet state to the
        // caller.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
