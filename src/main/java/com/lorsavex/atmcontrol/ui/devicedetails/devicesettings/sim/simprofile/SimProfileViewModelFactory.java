/*
 * Creates a SimProfileViewModel bound to one profile name and repository, both fixed at
 * construction; the constructor throws when either is null. ViewModelProvider calls create only
 * when the fragment's store holds no instance yet.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SimProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String profileName;
   private final SimProfileRepository repository;

   public SimProfileViewModelFactory(String profileName, SimProfileRepository repository) {
      super();
      Intrinsics.checkNotNullParameter(profileName, "simProfileName");
      Intrinsics.checkNotNullParameter(repository, "simProfileRepository");
      this.profileName = profileName;
      this.repository = repository;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // Ignores modelClass and returns a new SimProfileViewModel built from the stored name and
      // repository.
      return (T) new SimProfileViewModel(this.profileName, this.repository);
   }
}
