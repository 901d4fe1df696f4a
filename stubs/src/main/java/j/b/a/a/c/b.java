// Stand-in for MPAndroidChart (not served): a chart component (legend, description, axis) that
// can be switched off. Written from its callers in DeviceMainFragment, under the names they use.
package j.b.a.a.c;

public class b {
    boolean enabled = true;
    int textColor;

    /** setEnabled */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** setTextColor */
    public void a(int color) {
        this.textColor = color;
    }
}
