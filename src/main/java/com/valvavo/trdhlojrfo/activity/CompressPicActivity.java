/*
 * Shows the picked pictures as swipeable pages and, on the button, re-encodes each one as a JPEG
 * at quality 60 into the picture history folder. It inherits the whole flow of
 * CompressVidActivity: the list from the intent extra, the top bar, the button and the background
 * loop with its count and toast. It swaps in only the layout, title, preview and per-file compress
 * step.
 */
package com.valvavo.trdhlojrfo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvavo.trdhlojrfo.App;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.entity.MediaModel;
import com.valvavo.trdhlojrfo.fragment.PicturePreviewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Previews the picked pictures, a page each; the button re-encodes each as a JPEG of lower
 * quality into the picture history folder and closes.
 */
public class CompressPicActivity extends CompressVidActivity {
    /**
     * Hides the parent's Companion, so CompressPicActivity.Companion.start opens this screen
     * rather than the video one.
     */
    public static final Companion Companion = new Companion(CompressPicActivity.class);
    private static final int JPEG_QUALITY = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compress_pic;
    }

    @Override
    protected String getScreenTitle() {
        return "图片压缩";
    }

    @Override
    protected void showMedia() {
        ViewPager vpPreview = findViewById(R.id.vpPreview);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes just the visible page, and the state
        // adapter drops pages far from the current one.
        vpPreview.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return mediaList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return new PicturePreviewFragment(mediaList.get(position).getPath());
            }
        });
    }

    @Override
    protected void compress(MediaModel media) throws IOException {
        // decodeFile returns null for a file it cannot decode, so that case becomes an IOException
        // and compressAll skips the file without counting it.
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + media.getPath());
        }
        // Drops the last extension and adds .jpg: "cat.png" gives "cat.jpg", "a.b.jpeg" gives
        // "a.b.jpg", and "cat" gives "cat.jpg".
        String name = media.getName().replaceAll("\\.[^.]*$", "") + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(App.getContext().getPictureHistoryDir(), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }
}
