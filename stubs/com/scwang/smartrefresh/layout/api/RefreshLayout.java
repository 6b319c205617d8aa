// Stand-in for SmartRefreshLayout 1.x, which can't be had here: the refresh layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
