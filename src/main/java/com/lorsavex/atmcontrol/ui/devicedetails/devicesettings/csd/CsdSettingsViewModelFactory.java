/*
 * Gives ViewModelProvider a CsdSettingsViewModel on the SettingsPrefs passed in. create ignores
 * modelClass and casts unchecked, so this factory must only be used for that class.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

/**
 * Every CsdSettingsViewModel it creates works on the preferences given at construction.
 */
public final class CsdSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final SettingsPrefs preference;

   public CsdSettingsViewModelFactory(SettingsPrefs preference) {
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new CsdSettingsViewModel(this.preference);
   }
}
