// Stand-in for the H5 SDK's domain provider interface, which can't be had here.
package com.quarinex.component.h5;

import java.util.List;
import java.util.Map;

public interface H5DomainProvider {

    List<String> getDomains();

    List<String> getCookieDomains();

    List<String> getDisableRefreshDomains();

    Map<String, String> getCommonParams();

    String getUserAgent();
}
