/*
 * Receives MediaModel items in the "media" intent extra, lists them, and on the button runs
 * compress on each item in a background thread. It then toasts how many succeeded and closes.
 * Companion.start packs the list into the extra. initView fills mediaList before it calls
 * showMedia, so overrides of showMedia and compress can read the list.
 */
package com.valvavo.trdhlojrfo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvavo.trdhlojrfo.App;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.advertise.ToastUtils;
import com.valvavo.trdhlojrfo.advertise.dialog.LoadingDialog;
import com.valvavo.trdhlojrfo.base.BaseActivity;
import com.valvavo.trdhlojrfo.codec.VideoEncoder;
import com.valvavo.trdhlojrfo.entity.MediaModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the picked videos; the button compresses each into the video history folder and closes.
 */
public class CompressVidActivity extends BaseActivity {
    public static final Companion Companion = new Companion(CompressVidActivity.class);
    protected ArrayList<MediaModel> mediaList;

    /**
     * Holds the target class, so each subclass can declare its own instance that launches itself
     * with the same extra.
     */
    public static class Companion {
        private final Class<?> screen;

        Companion(Class<?> screen) {
            this.screen = screen;
        }

        public void start(Context context, ArrayList<MediaModel> mediaList) {
            Intent intent = new Intent(context, screen);
            // The ArrayList of Serializable models travels as a Serializable extra, which initView
            // reads back under the same "media" key.
            intent.putExtra("media", mediaList);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // Reading from the intent rather than saved state means a recreated activity gets the same
        // list again.
        mediaList = (ArrayList<MediaModel>) getIntent().getSerializableExtra("media");
        setTopBar(getScreenTitle());
        showMedia();
        ((TextView) findViewById(R.id.btnConfirm)).setText("开始压缩");
        findViewById(R.id.btnConfirm).setOnClickListener(v -> compressAll());
    }

    protected String getScreenTitle() {
        return "视频压缩";
    }

    protected void showMedia() {
        RecyclerView mediaRv = findViewById(R.id.mediaRv);
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the picker's row adapter with ticking off, so no checkbox shows.
        mediaRv.setAdapter(new PickerMediaActivity.MediaAdapter(mediaList, false));
    }

    protected void compress(MediaModel media) throws IOException {
        // The output keeps the source file name inside the video history folder.
        VideoEncoder.encode(media.getPath(), new File(App.getContext().getVideoHistoryDir(), media.getName()));
    }

    private void compressAll() {
        // The dialog cannot be cancelled, so the screen stays blocked until the loop ends.
        LoadingDialog loadingDialog = new LoadingDialog("正在压缩...");
        loadingDialog.show(getSupportFragmentManager(), "");
        new Thread(() -> {
            int done = 0;
            for (MediaModel media : mediaList) {
                try {
                    compress(media);
                    done++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String message = "压缩完成" + done + "个，保存在压缩记录中";
            // Dismissing, toasting and finishing touch the UI, so they go back to the main thread.
            // State loss is allowed in case the activity was stopped meanwhile.
            runOnUiThread(() -> {
                loadingDialog.dismissAllowingStateLoss();
                ToastUtils.show(this, message);
                finish();
            });
        }).start();
    }
}
