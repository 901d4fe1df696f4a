/*
 * Reads the client number out of a navigation argument bundle into an immutable holder; fromBundle
 * is the only way to build one.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Parsed navigation arguments for the client settings screen: the client number, 1 to 5, that
 * ClientSettingsDirections puts in the bundle.
 */
public class ClientSettingsFragmentArgs implements NavArgs {
  private final int clientNumber;

  private ClientSettingsFragmentArgs(int clientNumber) {
    this.clientNumber = clientNumber;
  }

  public static ClientSettingsFragmentArgs fromBundle(Bundle bundle) {
    // The bundle's class loader is set to this app's before anything is read, so parcelled values
    // unpack with the app's classes.
    bundle.setClassLoader(ClientSettingsFragmentArgs.class.getClassLoader());
    // The key is required, and a missing one throws IllegalArgumentException. The value itself is
    // not range-checked, so any number other than 1 to 4 reaches the else branches of ClientPrefs.
    if (!bundle.containsKey("clientNumber")) {
      throw new IllegalArgumentException("Required argument \"clientNumber\" is missing and does not have an android:defaultValue");
    }
    return new ClientSettingsFragmentArgs(bundle.getInt("clientNumber"));
  }

  public int getClientNumber() {
    return clientNumber;
  }
}
