/*
 * Declares the views and the view-model slot for the connections-settings binding. The constructor
 * stores the eleven views it receives, and three more fields are aliases for views already passed
 * in. ConnectionsBindingImpl supplies setViewModel and fills mViewModel.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.ConnectionsSettingsViewModel;

import devlight.io.library.ntb.NavigationTabBar;

public abstract class ConnectionsBinding extends ViewDataBinding {

    protected ConnectionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout topLayout
        , LinearLayout middleLayout
        , LinearLayout bottomLayout
        , NavigationTabBar tabBar
        , TextView titleText
        , TextView hostText
        , TextView portText
        , TextView stateText
        , TextView protocolText
        , TextView interfaceText
        , ViewPager viewPager
        ) {
        // _localFieldCount sets how many observed fields the ViewDataBinding base tracks;
        // ConnectionsBindingImpl passes 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.tabBar = tabBar;
        this.titleText = titleText;
        this.hostText = hostText;
        this.portText = portText;
        this.stateText = stateText;
        this.protocolText = protocolText;
        this.interfaceText = interfaceText;
        this.viewPager = viewPager;
        // These aliases hold the same objects as bottomLayout, middleLayout and portText, not
        // separate views, so a change made through either name shows on the same view.
        this.linearServerPort = bottomLayout;
        this.linearServerInterface = middleLayout;
        this.textServerInterfaceContent = portText;
    }

    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final NavigationTabBar tabBar;
    public final TextView titleText;
    public final TextView hostText;
    public final TextView portText;
    public final TextView stateText;
    public final TextView protocolText;
    public final TextView interfaceText;
    public final ViewPager viewPager;
    /** The names the connections screen uses for the server-port row, the server-interface row and its value. */
    public final LinearLayout linearServerPort;
    public final LinearLayout linearServerInterface;
    public final TextView textServerInterfaceContent;
    /**
     * Filled by setViewModel in the subclass and null until then, which leaves every bound value
     * null.
     */
    protected ConnectionsSettingsViewModel mViewModel;

    public abstract void setViewModel(ConnectionsSettingsViewModel viewModel);

}
