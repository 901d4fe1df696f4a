/*
 * Parses and holds the single required navigation argument simProfileName for the SIM profile
 * screen. fromBundle is the only way to build an instance and throws IllegalArgumentException when
 * the key is absent or maps to null, so getSimProfileName never returns null on a parsed instance.
 * equals and hashCode compare only that name.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SimProfileFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SimProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SimProfileFragmentArgs fromBundle(Bundle bundle) {
    SimProfileFragmentArgs __result = new SimProfileFragmentArgs();
    // This sets the class loader on the caller's Bundle itself before any value is read from it.
    bundle.setClassLoader(SimProfileFragmentArgs.class.getClassLoader());
    // Only absence and null are rejected; an empty string is stored as is.
    if (bundle.containsKey("simProfileName")) {
      String simProfileName;
      simProfileName = bundle.getString("simProfileName");
      if (simProfileName == null) {
        throw new IllegalArgumentException("Argument \"simProfileName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("simProfileName", simProfileName);
    } else {
      throw new IllegalArgumentException("Required argument \"simProfileName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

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
    SimProfileFragmentArgs that = (SimProfileFragmentArgs) object;
    if (arguments.containsKey("simProfileName") != that.arguments.containsKey("simProfileName")) {
      return false;
    }
    if (getSimProfileName() != null ? !getSimProfileName().equals(that.getSimProfileName()) : that.getSimProfileName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the result is 31 plus the name's hash code, or 31 for a null name.
    result = 31 * result + (getSimProfileName() != null ? getSimProfileName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SimProfileFragmentArgs{"
        + "simProfileName=" + getSimProfileName()
        + "}";
  }
}
