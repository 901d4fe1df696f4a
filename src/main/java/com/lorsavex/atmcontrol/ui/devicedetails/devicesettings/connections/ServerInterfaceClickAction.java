/*
 * Handles a tap on the server interface field by choosing one of two dialogs from the view model's
 * current server interface value. When that value is the string "2", it builds a message dialog
 * with only an OK button. Otherwise it builds a single-choice list of the interface types, whose
 * save callback writes the chosen index to the view model. Both builders share the AlertDialogBase
 * type, so one create-and-show call ends either path.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.ConnectionsBinding;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBase;
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog;
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ServerInterfaceClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final void showInterfaceDialog(View it) {
        AlertDialogBase alertDialog;
        // Compares against the literal string, so a null value or any other text takes the choice
        // branch.
        if ("2".equals(ConnectionsSettingsFragment.getViewModel(fragment).getServerInterface().getValue())) {
            Context localContext = this.fragment.requireContext();
            MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(localContext);
            String temp = this.fragment.getString(R.string.title_connection_server_interface);
            dialogBuilder.setTitle(temp);
            temp = this.fragment.getString(R.string.msg_port_parallel_mode_enabled);
            dialogBuilder.setMessage(temp);
            temp = this.fragment.getString(android.R.string.ok);
            dialogBuilder.setPositiveButton(temp);
            // The OK button carries the shared no-op action, so pressing it runs no extra code.
            dialogBuilder.setPositiveAction(NoOpAction.INSTANCE);
            alertDialog = dialogBuilder;
        } else {
            Context localCtx = this.fragment.requireContext();
            // Only the choice dialog is wrapped in the AlertDialogCustom theme. The message dialog
            // uses the fragment's context as it is.
            ContextThemeWrapper encapsulatedCtx = new ContextThemeWrapper(localCtx, R.style.AlertDialogCustom);
            ChoiceDialog choiceDialog = new ChoiceDialog(encapsulatedCtx);
            String temp = this.fragment.getString(R.string.title_connection_server_interface);
            choiceDialog.setTitle(temp);
            // The text view that shows the current interface is passed along with the enum values.
            choiceDialog.showSingleChoice(ConnectionsSettingsFragment.InterfaceType.values(),
                binding.textServerInterfaceContent);
            choiceDialog.setSaveListener(
                new Function1<Integer, Unit>() {
                    public void selectInterface(int index) {
                        ConnectionsSettingsFragment.getViewModel(fragment)
                            .setServerInterface(index);
                    }

                    @Override
                    public Unit invoke(Integer index) {
                        // Unboxes the chosen position and passes it as an int to
                        // setServerInterface.
                        this.selectInterface(index.intValue());
                        return Unit.INSTANCE;
                    }
                });
            alertDialog = choiceDialog;
        }
        alertDialog.create().show();
    }

    @Override
    public Unit invoke(View it) {
        this.showInterfaceDialog(it);
        return Unit.INSTANCE;
    }

    ServerInterfaceClickAction(ConnectionsBinding binding, ConnectionsSettingsFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    final ConnectionsBinding binding;
    final ConnectionsSettingsFragment fragment;

}
