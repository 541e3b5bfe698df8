/*
 * Binds VideoItem rows into video_cell: title, a time label, a size label and a cover loaded with
 * Glide.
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

public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public VideoAdapter(List<VideoItem> data) {
        super(R.layout.video_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        helper.setText(R.id.title, item.getTitle());
        // With showDate set, duration is printed as a date-time from epoch milliseconds. Otherwise
        // it is a clock-style length, or null when it is 0 or less.
        helper.setText(R.id.duration, item.isShowDate() ?
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getDuration())) :
                FileFormatUtils.formatDuration(item.getDuration()));
        helper.setText(R.id.size, FileFormatUtils.formatSize(item.getSize()));

        Glide.with(this.getContext())
                .load(item.getCoverUrl())
                .into((ImageView) helper.getView(R.id.cover));
    }
}
