/*
 * Handles clicks on the SIM 2 PIN row by flipping sim2PinSwitch. The switch's change listener then
 * writes the new state to the view model.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;

import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

final class Sim2PinToggleClick implements View.OnClickListener {
    final SimSettingsBinding binding;

    Sim2PinToggleClick(SimSettingsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View it) {
        binding.sim2PinSwitch.toggle();
    }
}
