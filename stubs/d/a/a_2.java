// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. The factory builds a plain View that draws the combined XY chart: background,
// title, black axes, numeric Y labels, X text labels and the series as Scatter, Line or Bar. There
// is no legend, zoom or pan.
package d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import d.a.g.c_2;
import d.a.g.d_2;

import java.util.Locale;

/**
 * The factory hands back a ChartView that keeps the dataset, renderer and type entries and reads
 * them afresh on every draw. onDraw first sets the axis ranges, taking the renderer's own when
 * they are usable and otherwise the data's, padded. It then sizes the margins from the measured
 * text and places the plot rectangle. After that it draws the series clipped to that rectangle,
 * and on top the axes, ticks, labels and titles. px and py turn data into pixels through the
 * ranges that the latest onDraw stored, so drawSeries depends on being called after them.
 */
public class a_2 {
    private a_2() {
    }

    /** Series i is drawn with renderer i as the chart type of the entry whose index is i. */
    public static View a(Context context, c_2 dataset, d.a.h.d_2 renderer, d.a.f.e.a_2[] types) {
        return new ChartView(context, dataset, renderer, types);
    }

    private static final class ChartView extends View {
        private final c_2 dataset;
        private final d.a.h.d_2 renderer;
        private final d.a.f.e.a_2[] types;
        private final float density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF plot = new RectF();
        private final Path path = new Path();
        private double xMin, xMax, yMin, yMax;

