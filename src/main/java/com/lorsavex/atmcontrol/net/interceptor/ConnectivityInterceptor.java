package com.lorsavex.atmcontrol.net.interceptor;

import okhttp3.Interceptor;

/**
 * Declares no members of its own; createService accepts only this type, not a bare a0.
 */
public interface ConnectivityInterceptor extends Interceptor {
}
