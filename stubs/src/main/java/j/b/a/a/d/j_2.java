// Stand-in for MPAndroidChart (not served): the data of a line chart, its series and their x
// range. Written from its callers in DeviceMainFragment, under the names they use.
package j.b.a.a.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class j_2 {
    final List<k_2> dataSets;
    boolean drawValues = true;

    public j_2(k_2... dataSets) {
        this.dataSets = new ArrayList<k_2>(Arrays.asList(dataSets));
    }

    /** setDrawValues, for every series */
    public void a(boolean draw) {
        this.drawValues = draw;
        for (k_2 set : dataSets) {
            set.b(draw);
        }
    }

    /** clearValues: drops every series. */
    public void b() {
        dataSets.clear();
    }

    /** getXMax: the largest x of all points, 0 without points. */
    public float f() {
        float max = -Float.MAX_VALUE;
        for (k_2 set : dataSets) {
            for (i_2 entry : set.entries) {
                max = Math.max(max, entry.x);
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** The smallest x of all points, 0 without points. */
    public float xMin() {
        float min = Float.MAX_VALUE;
        for (k_2 set : dataSets) {
            for (i_2 entry : set.entries) {
                min = Math.min(min, entry.x);
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public List<k_2> sets() {
        return dataSets;
    }
}
