// Stand-in for the quarinex component SDK, which can't be had here: arguments of an H5 page.
package com.quarinex.component.router;

import android.os.Bundle;

public class BundleBuilder {

    /** H5 页面 (KidH5Fragment) 要打开的地址 */
    public static final String KEY_URL = "url";

    private final Bundle bundle = new Bundle();

    public BundleBuilder setUrl(String url) {
        bundle.putString(KEY_URL, url);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
