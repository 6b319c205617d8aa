/*
 * Tests the update flow in two halves. The first half seeds the cached version JSON, through the
 * network prefetch or cache(), opens MainActivity and checks the update dialog and toast. The
 * second half starts DownloadService with UpdateInfo intents and watches the DownloadEvent states
 * that Listener collects into events, as well as notification id 1. Download and prefetch work
 * finishes off the test thread, so waitFor polls a condition and keeps idling the main looper
 * between polls. setUp must re-enable the static autoPromptEnabled flag, because the cancel test
 * turns it off.
 */
package com.daldenia.busi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.busi.update.model.DownloadInfo;
import com.daldenia.busi.update.model.UpdateInfo;
import com.daldenia.component.R;
import com.quarinex.component.eventbus.EventBusHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.DialogFragment;
import app.config.AppPrefs;
import download.DownloadEvent;
import update.UpdateNotifier;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Its file name, tlr2.0.0.apk, is checked later against the downloaded file and the .tmp file
     * that must not remain beside it.
     */
    private static final String APK = "http://app.mall.example/download/tlr2.0.0.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the DownloadInfo of each event in arrival order; last() reads its final state.
     */
    private final List<DownloadInfo> events = new ArrayList<>();

    /**
     * Registered on the event bus in setUp. The onEventMainThread method name selects main-thread
     * delivery, which is why the tests idle the main looper before reading events.
     */
    public class Listener {
        public void onEventMainThread(DownloadEvent event) {
            events.add(event.getDownloadInfo());
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        Backend.start();
        // The flag is static and the cancel test leaves it false, so it is reset before every
        // test.
        UpdateChecker.autoPromptEnabled = true;
        EventBusHelper.register(listener);
    }

    @After
    public void tearDown() {
        // Unregistering stops this test's listener from collecting events posted by later tests.
        EventBusHelper.unregister(listener);
    }

    @Test
    public void newerVersionFromTheStubPromptsOnMainAndCancelDefers() {
        // Clearing the cached value first means the wait below ends only once getVersion has
        // written a fresh value.
        AppPrefs.remove("key_version_info");
        UpdateChecker.getVersion(); // splash prefetch
        waitFor(() -> !AppPrefs.getString("key_version_info").isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = UpdateChecker.findUpdateDialog(main);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.cancel_btn).performClick();
        idle();
        assertNull(UpdateChecker.findUpdateDialog(main));
        // Cancelling the non-forced dialog turns auto prompting off, so the checkUpdate call that
        // follows shows no dialog.
        assertFalse(UpdateChecker.autoPromptEnabled);
        UpdateChecker.checkUpdate(main);
        idle();
        assertNull(UpdateChecker.findUpdateDialog(main));
    }

    @Test
    public void forcedUpdateHasNoCancelAndOkStartsTheDownload() {
        // Version code 200 with forceupdate "1" is newer than the app as these tests see it; the
        // same-version test uses 100 and expects no dialog.
        cache(200, "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = UpdateChecker.findUpdateDialog(main).getView();
        assertEquals(View.GONE, view.findViewById(R.id.cancel_btn).getVisibility());
        view.findViewById(R.id.ok_btn).performClick();
        // Pressing OK keeps the dialog open with a progress bar and starts DownloadService with
        // ACTION_START and the cached downlink.
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress_bar).getVisibility());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.ACTION_START, start.getAction());
        assertEquals(APK, ((UpdateInfo) start.getSerializableExtra(DownloadService.EXTRA_DOWNLOAD_INFO)).getDownlink());
    }

    @Test
    public void sameVersionShowsNothingAndManualCheckSaysLatest() {
        cache(100, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(UpdateChecker.findUpdateDialog(main));
        // Passing true makes this a manual check, which reports an up-to-date app with a toast
        // instead of staying silent.
        UpdateChecker.checkUpdateCached(main, true);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadReportsFailureAndRetryCompletesToApk() {
        ServiceController<DownloadService> service = download(DownloadService.ACTION_START, "http://app.mall.example/download/none.apk");
        // The start IDs rise (1, 2, 3, 4) across the commands sent to the one service instance.
        service.withIntent(intent(DownloadService.ACTION_NOTIFICATION, APK)).startCommand(0, 2);
        // States seen in these tests: 1 is the first event of a download, 2 is success, 3 is
        // failure and 4 is cancelled. Waiting for a state of at least 2 therefore ends on either
        // outcome, and the next line then requires failure.
        waitFor(() -> last() >= 2);
        assertEquals(3, last());
        assertEquals("下载失败, 请检查网络", notificationText());

        // Clearing the list makes events.get(0) and last() describe only the retry.
        events.clear();
        service.withIntent(intent(DownloadService.ACTION_RETRY, APK)).startCommand(0, 3);
        service.withIntent(intent(DownloadService.ACTION_NOTIFICATION, APK)).startCommand(0, 4);
        waitFor(() -> last() >= 2);
        assertEquals(2, last());
        assertTrue(events.size() > 2 && events.get(0).getState() == 1);
        File apk = new File(events.get(events.size() - 1).getFilePath());
        assertEquals("tlr2.0.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // A finished download leaves only the .apk; no tlr2.0.0.tmp file may remain in the same
        // directory.
        assertFalse(new File(apk.getParent(), "tlr2.0.0.tmp").exists());
        // On success an install activity is started with the APK MIME type and a content URI from
        // the app's own provider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.daldenia.app.provider", install.getData().getAuthority());
        assertEquals("下载成功", notificationText());
    }

    @Test
    public void cancelledDownloadTakesTheProgressNotificationAway() {
        new UpdateNotifier(app).start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("正在下载", notificationText());
        // The progress notification's tap intent must be an immutable PendingIntent.
        assertTrue(shadowOf(shadowOf(nm).getNotification(1).contentIntent).isImmutable());
        DownloadInfo cancelled = new DownloadInfo();
        // A DownloadEvent in state 4 (cancelled) must remove notification 1, so the lookup returns
        // null.
        cancelled.setState(4);
        EventBusHelper.post(new DownloadEvent(cancelled));
        assertNull(shadowOf(nm).getNotification(1));
    }

    private ServiceController<DownloadService> download(String action, String link) {
        // Builds a new service instance and delivers the first command with start id 1.
        return Robolectric.buildService(DownloadService.class, intent(action, link)).create().startCommand(0, 1);
    }

    private Intent intent(String action, String link) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionname("2.0.0");
        info.setDownlink(link);
        return new Intent(app, DownloadService.class).setAction(action)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_INFO, info);
    }

    private int last() {
        // Returns 0 for an empty list, so a wait for state 2 or more can't end before any event
        // has arrived.
        return events.isEmpty() ? 0 : events.get(events.size() - 1).getState();
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT);
    }

    private static void cache(int versionCode, String force) {
        // Writes the same JSON shape the prefetch stores: only versioncode and forceupdate vary,
        // and downlink is always APK.
        AppPrefs.putString("key_version_info", "{\"data\":{\"androidupdateinfo\":{\"versioncode\":" + versionCode
                + ",\"versionname\":\"2.0.0\",\"desc\":\"更新\",\"downlink\":\"" + APK
                + "\",\"forceupdate\":\"" + force + "\",\"vcforce\":\"90\"}}}");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 seconds, asserting "timed out" once the deadline passes. Each round idles
     * the main looper so that posted tasks and main-thread event deliveries run, then sleeps 20 ms
     * for background work.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is rethrown unchecked so the test fails instead of looping
                // on.
                throw new IllegalStateException(e);
            }
        }
    }
}
