/*
 * Mirrors one SharedPreferences key as LiveData, and subclasses supply readValue to turn the key
 * into a typed value. When the LiveData gains active observers, onActive loads the current value
 * and registers the listener. onInactive unregisters it, so changes made while inactive show up
 * through the fresh read on the next activation. The listener ignores other keys and pushes new
 * values through publish.
 */
package com.lorsavex.atmcontrol.util;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SharedPrefLiveData<T extends Object> extends LiveData<T> {

    private final SharedPreferences prefs;
    private final String key;

    public SharedPrefLiveData(SharedPreferences sharedPrefs, String key, T defaultValue) {
        super();
        this.prefs = sharedPrefs;
        this.key = key;
        this.defaultValue = defaultValue;
        // Built once and kept in a field so that onInactive unregisters the same instance, which
        // also stays strongly referenced while registered.
        SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override

            public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // The key passed here may be null, and that case and other keys are ignored.
                if (key != null && key.equals(getKey())) {
                    publish(SharedPrefLiveData.this, readValue(key, getDefaultValue()));
                }
            }
        };
        this.listener = onSharedPreferenceChangeListener;
    }

    public abstract T readValue(String str, T t);

    private final T defaultValue;
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Hands value to setValue on the given instance; the listener calls it with the outer instance.
     */
    public static final void publish(SharedPrefLiveData liveData, Object value) {
        liveData.setValue(value);
    }


    // Loads the current value and starts listening for changes
    @Override

    protected void onActive() {
        super.onActive();
        // Reads before registering so observers get the current value even if it changed while
        // nothing was observing.
        setValue(readValue(this.key, this.defaultValue));
        this.prefs.registerOnSharedPreferenceChangeListener(this.listener);
    }

    // Stops listening for changes
    @Override

    protected void onInactive() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.listener);
        super.onInactive();
    }

    public final T getDefaultValue() {
        return defaultValue;
    }

    public final String getKey() {
        return key;
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }
}
