/*
 * Builds the navigation action that leads from the SIM settings screen to the SIM profile screen,
 * carrying the profile name as its one argument. The static factory wraps the name in an
 * ActionSimSettingsFragmentToSimProfileFragment, and the navigation library reads that object's
 * getActionId and getArguments. The name is kept in a private map under the key "simProfileName"
 * and copied into a Bundle under that same key, which is the key SimProfileFragmentArgs.fromBundle
 * reads on the other side.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.os.Bundle;

import com.lorsavex.atmcontrol.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class SimSettingsFragmentDirections {
  /**
   * Null is rejected with IllegalArgumentException by the private constructor, but an empty string
   * passes; the profile screen reads an empty name as having no stored profile and hides Delete.
   */
  public static ActionSimSettingsFragmentToSimProfileFragment actionToSimProfileFragment(
      String simProfileName) {
    return new ActionSimSettingsFragmentToSimProfileFragment(simProfileName);
  }

  /**
   * Two actions are equal only when both the profile name and the action id from getActionId() match.
   */
  public static class ActionSimSettingsFragmentToSimProfileFragment implements NavDirections {
    /**
     * Raw map holding the single argument; the constructor always puts the key, so the containsKey
     * checks in getArguments and equals hold for every instance made here.
     */
    private final HashMap arguments = new HashMap();

    private ActionSimSettingsFragmentToSimProfileFragment(String simProfileName) {
      if (simProfileName == null) {
        throw new IllegalArgumentException("Argument \"simProfileName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("simProfileName", simProfileName);
    }

    // Arguments handed to the destination
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to a returned Bundle do not reach this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("simProfileName")) {
        String simProfileName = (String) arguments.get("simProfileName");
        __result.putString("simProfileName", simProfileName);
      }
      return __result;
    }

    // Navigation action id
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_sim_settings_fragment_to_simProfileFragment;
    }

    @SuppressWarnings("unchecked")
    public String getSimProfileName() {
      return (String) arguments.get("simProfileName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSimSettingsFragmentToSimProfileFragment that = (ActionSimSettingsFragmentToSimProfileFragment) object;
      if (arguments.containsKey("simProfileName") != that.arguments.containsKey("simProfileName")) {
        return false;
      }
      if (getSimProfileName() != null ? !getSimProfileName().equals(that.getSimProfileName()) : that.getSimProfileName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, the result becomes 31 plus the name's hash (0 for null), then 31 times
      // that plus the action id, matching the two values equals compares.
      result = 31 * result + (getSimProfileName() != null ? getSimProfileName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSimSettingsFragmentToSimProfileFragment(actionId=" + getActionId() + "){"
          + "simProfileName=" + getSimProfileName()
          + "}";
    }
  }
}
