/*
 * Holds the two views a bottom-navigation layout exposes, a toolbar and a BottomNavigationView, as
 * final fields set once by the constructor; BottomNavBindingImpl supplies both from its mapped
 * view array.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigationView;
    public final Toolbar toolbar;

    protected BottomNavBinding(Object bindingComponent, View root, int localFieldCount,
            BottomNavigationView bottomNavigationView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.toolbar = toolbar;
    }
}
