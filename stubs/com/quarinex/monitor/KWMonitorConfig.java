// Stand-in for the app monitor SDK, which can't be had here: nothing is monitored.
package com.quarinex.monitor;

import android.app.Application;

import com.quarinex.monitor.statistics.core.DefaultAopMonitor;

public class KWMonitorConfig {

    public static class Builder {

        public Builder setApplication(Application application) {
            return this;
        }

        public Builder debugMode(boolean debug) {
            return this;
        }

        public Builder enableLog(boolean enable) {
            return this;
        }

        public Builder enableDynamicsMonitor(boolean enable) {
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            return this;
        }

        public Builder setAopMonitor(DefaultAopMonitor monitor) {
            return this;
        }

        public KWMonitorConfig build() {
            return new KWMonitorConfig();
        }
    }
}
