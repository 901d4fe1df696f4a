/*
 * Builds the ViewModel for the interfaces settings screen on behalf of ViewModelProvider. Every
 * instance it creates gets the one SettingsPrefs held since construction.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

/**
 * Every InterfacesSettingsViewModel it creates works on the preferences given at construction.
 */
public final class InterfacesSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final SettingsPrefs preference;

   public InterfacesSettingsViewModelFactory(SettingsPrefs preference) {
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // modelClass is not consulted, so a caller that asks this factory for any other class gets a
      // ClassCastException where it assigns the result.
      return (T) new InterfacesSettingsViewModel(this.preference);
   }
}
