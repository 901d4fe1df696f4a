// Stand-in for MPAndroidChart (not served): turns an axis value into its label. Written from its
// caller in DeviceMainFragment, under the name it uses.
package j.b.a.a.e;

public abstract class d {
    /** getAxisLabel */
    public abstract String a(float value, j.b.a.a.c.a axis);
}
