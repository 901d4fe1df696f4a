/*
 * Binds a CsdSettingsViewModel to the CSD settings screen through two observed string LiveData:
 * getCsdEnabled at local id 0 (bit 0x1) and getCsdMode at id 1 (bit 0x2). setViewModel adds 0x4
 * and invalidateAll sets 0x8, and both bits are in each read mask. executeBindings takes and
 * clears the bits, re-reads the dirty fields, and passes the enabled value to headerLayout,
 * enableSwitch, statusText and summaryText. The mode value sets statusText's text.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CsdSettingsBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd.CsdSettingsViewModel;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

public class CsdSettingsBindingImpl extends CsdSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the switch row is looked up by id, at slot 5 of the six-slot array.
        sViewsWithIds.put(R.id.linear_switch_csd_enable, 5);
    }
    private final ScrollView scrollRoot;

    public CsdSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CsdSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields. Slot 2 becomes headerLayout and slot 1 becomes enableSwitch.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.headerLayout.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.enableSwitch.setTag(null);
        this.statusText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // Starts with bit 0x8 so the first pass reads both fields.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in masks 0xd and 0xe, so both view blocks run on the next pass.
            mDirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((CsdSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Id 0 must be a SharedPrefLiveData and id 1 any LiveData, matching how executeBindings
        // registers getCsdEnabled and getCsdMode.
        switch (localFieldId) {
            case 0 :
                return onChangeStringField0((SharedPrefLiveData<String>) variable, fieldId);
            case 1 :
                return onChangeLiveData1((LiveData<String>) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveData1(LiveData<String> viewModelCsdMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStringField0(SharedPrefLiveData<String> viewModelCsdEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CsdSettingsViewModel CsdSettingsViewModel) {
        // Stores the model before setting 0x4 so the triggered pass reads it. A null model
        // unregisters both observers and sends null to the adapters.
        this.mViewModel = CsdSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the bits in one locked step; a change during the pass is kept for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CsdSettingsViewModel viewModel = mViewModel;
        String viewModelCsdEnabledValue = null;
        String viewModelCsdModeValue = null;

        if ((dirtyFlags & 0xf) != 0) {
            // 0xd is the enabled bit 0x1 plus 0x4 and 0x8. Example: a mode change gives 0x2, which
            // only 0xe matches, so the enabled value stays null, but its view block is skipped
            // too.
            if ((dirtyFlags & 0xd) != 0) {
                LiveData viewModelCsdEnabled = null;
                if (viewModel != null) {
                    viewModelCsdEnabled = viewModel.getCsdEnabled();
                }
                updateLiveDataRegistration(0, viewModelCsdEnabled);
                if (viewModelCsdEnabled != null) {
                    // The LiveData is raw, so the value is cast to String, and a non-String value
                    // throws ClassCastException.
                    viewModelCsdEnabledValue = (String) viewModelCsdEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0xe) != 0) {
                LiveData<String> viewModelCsdMode = null;
                if (viewModel != null) {
                    viewModelCsdMode = viewModel.getCsdMode();
                }
                updateLiveDataRegistration(1, viewModelCsdMode);
                if (viewModelCsdMode != null) {
                    viewModelCsdModeValue = viewModelCsdMode.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xd) != 0) {
            // One enabled string decides headerLayout, the switch and both texts, so they stay in
            // step.
            CsdSettingsBindingAdapters.setEnabledIfFifteen(this.headerLayout, viewModelCsdEnabledValue);
            CsdSettingsBindingAdapters.setCheckedIfFifteen(this.enableSwitch, viewModelCsdEnabledValue);
            CsdSettingsBindingAdapters.setEnabledIfFifteen((android.view.View) this.statusText, viewModelCsdEnabledValue);
            CsdSettingsBindingAdapters.setEnabledIfFifteen((android.view.View) this.summaryText, viewModelCsdEnabledValue);
        }
        if ((dirtyFlags & 0xe) != 0) {
            // statusText is also handled in the 0xd block; this block only sets its text from the
            // mode.
            CsdSettingsBindingAdapters.setCsdModeText(this.statusText, viewModelCsdModeValue);
        }
    }
    // bits 0x1-0x2: observed fields, 0x4: viewModel, 0x8: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
