package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import p.a.a.c0;

/**
 * Carries String as its generic argument, naming the input type of the factory.
 */
public final class StringTypeToken extends c0<String> {
   public StringTypeToken() {
      super();
   }
}
