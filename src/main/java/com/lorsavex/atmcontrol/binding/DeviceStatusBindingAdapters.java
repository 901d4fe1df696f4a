/*
 * Binding adapters that render device status fields, each received as a string, as visibility or
 * text. Most text adapters show the no-data string for null or empty input. Otherwise they either
 * parse the string as an ordinal into one of DeviceStatusFragment's state enums to get a resource
 * id, or apply the special cases for the server address, the connection count and the GPRS state.
 * Unlike the settings adapters, these overwrite the text even when the value is empty; only
 * setColonSeparatedText leaves it untouched.
 */
package com.lorsavex.atmcontrol.binding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.ui.devicedetails.devicestatus.DeviceStatusFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceStatusBindingAdapters {
    public static final void setHiddenIfOne(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "view");
        // setHiddenIfOne and setVisibleIfOne are exact complements: for "1" one hides the view and
        // the other shows it, and for any other value, null included, the roles swap.
        view.setVisibility(Intrinsics.areEqual(str, "1") ? View.GONE : View.VISIBLE);
    }

    public static final void setVisibleIfOne(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(Intrinsics.areEqual(str, "1") ? View.VISIBLE : View.GONE);
    }

    public static final void setSimStateText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        textView.setText(
                resources.getString((str == null || str.length() == 0) ?
                        R.string.text_view_device_status_no_data :
                        DeviceStatusFragment.SimState.values()[Integer.parseInt(str)].getResId()));
    }

    public static final void setServerAddressText(TextView textView, String str) {
        String str2;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        if (str == null || str.length() == 0) {
            str2 = resources.getString(R.string.text_view_device_status_no_data);
        } else {
            if (Intrinsics.areEqual(str, "0") || Intrinsics.areEqual(str, "0.0.0.0")) {
                str2 = resources.getString(R.string.server_not_configured);
            } else {
                str2 = str;
            }
        }
        textView.setText(str2);
    }

    public static final void setConnectionCountText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        if (str == null || str.length() == 0) {
            textView.setText(resources.getString(R.string.text_view_device_status_no_data));
            return;
        }
        // Zero uses its own string instead of the plurals resource. Any other count goes through
        // getQuantityString, which picks the plural form for that count and formats the number in,
        // so "3" yields the quantity-3 form with 3 substituted.
        int parseInt = Integer.parseInt(str);
        textView.setText(parseInt == 0 ?
                resources.getString(R.string.server_count_no_connections) :
                resources.getQuantityString(R.plurals.server_count_connections, parseInt, Integer.valueOf(parseInt)));
    }

    public static final void setRegistrationStateText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        textView.setText(
                resources.getString((str == null || str.length() == 0) ?
                        R.string.text_view_device_status_no_data :
                        DeviceStatusFragment.RegistrationState.values()[Integer.parseInt(str)].getResId()));
    }

    public static final void setConnectionStateText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // Same contract as setRegistrationStateText, indexing ConnectionState instead.
        textView.setText(
                resources.getString((str == null || str.length() == 0) ?
                        R.string.text_view_device_status_no_data :
                        DeviceStatusFragment.ConnectionState.values()[Integer.parseInt(str)].getResId()));
    }

    public static final void setGprsStateText(TextView textView, String str) {
        int resId;
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        Resources resources = context.getResources();
        // Codes other than "3" index GprsState directly by ordinal, so the numeric codes and the
        // enum order must line up.
        if (str == null || str.length() == 0) {
            resId = R.string.text_view_device_status_no_data;
        } else {
            // "3" is shown as the wait mode entry
            resId =
                    DeviceStatusFragment.GprsState.values()[Intrinsics.areEqual(str, "3") ?
                            DeviceStatusFragment.GprsState.WAIT_MODE.ordinal() :
                            Integer.parseInt(str)].getResId();
        }
        textView.setText(resources.getString(resId));
    }

    public static final void setColonSeparatedText(TextView textView, String str) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (!(str == null || str.length() == 0)) {
            // Each comma becomes a colon, so "1,2,3" shows as "1:2:3"; the false argument makes
            // the match case-sensitive, and empty input leaves the old text.
            textView.setText(
                    StringsKt.replace(str, ",", ":", false));
        }
    }
}
