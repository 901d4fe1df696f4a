package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import m.z.d.l_2;

/**
 * Supplies the fragment's argument bundle on demand instead of returning null.
 */
public final class FragmentArgumentsProvider extends l_2<Bundle> implements m.z.c.a<Bundle> {
   final Fragment $this_navArgs;

   public FragmentArgumentsProvider(Fragment $receiver) {
      super(0);
      this.$this_navArgs = $receiver;
   }

   @Override
   public final Bundle e() {
      Bundle arguments = this.$this_navArgs.getArguments();
      // A fragment opened without arguments fails here with an IllegalStateException that names
      // the fragment.
      if (arguments == null) {
         StringBuilder message = new StringBuilder();
         throw new IllegalStateException(message.append("Fragment ").append(this.$this_navArgs).append(" has null arguments").toString());
      } else {
         return arguments;
      }
   }
}
