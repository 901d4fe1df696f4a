package com.lorsavex.atmcontrol.data.local.db.device;

import androidx.databinding.j_2;

/**
 * name and address are fixed at construction. selected has no setter, so every getSelected call
 * returns the same object.
 */
public final class DeviceItem {
   private final String name;
   private final String address;
   private j_2 selected;

   public DeviceItem(String name, String address) {
      this.name = name;
      this.address = address;
      j_2 result = new j_2();
      result.a(true);
      this.selected = result;
   }

   public final String getAddress() {
      return this.address;
   }

   public final String getName() {
      return this.name;
   }

   public final j_2 getSelected() {
      return this.selected;
   }
}
