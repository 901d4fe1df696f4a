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
 * Tap handler for the network mode row. The chosen position in NetworkMode.values() goes unchanged
 * to setNetworkMode, so G2PREF sends 0 and G3 sends 3. textRangeSetContent is passed to the dialog
 * together with the items.
 */
final class NetworkModeDialogClick extends l_2 implements m.z.c.l_2 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    NetworkModeDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showNetworkModeDialog(View it) {
        k_2.c(it, "it");
        ChoiceDialog choiceDialog = new ChoiceDialog(new d(fragment.o0(), R.style.AlertDialogCustom));
        String string2 = fragment.a(R.string.title_sim_network_mode);
        k_2.b(string2, "getString(R.string.title_sim_network_mode)");
        choiceDialog.setTitle(string2);
        SimSettingsFragment.NetworkMode[] networkModeArray = SimSettingsFragment.NetworkMode.values();
        TextView textRangeSetContent = binding.textRangeSetContent;
        k_2.b(textRangeSetContent, "textRangeSetContent");
        choiceDialog.setItems(networkModeArray, textRangeSetContent);
        final class NetworkModeSelected extends l_2 implements m.z.c.l_2 {
            NetworkModeSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setNetworkMode(index);
            }

            @Override
            public Object b(Object p1) {
                onSelected(((Number) p1).intValue());
                return t.a;
            }
        }
        choiceDialog.setOnItemSelectedListener(new NetworkModeSelected());
        choiceDialog.create().show();
    }

    @Override
    public Object b(Object object) {
        this.showNetworkModeDialog((View) object);
        return t.a;
    }
}
