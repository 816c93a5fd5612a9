/*
 * Builds and caches the Retrofit services behind the MyraApi interface. Each getter lazily creates
 * a service through createRetrofit, which assembles one OkHttp client. Its interceptors run in the
 * order they are added: delivery-location parameters, logging, device query parameters, the
 * connectivity check, then the host rewrite through ApiEndpoint.server. The maps, geocode and main
 * services are kept in static fields and reused after the first call, while
 * getMyraApiWithCustomGson builds a new client on every call. The interceptors call
 * logOrderRequest so that pending-order requests are recorded to Crashlytics.
 */
package com.melrelin.mom.api;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.common.ApiEndpoint;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {

    /**
     * Every createRetrofit call overwrites this, so it holds whichever client was built last; the
     * getters use the returned value instead.
     */
    private static Retrofit retrofit;
    private static MyraApi mapsApi;
    private static MyraApi geocodeApi;
    private static MyraApi myraApi;

    private static Retrofit createRetrofit(String url, Context context, Gson gson) {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        QueryParamsInterceptor queryParams = new QueryParamsInterceptor();
        Interceptor loggingInterceptor = new LoggingInterceptor();
        okClient.addInterceptor(new LocationParamsInterceptor());
        okClient.addInterceptor(loggingInterceptor);
        okClient.addInterceptor(queryParams);
        // All three timeouts are ten minutes, so a stalled call can wait that long before it
        // fails.
        okClient.connectTimeout(10, TimeUnit.MINUTES);
        okClient.readTimeout(10, TimeUnit.MINUTES);
        okClient.writeTimeout(10, TimeUnit.MINUTES);
        // This runs after the parameter interceptors, so it checks a request that already carries
        // location and device parameters, and before the host rewrite below.
        okClient.addInterceptor(new ConnectivityInterceptor(context));
        // Against the replacement server, calls to the backend's other hosts (the recommendations'
        // absolute address) go there too, as ApiEndpoint does for its own addresses.
        okClient.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ApiEndpoint.server(chain.request().url().toString())).build()));
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit;
    }

    public static MyraApi getMapsApi() {
        if (mapsApi == null)
            mapsApi = createRetrofit(ApiEndpoint.server("https://maps.googleapis.com"), null, new Gson()).create(MyraApi.class);
        return mapsApi;
    }

    public static MyraApi getGeocodeApi(Context context) {
        if (geocodeApi == null) {
            geocodeApi = createRetrofit(ApiEndpoint.server("https://maps.googleapis.com/maps/api/geocode/json/"), context, new Gson()).create(MyraApi.class);
        }
        return geocodeApi;
    }

    /**
     * Returns null until getMyraApi has run once.
     */
    public static MyraApi getCachedMyraApi() {
        return myraApi;
    }

    public static MyraApi getMyraApi(Context context) {
        if (myraApi == null) {
            myraApi = createRetrofit(ApiEndpoint.baseURL1.getPath(), context, new Gson()).create(MyraApi.class);
        }
        return myraApi;
    }

    public static MyraApi getMyraApiWithCustomGson(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields in request bodies are written as JSON null instead of being dropped, as the
        // plain Gson used by the other getters does.
        gsonBuilder.serializeNulls();
        return createRetrofit(ApiEndpoint.baseURL1.getPath(), context, gsonBuilder.create()).create(MyraApi.class);
    }

    /**
     * Only URLs that contain the v2 pending-order path are logged. Any exception from serializing
     * the request or the builder is caught and recorded, so logging never interrupts the request.
     */
    static void logOrderRequest(Request request, HttpUrl.Builder urlBuilder) {
        try {
            if (request.url().toString().contains("user/v2/orders/pending")) {
                FirebaseCrashlytics.getInstance().log("ApiClient - intercept - request - " + new Gson().toJson(request));
                FirebaseCrashlytics.getInstance().log("ApiClient - intercept - urlBuilder - " + new Gson().toJson(urlBuilder));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
