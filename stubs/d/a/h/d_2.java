// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. Whole-chart settings plus the per-series renderers, in series order. Setters
// that have no visible effect on a static chart keep nothing.
package d.a.h;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** Chart orientation; the chart is always drawn with a horizontal X axis. */
    public enum a_2 {
        HORIZONTAL
    }

    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
    private float chartTitleTextSize = 15;
    private float axisTitleTextSize = 12;
    private float labelsTextSize = 10;
    private float pointSize = 3;
    private int[] margins = {20, 30, 10, 20};
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;
    private int backgroundColor = Color.WHITE;
    private int axesColor = Color.BLACK;
    private int labelsColor = Color.BLACK;
    private int yLabelsColor = Color.BLACK;
    private int xLabelCount = 5;
    private int yLabelCount = 5;
    private final List<Double> textLabelXs = new ArrayList<>();
    private final List<String> textLabels = new ArrayList<>();
    private final List<c_2> renderers = new ArrayList<>();

    public d_2() {
    }

    // ---- name a ----

    public void a(a_2 orientation) {
    }

    /** Chart title, drawn centred at the top. */
    public void a(String title) {
        chartTitle = title;
    }

    /** Text label on the X axis, centred at x; "\n" splits it into lines. */
    public void a(double x, String label) {
        textLabelXs.add(x);
        textLabels.add(label);
    }

    /** Text size of the chart title, in px. */
    public void a(float size) {
        chartTitleTextSize = size;
    }

    public void a(boolean showAxes) {
    }

    public void a(Paint.Align xLabelsAlign) {
    }

    public void a(String typefaceName, int style) {
    }

    public void a(double selectableBuffer) {
    }

    /** Minimum margins in px: top, left, bottom, right. Text that needs more space gets more. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    /** Appends the renderer of the next series. */
    public void a(c_2 renderer) {
        renderers.add(renderer);
    }

    // ---- name b ----

    /** Colour of the axis texts: labels and titles. */
    public void b(int color) {
        labelsColor = color;
    }

    /** Colour of the numeric Y labels (only one Y scale exists). */
    public void b(int scale, int color) {
        yLabelsColor = color;
    }

    public void b(boolean showGridX, boolean showGridY) {
    }

    public void b(float size) {
    }

    public void b(Paint.Align yLabelsAlign) {
    }

    /** Right end of the X range. */
    public void b(double max) {
        xMax = max;
    }

    public void b(boolean panEnabled) {
    }

    /** X-axis title. */
    public void b(String title) {
        xTitle = title;
    }

    // ---- name c ----

    /** Text size of the axis labels, in px. */
    public void c(float size) {
        labelsTextSize = size;
    }

    public void c(boolean showLabelsX, boolean showLabelsY) {
    }

    /** Left end of the X range. */
    public void c(double min) {
        xMin = min;
    }

    public void c(boolean zoomButtonsVisible) {
    }

    /** Y-axis title. */
    public void c(String title) {
        yTitle = title;
    }

    // ---- names d to z ----

    /** Top end of the Y range. */
    public void d(double max) {
        yMax = max;
    }

    public void d(boolean flag) {
    }

    /** Text size of the axis titles, in px. */
    public void e(float size) {
        axisTitleTextSize = size;
    }

    public void e(boolean flag) {
    }

    /** Bottom end of the Y range. */
    public void e(double min) {
        yMin = min;
    }

    /** Radius in px of Scatter points. */
    public void f(float size) {
        pointSize = size;
    }

    public void g(boolean showFrame) {
    }

    public void v(int marginsColor) {
    }

    public void w(int color) {
        backgroundColor = color;
    }

    /** About how many numeric X labels to draw; 0 draws none. */
    public void x(int count) {
        xLabelCount = count;
    }

    /** Colour of the axis lines. */
    public void y(int color) {
        axesColor = color;
    }

    /** About how many numeric Y labels to draw. */
    public void z(int count) {
        yLabelCount = count;
    }

    // ---- read by the chart view ----

    public String getChartTitle() {
        return chartTitle;
    }

    public String getXTitle() {
        return xTitle;
    }

    public String getYTitle() {
        return yTitle;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public float getPointSize() {
        return pointSize;
    }

    /** The margin hint at index (0 top, 1 left, 2 bottom, 3 right), or 0 when missing. */
    public int getMargin(int index) {
        return margins != null && index < margins.length ? Math.max(0, margins[index]) : 0;
    }

    public double getXAxisMin() {
        return xMin;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public double getYAxisMax() {
        return yMax;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    public int getXLabelCount() {
        return xLabelCount;
    }

    public int getYLabelCount() {
        return yLabelCount;
    }

    public int getXTextLabelCount() {
        return textLabels.size();
    }

    public double getXTextLabelX(int index) {
        return textLabelXs.get(index);
    }

    public String getXTextLabel(int index) {
        return textLabels.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public c_2 getSeriesRendererAt(int index) {
        return renderers.get(index);
    }
}
