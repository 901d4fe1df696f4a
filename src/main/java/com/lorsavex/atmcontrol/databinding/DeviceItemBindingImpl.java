/*
 * Binds one device row. setDevice and setOnItemClickListener each store a value, set their dirty
 * bit (0x1 device, 0x2 listener) and request a rebind. executeBindings then applies only the parts
 * whose bits are set: the device's name and description go to the two text views, and the listener
 * goes to rootLayout. invalidateAll sets 0x4, which both masks include, so the first pass after
 * construction applies everything.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.data.local.db.device.Device;

public class DeviceItemBindingImpl extends ItemDeviceListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_device_avatar, 4);
    }
    // views
    private final CardView mboundView0;
    public DeviceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the card root at 0, the tagged layout and two texts at 1 to 3, and the avatar
        // image at 4, found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The binding tags of the placed views are cleared here.
        this.rootLayout.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.deviceNameText.setTag(null);
        this.deviceAddressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Invalidate flag group
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Stores the listener under bit 0x2. notifyPropertyChanged(2) uses the same id that
     * setVariable maps to this setter.
     */
    @Override
    public void setOnItemClickListener(android.view.View.OnClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Stores the device under bit 0x1 with id 1. A null device is accepted, and the next rebind
     * then gives both text views null.
     */
    @Override
    public void setDevice(com.lorsavex.atmcontrol.data.local.db.device.Device Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so the all-ones start value of the field is dropped.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids that setDevice and setOnItemClickListener notify.
        if (variableId == 1) {
            // The cast throws ClassCastException when a value of another type is passed.
            setDevice((Device) variable);
        } else if (variableId == 2) {
            setOnItemClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The local field count is 0, so no observable is registered and this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter called during the pass
            // sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // device
        Device mDevice = this.mDevice;
        // onItemClickListener
        View.OnClickListener mOnItemClickListener = this.mOnItemClickListener;
        // device.name
        String deviceName = null;
        // device.description
        String deviceDescription = null;

        // 0x5 is device or invalidateAll. With dirty 0x2 (only the listener changed) this is
        // skipped and the texts are left alone; with a null device both strings stay null.
        if ((dirtyFlags & 0x5L) != 0 && mDevice != null) {
            deviceName = mDevice.getName();
            deviceDescription = mDevice.getDescription();
        }
        // 0x6 is listener or invalidateAll; passing a null listener removes the click listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(mOnItemClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameText, deviceDescription);
            TextViewBindingAdapter.setText(this.deviceAddressText, deviceName);
        }
    }
}
