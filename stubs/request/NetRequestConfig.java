// Stand-in for the network SDK's request config, which can't be had here: it carries what the
// interceptors of com.quarinex.component.function.net add to each request.
package request;

import android.content.Context;

import com.quarinex.component.function.net.NetParams;

public class NetRequestConfig {

    private final Builder builder;

    private NetRequestConfig(Builder builder) {
        this.builder = builder;
    }

    public NetParams.SignParamsProvider getSignParamsProvider() {
        return builder.signParamsProvider;
    }

    public NetParams.ExtraParamsProvider getExtraParamsProvider() {
        return builder.extraParamsProvider;
    }

    public String getAppCode() {
        return builder.appCode;
    }

    public String getVersionName() {
        return builder.versionName;
    }

    public static class Builder {

        private NetParams.SignParamsProvider signParamsProvider;
        private NetParams.ExtraParamsProvider extraParamsProvider;
        private String appCode;
        private String versionName;

        public Builder(Context context) {
        }

        public Builder setSignParamsProvider(NetParams.SignParamsProvider provider) {
            this.signParamsProvider = provider;
            return this;
        }

        public Builder setExtraParamsProvider(NetParams.ExtraParamsProvider provider) {
            this.extraParamsProvider = provider;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setEnv(int env) {
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public NetRequestConfig build() {
            return new NetRequestConfig(this);
        }
    }
}
