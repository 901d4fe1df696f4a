/*
 * Binding adapters shared by several screens. They turn "1" flag strings into enabled and checked
 * states, booleans into visibility, button styling and a search icon, and empty text into "0".
 */
package com.lorsavex.atmcontrol.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.R;

import kotlin.jvm.internal.Intrinsics;

public final class CommonBindingAdapters {

    public static final void setEnabledIfOne(View view, String it) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the exact string "1" enables the view; null, "0", "true" and " 1" all disable it,
        // and areEqual accepts null without throwing.
        view.setEnabled(Intrinsics.areEqual(it, "1"));
    }

    public static final void setButtonBackground(Button button, boolean state) {
        Intrinsics.checkNotNullParameter(button, "button");
        // Both branches set white text, so only the background drawable tells the enabled style
        // from the disabled one.
        if (state) {
            button.setTextColor(
                    ContextCompat.getColor(button.getContext(), R.color.white));
            button.setBackground(
                    ContextCompat.getDrawable(button.getContext(), R.drawable.btn_add_device));
        } else {
            button.setTextColor(
                    ContextCompat.getColor(button.getContext(), R.color.white));
            button.setBackground(
                    ContextCompat.getDrawable(button.getContext(), R.drawable.btn_add_device_disabled));
        }
    }

    public static final void setSearchIcon(ImageView imageView, boolean state) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        imageView.setImageResource(
                state ? R.drawable.ic_search_device_selected : R.drawable.ic_search_device_disabled);
    }

    public static final void setVisible(View view, boolean it) {
        Intrinsics.checkNotNullParameter(view, "view");
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space; setHidden
        // below applies the opposite mapping.
        view.setVisibility(it ? View.VISIBLE : View.GONE);
    }

    public static final void setHidden(View view, boolean it) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(it ? View.GONE : View.VISIBLE);
    }

    public static final void setTextOrZero(TextView textView, String it) {
        String str;
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (it == null || it.length() == 0) {
            // A null or empty value is shown as "0" rather than leaving the field blank.
            str = "0";
        } else {
            str = it;
        }
        textView.setText(str);
    }

    public static final void setCheckedIfOne(SwitchButton switchButton, String it) {
        Intrinsics.checkNotNullParameter(switchButton, "switch");
        // As with setEnabledIfOne, only exact "1" checks the switch, and null unchecks it.
        switchButton.setChecked(Intrinsics.areEqual(it, "1"));
    }

    /** The client settings binding's names for setEnabledIfOne and setCheckedIfOne. */
    public static final void setEnabledIfOn(View view, String it) {
        setEnabledIfOne(view, it);
    }

    public static final void setCheckedIfOn(SwitchButton switchButton, String it) {
        setCheckedIfOne(switchButton, it);
    }
}
