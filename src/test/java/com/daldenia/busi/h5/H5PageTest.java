/*
 * Drives BaseH5Activity under Robolectric. Each test except one opens it through open() and then
 * acts on the WebView's shadow, the activity's views or the event bus. The assertions read what
 * the activity loaded, showed or started: the WebView's last loaded URL or evaluated script, a
 * view's visibility, or the next queued started activity. The one exception goes through
 * RouterHelper and checks that an unknown route reaches the H5 page exactly once.
 */
package com.daldenia.busi.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.busi.event.LSScanToH5Event;
import com.daldenia.component.R;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.router.BundleBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.router.RouterHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page (route kwh5): its url, title bar, link rules, router fallback and native events. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    /**
     * Has no query string, so the tests can append "?cmd=...", "?hideTitle=1" or "?kwtarget=self"
     * as its first parameter.
     */
    private static final String URL = "https://app.portal.example/b/txr/page.html";

    /**
     * Puts the url in through BundleBuilder, as the router does, and passes hideTitle as a
     * separate string extra; null means the extra carries no value.
     */
    private BaseH5Activity open(String url, String hideTitle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseH5Activity.class)
                .putExtras(new BundleBuilder().setUrl(url).build()).putExtra("hideTitle", hideTitle);
        // setup() drives the activity through create, start and resume, so the first test expects
        // the url to be loaded by the time this returns.
        return Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
    }

    @Test
    public void pageOpensWithItsUrlUnderTheTitleBar() {
        BaseH5Activity activity = open(URL, null);
        ShadowWebView web = shadowOf(activity.getWebview());
        assertEquals(URL, web.getLastLoadedUrl());
        // Robolectric's WebView fetches nothing, so the test reports the title through the chrome
        // client the way a loaded page would, and expects it in tv_h5_title.
        web.getWebChromeClient().onReceivedTitle(activity.getWebview(), "数据参谋");
        assertEquals("数据参谋", ((TextView) activity.findViewById(R.id.tv_h5_title)).getText().toString());

        // share opens the page's share route (no native page: the H5 page with cmd=share)
        activity.findViewById(R.id.iv_h5_share).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call sees only starts
        // that have not yet been read.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(URL + "?cmd=share", share.getStringExtra(BundleBuilder.KEY_URL));
        // back with no page history closes
        activity.findViewById(R.id.iv_h5_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideTitleFromExtraOrUrl() {
        assertEquals(View.GONE, open(URL, "1").findViewById(R.id.title_view).getVisibility());
        BaseH5Activity activity = open(URL, null);
        View title = activity.findViewById(R.id.title_view);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The title bar is also hidden after the activity opens, when a page start carries
        // hideTitle=1 in its URL.
        shadowOf(activity.getWebview()).getWebViewClient().onPageStarted(activity.getWebview(), URL + "?hideTitle=1", null);
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void unknownRouteFallsBackToTheH5PageOnce() {
        // No route matches cmd=nosuchpage; the from=test parameter is expected to come back as a
        // "from" extra on the fallback intent.
        String url = "https://app.portal.example/b/txr/analysis/?cmd=nosuchpage&from=test";
        RouterHelper.openRouterWithId(RuntimeEnvironment.getApplication(), 1, url);
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(url, h5.getStringExtra(BundleBuilder.KEY_URL));
        assertEquals("test", h5.getStringExtra("from"));
        // A second read returning null proves the fallback started a single activity, not the H5
        // page plus another.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lshomeReturnsToMainAndSelfStaysInPage() {
        BaseH5Activity activity = open(URL, null);
        WebView webView = activity.getWebview();
        // Returning true tells the WebView not to load the URL itself; cmd=lshome instead starts
        // MainActivity with isHome set.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URL + "?cmd=lshome"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isHome", false));

        // kwtarget=self is also handled by the client, yet the URL ends up loaded in this same
        // WebView and no new activity is queued.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URL + "?kwtarget=self"));
        assertEquals(URL + "?kwtarget=self", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedFileGoesBackToThePage() {
        BaseH5Activity activity = open(URL, null);
        // A one-slot array lets the lambda store the chosen URIs, because a lambda can't assign a
        // local variable.
        Uri[][] picked = new Uri[1][];
        // The file chooser params are null; a true return means the activity keeps the callback
        // and opens a picker for a result.
        assertTrue(shadowOf(activity.getWebview()).getWebChromeClient().onShowFileChooser(activity.getWebview(), uris -> picked[0] = uris, null));
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the picked content URI to the activity's onActivityResult, which
        // must hand it to the stored callback.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void scanResultRunsTheCallbackInThePage() {
        BaseH5Activity activity = open(URL, null);
        // The event's third value is expected to become the JavaScript function name, and the
        // second its quoted string argument.
        EventBusHelper.post(new LSScanToH5Event(0, "6901234567892", "onScan"));
        assertEquals("javascript:onScan(\"6901234567892\")", shadowOf(activity.getWebview()).getLastEvaluatedJavascript());
    }
}
