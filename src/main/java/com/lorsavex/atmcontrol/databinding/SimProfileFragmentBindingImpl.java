/*
 * Fills the four SIM profile value texts from the view model's LiveData fields through
 * SimProfileBindingAdapters. Setting a model, a field change or invalidateAll sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and rebinds only the texts whose own bit, the model bit or the full-rebind bit is set. Each
 * rebind registers the field's LiveData again, so later changes come back through onFieldChange.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.SimProfileBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile.SimProfileViewModel;

/**
 * Implementation of SimProfileFragmentBinding for layout fragment_sim_profile. Bits: 0x1 name,
 * 0x2 login, 0x4 password, 0x8 apn (fields 0 to 3), 0x10 a new view model, 0x20 everything.
 */
public class SimProfileFragmentBindingImpl extends SimProfileFragmentBinding  {

    /**
     * There are no included layouts, so mapBindings resolves views only from this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each row's view id to its slot in the bindings array. The private constructor reads
        // the rows from slots 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_profile_name, 5);
        sViewsWithIds.put(R.id.linear_profile_login, 6);
        sViewsWithIds.put(R.id.linear_profile_password, 7);
        sViewsWithIds.put(R.id.linear_profile_apn, 8);
    }
    private final LinearLayout rootLayout;

    public SimProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0, the value texts at 1 to 4 and the rows at 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SimProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, one per LiveData. Slots are passed in the base
        // constructor's parameter order, so slot 8 (the apn row) goes first and slot 1 (the name
        // text) goes seventh.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that were used to find the views. setRootTag then ties the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.textProfileApn.setTag(null);
        this.textProfileLogin.setTag(null);
        this.textProfileName.setTag(null);
        this.textProfilePassword.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills all four texts even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means at least one text still has to be rebound.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Each field is one of the view model's four LiveData<String>; its bit is 1 << localFieldId.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
            synchronized (this) {
                // For example, the login field has id 1 and sets 0x2, which executeBindings then
                // tests with the mask 0x32.
                mDirtyFlags |= 1L << localFieldId;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((SimProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SimProfileViewModel SimProfileViewModel) {
        this.mViewModel = SimProfileViewModel;
        synchronized(this) {
            // 0x10 is part of all four masks, so a new model rebinds every text.
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock. A change that arrives during binding therefore
            // sets a fresh bit and requests another pass instead of being lost.
            mDirtyFlags = 0;
        }
        SimProfileViewModel viewModel = mViewModel;
        // Each mask is the field's own bit plus 0x10 and 0x20: 0x31 is name, 0x32 login, 0x34
        // password and 0x38 apn. After only a name change, the flags are 0x1 and only this first
        // mask matches.
        if ((dirtyFlags & 0x31) != 0) {
            SimProfileBindingAdapters.setNameHint(this.textProfileName, value(0, viewModel != null ? viewModel.getName() : null));
        }
        if ((dirtyFlags & 0x32) != 0) {
            SimProfileBindingAdapters.setLoginHint(this.textProfileLogin, value(1, viewModel != null ? viewModel.getLogin() : null));
        }
        if ((dirtyFlags & 0x34) != 0) {
            SimProfileBindingAdapters.setPasswordHint(this.textProfilePassword, value(2, viewModel != null ? viewModel.getPassword() : null));
        }
        if ((dirtyFlags & 0x38) != 0) {
            SimProfileBindingAdapters.setApnHint(this.textProfileApn, value(3, viewModel != null ? viewModel.getApn() : null));
        }
    }

    /**
     * Registers the LiveData for the field and returns its current value, null without a model.
     */
    private String value(int localFieldId, LiveData<String> liveData) {
        // Registering null for a slot drops that slot's earlier observer, so a model that has been
        // removed stops delivering changes.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }
    // bits 0x1-0x8: observed fields, 0x10: viewModel, 0x20: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
