package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository;

import m.z.d.k_2;

/**
 * Each created view model receives the profile name fixed at construction. modelClass is ignored,
 * so any requested type gets a SimProfileViewModel.
 */
public final class SimProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String profileName;
   private final SimProfileRepository repository;

   public SimProfileViewModelFactory(String profileName, SimProfileRepository repository) {
      super();
      k_2.c(profileName, "simProfileName");
      k_2.c(repository, "simProfileRepository");
      this.profileName = profileName;
      this.repository = repository;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      k_2.c(modelClass, "modelClass");
      return (T) new SimProfileViewModel(this.profileName, this.repository);
   }
}
