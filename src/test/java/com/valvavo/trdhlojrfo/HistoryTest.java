/*
 * Robolectric tests of the history tabs inside the main screen's compress tab. They seed the
 * picture and video history folders and start the app. They check ordering, row text, the empty
 * image, tab switching, opening the picture and video players, and that repeated reloads add no
 * duplicate rows. historyTab reaches a history tab through the fragment tree.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavo.trdhlojrfo.activity.MainActivity;
import com.valvavo.trdhlojrfo.history.SimplePicturePlayer;
import com.valvavo.trdhlojrfo.history.SimpleVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * A 40×30 red PNG; the player check later reads a pixel to prove this file was decoded.
     */
    private static File redPicture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The activity's first fragment is the compress tab. Its children are the picture history at 0
     * and the video history at 1.
     */
    private static Fragment historyTab(MainActivity main, int position) {
        Fragment compress = main.getSupportFragmentManager().getFragments().get(0);
        return compress.getChildFragmentManager().getFragments().get(position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureHistoryListsOldestFirstAndOpensThePlayer() throws Exception {
        App app = App.getContext();
        File newer = redPicture(new File(app.getPictureHistoryDir(), "a_newer.png"));
        // Appends zero bytes so the file is exactly 2048 bytes, which should format as "2.00KB".
        Files.write(newer.toPath(), new byte[2048 - (int) newer.length()], StandardOpenOption.APPEND);
        File older = redPicture(new File(app.getPictureHistoryDir(), "b_older.png"));
        // Times are set after every write because writing updates the modification time. The older
        // file's name sorts last, so the expected order proves sorting by time, not by name.
        older.setLastModified(1600000000000L);
        newer.setLastModified(1700000000000L);
        MainActivity main = TestSupport.startApp().get();
        View tab = historyTab(main, 0).getView();
        RecyclerView list = tab.findViewById(R.id.historyRv);
        // Waiting for titles too ensures rows are bound, not just counted.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && !TestSupport.titles(list).isEmpty());

        assertEquals("b_older.png a_newer.png", TestSupport.titles(list));
        assertEquals(View.GONE, tab.findViewById(R.id.history_empty).getVisibility());
        // Waits until the history tab holds no child fragments before reading rows.
        TestSupport.waitFor(() -> historyTab(main, 0).getChildFragmentManager().getFragments().isEmpty());
        // Built with the same pattern and default time zone the row is expected to show.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(older.lastModified()));
        assertTrue(TestSupport.findText(list.getChildAt(0), date) != null);
        assertTrue(TestSupport.findText(list.getChildAt(1), "2.00KB") != null);

        // Tapping a row is expected to open the picture player with the file path as the "url"
        // extra and the name as title.
        list.getChildAt(0).performClick();
        SimplePicturePlayer player = TestSupport.next(SimplePicturePlayer.class).get();
        assertEquals(older.getPath(), player.getIntent().getStringExtra("url"));
        assertTrue(TestSupport.findText(player.getWindow().getDecorView(), "b_older.png") != null);
        ImageView picture = player.findViewById(R.id.ivPicture);
        // A red pixel at (5, 5) shows the player decoded this file's content.
        TestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED);
    }

    @Test
    public void emptyPictureHistoryShowsTheEmptyImage() {
        MainActivity main = TestSupport.startApp().get();
        View empty = historyTab(main, 0).getView().findViewById(R.id.history_empty);
        // With an empty folder, the history_empty image has to become visible.
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoTabSwitchesListsAndItsRowPlaysTheVideo() throws Exception {
        File video = new File(App.getContext().getVideoHistoryDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[100]);
        MainActivity main = TestSupport.startApp().get();
        // Taps the tab whose label is "视频压缩记录" (video compression history).
        TestSupport.tapText(main.getWindow().getDecorView(), "视频压缩记录");
        // Switching hides the picture tab and shows the video tab, so both fragments stay in the
        // manager.
        assertTrue(historyTab(main, 0).isHidden());
        assertTrue(!historyTab(main, 1).isHidden());
        RecyclerView list = historyTab(main, 1).getView().findViewById(R.id.historyRv);
        TestSupport.waitFor(() -> TestSupport.titles(list).equals("clip.mp4"));

        list.getChildAt(0).performClick();
        ActivityController<SimpleVideoPlayer> controller = TestSupport.next(SimpleVideoPlayer.class);
        NiceVideoPlayer player = controller.get().findViewById(R.id.video_player);
        assertTrue(TestSupport.findText(player, "clip.mp4") != null);
        assertTrue(TestSupport.findText(controller.get().findViewById(R.id.topbar), "clip.mp4") != null);
        // The player's first child is expected to be a VideoView; its shadow exposes the path and
        // playback state.
        ShadowVideoView videoView = shadowOf((VideoView) player.getChildAt(0));
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        controller.pause().stop().destroy();
        // Destroying the player screen has to stop playback.
        assertEquals(ShadowVideoView.STOP, videoView.getCurrentVideoState());
    }

    @Test
    public void overlappingLoadsListEachFileOnce() throws Exception {
        // 300 files make one load long enough for the reloads below to overlap it.
        for (int i = 0; i < 300; i++) {
            Files.write(new File(App.getContext().getVideoHistoryDir(), i + ".mp4").toPath(), new byte[1]);
        }
        ActivityController<MainActivity> main = TestSupport.startApp();
        for (int i = 0; i < 5; i++) {
            // Each resume is expected to start another load while earlier ones may still be
            // running.
            main.pause().resume();
        }
        RecyclerView list = historyTab(main.get(), 1).getView().findViewById(R.id.historyRv);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 300);
        // Sleeping and then idling let late loads deliver. A count still at 300 shows those
        // results replace the list rather than append to it.
        Thread.sleep(1000);
        TestSupport.idle();
        assertEquals(300, list.getAdapter().getItemCount());
    }
}
