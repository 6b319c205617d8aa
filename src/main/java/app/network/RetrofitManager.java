/*
 * Builds the app's single Retrofit instance from a NetConfig and hands out service proxies from
 * it. init must run before createService. It configures an OkHttp client from UnsafeOkHttpFactory
 * with the config's timeouts in seconds, retry flag and interceptors, then registers the RxJava2
 * call adapter and three converter factories. Converters are consulted in registration order: a
 * raw-body wrapper for KWKeepRespModel, then RespConverterFactory, then Gson with a lenient parser
 * and a Long deserializer that also accepts date strings.
 */
package app.network;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.component.function.net.RespConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例Retrofit工厂
 */

public class RetrofitManager {

    /**
     * Guards init so only the first call builds the client; later calls, even with a different
     * config, are ignored.
     */
    private volatile static boolean initialized;

    /**
     * Null until init has built the client; createService checks it.
     */
    private static Retrofit retrofit;

    private RetrofitManager() {

    }

    /**
     * 初始化, 只执行一次
     *
     * @param config 配置信息
     */
    public static void init(NetConfig config) {
        if (!initialized) {
            initialized = true;
            buildRetrofit(config);
        }
    }

    private static void buildRetrofit(NetConfig config) {

        // Thrown before any client is built, so retrofit stays null.
        if (config == null) {
            throw new ExceptionInInitializerError("KRetrofitConfig must not be null!");
        }

        OkHttpClient.Builder builder = UnsafeOkHttpFactory.getUnsafeOkHttpClient()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(config.isRetryOnConnectionFailure());

        // 拦截器
        List<Interceptor> interceptors = config.getInterceptors();

        // Added as application interceptors in list order, so earlier ones see the request first.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        // The order of converter factories decides which one handles a type: Retrofit uses the
        // first that returns a non-null converter, so Gson, which accepts any type, must stay
        // last.
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(KeepRespConverterFactory.create())
                .addConverterFactory(new RespConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(Long.class, new LongDeserializer())
                        .registerTypeAdapter(Long.TYPE, new LongDeserializer())
                        .setLenient()
                        .create()))
                .client(builder.build())
                .build();
    }

    /**
     * 创建服务
     *
     * @param clz 服务类
     * @param <S> {@link S}
     * @return 服务
     */
    public static <S> S createService(Class<S> clz) {
        // Throws until init has built the Retrofit instance.
        if (retrofit == null) {
            throw new ExceptionInInitializerError("KRetrofitFactory must be invoke init(config) first!");
        }
        return retrofit.create(clz);
    }

    /**
     * 自定义Convert工厂, 增加对KeepRespModel处理
     */
    public static class KeepRespConverterFactory extends Converter.Factory {

        public static KeepRespConverterFactory create() {
            return new KeepRespConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations, Retrofit retrofit) {
            // Matches only that exact class, not subclasses or parameterized types; returning null
            // hands the type to the next factory.
            if (type instanceof Class) {
                if (type == KWKeepRespModel.class) {
                    return new KeepRespConverter();
                }
            }
            return null;
        }

        private static class KeepRespConverter
                implements Converter<ResponseBody, KWKeepRespModel> {

            @Override
            public KWKeepRespModel convert(@Nullable ResponseBody value) throws IOException {
                // Stores the ResponseBody without reading it, so the raw stream reaches whoever
                // receives the model.
                KWKeepRespModel keepRespModel = new KWKeepRespModel();
                keepRespModel.setBody(value);
                return keepRespModel;
            }
        }
    }

    /**
     * Registered for both Long and long, so numeric fields accept numeric strings and two date
     * layouts.
     */
    public static class LongDeserializer implements JsonDeserializer<Long> {

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseLong(json, typeOfT, context);
        }

        public Long parseLong(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A missing element yields 0 rather than null.
            if (json == null) {
                return new Long(0L);
            } else {
                long result = 0L;
                String jsonTime = json.getAsString();

                try {
                    // Plain integers are tried first: "1500" gives 1500, while "1.5" or "abc"
                    // throws and falls through to the date formats.
                    result = Long.valueOf(jsonTime).longValue();
                } catch (NumberFormatException e) {
                    try {
                        // The patterns are tried in turn and parsed in the device's default time
                        // zone; a match returns epoch milliseconds.
                        Date date = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(jsonTime);
                        if (date != null) {
                            return date.getTime();
                        }
                    } catch (ParseException e1) {
                    }

                    try {
                        Date date = (new SimpleDateFormat("yyyy-MM-dd")).parse(jsonTime);
                        if (date != null) {
                            return date.getTime();
                        }
                    } catch (ParseException e1) {
                    }

                    // No layout matched, so the field becomes 0; for example, "1.5" ends here as
                    // 0.
                    result = 0L;
                }

                return new Long(result);
            }
        }
    }

    /**
     * 拦截器, 强制https请求
     */
    private static class ForceHttpsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.isHttps()) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme("https")
                    .port(443)
                    .build();

            Request newRequest = request.newBuilder()
                    .url(url)
                    .build();

            return chain.proceed(newRequest);
        }
    }
}
