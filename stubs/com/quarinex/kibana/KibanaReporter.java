// Stand-in for the Kibana reporting SDK, which can't be had here: only the params filler type.
package com.quarinex.kibana;

import org.json.JSONObject;

public class KibanaReporter {

    public interface ParamsFiller {
        void fillParams(JSONObject params);
    }
}
