/*
 * Creates ConnectionsSettingsViewModel for ViewModelProvider from the SettingsPrefs passed in.
 * create ignores modelClass and its cast is unchecked, so it may only be asked for that class; for
 * any other, the ClassCastException appears where the caller uses the result.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

/**
 * Every ConnectionsSettingsViewModel it creates works on the preferences given at construction.
 */
public final class ConnectionsSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final SettingsPrefs preference;

   public ConnectionsSettingsViewModelFactory(SettingsPrefs preference) {
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new ConnectionsSettingsViewModel(this.preference);
   }
}
