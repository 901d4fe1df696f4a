/*
 * Gives the client settings screen its own names for the views that ClientSettingsBindingBase
 * already holds. The constructor takes the views in the base's parameter order and passes them all
 * to the base unchanged. It then stores each one again in a field named for the role this screen
 * gives it, so the same view can be reached under two names. The view model reference is declared
 * here and read through getClient.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client.ClientSettingsViewModel;

/**
 * Binding of fragment_client_settings under the names ClientSettingsFragment and
 * ClientSettingsBindingImpl use, joined to the views of ClientSettingsBindingBase by slot. Where a
 * name also stands in the base for another view (advancedLayout, clientLayout), this one hides it.
 */
public abstract class FragmentClientSettingsBinding extends ClientSettingsBindingBase {

    /**
     * Nothing in this class assigns this field, so getClient returns whatever a subclass stores
     * here, and null until then.
     */
    protected ClientSettingsViewModel mClient;

    public final LinearLayout linearMainHost;
    public final LinearLayout linearMainPort;
    public final LinearLayout advancedLayout;
    public final LinearLayout clientLayout;
    public final LinearLayout linearInterface;
    public final LinearLayout linearProtocol;
    public final LinearLayout linearReserveHost;
    public final LinearLayout linearReservePort;
    public final SwitchButton switchReserveState;
    public final SwitchButton switchEncapsulation;
    public final TextView textMainHost;
    public final TextView textMainPort;
    public final TextView textReserveHostLabel;
    public final TextView textReserveHost;
    public final TextView textReservePortLabel;
    public final TextView textReservePort;
    public final TextView textInterface;
    public final TextView textProtocol;

    /**
     * Parameter names follow the base's meaning, not this screen's. Each view is re-filed below by
     * its position, so reordering these parameters changes which view every field below refers to.
     */
    protected FragmentClientSettingsBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final LinearLayout addressLayout, final LinearLayout advancedLayout, final LinearLayout clientLayout
            , final LinearLayout nameLayout, final LinearLayout passwordLayout, final LinearLayout portLayout
            , final LinearLayout protocolLayout, final LinearLayout timeoutLayout
            , final SwitchButton autoConnectSwitch, final SwitchButton keepAliveSwitch
            , final TextView addressText, final TextView advancedText, final TextView nameText
            , final TextView passwordText, final TextView portText, final TextView protocolText
            , final TextView statusText, final TextView timeoutText) {
        // The base gets the views under its own names. Code typed as ClientSettingsBindingBase
        // therefore still sees the original mapping.
        super(_bindingComponent, _root, _localFieldCount, addressLayout, advancedLayout, clientLayout,
                nameLayout, passwordLayout, portLayout, protocolLayout, timeoutLayout,
                autoConnectSwitch, keepAliveSwitch, addressText, advancedText, nameText,
                passwordText, portText, protocolText, statusText, timeoutText);
        // Fields are filled by position, not by matching names. For example, the view passed as
        // clientLayout becomes linearMainHost here.
        this.linearMainHost = clientLayout;        // 13 linear_main_host
        this.linearMainPort = nameLayout;          // 14 linear_main_port
        // This field hides the base field of the same name. Through a
        // FragmentClientSettingsBinding reference it is the view passed as timeoutLayout, but
        // through a base reference it is the view passed as advancedLayout, because Java picks a
        // hidden field by the reference's static type.
        this.advancedLayout = timeoutLayout;       // 15 linear_reserve_state
        this.clientLayout = addressLayout;         // 16 linear_encapsulation
        // The view the base stores as advancedLayout is exposed here as linearInterface, not under
        // the advancedLayout field declared in this class.
        this.linearInterface = advancedLayout;     // 17 linear_interface
        this.linearProtocol = passwordLayout;      // 18 linear_protocol
        this.linearReserveHost = portLayout;       // 4
        this.linearReservePort = protocolLayout;   // 7
        this.switchReserveState = keepAliveSwitch; // 3
        this.switchEncapsulation = autoConnectSwitch; // 10
        this.textMainHost = advancedText;          // 1
        this.textMainPort = nameText;              // 2
        this.textReserveHostLabel = protocolText;  // 5
        this.textReserveHost = portText;           // 6
        this.textReservePortLabel = timeoutText;   // 8
        this.textReservePort = statusText;         // 9
        this.textInterface = addressText;          // 11
        this.textProtocol = passwordText;          // 12
    }

    /**
     * Returns the stored reference as is, which may be null.
     */
    public ClientSettingsViewModel getClient() {
        return mClient;
    }
}
