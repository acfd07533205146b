// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. Base renderer of one series: its colour.
package d.a.h;

import android.graphics.Color;

public class c_2 {
    private int color = Color.BLUE;

    /** Sets the series colour; the last call wins. */
    public void a(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
