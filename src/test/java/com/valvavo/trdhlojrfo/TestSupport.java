/*
 * Provides the helpers the tests share: starting MainActivity and further activities from recorded
 * intents, running queued main thread work, polling for results from other threads, and finding
 * and tapping views by their text. Tapping and reading list titles first force a 720×1280 layout,
 * because a RecyclerView only creates its rows during layout and a view tree that has not been
 * laid out has no size.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.valvavo.trdhlojrfo.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts the launcher, waits for work posted from other threads and taps views by their text. */
public final class TestSupport {

    public static ActivityController<MainActivity> startApp() {
        // setup drives the activity through create, start, resume and making it visible; the idle
        // that follows runs work the activity posted to the main looper, such as fragment commits.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs the main looper's tasks that are due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds of idling and a 20 ms sleep, about six seconds in all, give other
        // threads time to post their results to the main looper.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the last round, so a result that arrives during
        // the final sleep still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The activity the app asked to start, started as the host would. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded intent must name exactly this class; it is then passed to buildActivity so
        // the new activity receives its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static View findText(View view, String text) {
        // && binds tighter than ||, so either a TextView or a QMUIQQFaceView with equal text
        // matches; String.valueOf turns a null face text into "null".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || view instanceof QMUIQQFaceView && text.equals(String.valueOf(((QMUIQQFaceView) view).getText()))) {
            return view;
        }
        // The search is depth first in child order and returns the first match, or null when no
        // view holds the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view holding the text. */
    public static void tapText(View root, String text) {
        layout(root);
        View view = findText(root, text);
        // Climbs from the view holding the text to the nearest clickable ancestor, such as a tab
        // or a list row that wraps a plain label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The rows' titles, top to bottom. */
    public static String titles(RecyclerView list) {
        layout(list.getRootView());
        StringBuilder titles = new StringBuilder();
        // Only the rows the RecyclerView has laid out within the 1280 pixel height are its
        // children, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append(' ');
        }
        // Titles are joined with single spaces and the trailing space is trimmed; an empty list
        // gives "".
        return titles.toString().trim();
    }

    public static void layout(View root) {
        // EXACTLY specs force the tree to 720×1280 whatever its own layout parameters ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
