/*
 * Declares the views and the view-model slot that the SIM profile binding shares with its
 * implementation. The constructor receives every view already resolved by the subclass and keeps
 * each one in a final field. setViewModel is abstract, so the implementation can mark its values
 * dirty and schedule a rebind whenever the model changes.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile.SimProfileViewModel;

/**
 * Base of the SIM profile binding (layout fragment_sim_profile). It holds the four clickable rows
 * SimProfileFragment looks up and the four value texts SimProfileFragmentBindingImpl fills.
 */
public abstract class SimProfileFragmentBinding extends ViewDataBinding {

    protected SimProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearProfileApn
        , LinearLayout linearProfileLogin
        , LinearLayout linearProfileName
        , LinearLayout linearProfilePassword
        , TextView textProfileApn
        , TextView textProfileLogin
        , TextView textProfileName
        , TextView textProfilePassword
        ) {
        // The superclass must be built before the views are stored, because it takes the root view
        // and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.linearProfileApn = linearProfileApn;
        this.linearProfileLogin = linearProfileLogin;
        this.linearProfileName = linearProfileName;
        this.linearProfilePassword = linearProfilePassword;
        this.textProfileApn = textProfileApn;
        this.textProfileLogin = textProfileLogin;
        this.textProfileName = textProfileName;
        this.textProfilePassword = textProfilePassword;
    }

    public final LinearLayout linearProfileApn;
    public final LinearLayout linearProfileLogin;
    public final LinearLayout linearProfileName;
    public final LinearLayout linearProfilePassword;
    public final TextView textProfileApn;
    public final TextView textProfileLogin;
    public final TextView textProfileName;
    public final TextView textProfilePassword;
    /**
     * Read by the implementation's executeBindings. It stays null until setViewModel runs, and
     * until then each value text is bound with null.
     */
    protected SimProfileViewModel mViewModel;

    public abstract void setViewModel(SimProfileViewModel viewModel);

}
