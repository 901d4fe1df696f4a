/*
 * Forwards a click from one view to a stored button: it marks the button pressed and then fires
 * its click, and does nothing when the button is null.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.view.View;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ButtonClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * The incoming view is ignored. Only the stored button is acted on.
     */
    public final void performButtonClick(View it) {
        if (this.button != null) {
            this.button.setPressed(true);
        }

        if (this.button != null) {
            this.button.performClick();
        }

    }

    @Override
    public Unit invoke(View it) {
        this.performButtonClick(it);
        return Unit.INSTANCE;
    }

    ButtonClickAction(Button button) {
        super(1);
        this.button = button;
    }

    final Button button;

}
