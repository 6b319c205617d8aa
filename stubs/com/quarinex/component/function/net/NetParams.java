// Stand-in for the network SDK's parameter providers, which can't be had here.
package com.quarinex.component.function.net;

import java.util.Map;

public class NetParams {

    /**
     * Gets the request's own params; returns the params to add for the signature.
     */
    public interface SignParamsProvider {
        Map<String, String> getParams(Map<String, String> params);
    }

    /**
     * Gets the request's own params; returns further params to add.
     */
    public interface ExtraParamsProvider {
        Map<String, String> getParams(Map<String, String> params);
    }
}
