// Stand-in for the NiceVideoPlayer library (not served here): plays the url with the platform's
// VideoView under the controller; it never enters full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private int playerType;
    private String url;
    private VideoView videoView;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        addView(controller);
    }

    public void start() {
        videoView = new VideoView(getContext());
        addView(videoView, 0);
        videoView.setVideoPath(url);
        videoView.start();
        NiceVideoPlayerManager.instance().current = this;
    }

    /**
     * Full screen is never entered here.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void exitFullScreen() {
    }

    void release() {
        videoView.stopPlayback();
    }
}
