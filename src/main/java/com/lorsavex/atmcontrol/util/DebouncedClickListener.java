/*
 * Wraps a click callback and ignores any click that comes less than intervalMillis after the last
 * accepted one. Timing uses elapsedRealtime, which wall-clock changes do not affect.
 */
package com.lorsavex.atmcontrol.util;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DebouncedClickListener implements View.OnClickListener {

    private final Function1<View, Unit> onSafeClick;
    private int intervalMillis;

    public DebouncedClickListener(int intervalMillis, Function1<? super View, Unit> onSafeClick) {
        this.intervalMillis = intervalMillis;
        this.onSafeClick = (Function1<View, Unit>) onSafeClick;
    }

    // Default-arguments form: bit 0 of mask selects the 1000 ms interval
    public DebouncedClickListener(int intervalMillis, Function1 onSafeClick, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1000 : intervalMillis, onSafeClick);
    }

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // only perform click action when interval between continuous click is bigger than intervalMillis
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return;
        // Only accepted clicks move the window: with a 1000 ms interval and an accepted click at
        // 5000, taps at 5600 and 5900 are dropped and a tap at 6000 passes.
        lastClickTime = SystemClock.elapsedRealtime();
        onSafeClick.invoke(v);
    }
}
