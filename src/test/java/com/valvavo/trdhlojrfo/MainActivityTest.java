/*
 * Starts the launcher activity under Robolectric with native graphics and checks that the first of
 * its fragments, the compress tab, is shown and the second, the me tab, is hidden. It then lays
 * out the window and renders it into a 720×1280 bitmap saved as target/start.png. Finally it taps
 * the me tab's label and checks that the two fragments have swapped visibility.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valvavo.trdhlojrfo.activity.MainActivity;
import com.valvavo.trdhlojrfo.fragment.CompressTabFragment;
import com.valvavo.trdhlojrfo.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start: `mvn -B test -Dtest=MainActivityTest` also writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startShowsCompressTabAndSwitchesToMe() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        View root = main.getWindow().getDecorView();
        // getFragments lists the added fragments in the order they were added, so these indexes
        // follow the order the tabs were added.
        Fragment compress = main.getSupportFragmentManager().getFragments().get(0);
        Fragment me = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(compress instanceof CompressTabFragment && me instanceof MeFragment);
        assertFalse(compress.isHidden());
        assertTrue(me.isHidden());
        // An unmeasured view tree has no size and would draw nothing, so it is laid out first at
        // the bitmap's own 720×1280.
        TestSupport.layout(root);
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the stream fails if the target folder
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The label itself is not clickable, so tapText climbs to the clickable tab and then idles
        // so the show and hide transaction is committed before the checks.
        TestSupport.tapText(root, "我的");
        assertTrue(compress.isHidden());
        assertFalse(me.isHidden());
    }
}
