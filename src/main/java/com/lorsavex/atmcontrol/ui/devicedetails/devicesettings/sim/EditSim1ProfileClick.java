/*
 * Handles clicks on the SIM 1 profile edit button. It reads the item selected in
 * spinnerSim1Profiles at click time and passes its text, with the clicked view, to the fragment's
 * navigation bridge.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.Spinner;

import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EditSim1ProfileClick extends Lambda implements Function1 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    EditSim1ProfileClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void onEditSim1Click(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SimSettingsFragment simSettingsFragment = fragment;
        Spinner spinnerSim1Profiles = binding.spinnerSim1Profiles;
        Intrinsics.checkNotNullExpressionValue(spinnerSim1Profiles, "spinnerSim1Profiles");
        // The fragment turns the not-chosen placeholder text into an empty name, so choosing that
        // entry opens the editor with "" instead of the placeholder.
        SimSettingsFragment.access$navigateToProfileEdit(simSettingsFragment, it, spinnerSim1Profiles.getSelectedItem().toString());
    }

    @Override
    public Object invoke(Object object) {
        this.onEditSim1Click((View) object);
        return Unit.INSTANCE;
    }
}
