/*
 * Binding adapters for the connections settings screen. One enables a view unless its flag is "0",
 * and the other turns an interface code into its label through
 * ConnectionsSettingsFragment.InterfaceType.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.ConnectionsSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionsSettingsBindingAdapters {
    public static final void setEnabledUnlessZero(View view, String it) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Any value other than exactly "0", including null and empty, leaves the view enabled,
        // which is the opposite default to setEnabledIfOne.
        view.setEnabled(!Intrinsics.areEqual(it, "0"));
    }

    public static final void setConnectionTypeText(TextView textView, String it) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // An empty or null code leaves the existing text unchanged.
        if (!(it == null || it.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            Resources resources = context.getResources();
            String string;
            // "2" maps directly to the rs485_rs232 label; any other code is an ordinal, so "0"
            // shows the first constant's getStringResId string, and non-numeric or out-of-range
            // codes throw.
            if (Intrinsics.areEqual(it, "2")) {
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
