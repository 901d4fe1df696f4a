/*
 * Stores the client screen's views once, at construction, in public final fields that fragments
 * and the subclass read. The bound view model sits in a protected field that a subclass fills
 * through setClient and reads when binding. _localFieldCount passes straight to ViewDataBinding.
 * It must cover every observed field id the subclass registers.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client.ClientSettingsViewModel;

/**
 * Base binding for the client settings screen. Its only variable is a ClientSettingsViewModel, and
 * it keeps the views code needs to reach.
 */
public abstract class ClientSettingsBindingBase extends ViewDataBinding {

    // variables

    protected ClientSettingsViewModel client;

    // views

    public final TextView addressText;
    /**
     * Each field holds the same view for the whole life of the binding, because every field is
     * final.
     */
    public final LinearLayout addressLayout;
    public final TextView advancedText;
    public final LinearLayout advancedLayout;
    /**
     * The two switches are the only SwitchButton views; all other views are plain Android text
     * views and linear layouts.
     */
    public final SwitchButton autoConnectSwitch;
    public final LinearLayout clientLayout;
    public final SwitchButton keepAliveSwitch;
    public final TextView nameText;
    public final LinearLayout nameLayout;
    public final LinearLayout passwordLayout;
    public final TextView passwordText;
    public final TextView portText;
    public final LinearLayout portLayout;
    public final TextView protocolText;
    public final LinearLayout protocolLayout;
    public final TextView statusText;
    public final TextView timeoutText;
    public final LinearLayout timeoutLayout;
    /**
     * Parameters are grouped by type (layouts, then switches, then texts), and this order differs
     * from field order. Callers must pass views in parameter order.
     */
    protected ClientSettingsBindingBase(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final LinearLayout addressLayout, final LinearLayout advancedLayout, final LinearLayout clientLayout
            , final LinearLayout nameLayout, final LinearLayout passwordLayout, final LinearLayout portLayout
            , final LinearLayout protocolLayout, final LinearLayout timeoutLayout
            , final SwitchButton autoConnectSwitch, final SwitchButton keepAliveSwitch
            , final TextView addressText, final TextView advancedText, final TextView nameText
            , final TextView passwordText, final TextView portText, final TextView protocolText
            , final TextView statusText, final TextView timeoutText) {
        // The three leading arguments go unchanged to ViewDataBinding, which owns the root view
        // and the observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        // These assignments follow field order, not parameter order. Because each parameter has
        // its own name, reordering these lines changes nothing. A caller that swaps two views of
        // the same type, such as nameLayout and portLayout, still compiles but puts each row in
        // the other's field.
        this.addressText = addressText;
        this.addressLayout = addressLayout;
        this.advancedText = advancedText;
        this.advancedLayout = advancedLayout;
        this.autoConnectSwitch = autoConnectSwitch;
        this.clientLayout = clientLayout;
        this.keepAliveSwitch = keepAliveSwitch;
        this.nameText = nameText;
        this.nameLayout = nameLayout;
        this.passwordLayout = passwordLayout;
        this.passwordText = passwordText;
        this.portText = portText;
        this.portLayout = portLayout;
        this.protocolText = protocolText;
        this.protocolLayout = protocolLayout;
        // statusText has no matching layout, and clientLayout has no matching text. The other
        // texts each pair with a layout of the same prefix.
        this.statusText = statusText;
        this.timeoutText = timeoutText;
        this.timeoutLayout = timeoutLayout;
    }
    /**
     * This is the only bound variable declared here. The field client is protected so the subclass
     * can read it when binding.
     */
    public abstract void setClient(ClientSettingsViewModel client);




}
