/*
 * Shows device entries in a RecyclerView with one data-bound row per item, and gives each row a
 * click listener that passes its device to the callback supplied at construction. New lists arrive
 * through submitList, and ListAdapter diffs them with DeviceDiffCallback.
 */
package com.lorsavex.atmcontrol.ui.searchdevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsavex.atmcontrol.databinding.DeviceSearchItemBinding;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceListAdapter extends ListAdapter<DeviceItem, DeviceListAdapter.DeviceViewHolder> {
    /**
     * Kotlin function type, so a Kotlin lambda can be passed in directly; its Unit result is
     * ignored.
     */
    private final Function1<? super DeviceItem, Unit> onDeviceClick;

    public DeviceListAdapter(Function1<? super DeviceItem, Unit> onDeviceClick) {
        super(new DeviceDiffCallback());
        this.onDeviceClick = onDeviceClick;
    }

    /**
     * A new listener is made on each bind and captures that position's device, so a recycled row
     * never reports the device it showed before.
     */
    private View.OnClickListener createClickListener(DeviceItem device) {
        return view -> onDeviceClick.invoke(device);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        DeviceItem device = getItem(position);
        // The row view carries its currently bound device as its tag.
        holder.itemView.setTag(device);
        holder.bind(createClickListener(device), device);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(
                DeviceSearchItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false
                )
        );
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final DeviceSearchItemBinding binding;

        public DeviceViewHolder(DeviceSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(
                View.OnClickListener onDeviceClickListener,
                DeviceItem item
        ) {
            // executePendingBindings applies the listener and item at once, so the row shows the
            // new device before it is measured and drawn, not one frame later.
            binding.setClickListener(onDeviceClickListener);
            binding.setSearchResult(item);
            binding.executePendingBindings();
        }
    }
}
