/*
 * Shows a device's status in text views and row visibility. Each of 22 string LiveData from
 * DeviceStatusViewModel is observed in its own local field slot, and a change redraws only the
 * views that slot feeds. The five connection rows repeat the same three views, kept in arrays and
 * fed through the three switch helpers at the end. A new view model or a full rebind marks every
 * slot, so all 22 are registered again and redrawn in one pass.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.binding.DeviceStatusBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicestatus.DeviceStatusViewModel;

/**
 * Binds the status LiveData of DeviceStatusViewModel into fragment_device_status. Local field i
 * is LiveData number i of the table in executeBindings; bit i of mDirtyFlags marks it changed,
 * bit 22 a new view model and bit 23 a full rebind.
 */
public class DeviceStatusBindingImpl extends DeviceStatusBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slots 0 to 4 are the top status values, 5 to 19 the three views of each of five connections,
     * and 20 and 21 the server values.
     */
    private static final int FIELD_COUNT = 22;
    /**
     * 3L << 22 sets bits 22 and 23, which are the new-view-model and full-rebind bits, so either
     * one makes every slot dirty.
     */
    private static final long VIEW_MODEL_BITS = 3L << FIELD_COUNT;

    private final ScrollView scrollRoot;
    private final TextView registrationText;
    private final TextView gprsText;
    private final TextView sim1Text;
    private final TextView sim2Text;
    private final TextView noConnectionsText;
    private final LinearLayout connectionsLayout;
    // Per connection 1 to 5: its row, its state and its address.
    private final LinearLayout[] connectionRows = new LinearLayout[5];
    private final TextView[] connectionStateTexts = new TextView[5];
    private final TextView[] connectionAddressTexts = new TextView[5];
    private final TextView serverCountText;
    private final TextView serverAddressText;
    /**
     * Starts with every bit set; the invalidateAll call in the constructor then replaces it with
     * the full-rebind bit alone.
     */
    private long mDirtyFlags = -1L;

    public DeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots: the root at 0 and the bound views at 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private DeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class sizes its observer slots from this count, so it must be at least the
        // highest slot id used, 21, plus one.
        super(bindingComponent, root, FIELD_COUNT);
        this.scrollRoot = (ScrollView) bindings[0];
        this.registrationText = (TextView) bindings[1];
        this.gprsText = (TextView) bindings[2];
        this.sim1Text = (TextView) bindings[3];
        this.sim2Text = (TextView) bindings[4];
        this.noConnectionsText = (TextView) bindings[5];
        this.connectionsLayout = (LinearLayout) bindings[6];
        for (int i = 0; i < 5; i++) {
            // Each connection takes three consecutive slots starting at 7. For i = 4 these are
            // slots 19, 20 and 21, just before the server views at 22 and 23.
            this.connectionRows[i] = (LinearLayout) bindings[7 + 3 * i];
            this.connectionStateTexts[i] = (TextView) bindings[8 + 3 * i];
            this.connectionAddressTexts[i] = (TextView) bindings[9 + 3 * i];
        }
        this.serverCountText = (TextView) bindings[22];
        this.serverAddressText = (TextView) bindings[23];
        // Clears the binding tags on all 24 views, the root included. Every slot must hold a view,
        // since a null slot would throw here.
        for (int i = 0; i < 24; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L << 23 is the full-rebind bit. Replacing the pending bits does no harm, because
            // this bit alone marks every slot dirty.
            mDirtyFlags = 1L << (FIELD_COUNT + 1);
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((DeviceStatusViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local field is a LiveData; only a change of its value (field 0) counts.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: a change in slot 12, the state of connection 3, sets bit 12, and only that
            // text is redrawn on the next pass.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void setViewModel(DeviceStatusViewModel DeviceStatusViewModel) {
        this.viewModel = DeviceStatusViewModel;
        synchronized (this) {
            // 1L << 22 is the new-view-model bit, and it makes every slot dirty through
            // VIEW_MODEL_BITS.
            mDirtyFlags |= 1L << FIELD_COUNT;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Registers the LiveData of local field id when it or the view model changed, and says whether
     * its views need the value.
     */
    private boolean isDirty(long dirtyFlags, int id) {
        // Example: with only bit 3 set, slot 3 is dirty and slot 4 is not; with bit 22 set, all
        // slots 0 to 21 are dirty.
        return (dirtyFlags & ((1L << id) | VIEW_MODEL_BITS)) != 0;
    }

    private String register(int id, LiveData<String> liveData) {
        // The slot is registered before its value is read. A null LiveData removes any observer
        // left in that slot from an earlier view model.
        updateLiveDataRegistration(id, liveData);
        // The value is null when there is no LiveData or when the LiveData has no value yet, and
        // that null reaches the adapter.
        return liveData != null ? liveData.getValue() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock means a change during this pass sets a new bit
            // and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DeviceStatusViewModel viewModel = this.viewModel;
        // With no view model every slot gets null, which unregisters the old LiveData and passes
        // null to each adapter.
        boolean hasViewModel = viewModel != null;
        if (isDirty(dirtyFlags, 0)) {
            DeviceStatusBindingAdapters.setRegistrationStateText(this.registrationText, register(0, hasViewModel ? viewModel.getSimStateLive() : null));
        }
        if (isDirty(dirtyFlags, 1)) {
            DeviceStatusBindingAdapters.setGprsStateText(this.gprsText, register(1, hasViewModel ? viewModel.getSignalLevel() : null));
        }
        if (isDirty(dirtyFlags, 2)) {
            DeviceStatusBindingAdapters.setSimStateText(this.sim1Text, register(2, hasViewModel ? viewModel.getClientStateLive() : null));
        }
        if (isDirty(dirtyFlags, 3)) {
            DeviceStatusBindingAdapters.setSimStateText(this.sim2Text, register(3, hasViewModel ? viewModel.getClientConnLive() : null));
        }
        if (isDirty(dirtyFlags, 4)) {
            // The status is read once and passed to both views, so they always act on the same
            // value.
            String status = register(4, hasViewModel ? viewModel.getStatusLive() : null);
            DeviceStatusBindingAdapters.setHiddenIfOne(this.noConnectionsText, status);
            DeviceStatusBindingAdapters.setVisibleIfOne(this.connectionsLayout, status);
        }
        for (int i = 0; i < 5; i++) {
            // Each connection's three slots are checked separately, so a new address redraws
            // neither the row's visibility nor its state text.
            if (isDirty(dirtyFlags, 5 + i)) {
                DeviceStatusBindingAdapters.setVisibleIfOne(this.connectionRows[i], register(5 + i, hasViewModel ? enabledLive(viewModel, i) : null));
            }
            if (isDirty(dirtyFlags, 10 + i)) {
                DeviceStatusBindingAdapters.setConnectionStateText(this.connectionStateTexts[i], register(10 + i, hasViewModel ? stateLive(viewModel, i) : null));
            }
            if (isDirty(dirtyFlags, 15 + i)) {
                DeviceStatusBindingAdapters.setColonSeparatedText(this.connectionAddressTexts[i], register(15 + i, hasViewModel ? addressLive(viewModel, i) : null));
            }
        }
        if (isDirty(dirtyFlags, 20)) {
            DeviceStatusBindingAdapters.setConnectionCountText(this.serverCountText, register(20, hasViewModel ? viewModel.getIpAddress() : null));
        }
        if (isDirty(dirtyFlags, 21)) {
            DeviceStatusBindingAdapters.setServerAddressText(this.serverAddressText, register(21, hasViewModel ? viewModel.getServerIpLive() : null));
        }
    }

    /** CONNECT_n_EN of connection i + 1. */
    private static LiveData<String> enabledLive(DeviceStatusViewModel viewModel, int i) {
        switch (i) {
            case 0: return viewModel.getSim1Active();
            case 1: return viewModel.getSim2Active();
            case 2: return viewModel.getGprsAttached();
            case 3: return viewModel.getSim1Registered();
            // The default case covers i = 4; the loop in executeBindings only passes 0 to 4.
            default: return viewModel.getSim2Registered();
        }
    }

    /** CONNECT_n, the client state of connection i + 1. */
    private static LiveData<String> stateLive(DeviceStatusViewModel viewModel, int i) {
        switch (i) {
            case 0: return viewModel.getSimSlotSelect();
            case 1: return viewModel.getSimSlotCount();
            case 2: return viewModel.getNetworkType();
            case 3: return viewModel.getNetworkOperator();
            default: return viewModel.getNetworkSignal();
        }
    }

    /** The main or reserve address of connection i + 1. */
    private static LiveData<String> addressLive(DeviceStatusViewModel viewModel, int i) {
        switch (i) {
            case 0: return viewModel.getNetwork1Live();
            case 1: return viewModel.getNetwork2Live();
            case 2: return viewModel.getNetwork3Live();
            case 3: return viewModel.getNetwork4Live();
            default: return viewModel.getNetwork5Live();
        }
    }
}
