/*
 * Declares the view fields and the view model slot for the serial interfaces screen binding, and
 * leaves the binding logic to FragmentInterfacesSettingsBindingImpl. The Impl maps the layout,
 * casts each slot and passes the views to this constructor, which stores them once. After that,
 * setViewModel fills mViewModel, and the Impl's executeBindings reads it to push values into the
 * text views and switches.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces.InterfacesSettingsViewModel;

/**
 * Base of the serial interfaces screen binding (fragment_interfaces_settings). It exposes the
 * views InterfacesSettingsFragment reaches as final fields and requires a view model setter.
 */
public abstract class FragmentInterfacesSettingsBinding extends ViewDataBinding {

    /**
     * The views come in a fixed order: layouts, then switches, then text views, each group sorted
     * by name with the 232 entry before its 485 twin. The Impl passes its binding slots in exactly
     * this order, so every caller must keep to it.
     */
    protected FragmentInterfacesSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearBaudRate232
        , LinearLayout linearBaudRate485
        , LinearLayout linearCaptureTime232
        , LinearLayout linearCaptureTime485
        , LinearLayout linearDataBits232
        , LinearLayout linearDataBits485
        , LinearLayout linearHandshaking
        , LinearLayout linearPacketLimit232
        , LinearLayout linearPacketLimit485
        , LinearLayout linearParity232
        , LinearLayout linearParity485
        , LinearLayout linearStopBits232
        , LinearLayout linearStopBits485
        , LinearLayout linearSwitch232
        , LinearLayout linearSwitch485
        , SwitchButton switch232
        , SwitchButton switch485
        , TextView textBaudRate232
        , TextView textBaudRate485
        , TextView textCaptureTime232
        , TextView textCaptureTime485
        , TextView textDataBits232
        , TextView textDataBits485
        , TextView textHandshaking
        , TextView textPacketLimit232
        , TextView textPacketLimit485
        , TextView textParity232
        , TextView textParity485
        , TextView textStopBits232
        , TextView textStopBits485
        ) {
        // _localFieldCount is the number of observable fields the subclass will track. The Impl
        // passes 15, one for each LiveData it registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.linearBaudRate232 = linearBaudRate232;
        this.linearBaudRate485 = linearBaudRate485;
        this.linearCaptureTime232 = linearCaptureTime232;
        this.linearCaptureTime485 = linearCaptureTime485;
        this.linearDataBits232 = linearDataBits232;
        this.linearDataBits485 = linearDataBits485;
        this.linearHandshaking = linearHandshaking;
        this.linearPacketLimit232 = linearPacketLimit232;
        this.linearPacketLimit485 = linearPacketLimit485;
        this.linearParity232 = linearParity232;
        this.linearParity485 = linearParity485;
        this.linearStopBits232 = linearStopBits232;
        this.linearStopBits485 = linearStopBits485;
        this.linearSwitch232 = linearSwitch232;
        this.linearSwitch485 = linearSwitch485;
        this.switch232 = switch232;
        this.switch485 = switch485;
        this.textBaudRate232 = textBaudRate232;
        this.textBaudRate485 = textBaudRate485;
        this.textCaptureTime232 = textCaptureTime232;
        this.textCaptureTime485 = textCaptureTime485;
        this.textDataBits232 = textDataBits232;
        this.textDataBits485 = textDataBits485;
        this.textHandshaking = textHandshaking;
        this.textPacketLimit232 = textPacketLimit232;
        this.textPacketLimit485 = textPacketLimit485;
        this.textParity232 = textParity232;
        this.textParity485 = textParity485;
        this.textStopBits232 = textStopBits232;
        this.textStopBits485 = textStopBits485;
    }

    /**
     * These rows are stored only so code can reach them. No expression in the Impl ever writes to
     * them.
     */
    public final LinearLayout linearBaudRate232;
    public final LinearLayout linearBaudRate485;
    public final LinearLayout linearCaptureTime232;
    public final LinearLayout linearCaptureTime485;
    public final LinearLayout linearDataBits232;
    public final LinearLayout linearDataBits485;
    public final LinearLayout linearHandshaking;
    public final LinearLayout linearPacketLimit232;
    public final LinearLayout linearPacketLimit485;
    public final LinearLayout linearParity232;
    public final LinearLayout linearParity485;
    public final LinearLayout linearStopBits232;
    public final LinearLayout linearStopBits485;
    public final LinearLayout linearSwitch232;
    public final LinearLayout linearSwitch485;
    /**
     * These two switches are written by the Impl from the RS-232 and RS-485 state strings.
     */
    public final SwitchButton switch232;
    public final SwitchButton switch485;
    /**
     * Each text view receives one string value from the view model through a binding adapter in
     * the Impl.
     */
    public final TextView textBaudRate232;
    public final TextView textBaudRate485;
    public final TextView textCaptureTime232;
    public final TextView textCaptureTime485;
    public final TextView textDataBits232;
    public final TextView textDataBits485;
    public final TextView textHandshaking;
    public final TextView textPacketLimit232;
    public final TextView textPacketLimit485;
    public final TextView textParity232;
    public final TextView textParity485;
    public final TextView textStopBits232;
    public final TextView textStopBits485;
    /**
     * Stays null until setViewModel runs. The Impl reads it once per binding pass, and when it is
     * null every view is given null.
     */
    protected InterfacesSettingsViewModel mViewModel;

    /**
     * An implementation must store the model and mark the binding dirty so the next
     * executeBindings reads the new model's fields.
     */
    public abstract void setViewModel(InterfacesSettingsViewModel viewModel);

}
