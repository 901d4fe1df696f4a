/*
 * Handles clicks on the whole MVNO row by flipping mvnoSwitch. The switch's own change listener
 * then writes the new state to the view model.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;

import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;

final class MvnoToggleClick implements View.OnClickListener {
    final SimSettingsBinding binding;

    MvnoToggleClick(SimSettingsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View it) {
        binding.mvnoSwitch.toggle();
    }
}
