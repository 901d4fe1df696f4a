/*
 * Static binding helpers that turn a stored settings string into a view's text or enabled state.
 * The SIM helpers parse the string as an integer and use it as an index into a SimSettingsFragment
 * enum, then show that constant's string resource. They skip null or empty values and leave the
 * view as it was, while the PIN and ATM helpers treat an empty value as a case of its own.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.SimSettingsFragment;
import com.lorsavex.atmcontrol.util.enums.DeviceModel;

public final class BindingAdaptersKt {

    public static final void bindEnabledWhenGpioChangeOff(View view, String value) {

        if (value == null || value.isEmpty()) return;

        // Enabled only when the parsed number equals OFF's ordinal, so stored numbers must follow
        // the enum's declaration order; non-numeric text throws NumberFormatException.
        view.setEnabled(Integer.parseInt(value) == SimSettingsFragment.GpioChangeMode.OFF.ordinal());
    }

    public static final void bindNetworkModeText(TextView textView, String value) {

        if (value == null || value.isEmpty()) return;

        // The number indexes values() directly, so one outside the enum's range throws
        // ArrayIndexOutOfBoundsException; GPIO and SIM slot text work the same way.
        textView.setText(textView.getContext().getResources().getString(
                SimSettingsFragment.NetworkMode.values()[Integer.parseInt(value)].getResId()
        ));
    }

    public static final void bindGpioChangeModeText(TextView textView, String value) {

        if (value == null || value.isEmpty()) return;

        textView.setText(textView.getContext().getResources().getString(
                SimSettingsFragment.GpioChangeMode.values()[Integer.parseInt(value)].getResId()
        ));
    }

    public static final void bindSimSlotText(TextView textView, String value) {

        if (value == null || value.isEmpty()) return;

        // stored slot numbers are one-based
        textView.setText(textView.getContext().getResources().getString(
                SimSettingsFragment.SimSlot.values()[Integer.parseInt(value) - 1].getResId()
        ));
    }

    public static final void bindPinPlaceholderText(TextView textView, String value) {

        Resources res = textView.getContext().getResources();

        // Unlike the other text binders, an empty or null value shows the no-PIN placeholder
        // instead of leaving the old text.
        textView.setText(value == null || value.isEmpty() ? res.getString(R.string.text_view_sim_no_pin_code) : value);
    }

    public static final void bindEnabledForAtm(View view, String value) {

        // Enabled when no model is known yet, or when the text contains either ATM model name
        // anywhere as a substring.
        view.setEnabled(value == null || value.isEmpty() ||
                value.contains(DeviceModel.ATM31.getModelName()) ||
                value.contains(DeviceModel.ATM41.getModelName()));

    }
}
