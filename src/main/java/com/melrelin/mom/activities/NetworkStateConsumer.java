package com.melrelin.mom.activities;

import com.melrelin.mom.R;
import com.melrelin.mom.utils.apiHandling.NetworkState;

import io.reactivex.functions.Consumer;

/**
 * Registered by BaseActivity while it is in the foreground: tells the user when a call found no
 * connection or got no usable answer. A 401 is left to MyraSubscriber, which opens the login.
 */
class NetworkStateConsumer implements Consumer<NetworkState> {
    final BaseActivity activity;

    NetworkStateConsumer(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void accept(NetworkState state) {
        if (state == NetworkState.NO_INTERNET)
            activity.showToast(activity.getString(R.string.check_internet_con));
        else if (state == NetworkState.NO_RESPONSE)
            activity.showToast(activity.getString(R.string.network_error));
    }
}
