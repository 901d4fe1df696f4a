/*
 * Exposes the device list screen's views (add button, coordinator, empty-state image, recycler
 * list and toolbar) and an expanded flag whose setter is left to a subclass. getHasDevices and
 * setHasDevices give that flag a second name. The setter goes through setExpanded, while the
 * getter reads the field directly, so the getter reports a new value only if the subclass's
 * setExpanded stores it in expanded.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class DeviceListBinding extends ViewDataBinding {
    public final Button buttonAddDevice;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView emptyImage;
    public final RecyclerView deviceList;
    public final Toolbar toolbar;
    protected boolean expanded;

    /**
     * The button arrives as actionButton and is kept as buttonAddDevice, and appToolbar is kept as
     * toolbar.
     */
    protected DeviceListBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, Button actionButton, CoordinatorLayout coordinatorLayout,
            Guideline guideline, ImageView emptyImage, RecyclerView deviceList,
            TextView textView, Toolbar appToolbar) {
        super(bindingComponent, root, localFieldCount);
        this.buttonAddDevice = actionButton;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyImage = emptyImage;
        this.deviceList = deviceList;
        this.toolbar = appToolbar;
    }

    public abstract void setExpanded(boolean expanded);

    /**
     * The list screen's name for expanded: true while there are devices to show.
     */
    public boolean getHasDevices() {
        return expanded;
    }

    public void setHasDevices(boolean hasDevices) {
        setExpanded(hasDevices);
    }
}
