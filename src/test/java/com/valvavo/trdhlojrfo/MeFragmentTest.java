/*
 * Each test starts a fresh app, switches to the me tab, clicks one row by its id and checks what
 * follows: the intent recorded by Robolectric's application shadow, the latest toast, or files
 * under the external storage directory. Files are made with a given length but no written data, so
 * size limits can be tested cheaply. Work finished on other threads is awaited with
 * TestSupport.waitFor, which keeps running the main looper between checks.
 */
package com.valvavo.trdhlojrfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvavo.trdhlojrfo.activity.LargeFileCleanupActivity;
import com.valvavo.trdhlojrfo.activity.MainActivity;
import com.valvavo.trdhlojrfo.activity.PrivacyActivity;
import com.valvavo.trdhlojrfo.activity.ScreenshotCleanupActivity;
import com.valvavo.trdhlojrfo.advertise.AboutContentActivity;
import com.valvavo.trdhlojrfo.advertise.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/** Each test taps its row of the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Builds a new MainActivity on every call, so a test that calls this twice works on two
     * activities; the idle after the click runs whatever the click posted to the main thread.
     */
    private static MainActivity tapRow(int row) {
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tapText(main.getWindow().getDecorView(), "我的");
        main.findViewById(row).performClick();
        TestSupport.idle();
        return main;
    }

    /**
     * Removes and returns the oldest recorded start request, or null when none is left, so each
     * call consumes one intent.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String content(Activity activity) {
        return ((TextView) activity.findViewById(R.id.content)).getText().toString();
    }

    /**
     * setLength extends the file to the size without writing any bytes; the parent folders are
     * created first because RandomAccessFile does not create them.
     */
    private static File sized(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            sparse.setLength(size);
        }
        return file;
    }

    @Test
    public void shareSendsTheShareText() {
        MainActivity main = tapRow(R.id.share_app);
        Intent chooser = started();
        // The recorded intent is the chooser, which carries its title in EXTRA_TITLE and wraps the
        // actual share intent in EXTRA_INTENT.
        assertEquals(main.getString(R.string.friend_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scoreOpensTheMarketOrToastsWithoutOne() {
        tapRow(R.id.goto_score);
        // By default Robolectric records a start request even when no activity could handle it, so
        // the market link is simply recorded.
        assertEquals("market://details?id=com.valvavo.trdhlojrfo", started().getDataString());

        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so this second tap must lead to the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(R.id.goto_score);
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAgreementShowTheirTexts() {
        MainActivity main = tapRow(R.id.privacy);
        // next consumes the privacy intent; the second row is then clicked on the same main
        // activity, which still shows the me tab.
        assertEquals(main.getString(R.string.privacy_policy), content(TestSupport.next(PrivacyActivity.class).get()));
        main.findViewById(R.id.user_protocal).performClick();
        assertEquals(main.getString(R.string.user_agreement), content(TestSupport.next(PrivacyActivity.class).get()));
    }

    @Test
    public void aboutShowsTheVersion() {
        tapRow(R.id.about_us);
        assertTrue(content(TestSupport.next(AboutContentActivity.class).get()).startsWith("图片视频压缩 v1.0"));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWithItsText() {
        tapRow(R.id.feed_back);
        Activity feedback = TestSupport.next(AboutContentActivity.class).get();
        feedback.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The about activity's intent was already consumed by next, so null here means the empty
        // feedback started nothing.
        assertNull(started());

        ((EditText) feedback.findViewById(R.id.feedback)).setText("希望支持更多格式");
        feedback.findViewById(R.id.btnConfirm).performClick();
        // The recorded intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the
        // inner one is unwrapped before its action and text are checked.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("希望支持更多格式", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearCacheToastsAfterThreeSeconds() {
        MainActivity main = tapRow(R.id.clear_cache);
        // Index 2 holds the loading dialog, added after the two tab fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().get(2) instanceof LoadingDialog);
        // Right after the click no toast has been shown yet, so the toast has to come later from
        // delayed work.
        assertNull(ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> "缓存清理完成！".equals(ShadowToast.getTextOfLatestToast()));
        // Back to two fragments means the loading dialog has been removed once the toast appears.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        // java.util.Timer names its threads "Timer-" plus a number by default, so this waits until
        // every timer thread has ended before the next test runs.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
    }

    @Test
    public void clearCacheFinishesAfterTheScreenIsLeftOrClosed() {
        ActivityController<MainActivity> left = TestSupport.startApp();
        ActivityController<MainActivity> closed = TestSupport.startApp();
        for (ActivityController<MainActivity> main : Arrays.asList(left, closed)) {
            TestSupport.tapText(main.get().getWindow().getDecorView(), "我的");
            main.get().findViewById(R.id.clear_cache).performClick();
        }
        // One activity is stopped after its state has been saved and the other is destroyed, both
        // while the cleanup is still running.
        left.pause().saveInstanceState(new Bundle()).stop();
        closed.pause().stop().destroy();
        // The toast must still appear, and the stopped activity's dialog must be gone even though
        // its state was saved before the removal.
        TestSupport.waitFor(() -> "缓存清理完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, left.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void screenshotCleanupDeletesOnlyTheTicked() throws Exception {
        File first = sized("Pictures/Screenshots/shot1.png", 10);
        File second = sized("Pictures/Screenshots/shot2.png", 10);
        // This file lies outside the screenshot folder, so only the two files above are expected
        // in the list.
        sized("DCIM/photo.png", 10);
        tapRow(R.id.clear_shot);
        Activity cleanup = TestSupport.next(ScreenshotCleanupActivity.class).get();
        RecyclerView list = cleanup.findViewById(R.id.mediaRv);
        // The list is filled asynchronously, so the test waits for both rows to appear.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        cleanup.findViewById(R.id.btnConfirm).performClick();
        // Confirming with nothing ticked shows a toast and deletes nothing.
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());

        // Tapping a row's title climbs to the clickable row and ticks it.
        TestSupport.tapText(list, "shot1.png");
        cleanup.findViewById(R.id.btnConfirm).performClick();
        assertFalse(first.exists());
        assertTrue(second.exists());
        // After the deletion the list is refreshed and keeps only the unticked file.
        TestSupport.waitFor(() -> TestSupport.titles(list).equals("shot2.png"));
    }

    @Test
    public void largeFileCleanupListsOnlyFilesAtTheLimit() throws Exception {
        File atLimit = sized("Download/at.zip", LargeFileCleanupActivity.SIZE_LIMIT);
        File above = sized("Movies/above.mp4", LargeFileCleanupActivity.SIZE_LIMIT * 2);
        // One byte below the limit must be left out, while exactly at the limit and twice the
        // limit must be listed, so the check is size at least SIZE_LIMIT.
        sized("Download/below.zip", LargeFileCleanupActivity.SIZE_LIMIT - 1);
        tapRow(R.id.clear_large_file);
        Activity cleanup = TestSupport.next(LargeFileCleanupActivity.class).get();
        RecyclerView list = cleanup.findViewById(R.id.mediaRv);
        // The row order of the two listed files is not fixed, so either order is accepted.
        TestSupport.waitFor(() -> TestSupport.titles(list).matches("(at.zip above.mp4|above.mp4 at.zip)"));

        TestSupport.tapText(list, "at.zip");
        cleanup.findViewById(R.id.btnConfirm).performClick();
        assertFalse(atLimit.exists());
        assertTrue(above.exists());
    }
}
