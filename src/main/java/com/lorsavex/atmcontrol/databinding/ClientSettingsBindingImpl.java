/*
 * Binds a ClientSettingsViewModel's eight string LiveData fields to the client settings screen's
 * switches, rows and text views: main host and port, reserve state, host and port, protocol,
 * encapsulation and interface. Each field has a local id from 0 to 7 and the dirty bit 1<<id.
 * setClient adds bit 0x100 and invalidateAll sets 0x200. A LiveData change reaches onFieldChange,
 * which sets the field's bit. ViewDataBinding later runs executeBindings, which takes and clears
 * the bits, re-reads only the dirty fields, moves their observers and passes the values to the
 * binding adapters. Every access to the bits is synchronized on the binding.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.ClientSettingsBindingAdapters;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client.ClientSettingsViewModel;

public class ClientSettingsBindingImpl extends FragmentClientSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the six container rows that are looked up by id to slots 13 through 18 of
     * the bindings array; mapBindings fills the remaining slots, 0 to 12, without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_main_host, 13);
        sViewsWithIds.put(R.id.linear_main_port, 14);
        sViewsWithIds.put(R.id.linear_reserve_state, 15);
        sViewsWithIds.put(R.id.linear_encapsulation, 16);
        sViewsWithIds.put(R.id.linear_interface, 17);
        sViewsWithIds.put(R.id.linear_protocol, 18);
    }
    /**
     * The ScrollView in slot 0 is the layout root; it is not among the views passed to the
     * superclass constructor, so it is kept here.
     */
    private final ScrollView scrollRoot;

    /**
     * The array size 19 covers indexes 0 to 18, so it must stay above the highest slot in
     * sViewsWithIds.
     */
    public ClientSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ClientSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed local fields, ids 0 to 7, that
        // updateLiveDataRegistration and onFieldChange use. Each view is cast from a fixed slot,
        // so a layout with a different view type in a slot throws ClassCastException here.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[10]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags of the bound views now that they are held in fields.
        this.linearReserveHost.setTag(null);
        this.linearReservePort.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.switchEncapsulation.setTag(null);
        this.switchReserveState.setTag(null);
        this.textInterface.setTag(null);
        this.textMainHost.setTag(null);
        this.textMainPort.setTag(null);
        this.textProtocol.setTag(null);
        this.textReserveHost.setTag(null);
        this.textReserveHostLabel.setTag(null);
        this.textReservePort.setTag(null);
        this.textReservePortLabel.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        // Sets the rebind-everything bit so the first pass reads every field even before a client
        // is set; with no client, every adapter receives null.
        invalidateAll();
    }

    /**
     * Stays true from any dirty-bit change until executeBindings zeroes the bits at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with 0x200 rather than OR-ing it in. Every mask in executeBindings
     * includes 0x200, so the next pass refreshes all eight fields and their views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the client id that setClient notifies.
        if (variableId == 7) {
            // Any other id returns false, telling the caller this layout has no such variable. An
            // object of the wrong type fails the cast with ClassCastException.
            setClient((ClientSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Routes a change from observed field localFieldId to the handler that sets that field's bit,
     * and an id outside 0 to 7 returns false. A true return lets ViewDataBinding schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData0((LiveData<String>) variable, fieldId);
            case 1 :
                return onChangeLiveData1((LiveData<String>) variable, fieldId);
            case 2 :
                return onChangeLiveData2((LiveData<String>) variable, fieldId);
            case 3 :
                return onChangeLiveData3((LiveData<String>) variable, fieldId);
            case 4 :
                return onChangeLiveData4((LiveData<String>) variable, fieldId);
            case 5 :
                return onChangeLiveData5((LiveData<String>) variable, fieldId);
            case 6 :
                return onChangeLiveData6((LiveData<String>) variable, fieldId);
            case 7 :
                return onChangeLiveData7((LiveData<String>) variable, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the field dirty. Encapsulation is local id 6, so it sets 0x40, which
     * executeBindings tests with mask 0x340.
     */
    private boolean onChangeLiveData6(LiveData<String> clientEncapsulation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData7(LiveData<String> clientInterface, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData5(LiveData<String> clientMainHost, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    /**
     * Main port is local id 0, so its bit is 0x1; apart from the outer 0x3ff gate, only the 0x301
     * blocks test it, so only textMainPort changes.
     */
    private boolean onChangeLiveData0(LiveData<String> clientMainPort, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData3(LiveData<String> clientProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData2(LiveData<String> clientReserveHost, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData4(LiveData<String> clientReservePort, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
                return true;
            }
        }
        return false;
    }

    /**
     * Reserve state is id 1, bit 0x2, and drives the most views: its 0x302 block makes seven
     * adapter calls.
     */
    private boolean onChangeLiveData1(LiveData<String> clientReserveState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the client before setting 0x100 so that the pass this triggers reads the new object.
     * All eight read masks include 0x100, so every field is re-read and its observer moves to the
     * new client's LiveData. A null client unregisters all eight observers and sends null to every
     * adapter.
     */
    @Override
    public void setClient(ClientSettingsViewModel Client) {
        this.mClient = Client;
        synchronized(this) {
            mDirtyFlags |= 0x100;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the bits in one locked step. A change that arrives during the pass sets
     * its bit again and is applied on the next pass, not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mClient once so the whole pass works on a single client even if setClient runs
        // meanwhile.
        ClientSettingsViewModel client = mClient;
        // Values of fields that are not re-read stay null. They never reach a view, because each
        // view block below tests the same mask as the read that fills its value.
        String clientInterfaceValue = null;
        String clientMainPortValue = null;
        String clientReserveStateValue = null;
        String clientReserveHostValue = null;
        String clientProtocolValue = null;
        String clientReservePortValue = null;
        String clientMainHostValue = null;
        String clientEncapsulationValue = null;

        // 0x3ff covers all ten bits; with none set, nothing is read, and since every view block
        // needs one of these bits, nothing is updated.
        if ((dirtyFlags & 0x3ff) != 0) {
            // 0x301 is the main-port bit 0x1 plus the client bit 0x100 and the rebind-all bit
            // 0x200, and each block below follows this pattern with its own bit. Example: after
            // onChangeLiveData4 the flags are 0x10, so only the 0x310 reserve-port block runs.
            if ((dirtyFlags & 0x301) != 0) {
                LiveData<String> clientMainPort = null;
                if (client != null) {
                    clientMainPort = client.getMainPort();
                }
                // Registering under local id 0 observes this LiveData in place of any earlier one
                // under that id; passing null just drops the old observer.
                updateLiveDataRegistration(0, clientMainPort);
                if (clientMainPort != null) {
                    // getValue is null until the LiveData has a value, and that null is passed to
                    // the adapter.
                    clientMainPortValue = clientMainPort.getValue();
                }
            }
            if ((dirtyFlags & 0x302) != 0) {
                LiveData<String> clientReserveState = null;
                if (client != null) {
                    clientReserveState = client.getReserveState();
                }
                updateLiveDataRegistration(1, clientReserveState);
                if (clientReserveState != null) {
                    clientReserveStateValue = clientReserveState.getValue();
                }
            }
            if ((dirtyFlags & 0x304) != 0) {
                LiveData<String> clientReserveHost = null;
                if (client != null) {
                    clientReserveHost = client.getReserveHost();
                }
                updateLiveDataRegistration(2, clientReserveHost);
                if (clientReserveHost != null) {
                    clientReserveHostValue = clientReserveHost.getValue();
                }
            }
            if ((dirtyFlags & 0x308) != 0) {
                LiveData<String> clientProtocol = null;
                if (client != null) {
                    clientProtocol = client.getProtocol();
                }
                updateLiveDataRegistration(3, clientProtocol);
                if (clientProtocol != null) {
                    clientProtocolValue = clientProtocol.getValue();
                }
            }
            if ((dirtyFlags & 0x310) != 0) {
                LiveData<String> clientReservePort = null;
                if (client != null) {
                    clientReservePort = client.getReservePort();
                }
                updateLiveDataRegistration(4, clientReservePort);
                if (clientReservePort != null) {
                    clientReservePortValue = clientReservePort.getValue();
                }
            }
            if ((dirtyFlags & 0x320) != 0) {
                LiveData<String> clientMainHost = null;
                if (client != null) {
                    clientMainHost = client.getMainHost();
                }
                updateLiveDataRegistration(5, clientMainHost);
                if (clientMainHost != null) {
                    clientMainHostValue = clientMainHost.getValue();
                }
            }
            if ((dirtyFlags & 0x340) != 0) {
                LiveData<String> clientEncapsulation = null;
                if (client != null) {
                    clientEncapsulation = client.getEncapsulation();
                }
                updateLiveDataRegistration(6, clientEncapsulation);
                if (clientEncapsulation != null) {
                    clientEncapsulationValue = clientEncapsulation.getValue();
                }
            }
            if ((dirtyFlags & 0x380) != 0) {
                LiveData<String> clientInterface = null;
                if (client != null) {
                    clientInterface = client.getInterface();
                }
                updateLiveDataRegistration(7, clientInterface);
                if (clientInterface != null) {
                    clientInterfaceValue = clientInterface.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x302) != 0) {
            // The same reserve-state string sets the reserve switch's checked state and the
            // enabled state of the reserve host and port rows, values and labels, so they always
            // change together.
            CommonBindingAdapters.setEnabledIfOn(this.linearReserveHost, clientReserveStateValue);
            CommonBindingAdapters.setEnabledIfOn(this.linearReservePort, clientReserveStateValue);
            CommonBindingAdapters.setCheckedIfOn(this.switchReserveState, clientReserveStateValue);
            CommonBindingAdapters.setEnabledIfOn((View) this.textReserveHost, clientReserveStateValue);
            CommonBindingAdapters.setEnabledIfOn((View) this.textReserveHostLabel, clientReserveStateValue);
            CommonBindingAdapters.setEnabledIfOn((View) this.textReservePort, clientReserveStateValue);
            CommonBindingAdapters.setEnabledIfOn((View) this.textReservePortLabel, clientReserveStateValue);
        }
        if ((dirtyFlags & 0x340) != 0) {
            CommonBindingAdapters.setCheckedIfOn(this.switchEncapsulation, clientEncapsulationValue);
        }
        if ((dirtyFlags & 0x380) != 0) {
            ClientSettingsBindingAdapters.setInterfaceText(this.textInterface, clientInterfaceValue);
        }
        if ((dirtyFlags & 0x320) != 0) {
            // Main and reserve hosts both go through setHostText, while both ports go through
            // setTextOrZero.
            ClientSettingsBindingAdapters.setHostText(this.textMainHost, clientMainHostValue);
        }
        if ((dirtyFlags & 0x301) != 0) {
            CommonBindingAdapters.setTextOrZero(this.textMainPort, clientMainPortValue);
        }
        if ((dirtyFlags & 0x308) != 0) {
            ClientSettingsBindingAdapters.setProtocolText(this.textProtocol, clientProtocolValue);
        }
        if ((dirtyFlags & 0x304) != 0) {
            ClientSettingsBindingAdapters.setHostText(this.textReserveHost, clientReserveHostValue);
        }
        if ((dirtyFlags & 0x310) != 0) {
            CommonBindingAdapters.setTextOrZero(this.textReservePort, clientReservePortValue);
        }
    }
    // bits 0x1-0x80: observed fields, 0x100: client, 0x200: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
