/*
 * Binding adapters for the serial interface settings. Each code for data bits, parity, stop bits,
 * handshaking and baud rate is parsed as an integer and used as an ordinal in the matching
 * InterfacesSettingsFragment enum to pick a label. Empty values leave the text untouched, and a
 * switch is checked only for "0".
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces.InterfacesSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InterfacesSettingsBindingAdapters {
    public static final void setDataBitsText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            // "0" shows the first DataBits constant's label; non-numeric text throws
            // NumberFormatException, and a number at or beyond the constant count throws
            // ArrayIndexOutOfBoundsException.
            textView.setText(context.getResources().getString(
                    InterfacesSettingsFragment.DataBits.values()[Integer.parseInt(str)].getLabelRes()));
        }
    }

    public static final void setParityText(TextView textView, String str) {
        int labelRes;
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            Resources resources = context.getResources();
            // "3" shows parityEven directly without indexing Parity; other codes use their Parity
            // ordinal.
            if (Intrinsics.areEqual(str, "3")) {
                labelRes = R.string.parityEven;
            } else {
                labelRes = InterfacesSettingsFragment.Parity.values()[Integer.parseInt(str)].getLabelRes();
            }
            textView.setText(resources.getString(labelRes));
        }
    }

    public static final void setStopBitsText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setText(context.getResources().getString(
                    InterfacesSettingsFragment.StopBits.values()[Integer.parseInt(str)].getLabelRes()));
        }
    }

    public static final void setHandshakingText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setText(context.getResources().getString(
                    InterfacesSettingsFragment.Handshaking.values()[Integer.parseInt(str)].getLabelRes()));
        }
    }

    public static final void setBaudRateText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setText(context.getResources().getString(
                    InterfacesSettingsFragment.BaudRate.values()[Integer.parseInt(str)].getLabelRes()));
        }
    }

    public static final void setCheckedIfZero(SwitchButton switchButton, String str) {
        Intrinsics.checkNotNullParameter(switchButton, "switch");
        // Checked only for exact "0", the reverse of the "1" convention in CommonBindingAdapters;
        // null and any other value uncheck the switch.
        switchButton.setChecked(Intrinsics.areEqual(str, "0"));
    }
}
