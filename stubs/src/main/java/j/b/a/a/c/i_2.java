// Stand-in for MPAndroidChart (not served): a y axis. Written from its callers in
// DeviceMainFragment, under the names they use.
package j.b.a.a.c;

public class i_2 extends a {
    /** AxisDependency */
    public enum a {
        LEFT
    }
}
