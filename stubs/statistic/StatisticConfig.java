// Stand-in for the statistics SDK's config, which can't be had here: no events are reported.
package statistic;

import android.content.Context;

import com.quarinex.component.function.statistic.UserIdProvider;

public class StatisticConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setPlatformNum(String platformNum) {
            return this;
        }

        public Builder setTrackId(String trackId) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public Builder setNewFlowUrl(String url) {
            return this;
        }

        public Builder setExposeUrl(String url) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setChannelId(String channelId) {
            return this;
        }

        public Builder setReportEnable(boolean enable) {
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider provider) {
            return this;
        }

        /**
         * Returns a new, empty config that holds none of the values passed to the builder, because
         * every setter above discards its argument.
         */
        public StatisticConfig build() {
            return new StatisticConfig();
        }
    }
}
