// Stand-in for the A/B test SDK, which can't be had here: only its provider interface.
package com.quarinex.ab;

public interface AbTestProvider {

    String getUserPhone();

    String getPlatformNum();

    String getGroupId();

    String getSubGroupId();
}
