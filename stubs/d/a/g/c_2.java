// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. The dataset: series in the order they were added, which is their index.
package d.a.g;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<d_2> series = new ArrayList<>();

    public c_2() {
    }

    /** Appends a series; its index is the number of series added before it. */
    public void a(d_2 s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public d_2 getSeriesAt(int index) {
        return series.get(index);
    }
}
