package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import p.a.a.c0;

/**
 * Carries DeviceMainViewModelFactory as its generic argument, naming the resolved factory type.
 */
public final class DeviceMainViewModelTypeToken extends c0<DeviceMainViewModelFactory> {
   public DeviceMainViewModelTypeToken() {
      super();
   }
}
