/*
 * Static text helpers for formatting statistical test output: a timestamp, a line saying whether
 * the null hypothesis is rejected, a significance marker and a comma-separated value list. They
 * are callable without an instance, and onCreate only starts Crashlytics.
 */
package net.zenvino.home.easystat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

import io.fabric.sdk.android.Fabric;

public class _OtherMethod extends AppCompatActivity {
    public static String currentDateTime() {
        // Date & time
        Calendar cal = Calendar.getInstance();

        // MONTH is zero-based, hence the +1; none of the fields are zero-padded.
        String strDate = cal.get(Calendar.YEAR) + "-" +
                (cal.get(Calendar.MONTH) + 1) + "-" +
                cal.get(Calendar.DATE);

        String strAmPm = "";
        if (cal.get(Calendar.AM_PM) == 0) {
            strAmPm = "am";
        }
        else {
            strAmPm = "pm";
        }

        // HOUR is the 12-hour field running from 0 to 11, so half past noon prints as 0:30pm.
        String strTime = cal.get(Calendar.HOUR) + ":" +
                cal.get(Calendar.MINUTE) + strAmPm;

        return strDate + ", " + strTime;
    }
    public static String hypothesisConclusion(double dPValue) {
        String str = "";
        str = "             ";
        // The cut-off is strict, so p = 0.05 is not rejected.
        if (dPValue < 0.05) {
            str = str + "--> Ho was rejected." + " ==> Ha" + "\n\n";
        } else {
            str = str + "--> Ho was not rejected.\n\n";
        }
        return str;
    }
    public static String significanceStars(double dPValue, String strDirection) {
        String str = "";
        // For example, p = 0.003 gives " **", 0.03 gives " *" and 0.05 gives " NS".
        if (dPValue < 0.01) {
            str = " **";
        } else if (dPValue < 0.05) {
            str = " *";
        } else {
            str = " NS";
        }

        if (strDirection == "NO") {
            str = str + "";
        } else {
            str = str + " (" + strDirection + ")";
        }
        return str;
    }
    public static String formatValues(int iSize, double[] dPara) {
        int i = 0;
        String str = "";
        // Reads dPara[1] through dPara[iSize], so the array needs at least iSize + 1 elements.
        // Whole numbers print without a decimal point: with iSize 2, values 3.0 and 2.5 give "3,
        // 2.5" plus a newline, and iSize 0 yields only the newline.
        for (i = 1; i <= iSize; ++i) {
            if ((dPara[i] - Math.round(dPara[i])) == 0.0) {
                str = str + Long.toString(Math.round(dPara[i]));
            } else {
                str = str + dPara[i];
            }
            if (i <= iSize - 1) {
                str = str + ",  ";
            }
        }
        str = str + "\n";
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
    }
}
