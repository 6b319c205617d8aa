// Stand-in for the LinkedME deep-link SDK, which can't be had here: no deferred deep link ever
// arrives, so handleLaunch always lets the splash go on.
package com.quarinex.linkedme;

import android.app.Activity;
import android.app.Application;

public class LinkedMeLauncher {

    private static final LinkedMeLauncher INSTANCE = new LinkedMeLauncher();

    public static LinkedMeLauncher getInstance() {
        return INSTANCE;
    }

    public static boolean handleLaunch(Activity activity) {
        return false;
    }

    public LinkedMeLauncher setApplication(Application application) {
        return this;
    }

    public LinkedMeLauncher setDebug(boolean debug) {
        return this;
    }

    public LinkedMeLauncher setSplashActivity(String name) {
        return this;
    }

    public LinkedMeLauncher setMainActivity(String name) {
        return this;
    }

    public LinkedMeLauncher setCallback(Callback callback) {
        return this;
    }

    public void init() {
    }

    public interface Callback {

        boolean isLogin();

        void openUrl(Activity context, String url);
    }
}
