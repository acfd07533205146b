/*
 * Starts the app's launcher screen inside Robolectric, replays a script of user steps, and prints
 * the visible view tree after each step. run() finds and opens the launcher activity, then calls
 * do_, follow and print for each step, in that order. do_ acts on the top screen. follow turns the
 * intents that screen started into new screens or printed lines, and removes screens that have
 * finished. print dumps whatever screen is now on top. The screens list is the back stack that all
 * these methods share, and its last element is the screen that is acted on and printed.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints each screen.
 * Not a test: run it with the README's start command. Steps come from -Dsteps, separated by ';':
 *   tap:TEXT  longtap:TEXT  type:ID=TEXT (\n for a new line)  menu:TITLE  back  shot:FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Back stack of activity controllers, oldest first. open pushes onto it; follow and the
     * CLEAR_TOP branch pop from it with pause, stop and destroy.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Counts the toasts already printed, so that each print reports only a toast shown since the
     * previous print.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers the launcher intent. If there is none, get(0)
        // throws and the run stops.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
            .queryIntentActivities(launch, 0).get(0);
        // the app's own stack traces (e.g. no saved file yet) are not part of the screen
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        print();
        // The default empty property splits into a single empty step, which the loop skips.
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("\n>>> " + step);
            do_(step);
            follow();
            print();
        }
    }

    private Activity current() {
        return screens.get(screens.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Searches the stack from the top down. If the intent carries FLAG_ACTIVITY_CLEAR_TOP and
        // a screen of the same class is found, every screen above it is destroyed and that screen
        // is restarted instead of a new one being built.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && screens.get(i).get().getClass() == cls) {
                while (screens.size() > i + 1) screens.remove(screens.size() - 1).pause().stop().destroy();
                screens.get(i).restart().resume();
                return;
            }
        }
        // When no screen is reused, the current top is paused and stopped before the new screen is
        // built and taken through setup.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        screens.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private void do_(String step) throws Exception {
        // The argument is everything after the first colon, so any later colons stay in it, as in
        // "type:ID=a:b".
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            find(current().getWindow().getDecorView(), arg).performClick();
        } else if (step.startsWith("longtap:")) {
            find(current().getWindow().getDecorView(), arg).performLongClick();
        } else if (step.startsWith("type:")) {
            // The name before '=' is looked up as an id resource of the app's package.
            // getIdentifier returns 0 for a name it does not know.
            String id = arg.substring(0, arg.indexOf('='));
            int resId = current().getResources().getIdentifier(id, "id", current().getPackageName());
            ((EditText) current().findViewById(resId))
                .setText(arg.substring(arg.indexOf('=') + 1).replace("\\n", "\n"));
        } else if (step.startsWith("menu:")) {
            // The options menu is never shown here, so a fresh RoboMenu is filled by the
            // activity's own onCreateOptionsMenu and then searched by exact title.
            RoboMenu menu = new RoboMenu(current());
            current().onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (arg.equals(String.valueOf(item.getTitle()))) {
                    current().onOptionsItemSelected(item);
                    return;
                }
            }
            throw new IllegalArgumentException("no menu item " + arg);
        } else if (step.equals("back")) {
            // This only marks the screen as finishing; follow then removes it from the stack.
            current().finish();
        } else if (step.startsWith("shot:")) {
            View root = current().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode is
            // what lets draw render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(arg)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + arg);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Follows a started activity of this app; prints other intents (share, store page). */
    private void follow() throws Exception {
        Intent next;
        // Drains the intents the top screen started. An intent with no component, such as a share
        // or store page, is printed; one that names an activity is opened.
        while ((next = shadowOf(current()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("intent: " + next + " extras " + next.getExtras());
            } else {
                open(next);
            }
        }
        // Removes finishing screens and resumes the one below, but always keeps the last screen. A
        // back step on the first screen therefore leaves it printed with "(finishing)".
        while (screens.size() > 1 && current().isFinishing()) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            screens.get(screens.size() - 1).restart().resume();
        }
    }

    private View find(View view, String text) {
        // Matches the whole displayed text of any TextView, buttons included. The search is depth
        // first in child order, so the first match wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Only the outermost call holds the decor view, so a miss throws there while nested misses
        // return null.
        if (view == current().getWindow().getDecorView()) throw new IllegalArgumentException("no view " + text);
        return null;
    }

    private void print() {
        Activity activity = current();
        System.out.println("=== " + activity.getClass().getSimpleName() + "  [" + activity.getTitle() + "]"
            + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry name makes the lookup throw, and the view is then
            // printed without an id.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        // TextView is tested first, so a view that shows text is printed with that text.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // A group without an id prints no line and adds no indent; only groups that have an id
            // add a level.
            if (!id.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        } else {
            // Any other view prints its full class name.
            System.out.println(indent + view.getClass().getName() + id);
        }
    }
}
