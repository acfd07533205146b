// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. One XY series: a title and its points in the order they were added.
package d.a.g;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public d_2(String title) {
        this.title = title;
    }

    /** Appends the point (x, y). */
    public void a(double x, double y) {
        points.add(new double[] {x, y});
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
