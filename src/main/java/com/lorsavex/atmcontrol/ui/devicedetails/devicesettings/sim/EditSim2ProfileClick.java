package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.Spinner;

import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

import m.t;
import m.z.d.k_2;
import m.z.d.l_2;

/**
 * Opens the profile editor for the item selected in the second SIM spinner.
 */
final class EditSim2ProfileClick extends l_2 implements m.z.c.l_2 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    EditSim2ProfileClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void onEditSim2Click(View it) {
        k_2.c(it, "it");
        SimSettingsFragment simSettingsFragment = fragment;
        Spinner spinnerSim2Profiles = binding.spinnerSim2Profiles;
        k_2.b(spinnerSim2Profiles, "spinnerSim2Profiles");
        // getSelectedItem() is null when the spinner has no items, so this call fails on an empty
        // list. The placeholder text is mapped to an empty name.
        SimSettingsFragment.access$navigateToProfileEdit(simSettingsFragment, it, spinnerSim2Profiles.getSelectedItem().toString());
    }

    @Override
    public Object b(Object object) {
        this.onEditSim2Click((View) object);
        return t.a;
    }
}
