// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. Renderer of one XY series: colour (inherited), line width, point style, fill.
package d.a.h;

import d.a.f.h;

public class e extends c_2 {
    private float lineWidth;
    private h pointStyle = h.CIRCLE;
    private boolean fillPoints;

    public e() {
    }

    /** Sets the stroke width in px of a Line series; 0 (never set) means the default width. */
    public void a(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(h pointStyle) {
        this.pointStyle = pointStyle;
    }

    /** Whether Scatter points are filled circles (true) or outlines (false). */
    public void a(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public h getPointStyle() {
        return pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }
}
