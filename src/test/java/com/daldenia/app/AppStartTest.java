/*
 * Checks what the manifest application sets up before any test code runs, and how UserSession
 * restores a login from stored preferences. The first test expects the Robolectric application to
 * be an AppContext that is registered as UVBaseApplication.instance and in AppInitWrapper, with
 * debug hosts selected and the router, proxy, data provider and interceptor filled in
 * AppContextHolder. The second test writes a user_info JSON and expects setCacheLoginInfo(null) to
 * make it count as a login.
 */
package com.daldenia.app;

import android.app.Application;

import com.daldenia.busi.network.host.ApiUrls;
import com.daldenia.busi.network.host.ServerHost;
import com.daldenia.component.app.UVBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppPrefs;
import app.config.UserSession;
import app.network.RetrofitManager;
import app.splash.network.SplashApi;
import appcontext.AppContextHolder;
import interceptors.DefaultRouteNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationRunsAppInitWrapper() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        assertSame(app, UVBaseApplication.instance);
        assertSame(app, AppInitWrapper.getInstance().getApplication());
        // debuggable build -> DEBUG hosts
        assertTrue(UVBaseApplication.Companion.isDebug());
        assertSame(ServerHost.DEBUG, ApiUrls.serverHost);

        AppContextHolder holder = AppContextHolder.getInstance();
        assertNotNull(holder.getRouter());
        assertSame(app, holder.getAppProxy().getContext());
        // The app proxy also serves as the data provider, so both getters return the same object.
        assertSame(holder.getAppProxy(), holder.getDataProvider());
        assertTrue(holder.getInterceptor() instanceof DefaultRouteNavigator);
        assertNotNull(RetrofitManager.createService(SplashApi.class));
    }

    @Test
    public void storedSessionCountsAfterColdStart() {
        // Called before each check so that the session is rebuilt from whatever is stored at that
        // moment; with nothing stored, no one is logged in.
        UserSession.getInstance().setCacheLoginInfo(null);
        assertFalse(UserSession.getInstance().isLogin());

        AppPrefs.putString("user_info", "{\"userId\":\"u1\",\"token\":\"t1\",\"mUid\":\"m1\",\"cUid\":\"c1\"}");
        UserSession.getInstance().setCacheLoginInfo(null);
        assertTrue(UserSession.getInstance().isLogin());
        // The auth account's uid is taken from mUid, not from userId.
        assertEquals("m1", AppContextHolder.getInstance().getAuthAccount().getUid());
        assertEquals("c1", UserSession.getInstance().getLsLoginInfoModel().getcUid());
        UserSession.getInstance().setCacheLoginInfo(null);
    }
}
