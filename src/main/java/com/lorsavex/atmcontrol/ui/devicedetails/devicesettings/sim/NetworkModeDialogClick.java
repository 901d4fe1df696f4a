/*
 * Opens a single-choice dialog for the cellular network mode when the range-set row is clicked,
 * and stores the chosen index in the fragment's view model. invoke casts its argument to a View
 * and calls showNetworkModeDialog. That method themes and titles a ChoiceDialog, passes the
 * NetworkMode constants with the textRangeSetContent view, and registers a nested listener that
 * calls setNetworkMode. The fragment's view model must already be assigned, because getViewModel
 * throws when it is still null.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.view.View;
import android.widget.TextView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog;

import androidx.appcompat.view.ContextThemeWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NetworkModeDialogClick extends Lambda implements Function1 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    NetworkModeDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showNetworkModeDialog(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // requireContext throws IllegalStateException after the fragment detaches. The
        // ContextThemeWrapper applies R.style.AlertDialogCustom.
        ChoiceDialog choiceDialog = new ChoiceDialog(new ContextThemeWrapper(fragment.requireContext(), R.style.AlertDialogCustom));
        String string2 = fragment.getString(R.string.title_sim_network_mode);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title_sim_network_mode)");
        choiceDialog.setTitle(string2);
        // values() yields G2PREF, G3PREF, G2, G3 in that order.
        SimSettingsFragment.NetworkMode[] networkModeArray = SimSettingsFragment.NetworkMode.values();
        TextView textRangeSetContent = binding.textRangeSetContent;
        Intrinsics.checkNotNullExpressionValue(textRangeSetContent, "textRangeSetContent");
        choiceDialog.setItems(networkModeArray, textRangeSetContent);
        // Converts the boxed position to an int and hands it to setNetworkMode. The view model is
        // read when the user selects an item, not when the dialog is built.
        final class NetworkModeSelected extends Lambda implements Function1 {
            NetworkModeSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setNetworkMode(index);
            }

            @Override
            public Object invoke(Object p1) {
                onSelected(((Number) p1).intValue());
                return Unit.INSTANCE;
            }
        }
        choiceDialog.setOnItemSelectedListener(new NetworkModeSelected());
        choiceDialog.create().show();
    }

    /**
     * Function1 entry point. The argument must be a View.
     */
    @Override
    public Object invoke(Object object) {
        this.showNetworkModeDialog((View) object);
        return Unit.INSTANCE;
    }
}
