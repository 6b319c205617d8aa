package support;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import android.os.Looper;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once (per class loader) and points the JVM's HTTP proxy at it, so the
 * app's own hosts and URLs reach it unchanged.
 */
public final class Backend {

    private static StubServer server;

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(new File("stubs/server/data"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // https: CONNECT to the stub, whose certificate the JVM trusts from its start (pom)
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        return server;
    }

    /** Lets requests on io threads answer and their results reach the main thread; null waits on. */
    public static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = found.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer in 5 s");
    }
}
