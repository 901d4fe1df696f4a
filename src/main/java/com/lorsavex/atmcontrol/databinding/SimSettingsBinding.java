/*
 * Holds the SIM settings screen's views for a SimSettingsViewModel, filled once by the constructor
 * from the views a subclass passes in. Many fields are aliases: one argument can fill two fields,
 * and several fields take an argument passed under a different parameter name. Which view a field
 * holds is therefore set by the constructor's assignments, not by the field's name, so trace the
 * constructor before using one. setViewModel is left abstract; SimSettingsBindingImpl implements
 * it and also supplies the views.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.SimSettingsViewModel;

public abstract class SimSettingsBinding extends ViewDataBinding {
    public final Button editSim1ProfileButton;
    public final Button editSim2ProfileButton;
    public final LinearLayout changeSimOnGpioLayout;
    public final LinearLayout mainSimLayout;
    public final LinearLayout sim1IccidLayout;
    public final LinearLayout sim1ProfileLayout;
    public final LinearLayout sim1RoamingLayout;
    public final LinearLayout sim1PinLayout;
    public final LinearLayout sim1OperatorLayout;
    public final LinearLayout sim2RoamingLayout;
    public final LinearLayout sim2PinLayout;
    public final LinearLayout sim2ProfileLayout;
    public final LinearLayout sim2OperatorLayout;
    public final AppCompatSpinner sim1ProfileSpinner;
    public final AppCompatSpinner sim2ProfileSpinner;
    public final SwitchButton sim1RoamingSwitch;
    public final SwitchButton sim1PinSwitch;
    public final SwitchButton sim2RoamingSwitch;
    public final SwitchButton sim2PinSwitch;
    public final TextView sim1NameText;
    public final TextView sim1OperatorText;
    public final TextView sim1StatusText;
    public final TextView sim2NameText;
    public final TextView sim2OperatorText;
    public final TextView sim1NumberText;
    public final TextView sim1SignalText;
    public final TextView sim2NumberText;
    public final TextView sim2SignalText;
    public final TextView gpioStateText;
    /*
     * The names SimSettingsFragment and its listeners use, each holding the view of its slot (the
     * layout's id). sim1RoamingLayout, sim1RoamingSwitch, sim2RoamingLayout, sim2RoamingSwitch and
     * sim2PinSwitch above carry those names too, so they are set to the views of the fragment's
     * slots; SimSettingsBindingImpl keeps its own fields under those names for its slots.
     */
    public final AppCompatSpinner spinnerSim1Profiles;
    public final AppCompatSpinner spinnerSim2Profiles;
    public final Button buttonEditSim1Profile;
    public final Button buttonEditSim2Profile;
    public final LinearLayout mvnoLayout;
    public final SwitchButton mvnoSwitch;
    public final LinearLayout sim2PinSwitchLayout;
    public final LinearLayout linearSim1Pin;
    public final LinearLayout linearSim2Pin;
    public final LinearLayout linearMainSim;
    public final LinearLayout linearSimCardChangeInterval;
    public final LinearLayout linearMainSimCardReturnInterval;
    public final LinearLayout linearChangeSimOnGpio;
    public final LinearLayout linearRangeSet;
    public final TextView textChangeSimOnGpioContent;
    public final TextView textMainSimContent;
    public final TextView textRangeSetContent;
    /**
     * This is the current view model; SimSettingsBindingImpl's setViewModel writes it and its
     * executeBindings reads it.
     */
    protected SimSettingsViewModel simViewModel;

    protected SimSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            Button editSim1ProfileButton, Button editSim2ProfileButton,
            LinearLayout changeSimOnGpioLayout, LinearLayout mainSimLayout,
            LinearLayout sim1IccidLayout, LinearLayout sim1ProfileLayout,
            LinearLayout sim1RoamingLayout, LinearLayout sim1PinLayout,
            LinearLayout sim1OperatorLayout, LinearLayout sim2RoamingLayout,
            LinearLayout sim2PinLayout, LinearLayout sim2ProfileLayout,
            LinearLayout sim2OperatorLayout, AppCompatSpinner sim1ProfileSpinner,
            AppCompatSpinner sim2ProfileSpinner, SwitchButton sim1RoamingSwitch,
            SwitchButton sim1PinSwitch, SwitchButton sim2RoamingSwitch,
            SwitchButton sim2PinSwitch, TextView sim1NameText, TextView sim1OperatorText,
            TextView sim1StatusText, TextView sim2NameText, TextView sim2OperatorText,
            TextView sim1NumberText, TextView sim1SignalText, TextView sim2NumberText,
            TextView sim2SignalText, TextView gpioStateText) {
        super(bindingComponent, root, localFieldCount);
        this.editSim1ProfileButton = editSim1ProfileButton;
        this.editSim2ProfileButton = editSim2ProfileButton;
        this.changeSimOnGpioLayout = changeSimOnGpioLayout;
        this.mainSimLayout = mainSimLayout;
        this.sim1IccidLayout = sim1IccidLayout;
        this.sim1ProfileLayout = sim1ProfileLayout;
        // With SimSettingsBindingImpl's arguments this field gets array slot 24, the view with id
        // linear_switch_sim1_roaming, and sim2PinLayout below gets the same view.
        this.sim1RoamingLayout = sim2PinLayout;
        this.sim1PinLayout = sim1PinLayout;
        this.sim1OperatorLayout = sim1OperatorLayout;
        // This gets slot 28, the view with id linear_switch_sim2_roaming, and sim2OperatorLayout
        // below holds the same view.
        this.sim2RoamingLayout = sim2OperatorLayout;
        this.sim2PinLayout = sim2PinLayout;
        this.sim2ProfileLayout = sim2ProfileLayout;
        this.sim2OperatorLayout = sim2OperatorLayout;
        this.sim1ProfileSpinner = sim1ProfileSpinner;
        this.sim2ProfileSpinner = sim2ProfileSpinner;
        // sim1RoamingSwitch and sim1PinSwitch both get the sim1PinSwitch argument, slot 1; the
        // sim1RoamingSwitch argument, slot 2, is kept only as mvnoSwitch further down.
        this.sim1RoamingSwitch = sim1PinSwitch;
        this.sim1PinSwitch = sim1PinSwitch;
        // The two SIM 2 switches are crossed: sim2RoamingSwitch gets the sim2PinSwitch argument,
        // slot 6, and sim2PinSwitch gets the sim2RoamingSwitch argument, slot 7.
        this.sim2RoamingSwitch = sim2PinSwitch;
        this.sim2PinSwitch = sim2RoamingSwitch;
        this.sim1NameText = sim1NameText;
        this.sim1OperatorText = sim1OperatorText;
        this.sim1StatusText = sim1StatusText;
        this.sim2NameText = sim2NameText;
        this.sim2OperatorText = sim2OperatorText;
        this.sim1NumberText = sim1NumberText;
        this.sim1SignalText = sim1SignalText;
        this.sim2NumberText = sim2NumberText;
        this.sim2SignalText = sim2SignalText;
        this.gpioStateText = gpioStateText;
        // From here on each alias reuses a view already passed in. With SimSettingsBindingImpl,
        // for example, linearSim1Pin is slot 3, mvnoLayout is slot 25 (id
        // linear_switch_sim1_change_pin) and linearMainSim is slot 30.
        this.spinnerSim1Profiles = sim1ProfileSpinner;
        this.spinnerSim2Profiles = sim2ProfileSpinner;
        this.buttonEditSim1Profile = editSim1ProfileButton;
        this.buttonEditSim2Profile = editSim2ProfileButton;
        this.mvnoLayout = sim2RoamingLayout;
        this.mvnoSwitch = sim1RoamingSwitch;
        // This is slot 29, the view with id linear_switch_sim2_change_pin.
        this.sim2PinSwitchLayout = sim2ProfileLayout;
        this.linearSim1Pin = sim1RoamingLayout;
        this.linearSim2Pin = sim1PinLayout;
        this.linearMainSim = mainSimLayout;
        this.linearSimCardChangeInterval = sim1OperatorLayout;
        this.linearMainSimCardReturnInterval = sim1IccidLayout;
        this.linearChangeSimOnGpio = changeSimOnGpioLayout;
        this.linearRangeSet = sim1ProfileLayout;
        // These three are the same TextViews as sim1NameText, sim1StatusText and sim2NameText
        // (slots 18, 11 and 21), which SimSettingsBindingImpl's executeBindings fills from
        // getChangeSimOnGpio, getMainSim and getNetworkMode.
        this.textChangeSimOnGpioContent = sim1NameText;
        this.textMainSimContent = sim1StatusText;
        this.textRangeSetContent = sim2NameText;
    }

    /**
     * SimSettingsBindingImpl stores the model, sets the dirty bit that every read block checks,
     * notifies property 7 and schedules a rebind.
     */
    public abstract void setViewModel(SimSettingsViewModel viewModel);
}
