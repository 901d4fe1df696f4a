package com.lorsavex.atmcontrol.net.interceptor;

import okhttp3.Interceptor;

/**
 * Declares no members of its own; createService accepts only this type, not a bare okhttp3.Interceptor.
 */
public interface ConnectivityInterceptor extends Interceptor {
}
