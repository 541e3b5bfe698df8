package com.valvavo.trdhlojrfo;

import android.app.Application;

/**
 * Keeps the application instance and names the folders that hold the compressed files.
 */
public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * getExternalFilesDir makes the folder when it is missing.
     */
    public String getPictureHistoryDir() {
        return getExternalFilesDir("picture_history").getPath();
    }

    public String getVideoHistoryDir() {
        return getExternalFilesDir("video_history").getPath();
    }
}
