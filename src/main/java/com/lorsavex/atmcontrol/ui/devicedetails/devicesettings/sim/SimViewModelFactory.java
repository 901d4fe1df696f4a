package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository;
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

import m.z.d.k_2;

/**
 * Every SimSettingsViewModel it creates receives the same application, repository and preferences
 * given at construction.
 */
public final class SimViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final Application application;
   private final SimProfileRepository repository;
   private final SettingsPrefs preference;

   public SimViewModelFactory(Application application, SimProfileRepository repository, SettingsPrefs preference) {
      super();
      k_2.c(application, "application");
      k_2.c(repository, "simProfileRepository");
      k_2.c(preference, "preference");
      this.application = application;
      this.repository = repository;
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      k_2.c(modelClass, "modelClass");
      return (T) new SimSettingsViewModel(this.application, this.repository, this.preference);
   }
}
