// Stand-in for MPAndroidChart (not served): a chart axis; keeps the range, look and label
// formatter it is given. Written from its callers in DeviceMainFragment, under the names they use.
package j.b.a.a.c;

public class a extends b {
    boolean drawGridLines = true;
    boolean drawLabels = true;
    float lineWidth = 1f;
    public float minimum = 0f;
    public float maximum = 100f;
    public int gridColor;
    int labelCount = 6;
    j.b.a.a.e.d formatter;

    /** setDrawGridLines */
    public void b(boolean draw) {
        this.drawGridLines = draw;
    }

    /** setDrawLabels */
    public void c(boolean draw) {
        this.drawLabels = draw;
    }

    /** setAxisLineWidth */
    public void a(float width) {
        this.lineWidth = width;
    }

    /** setAxisMaximum */
    public void b(float max) {
        this.maximum = max;
    }

    /** setAxisMinimum */
    public void c(float min) {
        this.minimum = min;
    }

    /** setGridColor */
    public void c(int color) {
        this.gridColor = color;
    }

    /** setLabelCount */
    public void d(int count) {
        this.labelCount = count;
    }

    /** setValueFormatter */
    public void a(j.b.a.a.e.d formatter) {
        this.formatter = formatter;
    }
}
