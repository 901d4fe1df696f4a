/*
 * Supplies NavDirections for the four navigation actions that lead from the device settings screen
 * to its interfaces, connections, CSD and SIM settings screens, ready to pass to a NavController's
 * navigate method.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings;

import com.lorsavex.atmcontrol.R;

import androidx.navigation.NavDirections;

public class DeviceSettingsFragmentDirections {

    /**
     * Each method wraps only an action id from R in ActionOnlyNavDirections, so navigation passes
     * an empty arguments bundle and the destination gets no extra data.
     */
    public static NavDirections toInterfacesSettingsFragment() {
        return 
                new androidx.navigation.ActionOnlyNavDirections(R.id.action_device_settings_fragment_to_interfacesSettingsFragment);
    }

    public static NavDirections toConnectionsSettingsFragment() {
        return 
                new androidx.navigation.ActionOnlyNavDirections(R.id.action_device_settings_fragment_to_connectionsSettingsFragment);
    }

    public static NavDirections toCsdSettingsFragment() {
        return 
                new androidx.navigation.ActionOnlyNavDirections(R.id.action_device_settings_fragment_to_csdSettingsFragment);
    }

    public static NavDirections toSimSettingsFragment() {
        return 
                new androidx.navigation.ActionOnlyNavDirections(R.id.action_device_settings_fragment_to_simSettingsFragment);
    }
}
