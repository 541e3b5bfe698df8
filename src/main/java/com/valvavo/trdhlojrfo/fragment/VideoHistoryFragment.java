/*
 * Lists compressed videos from the app's video history folder in a RecyclerView, oldest first, and
 * opens a tapped one in SimpleVideoPlayer. The @BindView fields must be bound before initData
 * runs, because setupRecyclerView uses list immediately and then starts the first scan. onResume
 * and onHiddenChanged trigger more scans. Each scan reads the folder on a new thread, makes a
 * VideoItem per file and posts the result to the UI thread, which refills the adapter's list and
 * toggles the empty image.
 */
package com.valvavo.trdhlojrfo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavo.trdhlojrfo.App;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.advertise.AdHelper;
import com.valvavo.trdhlojrfo.base.BaseFragment;
import com.valvavo.trdhlojrfo.history.SimpleVideoPlayer;
import com.valvavo.trdhlojrfo.history.VideoAdapter;
import com.valvavo.trdhlojrfo.history.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoHistoryFragment extends BaseFragment {
    
    /**
     * Bound by VideoHistoryFragment_ViewBinding from R.id.historyRv.
     */
    @BindView(R.id.historyRv)
    RecyclerView list;
    private List<VideoItem> entries;
    private VideoAdapter adapter;
    /**
     * Visible only when the latest finished scan found no files.
     */
    @BindView(R.id.history_empty)
    ImageView historyEmpty;
    
    /**
     * The list is created only if absent, so the adapter and the loader share one instance,
     * which the loader clears and refills in place on the main thread.
     */
    private void setupRecyclerView() {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        this.adapter = new VideoAdapter(this.entries);
        list.setAdapter(this.adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int i) {
                // The adapter wraps the list the loader refills, so the position refers to the
                // most recently posted scan.
                VideoItem videoItem = adapter.getItem(i);
                // The title is the file name and the cover URL is the file path, as set in
                // loadHistoryFiles.
                SimpleVideoPlayer.start(getActivity(), videoItem.getTitle(), videoItem.getCoverUrl());
            }
        });
        loadHistoryFiles();
    }
    
    /**
     * Runs from initData, onResume and onHiddenChanged, so scans can overlap; each run fills its
     * own list and copies it into the shared one on the main thread.
     */
    private void loadHistoryFiles() {
        showLoading("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(App.getContext().getVideoHistoryDir());
                // listFiles returns null for a path that is not a readable directory and an empty
                // array for an empty one. Both leave loaded empty, and the empty image is shown.
                final File[]  listFiles = file.listFiles();
                final List<VideoItem> loaded = new ArrayList<>();
                if (listFiles != null && listFiles.length > 0) {
                    // Copied into a List so Collections.sort can reorder it.
                    List<File> arrayList = new ArrayList<>();
                    for (File historyFile : listFiles) {
                        arrayList.add(historyFile);
                    }
                    // oldest first
                    Collections.sort(arrayList, new Comparator<File>() {
                        @Override
                        public int compare(File file, File file2) {
                            // Returns -1, 0 or 1 by comparing the times directly. Times 5000 and
                            // 3000 give 1, so the file modified at 3000 is placed first.
                            if (file.lastModified() < file2.lastModified()) {
                                return -1;
                            }
                            return file.lastModified() == file2.lastModified() ? 0 : 1;
                        }
                    });
                    for (File file2 : arrayList) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.setShowDate(true);
                        videoItem.setCoverUrl(file2.getPath());
                        videoItem.setTitle(file2.getName());
                        videoItem.setSize(file2.length());
                        // The duration field holds the last-modified time in milliseconds, not the
                        // video's length.
                        videoItem.setDuration(file2.lastModified());
                        loaded.add(videoItem);
                    }
                }
                // Checked after the scan because the fragment may have been detached meanwhile;
                // the results are then discarded.
                FragmentActivity activity = VideoHistoryFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoHistoryFragment.this.hideLoading();
                        // Refilled in place because the adapter keeps this same instance;
                        // assigning a new list would leave the adapter showing the old one.
                        VideoHistoryFragment.this.entries.clear();
                        VideoHistoryFragment.this.entries.addAll(loaded);
                        VideoHistoryFragment.this.adapter.notifyDataSetChanged();
                        if (VideoHistoryFragment.this.entries.isEmpty()) {
                            VideoHistoryFragment.this.historyEmpty.setVisibility(View.VISIBLE);
                        }else {
                            VideoHistoryFragment.this.historyEmpty.setVisibility(View.GONE);
                        }
                        
                    }
                });
            }
        }).start();
    }
    
    /**
     * The position argument is stored under "type"; neither value is read back in this class.
     */
    public static VideoHistoryFragment newInstance(String title, int position) {
        VideoHistoryFragment videoTabFragment = new VideoHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", position);
        videoTabFragment.setArguments(bundle);
        return videoTabFragment;
    }
    
    @Override
    protected int getLayoutResId() {
        // Shares its layout with PictureHistoryFragment, so both bind the same view ids.
        return R.layout.fragment_compress_history;
    }
    
    @Override
    protected void initData() {
        setupRecyclerView();
        // An extra preload and show at setup, separate from those in onHiddenChanged.
        AdHelper.preloadAd(getActivity());
        AdHelper.showAd(getActivity());
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Placed before the hidden check, so a rescan happens on hide as well as on show; only the
        // ad calls depend on visibility.
        loadHistoryFiles();
        if (!hidden && requireActivity() != null) {
            for (int i = 0; i < 5; i++) {
                AdHelper.preloadAd(getActivity());
            }
            AdHelper.showAd(getActivity());
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rescans on each resume, so videos compressed in another activity show up when this
        // screen comes back.
        loadHistoryFiles();
    }
}
