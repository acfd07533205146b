// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. Point style of a scatter series; every point is drawn as a circle.
package d.a.f;

public enum h {
    CIRCLE
}
