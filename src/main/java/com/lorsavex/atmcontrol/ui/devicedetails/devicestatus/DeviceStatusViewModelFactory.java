/*
 * A NewInstanceFactory that passes the SettingsPrefs given at construction to each
 * DeviceStatusViewModel it builds; the fragment gets it from Kodein.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel нужно получить при явном вызове
 * через ViewModelProvider в Fragment
 * */
public final class DeviceStatusViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final SettingsPrefs preference;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is not consulted, so the cast holds only when DeviceStatusViewModel or a
        // supertype was requested.
        return (T) (new DeviceStatusViewModel(this.preference));
    }

    public DeviceStatusViewModelFactory(SettingsPrefs preference) {
        super();
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.preference = preference;
    }
}
