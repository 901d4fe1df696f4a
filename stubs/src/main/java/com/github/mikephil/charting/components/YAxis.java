// Stand-in for MPAndroidChart (not served): a y axis. Written from its callers in
// DeviceMainFragment.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * Only LEFT here; MPAndroidChart also has RIGHT.
     */
    public enum AxisDependency {
        LEFT
    }
}
