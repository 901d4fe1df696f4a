/*
 * Binding adapters for the CSD settings screen. The value "15" both enables views and checks
 * switches, and a mode code becomes a label through CsdSettingsFragment.InterfaceType.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd.CsdSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CsdSettingsBindingAdapters {
    public static final void setEnabledIfFifteen(View view, String it) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only exact "15" enables the view; "0", null and "015" all disable it.
        view.setEnabled(Intrinsics.areEqual(it, "15"));
    }

    public static final void setCsdModeText(TextView textView, String it) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(it == null || it.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            Resources resources = context.getResources();
            // "2" always shows rs485_rs232; any other code indexes InterfaceType by ordinal, and
            // an empty or null code leaves the text alone.
            String string = Intrinsics.areEqual(it, "2")?
                    resources.getString(R.string.rs485_rs232) :
                    resources.getString(
                            CsdSettingsFragment.InterfaceType.values()[Integer.parseInt(it)]
                                    .getLabelRes());
            textView.setText(string);
        }
    }

    public static final void setCheckedIfFifteen(SwitchButton switchButton, String it) {
        Intrinsics.checkNotNullParameter(switchButton, "switch");
        // Uses the same "15" test as setEnabledIfFifteen, so a bound value drives a switch and an
        // enabled view the same way.
        switchButton.setChecked(Intrinsics.areEqual(it, "15"));
    }
}
