// Stand-in for the chart library that the graph screens call under these shortened names, written
// from the callers. One entry of a combined chart: draw series number seriesIndex of the dataset
// as chartType ("Scatter", "Line" or "Bar").
package d.a.f.e;

public class a_2 {
    private final String chartType;
    private final int seriesIndex;

    public a_2(String chartType, int seriesIndex) {
        this.chartType = chartType;
        this.seriesIndex = seriesIndex;
    }

    public String getChartType() {
        return chartType;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }
}
