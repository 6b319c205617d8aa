// Stand-in for the app SDK's route config, which can't be had here: it carries the navigator.
package config;

import navigation.RouteNavigator;

public class RouteConfig {

    private final RouteNavigator navigator;

    private RouteConfig(RouteNavigator navigator) {
        this.navigator = navigator;
    }

    public RouteNavigator getNavigator() {
        return navigator;
    }

    public static class Builder {

        private RouteNavigator navigator;

        public Builder setNavigator(RouteNavigator navigator) {
            this.navigator = navigator;
            return this;
        }

        public RouteConfig build() {
            return new RouteConfig(navigator);
        }
    }
}
