package app.ui;

import android.os.Bundle;
import android.view.View;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u00020\u00032\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&J\u001e\u0010\b\u001a\u00020\u00032\b\u0010\t\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u0012\u0010\n\u001a\u00020\u00032\b\u0010\u000b\u001a\u0004\u0018\u00010\fH&\u00a8\u0006\r", d2 = {"Lcom/daldenia/component/ui/IUiInit;", "", "bindData", "", "savedInstanceState", "Landroid/os/Bundle;", "bindLayoutId", "", "initData", "bundle", "initView", "view", "Landroid/view/View;", "daldenia_component_release"})
public interface IUiInit {
    void bindData(@org.jetbrains.annotations.Nullable Bundle bundle);

    int bindLayoutId();

    void initData(@org.jetbrains.annotations.Nullable Bundle bundle, @org.jetbrains.annotations.Nullable Bundle bundle2);

    void initView(@org.jetbrains.annotations.Nullable View view);

    @Metadata(k = 3, mv = {1, 1, 15}, bv = {1, 0, 3})
    public final class IUiInitDefaults {
        public static void initData(IUiInit iUiInit, Bundle bundle, Bundle bundle2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initData");
            }
            if ((i & 2) != 0) {
                bundle2 = null;
            }
            iUiInit.initData(bundle, bundle2);
        }

        public static void bindData(IUiInit iUiInit, Bundle bundle, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindData");
            }
            if ((i & 1) != 0) {
                bundle = null;
            }
            iUiInit.bindData(bundle);
        }
    }
}
