/*
 * Setup contract for a screen. bindLayoutId() supplies the layout resource, bindData() takes the
 * incoming Bundle, and initData() and initView() get the bundles and inflated view, any of which
 * may be null. IUiInitDefaults forwards to those methods after applying a default-argument mask.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

public interface IUiInit {
    void bindData(@org.jetbrains.annotations.Nullable Bundle bundle);

    int bindLayoutId();

    void initData(@org.jetbrains.annotations.Nullable Bundle bundle, @org.jetbrains.annotations.Nullable Bundle savedInstanceState);

    void initView(@org.jetbrains.annotations.Nullable View view);

    public final class IUiInitDefaults {
        /**
         * Bit 2 of the mask clears savedInstanceState and keeps bundle. For example, i = 2 calls
         * initData(bundle, null). A non-null obj throws UnsupportedOperationException.
         */
        public static void initData(IUiInit iUiInit, Bundle bundle, Bundle savedInstanceState, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initData");
            }
            if ((i & 2) != 0) {
                savedInstanceState = null;
            }
            iUiInit.initData(bundle, savedInstanceState);
        }

        public static void bindData(IUiInit iUiInit, Bundle bundle, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindData");
            }
            // Bit 1 of the mask replaces the bundle with null. For example, i = 1 calls
            // bindData(null).
            if ((i & 1) != 0) {
                bundle = null;
            }
            iUiInit.bindData(bundle);
        }
    }
}
