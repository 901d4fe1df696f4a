/*
 * Binds four booleans (empty, refreshing, connected, enabled) to the add button, the secondary
 * button, the empty layout, the icon and the list. Each setter stores its value, ORs in its bit
 * (refreshing 0x1, enabled 0x2, connected 0x4, empty 0x8; invalidateAll 0x10) and requests a
 * rebind. executeBindings recomputes only the outputs with dirty inputs, using bits from 0x20 up
 * as local marks for the branches taken. Net result: the add button's background follows
 * !refreshing; the add button and the list get !empty; the secondary button and the empty layout
 * get enabled && !empty; the icon gets !empty && (!enabled || !connected).
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;

public class DeviceListEmptyBindingImpl extends DeviceListEmptyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.image_no_devices_found, 8);
        sViewsWithIds.put(R.id.text_no_devices_found_1, 9);
        sViewsWithIds.put(R.id.text_no_devices_found_2, 10);
    }
    // views
    private final LinearLayout mboundView0;
    public DeviceListEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the LinearLayout root at 0, five tagged views at 1 to 5, and five views found
        // by id at 6 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DeviceListEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are the views executeBindings writes to; slots 6 to 10 are only handed to
        // the superclass.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (Toolbar) bindings[7]
            );
        this.addButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.emptyLayout.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.deviceList.setTag(null);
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
    @Override
    public void setEmpty(boolean empty) {
        this.empty = empty;
        synchronized(this) {
            // Bit 0x8; notify id 3 matches the setVariable case for this setter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        synchronized(this) {
            // 0x1 falls only in mask 0x11, so a refreshing change updates only the add button's
            // background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setConnected(boolean connected) {
        this.connected = connected;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x1e, so connected affects only the icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            // Bit 0x2 reaches the secondary button, the empty layout and the icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask that executeBindings tests, so the pass after construction
            // sets every bound view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids that the setters notify.
        if (variableId == 3) {
            // Each case unboxes, so a null value throws NullPointerException.
            setEmpty((Boolean) variable);
        } else if (variableId == 4) {
            setRefreshing((Boolean) variable);
        } else if (variableId == 5) {
            setConnected((Boolean) variable);
        } else if (variableId == 6) {
            setEnabled((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The scratch bits from 0x20 up are ORed only into this local copy, never into
            // mDirtyFlags.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // refreshing
        boolean mRefreshing = this.refreshing;
        // enabled
        boolean mEnabled = this.enabled;
        // connected
        boolean mConnected = this.connected;
        // empty
        boolean mEmpty = this.empty;
        // Stays false unless mask 0x1e matches, in which case it is set further down.
        boolean iconVisible = false;
        // !refreshing
        boolean refreshingNegation = (dirtyFlags & 0x11L) != 0 ? !mRefreshing : false;
        // !empty
        boolean emptyNegation;
        // 0x1e means any input except refreshing changed. Inside, 0x40 or 0x20 and then 0x100 or
        // 0x80 record a non-empty or an empty list; the later test relies on 0x100.
        if ((dirtyFlags & 0x1eL) != 0) {
            emptyNegation = !mEmpty;
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= emptyNegation ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                if (emptyNegation) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        } else {
            emptyNegation = false;
        }
        // !enabled
        boolean enabledNegation;
        // !enabled is taken only for a non-empty list (0x100); otherwise it stays false. Example:
        // with empty false and enabled false, enabledNegation is true.
        if ((dirtyFlags & 0x140L) != 0 && (dirtyFlags & 0x100L) != 0) {
            enabledNegation = !mEnabled;
        } else {
            enabledNegation = false;
        }
        // from here on mEnabled also requires a non-empty list
        if ((dirtyFlags & 0x1aL) == 0 || !emptyNegation) {
            // Example: enabled true and empty true give false here, so the secondary button and
            // the empty layout receive false.
            mEnabled = false;
        }
        // Computed under the icon's mask, so the icon value below always sees a current
        // enabledNegation.
        long emptyDirtyFlags = dirtyFlags & 0x1eL;
        if (emptyDirtyFlags != 0) {
            if (!emptyNegation) {
                enabledNegation = false;
            }
            if (emptyDirtyFlags != 0) {
                // 0x400 records !enabled on a non-empty list and 0x200 every other case; only
                // 0x200 leads on to reading connected.
                if (enabledNegation) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        } else {
            enabledNegation = false;
        }
        // connected is read only once 0x200 above records that enabledNegation is false.
        if ((dirtyFlags & 0x200L) != 0) {
            if (emptyNegation) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
        }
        // !connected
        boolean connectedNegation = (dirtyFlags & 0x1000L) != 0 ? !mConnected : false;
        // An empty list forces false here, so it can never make the icon visible through
        // connected.
        if ((dirtyFlags & 0x200L) == 0 || !emptyNegation) {
            connectedNegation = false;
        }
        long iconDirtyFlags = dirtyFlags & 0x1eL;
        if (iconDirtyFlags != 0) {
            // Trace: non-empty, enabled and disconnected give enabledNegation false and
            // connectedNegation true, so the icon gets true; non-empty and disabled give true
            // whatever connected is; an empty list gives false.
            iconVisible = !enabledNegation ? connectedNegation : true;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Example: if only setRefreshing(true) was called since the last pass, dirty is 0x1,
            // and this is the only view update; it passes false.
            CommonBindingAdapters.setButtonBackground(this.addButton, refreshingNegation);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both views get !empty, refreshed when empty is dirty or on invalidateAll (0x18).
            CommonBindingAdapters.setHidden(this.addButton, emptyNegation);
            CommonBindingAdapters.setHidden(this.deviceList, emptyNegation);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both views get enabled && !empty as narrowed above, refreshed when enabled, empty or
            // invalidateAll is dirty.
            CommonBindingAdapters.setVisible(this.secondaryButton, mEnabled);
            CommonBindingAdapters.setVisible(this.emptyLayout, mEnabled);
        }
        if (iconDirtyFlags != 0) {
            // Skipped when only refreshing changed, since the icon does not depend on it.
            CommonBindingAdapters.setVisible(this.iconImage, iconVisible);
        }
    }
}
