// Stand-in for SmartRefreshLayout 1.x (its obfuscated build), which can't be had here: OnRefreshListener.
package fz;

import fy.j_2;

public interface d_2 {

    /** onRefresh(RefreshLayout) */
    void a(j_2 refreshLayout);
}