        ChartView(Context context, c_2 dataset, d.a.h.d_2 renderer, d.a.f.e.a_2[] types) {
            super(context);
            this.dataset = dataset;
            this.renderer = renderer;
            this.types = types != null ? types : new d.a.f.e.a_2[0];
            this.density = context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // Added to a LinearLayout without LayoutParams, so the height is often UNSPECIFIED or
            // AT_MOST: then the chart takes 400dp, but no more than its width.
            int defaultSize = (int) (400 * density);
            int width = resolveSize(defaultSize, widthSpec);
            int height = resolveSize(width > 0 ? Math.min(defaultSize, width) : defaultSize,
                    heightSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(renderer.getBackgroundColor());
            float titleSize = size(renderer.getChartTitleTextSize(), 16);
            float axisTitleSize = size(renderer.getAxisTitleTextSize(), 13);
            float labelSize = size(renderer.getLabelsTextSize(), 11);
            float pad = labelSize / 2;
            float tick = labelSize / 3;
            float lineHeight = labelSize * 1.2f;
            String title = renderer.getChartTitle();
            String xTitle = renderer.getXTitle();
            String yTitle = renderer.getYTitle();
            double[] xr = range(renderer.getXAxisMin(), renderer.getXAxisMax(), 0);
            double[] yr = range(renderer.getYAxisMin(), renderer.getYAxisMax(), 1);
            xMin = xr[0];
            xMax = xr[1];
            yMin = yr[0];
            yMax = yr[1];

            // Margins: the caller's values are minimums; measured text may need more.
            float top = Math.max(renderer.getMargin(0), labelSize);
            if (!isEmpty(title)) {
                top = Math.max(top, titleSize * 1.6f);
            }
            int xLabelLines = renderer.getXLabelCount() > 0 ? 1 : 0;
            for (int i = 0; i < renderer.getXTextLabelCount(); i++) {
                String label = renderer.getXTextLabel(i);
                int lines = label == null ? 0 : label.split("\n", -1).length;
                xLabelLines = Math.max(xLabelLines, lines);
            }
            float bottomText = tick + pad + xLabelLines * lineHeight;
            float bottom = bottomText + (isEmpty(xTitle) ? 0 : axisTitleSize * 1.5f) + pad;
            bottom = Math.max(renderer.getMargin(2), bottom);
            float right = Math.max(renderer.getMargin(3), pad + labelSize);

            paint.setTextSize(labelSize);
            float plotHeight = getHeight() - top - bottom;
            double[] yTicks = new double[0];
            String[] yLabels = new String[0];
            if (renderer.getYLabelCount() > 0 && plotHeight > 0) {
                int fit = (int) (plotHeight / (labelSize * 1.5f));
                int count = Math.min(renderer.getYLabelCount(), fit);
                double step = niceStep(yMax - yMin, Math.max(2, count));
                yTicks = ticks(yMin, yMax, step);
                yLabels = format(yTicks, step);
            }
            float yLabelWidth = 0;
            for (String label : yLabels) {
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(label));
            }
            float left = yLabelWidth + tick + pad + (isEmpty(yTitle) ? 0 : axisTitleSize * 1.5f);
            left = Math.max(renderer.getMargin(1), left);
            plot.set(left, top, getWidth() - right, getHeight() - bottom);

            if (!isEmpty(title)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getLabelsColor());
                paint.setTextSize(titleSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(title, getWidth() / 2f, top / 2 + titleSize * 0.35f, paint);
            }
            if (plot.width() < 1 || plot.height() < 1) {
                return;
            }

            canvas.save();
            canvas.clipRect(plot);
            for (int i = 0; i < dataset.getSeriesCount(); i++) {
                drawSeries(canvas, i);
            }
            canvas.restore();

            // Axes at the left and bottom of the plot.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1, density));
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            for (double v : yTicks) {
                canvas.drawLine(plot.left - tick, py(v), plot.left, py(v), paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(labelSize);
            paint.setColor(renderer.getYLabelsColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yTicks.length; i++) {
                canvas.drawText(yLabels[i], plot.left - tick - pad / 2,
                        py(yTicks[i]) + labelSize * 0.35f, paint);
            }

            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float firstBaseline = plot.bottom + tick + pad / 2 + labelSize;
            if (renderer.getXLabelCount() > 0) {
                int fit = (int) (plot.width() / (labelSize * 4));
                int count = Math.min(renderer.getXLabelCount(), fit);
                double step = niceStep(xMax - xMin, Math.max(2, count));
                double[] xTicks = ticks(xMin, xMax, step);
                String[] xLabels = format(xTicks, step);
                for (int i = 0; i < xTicks.length; i++) {
                    canvas.drawText(xLabels[i], px(xTicks[i]), firstBaseline, paint);
                }
            }
            double slack = (xMax - xMin) * 1e-9;
            for (int i = 0; i < renderer.getXTextLabelCount(); i++) {
                double x = renderer.getXTextLabelX(i);
                String label = renderer.getXTextLabel(i);
                if (label == null || !(x >= xMin - slack && x <= xMax + slack)) {
                    continue;
                }
                String[] lines = label.split("\n", -1);
                for (int k = 0; k < lines.length; k++) {
                    canvas.drawText(lines[k], px(x), firstBaseline + k * lineHeight, paint);
                }
            }

            paint.setTextSize(axisTitleSize);
            if (!isEmpty(xTitle)) {
                canvas.drawText(xTitle, plot.centerX(),
                        plot.bottom + bottomText + axisTitleSize * 1.1f, paint);
            }
            if (!isEmpty(yTitle)) {
                float x = pad / 2 + axisTitleSize;
                canvas.save();
                canvas.rotate(-90, x, plot.centerY());
                canvas.drawText(yTitle, x, plot.centerY(), paint);
                canvas.restore();
            }
        }

        private void drawSeries(Canvas canvas, int index) {
            d_2 series = dataset.getSeriesAt(index);
            if (series == null || series.getItemCount() == 0) {
                return;
            }
            d.a.h.c_2 style = index < renderer.getSeriesRendererCount()
                    ? renderer.getSeriesRendererAt(index) : null;
            d.a.h.e xyStyle = style instanceof d.a.h.e ? (d.a.h.e) style : null;
            paint.setColor(style != null ? style.getColor() : Color.BLUE);
            String type = chartType(index);

            if ("Scatter".equals(type)) {
                float radius = size(renderer.getPointSize(), 3);
                boolean fill = xyStyle == null || xyStyle.isFillPoints();
                paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1, density));
                for (int k = 0; k < series.getItemCount(); k++) {
                    double x = series.getX(k);
                    double y = series.getY(k);
                    if (finite(x) && finite(y)) {
                        canvas.drawCircle(px(x), py(y), radius, paint);
                    }
                }
            } else if ("Bar".equals(type)) {
                // Bars are half an X unit wide, centred on x, from y = 0 to y.
                float halfWidth = Math.max(0.5f, (float) (0.25 * plot.width() / (xMax - xMin)));
                paint.setStyle(Paint.Style.FILL);
                for (int k = 0; k < series.getItemCount(); k++) {
                    double x = series.getX(k);
                    double y = series.getY(k);
                    if (finite(x) && finite(y)) {
                        float zero = py(0);
                        float end = py(y);
                        canvas.drawRect(px(x) - halfWidth, Math.min(zero, end),
                                px(x) + halfWidth, Math.max(zero, end), paint);
                    }
                }
            } else {
                float width = xyStyle != null ? xyStyle.getLineWidth() : 0;
                if (!(width > 0) || Float.isInfinite(width)) {
                    width = Math.max(1, density);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.min(width, plot.width()));
                path.reset();
                boolean penDown = false;
                for (int k = 0; k < series.getItemCount(); k++) {
                    double x = series.getX(k);
                    double y = series.getY(k);
                    if (!finite(x) || !finite(y)) {
                        penDown = false;
                    } else if (penDown) {
                        path.lineTo(px(x), py(y));
                    } else {
                        path.moveTo(px(x), py(y));
                        penDown = true;
                    }
                }
                canvas.drawPath(path, paint);
            }
        }

