// Stand-in for SmartRefreshLayout 1.x (its obfuscated build), which can't be had here: the refresh layout interface (RefreshLayout).
package fy;

public interface j_2 {
}
