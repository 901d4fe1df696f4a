/*
 * Abstract base for one search-result row. It keeps the row layout, the avatar image and the name
 * text, plus two protected inputs that a subclass binds. Its inflate methods create the row from
 * R.layout.item_device_search_list and return the binding for it.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

public abstract class DeviceSearchItemBinding extends ViewDataBinding {
    /**
     * Protected so a subclass's setters can store values here and its rebind can read them.
     */
    protected View.OnClickListener mClickListener;
    protected DeviceItem mSearchResult;
    public final ImageView avatarImage;
    public final ConstraintLayout itemLayout;
    public final TextView deviceName;
    /**
     * The views are located by the subclass; arguments of the same type must keep this order.
     */
    protected DeviceSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout itemLayout, ImageView avatarImage, ImageView imageFoundDeviceMagnify, TextView deviceName) {
        super(_bindingComponent, _root, _localFieldCount);

        this.itemLayout = itemLayout;

        this.avatarImage = avatarImage;

        this.deviceName = deviceName;

    }
    public abstract void setSearchResult(DeviceItem searchResult);
    public abstract void setClickListener(View.OnClickListener clickListener);

    public static DeviceSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot true adds the inflated row to root,
        // as LayoutInflater does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceSearchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding created for it; the cast
        // throws ClassCastException if that binding is not this type.
        return (DeviceSearchItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_search_list, root, attachToRoot, component);
    }
}
