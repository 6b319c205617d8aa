// Stand-in for the share SDK's config builder, which can't be had here: no share channel exists.
package com.quarinex.kwmoduleshare;

import android.content.Context;

import androidx.fragment.app.Fragment;

import share.ShareConfig;

public class KWShareConfig extends ShareConfig {

    public static class Builder {

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setAppCode(String appCode) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppIcon(int appIcon) {
            return this;
        }

        public Builder setDefaultContent(String content) {
            return this;
        }

        public Builder setWxAppId(String appId) {
            return this;
        }

        public Builder setQqAppId(String appId) {
            return this;
        }

        public Builder setSinaAppId(String appId) {
            return this;
        }

        public Builder setShareFragment(Fragment fragment) {
            return this;
        }

        public Builder setPanelFragment(Fragment fragment) {
            return this;
        }

        public Builder setShareItemProvider(ShareItemProvider provider) {
            return this;
        }

        public ShareConfig build() {
            return new KWShareConfig();
        }
    }
}
