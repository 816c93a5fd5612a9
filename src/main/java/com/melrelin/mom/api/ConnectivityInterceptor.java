/*
 * Fails a request early with NoConnectivityException when CommonMethod.isNetworkAvailable reports
 * no network; otherwise the request passes on unchanged.
 */
package com.melrelin.mom.api;

import android.content.Context;

import com.melrelin.mom.old.models.CommonMethod;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {
    
    private Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!CommonMethod.isNetworkAvailable(context)) {
            // Because this is an IOException, the caller receives it as the call's error instead
            // of a response.
            throw new NoConnectivityException();
        }

        Request.Builder builder = chain.request().newBuilder();
        return chain.proceed(builder.build());
    }
}
