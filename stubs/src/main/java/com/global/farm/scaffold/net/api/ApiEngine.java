// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.net.api;

import android.text.TextUtils;

import com.global.farm.scaffold.net.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service proxies. Responses come in the envelope
 * {"code":"0","msg":"...","data":...}; services declare the payload type and get "data", while a
 * code other than "0" arrives in onError as an {@link ApiException}.
 * <p>
 * {@link #getInstance()} runs calls on the io scheduler; {@link #getBlockInstance()} runs them on
 * the subscribing thread.
 */
public class ApiEngine {

    /** Services use absolute @Url addresses, so the base URL is never used. */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";

    private static String sBackendUrl = "";
    private static Dns sDns;
    private static Interceptor[] sInterceptors = new Interceptor[0];

    private static OkHttpClient sClient;
    private static ApiEngine sInstance;
    private static ApiEngine sBlockInstance;

    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mProxies = new ConcurrentHashMap<>();

    /**
     * Configures the HTTP client. When backendUrl is not empty, every request's scheme, host and
     * port are replaced by it (path and query stay). Call once, before the first request.
     */
    public static synchronized void init(String backendUrl, Dns dns, Interceptor... interceptors) {
        sBackendUrl = backendUrl == null ? "" : backendUrl;
        sDns = dns;
        sInterceptors = interceptors == null ? new Interceptor[0] : interceptors;
        sClient = null;
        sInstance = null;
        sBlockInstance = null;
    }

    public static synchronized ApiEngine getInstance() {
        if (sInstance == null) {
            sInstance = new ApiEngine(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        }
        return sInstance;
    }

    public static synchronized ApiEngine getBlockInstance() {
        if (sBlockInstance == null) {
            sBlockInstance = new ApiEngine(RxJava2CallAdapterFactory.create());
        }
        return sBlockInstance;
    }

    private ApiEngine(RxJava2CallAdapterFactory callAdapterFactory) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .client(client())
                .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            final HttpUrl backend = TextUtils.isEmpty(sBackendUrl) ? null : HttpUrl.parse(sBackendUrl);
            if (backend != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .scheme(backend.scheme())
                                .host(backend.host())
                                .port(backend.port())
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                });
            }
            for (Interceptor interceptor : sInterceptors) {
                builder.addInterceptor(interceptor);
            }
            if (sDns != null) {
                builder.dns(sDns);
            }
            sClient = builder.build();
        }
        return sClient;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProxy(Class<T> service) {
        Object proxy = mProxies.get(service);
        if (proxy == null) {
            proxy = mRetrofit.create(service);
            mProxies.put(service, proxy);
        }
        return (T) proxy;
    }

    public <T> T get(Class<T> service) {
        return getProxy(service);
    }

    public <T> T getBlockProxy(Class<T> service) {
        return getProxy(service);
    }

    /**
     * Unwraps the response envelope into the declared payload type.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        JsonElement root = JsonParser.parseReader(value.charStream());
                        if (!root.isJsonObject()) {
                            throw new IOException("Response is not a JSON object");
                        }
                        JsonObject envelope = root.getAsJsonObject();
                        String code = text(envelope.get("code"));
                        if (!"0".equals(code)) {
                            throw new ApiException(code, text(envelope.get("msg")));
                        }
                        JsonElement data = envelope.get("data");
                        if (data == null || data.isJsonNull()) {
                            return emptyValue(type);
                        }
                        if (type == String.class) {
                            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        }
                        return gson.fromJson(data, type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        private static String text(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return "";
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }

        /**
         * Stands in for a null "data" (RxJava cannot emit null).
         */
        private Object emptyValue(Type type) {
            Class<?> raw = TypeToken.get(type).getRawType();
            if (raw == String.class) {
                return "";
            } else if (raw == Integer.class) {
                return 0;
            } else if (raw == Long.class) {
                return 0L;
            } else if (raw == Boolean.class) {
                return false;
            } else if (raw == Double.class) {
                return 0d;
            } else if (raw == Float.class) {
                return 0f;
            } else if (Collection.class.isAssignableFrom(raw)) {
                return new ArrayList<>();
            }
            return gson.fromJson("{}", type);
        }
    }
}
