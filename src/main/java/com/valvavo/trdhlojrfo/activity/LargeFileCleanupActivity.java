package com.valvavo.trdhlojrfo.activity;

import java.io.File;

/**
 * Lists the files on external storage at or above SIZE_LIMIT; the button deletes the ticked ones.
 */
public class LargeFileCleanupActivity extends ScreenshotCleanupActivity {
    public static final long SIZE_LIMIT = 50L * 1024 * 1024;

    @Override
    protected String getScreenTitle() {
        return "大文件清理";
    }

    @Override
    protected boolean accept(File file) {
        return file.length() >= SIZE_LIMIT;
    }
}
