// Stand-in for the app SDK's URL config, which can't be had here: nothing in the app reads it back.
package config;

public class UrlConfig {

    public static class Builder {

        public Builder setUrlAdapter(UrlAdapter urlAdapter) {
            return this;
        }

        public UrlConfig build() {
            return new UrlConfig();
        }
    }
}
