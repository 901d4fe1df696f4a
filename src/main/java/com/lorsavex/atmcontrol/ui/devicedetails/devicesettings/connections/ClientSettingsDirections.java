/*
 * Builds the navigation request that opens a client's settings screen and carries a client number.
 * The factory creates an action that keeps the number in a map. The navigation library reads the
 * action id and a Bundle copied from that map, and the getter, equality and hash all use that same
 * map entry.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lorsavex.atmcontrol.R;

import java.util.HashMap;

public class ClientSettingsDirections {
    public static ClientSettingsDirections.ClientSettingsAction clientSettingsAction(int clientNumber) {
        return new ClientSettingsDirections.ClientSettingsAction(clientNumber);
    }

    public static class ClientSettingsAction implements NavDirections {
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always puts this key, so the check passes for every instance. A new
            // Bundle is built on each call, so changes to a returned Bundle do not reach the
            // action.
            if (this.arguments.containsKey("clientNumber")) {
                int clientNumber = (Integer) this.arguments.get("clientNumber");
                __outBundle.putInt("clientNumber", clientNumber);
            }

            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_interfaces_settings_fragment_to_clientSettingsFragment;
        }

        public int getClientNumber() {
            // Unboxes the stored Integer, which relies on the constructor having put the key.
            return (Integer) this.arguments.get("clientNumber");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null) {
                    Class objectClass = object.getClass();
                    if (ClientSettingsAction.class == objectClass) {
                        ClientSettingsDirections.ClientSettingsAction that = (ClientSettingsDirections.ClientSettingsAction)object;
                        // Two actions are equal only when both hold the key and carry the same
                        // client number and the same action id. The exact class must match.
                        if (this.arguments.containsKey("clientNumber") != that.arguments.containsKey("clientNumber")) {
                            return false;
                        }

                        if (this.getClientNumber() != that.getClientNumber()) {
                            return false;
                        }

                        if (this.getActionId() != that.getActionId()) {
                            return false;
                        }

                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-based mix. For client number 2 the result is 31 * (31 * 1 + 2) +
            // actionId, which is 1023 + actionId.
            result = 31 * result + this.getClientNumber();
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            int actionId = this.getActionId();
            return "ActionInterfacesSettingsFragmentToClientSettingsFragment(actionId=" + actionId + "){clientNumber=" + this.getClientNumber() + "}";
        }

        private final HashMap arguments = new HashMap();
        
        private ClientSettingsAction(int clientNumber) {
            this.arguments.put("clientNumber", clientNumber);
        }
    }
}
