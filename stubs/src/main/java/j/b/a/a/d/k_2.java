// Stand-in for MPAndroidChart (not served): one line series; keeps its points and how it is drawn.
// Written from its callers in DeviceMainFragment, under the names they use.
package j.b.a.a.d;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    final List<i_2> entries;
    final String label;
    j.b.a.a.c.i_2.a axisDependency = j.b.a.a.c.i_2.a.LEFT;
    public int color = 0xFF000000;
    float circleRadius = 4f;
    float circleHoleRadius = 2f;
    int circleColor;
    int circleHoleColor;
    public float lineWidth = 1f;
    a mode;
    boolean drawFilled;
    Drawable fillDrawable;
    boolean drawValues = true;

    /** Mode */
    public enum a {
        CUBIC_BEZIER
    }

    public k_2(List<i_2> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<i_2>();
        this.label = label;
    }

    /** setAxisDependency */
    public void a(j.b.a.a.c.i_2.a dependency) {
        this.axisDependency = dependency;
    }

    /** setColor */
    public void e(int color) {
        this.color = color;
    }

    /** setCircleRadius */
    public void d(float radius) {
        this.circleRadius = radius;
    }

    /** setCircleHoleRadius */
    public void c(float radius) {
        this.circleHoleRadius = radius;
    }

    /** setCircleColor */
    public void f(int color) {
        this.circleColor = color;
    }

    /** setCircleHoleColor */
    public void g(int color) {
        this.circleHoleColor = color;
    }

    /** setLineWidth */
    public void b(float width) {
        this.lineWidth = width;
    }

    /** setMode */
    public void a(a mode) {
        this.mode = mode;
    }

    /** setDrawFilled */
    public void c(boolean filled) {
        this.drawFilled = filled;
    }

    /** setFillDrawable */
    public void a(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    /** setDrawValues */
    public void b(boolean draw) {
        this.drawValues = draw;
    }

    public List<i_2> points() {
        return entries;
    }
}