        /** The chart type of the entry whose index is seriesIndex; "Line" when there is none. */
        private String chartType(int seriesIndex) {
            for (d.a.f.e.a_2 type : types) {
                if (type != null && type.getSeriesIndex() == seriesIndex) {
                    return type.getChartType();
                }
            }
            return "Line";
        }

        /**
         * The axis range [min, max] when it is finite and not empty. Otherwise the range of the
         * finite data on that axis (coordinate 0 = x, 1 = y) with a tenth added on each side, or
         * [0, 1] when there is no data.
         */
        private double[] range(double min, double max, int coordinate) {
            if (finite(min) && finite(max) && max > min && finite(max - min)) {
                return new double[] {min, max};
            }
            double lo = Double.POSITIVE_INFINITY;
            double hi = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < dataset.getSeriesCount(); i++) {
                d_2 series = dataset.getSeriesAt(i);
                for (int k = 0; series != null && k < series.getItemCount(); k++) {
                    double v = coordinate == 0 ? series.getX(k) : series.getY(k);
                    if (finite(v)) {
                        lo = Math.min(lo, v);
                        hi = Math.max(hi, v);
                    }
                }
            }
            if (lo > hi) {
                return new double[] {0, 1};
            }
            double padding = hi > lo && finite(hi - lo)
                    ? (hi - lo) / 10 : Math.max(1, Math.abs(lo) / 10);
            return new double[] {lo - padding, hi + padding};
        }

        // Positions are kept within a few view sizes, so far-off points still give sane floats.
        private float px(double x) {
            return bound(plot.left + (x - xMin) / (xMax - xMin) * plot.width(), getWidth());
        }

        private float py(double y) {
            return bound(plot.bottom - (y - yMin) / (yMax - yMin) * plot.height(), getHeight());
        }

        private static float bound(double v, int viewSize) {
            double limit = 4.0 * Math.max(1, viewSize);
            return (float) Math.max(-limit, Math.min(limit, v));
        }

        /** A step of 1, 2 or 5 times a power of ten that splits span into about count parts. */
        private static double niceStep(double span, int count) {
            double raw = span / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double f = raw / magnitude;
            return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
        }

        /** The multiples of step within [min, max]. */
        private static double[] ticks(double min, double max, double step) {
            if (!finite(step) || !(step > 0)) {
                return new double[0];
            }
            double first = Math.ceil(min / step - 1e-9) * step;
            int n = (int) Math.max(0, Math.min(200, Math.floor((max - first) / step + 1e-9) + 1));
            double[] ticks = new double[n];
            for (int i = 0; i < n; i++) {
                ticks[i] = first + i * step;
                if (Math.abs(ticks[i]) < step * 1e-6) {
                    ticks[i] = 0;
                }
            }
            return ticks;
        }

        private static String[] format(double[] values, double step) {
            int decimals = step >= 1 ? 0 : Math.min(12, (int) Math.ceil(-Math.log10(step) - 1e-9));
            String[] labels = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                labels[i] = String.format(Locale.US, "%." + decimals + "f", values[i]);
            }
            return labels;
        }

        private float size(float value, float defaultDp) {
            return value > 0 && !Float.isInfinite(value) ? value : defaultDp * density;
        }

        private static boolean finite(double v) {
            return !Double.isNaN(v) && !Double.isInfinite(v);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.trim().isEmpty();
        }
    }
}
