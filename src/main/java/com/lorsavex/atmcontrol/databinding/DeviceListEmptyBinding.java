/*
 * Abstract base for a device list screen that has an empty state. It keeps four boolean inputs and
 * the six views a subclass binds to them, and leaves the four setters abstract, so each concrete
 * binding decides how a change is recorded and applied.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class DeviceListEmptyBinding extends ViewDataBinding {

    // variables

    protected boolean empty;
    /**
     * The fields are protected so a subclass's setters can write them; only refreshing also has a
     * public getter.
     */
    protected boolean refreshing;
    protected boolean connected;
    protected boolean enabled;

    // views

    public final Button addButton;
    public final androidx.recyclerview.widget.RecyclerView deviceList;
    public final ConstraintLayout emptyLayout;
    public final ImageView iconImage;
    public final Button secondaryButton;
    public final Toolbar toolbar;
    /**
     * Views arrive already located by the subclass; because several arguments share a type, the
     * caller must keep this exact order.
     */
    protected DeviceListEmptyBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final AppBarLayout appbarLayout, final Button addButton, final Button secondaryButton
            , final ConstraintLayout emptyLayout, final ImageView imageNoDevicesFound, final ImageView iconImage
            , final RecyclerView deviceList, final TextView textNoDevicesFound1
            , final TextView textNoDevicesFound2, final Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.secondaryButton = secondaryButton;
        this.emptyLayout = emptyLayout;
        this.iconImage = iconImage;
        this.deviceList = deviceList;
        this.toolbar = toolbar;
    }
    public abstract void setEmpty(boolean empty);
    public abstract void setRefreshing(boolean refreshing);
    public abstract void setConnected(boolean connected);
    public abstract void setEnabled(boolean enabled);
    /**
     * Returns the stored refreshing value, which is false until a setter writes it.
     */
    public boolean isRefreshing() {
        return refreshing;
    }


}
