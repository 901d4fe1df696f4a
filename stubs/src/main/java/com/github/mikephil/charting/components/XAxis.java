// Stand-in for MPAndroidChart (not served): the x axis. Written from its callers in
// DeviceMainFragment.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Starts at BOTTOM here, where MPAndroidChart starts at TOP.
     */
    XAxisPosition position = XAxisPosition.BOTTOM;
    boolean avoidFirstLastClipping;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setAvoidFirstLastClipping(boolean avoid) {
        this.avoidFirstLastClipping = avoid;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
