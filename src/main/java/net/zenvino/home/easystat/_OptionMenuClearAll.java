/*
 * Empties the saved data of every statistics test in one pass: onCreate opens each input, output
 * and _DT text in app-private storage with openFileOutput, which truncates it, writes nothing into
 * it and closes it, then shows a styled toast and finishes. Each name is a string resource plus a
 * fixed suffix, so the resources and suffixes here must match the names the test screens read and
 * write. showToast runs only after the clearing block, whether or not that block threw, and finish
 * comes last.
 */
package net.zenvino.home.easystat;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *   ALL Data Clear
 */

@SuppressWarnings("ALL")
public class _OptionMenuClearAll
    extends AppCompatActivity {

    /**
     * Shows a short toast in the middle of the screen with a white background and blue 18 sp text.
     * Only the direct TextView children of the toast's view are restyled, so a TextView nested
     * deeper inside it keeps its default look.
     */
    private void showToast(String message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // The view is changed in place below, so every styling step has to happen between makeText
        // and show.
        final View view = toast.getView();
        // OR-ing CENTER with itself is just CENTER, and the y offset of -10 moves the toast 10
        // pixels up from the middle.
        toast.setGravity(Gravity.CENTER | Gravity.CENTER , 0, -10);
        view.setBackgroundColor(Color.WHITE);
        // The loop runs only when the toast view is a ViewGroup; any other view gets the white
        // background and nothing else.
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup)view;
            // getChildCount is read on each pass, and the loop never adds or removes children, so
            // the bound stays the same throughout.
            for (int i = 0; i < group.getChildCount(); i++) {
                final View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView)child).setTextColor(Color.BLUE);
                    ((TextView)child).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    /**
     * Has no listeners and no user input: the clearing runs every time this activity is created,
     * and the activity finishes itself at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_clear_all);
        // Starts Crashlytics crash reporting through Fabric for this context before any file work
        // begins.
        Fabric.with(this, new Crashlytics());

        // Locks the screen to portrait for the short life of this activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // One stream variable is reused for every file. Each open is paired with a close before
        // the variable is reassigned, so when nothing throws, at most one stream is open at a
        // time.
        FileOutputStream output_stream;
        // A single try wraps all the clearing, so the first exception skips every file after it in
        // this list. Those files keep their old contents, and the ones already handled stay empty.
        try {
         // File Open
            // Mean Test Data clear
            output_stream = openFileOutput(
                getString(R.string.mean_file) + "_inp.txt", MODE_PRIVATE);
            // Opening with MODE_PRIVATE and without MODE_APPEND already truncates the file to zero
            // length, or creates it if it is absent. Writing the bytes of the empty string adds
            // nothing, so after close the file exists and holds 0 bytes.
            output_stream.write("".getBytes());
            // Releases the stream before the variable is overwritten by the next open; without
            // this close, the earlier stream would be left unclosed.
            output_stream.close();
            // Single-input tests use three names: base + "_inp.txt", base + "_out.txt" and base +
            // "_DT.txt". If the base resource were "m", this group would empty m_inp.txt,
            // m_out.txt and m_DT.txt.
            output_stream = openFileOutput(
                getString(R.string.mean_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.mean_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // One Sample t-Test Data clear
            output_stream = openFileOutput(
                getString(R.string.one_sample_t_file) + "_inp.txt", MODE_PRIVATE);
            // Uses the same three-name pattern with a different resource. The base is looked up
            // from string resources on every call, so changing a resource value changes which file
            // is cleared here.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.one_sample_t_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.one_sample_t_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // F-Test Data clear
            output_stream = openFileOutput(
                getString(R.string.f_test_file) + "_inpA.txt", MODE_PRIVATE);
            // Two-sample groups like this one replace _inp with _inpA and _inpB, giving four names
            // per base. A plain base + "_inp.txt" is not touched for this resource.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.f_test_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.f_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.f_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Bartlett's test/Levene's test Data clear
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_inpA.txt", MODE_PRIVATE);
            // Groups with up to four samples use _inpA through _inpD plus _out and _DT, six names
            // in all. The same pattern recurs below for anova_file, bonferro_file and
            // kruskal_file.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_inpC.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_inpD.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.levene_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Welch's t-test /Student's t-test
            output_stream = openFileOutput(
                getString(R.string.t_test_file) + "_inpA.txt", MODE_PRIVATE);
            // Clears four names, as the F-test group does: two inputs, one output and one _DT.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.t_test_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.t_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.t_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Paired t-test Data clear
            output_stream = openFileOutput(
                getString(R.string.paired_t_test_file) + "_inp.txt", MODE_PRIVATE);
            // This paired group keeps its input under the single _inp name rather than separate A
            // and B names, so only three files are emptied for it.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.paired_t_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.paired_t_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Linear Regression Data clear
            output_stream = openFileOutput(
                getString(R.string.linear_regression_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.linear_regression_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.linear_regression_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Correlation Test Data clear
            output_stream = openFileOutput(
                getString(R.string.corre_test_2_coef_file) + "_inp.txt", MODE_PRIVATE);
            // The two groups commented Correlation Test Data clear use different resources,
            // corre_test_2_coef_file and corre_test_1_coef_file, so both sets of three files are
            // cleared.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.corre_test_2_coef_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.corre_test_2_coef_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Correlation Test Data clear
            output_stream = openFileOutput(
                getString(R.string.corre_test_1_coef_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.corre_test_1_coef_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.corre_test_1_coef_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Shapiro-Wilk test
            output_stream = openFileOutput(
                getString(R.string.shapiro_file) + "_inp.txt", MODE_PRIVATE);
            // Every group stands alone. Adding a test means adding its own open, write and close
            // for each suffix it uses, placed inside this try so its exceptions are still caught.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.shapiro_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.shapiro_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Anova Test Data clear
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_inpA.txt", MODE_PRIVATE);
            // Only the letters A to D are emptied for this base; an input saved under any other
            // suffix is left as it is.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_inpC.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_inpD.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.anova_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Bonferroni correction Data clear
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_inpA.txt", MODE_PRIVATE);
            // The Bonferroni group uses the same six suffixes as the ANOVA group, under its own
            // base resource.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_inpC.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_inpD.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.bonferro_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // median and range Data clear
            output_stream = openFileOutput(
                getString(R.string.median_range_file) + "_inp.txt", MODE_PRIVATE);
            // The order of groups has no effect on the result when nothing fails. It only decides
            // which files keep their contents if an exception stops the run partway.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.median_range_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.median_range_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Mann-Whitney U Test Data clear
            output_stream = openFileOutput(
                getString(R.string.u_test_file) + "_inpA.txt", MODE_PRIVATE);
            // The Mann-Whitney and median test groups each clear four names: _inpA, _inpB, _out
            // and _DT.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.u_test_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.u_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.u_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Median Test Data clear
            output_stream = openFileOutput(
                getString(R.string.med_test_file) + "_inpA.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.med_test_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.med_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.med_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Kruskal-Wallis test Data clear
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_inpA.txt", MODE_PRIVATE);
            // The Kruskal-Wallis group clears six names, with inputs A to D.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_inpB.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_inpC.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_inpD.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.kruskal_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Sign test Data clear
            output_stream = openFileOutput(
                getString(R.string.sign_test_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.sign_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.sign_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Wilcoxon Signed-Rank Test Data clear
            output_stream = openFileOutput(
                getString(R.string.wil_sign_rank_test_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.wil_sign_rank_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.wil_sign_rank_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Chi square goodness of fit test Data clear
            output_stream = openFileOutput(
                getString(R.string.x2_test_fit_file) + "_inp.txt", MODE_PRIVATE);
            // The goodness-of-fit, 2x2 and M-N chi-square groups each keep a single _inp name,
            // even where the input is a table.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_fit_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_fit_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // 2x2 table Chi square test Data clear
            output_stream = openFileOutput(
                getString(R.string.x2_test_22_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_22_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_22_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // M-N table Chi square test Data clear
            output_stream = openFileOutput(
                getString(R.string.x2_test_mn_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_mn_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.x2_test_mn_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // McNemar's test Data clear
            output_stream = openFileOutput(
                getString(R.string.mc_nemar_test_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.mc_nemar_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.mc_nemar_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Fisher's exact test Data clear
            output_stream = openFileOutput(
                getString(R.string.fisher_test_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.fisher_test_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.fisher_test_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // rank correlation Data clear
            output_stream = openFileOutput(
                getString(R.string.rank_correlation_file) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.rank_correlation_file) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.rank_correlation_file) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Binomial Test 1
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_1) + "_inp.txt", MODE_PRIVATE);
            // Binomial Test 1 and 2 use separate resources, binomial_test_file_1 and
            // binomial_test_file_2, so each has its own three files.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_1) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_1) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Binomial Test 2
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_2) + "_inp.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_2) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.binomial_test_file_2) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            // Two-sample Proportion Test
            output_stream = openFileOutput(
                getString(R.string.two_samp_prop_file_2) + "_inp.txt", MODE_PRIVATE);
            // The two-sample proportion group uses a single _inp name under two_samp_prop_file_2.
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.two_samp_prop_file_2) + "_out.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            output_stream.close();
            output_stream = openFileOutput(
                getString(R.string.two_samp_prop_file_2) + "_DT.txt", MODE_PRIVATE);
            output_stream.write("".getBytes());
            // After this last close, with no exception, every name listed above exists and is
            // empty: 27 base resources and 97 files in all.
            output_stream.close();

        } catch (FileNotFoundException f) {
            // FileNotFoundException, thrown by openFileOutput when a file cannot be opened or
            // created, is a subclass of IOException, so it has to be caught first. Both handlers
            // only print the stack trace and let onCreate carry on.
            f.printStackTrace();
        } catch (IOException e) {
            // An IOException from write or close lands here. After either catch, control falls
            // through to the toast, which says all data was cleared whether or not every file was
            // reached, and then to finish, which closes this activity.
            e.printStackTrace();
        }
        // Message
        showToast("All data cleared.");
        // Back Up
        _OptionMenuClearAll.this.finish();
    }
}
