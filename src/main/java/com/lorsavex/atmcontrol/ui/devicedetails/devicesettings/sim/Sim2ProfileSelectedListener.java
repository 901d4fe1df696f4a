/*
 * Reacts to a selection in the SIM 2 profile spinner in two steps. It stores the position in the
 * view model through selectSecondProfile, not selectProfile, then relabels the SIM 2 edit button.
 * Position 0 shows the add-profile title and any other position shows the edit-profile title; for
 * example, position 1 shows the edit label.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class Sim2ProfileSelectedListener implements AdapterView.OnItemSelectedListener {
    final SimSettingsFragment fragment;
    final SimSettingsBinding binding;

    Sim2ProfileSelectedListener(SimSettingsBinding binding, SimSettingsFragment fragment) {
        this.fragment = fragment;
        this.binding = binding;

    }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The view model is written first, so the index is stored even if the relabelling step
            // fails.
            SimSettingsFragment.getViewModel(fragment).selectSecondProfile(position);

            Button buttonEditSim2Profile = binding.buttonEditSim2Profile;
            Intrinsics.checkNotNullExpressionValue(buttonEditSim2Profile, "buttonEditSim2Profile");
            int profileBtnTitle = ((position == 0))
                    ? R.string.button_add_operator_profile
                    : R.string.button_edit_operator_profile;
            String title = fragment.getString(profileBtnTitle);
            buttonEditSim2Profile.setText(title);

        }

        /**
         * A cleared selection is ignored, so the view model keeps its last SIM 2 index.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
}
