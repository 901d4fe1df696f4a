package com.lorsavex.atmcontrol.net.interceptor;

import n.a0;

/**
 * Declares no members of its own; createService accepts only this type, not a bare a0.
 */
public interface ConnectivityInterceptor extends a0 {
}
