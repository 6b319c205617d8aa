// Stand-in for the network SDK's OkHttp callback, which can't be had here: it reads the answer and
// hands it to a Callback on the main thread.
package com.quarinex.component.function.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class NetCallback implements okhttp3.Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Callback callback;

    public NetCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(null, new KidException("网络连接失败，请检查网络", true));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                deliver(body, null);
            } else {
                deliver(null, new KidException("网络错误(" + response.code() + ")", false));
            }
        } catch (IOException e) {
            deliver(null, new KidException("网络连接失败，请检查网络", true));
        } finally {
            response.close();
        }
    }

    private void deliver(final String body, final KidException error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Gets the answer's text, or the failure.
     */
    public interface Callback {

        void onSuccess(String response);

        void onError(KidException e);
    }
}
