/*
 * Shows the Levene test result handed over by Intent: each group's mean, SEM, SD and sample count,
 * plus the p-value. onCreate sizes text from the screen width and density, reads the extras,
 * copies groups 1 to 4 into the graph arrays, prints a text summary and then calls drawGraph.
 * drawGraph turns the shared fields into mean, SEM, SD and zero-line coordinates, styles and axis
 * settings for the chart library, and puts the returned view into the chart layout. Index 0 of
 * every per-group array is left unused, because groups sit at indices 1 to noGroups.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LeveneTestGraphActivity extends AppCompatActivity {

    String title;
    float scale;
    float textSize;

    int groupNo;
    /**
     * Arrays sized noItems leave indices 1 to 4 usable for groups; n, mean, sem and SDn are
     * replaced by the Intent arrays in onCreate, so their initial arrays only matter until then.
     */
    int noItems = 5;            // Max No of items = 5 (groupNo + 1)
    int[] n = new int[noItems];
    double[] mean = new double[noItems];
    double[] sem = new double[noItems];
    double[] SDn = new double[noItems];
    double pValue;

    /**
     * Six fixed decimals; for example a p of 0.0123456 prints as 0.012346.
     */
    String pValueFormat = "0.000000";
    DecimalFormatSymbols dfsDecimal = new DecimalFormatSymbols(Locale.getDefault());
    /**
     * The loops start at 1, so label[0] "X" is never printed.
     */
    String[] label = {"X", "A", "B", "C", "D", "E"};

    /**
     * Graph-side copies filled in onCreate; data_X holds each group's X position, which equals its
     * group number.
     */
    double[]              data_X = new double[noItems];
    double[]              mean_Y = new double[noItems];
    double[]               sem_Y = new double[noItems];
    /**
     * Copy of groupNo that drawGraph uses as the upper loop bound and as a divisor, so it must be
     * at least 1.
     */
    int                 noGroups = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levene_test_graph);

        // for Crashlytics
    	io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // for AdMob
        if (getString(R.string.ad_mob).equals("true")) {
            // Runs only when the ad_mob string resource is exactly "true"; otherwise the ad view
            // is never loaded.
            MobileAds.initialize(this,
                    getString(R.string.banner_ad_unit_id));
            AdView adview = (AdView) findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adview.loadAd(adRequest);
        }

        // for BACK button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // タイトルの設定
        title = getString(R.string.levene_test);
        setTitle(title);

        // 画面サイズの相対的比較用  =====
        Display disp = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        int dispWdth = size.x;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        // Width in inches divided by 2.25 gives a text multiplier: a 1080 px wide screen at 480
        // dpi gives 2.25 / 2.25 = 1.0.
        float larger = (float) dispWdth / (float) density;
        larger = larger / 2.25f;

        textSize = 20f * larger;
        // Pixel scale relative to an 800 px width; 1080 px gives 1.35, which drawGraph multiplies
        // into sizes and margins.
        scale = (float) dispWdth / 800f;

        // mean, SEMの配列、pValueを受け取る
        Intent intent = getIntent();
        // The sending activity must supply these extras, because a missing array extra comes back
        // null and the copies below then throw. Each array needs at least five elements, since
        // indices 1 to 4 are read whatever groupNo is.
        groupNo = intent.getIntExtra("g", 0);
        n = intent.getIntArrayExtra("n");
        mean = intent.getDoubleArrayExtra("mean");
        sem = intent.getDoubleArrayExtra("sem");
        SDn = intent.getDoubleArrayExtra("SD");
        pValue = intent.getDoubleExtra("p", 0);

        // グラフ用にデータ再整理
        data_X[1] = 1;
        data_X[2] = 2;
        data_X[3] = 3;
        data_X[4] = 4;
        // Groups 1 to 4 are copied without checking groupNo; entries past groupNo are still built
        // into the graph, but they get white styles in drawGraph.
        mean_Y[1] = mean[1];
        mean_Y[2] = mean[2];
        mean_Y[3] = mean[3];
        mean_Y[4] = mean[4];
        sem_Y[1] = sem[1];
        sem_Y[2] = sem[2];
        sem_Y[3] = sem[3];
        sem_Y[4] = sem[4];
        noGroups = groupNo;

        // 分析結果の表示
        TextView outputResult = (TextView) findViewById(R.id.OUTPUT);
        // The assignment replaces the earlier textSize of 20 times larger with 14 times larger,
        // which is 14 when larger is 1.0.
        outputResult.setTextSize(textSize = larger * 14f);
        outputResult.setText("");
        // One line per group, with the values cast to float to shorten the printed digits.
        for (int i = 1; i <= groupNo; i ++) {
            outputResult.append(label[i]+":  mean = "+(float)mean[i]+" ,   sem = "+(float)sem[i]+" ,   n = "+n[i]
                    +"\n");
        }

        // Forcing '.' keeps the same decimal point in the p-value even in locales that use a
        // comma.
        dfsDecimal.setDecimalSeparator('.');
        DecimalFormat dfFormatpValue;
        dfFormatpValue = new DecimalFormat(pValueFormat, dfsDecimal);
        outputResult.append("Levene test :  p = "+dfFormatpValue.format(pValue));
        outputResult.setTextColor(Color.BLACK);

        // グラフ描画
        drawGraph();
    }


    /**
     * Reads only fields set in onCreate, so it must run after those assignments.
     */
    private void drawGraph() {

        double minX_Axis = _StatMethod.minValue(noGroups, data_X) ;
        double maxX_Axis = _StatMethod.maxValue(noGroups, data_X);

        // SDを反映した場合
        double[] tempMaxY = new double[noItems];
        double[] tempMinY = new double[noItems];
        // The Y range covers each mean plus and minus one SD, so the SD bars stay inside the axis
        // limits set below.
        for (int i = 1; i <= noGroups; i++) {
            tempMaxY[i] = mean_Y[i] + SDn[i];
            tempMinY[i] = mean_Y[i] - SDn[i];
        }
        double maxY = _StatMethod.maxValue(noGroups, tempMaxY);
        double minY = _StatMethod.minValue(noGroups, tempMinY);

        // Y軸の上下の余白幅（値幅の1/5）
        double xyAxisInterval = Math.abs ((maxY - minY) / 5);

        // Meanの描画用XY座標設定
        d_2 series = new d_2("Mean");
        // Mean points are added only for the groups actually present.
        for (int i = 1; i <= noGroups; i++){
            series.a(data_X[i], mean_Y[i]);
        }

        // SEMの描画用XY座標設定
        d_2 semSeries1 = new d_2("sem1");
        // SEM pairs sit at x equal to the group number and are built for all four groups, even
        // when fewer exist.
        semSeries1.a(1, mean_Y[1] - sem_Y[1]);
        semSeries1.a(1, mean_Y[1] + sem_Y[1]);
        d_2 semSeries2 = new d_2("sem2");
        semSeries2.a(2, mean_Y[2] - sem_Y[2]);
        semSeries2.a(2, mean_Y[2] + sem_Y[2]);
        d_2 semSeries3 = new d_2("sem3");
        semSeries3.a(3, mean_Y[3] - sem_Y[3]);
        semSeries3.a(3, mean_Y[3] + sem_Y[3]);
        d_2 semSeries4 = new d_2("sem4");
        semSeries4.a(4, mean_Y[4] - sem_Y[4]);
        semSeries4.a(4, mean_Y[4] + sem_Y[4]);

        // SDの描画用XY座標設定
        d_2 sDSeries1 = new d_2("sd1");
        // SD pairs are shifted 0.2 to the right of the SEM pairs, so both show side by side.
        sDSeries1.a(1.2, mean_Y[1] - SDn[1]);
        sDSeries1.a(1.2, mean_Y[1] + SDn[1]);
        d_2 sDSeries2 = new d_2("sd2");
        sDSeries2.a(2.2, mean_Y[2] - SDn[2]);
        sDSeries2.a(2.2, mean_Y[2] + SDn[2]);
        d_2 sDSeries3 = new d_2("sd3");
        sDSeries3.a(3.2, mean_Y[3] - SDn[3]);
        sDSeries3.a(3.2, mean_Y[3] + SDn[3]);
        d_2 sDSeries4 = new d_2("sd4");
        sDSeries4.a(4.2, mean_Y[4] - SDn[4]);
        sDSeries4.a(4.2, mean_Y[4] + SDn[4]);

        // Y=0の描画用XY座標設定
        d_2 zero = new d_2("zero");
        // With min 1, max 4 and 4 groups, zeroX is 0.75, so the zero line runs from 0.25 to 4.75.
        double zeroX = (Math.abs(maxX_Axis - minX_Axis)) / (double) noGroups;
        zero.a(minX_Axis - zeroX, 0);
        zero.a(maxX_Axis + zeroX, 0);

        // 描画用XY座標群に必要な線を格納
        d.a.g.c_2 dataset = new d.a.g.c_2();
        // Ten entries are added in a fixed order: mean, four SEM, four SD, zero. The styles added
        // later and the renderers array follow the same order and count.
        dataset.a(series);
        dataset.a(semSeries1);
        dataset.a(semSeries2);
        dataset.a(semSeries3);
        dataset.a(semSeries4);
        dataset.a(sDSeries1);
        dataset.a(sDSeries2);
        dataset.a(sDSeries3);
        dataset.a(sDSeries4);
        dataset.a(zero);


        // 平均の線スタイル設定
        e seriesRenderer = new e();
        seriesRenderer.a(Color.parseColor("#158aea"));
        // SEMの線スタイル設定
        e semstyle1 = new e();
        semstyle1.a(Color.RED);
        // The value shrinks as the group count grows: with scale 1.35 it is 5.4 for 4 groups and
        // 7.2 for 3.
        semstyle1.a(scale * 16f /(float) noGroups);

        e semstyle2 = new e();
        semstyle2.a(Color.RED);
        semstyle2.a(scale * 16f/ (float) noGroups);

        e semstyle3 = new e();
        semstyle3.a(Color.RED);
        // Groups past noGroups still have points, so their styles switch to white, matching the
        // white background colour set further down.
        if (noGroups < 3) semstyle3.a(Color.parseColor ("#FFFFFF"));    // 白色 (透明線）
        semstyle3.a(scale * 16f/ (float) noGroups);

        e semstyle4 = new e();
        semstyle4.a(Color.RED);
        if (noGroups < 4) semstyle4.a(Color.parseColor ("#FFFFFF"));
        semstyle4.a(scale * 16f/ (float) noGroups);

        // SDの線スタイル設定
        e sDStyle1 = new e();
        sDStyle1.a(Color.BLACK);
        sDStyle1.a(scale * 16f/ (float) noGroups);
        e sDStyle2 = new e();
        sDStyle2.a(Color.BLACK);
        sDStyle2.a(scale * 16f/ (float) noGroups);
        e sDStyle3 = new e();
        sDStyle3.a(Color.BLACK);
        if (noGroups < 3) sDStyle3.a(Color.parseColor ("#FFFFFF"));    // 白色 (透明線）
        sDStyle3.a(scale * 16f/ (float) noGroups);
        e sDStyle4 = new e();
        sDStyle4.a(Color.BLACK);
        if (noGroups < 4) sDStyle4.a(Color.parseColor ("#FFFFFF"));
        sDStyle4.a(scale * 16f/ (float) noGroups);


        // zeroの線スタイル設定
        e zeroYStyle = new e();
        zeroYStyle.a(Color.BLACK);
        zeroYStyle.a(scale * 2f);


        // グラフの全体的スタイル設定
        d.a.h.d_2 multipleRenderer = new d.a.h.d_2();
        multipleRenderer.a(d.a.h.d_2.a_2.HORIZONTAL);        // 横軸にグループラベル表記
        multipleRenderer.z(15);                   // グラフタイトル文字サイズ
        multipleRenderer.a("Mean,  SEM(red),  SD(n-1)(black)"); // グラフタイトル
        multipleRenderer.x(0);
        // X-axis labels A, B and so on sit at the same positions 1 to noGroups as the data.
        for (int i = 1; i <= noGroups; i ++) {
            multipleRenderer.a(i, label[i]); // X軸ラベルと場所
        }
        multipleRenderer.a(40f * scale);                      // 横軸文字サイズ
        multipleRenderer.e(30f * scale);                      // 縦軸文字サイズ
        multipleRenderer.b(Color.BLACK);    //軸文字の色の指定
        multipleRenderer.y(Color.BLACK);    //軸の色を可視化ののち指定
        multipleRenderer.b(0, Color.BLACK);   // 軸座標値文字の色 Y (0)
        multipleRenderer.c(28f * scale);
        multipleRenderer.b(false, true);                        // x grid 可否, y grid 可否
        multipleRenderer.c(false, true);                      // x, y 軸 labels  可否
        multipleRenderer.e(false);                            // Right y axis 可否
        multipleRenderer.v(Color.CYAN);      //これ変えると上下左右の余白の色をかえられる
        multipleRenderer.b(1f * scale);
        multipleRenderer.a(true);                             // 座標線表示
        multipleRenderer.g(false);                                // Set frame  (座標線で四角図を囲むかどうか）
        multipleRenderer.c(true);                     // ズーム使用ボタン表示
        multipleRenderer.a(Paint.Align.CENTER);                                    // x軸ラベル
        multipleRenderer.b(Paint.Align.RIGHT);                                    // y軸ラベル
        multipleRenderer.a("sans_serif", Typeface.NORMAL);  // 座標値や凡例などのフォント
        // Pads by one fifth of the range: for minY 8 and maxY 16, xyAxisInterval is 1.6, so the
        // axis runs from 6.4 to 17.6. When all bounds are equal the padding is zero.
        multipleRenderer.e(minY - xyAxisInterval);                    // Y軸値スタート
        multipleRenderer.d(maxY + xyAxisInterval);                    // Y軸値終点
        // The X range reuses zeroX, so the axis spans exactly the extent of the zero line.
        multipleRenderer.c(minX_Axis - zeroX); // grid用幅X軸
        multipleRenderer.b(maxX_Axis + zeroX); // grid用幅X軸
        multipleRenderer.b(true);              // panzoom 使用可能
        multipleRenderer.a((double) 2f * scale); //選択域の設定

        // Pixel margins scale with width; at scale 1.35, 60 becomes 81 and 100 becomes 135.
        int marginY = (int) (60f * scale);
        int marginX_L = (int) (100f * scale);
        int marginX_R = (int) (0f * scale);
        int marginY2 = (int) (60f * scale);

        multipleRenderer.a(new int[]{ marginY, marginX_L, marginX_R, marginY2});
        multipleRenderer.w(Color.WHITE);                // 背景色

        // グラフ全体に線スタイルを格納
        multipleRenderer.a(seriesRenderer);
        multipleRenderer.a(semstyle1);
        multipleRenderer.a(semstyle2);
        multipleRenderer.a(semstyle3);
        multipleRenderer.a(semstyle4);
        multipleRenderer.a(sDStyle1);
        multipleRenderer.a(sDStyle2);
        multipleRenderer.a(sDStyle3);
        multipleRenderer.a(sDStyle4);
        multipleRenderer.a(zeroYStyle);

        // グラフを画面に追加
        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.chart);
        // Clearing first means a repeated call replaces the chart rather than stacking a second
        // one.
        chartLayout.removeAllViews();

        // Indices 0 to 9 count the ten entries of dataset and of the added styles in the same
        // order; index 0, the mean entry, gets "Bar" and the rest get "Line".
        d.a.f.e.a_2[]
                renderers = {
                new d.a.f.e.a_2("Bar", 0),
                new d.a.f.e.a_2("Line", 1),
                new d.a.f.e.a_2("Line", 2),
                new d.a.f.e.a_2("Line", 3),
                new d.a.f.e.a_2("Line", 4),
                new d.a.f.e.a_2("Line", 5),
                new d.a.f.e.a_2("Line", 6),
                new d.a.f.e.a_2("Line", 7),
                new d.a.f.e.a_2("Line", 8),
                new d.a.f.e.a_2("Line", 9)};

        chartLayout.addView(d.a.a_2.a(getBaseContext(), dataset, multipleRenderer, renderers));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and both branches still return the superclass result.
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = super.onOptionsItemSelected(item);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
