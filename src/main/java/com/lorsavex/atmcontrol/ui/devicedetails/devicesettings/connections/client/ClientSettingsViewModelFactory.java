/*
 * Builds ClientSettingsViewModel for ViewModelProvider from the client number and SettingsPrefs
 * fixed at construction. modelClass is ignored and the cast is unchecked, so this factory may only
 * be asked for ClientSettingsViewModel.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

/**
 * Each created view model edits the client number fixed at construction.
 */
public final class ClientSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final int clientNumber;
   private final SettingsPrefs preference;

   public ClientSettingsViewModelFactory(int clientNumber, SettingsPrefs preference) {
      this.clientNumber = clientNumber;
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new ClientSettingsViewModel(this.clientNumber, this.preference);
   }
}
