// Stand-in for MPAndroidChart (not served): a chart component (legend, description, axis) that
// can be switched off. Written from its callers in DeviceMainFragment.
package com.github.mikephil.charting.components;

public class ComponentBase {
    boolean enabled = true;
    /**
     * Starts at 0 here, where MPAndroidChart starts the text colour at black.
     */
    int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
