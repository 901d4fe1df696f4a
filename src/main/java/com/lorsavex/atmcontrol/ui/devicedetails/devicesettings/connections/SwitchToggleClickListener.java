/*
 * Flips a stored switch on each click, so a tap on a surrounding row acts like a tap on the
 * switch. Nothing happens when the switch is null.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

final class SwitchToggleClickListener implements android.view.View.OnClickListener {
    SwitchToggleClickListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public final void onClick(View view) {
        if (switchButton != null) {
            switchButton.toggle();
        }
    }

    final SwitchButton switchButton;

}
