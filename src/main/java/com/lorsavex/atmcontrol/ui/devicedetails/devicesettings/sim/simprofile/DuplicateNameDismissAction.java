package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import m.t;
import m.z.d.l_2;

/**
 * A single shared click action for the duplicate-name dialog. dismiss() has an empty body.
 */
final class DuplicateNameDismissAction extends l_2 implements m.z.c.a {
   public static final DuplicateNameDismissAction INSTANCE = new DuplicateNameDismissAction();

   DuplicateNameDismissAction() {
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
