/*
 * Opens a single-choice dialog for the GPIO-driven SIM change mode when its row is clicked, and
 * stores the chosen index in the fragment's view model. The fragment registers an instance with
 * setSafeOnClickListener on linearChangeSimOnGpio. invoke casts its argument to a View and calls
 * showChangeSimGpioDialog, which builds a themed ChoiceDialog, passes it the GpioChangeMode
 * constants and the bound content TextView, and registers a nested selection listener. The
 * fragment's view model must already be assigned, because getViewModel throws when it is still
 * null.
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

final class ChangeSimGpioDialogClick extends Lambda implements Function1 {
    final SimSettingsBinding binding;
    final SimSettingsFragment fragment;

    ChangeSimGpioDialogClick(SimSettingsBinding binding, SimSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    public final void showChangeSimGpioDialog(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The ContextThemeWrapper applies R.style.AlertDialogCustom to the dialog. requireContext
        // throws IllegalStateException if the fragment is no longer attached when the click
        // arrives.
        ChoiceDialog choiceDialog = new ChoiceDialog(new ContextThemeWrapper(fragment.requireContext(), R.style.AlertDialogCustom));
        String string2 = fragment.getString(R.string.title_change_sim_on_gpio);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title_change_sim_on_gpio)");
        choiceDialog.setTitle(string2);
        // values() returns a fresh array in declaration order: OFF, GPIO1, GPIO2, GPIO3.
        SimSettingsFragment.GpioChangeMode[] gpioChangeModeArray = SimSettingsFragment.GpioChangeMode.values();
        TextView textChangeSimOnGpioContent = binding.textChangeSimOnGpioContent;
        Intrinsics.checkNotNullExpressionValue(textChangeSimOnGpioContent, "textChangeSimOnGpioContent");
        choiceDialog.setItems(gpioChangeModeArray, textChangeSimOnGpioContent);
        // Receives the chosen position as a boxed Number and passes it on as an int. The view
        // model is looked up when the user selects an item, not captured when the dialog opens.
        final class GpioChangeModeSelected extends Lambda implements Function1 {
            GpioChangeModeSelected() {
                super(1);
            }

            public final void onSelected(int index) {
                SimSettingsFragment.getViewModel(fragment).setChangeSimOnGpio(index);
            }

            @Override
            public Object invoke(Object p1) {
                onSelected(((Number) p1).intValue());
                return Unit.INSTANCE;
            }
        }
        choiceDialog.setOnItemSelectedListener(new GpioChangeModeSelected());
        choiceDialog.create().show();
    }

    /**
     * Function1 entry point called by the click helper. A non-View argument fails the cast with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object object) {
        this.showChangeSimGpioDialog((View) object);
        return Unit.INSTANCE;
    }
}
