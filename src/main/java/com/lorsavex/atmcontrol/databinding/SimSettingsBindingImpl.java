/*
 * Binds the SIM settings layout to a SimSettingsViewModel by observing twelve of its LiveData
 * values and writing them into views through binding adapters. The public constructor maps the
 * view tree into a 32-slot array and passes the slots to SimSettingsBinding. A view model arrives
 * through setViewModel or setVariable, and each LiveData change reaches onFieldChange. Each of
 * these paths ORs a bit into dirtyFlags and leads to executeBindings. That method snapshots and
 * clears the flags under the lock, then reads and re-registers only the LiveData whose own bit,
 * the view-model bit or the full-rebind bit is set. Last, it updates only the views that depend on
 * what was read.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.BindingAdaptersKt;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.SimSettingsViewModel;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

public class SimSettingsBindingImpl extends SimSettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only slots 22 to 31, the views that executeBindings never writes. Slots 1 to 21 are
     * the views it does write, and slot 0 is the root ScrollView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * sim1IccidText and sim2IccidText are slots 13 and 16; executeBindings enables or disables
     * both from getChangeSimOnGpio.
     */
    private final TextView sim1IccidText;
    private final TextView sim2IccidText;
    private final ScrollView rootScrollView;
    /*
     * This class's own views under names that SimSettingsBinding gives to other slots for
     * SimSettingsFragment: slots 3, 2, 7 and 6.
     */
    private final LinearLayout sim1RoamingLayout;
    private final SwitchButton sim1RoamingSwitch;
    private final SwitchButton sim2RoamingSwitch;
    private final SwitchButton sim2PinSwitch;
    /**
     * Every read and write is guarded by synchronized(this). The initial -1 lasts only until the
     * constructor's markDirty replaces it with 8192.
     */
    private long dirtyFlags = -1l;

    static {
        sViewsWithIds.put(R.id.linear_main_sim, 30);
        sViewsWithIds.put(R.id.spinner_sim1_profiles, 22);
        sViewsWithIds.put(R.id.button_edit_sim1_profile, 23);
        sViewsWithIds.put(R.id.linear_switch_sim1_roaming, 24);
        sViewsWithIds.put(R.id.linear_switch_sim1_change_pin, 25);
        sViewsWithIds.put(R.id.spinner_sim2_profiles, 26);
        sViewsWithIds.put(R.id.button_edit_sim2_profile, 27);
        sViewsWithIds.put(R.id.linear_switch_sim2_roaming, 28);
        sViewsWithIds.put(R.id.linear_switch_sim2_change_pin, 29);
        sViewsWithIds.put(R.id.linear_change_sim_on_gpio, 31);
    }

    public SimSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private SimSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 12 local fields gives one slot per observed LiveData, ids 0 to 11 as
        // registered in executeBindings. The arguments follow SimSettingsBinding's parameter
        // order; for example slot 3 is passed as sim1RoamingLayout and slot 24 as sim2PinLayout.
        super(bindingComponent, root, 12, (Button) bindings[23], (Button) bindings[27], (LinearLayout) bindings[31], (LinearLayout) bindings[30], (LinearLayout) bindings[15], (LinearLayout) bindings[19], (LinearLayout) bindings[3], (LinearLayout) bindings[8], (LinearLayout) bindings[12], (LinearLayout) bindings[25], (LinearLayout) bindings[24], (LinearLayout) bindings[29], (LinearLayout) bindings[28], (AppCompatSpinner) bindings[22], (AppCompatSpinner) bindings[26], (SwitchButton) bindings[2], (SwitchButton) bindings[1], (SwitchButton) bindings[7], (SwitchButton) bindings[6], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[11], (TextView) bindings[21], (TextView) bindings[20], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[14]);
        this.sim1RoamingLayout = (LinearLayout) bindings[3];
        this.sim1RoamingSwitch = (SwitchButton) bindings[2];
        this.sim2RoamingSwitch = (SwitchButton) bindings[7];
        this.sim2PinSwitch = (SwitchButton) bindings[6];
        // The mapped views' tags are cleared once their slots are filled, and setRootTag then
        // records this binding on the root view.
        this.sim1IccidLayout.setTag(null);
        this.sim1ProfileLayout.setTag(null);
        // Inside this class these four names resolve to its private fields, by Java field hiding:
        // slot 3 here and slots 2, 7 and 6 below, not the base-class fields.
        this.sim1RoamingLayout.setTag(null);
        this.sim1PinLayout.setTag(null);
        this.sim1OperatorLayout.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.sim1IccidText = (TextView) bindings[13];
        this.sim1IccidText.setTag(null);
        this.sim2IccidText = (TextView) bindings[16];
        this.sim2IccidText.setTag(null);
        this.sim1RoamingSwitch.setTag(null);
        this.sim1PinSwitch.setTag(null);
        this.sim2RoamingSwitch.setTag(null);
        this.sim2PinSwitch.setTag(null);
        this.sim1NameText.setTag(null);
        this.sim1OperatorText.setTag(null);
        this.sim1StatusText.setTag(null);
        this.sim2NameText.setTag(null);
        this.sim2OperatorText.setTag(null);
        this.sim1NumberText.setTag(null);
        this.sim1SignalText.setTag(null);
        this.sim2NumberText.setTag(null);
        this.sim2SignalText.setTag(null);
        this.gpioStateText.setTag(null);
        setRootTag(root);
        // This schedules the first bind with the full-rebind bit set, so every block runs.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending per-field bits are dropped. 8192
            // lies inside every mask in executeBindings, so every view is still rewritten.
            dirtyFlags = 8192;
        }
        requestRebind();
    }

    /**
     * The data binding runtime's name for markDirty.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            // The cast throws ClassCastException for an object that is not a SimSettingsViewModel;
            // null passes through and clears the model.
            setViewModel((SimSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for getChangeSimOnGpio, 3
        // for getMainSim, 11 for getMainSimCardReturnInterval, and so on in the order
        // executeBindings registers them. The object must be a SharedPrefLiveData, or the cast
        // throws ClassCastException.
        switch (localFieldId) {
            case 0:
                return onMmscChanged((SharedPrefLiveData) object, fieldId);
            case 1:
                return onUsernameChanged((SharedPrefLiveData) object, fieldId);
            case 2:
                return onAuthTypeChanged((SharedPrefLiveData) object, fieldId);
            case 3:
                return onNetworkOperatorChanged((SharedPrefLiveData) object, fieldId);
            case 4:
                return onDataRoamingChanged((SharedPrefLiveData) object, fieldId);
            case 5:
                return onProxyChanged((SharedPrefLiveData) object, fieldId);
            case 6:
                return onPasswordChanged((SharedPrefLiveData) object, fieldId);
            case 7:
                return onApnChanged((SharedPrefLiveData) object, fieldId);
            case 8:
                return onProtocolChanged((SharedPrefLiveData) object, fieldId);
            case 9:
                return onSmsCenterChanged((SharedPrefLiveData) object, fieldId);
            case 10:
                return onApnTypeChanged((SharedPrefLiveData) object, fieldId);
            case 11:
                return onMncChanged((SharedPrefLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets the bit and reports a change; any other fieldId returns false and leaves
     * the flags alone. The eleven handlers below follow the same pattern, each with its own bit,
     * doubling from 2 up to 2048.
     */
    private boolean onMmscChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onUsernameChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onAuthTypeChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 belongs to mask 12296, whose block reads getMainSim and writes sim1StatusText through
     * bindSimSlotText.
     */
    private boolean onNetworkOperatorChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onDataRoamingChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onProxyChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onApnChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onProtocolChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onSmsCenterChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onApnTypeChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2048 is the only bit in mask 14336 besides 4096 and 8192, so a change here rewrites only
     * sim1OperatorText's text.
     */
    private boolean onMncChanged(SharedPrefLiveData<String> SharedPrefLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SimSettingsViewModel ViewModel) {
        this.simViewModel = ViewModel;
        synchronized (this) {
            // 4096 is in every mask in executeBindings, so the next pass re-reads and re-registers
            // all twelve LiveData from the new model.
            this.dirtyFlags |= 4096;
        }
        // This notifies listeners of property 7, the id that setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a bit set by a change that arrives during this
        // pass is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the whole pass works against a single model.
        SimSettingsViewModel simViewModel = this.simViewModel;
        String mnc = null;
        String mmsc;
        String username;
        String authType;
        String networkOperator;
        String dataRoaming;
        String proxy;
        String password;
        String apn;
        String protocol;
        String smsCenter;
        String apnType;
        // Bits 0-11 flag the observed LiveData fields, bit 12 a new view model, bit 13 a full rebind.
        if ((dirtyFlags & 16383) != 0) {
            // Mask 12289 is bit 0 plus 4096 plus 8192, so getChangeSimOnGpio is read on its own
            // change, on a new model or on a full rebind. Each block below follows this pattern
            // with the next bit.
            if ((dirtyFlags & 12289) != 0) {
                // With no view model both the LiveData and its value are null, and the adapters
                // below receive that null.
                LiveData mmsc2 = simViewModel != null ? simViewModel.getChangeSimOnGpio() : null;
                // Registering on every pass follows whatever LiveData the current model returns,
                // and its later changes arrive in onFieldChange as localFieldId 0.
                updateLiveDataRegistration(0, mmsc2);
                if (mmsc2 != null) {
                    // The cast requires a String value; a value of any other type throws
                    // ClassCastException.
                    mmsc = (String) mmsc2.getValue();
                } else {
                    mmsc = null;
                }
            } else {
                mmsc = null;
            }
            if ((dirtyFlags & 12290) != 0) {
                LiveData username2 = simViewModel != null ? simViewModel.getSim1Roaming() : null;
                updateLiveDataRegistration(1, username2);
                if (username2 != null) {
                    username = (String) username2.getValue();
                } else {
                    username = null;
                }
            } else {
                username = null;
            }
            if ((dirtyFlags & 12292) != 0) {
                LiveData authType2 = simViewModel != null ? simViewModel.getSim1PinEnabled() : null;
                updateLiveDataRegistration(2, authType2);
                if (authType2 != null) {
                    authType = (String) authType2.getValue();
                } else {
                    authType = null;
                }
            } else {
                authType = null;
            }
            if ((dirtyFlags & 12296) != 0) {
                LiveData networkOperator2 = simViewModel != null ? simViewModel.getMainSim() : null;
                updateLiveDataRegistration(3, networkOperator2);
                if (networkOperator2 != null) {
                    networkOperator = (String) networkOperator2.getValue();
                } else {
                    networkOperator = null;
                }
            } else {
                networkOperator = null;
            }
            if ((dirtyFlags & 12304) != 0) {
                LiveData dataRoaming2 = simViewModel != null ? simViewModel.getSim1Pin() : null;
                updateLiveDataRegistration(4, dataRoaming2);
                if (dataRoaming2 != null) {
                    dataRoaming = (String) dataRoaming2.getValue();
                } else {
                    dataRoaming = null;
                }
            } else {
                dataRoaming = null;
            }
            if ((dirtyFlags & 12320) != 0) {
                // Bit 32 belongs to getNetworkMode, whose value feeds bindNetworkModeText on
                // sim2NameText.
                LiveData proxy2 = simViewModel != null ? simViewModel.getNetworkMode() : null;
                updateLiveDataRegistration(5, proxy2);
                if (proxy2 != null) {
                    proxy = (String) proxy2.getValue();
                } else {
                    proxy = null;
                }
            } else {
                proxy = null;
            }
            if ((dirtyFlags & 12352) != 0) {
                LiveData password3 = simViewModel != null ? simViewModel.getSim2Roaming() : null;
                updateLiveDataRegistration(6, password3);
                if (password3 != null) {
                    password = (String) password3.getValue();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
            if ((dirtyFlags & 12416) != 0) {
                LiveData apn2 = simViewModel != null ? simViewModel.getDeviceModel() : null;
                updateLiveDataRegistration(7, apn2);
                if (apn2 != null) {
                    apn = (String) apn2.getValue();
                } else {
                    apn = null;
                }
            } else {
                apn = null;
            }
            if ((dirtyFlags & 12544) != 0) {
                LiveData protocol2 = simViewModel != null ? simViewModel.getSim2PinEnabled() : null;
                updateLiveDataRegistration(8, protocol2);
                if (protocol2 != null) {
                    protocol = (String) protocol2.getValue();
                } else {
                    protocol = null;
                }
            } else {
                protocol = null;
            }
            if ((dirtyFlags & 12800) != 0) {
                LiveData smsCenter2 = simViewModel != null ? simViewModel.getSimCardChangeInterval() : null;
                updateLiveDataRegistration(9, smsCenter2);
                if (smsCenter2 != null) {
                    smsCenter = (String) smsCenter2.getValue();
                } else {
                    smsCenter = null;
                }
            } else {
                smsCenter = null;
            }
            if ((dirtyFlags & 13312) != 0) {
                LiveData apnType2 = simViewModel != null ? simViewModel.getSim2Pin() : null;
                updateLiveDataRegistration(10, apnType2);
                if (apnType2 != null) {
                    apnType = (String) apnType2.getValue();
                } else {
                    apnType = null;
                }
            } else {
                apnType = null;
            }
            // Unlike the other blocks, this one has no else: mnc keeps its null initializer when
            // the bit is clear or the LiveData is null.
            if ((dirtyFlags & 14336) != 0) {
                LiveData mnc2 = simViewModel != null ? simViewModel.getMainSimCardReturnInterval() : null;
                updateLiveDataRegistration(11, mnc2);
                if (mnc2 != null) {
                    mnc = (String) mnc2.getValue();
                }
            }
        } else {
            // This branch runs only when none of bits 0 to 13 is set, and then none of the update
            // blocks below runs either, since every mask lies within 16383.
            mnc = null;
            smsCenter = null;
            apnType = null;
            mmsc = null;
            username = null;
            networkOperator = null;
            dataRoaming = null;
            apn = null;
            protocol = null;
            authType = null;
            proxy = null;
            password = null;
        }
        // View updates come after all the reads, and each block repeats its read mask, so a view
        // is rewritten only when its value was read in this pass.
        if ((dirtyFlags & 12289) != 0) {
            // The single value from getChangeSimOnGpio drives seven views: six get their enabled
            // state, and sim1NameText gets its text.
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff(this.sim1IccidLayout, mmsc);
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff(this.sim1OperatorLayout, mmsc);
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff((View) this.sim1IccidText, mmsc);
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff((View) this.sim2IccidText, mmsc);
            BindingAdaptersKt.bindGpioChangeModeText(this.sim1NameText, mmsc);
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff((View) this.sim1OperatorText, mmsc);
            BindingAdaptersKt.bindEnabledWhenGpioChangeOff((View) this.gpioStateText, mmsc);
        }
        if ((dirtyFlags & 12416) != 0) {
            // getDeviceModel's value sets the enabled state of slots 19, 21 and 20.
            BindingAdaptersKt.bindEnabledForAtm(this.sim1ProfileLayout, apn);
            BindingAdaptersKt.bindEnabledForAtm((View) this.sim2NameText, apn);
            BindingAdaptersKt.bindEnabledForAtm((View) this.sim2OperatorText, apn);
        }
        if ((dirtyFlags & 12292) != 0) {
            // Driven by getSim1PinEnabled: this.sim1RoamingLayout and this.sim1RoamingSwitch are
            // this class's slots 3 and 2, and sim1NumberText and sim1SignalText are slots 5 and 4.
            CommonBindingAdapters.setEnabledIfOne(this.sim1RoamingLayout, authType);
            CommonBindingAdapters.setCheckedIfOne(this.sim1RoamingSwitch, authType);
            CommonBindingAdapters.setEnabledIfOne((View) this.sim1NumberText, authType);
            CommonBindingAdapters.setEnabledIfOne((View) this.sim1SignalText, authType);
        }
        if ((dirtyFlags & 12544) != 0) {
            CommonBindingAdapters.setEnabledIfOne(this.sim1PinLayout, protocol);
            // Here sim2RoamingSwitch is this class's slot 7, checked from getSim2PinEnabled.
            CommonBindingAdapters.setCheckedIfOne(this.sim2RoamingSwitch, protocol);
            CommonBindingAdapters.setEnabledIfOne((View) this.sim2NumberText, protocol);
            CommonBindingAdapters.setEnabledIfOne((View) this.sim2SignalText, protocol);
        }
        if ((dirtyFlags & 12290) != 0) {
            // sim1PinSwitch is the base-class field, slot 1, and it is checked from
            // getSim1Roaming.
            CommonBindingAdapters.setCheckedIfOne(this.sim1PinSwitch, username);
        }
        if ((dirtyFlags & 12352) != 0) {
            // sim2PinSwitch is this class's field, slot 6, and it is checked from getSim2Roaming.
            CommonBindingAdapters.setCheckedIfOne(this.sim2PinSwitch, password);
        }
        if ((dirtyFlags & 14336) != 0) {
            // sim1OperatorText, slot 17, shows getMainSimCardReturnInterval's value, while its
            // enabled state comes from getChangeSimOnGpio above.
            CommonBindingAdapters.setTextOrZero(this.sim1OperatorText, mnc);
        }
        if ((dirtyFlags & 12296) != 0) {
            BindingAdaptersKt.bindSimSlotText(this.sim1StatusText, networkOperator);
        }
        if ((dirtyFlags & 12320) != 0) {
            BindingAdaptersKt.bindNetworkModeText(this.sim2NameText, proxy);
        }
        if ((dirtyFlags & 12304) != 0) {
            // The same adapter fills slot 5 from getSim1Pin here and slot 10 from getSim2Pin
            // below.
            BindingAdaptersKt.bindPinPlaceholderText(this.sim1NumberText, dataRoaming);
        }
        if ((dirtyFlags & 13312) != 0) {
            BindingAdaptersKt.bindPinPlaceholderText(this.sim2NumberText, apnType);
        }
        if ((dirtyFlags & 12800) != 0) {
            // gpioStateText, slot 14, shows getSimCardChangeInterval's value, with its enabled
            // state taken from getChangeSimOnGpio above.
            CommonBindingAdapters.setTextOrZero(this.gpioStateText, smsCenter);
        }
    }
}
