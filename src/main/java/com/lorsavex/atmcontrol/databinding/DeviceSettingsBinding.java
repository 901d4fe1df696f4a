package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.DeviceSettingsViewModel;

/**
 * Base of the device settings binding. firstButton to fifthButton are the bound buttons of slots
 * 1 to 5 (write, write from file, read, software from file, software from the server); the other
 * six are found by id.
 */
public abstract class DeviceSettingsBinding extends ViewDataBinding {

    protected DeviceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonConnectionsSettings
        , Button buttonCsdSettings
        , Button buttonInterfacesSettings
        , Button thirdButton
        , Button buttonSetDefaultSettings
        , Button buttonSimSettings
        , Button fifthButton
        , Button fourthButton
        , Button buttonWdtSettings
        , Button firstButton
        , Button secondButton
        , ScrollView scrollRoot
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonConnectionsSettings = buttonConnectionsSettings;
        this.buttonCsdSettings = buttonCsdSettings;
        this.buttonInterfacesSettings = buttonInterfacesSettings;
        this.thirdButton = thirdButton;
        this.buttonSetDefaultSettings = buttonSetDefaultSettings;
        this.buttonSimSettings = buttonSimSettings;
        this.fifthButton = fifthButton;
        this.fourthButton = fourthButton;
        this.buttonWdtSettings = buttonWdtSettings;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.scrollRoot = scrollRoot;
    }

    public final Button buttonConnectionsSettings;
    public final Button buttonCsdSettings;
    public final Button buttonInterfacesSettings;
    public final Button thirdButton;
    public final Button buttonSetDefaultSettings;
    public final Button buttonSimSettings;
    public final Button fifthButton;
    public final Button fourthButton;
    public final Button buttonWdtSettings;
    public final Button firstButton;
    public final Button secondButton;
    public final ScrollView scrollRoot;
    /**
     * Read by the implementation when it binds.
     */
    protected DeviceSettingsViewModel viewModel;

    public abstract void setViewModel(DeviceSettingsViewModel viewModel);
}
