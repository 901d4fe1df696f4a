/*
 * stringLiveData builds an observable wrapper for one string preference. getData reads that
 * preference's current stored value at once through readValue, with no observer needed.
 */
package com.lorsavex.atmcontrol.util;

import android.content.SharedPreferences;

public final class PrefsKt {
    public static final SharedPrefLiveData<String> stringLiveData(SharedPreferences prefs, String key, String defValue) {
        return new StringPrefLiveData(prefs, key, defValue);
    }

    public static final String getData(SharedPrefLiveData<String> prefsData) {
        return prefsData.readValue(prefsData.getKey(), prefsData.getDefaultValue());
    }
}
