// Stand-in for MPAndroidChart (not served). DeviceMainFragment calls b() when its view is
// destroyed; the library has no such member and this stand-in keeps no pending jobs, so it does
// nothing.
package j.b.a.a.h;

public final class a {
    private a() {
    }

    public static void b() {
    }
}
