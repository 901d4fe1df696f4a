// Stand-in for MPAndroidChart (not served): one chart point. Written from its callers in
// DeviceMainFragment, under the names they use.
package j.b.a.a.d;

public class i_2 {
    final float x;
    final float y;

    public i_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    /** getY */
    public float c() {
        return y;
    }
}
