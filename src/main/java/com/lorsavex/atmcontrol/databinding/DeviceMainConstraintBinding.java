/*
 * Binds the device main screen, rooted in a ConstraintLayout, to a DeviceMainViewModel. The
 * constructor maps the layout's views into a fourteen-slot array, passes most of them to
 * DeviceMainBinding, keeps the name, serial and version text views itself, and then forces a first
 * rebind. setViewModel and the observers of the two LiveData sources (device name and device info)
 * only set bits in mDirtyFlags and request a rebind. executeBindings then reads and clears those
 * bits under the instance lock and refreshes only the text views whose inputs changed.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.LineChart;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.BindingAdapters;
import com.lorsavex.atmcontrol.data.local.db.device.Device;
import com.lorsavex.atmcontrol.ui.devicedetails.devicemain.DeviceMainViewModel;
import com.lorsavex.atmcontrol.util.SharedPrefLiveData;

public class DeviceMainConstraintBinding extends DeviceMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final TextView textName;
    private final TextView textSerial;
    private final TextView textVersion;
    // Bits: 1 = device name, 2 = device info, 4 = view model, 8 = full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 13 are found by view id. Slots 0 to 5 are the views the layout tags for
        // binding, and the constructor reads them by index.
        sViewsWithIds.put(R.id.linear_csq_container, 6);
        sViewsWithIds.put(R.id.text_csq_value, 7);
        sViewsWithIds.put(R.id.csq_chart, 8);
        sViewsWithIds.put(R.id.linear_description_container, 9);
        sViewsWithIds.put(R.id.linear_imei_container, 10);
        sViewsWithIds.put(R.id.view_divider, 11);
        sViewsWithIds.put(R.id.view_divider_1, 12);
        sViewsWithIds.put(R.id.view_divider_2, 13);
    }

    public DeviceMainConstraintBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 14 slots, 0 through 13, which matches the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DeviceMainConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: 0 for the device name LiveData and 1 for
        // the device info LiveData, the ids that onFieldChange switches on.
        super(bindingComponent, root, 2, (LineChart) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[11], (View) bindings[12], (View) bindings[13]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName = (TextView) bindings[3];
        this.textName.setTag(null);
        this.textSerial = (TextView) bindings[4];
        this.textSerial.setTag(null);
        this.textVersion = (TextView) bindings[5];
        this.textVersion.setTag(null);
        this.unitText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so that the first executeBindings writes every text view. If no
        // view model has been set yet, each view gets null.
        forceRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void forceRebind() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already matches all three masks that
            // executeBindings tests (15, 13 and 14).
            this.mDirtyFlags = 8L;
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
            setViewModel((DeviceMainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration.
        // Returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeDeviceName((SharedPrefLiveData) object, fieldId);
            case 1:
                return onChangeDeviceInfo((LiveData<Device>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDeviceName(SharedPrefLiveData<String> deviceName, int fieldId) {
        // Only fieldId 0 sets the bit. Any other id leaves the flags unchanged and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeDeviceInfo(LiveData<Device> deviceInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void setViewModel(DeviceMainViewModel ViewModel) {
        // The field is written outside the lock and only the dirty bit is set inside it.
        // notifyPropertyChanged(7) then informs listeners of the viewModel property, and
        // requestRebind schedules executeBindings.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while the
            // views are being written sets a fresh bit and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DeviceMainViewModel viewModel = this.viewModel;
        String textName2 = null;
        String labelText2;
        String textSerial2;
        String unitText2;
        String textVersion2;
        // Mask 15 is any bit. Mask 13 (1|4|8) covers the inputs of the device name, and mask 14
        // (2|4|8) covers the inputs of the device info. Example: a new device name alone gives
        // flags 1, so 1&13 re-reads the name, while 1&14 is 0 and the device fields are skipped.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData<String> deviceName;
                if (viewModel != null) {
                    deviceName = viewModel.getDeviceName();
                } else {
                    deviceName = null;
                }
                // Registering again on each pass keeps local field 0 observing whatever LiveData
                // the current view model returns.
                updateLiveDataRegistration(0, deviceName);
                if (deviceName != null) {
                    labelText2 = deviceName.getValue();
                } else {
                    labelText2 = null;
                }
            } else {
                labelText2 = null;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData<Device> info;
                if (viewModel != null) {
                    info = viewModel.getDeviceInfo();
                } else {
                    info = null;
                }
                updateLiveDataRegistration(1, info);
                Device value;
                if (info != null) {
                    value = info.getValue();
                } else {
                    value = null;
                }
                // A missing view model, LiveData or Device leaves all four values null, including
                // textName2 from its initializer.
                if (value != null) {
                    textVersion2 = value.getSoftware();
                    textSerial2 = value.getModel();
                    unitText2 = value.getDescription();
                    textName2 = value.getImei();
                } else {
                    textVersion2 = null;
                    textSerial2 = null;
                    unitText2 = null;
                }
            } else {
                textVersion2 = null;
                textSerial2 = null;
                unitText2 = null;
            }
        } else {
            textVersion2 = null;
            labelText2 = null;
            textSerial2 = null;
            unitText2 = null;
        }
        // Views are written only when their mask matched above, so the nulls from a skipped branch
        // never reach the screen.
        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.setTextOrNoData(this.textName, textName2);
            BindingAdapters.setTextOrNoData(this.textSerial, textSerial2);
            BindingAdapters.setTextOrNoData(this.textVersion, textVersion2);
            BindingAdapters.setTextOrNoData(this.unitText, unitText2);
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.setTextOrNoData(this.labelText, labelText2);
        }
    }
}
