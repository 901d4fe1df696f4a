package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import m.t;
import m.z.d.l_2;

/**
 * A single shared click action for the empty-parameter dialog. dismiss() has an empty body.
 */
final class EmptyParamDismissAction extends l_2 implements m.z.c.a {
   public static final EmptyParamDismissAction INSTANCE = new EmptyParamDismissAction();

   EmptyParamDismissAction() {
      super(0);
   }

   @Override
   public Object e() {
      this.dismiss();
      return t.a;
   }

   public final void dismiss() {
   }
}
