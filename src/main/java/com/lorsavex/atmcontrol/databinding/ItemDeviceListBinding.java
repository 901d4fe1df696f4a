/*
 * Gives the code that fills a device-list row its views and its two bound variables. Both inflate
 * forms end in ViewDataBinding.inflateInternal for item_device_list and cast the result to this
 * type. The concrete subclass supplies the setters, which store a Device and a click listener for
 * the generated bindings to use. The views arrive through the subclass's constructor call and stay
 * fixed for the binding's life.
 */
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
import com.lorsavex.atmcontrol.data.local.db.device.Device;

/**
 * Binding for a single row of the device list.
 */
public abstract class ItemDeviceListBinding extends ViewDataBinding {
    /**
     * Set only through the abstract setters below; both are null until then.
     */
    protected View.OnClickListener mOnItemClickListener;
    protected Device mDevice;
    /**
     * Final, and assigned once in the constructor. These three are the only row views callers can
     * reach without a lookup.
     */
    public final ConstraintLayout rootLayout;
    public final TextView deviceNameText;
    public final TextView deviceAddressText;

    /**
     * imageView is accepted but not stored, so only the root and the two text views are reachable
     * as fields.
     */
    protected ItemDeviceListBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout, ImageView imageView, TextView deviceNameText,
            TextView deviceAddressText) {
        // The superclass is set up first, from the root view and the count of observed local
        // fields, and only then are the views stored.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.deviceNameText = deviceNameText;
        this.deviceAddressText = deviceAddressText;
    }

    public abstract void setOnItemClickListener(View.OnClickListener onItemClickListener);

    public abstract void setDevice(Device device);

    /**
     * Uses whatever default component DataBindingUtil currently holds.
     */
    public static ItemDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes the current default component to the four-argument form, so callers never have to
        // name a component themselves.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        // The cast holds only while item_device_list generates this binding class; any other
        // binding for that layout makes it throw ClassCastException.
        return (ItemDeviceListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_list, parent,
                attachToParent, bindingComponent);
    }
}
