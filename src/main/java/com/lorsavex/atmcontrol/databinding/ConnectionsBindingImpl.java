/*
 * Binds a ConnectionsSettingsViewModel to the connections screen through three observed string
 * LiveData: getServerCount at local id 0 (bit 0x1), getServerPort at id 1 (0x2) and
 * getServerInterface at id 2 (0x4). setViewModel adds 0x8 and invalidateAll sets 0x10; both bits
 * are in every read mask, so either one refreshes all three fields. executeBindings takes and
 * clears the bits and re-reads the dirty fields. The server-count value goes to
 * setEnabledUnlessZero for three layouts and six text views and fills titleText; the interface
 * value sets portText, and the port value fills protocolText.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;
import com.lorsavex.atmcontrol.binding.ConnectionsSettingsBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.ConnectionsSettingsViewModel;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

public class ConnectionsBindingImpl extends ConnectionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the tab bar and the view pager are looked up by id, at slots 10 and 11 of the
        // 12-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_tab_bar_connections, 10);
        sViewsWithIds.put(R.id.view_pager_connections, 11);
    }
    /**
     * The root ScrollView in slot 0 is not passed to the superclass constructor, so it is kept
     * here.
     */
    private final ScrollView scrollRoot;

    public ConnectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConnectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, ids 0 to 2. Views come from fixed slots; for example, slot
        // 7 becomes topLayout and slot 1 becomes bottomLayout.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (devlight.io.library.ntb.NavigationTabBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.topLayout.setTag(null);
        this.middleLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.titleText.setTag(null);
        this.hostText.setTag(null);
        this.portText.setTag(null);
        this.stateText.setTag(null);
        this.protocolText.setTag(null);
        this.interfaceText.setTag(null);
        setRootTag(root);
        // Sets the rebind-everything bit so the first pass reads all three fields.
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
            // 0x10 appears in masks 0x19, 0x1a and 0x1c, so the next pass refreshes every bound
            // view.
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((ConnectionsSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The cast for ids 0 and 1 checks for SharedPrefLiveData, so getServerCount and
        // getServerPort must return that class, or a change event throws ClassCastException; id 2
        // only needs a LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeStringField0((SharedPrefLiveData<String>) variable, fieldId);
            case 1 :
                return onChangeStringField1((SharedPrefLiveData<String>) variable, fieldId);
            case 2 :
                return onChangeLiveData2((LiveData<String>) variable, fieldId);
        }
        return false;
    }

    /**
     * Server-interface field, id 2, bit 0x4; only fieldId 0 marks it dirty.
     */
    private boolean onChangeLiveData2(LiveData<String> viewModelConnectionType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    /**
     * Server-count field, id 0, bit 0x1; the view block it triggers touches ten views.
     */
    private boolean onChangeStringField0(SharedPrefLiveData<String> viewModelConnectionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStringField1(SharedPrefLiveData<String> viewModelProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ConnectionsSettingsViewModel ConnectionsSettingsViewModel) {
        this.mViewModel = ConnectionsSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once so one pass never mixes two models.
        ConnectionsSettingsViewModel viewModel = mViewModel;
        String viewModelConnectionStatusValue = null;
        String viewModelProtocolValue = null;
        String viewModelConnectionTypeValue = null;

        // 0x1f spans all five bits; if none is set, nothing is read and no view changes.
        if ((dirtyFlags & 0x1f) != 0) {
            // Example: a server-count change leaves the flags at 0x1, which matches 0x19 but not
            // 0x1a or 0x1c, so only the count is re-read and only the 0x19 view block runs.
            if ((dirtyFlags & 0x19) != 0) {
                // The LiveData is raw here, so the value is cast to String, and a non-String value
                // throws ClassCastException.
                LiveData viewModelConnectionStatus = null;
                if (viewModel != null) {
                    viewModelConnectionStatus = viewModel.getServerCount();
                }
                // Local id 0 here must match case 0 in onFieldChange, which casts the object to
                // SharedPrefLiveData.
                updateLiveDataRegistration(0, viewModelConnectionStatus);
                if (viewModelConnectionStatus != null) {
                    viewModelConnectionStatusValue = (String) viewModelConnectionStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {
                LiveData viewModelProtocol = null;
                if (viewModel != null) {
                    viewModelProtocol = viewModel.getServerPort();
                }
                updateLiveDataRegistration(1, viewModelProtocol);
                if (viewModelProtocol != null) {
                    viewModelProtocolValue = (String) viewModelProtocol.getValue();
                }
            }
            if ((dirtyFlags & 0x1c) != 0) {
                LiveData<String> viewModelConnectionType = null;
                if (viewModel != null) {
                    viewModelConnectionType = viewModel.getServerInterface();
                }
                updateLiveDataRegistration(2, viewModelConnectionType);
                if (viewModelConnectionType != null) {
                    viewModelConnectionTypeValue = viewModelConnectionType.getValue();
                }
            }
        }
        // One count value gates the three layouts and six text views together and is also shown in
        // titleText.
        if ((dirtyFlags & 0x19) != 0) {
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero(this.topLayout, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero(this.middleLayout, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero(this.bottomLayout, viewModelConnectionStatusValue);
            CommonBindingAdapters.setTextOrZero(this.titleText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.titleText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.hostText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.portText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.stateText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.protocolText, viewModelConnectionStatusValue);
            ConnectionsSettingsBindingAdapters.setEnabledUnlessZero((android.view.View) this.interfaceText, viewModelConnectionStatusValue);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // The count block above also sets portText's enabled state; this block only sets its
            // text, from the interface value.
            ConnectionsSettingsBindingAdapters.setConnectionTypeText(this.portText, viewModelConnectionTypeValue);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            CommonBindingAdapters.setTextOrZero(this.protocolText, viewModelProtocolValue);
        }
    }
    // bits 0x1-0x4: observed fields, 0x8: viewModel, 0x10: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
