/*
 * Subclassing TypeReference captures DeviceMainViewModelFactory as the type produced by the
 * fragment's Kodein factory.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import org.kodein.di.TypeReference;

public final class DeviceMainViewModelTypeToken extends TypeReference<DeviceMainViewModelFactory> {
   public DeviceMainViewModelTypeToken() {
      super();
   }
}
