/*
 * Connects the device list screen to a single boolean, expanded, which decides between the empty
 * image and the recycler view. setExpanded records the value, raises bit 0x1 and asks for a
 * rebind. On the next pass executeBindings hands expanded to setHidden for emptyImage and
 * !expanded for deviceList, so the two views never get the same value. invalidateAll raises 0x2;
 * both bits fall inside mask 0x3. The remaining views are located by id but receive no bound
 * values.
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

public class DeviceListBindingImpl extends DeviceListBinding  {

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
    public DeviceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array holds 8 views: the root at 0, the list at 1, the image at 2, and the id-mapped
        // views at 3 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The binding tags are removed from the views that were found by tag.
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
     * The id 3 passed to notifyPropertyChanged matches the id that setVariable routes here. A
     * rebind is scheduled even when the value is unchanged.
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
            // Assigning 0x2 discards the field's all-ones initial value during construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the expanded id that setExpanded notifies.
        if (variableId == 3) {
            // A null value fails on unboxing with NullPointerException; another type fails with
            // ClassCastException.
            setExpanded((Boolean) variable);
            return true;
        }
        return false;
    }

    /**
     * No observables are tracked (local field count 0), so no field change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock keeps a concurrent setter's bit for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // !expanded
        boolean expandedNegation = false;
        // expanded
        boolean expanded = this.expanded;

        // The negation is computed only when mask 0x3 matches; otherwise it stays false and is not
        // used.
        if ((dirtyFlags & 0x3L) != 0) {
            expandedNegation = !expanded;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setExpanded(false), dirty is 0x1; the image gets false and the list
            // gets true.
            CommonBindingAdapters.setHidden(this.emptyImage, expanded);
            CommonBindingAdapters.setHidden(this.deviceList, expandedNegation);
        }
    }
}
