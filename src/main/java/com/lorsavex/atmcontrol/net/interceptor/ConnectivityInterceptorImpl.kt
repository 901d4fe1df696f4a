/*
 * Checks, before each OkHttp request goes out, that the device has a usable network, and fails the
 * call with DeviceIoException when it does not. ConnectivityManager is asked again on every call,
 * so the only state kept between requests is the application context.
 */
package com.lorsavex.atmcontrol.net.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.lorsavex.atmcontrol.util.DeviceIoException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImpl(context: Context) : ConnectivityInterceptor {
    /**
     * Keeps only the application context, so the interceptor never holds an Activity.
     */
    private val appContext: Context = context.applicationContext

    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and later, a network counts only if it has a Wi-Fi, cellular, Ethernet or
        // Bluetooth transport. Older releases use the deprecated connected flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If there is no active network, or it has no capabilities, the check returns false
            // early.
            val network =
                connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Any transport other than these four counts as unavailable.
            when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Runs on every request, so a call fails here before being sent when no usable network is
        // found.
        if (!isNetworkAvailable()) throw DeviceIoException()

        return chain.proceed(chain.request())
    }
}
