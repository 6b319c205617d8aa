/*
 * Holds registered AppComponents in registration order and forwards each application lifecycle
 * callback to every one of them in that order.
 */
package com.daldenia.component.app;

import android.content.res.Configuration;

import java.util.ArrayList;

public class AppComponentManager {

    private ArrayList<AppComponent> components = new ArrayList<>();

    public final void dispatchCreate() {
        if (components != null && !components.isEmpty()) {
            for (AppComponent component : components) {
                component.onCreate();
            }
        }
    }

    public void dispatchTrimMemory(int level) {
        if (components != null && !components.isEmpty()) {
            for (AppComponent component : components) {
                component.onTrimMemory(level);
            }
        }
    }

    public void dispatchResume() {
        if (components != null && !components.isEmpty()) {
            for (AppComponent component : components) {
                component.onResume();
            }
        }
    }

    /**
     * Detaching clears each component's application but keeps the component in the list, so later
     * dispatches still reach it with a null application.
     */
    public void dispatchDetach() {
        if (components != null && !components.isEmpty()) {
            for (AppComponent component : components) {
                component.detach();
            }
        }
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        if (components != null && !components.isEmpty()) {
            for (AppComponent component : components) {
                component.onConfigurationChanged(configuration);
            }
        }
    }

    /**
     * Duplicates, judged by equals, are skipped, so a component is attached only once. It is added
     * to the list before attach runs.
     */
    protected void register(UVBaseApplication application, AppComponent component) {
        if (!components.contains(component)) {
            components.add(component);
            component.attach(application);
        }
    }
}
