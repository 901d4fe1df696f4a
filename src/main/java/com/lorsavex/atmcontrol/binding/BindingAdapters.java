package com.lorsavex.atmcontrol.binding;

import android.widget.Button;
import android.widget.TextView;

import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;

/**
 * The name the device main and device settings bindings call; the adapters live in
 * CommonBindingAdapters.
 */
public final class BindingAdapters {

    public static void setTextOrNoData(TextView textView, String it) {
        CommonBindingAdapters.setTextOrNoData(textView, it);
    }

    public static void setEnabledWhenConnected(Button button, ConnectAttemptState connectAttemptState) {
        CommonBindingAdapters.setEnabledWhenConnected(button, connectAttemptState);
    }
}
