/*
 * Declares the five CSD-settings views and the view-model slot that CsdSettingsBindingImpl binds.
 * The constructor only stores the views, and setViewModel is left to the subclass.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd.CsdSettingsViewModel;

public abstract class CsdSettingsBinding extends ViewDataBinding {

    protected CsdSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , LinearLayout switchLayout
        , SwitchButton enableSwitch
        , TextView statusText
        , TextView summaryText
        ) {
        // The field count is how many LiveData the subclass observes; CsdSettingsBindingImpl
        // passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.switchLayout = switchLayout;
        this.enableSwitch = enableSwitch;
        this.statusText = statusText;
        this.summaryText = summaryText;
    }

    public final LinearLayout headerLayout;
    public final LinearLayout switchLayout;
    public final SwitchButton enableSwitch;
    public final TextView statusText;
    public final TextView summaryText;
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    protected CsdSettingsViewModel mViewModel;

    public abstract void setViewModel(CsdSettingsViewModel viewModel);

}
