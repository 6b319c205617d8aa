// Stand-in for the network SDK's raw-response model, which can't be had here: it keeps the unread
// body.
package com.quarinex.component.function.net;

import okhttp3.ResponseBody;

public class KWKeepRespModel {

    private ResponseBody body;

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }
}
