package com.lorsavex.atmcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.R;

/**
 * The device list adapter's name for the item_device_list binding; DeviceItemBindingImpl is its
 * implementation.
 */
public abstract class ItemDeviceListBinding extends DeviceItemBinding {

    protected ItemDeviceListBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, ImageView imageView, TextView deviceNameText,
            TextView deviceAddressText) {
        super(bindingComponent, root, localFieldCount, rootLayout, imageView, deviceNameText,
                deviceAddressText);
    }

    public static ItemDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return (ItemDeviceListBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_device_list, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }
}
