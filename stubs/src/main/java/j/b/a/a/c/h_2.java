// Stand-in for MPAndroidChart (not served): the x axis. Written from its callers in
// DeviceMainFragment, under the names they use.
package j.b.a.a.c;

public class h_2 extends a {
    a position = a.BOTTOM;
    boolean avoidFirstLastClipping;

    /** XAxisPosition */
    public enum a {
        BOTTOM
    }

    /** setAvoidFirstLastClipping */
    public void d(boolean avoid) {
        this.avoidFirstLastClipping = avoid;
    }

    /** setPosition */
    public void a(a position) {
        this.position = position;
    }
}
