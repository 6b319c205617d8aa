// Stand-in for the statistics SDK, which can't be had here: only its user id provider.
package com.quarinex.component.function.statistic;

public interface UserIdProvider {

    String getUserId();
}
