/*
 * Supplies DeviceDetailsViewModel instances to a ViewModelProvider. The constructor captures the
 * application, the device's name and address, both repositories, the scanner, the controller and
 * the settings, and create passes all of them to a new DeviceDetailsViewModel. A ViewModelProvider
 * calls create only when its store holds no model for the requested key, so a model that already
 * exists keeps the values it was built with.
 */
package com.lorsavex.atmcontrol.ui.devicedetails;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.bluetooth.BluetoothController;
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner;
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DeviceDetailsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   @NotNull
   private final Application application;
   @NotNull
   private final DeviceRepository deviceRepository;
   private final SettingsPrefs preference;
   private final BluetoothController deviceBluetoothHelper;
   @NotNull
   private final String deviceName;
   @NotNull
   private final String deviceAddress;
   @NotNull
   private final BluetoothScanner bluetoothHelper;
   @NotNull
   private final CsqRepository csqRepository;

   /**
    * All eight arguments are null-checked before any field is set. A missing dependency therefore
    * fails here, with an exception naming the parameter, rather than later inside the view model.
    */
   public DeviceDetailsViewModelFactory(@NotNull Application application, @NotNull String deviceName, @NotNull String deviceAddress, @NotNull DeviceRepository deviceRepository, @NotNull CsqRepository csqRepository, @NotNull BluetoothScanner bluetoothHelper, @NotNull BluetoothController deviceBluetoothHelper, SettingsPrefs preference) {
      Intrinsics.checkNotNullParameter(application, "application");
      Intrinsics.checkNotNullParameter(deviceName, "deviceName");
      Intrinsics.checkNotNullParameter(deviceAddress, "deviceAddress");
      Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
      Intrinsics.checkNotNullParameter(csqRepository, "csqRepository");
      Intrinsics.checkNotNullParameter(bluetoothHelper, "bluetoothHelper");
      Intrinsics.checkNotNullParameter(deviceBluetoothHelper, "deviceBluetoothHelper");
      Intrinsics.checkNotNullParameter(preference, "preference");
      this.application = application;
      this.deviceName = deviceName;
      this.deviceAddress = deviceAddress;
      this.deviceRepository = deviceRepository;
      this.csqRepository = csqRepository;
      this.bluetoothHelper = bluetoothHelper;
      this.deviceBluetoothHelper = deviceBluetoothHelper;
      this.preference = preference;
   }

   @NotNull
   @Override
   public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // modelClass is only null-checked, and a DeviceDetailsViewModel is built whatever class is
      // asked for. Arguments follow the constructor's order. Note that bluetoothHelper holds the
      // BluetoothScanner and deviceBluetoothHelper holds the BluetoothController, so keep each in
      // its own position when changing the signature.
      return (T) (new DeviceDetailsViewModel(this.application, this.deviceName, this.deviceAddress, this.deviceRepository, this.csqRepository, this.bluetoothHelper, this.deviceBluetoothHelper, this.preference));
   }
}
