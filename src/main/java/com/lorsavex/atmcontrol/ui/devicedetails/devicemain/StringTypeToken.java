/*
 * Captures String as the argument type of DeviceMainFragment's Kodein factory.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import org.kodein.di.TypeReference;

public final class StringTypeToken extends TypeReference<String> {
   public StringTypeToken() {
      super();
   }
}
