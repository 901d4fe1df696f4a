/*
 * Binding adapters for the SIM profile form fields. Each one shows the bound value as text, or,
 * when the value is null or empty, puts a field-specific hint string into the text itself.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;

import kotlin.jvm.internal.Intrinsics;

public final class SimProfileBindingAdapters {
    public static final void setApnHint(TextView textView, String it) {
        String string;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // The hint is set as real text, not through setHint, so reading the view's text back
        // returns the hint string when the value is empty.
        if (it == null || it.length() == 0) {
            string = resources.getString(R.string.hint_sim_profile_apn);
        } else {
            string = it;
        }
        textView.setText(string);
    }

    public static final void setLoginHint(TextView textView, String it) {
        String string;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // Same fallback using the login hint; a value of only spaces is not empty and is shown as
        // it is.
        if (it == null || it.length() == 0) {
            string = resources.getString(R.string.hint_sim_profile_login);
        } else {
            string = it;
        }
        textView.setText(string);
    }

    public static final void setNameHint(TextView textView, String it) {
        String string;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // An empty profile name shows the name hint in its place.
        if (it == null || it.length() == 0) {
            string = resources.getString(R.string.hint_sim_profile_name);
        } else {
            string = it;
        }
        textView.setText(string);
    }

    public static final void setPasswordHint(TextView textView, String it) {
        String string;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // An empty password shows the password hint; any non-empty value, even spaces, is
        // displayed as given.
        if (it == null || it.length() == 0) {
            string = resources.getString(R.string.hint_sim_profile_password);
        } else {
            string = it;
        }
        textView.setText(string);
    }
}
