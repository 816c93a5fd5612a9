package com.melrelin.mom.api;

import android.util.Log;

import com.melrelin.mom.utils.UserHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs one line per request and one per response. It also signs the request with the session
 * token as "MRAuth <token>", as the Volley and WebView calls do, unless the request carries its own
 * Authorization header or no one is logged in.
 */
class LoggingInterceptor implements Interceptor {

    private static final String TAG = "MyraApi";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserHelper.getInstance().getToken();
        if (request.header("Authorization") == null && token != null && !token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "MRAuth " + token).build();
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
