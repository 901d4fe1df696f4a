/*
 * Builds DeviceMainViewModel from a device address, the device and csq repositories, and the
 * settings. DeviceMainFragment gets this factory from a Kodein factory that takes the address,
 * then passes it to ViewModelProvider.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DeviceMainViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String deviceAddress;
   private final DeviceRepository deviceRepository;
   private final CsqRepository csqRepository;
   private final SettingsPrefs preference;

   /**
    * Every argument is null-checked before any field is set. An address missing from the activity
    * intent arrives here as the text "null", so it passes this check.
    */
   public DeviceMainViewModelFactory(String deviceAddress, DeviceRepository deviceRepository, CsqRepository csqRepository, SettingsPrefs preference) {
      Intrinsics.checkNotNullParameter(deviceAddress, "deviceAddress");
      Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
      Intrinsics.checkNotNullParameter(csqRepository, "csqRepository");
      Intrinsics.checkNotNullParameter(preference, "preference");
      this.deviceAddress = deviceAddress;
      this.deviceRepository = deviceRepository;
      this.csqRepository = csqRepository;
      this.preference = preference;
   }

   @NotNull
   @Override
   public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // modelClass is only null-checked, and a DeviceMainViewModel is built whatever class is
      // asked for.
      return (T) (new DeviceMainViewModel(this.deviceAddress, this.deviceRepository, this.csqRepository, this.preference));
   }
}
