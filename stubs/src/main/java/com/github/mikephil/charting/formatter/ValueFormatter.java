// Stand-in for MPAndroidChart (not served): turns an axis value into its label. Written from its
// caller in DeviceMainFragment.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    /**
     * Abstract here, where MPAndroidChart gives this method a default body.
     */
    public abstract String getAxisLabel(float value, AxisBase axis);
}
