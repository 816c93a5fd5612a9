/*
 * Appends the user's delivery location to outgoing requests as location_id and fc_id query
 * parameters. It then hands every request to ApiClient.logOrderRequest before proceeding.
 */
package com.melrelin.mom.api;

import com.melrelin.mom.models.Location;
import com.melrelin.mom.utils.UserHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class LocationParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        HttpUrl.Builder urlBuilder = url.newBuilder();

        // Add the delivery location unless the url already carries location data
        if (UserHelper.getInstance().getDeliveryLocation() != null && !request.url().url().toString().contains("location_id") && !request.url().url().toString().contains("fc_id") && !request.url().url().toString().contains("latitude") && !request.url().url().toString().contains("medicines/v3/bulk_availability")) {
            // The checks above match substrings of the whole URL, so a URL that already holds
            // location_id, fc_id or latitude anywhere keeps its own values. For example,
            // setDeliveryLocation sends latitude and is left alone.
            Location location = UserHelper.getInstance().getDeliveryLocation();
            urlBuilder = urlBuilder
                    .addQueryParameter("location_id", Long.toString(location.mId))
                    .addQueryParameter("fc_id", Long.toString(location.mNearestFcId));
        }
        ApiClient.logOrderRequest(request, urlBuilder);

        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());

    }
}
