/*
 * Holds the static adapters that the bindings call directly. One ties a button's enabled state to
 * the connect attempt state. The other writes a string into a text view, using a lighter colour
 * and a fixed resource string when there is nothing to show. Each adapter sets every property it
 * touches on every call, so a view being rebound never keeps a state from its earlier binding.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;

import kotlin.jvm.internal.Intrinsics;

/**
 * The adapters of the device main and device settings bindings.
 */
public final class BindingAdapters {

    public static final void setEnabledWhenConnected(Button button,
                                                     ConnectAttemptState connectAttemptState) {
        // Only the button must be non-null; the state may be null and simply disables the button.
        Intrinsics.checkNotNullParameter(button, "button");
        // Any state other than CONNECTED disables the button, including null.
        button.setEnabled(connectAttemptState == ConnectAttemptState.CONNECTED);
    }

    /**
     * The incoming text may be null.
     */
    public static final void setTextOrNoData(TextView textView, String it) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        // Resources are fetched before the check, but only the placeholder path reads from them.
        Resources resources = context.getResources();
        // Null and empty both show the placeholder string in the lighter colour.
        if (it == null || it.length() == 0) {
            textView.setTextColor(
                    ContextCompat.getColor(textView.getContext(), R.color.pinkishGrey));
            // The parameter is reused to hold the placeholder, so the single setText below covers
            // both paths.
            it = resources.getString(R.string.text_view_device_details_main_no_data);
        } else {
            // Colour is set on both paths, so a rebound view that showed the placeholder gets its
            // normal colour back.
            textView.setTextColor(
                    ContextCompat.getColor(textView.getContext(), R.color.brownishGrey));
        }
        textView.setText(it);
    }
}
