/*
 * Abstract base for the device settings screen's binding. It holds final references to eleven
 * buttons and the scroll view, set once by the constructor that a concrete subclass calls after
 * locating the views. It also declares setViewModel, through which that subclass is given the
 * screen's DeviceSettingsViewModel.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.DeviceSettingsViewModel;

/**
 * Base of the device settings binding. The write, read and software update buttons are the bound
 * buttons of slots 1 to 5; the other six are found by id.
 */
public abstract class DeviceSettingsBinding extends ViewDataBinding {

    /**
     * Arguments are in alphabetical order by view name and go to the fields of the same name; a
     * subclass must pass them in exactly this order, because the eleven buttons share one type and
     * a swap would still compile.
     */
    protected DeviceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonConnectionsSettings
        , Button buttonCsdSettings
        , Button buttonInterfacesSettings
        , Button buttonReadSettings
        , Button buttonSetDefaultSettings
        , Button buttonSimSettings
        , Button buttonUpdateSoftware
        , Button buttonUpdateSoftwareFromFile
        , Button buttonWdtSettings
        , Button buttonWriteSettings
        , Button buttonWriteSettingsFromFile
        , ScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonConnectionsSettings = buttonConnectionsSettings;
        this.buttonCsdSettings = buttonCsdSettings;
        this.buttonInterfacesSettings = buttonInterfacesSettings;
        this.buttonReadSettings = buttonReadSettings;
        this.buttonSetDefaultSettings = buttonSetDefaultSettings;
        this.buttonSimSettings = buttonSimSettings;
        this.buttonUpdateSoftware = buttonUpdateSoftware;
        this.buttonUpdateSoftwareFromFile = buttonUpdateSoftwareFromFile;
        this.buttonWdtSettings = buttonWdtSettings;
        this.buttonWriteSettings = buttonWriteSettings;
        this.buttonWriteSettingsFromFile = buttonWriteSettingsFromFile;
        this.scrollView = scrollView;
    }

    /**
     * Public and final: callers can reach these views directly, and the references never change
     * after construction.
     */
    public final Button buttonConnectionsSettings;
    public final Button buttonCsdSettings;
    public final Button buttonInterfacesSettings;
    public final Button buttonReadSettings;
    public final Button buttonSetDefaultSettings;
    public final Button buttonSimSettings;
    public final Button buttonUpdateSoftware;
    public final Button buttonUpdateSoftwareFromFile;
    public final Button buttonWdtSettings;
    public final Button buttonWriteSettings;
    public final Button buttonWriteSettingsFromFile;
    public final ScrollView scrollView;
    /**
     * Protected and never set here; a subclass's setViewModel can store the value in it.
     */
    protected DeviceSettingsViewModel viewModel;

    public abstract void setViewModel(DeviceSettingsViewModel viewModel);
}
