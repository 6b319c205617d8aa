// Stand-in for the request-signing SDK, which can't be had here: its secret and algorithm are not
// known, so requests go out with an empty key ("1_").
package com.quarinex.ss.util.encryption;

import java.util.Map;

public class KWKeyUtils {

    public static String getNetworkKey(Map<String, String> params, String timestamp, boolean debug) {
        return "";
    }
}
