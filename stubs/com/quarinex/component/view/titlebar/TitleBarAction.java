// Stand-in for the quarinex component SDK, which can't be had here: a button on the title bar.
package com.quarinex.component.view.titlebar;

import android.view.View;
import android.view.ViewGroup;

public interface TitleBarAction {

    /** 标题栏右侧显示的视图 */
    View createView(ViewGroup parent);
}
