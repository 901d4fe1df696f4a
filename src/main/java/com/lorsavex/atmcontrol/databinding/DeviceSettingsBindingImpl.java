/*
 * Keeps five buttons of the device settings layout enabled only while the view model's connection
 * LiveData holds CONNECTED. Three events each set a bit in mDirtyFlags and ask for a rebind:
 * setting a view model, a change in that LiveData, or a forced rebind. executeBindings then takes
 * and clears the flags under the lock, moves the observer to the current LiveData and applies one
 * state to all five buttons. The six buttons without expressions are found through sViewsWithIds
 * and handed to the base class along with the bound ones.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.BindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.DeviceSettingsViewModel;
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;

/**
 * Enables five settings buttons from the ConnectAttemptState in the view model's settings
 * LiveData.
 */
public class DeviceSettingsBindingImpl extends DeviceSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bits: 1 = settings state, 2 = view model, 4 = full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view under the root to its slot in the bindings array; these buttons take
        // slots 6 to 11.
        sViewsWithIds.put(R.id.button_set_default_settings, 6);
        sViewsWithIds.put(R.id.button_sim_settings, 7);
        sViewsWithIds.put(R.id.button_connections_settings, 8);
        sViewsWithIds.put(R.id.button_interfaces_settings, 9);
        sViewsWithIds.put(R.id.button_csd_settings, 10);
        sViewsWithIds.put(R.id.button_wdt_settings, 11);
    }

    public DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indices 0 to 11. Slot 0 is the root ScrollView and slots 1 to 5 are the
        // bound buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * mDirtyFlags starts as -1, with every bit set, so hasPendingBindings reports true until the
     * first pass. The forceRebind call below then replaces that value with 4.
     */
    private DeviceSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: slot 0 is the settings LiveData.
        super(bindingComponent, root, 1, (Button) bindings[8], (Button) bindings[10], (Button) bindings[9], (Button) bindings[3], (Button) bindings[6], (Button) bindings[7], (Button) bindings[5], (Button) bindings[4], (Button) bindings[11], (Button) bindings[1], (Button) bindings[2], (ScrollView) bindings[0]);
        // Clearing these tags removes the binding markers that mapBindings read, leaving the
        // views' tags free for other uses.
        this.buttonReadSettings.setTag(null);
        this.buttonUpdateSoftware.setTag(null);
        this.buttonUpdateSoftwareFromFile.setTag(null);
        this.buttonWriteSettings.setTag(null);
        this.buttonWriteSettingsFromFile.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the buttons reflect the state as soon as the view is bound.
        forceRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers hold, so a bit set on another thread is seen here.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns the flags instead of OR-ing them, which drops any pending bits; bit 4 alone already
     * refreshes every button.
     */
    public void forceRebind() {
        synchronized (this) {
            // Bit 4 lies inside mask 7, so the first pass sets every button's enabled state.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((DeviceSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because slot 0 is only ever registered with the connection
                // LiveData, in executeBindings.
                return onChangeSettings((LiveData<ConnectAttemptState>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSettings(LiveData<ConnectAttemptState> settings, int fieldId) {
        // Field id 0 means the LiveData's value changed; other ids are ignored and report no
        // change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Only the flag is set here; the value itself is read on the next executeBindings
            // pass.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(DeviceSettingsViewModel ViewModel) {
        // The field is written outside the lock, so executeBindings copies it into a local and one
        // pass always uses one view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass fetch settings again from the new view model.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a change that arrives during this pass
            // sets a new bit and gets a pass of its own.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DeviceSettingsViewModel viewModel = this.viewModel;
        // 7 = 1|2|4. Any dirty bit re-reads the state and refreshes all five buttons.
        long changedFlags = dirtyFlags & 7;
        // This stays null when the view model, the LiveData or its value is null. That null is
        // still passed to setEnabledWhenConnected.
        ConnectAttemptState connectAttemptState = null;
        if (changedFlags != 0) {
            LiveData<ConnectAttemptState> settings;
            if (viewModel != null) {
                // The LiveData is fetched again on every dirty pass, so a new view model's
                // LiveData replaces the old one in slot 0.
                settings = viewModel.getConnectionState();
            } else {
                settings = null;
            }
            // A null argument removes the observer on the earlier settings LiveData.
            updateLiveDataRegistration(0, settings);
            if (settings != null) {
                connectAttemptState = settings.getValue();
            }
        }
        if (changedFlags != 0) {
            // Example: CONNECTED enables all five buttons. Setting the view model to null
            // unregisters the old LiveData and disables all five.
            BindingAdapters.setEnabledWhenConnected(this.buttonReadSettings, connectAttemptState);
            BindingAdapters.setEnabledWhenConnected(this.buttonUpdateSoftware, connectAttemptState);
            BindingAdapters.setEnabledWhenConnected(this.buttonUpdateSoftwareFromFile, connectAttemptState);
            BindingAdapters.setEnabledWhenConnected(this.buttonWriteSettings, connectAttemptState);
            BindingAdapters.setEnabledWhenConnected(this.buttonWriteSettingsFromFile, connectAttemptState);
        }
    }
}
