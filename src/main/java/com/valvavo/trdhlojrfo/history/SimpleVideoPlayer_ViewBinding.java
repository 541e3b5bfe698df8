/*
 * Assigns SimpleVideoPlayer's three view fields by id from the inflated view.
 */
package com.valvavo.trdhlojrfo.history;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valvavo.trdhlojrfo.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimpleVideoPlayer_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is absent or has the wrong view type.
     */
    public SimpleVideoPlayer_ViewBinding(SimpleVideoPlayer target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Leaves the assigned fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
