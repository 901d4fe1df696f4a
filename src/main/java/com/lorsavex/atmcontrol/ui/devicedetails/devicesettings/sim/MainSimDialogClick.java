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
 * Tap handler for the main SIM row. It offers SimSlot values in a choice dialog and passes the
 * chosen position to setMainSim, so 0 means SIM1 and 1 means SIM2. The binding's text view is
 * handed to the dialog together with the items.
 */
final class MainSimDialogClick extends l_2 implements m.z.c.l_2 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    MainSimDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showMainSimDialog(View it) {
        k_2.c(it, "it");
        ChoiceDialog choiceDialog = new ChoiceDialog(new d(fragment.o0(), R.style.AlertDialogCustom));
        String string2 = fragment.a(R.string.title_sim_main_sim);
        k_2.b(string2, "getString(R.string.title_sim_main_sim)");
        choiceDialog.setTitle(string2);
        SimSettingsFragment.SimSlot[] simSlotArray = SimSettingsFragment.SimSlot.values();
        TextView textMainSimContent = binding.textMainSimContent;
        k_2.b(textMainSimContent, "textMainSimContent");
        choiceDialog.setItems(simSlotArray, textMainSimContent);
        final class MainSimSelected extends l_2 implements m.z.c.l_2 {
            MainSimSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setMainSim(index);
            }

            @Override
            public Object b(Object p1) {
                onSelected(((Number) p1).intValue());
                return t.a;
            }
        }
        choiceDialog.setOnItemSelectedListener(new MainSimSelected());
        choiceDialog.create().show();
    }

    @Override
    public Object b(Object object) {
        this.showMainSimDialog((View) object);
        return t.a;
    }
}
