/*
 * Binds a search-result row to a DeviceItem and a click listener, and keeps the row in step with
 * the item's selected flag. setSearchResult (bit 0x2) and setClickListener (bit 0x4) store a value
 * and request a rebind. executeBindings reads the item's name and its selected ObservableBoolean,
 * and registers that observable in local field slot 0. When the flag changes, onFieldChange routes
 * the change to onStateChanged, which sets 0x1, so the next pass refreshes only the icon.
 * invalidateAll sets 0x8, which every mask includes.
 */
package com.lorsavex.atmcontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.binding.CommonBindingAdapters;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

public class DeviceSearchItemBindingImpl extends DeviceSearchItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_found_device_avatar, 3);
    }
    public DeviceSearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the row layout at 0, the name text at 1, the avatar at 2, and at 3 the image
        // found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed selected flag.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        // The binding tags of the three tagged views are cleared once they are placed.
        this.itemLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.deviceName.setTag(null);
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
    public void setSearchResult(com.lorsavex.atmcontrol.data.local.db.device.DeviceItem SearchResult) {
        // The old item's flag stays registered until the next pass, when updateRegistration moves
        // slot 0 to the new item's flag.
        this.mSearchResult = SearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x4 with notify id 2, matching setVariable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls within masks 0xb, 0xa and 0xc, so every output is applied on the pass
            // after construction.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids that setSearchResult and setClickListener notify.
        if (variableId == 1) {
            // The casts throw ClassCastException for values of another type.
            setSearchResult((DeviceItem) variable);
        } else if (variableId == 2) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, the selected flag.
                return onStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the library request a rebind; any fieldId other than 0 returns false
     * and is ignored.
     */
    private boolean onStateChanged(ObservableBoolean dataBinding, int fieldId) {
        switch (fieldId) {
            // any property of the observed value changed
            case 0: {
                synchronized(this) {
                        // Sets only the selected bit, so the pass skips the name and the listener.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a flag change during the
            // pass leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // searchResult
        DeviceItem mSearchResult = this.mSearchResult;
        // clickListener
        View.OnClickListener mClickListener = this.mClickListener;
        // searchResult.selected.get()
        boolean searchResultSelectedGet = false;
        // searchResult.selected
        ObservableBoolean mSearchResultSelected = null;
        // searchResult.name
        String searchResultName = null;

        // 0xb is selected, item or invalidateAll.
        if ((dirtyFlags & 0xbL) != 0) {
            // The name is read only when the item changed or on invalidateAll (0xa); after a
            // selected-only change it stays null and is not applied either.
            searchResultName = (dirtyFlags & 0xaL) != 0 && mSearchResult != null ? mSearchResult.getName() : null;
            if (mSearchResult != null) {
                mSearchResultSelected = mSearchResult.getSelected();
            }
            // Also runs with a null flag, which unregisters whatever slot 0 held, so a removed
            // item's flag no longer triggers rebinds.
            updateRegistration(0, mSearchResultSelected);
            if (mSearchResultSelected != null) {
                // With no item or no flag, the icon receives false.
                searchResultSelectedGet = mSearchResultSelected.get();
            }
        }
        // 0xc is listener or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {
            this.itemLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Example: the flag flips to true; onStateChanged sets 0x1, this pass sees dirty 0x1,
            // re-reads the flag as true and calls setSearchIcon with true, and the 0xa and 0xc
            // blocks are skipped.
            CommonBindingAdapters.setSearchIcon(this.avatarImage, searchResultSelectedGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.deviceName, searchResultName);
        }
    }
}
