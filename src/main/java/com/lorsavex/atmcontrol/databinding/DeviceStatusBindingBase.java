/*
 * Abstract base for the device status screen's binding, holding its DeviceStatusViewModel.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.ui.devicedetails.devicestatus.DeviceStatusViewModel;

public abstract class DeviceStatusBindingBase extends ViewDataBinding {

    protected DeviceStatusViewModel viewModel;

    protected DeviceStatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Subclasses store the model in viewModel and schedule their own rebinding.
     */
    public abstract void setViewModel(DeviceStatusViewModel DeviceStatusViewModel);
}
