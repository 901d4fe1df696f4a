/*
 * Picks the stream that network4Live follows: network4Reg "0" selects observeVersion, and anything
 * else selects observeAlarms.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

import kotlin.jvm.internal.Intrinsics;

final class Rsv4Mapper implements Function<String, LiveData<String>> {
    final SettingsPrefs preference;

    Rsv4Mapper(SettingsPrefs preference) {
        this.preference = preference;
    }

    @Override
    public final LiveData<String> apply(String value) {
        // A null value is not "0", so it also selects observeAlarms.
        return Intrinsics.areEqual(value, "0") ?
                this.preference.observeVersion() :
                this.preference.observeAlarms();
    }
}
