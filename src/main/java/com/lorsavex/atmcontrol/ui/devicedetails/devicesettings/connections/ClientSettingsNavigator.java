/*
 * Opens the client settings screen for one connection page, turning the zero-based pager position
 * into a one-based client number.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.view.View;

import androidx.navigation.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClientSettingsNavigator extends Lambda<Unit> implements Function1<View, Unit> {
    public final void navigateToClient(View it) {
        // Page 0 navigates with clientNumber 1 and page 4 with 5. The nav controller is looked up
        // from the clicked view.
        ClientSettingsDirections.ClientSettingsAction action = ClientSettingsDirections.clientSettingsAction(position + 1);
        Navigation.findNavController(it).navigate(action);
    }

    @Override
    public Unit invoke(View it) {
        this.navigateToClient(it);
        return Unit.INSTANCE;
    }

    ClientSettingsNavigator(int position) {
        super(1);
        this.position = position;
    }

    final int position;

}
