/*
 * Supplies a new OkHttpClient.Builder whose TLS socket factory and hostname verifier come from the
 * platform defaults. RetrofitManager takes this builder and adds timeouts and interceptors on top,
 * so every request through its Retrofit instance uses these TLS settings.
 */
package app.network;

import android.annotation.SuppressLint;

import app.log.Logger;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * OkHttp客户端构建工厂, 使用系统默认的证书和主机名校验
 */

public class UnsafeOkHttpFactory {

    /**
     * 创建okhttp的client builder
     *
     * @return okhttp的client builder
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {

        return new OkHttpClient.Builder()
                .sslSocketFactory(createSslSocketFactory())
                .hostnameVerifier(new DefaultHostnameVerifier());
    }

    /**
     * 创建ssl socket factory
     *
     * @return ssl socket factory
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 传入null时使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // On any failure the error is logged and null is returned, and that null is what
            // getUnsafeOkHttpClient passes to the builder.
            Logger.error(e.getMessage(), e);
        }

        return ssfFactory;
    }

    /**
     * 使用系统默认的HostName校验, {@link HostnameVerifier}使用
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            // Delegates each check to HttpsURLConnection's default verifier, looked up on every
            // call.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
