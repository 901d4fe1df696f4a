/*
 * Binds the device list screen to one boolean, expanded. setExpanded stores it, sets bit 0x1 and
 * requests a rebind. executeBindings then passes expanded to setHidden for the empty image and its
 * negation for the recycler view, so the two always receive opposite values. invalidateAll uses
 * bit 0x2, and the mask 0x3 covers both bits, so a full invalidate and a change of expanded do the
 * same work. The app bar, toolbar, title, guideline and add button are only located.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;

public class DeviceListAltBindingImpl extends DeviceListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.text_toolbar_title, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.button_add_device, 7);
    }
    public DeviceListAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the coordinator layout root at 0, the recycler view at 1, the empty image at 2,
        // and the five views found by id at 3 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceListAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (Button) bindings[7]
            , (CoordinatorLayout) bindings[0]
            , (Guideline) bindings[6]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[5]
            , (Toolbar) bindings[4]
            );
        // The binding tags of the three tagged views are cleared once they are placed.
        this.coordinatorLayout.setTag(null);
        this.emptyImage.setTag(null);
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
    /**
     * notifyPropertyChanged(3) uses the id that setVariable accepts for this setter. A rebind is
     * requested even when the value has not changed.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Sets the invalidate bit and replaces the all-ones start value of the field.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the expanded id that setExpanded notifies.
        if (variableId == 3) {
            // Unboxing throws NullPointerException for null and ClassCastException for a
            // non-Boolean.
            setExpanded((Boolean) variable);
            return true;
        }
        return false;
    }

    /**
     * The local field count is 0, so this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setExpanded call during the pass
            // schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // !expanded
        boolean mExpandedBoolean = false;
        // expanded
        boolean mExpanded = this.expanded;

        // The negation is computed only when a pass will use it; otherwise it keeps its default
        // false.
        if ((dirtyFlags & 0x3L) != 0) {
            mExpandedBoolean = !mExpanded;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: expanded true gives setHidden(emptyImage, true) and setHidden(deviceList,
            // false); expanded false swaps the two values.
            CommonBindingAdapters.setHidden(this.emptyImage, mExpanded);
            CommonBindingAdapters.setHidden(this.deviceList, mExpandedBoolean);
        }
    }
}
