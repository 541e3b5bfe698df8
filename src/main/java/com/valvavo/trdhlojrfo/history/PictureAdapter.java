/*
 * Binds PictureItem rows into picture_cell: title, a time label, a size label and a cover loaded
 * with Glide.
 */
package com.valvavo.trdhlojrfo.history;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvavo.trdhlojrfo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<PictureItem, BaseViewHolder> {

    public PictureAdapter(List<PictureItem> data) {
        super(R.layout.picture_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureItem item) {
        helper.setText(R.id.title, item.getTitle());

        // With showDate set, the duration value is read as epoch milliseconds and printed as a
        // date-time in the default zone. Otherwise it is formatted as a length, where 0 or less
        // yields null.
        helper.setText(R.id.duration, item.isShowDate()?
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getDuration())) :
                FileFormatUtils.formatDuration(item.getDuration()));
        helper.setText(R.id.size, FileFormatUtils.formatSize(item.getSize()));
        Glide.with(this.getContext())
                .load(item.getCoverUrl())
                .into((ImageView) helper.getView(R.id.cover));
    }
}
