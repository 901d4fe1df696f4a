package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog;

import i.a.n.d;

import m.t;
import m.z.d.k_2;
import m.z.d.l_2;

/**
 * Tap handler for the change-SIM-on-GPIO row. The chosen position in GpioChangeMode.values() goes
 * unchanged to setChangeSimOnGpio, so OFF sends 0 and GPIO3 sends 3. The content text view is
 * passed to the dialog together with the items.
 */
final class ChangeSimGpioDialogClick extends l_2 implements m.z.c.l_2 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    ChangeSimGpioDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showChangeSimGpioDialog(View it) {
        k_2.c(it, "it");
        ChoiceDialog choiceDialog = new ChoiceDialog(new d(fragment.o0(), R.style.AlertDialogCustom));
        String string2 = fragment.a(R.string.title_change_sim_on_gpio);
        k_2.b(string2, "getString(R.string.title_change_sim_on_gpio)");
        choiceDialog.setTitle(string2);
        SimSettingsFragment.GpioChangeMode[] gpioChangeModeArray = SimSettingsFragment.GpioChangeMode.values();
        TextView textChangeSimOnGpioContent = binding.textChangeSimOnGpioContent;
        k_2.b(textChangeSimOnGpioContent, "textChangeSimOnGpioContent");
        choiceDialog.setItems(gpioChangeModeArray, textChangeSimOnGpioContent);
        final class GpioChangeModeSelected extends l_2 implements m.z.c.l_2 {
            GpioChangeModeSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setChangeSimOnGpio(index);
            }

            @Override
            public Object b(Object p1) {
                onSelected(((Number) p1).intValue());
                return t.a;
            }
        }
        choiceDialog.setOnItemSelectedListener(new GpioChangeModeSelected());
        choiceDialog.create().show();
    }

    @Override
    public Object b(Object object) {
        this.showChangeSimGpioDialog((View) object);
        return t.a;
    }
}
