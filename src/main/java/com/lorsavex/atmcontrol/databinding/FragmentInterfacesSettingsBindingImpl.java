/*
 * Keeps the serial interfaces screen in step with an InterfacesSettingsViewModel. A change can
 * arrive in three ways: through setViewModel, through invalidateAll, or through a LiveData
 * observer calling onFieldChange. Each of these only sets bits in mDirtyFlags and asks for a
 * rebind. Later, executeBindings takes and clears those bits under the lock, re-reads and
 * re-registers only the LiveData whose bits are set, and hands each value to a binding adapter for
 * its view. Every access to mDirtyFlags is synchronized on the binding, while the view updates
 * themselves run outside the lock.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;
import com.lorsavex.atmcontrol.binding.InterfacesSettingsBindingAdapters;
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces.InterfacesSettingsViewModel;

/**
 * Binds the 15 string LiveData fields of an InterfacesSettingsViewModel to the RS-485 and RS-232
 * views. Local field id n owns dirty bit 1 << n, in the order the fields are read below; 0x8000
 * marks a new view model and 0x10000 forces everything.
 */
public class FragmentInterfacesSettingsBindingImpl extends FragmentInterfacesSettingsBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has no included bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The rows have ids but no expressions. They take slots 16 to 30.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each row's view id to the slot mapBindings should put it in. Slots 1 to 15 are
        // filled from the bound views' own tags instead.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the bindings indexes cast in the private constructor. For
        // example, linear_baud_rate_232 goes to slot 24, which becomes the base's
        // linearBaudRate232.
        sViewsWithIds.put(R.id.linear_switch_485, 16);
        sViewsWithIds.put(R.id.linear_baud_rate_485, 17);
        sViewsWithIds.put(R.id.linear_data_bits_485, 18);
        sViewsWithIds.put(R.id.linear_stop_bits_485, 19);
        sViewsWithIds.put(R.id.linear_parity_485, 20);
        sViewsWithIds.put(R.id.linear_capture_time_485, 21);
        sViewsWithIds.put(R.id.linear_packet_limit_485, 22);
        sViewsWithIds.put(R.id.linear_switch_232, 23);
        sViewsWithIds.put(R.id.linear_baud_rate_232, 24);
        sViewsWithIds.put(R.id.linear_data_bits_232, 25);
        sViewsWithIds.put(R.id.linear_stop_bits_232, 26);
        sViewsWithIds.put(R.id.linear_parity_232, 27);
        sViewsWithIds.put(R.id.linear_handshaking, 28);
        sViewsWithIds.put(R.id.linear_capture_time_232, 29);
        sViewsWithIds.put(R.id.linear_packet_limit_232, 30);
    }
    /**
     * The root view is held here rather than in the base, since no expression binds to it.
     */
    private final ScrollView scrollRoot;

    /**
     * mapBindings walks the view tree once and returns the filled slot array, which the private
     * constructor then unpacks.
     */
    public FragmentInterfacesSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 slots: the root at 0, bound views at 1 to 15 and id-only rows at 16 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentInterfacesSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the local field count, one per LiveData id from 0 to 14. The casts follow the base
        // constructor's parameter order, not slot order. For example, switch232 takes slot 8 and
        // switch485 takes slot 1.
        super(bindingComponent, root, 15
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[8]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is always the root, here cast to the ScrollView the layout is expected to have.
        this.scrollRoot = (ScrollView) bindings[0];
        // The bound views carried tags that mapBindings used to place them in slots. Once the
        // views are placed, those tags are cleared.
        this.scrollRoot.setTag(null);
        this.switch485.setTag(null);
        this.textBaudRate485.setTag(null);
        this.textDataBits485.setTag(null);
        this.textStopBits485.setTag(null);
        this.textParity485.setTag(null);
        this.textCaptureTime485.setTag(null);
        this.textPacketLimit485.setTag(null);
        this.switch232.setTag(null);
        this.textBaudRate232.setTag(null);
        this.textDataBits232.setTag(null);
        this.textStopBits232.setTag(null);
        this.textParity232.setTag(null);
        this.textHandshaking.setTag(null);
        this.textCaptureTime232.setTag(null);
        this.textPacketLimit232.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The field starts with every bit set; this call replaces that with 0x10000 and schedules
        // the first full bind.
        invalidateAll();
    }

    /**
     * True while any bit is set, whether from a field change, a new view model, or a full
     * invalidation not yet executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The flags are assigned, not ORed, but no bits are lost, because every mask tested in
     * executeBindings includes 0x10000.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000;
        }
        requestRebind();
    }

    /**
     * Any other id returns false, which tells the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the viewModel id that setViewModel notifies.
        if (variableId == 7) {
            setViewModel((InterfacesSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration in executeBindings, so each case
     * matches one view model getter. Ids above 14 fall through and return false.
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
            case 8 :
                return onChangeLiveData8((LiveData<String>) variable, fieldId);
            case 9 :
                return onChangeLiveData9((LiveData<String>) variable, fieldId);
            case 10 :
                return onChangeLiveData10((LiveData<String>) variable, fieldId);
            case 11 :
                return onChangeLiveData11((LiveData<String>) variable, fieldId);
            case 12 :
                return onChangeLiveData12((LiveData<String>) variable, fieldId);
            case 13 :
                return onChangeLiveData13((LiveData<String>) variable, fieldId);
            case 14 :
                return onChangeLiveData14((LiveData<String>) variable, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value change a LiveData reports. For example, a new value for the
     * RS-485 state sets bit 0x1, which matches mask 0x18001 in executeBindings, so only switch485
     * is rebound.
     */
    private boolean onChangeLiveData0(LiveData<String> viewModelRs485State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData1(LiveData<String> viewModelBaudRate485, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 is tested by mask 0x18002, so this change rebinds only textBaudRate485.
                mDirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData2(LiveData<String> viewModelDataBits485, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData3(LiveData<String> viewModelStopBits485, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData4(LiveData<String> viewModelParity485Options, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 is tested by mask 0x18020, so this change refreshes textCaptureTime485 through
     * setTextOrZero.
     */
    private boolean onChangeLiveData5(LiveData<String> viewModelCaptureTime485, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData6(LiveData<String> viewModelPacketLimit485, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 is tested by mask 0x18080, which drives switch232 rather than a text view.
     */
    private boolean onChangeLiveData7(LiveData<String> viewModelRs232State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData8(LiveData<String> viewModelBaudRate232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData9(LiveData<String> viewModelDataBits232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData10(LiveData<String> viewModelStopBits232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData11(LiveData<String> viewModelParity232Options, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800;
                return true;
            }
        }
        return false;
    }

    /**
     * The flow control value lands in textHandshaking. Its bit 0x1000 is tested by mask 0x19000.
     */
    private boolean onChangeLiveData12(LiveData<String> viewModelFlowControl232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLiveData13(LiveData<String> viewModelCaptureTime232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4000 is the highest field bit. It sits just below 0x8000, the bit for a new view
     * model.
     */
    private boolean onChangeLiveData14(LiveData<String> viewModelPacketLimit232, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(InterfacesSettingsViewModel ViewModel) {
        // The model is stored outside the lock. executeBindings reads mViewModel after taking the
        // flags, so a rebind scheduled by this call sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8000 is part of every mask in executeBindings, so a new model makes all 15 fields
            // be re-read and re-registered.
            mDirtyFlags |= 0x8000;
        }
        // Tells observers of this binding that the variable with id 7 changed; this is the same id
        // setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated sets a bit again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all fifteen values in this pass come from the same model even if
        // setViewModel runs in the meantime.
        InterfacesSettingsViewModel viewModel = mViewModel;
        // Every value starts as null. When the model or one of its LiveData is null, the matching
        // view is given null.
        String viewModelRs485StateValue = null;
        String viewModelBaudRate485Value = null;
        String viewModelDataBits485Value = null;
        String viewModelStopBits485Value = null;
        String viewModelParity485OptionsValue = null;
        String viewModelCaptureTime485Value = null;
        String viewModelPacketLimit485Value = null;
        String viewModelRs232StateValue = null;
        String viewModelBaudRate232Value = null;
        String viewModelDataBits232Value = null;
        String viewModelStopBits232Value = null;
        String viewModelParity232OptionsValue = null;
        String viewModelFlowControl232Value = null;
        String viewModelCaptureTime232Value = null;
        String viewModelPacketLimit232Value = null;

        // 0x1ffff covers all 17 bits: 15 fields, the model bit and the full-rebind bit.
        if ((dirtyFlags & 0x1ffff) != 0) {
            // 0x18001 is 0x10000 | 0x8000 | 0x1, so this block runs on a full rebind, on a new
            // model, or on a change to field 0.
            if ((dirtyFlags & 0x18001) != 0) {
                LiveData<String> viewModelRs485State = null;
                if (viewModel != null) {
                    viewModelRs485State = viewModel.getRs485State();
                }
                // This call runs even when the LiveData is null. It moves the observer for id 0
                // from any old LiveData to the new one, or drops it, so a replaced model's data
                // stops setting bits here.
                updateLiveDataRegistration(0, viewModelRs485State);
                if (viewModelRs485State != null) {
                    // getValue may return null before any value has been posted, and that null is
                    // passed straight to the adapter.
                    viewModelRs485StateValue = viewModelRs485State.getValue();
                }
            }
            if ((dirtyFlags & 0x18002) != 0) {
                LiveData<String> viewModelBaudRate485 = null;
                if (viewModel != null) {
                    viewModelBaudRate485 = viewModel.getBaudRate485();
                }
                // Registering under id 1 ties this LiveData to onChangeLiveData1 and bit 0x2. The
                // id must match the case in onFieldChange.
                updateLiveDataRegistration(1, viewModelBaudRate485);
                if (viewModelBaudRate485 != null) {
                    viewModelBaudRate485Value = viewModelBaudRate485.getValue();
                }
            }
            if ((dirtyFlags & 0x18004) != 0) {
                LiveData<String> viewModelDataBits485 = null;
                if (viewModel != null) {
                    viewModelDataBits485 = viewModel.getDataBits485();
                }
                updateLiveDataRegistration(2, viewModelDataBits485);
                if (viewModelDataBits485 != null) {
                    viewModelDataBits485Value = viewModelDataBits485.getValue();
                }
            }
            if ((dirtyFlags & 0x18008) != 0) {
                LiveData<String> viewModelStopBits485 = null;
                if (viewModel != null) {
                    viewModelStopBits485 = viewModel.getStopBits485();
                }
                updateLiveDataRegistration(3, viewModelStopBits485);
                if (viewModelStopBits485 != null) {
                    viewModelStopBits485Value = viewModelStopBits485.getValue();
                }
            }
            if ((dirtyFlags & 0x18010) != 0) {
                LiveData<String> viewModelParity485Options = null;
                if (viewModel != null) {
                    viewModelParity485Options = viewModel.getParity485Options();
                }
                updateLiveDataRegistration(4, viewModelParity485Options);
                if (viewModelParity485Options != null) {
                    viewModelParity485OptionsValue = viewModelParity485Options.getValue();
                }
            }
            if ((dirtyFlags & 0x18020) != 0) {
                LiveData<String> viewModelCaptureTime485 = null;
                if (viewModel != null) {
                    viewModelCaptureTime485 = viewModel.getCaptureTime485();
                }
                updateLiveDataRegistration(5, viewModelCaptureTime485);
                if (viewModelCaptureTime485 != null) {
                    viewModelCaptureTime485Value = viewModelCaptureTime485.getValue();
                }
            }
            if ((dirtyFlags & 0x18040) != 0) {
                LiveData<String> viewModelPacketLimit485 = null;
                if (viewModel != null) {
                    viewModelPacketLimit485 = viewModel.getPacketLimit485();
                }
                updateLiveDataRegistration(6, viewModelPacketLimit485);
                if (viewModelPacketLimit485 != null) {
                    viewModelPacketLimit485Value = viewModelPacketLimit485.getValue();
                }
            }
            if ((dirtyFlags & 0x18080) != 0) {
                LiveData<String> viewModelRs232State = null;
                if (viewModel != null) {
                    viewModelRs232State = viewModel.getRs232State();
                }
                // Id 7 here is a local field id, which is separate from variable id 7 in
                // setVariable.
                updateLiveDataRegistration(7, viewModelRs232State);
                if (viewModelRs232State != null) {
                    viewModelRs232StateValue = viewModelRs232State.getValue();
                }
            }
            if ((dirtyFlags & 0x18100) != 0) {
                LiveData<String> viewModelBaudRate232 = null;
                if (viewModel != null) {
                    viewModelBaudRate232 = viewModel.getBaudRate232();
                }
                updateLiveDataRegistration(8, viewModelBaudRate232);
                if (viewModelBaudRate232 != null) {
                    viewModelBaudRate232Value = viewModelBaudRate232.getValue();
                }
            }
            if ((dirtyFlags & 0x18200) != 0) {
                LiveData<String> viewModelDataBits232 = null;
                if (viewModel != null) {
                    viewModelDataBits232 = viewModel.getDataBits232();
                }
                updateLiveDataRegistration(9, viewModelDataBits232);
                if (viewModelDataBits232 != null) {
                    viewModelDataBits232Value = viewModelDataBits232.getValue();
                }
            }
            if ((dirtyFlags & 0x18400) != 0) {
                LiveData<String> viewModelStopBits232 = null;
                if (viewModel != null) {
                    viewModelStopBits232 = viewModel.getStopBits232();
                }
                updateLiveDataRegistration(10, viewModelStopBits232);
                if (viewModelStopBits232 != null) {
                    viewModelStopBits232Value = viewModelStopBits232.getValue();
                }
            }
            if ((dirtyFlags & 0x18800) != 0) {
                LiveData<String> viewModelParity232Options = null;
                if (viewModel != null) {
                    viewModelParity232Options = viewModel.getParity232Options();
                }
                updateLiveDataRegistration(11, viewModelParity232Options);
                if (viewModelParity232Options != null) {
                    viewModelParity232OptionsValue = viewModelParity232Options.getValue();
                }
            }
            // 0x19000 is 0x10000 | 0x8000 | 0x1000.
            if ((dirtyFlags & 0x19000) != 0) {
                LiveData<String> viewModelFlowControl232 = null;
                if (viewModel != null) {
                    viewModelFlowControl232 = viewModel.getFlowControl232();
                }
                updateLiveDataRegistration(12, viewModelFlowControl232);
                if (viewModelFlowControl232 != null) {
                    viewModelFlowControl232Value = viewModelFlowControl232.getValue();
                }
            }
            // 0x1a000 is 0x10000 | 0x8000 | 0x2000.
            if ((dirtyFlags & 0x1a000) != 0) {
                LiveData<String> viewModelCaptureTime232 = null;
                if (viewModel != null) {
                    viewModelCaptureTime232 = viewModel.getCaptureTime232();
                }
                updateLiveDataRegistration(13, viewModelCaptureTime232);
                if (viewModelCaptureTime232 != null) {
                    viewModelCaptureTime232Value = viewModelCaptureTime232.getValue();
                }
            }
            // 0x1c000 is 0x10000 | 0x8000 | 0x4000, so a change to packet limit 232 alone rebinds
            // only this view.
            if ((dirtyFlags & 0x1c000) != 0) {
                LiveData<String> viewModelPacketLimit232 = null;
                if (viewModel != null) {
                    viewModelPacketLimit232 = viewModel.getPacketLimit232();
                }
                updateLiveDataRegistration(14, viewModelPacketLimit232);
                if (viewModelPacketLimit232 != null) {
                    viewModelPacketLimit232Value = viewModelPacketLimit232.getValue();
                }
            }
        }
        // The write phase tests the same masks as the read phase, so a view is only written when
        // its value was re-read in this pass. Otherwise the local would still be null.
        if ((dirtyFlags & 0x18001) != 0) {
            // The raw state string, possibly null, goes to the adapter, which decides the switch's
            // checked state.
            InterfacesSettingsBindingAdapters.setCheckedIfZero(this.switch485, viewModelRs485StateValue);
        }
        if ((dirtyFlags & 0x18002) != 0) {
            InterfacesSettingsBindingAdapters.setBaudRateText(this.textBaudRate485, viewModelBaudRate485Value);
        }
        if ((dirtyFlags & 0x18004) != 0) {
            InterfacesSettingsBindingAdapters.setDataBitsText(this.textDataBits485, viewModelDataBits485Value);
        }
        if ((dirtyFlags & 0x18008) != 0) {
            InterfacesSettingsBindingAdapters.setStopBitsText(this.textStopBits485, viewModelStopBits485Value);
        }
        if ((dirtyFlags & 0x18010) != 0) {
            InterfacesSettingsBindingAdapters.setParityText(this.textParity485, viewModelParity485OptionsValue);
        }
        if ((dirtyFlags & 0x18020) != 0) {
            // Capture time and packet limit share one adapter from CommonBindingAdapters, while
            // the other fields use adapters from InterfacesSettingsBindingAdapters.
            CommonBindingAdapters.setTextOrZero(this.textCaptureTime485, viewModelCaptureTime485Value);
        }
        if ((dirtyFlags & 0x18040) != 0) {
            CommonBindingAdapters.setTextOrZero(this.textPacketLimit485, viewModelPacketLimit485Value);
        }
        if ((dirtyFlags & 0x18080) != 0) {
            InterfacesSettingsBindingAdapters.setCheckedIfZero(this.switch232, viewModelRs232StateValue);
        }
        if ((dirtyFlags & 0x18100) != 0) {
            InterfacesSettingsBindingAdapters.setBaudRateText(this.textBaudRate232, viewModelBaudRate232Value);
        }
        if ((dirtyFlags & 0x18200) != 0) {
            InterfacesSettingsBindingAdapters.setDataBitsText(this.textDataBits232, viewModelDataBits232Value);
        }
        if ((dirtyFlags & 0x18400) != 0) {
            InterfacesSettingsBindingAdapters.setStopBitsText(this.textStopBits232, viewModelStopBits232Value);
        }
        if ((dirtyFlags & 0x18800) != 0) {
            InterfacesSettingsBindingAdapters.setParityText(this.textParity232, viewModelParity232OptionsValue);
        }
        if ((dirtyFlags & 0x19000) != 0) {
            // The only adapter used just once; it handles the RS-232 flow control value.
            InterfacesSettingsBindingAdapters.setHandshakingText(this.textHandshaking, viewModelFlowControl232Value);
        }
        if ((dirtyFlags & 0x1a000) != 0) {
            CommonBindingAdapters.setTextOrZero(this.textCaptureTime232, viewModelCaptureTime232Value);
        }
        if ((dirtyFlags & 0x1c000) != 0) {
            // This is the last write, for the highest field bit, 0x4000. After it, the flags taken
            // at the start of this pass are fully handled.
            CommonBindingAdapters.setTextOrZero(this.textPacketLimit232, viewModelPacketLimit232Value);
        }
    }
    // bits 0x1-0x4000: observed fields, 0x8000: viewModel, 0x10000: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
