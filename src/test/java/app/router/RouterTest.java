/*
 * Tests the router as configured at app start: route keys, cmd query values and deep-link hosts
 * resolve to activities, unknown keys fall back to the H5 activity carrying the whole URL, and
 * skip() resolves a route without starting anything. Each test reads the intents the Robolectric
 * application recorded through getNextStartedActivity, which hands them out in start order and
 * returns null once none are left.
 */
package app.router;

import android.app.Application;
import android.content.Intent;

import com.daldenia.app.login.ui.activity.TLRForgetPsdActivity;
import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.app.mine.ui.activity.TLRSettingActivity;
import com.daldenia.app.mine.ui.fragment.TLRMineFragment;
import com.daldenia.busi.h5.BaseH5Activity;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.Router;
import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.NavCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcontext.AppContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router as AppInitWrapper sets it up: routes from @H5Page, unknown routes to the H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void routeKeyAndCmdUrlOpenTheirActivity() {
        // A plain route key; extras added with withBoolean reach the started intent.
        Router.getInstance().build("login").withBoolean("launch", true).navigation(app);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(TLRLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("launch", false));

        // the key of a url is its cmd, and its query travels as string extras
        assertTrue(AppContextHolder.getInstance().getRouter().kwOpenRouter(app, "https://app.portal.example/m?cmd=setpage&from=mine"));
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(TLRSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("mine", setting.getStringExtra("from"));

        // a deep link without cmd is keyed by its host
        Router.getInstance().build("https://forget").navigation(app);
        assertEquals(TLRForgetPsdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownRouteDegradesToH5Page() {
        // This link is treated as unknown: kwOpenRouter still reports success and opens
        // BaseH5Activity, with the URL unchanged in KEY_URL.
        String url = "https://app.portal.example/b/txr/analysis/?cmd=dataofficer";
        assertTrue(AppContextHolder.getInstance().getRouter().kwOpenRouter(app, url));
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(url, h5.getStringExtra(BundleBuilder.KEY_URL));
    }

    @Test
    public void fragmentRouteUnderSkipGivesTheFragment() {
        final String[] found = new String[1];
        // Under skip(), navigation returns the resolved destination instead of starting it; for a
        // fragment route this is a TLRMineFragment, and onFound receives the key minehomepage.
        Object page = Router.getInstance().build("https://app.portal.example?cmd=minehomepage").skip()
                .navigation(app, new NavCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        found[0] = postcard.getDestinationKey();
                    }
                });
        assertTrue(page instanceof TLRMineFragment);
        assertEquals("minehomepage", found[0]);

        // an unknown key under skip() only resolves: nothing, and no page is opened
        assertNull(Router.getInstance().build("https://app.portal.example?cmd=brandassistant").skip().navigation(app));
        // Checks that nothing was queued by either skip() lookup.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
