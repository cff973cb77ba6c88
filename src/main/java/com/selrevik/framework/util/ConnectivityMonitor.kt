/*
 * Keeps one process-wide record of whether a usable network exists and whether it is Wi-Fi, and
 * tells listeners whenever that pair changes. Two sources feed it: a ConnectivityManager network
 * callback on API 23 and later, and a broadcast receiver that asks NetworkUtils. Both report
 * through notifyConnectivityChanged, which alone writes the stored pair and does nothing if the
 * pair has not changed. appContext has to be set before either source is used.
 */
package com.selrevik.framework.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

@SuppressLint("StaticFieldLeak")
object ConnectivityMonitor {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so it must be
     * set before registration or any broadcast arrives.
     */
    lateinit var appContext: Context
    /**
     * Walked while holding the object's lock; adding and removing listeners under the same lock
     * keeps the walk consistent.
     */
    val listeners = ArrayList<ConnectivityListener>()

    var connected = false
        private set
    var wifi = false
        private set
    var initialized = false

    @RequiresApi(Build.VERSION_CODES.M)
    fun registerDefaultNetworkCallback() {
        // The request asks for internet capability over Wi-Fi or cellular transport, so other
        // transports do not trigger these callbacks.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val request = builder.build()
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
        connectivityManager.requestNetwork(request, object :
            ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                Log.i(javaClass.simpleName, "The default network is now: $network")
                (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .getNetworkCapabilities(network)?.let { networkCapabilities ->
                        val wifiActive = networkCapabilities.wifiActive
                        // The network counts as usable when either Wi-Fi or mobile is active, and
                        // the second flag records whether that is Wi-Fi.
                        val active = wifiActive || networkCapabilities.mobileActive
                        notifyConnectivityChanged(active, wifiActive)
                    }
            }

            override fun onLost(network: Network) {
                Log.i(javaClass.simpleName, "The application no longer has a default network. The last default network was $network")
                // Losing the network always reports the disconnected pair (false, false).
                notifyConnectivityChanged(false, false)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                Log.i(javaClass.simpleName, "The default network changed capabilities: $networkCapabilities")
                val wifiActive = networkCapabilities.wifiActive
                val active = wifiActive || networkCapabilities.mobileActive
                notifyConnectivityChanged(active, wifiActive)
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                Log.i(javaClass.simpleName, "The default network changed link properties: $linkProperties")
            }
        })
    }

    val connectivityReceiver = object : BroadcastReceiver() {

        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        override fun onReceive(context: Context, intent: Intent) {
            // Two queries are made: the first accepts any connection and the second accepts only
            // Wi-Fi.
            notifyConnectivityChanged(
                NetworkUtils.isNetworkConnected(appContext, false),
                NetworkUtils.isNetworkConnected(appContext, true)
            )
        }
    }

    fun notifyConnectivityChanged(active: Boolean, wifiOnly: Boolean) {
        // Only a change triggers notification; for example, reporting (true, false) twice calls
        // listeners once, and a later (true, true) calls them again.
        if (active != connected || wifiOnly != wifi) {
            Log.i("ConnectivityMonitor", "connectivity changed, old [ $connected, $wifi ], new [ $active, $wifiOnly ]")
            connected = active
            wifi = wifiOnly
            synchronized(this) {
                // Each listener gets the newly stored values, and all of them are called while the
                // lock is held.
                listeners.forEach {
                    it.onConnectivityChanged(connected, wifi)
                }
            }
        }
    }

}
