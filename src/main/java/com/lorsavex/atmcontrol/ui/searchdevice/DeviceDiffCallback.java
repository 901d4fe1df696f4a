/*
 * Decides how the device list is diffed: two entries are the same entry when their addresses
 * match, and a row is rebound only when its name or selected state differs.
 */
package com.lorsavex.atmcontrol.ui.searchdevice;

import androidx.recyclerview.widget.DiffUtil;

import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

import java.util.Objects;

final class DeviceDiffCallback extends DiffUtil.ItemCallback<DeviceItem> {
    public DeviceDiffCallback() {}

    @Override
    public boolean areContentsTheSame(DeviceItem oldItem, DeviceItem newItem) {
        return Objects.equals(oldItem.getName(), newItem.getName()) &&
                oldItem.getSelected().equals(newItem.getSelected());
    }

    @Override
    public boolean areItemsTheSame(DeviceItem oldItem, DeviceItem newItem) {
        // Address is the identity key, so a renamed or re-ticked device is updated in place and
        // not removed and re-added.
        return Objects.equals(oldItem.getAddress(), newItem.getAddress());
    }
}
