/*
 * Activity that plays one video URL in a NiceVideoPlayer under a titled top bar, with ad and
 * banner hooks from the base class. start passes the title and URL as extras, and loadVideo reads
 * them, attaches a controller and starts playback at once. The back button finishes the activity.
 * A back press first leaves full screen, and onDestroy releases the player through the library's
 * singleton manager.
 */
package com.valvavo.trdhlojrfo.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.base.BaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimpleVideoPlayer extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_video_play;
    }

    /**
     * Static launcher that writes the extras loadVideo expects.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleVideoPlayer.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClicked);
        loadVideo();
        loadAds();
        showBanner(bannerView);
    }

    /**
     * Releases the manager's current player before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen a back press only leaves full screen and the activity stays open;
        // otherwise normal back handling runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    /**
     * The URL is passed with null headers. The controller repeats the top bar's title and must be
     * set before start, so playback begins with controls attached.
     */
    private void loadVideo() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        String url = getIntent().getStringExtra(KEY_URL);
        topBar.setTitle(title);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClicked(View view) {
        finish();
    }
}
