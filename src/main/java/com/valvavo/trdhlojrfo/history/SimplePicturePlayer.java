/*
 * Activity that shows one image from a URL under a top bar titled from the launching intent. start
 * packs the title and URL as extras, and initView reads them back in loadPicture. initView then
 * adds a back button that finishes the activity and calls the base class's ad and banner hooks.
 * The annotated views are filled by the matching _ViewBinding class.
 */
package com.valvavo.trdhlojrfo.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.base.BaseActivity;

public class SimplePicturePlayer extends BaseActivity {

    /**
     * Extra keys shared by start and loadPicture; both sides must use the same strings.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_picture_play;
    }

    /**
     * Static launcher, so callers never build the intent or extras themselves.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePicturePlayer.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClicked);
        loadPicture();
        loadAds();
        showBanner(bannerView);
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
    }

    /**
     * A missing extra gives null here. Glide shows the launcher icon as a placeholder until the
     * image arrives.
     */
    private void loadPicture() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        String url = getIntent().getStringExtra(KEY_URL);
        topBar.setTitle(title);
        // Tied to this activity, so the request is cancelled when it is destroyed.
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .into(ivPicture);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        finish();
    }
}
