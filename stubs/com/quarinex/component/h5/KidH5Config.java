// Stand-in for the H5 SDK's config builder, which can't be had here.
package com.quarinex.component.h5;

import android.content.Context;

public class KidH5Config extends H5Config {

    public static class Builder {

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDomainProvider(H5DomainProvider domainProvider) {
            return this;
        }

        public H5Config build() {
            return new KidH5Config();
        }
    }
}
