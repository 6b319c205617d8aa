// Stand-in for the app monitor SDK's default monitor, which can't be had here.
package com.quarinex.monitor.statistics.core;

public class DefaultAopMonitor {
}
