package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.Spinner;

import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

import m.t;
import m.z.d.k_2;
import m.z.d.l_2;

/**
 * Opens the profile editor for the item selected in the first SIM spinner.
 */
final class EditSim1ProfileClick extends l_2 implements m.z.c.l_2 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    EditSim1ProfileClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void onEditSim1Click(View it) {
        k_2.c(it, "it");
        SimSettingsFragment simSettingsFragment = fragment;
        Spinner spinnerSim1Profiles = binding.spinnerSim1Profiles;
        k_2.b(spinnerSim1Profiles, "spinnerSim1Profiles");
        // getSelectedItem() is null when the spinner has no items, so this call fails on an empty
        // list. The placeholder text is mapped to an empty name.
        SimSettingsFragment.access$navigateToProfileEdit(simSettingsFragment, it, spinnerSim1Profiles.getSelectedItem().toString());
    }

    @Override
    public Object b(Object object) {
        this.onEditSim1Click((View) object);
        return t.a;
    }
}
