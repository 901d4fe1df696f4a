/*
 * Shows Device records in a RecyclerView, one data-bound row each, and passes a tapped row's
 * device to the callback given at construction. When a new list is submitted, ListAdapter diffs it
 * with DeviceDiffCallback. onCreateViewHolder inflates a row binding that DeviceViewHolder keeps.
 * onBindViewHolder then hands that holder the device at the position and a fresh debounced
 * listener for it.
 */
package com.lorsavex.atmcontrol.ui.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsavex.atmcontrol.data.local.db.device.Device;
import com.lorsavex.atmcontrol.databinding.ItemDeviceListBinding;
import com.lorsavex.atmcontrol.util.DebouncedClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceListAdapter extends ListAdapter<Device, DeviceListAdapter.DeviceViewHolder> {
    /**
     * Called with the device of the tapped row; the adapter never calls it directly, only through
     * listeners built in getOnDeviceClickListener.
     */
    private final Function1<? super Device, Unit> onDeviceClick;

    public DeviceListAdapter(Function1<? super Device, Unit> onDeviceClick) {
        super(new DeviceDiffCallback());
        this.onDeviceClick = onDeviceClick;
    }

    /**
     * This callback is used by the ListAdapter to determine when two items are the same and when
     * the contents of an item have changed.
     */
    private static final class DeviceDiffCallback extends DiffUtil.ItemCallback<Device> {
        public DeviceDiffCallback() {}

        @Override
        public boolean areItemsTheSame(Device oldItem, Device newItem) {
            // Row identity is description plus name, so two devices that match on both are one
            // item even if their addresses differ.
            return Intrinsics.areEqual(oldItem.getDescription(), newItem.getDescription())
                    && Intrinsics.areEqual(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(Device oldItem, Device newItem) {
            // DiffUtil asks this only for pairs that areItemsTheSame accepted, so an address
            // change on a matched name and description shows as an in-place row update.
            return Intrinsics.areEqual(oldItem.getBtAddress(), newItem.getBtAddress());
        }
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final ItemDeviceListBinding binding;

        public DeviceViewHolder(ItemDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(View.OnClickListener onDeviceClickListener, Device item) {
            binding.setOnItemClickListener(onDeviceClickListener);
            binding.setDevice(item);
            // Applies the new listener and device now rather than on the next frame, so a recycled
            // row never briefly shows the previous device.
            binding.executePendingBindings();
        }
    }

    private View.OnClickListener getOnDeviceClickListener(Device device) {
        // The lambda ignores the clicked view and uses the device captured at bind time, so each
        // bind builds a new listener for the row's current item.
        return new DebouncedClickListener(0, (Function1<View, Unit>) it -> {
            onDeviceClick.invoke(device);
            return Unit.INSTANCE;
        }, 1, null);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        Device device = getItem(position);
        // Stores the bound device on the row view so it can be read back from the view alone.
        holder.itemView.setTag(device);
        holder.bind(getOnDeviceClickListener(device), device);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDeviceListBinding binding = ItemDeviceListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new DeviceViewHolder(binding);
    }
}
