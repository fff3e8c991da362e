// Stand-in for Google Play services' GoogleApiClient: the real one connects to the Google Play
// services app, which this host lacks. Here there is nothing to reach, so connect() succeeds at
// once and tells the connection callbacks; the client is never suspended and never fails.
package com.google.android.gms.common.api

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.common.ConnectionResult

class GoogleApiClient private constructor(private val connectionCallbacks: List<ConnectionCallbacks>) {

    var isConnected: Boolean = false
        private set

    // With auto-manage, the client connects when the activity starts and disconnects when it stops.
    private val autoManager = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> if (!isConnected) connect()
            Lifecycle.Event.ON_STOP -> disconnect()
            else -> Unit
        }
    }

    fun connect() {
        isConnected = true
        for (callback in connectionCallbacks) {
            callback.onConnected(null)
        }
    }

    fun disconnect() {
        isConnected = false
    }

    fun stopAutoManage(activity: FragmentActivity) {
        activity.lifecycle.removeObserver(autoManager)
    }

    interface ConnectionCallbacks {
        fun onConnected(p0: Bundle?)
        fun onConnectionSuspended(p0: Int)
    }

    interface OnConnectionFailedListener {
        fun onConnectionFailed(p0: ConnectionResult)
    }

    class Builder(context: Context) {
        private val connectionCallbacks = ArrayList<ConnectionCallbacks>()
        private var autoManagedBy: FragmentActivity? = null

        fun addConnectionCallbacks(callbacks: ConnectionCallbacks): Builder {
            connectionCallbacks.add(callbacks)
            return this
        }

        // A connection here never fails, so failure listeners are never called.
        fun addOnConnectionFailedListener(listener: OnConnectionFailedListener): Builder = this

        fun enableAutoManage(activity: FragmentActivity, listener: OnConnectionFailedListener?): Builder {
            autoManagedBy = activity
            return this
        }

        // Every service is at hand without setting up, so nothing is kept per API.
        fun addApi(api: Api): Builder = this

        fun build(): GoogleApiClient {
            val client = GoogleApiClient(ArrayList(connectionCallbacks))
            autoManagedBy?.lifecycle?.addObserver(client.autoManager)
            return client
        }
    }
}
