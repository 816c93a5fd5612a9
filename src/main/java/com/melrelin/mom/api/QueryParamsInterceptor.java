/*
 * Tags every request with device and app details as query parameters. DeviceInfo is read again for
 * each request, so utc_seconds reflects the moment of sending.
 */
package com.melrelin.mom.api;

import com.melrelin.mom.utils.DeviceInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class QueryParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Get request and url from request
        Request request = chain.request();
        HttpUrl url = request.url();


        // Create added query parameters and build it
        HttpUrl.Builder urlBuilder = url.newBuilder()
                .addQueryParameter("os_type", "2")
                .addQueryParameter("app", "com.melrelin.mom")
                .addQueryParameter("utc_seconds", DeviceInfo.getUtc_time())
                .addQueryParameter("application_version", DeviceInfo.getApp_version())
                .addQueryParameter("build_number", DeviceInfo.getBuild_number())
                .addQueryParameter("os_version", DeviceInfo.getOs_version())
                .addQueryParameter("device_manufacturer", DeviceInfo.getDevice_manufacturer())
                .addQueryParameter("device_model", DeviceInfo.getDevice_model());


        // addQueryParameter appends rather than replaces, so a URL that already has one of these
        // names ends up with two values for it.
        HttpUrl newUrl = urlBuilder.build();

        // Create new request with query parameters
        Request.Builder requestBuilder = request.newBuilder().url(newUrl);
        Request newRequest =  requestBuilder.build();

        // In ApiClient this interceptor comes after the logging one, so the logged request does
        // not yet show these parameters.
        return chain.proceed(newRequest);
    }
}
