package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.ConnectionsSettingsFragment;

import m.z.d.k_2;

public final class ConnectionsSettingsBindingAdapters {
    public static final void setEnabledUnlessZero(View view, String it) {
        k_2.c(view, "view");
        // XOR with true negates the comparison with "0".
        view.setEnabled(k_2.a(it, "0")^(true));
    }

    public static final void setConnectionTypeText(TextView textView, String it) {
        k_2.c(textView, "textView");
        // Null or empty leaves the previous text in place.
        if (!(it == null || it.length() == 0)) {
            Context context = textView.getContext();
            k_2.b(context, "textView.context");
            Resources resources = context.getResources();
            String string;
            // "2" bypasses the enum. Every other value must parse and index
            // ConnectionsSettingsFragment.InterfaceType.values(), or this throws.
            if (k_2.a(it, "2")) {
                string = resources.getString(R.string.rs485_rs232);
            } else {
                string = resources.getString(
                        ConnectionsSettingsFragment.InterfaceType.values()[Integer.parseInt(it)]
                                .getStringResId());
            }
            textView.setText(string);
        }
    }
}
