/*
 * Settings-style tab that inflates fragment_me and routes taps on nine rows through one click
 * handler. The handler opens the share chooser, the store page, the about, feedback, privacy and
 * protocol screens, or the screenshot and large-file cleanup activities, or it runs a timed
 * cache-clearing dialog. Every tap first calls onHiddenChanged(false). When the fragment is
 * attached, that call preloads an ad five times and then shows one. cacheClearing and
 * loadingDialog are shared between the click handler and the timer callback that finishes a clear
 * run.
 */
package com.valvavo.trdhlojrfo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.activity.LargeFileCleanupActivity;
import com.valvavo.trdhlojrfo.activity.PrivacyActivity;
import com.valvavo.trdhlojrfo.activity.ScreenshotCleanupActivity;
import com.valvavo.trdhlojrfo.advertise.AboutContentActivity;
import com.valvavo.trdhlojrfo.advertise.AdHelper;
import com.valvavo.trdhlojrfo.advertise.BannerAdHelper;
import com.valvavo.trdhlojrfo.advertise.ToastUtils;
import com.valvavo.trdhlojrfo.advertise.dialog.LoadingDialog;

import common.util.thread.ui.UiThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MeFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Guards the timer callback so the toast and dismiss happen at most once per run. The callback
     * sets it to false, and each clear_cache tap sets it back to true.
     */
    private boolean cacheClearing = true;
    /**
     * Dialog from the latest clear_cache tap. The timer callback dismisses whichever dialog this
     * field holds when it runs.
     */
    private LoadingDialog loadingDialog;

    private void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this.getContext(), "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * Sends the share_text string as plain text through a system chooser titled with friend_share.
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getString(R.string.friend_share)));
    }

    /**
     * Puts the title and tab index into the arguments bundle under "title" and "type", so they
     * come back when the framework recreates the fragment.
     */
    public static MeFragment newInstance(String title, int tabIndex) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each branch first calls onHiddenChanged(false) for its ad side effect and then navigates.
     * AboutContentActivity gets 5 or 4 and PrivacyActivity gets 0 or 1, passed through unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_app:
                onHiddenChanged(false);
                shareApp();
                break;
            case R.id.feed_back:
                onHiddenChanged(false);
                AboutContentActivity.start(getContext(), 5);
                break;
            case R.id.goto_score:
                onHiddenChanged(false);
                openMarket();
                break;
            case R.id.about_us:
                onHiddenChanged(false);
                AboutContentActivity.start(getContext(), 4);
                break;
            case R.id.privacy:
                onHiddenChanged(false);
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.user_protocal:
                onHiddenChanged(false);
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.clear_cache:
                onHiddenChanged(false);
                // Set before scheduling so this run's callback is allowed to report, even after an
                // earlier run cleared the flag.
                cacheClearing = true;
                loadingDialog = new LoadingDialog("正在清除...");
                // The dialog is shown on the hosting activity's fragment manager with an empty
                // tag, so the fragment must be attached when the tap arrives.
                loadingDialog.show(getActivity().getSupportFragmentManager(), "");
                // After 3 seconds, report completion once and close the dialog
                Timer timer = new Timer();
                // First run comes after 3000 ms and then every 3000 ms; the first run cancels the
                // timer, so its thread ends.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timer.cancel();
                                // A fragment detached meanwhile has no context and its dialog is
                                // gone with its activity.
                                if (cacheClearing && getContext() != null) {
                                    cacheClearing = false;
                                    ToastUtils.show(getContext(), "缓存清理完成！");
                                    loadingDialog.dismissAllowingStateLoss();
                                }
                            }
                        });
                    }
                }, 3000, 3000);
                break;
            case R.id.clear_shot:
                onHiddenChanged(false);
                Intent shotintent = new Intent(this.getContext(), ScreenshotCleanupActivity.class);
                startActivity(shotintent);
                break;
            case R.id.clear_large_file:
                onHiddenChanged(false);
                Intent largeFileIntent = new Intent(this.getContext(), LargeFileCleanupActivity.class);
                startActivity(largeFileIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on framework show and hide and on every tap. It does nothing when hidden or detached;
     * otherwise it makes five preload calls, then one show call.
     */
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null) {
            for (int i = 0; i < 5; i++) {
                AdHelper.preloadAd(getActivity());
            }
            AdHelper.showAd(getActivity());
        }
    }

    /**
     * The layout must contain all nine clickable ids, or findViewById returns null and
     * setOnClickListener throws. After wiring, it preloads and shows an ad once and loads a banner
     * into bannerView17.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.share_app).setOnClickListener(this);
        view.findViewById(R.id.feed_back).setOnClickListener(this);
        view.findViewById(R.id.goto_score).setOnClickListener(this);
        view.findViewById(R.id.privacy).setOnClickListener(this);
        view.findViewById(R.id.user_protocal).setOnClickListener(this);
        view.findViewById(R.id.about_us).setOnClickListener(this);
        view.findViewById(R.id.clear_shot).setOnClickListener(this);
        view.findViewById(R.id.clear_large_file).setOnClickListener(this);
        view.findViewById(R.id.clear_cache).setOnClickListener(this);
        AdHelper.preloadAd(getActivity());
        AdHelper.showAd(getActivity());
        BannerAdHelper.loadBanner(getActivity(), view.findViewById(R.id.bannerView17));
    }
}
