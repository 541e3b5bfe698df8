/*
 * Assigns SimplePicturePlayer's three view fields by id from the inflated view.
 */
package com.valvavo.trdhlojrfo.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valvavo.trdhlojrfo.R;

public class SimplePicturePlayer_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is absent or its view has a different type.
     */
    public SimplePicturePlayer_ViewBinding(SimplePicturePlayer target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Leaves the assigned fields set; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
