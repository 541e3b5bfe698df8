/*
 * Binds the two views that PictureHistoryFragment marks with @BindView, looking each one up by id
 * in the given root and casting it to its field type. Utils throws if a view is missing or has the
 * wrong type. unbind leaves both fields set.
 */
package com.valvavo.trdhlojrfo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavo.trdhlojrfo.R;

public class PictureHistoryFragment_ViewBinding implements Unbinder {
    public PictureHistoryFragment_ViewBinding(PictureHistoryFragment target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.historyRv, "field 'list'", RecyclerView.class);
        target.historyEmpty = Utils.findRequiredViewAsType(source, R.id.history_empty, "field 'historyEmpty'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
