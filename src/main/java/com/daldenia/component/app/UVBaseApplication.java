/*
 * Base Application that publishes itself in a static field, tracks live activities through
 * lifecycle callbacks, and lets app components register with an AppComponentManager and receive a
 * create dispatch. onCreate sets instance first and then calls _onCreate, which subclasses
 * override, passing whether this is the main process. finishAllActivity finishes every tracked
 * activity.
 */
package com.daldenia.component.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: keeps the instance, the started activities and the app components.
 */
public abstract class UVBaseApplication extends Application {

    public static UVBaseApplication instance;

    public static final Companion Companion = new Companion();

    private final AppComponentManager componentManager = new AppComponentManager();

    private final List<Activity> activities = new ArrayList<>();

    public static UVBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so code reached from there or from later callbacks already
        // finds getInstance non-null.
        instance = this;
        super.onCreate();
        // Registered before _onCreate, so activities started during subclass setup are tracked
        // too.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        _onCreate(isMainProcess());
    }

    protected void _onCreate(boolean mainProcess) {
    }

    public void registerApplicationWrapper(AppComponent component) {
        componentManager.register(this, component);
    }

    public void dispatchApplicationOnCreate() {
        componentManager.dispatchCreate();
    }

    public void finishAllActivity() {
        // Loops over a copy, so removals made in onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * An unknown process name counts as the main process.
     */
    private boolean isMainProcess() {
        // Application.getProcessName exists from API 28. On older devices the name is null and the
        // process counts as main, so _onCreate gets true in every process there.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return processName == null || processName.equals(getPackageName());
    }

    public static final class Companion {

        /**
         * The app's debuggable flag; false before the application is created.
         */
        public boolean isDebug() {
            // Reads FLAG_DEBUGGABLE from the installed app's flags, so it follows the build's
            // debuggable setting rather than a compile-time constant.
            return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    }
}
