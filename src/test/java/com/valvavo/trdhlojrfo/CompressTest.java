/*
 * Robolectric tests that drive compression from the main screen. They put files on external
 * storage, open the picker, tick rows by name, confirm, and press the compress button. They then
 * check the files in the app's history folders and the picker's limits. The onStorage, pick and
 * compress helpers wrap those repeated steps.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavo.trdhlojrfo.activity.CompressPicActivity;
import com.valvavo.trdhlojrfo.activity.CompressVidActivity;
import com.valvavo.trdhlojrfo.activity.MainActivity;
import com.valvavo.trdhlojrfo.activity.PickerMediaActivity;
import com.valvavo.trdhlojrfo.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    /**
     * Creates the parent folders, so callers can write to the returned file at once.
     */
    private static File onStorage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Waits for the picker's scan, ticks the named rows and confirms. */
    private static Activity pick(String... names) {
        Activity picker = TestSupport.next(PickerMediaActivity.class).get();
        RecyclerView list = picker.findViewById(R.id.mediaRv);
        // The picker fills its list from a background scan, so taps before rows appear would find
        // nothing.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (String name : names) {
            TestSupport.tapText(list, name);
        }
        picker.findViewById(R.id.btnConfirm).performClick();
        return picker;
    }

    private static void compress(Activity activity) {
        activity.findViewById(R.id.btnConfirm).performClick();
        // compressAll finishes the activity only after its loop ends, so isFinishing marks that
        // every file was handled.
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAreCompressedIntoTheHistory() throws Exception {
        // Seed 1 gives the same noise each run. Random pixels keep a quality-100 JPEG large, so
        // the quality-60 output comes out strictly smaller.
        Random random = new Random(1);
        File[] sources = {onStorage("DCIM/p1.jpg"), onStorage("DCIM/p2.jpg")};
        for (File source : sources) {
            Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
                }
            }
            try (FileOutputStream out = new FileOutputStream(source)) {
                noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        ActivityController<MainActivity> main = TestSupport.startApp();
        // Clicking tupianyasuo is expected to open the picker, which pick then takes over.
        main.get().findViewById(R.id.tupianyasuo).performClick();
        // The picker must close once it hands on both ticked files.
        assertTrue(pick("p1.jpg", "p2.jpg").isFinishing());
        ActivityController<CompressPicActivity> screen = TestSupport.next(CompressPicActivity.class);
        // Recreating checks that the list comes back from the intent extra, since initView reads
        // it again.
        screen.recreate();
        ImageView preview = screen.get().findViewById(R.id.preview_image);
        // The first page's preview has to load before compressing.
        TestSupport.waitFor(() -> preview.getDrawable() != null);
        compress(screen.get());

        for (File source : sources) {
            // The sources already end in .jpg, so each output has its source's name.
            File compressed = new File(App.getContext().getPictureHistoryDir(), source.getName());
            assertTrue(compressed.length() > 0 && compressed.length() < source.length());
        }
        // Pausing and resuming the main screen is expected to reload the history, which should
        // list both outputs in either order.
        main.pause().resume();
        RecyclerView history = main.get().findViewById(R.id.historyRv);
        TestSupport.waitFor(() -> TestSupport.titles(history).matches("p[12].jpg p[12].jpg"));
    }

    @Test
    public void videosAreCompressedIntoTheHistory() throws Exception {
        File source = onStorage("Movies/v1.mp4");
        // The bytes are not real video; the test expects v1's output to hold exactly these bytes.
        Files.write(source.toPath(), "frames".getBytes());
        Files.write(onStorage("Movies/v2.mp4").toPath(), "frames 2".getBytes());
        TestSupport.startApp().get().findViewById(R.id.shipinyasuo).performClick();
        pick("v1.mp4", "v2.mp4");
        compress(TestSupport.next(CompressVidActivity.class).get());

        assertArrayEquals("frames".getBytes(), Files.readAllBytes(new File(App.getContext().getVideoHistoryDir(), "v1.mp4").toPath()));
        assertTrue(new File(App.getContext().getVideoHistoryDir(), "v2.mp4").isFile());
    }

    @Test
    public void pickerRefusesTooManyAndNone() throws Exception {
        Files.write(onStorage("DCIM/a.jpg").toPath(), new byte[10]);
        Files.write(onStorage("DCIM/b.jpg").toPath(), new byte[10]);
        ArrayList<ArrayList<MediaModel>> handedOn = new ArrayList<>();
        // maxCount is 1, and the listener records every list handed on.
        PickerMediaActivity.start(TestSupport.startApp().get(), 1, 1, handedOn::add);
        // With no names, pick confirms with nothing ticked, so the picker must refuse and stay
        // open.
        Activity picker = pick();
        assertEquals("请至少选择一个文件", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        View list = picker.findViewById(R.id.mediaRv);
        TestSupport.tapText(list, "a.jpg");
        // Refused, because a.jpg already fills the single slot.
        TestSupport.tapText(list, "b.jpg");
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btnConfirm).performClick();
        // Only a.jpg is handed on.
        assertEquals("a.jpg", handedOn.get(0).get(0).getName());
        assertEquals(1, handedOn.get(0).size());
    }
}
