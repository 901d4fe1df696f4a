/*
 * Supplies a fragment's argument Bundle on demand to the NavArgsLazy in SimProfileFragment,
 * throwing IllegalStateException with the fragment's description when the fragment has no
 * arguments.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
   final Fragment $this_navArgs;

   public FragmentArgumentsProvider(Fragment $receiver) {
      super(0);
      this.$this_navArgs = $receiver;
   }

   @Override
   public final Bundle invoke() {
      // Read at invoke time rather than in the constructor, so arguments set on the fragment after
      // this provider is created are still seen.
      Bundle arguments = this.$this_navArgs.getArguments();
      if (arguments == null) {
         StringBuilder message = new StringBuilder();
         throw new IllegalStateException(message.append("Fragment ").append(this.$this_navArgs).append(" has null arguments").toString());
      } else {
         return arguments;
      }
   }
}
