/*
 * Pairs a name and an address with an ObservableBoolean selected flag that starts true, so
 * data-bound views can watch and toggle selection; name and address are fixed after construction.
 */
package com.lorsavex.atmcontrol.data.local.db.device;

import androidx.databinding.ObservableBoolean;

public final class DeviceItem {
   private final String name;
   private final String address;
   private ObservableBoolean selected;

   public DeviceItem(String name, String address) {
      this.name = name;
      this.address = address;
      ObservableBoolean result = new ObservableBoolean();
      result.set(true);
      this.selected = result;
   }

   public final String getAddress() {
      return this.address;
   }

   public final String getName() {
      return this.name;
   }

   public final ObservableBoolean getSelected() {
      return this.selected;
   }
}
