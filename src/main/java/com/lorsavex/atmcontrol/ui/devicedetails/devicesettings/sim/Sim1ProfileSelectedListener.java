/*
 * Reacts to a selection in the SIM 1 profile spinner in two steps. It stores the position in the
 * view model through selectProfile, then relabels the SIM 1 edit button. Position 0 shows the
 * add-profile title and every other position shows the edit-profile title; for example, selecting
 * position 2 shows the edit label.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class Sim1ProfileSelectedListener implements AdapterView.OnItemSelectedListener {
    final SimSettingsFragment fragment;
    final SimSettingsBinding binding;


    Sim1ProfileSelectedListener(SimSettingsBinding binding, SimSettingsFragment fragment) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view model is updated before the button text, so it holds the new index even if the
        // label lookup fails.
        SimSettingsFragment.getViewModel(fragment).selectProfile(position);
        Button buttonEditSim1Profile = binding.buttonEditSim1Profile;
        Intrinsics.checkNotNullExpressionValue(buttonEditSim1Profile, "buttonEditSim1Profile");
        int profileBtnTitle = (position == 0)
                ? R.string.button_add_operator_profile
                : R.string.button_edit_operator_profile;
        String title = fragment.getString(profileBtnTitle);
        buttonEditSim1Profile.setText(title);
    }

    /**
     * Nothing is sent to the view model when the selection clears, so it keeps the index it last
     * received.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
