/*
 * Zero-argument callback for the OK button of the duplicate-name dialog; invoke runs the empty
 * dismiss() and returns Unit, and one shared INSTANCE serves every such dialog.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DuplicateNameDismissAction extends Lambda implements Function0 {
   public static final DuplicateNameDismissAction INSTANCE = new DuplicateNameDismissAction();

   DuplicateNameDismissAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.dismiss();
      return Unit.INSTANCE;
   }

   public final void dismiss() {
   }
}
