/*
 * Opens a single-choice dialog for picking the main SIM slot when the main SIM row is clicked, and
 * stores the chosen index in the fragment's view model. invoke casts its argument to a View and
 * calls showMainSimDialog. That method themes a ChoiceDialog, titles it, passes the SimSlot
 * constants with textMainSimContent, and registers a nested listener that forwards the choice to
 * setMainSim. The fragment's view model must already be assigned, because getViewModel throws when
 * it is still null.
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

final class MainSimDialogClick extends Lambda implements Function1 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    MainSimDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showMainSimDialog(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // requireContext throws IllegalStateException if the fragment has been detached. The
        // wrapper applies R.style.AlertDialogCustom to the dialog.
        ChoiceDialog choiceDialog = new ChoiceDialog(new ContextThemeWrapper(fragment.requireContext(), R.style.AlertDialogCustom));
        String string2 = fragment.getString(R.string.title_sim_main_sim);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title_sim_main_sim)");
        choiceDialog.setTitle(string2);
        // values() lists SIM1 then SIM2, a two-element array in declaration order.
        SimSettingsFragment.SimSlot[] simSlotArray = SimSettingsFragment.SimSlot.values();
        TextView textMainSimContent = binding.textMainSimContent;
        Intrinsics.checkNotNullExpressionValue(textMainSimContent, "textMainSimContent");
        choiceDialog.setItems(simSlotArray, textMainSimContent);
        // Unboxes the selected position and forwards it to setMainSim. The view model is fetched
        // at selection time.
        final class MainSimSelected extends Lambda implements Function1 {
            MainSimSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setMainSim(index);
            }

            @Override
            public Object invoke(Object p1) {
                onSelected(((Number) p1).intValue());
                return Unit.INSTANCE;
            }
        }
        choiceDialog.setOnItemSelectedListener(new MainSimSelected());
        choiceDialog.create().show();
    }

    /**
     * Function1 entry point for the click helper. The argument must be a View or the cast throws.
     */
    @Override
    public Object invoke(Object object) {
        this.showMainSimDialog((View) object);
        return Unit.INSTANCE;
    }
}
