/*
 * Builds SimSettingsViewModel instances for ViewModelProvider, passing each one the Application,
 * SimProfileRepository and SettingsPrefs fixed at construction. A null argument is rejected at
 * once, so a missing dependency fails where the factory is made rather than later inside the
 * ViewModel.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository;
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every SimSettingsViewModel it creates receives the same application, repository and preferences
 * given at construction.
 */
public final class SimSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final Application application;
   private final SimProfileRepository repository;
   private final SettingsPrefs preference;

   public SimSettingsViewModelFactory(Application application, SimProfileRepository repository, SettingsPrefs preference) {
      super();
      // checkNotNullParameter throws on null and names the argument; the repository is reported as
      // simProfileRepository.
      Intrinsics.checkNotNullParameter(application, "application");
      Intrinsics.checkNotNullParameter(repository, "simProfileRepository");
      Intrinsics.checkNotNullParameter(preference, "preference");
      this.application = application;
      this.repository = repository;
      this.preference = preference;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // A null modelClass throws, as in the constructor; otherwise the class is not consulted and
      // a SimSettingsViewModel is always returned.
      return (T) new SimSettingsViewModel(this.application, this.repository, this.preference);
   }
}
