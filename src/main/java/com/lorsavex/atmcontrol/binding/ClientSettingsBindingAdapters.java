/*
 * Binding adapters that turn client settings values, held as strings, into label text on
 * TextViews. The host falls back to a hint string, while the interface and protocol codes are
 * parsed as integers and used as ordinals into ClientSettingsFragment's enums to pick a string
 * resource.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client.ClientSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClientSettingsBindingAdapters {
    public static final void setHostText(TextView textView, String it) {
        String string;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // A null or empty host puts the hint resource into the text itself, so the field never
        // shows blank.
        if (it == null || it.length() == 0) {
            string = resources.getString(R.string.hint_client_host);
        } else {
            string = it;
        }
        textView.setText(string);
    }

    public static final void setInterfaceText(TextView textView, String it) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // An empty or null code leaves the current text as it is.
        if (!(it == null || it.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            Resources resources = context.getResources();
            // The code "2" always shows the rs485_rs232 label without indexing the enum; any other
            // code indexes InterfaceType.values() by ordinal, so "1" picks the second constant.
            // Non-numeric text throws NumberFormatException, and an out-of-range number throws
            // ArrayIndexOutOfBoundsException.
            String string = Intrinsics.areEqual(it, "2") ? resources.getString(R.string.rs485_rs232) : resources.getString(
                    ClientSettingsFragment.InterfaceType.values()[Integer.parseInt(it)].getLabelRes());
            textView.setText(string);
        }
    }

    public static final void setProtocolText(TextView textView, String it) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(it == null || it.length() == 0)) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            String string = context.getResources().getString(
                    ClientSettingsFragment.ProtocolType.values()[Integer.parseInt(it)].getLabelRes());
            textView.setText(string);
        }
    }
}
