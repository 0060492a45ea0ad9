/*
 * Static factory. getClient and getClientForUrl use a plain Gson, while getRetrofit takes the
 * caller's Gson so its type adapters apply. All three end in build. Each call makes a new
 * Retrofit, but the OkHttp client under it is cached and rebuilt only when the interceptor
 * changes.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import priberex.network.ConfigManager;
import priberex.network.SdkInitializer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances on the configured base URL. Every instance shares one OkHttp client
 * carrying the interceptor handed to SdkInitializer, and delivers callbacks on the main thread.
 */
public class RetrofitFactory {
    /**
     * Guarded by the synchronized getHttpClient; together with clientInterceptor it records which
     * interceptor the cached client was built with.
     */
    private static OkHttpClient httpClient;
    private static Interceptor clientInterceptor;

    public static Retrofit getClient() {
        return getRetrofit(new Gson());
    }

    public static Retrofit getRetrofit(Gson gson) {
        return build(ConfigManager.getInstance().getBaseUrl(), gson);
    }

    public static Retrofit getClientForUrl(String baseUrl) {
        return build(baseUrl, new Gson());
    }

    private static Retrofit build(String baseUrl, Gson gson) {
        // Callbacks of enqueued calls are posted to the main looper, so they run on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private static synchronized OkHttpClient getHttpClient() {
        Interceptor interceptor = SdkInitializer.getInterceptor();
        // Built again when SdkInitializer was handed another interceptor since.
        if (httpClient == null || interceptor != clientInterceptor) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            clientInterceptor = interceptor;
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            httpClient = builder.build();
        }
        return httpClient;
    }
}
