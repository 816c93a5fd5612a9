package com.melrelin.mom.utils.apiHandling

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Hands network states to the screens in the foreground, on the main thread. NetworkInterceptor
 * publishes the states of failed calls; while any screen is registered, a connectivity callback
 * publishes NO_INTERNET when the device loses its last network. A screen registers in onResume
 * and unregisters in onPause; registering again replaces its earlier consumer.
 */
object NetworkEvent {

    private val subject = PublishSubject.create<NetworkState>().toSerialized()
    private val subscriptions = HashMap<Activity, Disposable>()
    private var appContext: Context? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            val context = appContext ?: return
            if (!ConnectivityStatus.isConnected(context)) {
                publish(NetworkState.NO_INTERNET)
            }
        }
    }

    @Synchronized
    fun register(activity: Activity, consumer: Consumer<NetworkState>) {
        subscriptions.remove(activity)?.dispose()
        subscriptions[activity] = subject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() })
        if (appContext == null) {
            val context = activity.applicationContext
            try {
                connectivityManager(context)?.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    networkCallback
                )
                appContext = context
            } catch (e: RuntimeException) {
                // Without ACCESS_NETWORK_STATE only the published call failures arrive.
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun unregister(activity: Activity) {
        subscriptions.remove(activity)?.dispose()
        val context = appContext
        if (subscriptions.isEmpty() && context != null) {
            appContext = null
            try {
                connectivityManager(context)?.unregisterNetworkCallback(networkCallback)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    fun publish(state: NetworkState) {
        subject.onNext(state)
    }

    private fun connectivityManager(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
}
