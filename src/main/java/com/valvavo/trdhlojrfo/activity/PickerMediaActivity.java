/*
 * Walks the whole external storage tree on a background thread and lists every file that accept
 * lets through. By default these are picture or video names, chosen by the "type" extra. Tapping a
 * row toggles it in the adapter's picked list, up to maxCount. The button passes that list to
 * onConfirm, which hands it to the static listener stored by start and closes. The cleanup screens
 * override accept, getScreenTitle and onConfirm to reuse the same scan and ticking.
 */
package com.valvavo.trdhlojrfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.advertise.ToastUtils;
import com.valvavo.trdhlojrfo.base.BaseActivity;
import com.valvavo.trdhlojrfo.entity.MediaModel;
import com.valvavo.trdhlojrfo.history.FileFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the picture files (type 1) or video files (type 2) on external storage; a tap ticks a row
 * and the button hands the ticked files to the listener.
 */
public class PickerMediaActivity extends BaseActivity {
    /**
     * Matched against the whole lower-cased file name, so "IMG.JPG" and "a.jpeg" pass but
     * "a.jpg.txt" does not. It is package-visible so the screenshot screen can reuse it.
     */
    static final String PICTURE = ".*\\.(jpe?g|png|webp|bmp|gif)";
    private static final String VIDEO = ".*\\.(mp4|3gp|mkv|webm|avi|mov)";

    /**
     * A listener can't travel in an Intent: this is the one of the pick in progress.
     */
    private static OnMediaPickedListener pickedListener;
    protected MediaAdapter adapter;
    /**
     * Integer.MAX_VALUE when the intent carries no maxCount, which leaves ticking unlimited.
     */
    private int maxCount;
    /**
     * True for type 1 or when no type is given; any other type selects videos.
     */
    private boolean pictures;

    public interface OnMediaPickedListener {
        void onMediaPicked(ArrayList<MediaModel> arrayList);
    }

    /**
     * The listener is kept in a static field before launching, so a later start replaces the
     * listener of a pick still pending.
     */
    public static void start(Activity activity, int type, int maxCount, OnMediaPickedListener listener) {
        pickedListener = listener;
        Intent intent = new Intent(activity, PickerMediaActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("maxCount", maxCount);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void initView() {
        maxCount = getIntent().getIntExtra("maxCount", Integer.MAX_VALUE);
        pictures = getIntent().getIntExtra("type", 1) == 1;
        setTopBar(getScreenTitle());
        adapter = new MediaAdapter(new ArrayList<>(), true);
        RecyclerView mediaRv = findViewById(R.id.mediaRv);
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        mediaRv.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, i) -> tick(i));
        findViewById(R.id.btnConfirm).setOnClickListener(v -> onConfirm(adapter.picked));
        // Runs last, after the adapter exists, because the scan's result is delivered into it.
        loadMedia();
    }

    protected String getScreenTitle() {
        return pictures ? "选择图片" : "选择视频";
    }

    protected boolean accept(File file) {
        return file.getName().toLowerCase().matches(pictures ? PICTURE : VIDEO);
    }

    protected void onConfirm(ArrayList<MediaModel> picked) {
        if (picked.isEmpty()) {
            ToastUtils.show(this, "请至少选择一个文件");
            return;
        }
        // Clearing afterwards stops the static field from holding the caller's listener once the
        // pick is done.
        pickedListener.onMediaPicked(picked);
        pickedListener = null;
        finish();
    }

    private void tick(int position) {
        MediaModel media = adapter.getItem(position);
        // remove returns true when the row was already ticked, which unticks it. Otherwise the cap
        // is checked before adding. With maxCount 1 and one row ticked, tapping another row only
        // shows the toast.
        if (!adapter.picked.remove(media)) {
            if (adapter.picked.size() >= maxCount) {
                ToastUtils.show(this, "最多只能选择" + maxCount + "个");
                return;
            }
            adapter.picked.add(media);
        }
        // Redraws just that row so its checkbox follows picked.
        adapter.notifyItemChanged(position);
    }

    /**
     * Scans external storage off the main thread, then shows what it found with nothing ticked.
     */
    protected void loadMedia() {
        new Thread(() -> {
            ArrayList<MediaModel> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), found);
            runOnUiThread(() -> {
                // A new scan builds new MediaModel objects, and MediaModel defines no equals. Old
                // ticks would therefore never match a new row, yet they would still count toward
                // maxCount, so they are cleared first.
                adapter.picked.clear();
                adapter.setList(found);
            });
        }).start();
    }

    private void scan(File dir, List<MediaModel> found) {
        // listFiles returns null for unreadable folders and on I/O errors. Such folders are
        // skipped instead of stopping the scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
            } else if (accept(file)) {
                found.add(new MediaModel(file.getPath(), file.getName(), file.length()));
            }
        }
    }

    /**
     * Rows of picture_cell: cover, name, size and, where it ticks, the tick.
     */
    static class MediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
        /**
         * Shared by tick, onConfirm and convert, so the checkbox state and the confirmed list
         * always agree.
         */
        final ArrayList<MediaModel> picked = new ArrayList<>();
        /**
         * False for CompressVidActivity's read-only list, where convert hides the checkbox.
         */
        private final boolean tickable;

        MediaAdapter(List<MediaModel> data, boolean tickable) {
            super(R.layout.picture_cell, data);
            this.tickable = tickable;
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaModel item) {
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.size, FileFormatUtils.formatSize(item.getSize()));
            // setGone with true hides the checkbox, so the row shows no tick when ticking is off.
            helper.setGone(R.id.check, !tickable);
            ((CheckBox) helper.getView(R.id.check)).setChecked(picked.contains(item));
            Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.cover));
        }
    }
}
