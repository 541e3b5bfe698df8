/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds ButterKnife fields,
 * then calls initView, so views exist by the time initView runs. Back presses route through
 * doOnBackPressed for subclasses to change. The class also offers ad helpers and top bar setup.
 */
package com.valvavo.trdhlojrfo.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.advertise.AdHelper;
import com.valvavo.trdhlojrfo.advertise.BannerAdHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the views that setContentView just inflated; initView comes after so bound
        // fields are ready.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed; the default goes on to the platform's back
        // handling.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    protected void loadAds() {
        AdHelper.preloadAd(this);
        AdHelper.showAd(this);
    }

    protected void showBanner(FrameLayout bannerView) {
        BannerAdHelper.loadBanner(this, bannerView);
    }

    /**
     * For layouts holding a topbar: shows the title and a back arrow that closes the screen.
     */
    protected void setTopBar(String title) {
        // findViewById gives null when the layout lacks the topbar id, so only layouts holding one
        // may call this.
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
    }
}
