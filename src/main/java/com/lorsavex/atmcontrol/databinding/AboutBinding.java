/*
 * Holds final references to the about screen's toolbar, version text and three container layouts,
 * which a subclass passes in after locating them; no data is bound here.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
    public final TextView textAppVersion;
    public final LinearLayout linearHelpContainer;
    public final LinearLayout linearShareLogsContainer;
    public final Toolbar toolbar;
    public final LinearLayout linearUserGuideContainer;
    /**
     * A subclass must pass views in this parameter order, which differs from the field order, so
     * each field is assigned by name.
     */
    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout helpContainer, LinearLayout shareLogsContainer, LinearLayout userGuideContainer, TextView appVersionText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.linearHelpContainer = helpContainer;

        this.linearShareLogsContainer = shareLogsContainer;

        this.linearUserGuideContainer = userGuideContainer;

        this.textAppVersion = appVersionText;

        this.toolbar = toolbar;

    }
}
