/*
 * String form of SharedPrefLiveData: readValue calls getString on the held preferences and falls
 * back to defValue when the key is absent.
 */
package com.lorsavex.atmcontrol.util;

import android.content.SharedPreferences;

public final class StringPrefLiveData extends SharedPrefLiveData<String> {
    public StringPrefLiveData(SharedPreferences sharedPrefs, String key, String defValue) {
        super(sharedPrefs, key, defValue);
    }

    @Override
    public String readValue(String key, String defValue) {
        String value = getPrefs().getString(key, defValue);
        return value != null ? value : defValue;
    }
}
