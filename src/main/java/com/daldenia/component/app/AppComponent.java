/*
 * Base for application-wide components. attach stores the application and returns this for
 * chaining, and detach clears it. The lifecycle hooks are empty defaults that subclasses override
 * to react to application callbacks.
 */
package com.daldenia.component.app;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

public abstract class AppComponent {

    protected UVBaseApplication application;

    public AppComponent attach(@NonNull UVBaseApplication application) {
        this.application = application;
        return this;
    }

    public UVBaseApplication getApplication() {
        return application;
    }

    public void detach() {
        this.application = null;
    }

    public void onCreate() {}

    public void onResume() {}

    public void onTrimMemory(int level) {}

    public void onConfigurationChanged(Configuration newConfig) {}

}
