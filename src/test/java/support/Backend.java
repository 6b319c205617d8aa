package support;

import java.io.File;
import java.io.IOException;

import server.StubServer;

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
}
