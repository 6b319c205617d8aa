// Stand-in for the CCS (config centre) SDK, which can't be had here: no path mapping is known, so
// every path and URL comes back unchanged.
package ccs;

import android.content.Context;

import com.quarinex.ab.AbTestProvider;
import com.quarinex.kibana.KibanaReporter;

public class CcsConfig {

    public String getDegradePath(String path) {
        return path;
    }

    public String getRedirectPath(String path) {
        return path;
    }

    public String getMappedUrl(String url) {
        return url;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setAppCode(String appCode) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setDefaultJson(String json) {
            return this;
        }

        public Builder setDomain(String domain) {
            return this;
        }

        public Builder setConfigUrl(String url) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public Builder setParamsFiller(KibanaReporter.ParamsFiller paramsFiller) {
            return this;
        }

        public Builder setAbTestProvider(AbTestProvider provider) {
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            return this;
        }

        public CcsConfig build() {
            return new CcsConfig();
        }
    }
}
