/*
 * Holds HTTP client settings (timeouts, retry flag, interceptors and base URL), exposed through
 * getters only and built with the nested Builder. RetrofitManager reads it once in init and
 * applies the timeouts as seconds.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 网络配置类
 */

public class NetConfig {

    /**
     * In seconds, as RetrofitManager applies them with TimeUnit.SECONDS; the defaults come from
     * Builder.
     */
    private int connectTimeout;

    private int readTimeout;

    private int writeTimeout;

    private boolean retryOnConnectionFailure;

    private List<Interceptor> interceptors;

    private String baseUrl;

    private NetConfig() {

    }

    private NetConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
        // The builder's list itself is kept, not a copy, so interceptors added to the builder
        // after build() also appear here.
        interceptors = builder.interceptors;
        baseUrl = builder.baseUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Defaults: connect 5 s, read 10 s, write 10 s, retry on, no interceptors, baseUrl unset.
     */
    public static class Builder {

        /**
         * base url
         */
        private String baseUrl;

        /**
         * 连接时间
         */
        private int connectTimeout = 5;
        /**
         * 读取时间
         */
        private int readTimeout = 10;
        /**
         * 写入时间
         */
        private int writeTimeout = 10;
        /**
         * 连接失败重试
         */
        private boolean retryOnConnectionFailure = true;
        /**
         * 拦截器
         */
        private List<Interceptor> interceptors;

        /**
         * Starts with an empty list so addInterceptor never hits null.
         */
        public Builder() {
            interceptors = new ArrayList<>();
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * Appends in call order; duplicates are kept too.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * No default; stays null unless set.
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Each call creates a new NetConfig that shares this builder's interceptor list.
         */
        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
