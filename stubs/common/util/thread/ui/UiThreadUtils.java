// Stand-in for the shared utility library's UI thread helper: posts work to the main thread.
package common.util.thread.ui;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
