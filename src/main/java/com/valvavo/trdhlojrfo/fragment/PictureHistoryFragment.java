/*
 * Lists compressed pictures from the app's picture history folder in a RecyclerView, oldest first,
 * and opens a tapped one in SimplePicturePlayer. The @BindView fields must be bound before
 * initData runs, because setupRecyclerView uses list right away and then starts the first scan.
 * onResume and onHiddenChanged start further scans. Each scan reads the folder on a new thread,
 * turns every file into a PictureItem and posts the result to the UI thread, which swaps it into
 * the adapter's list and toggles the empty image.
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
import com.valvavo.trdhlojrfo.history.PictureAdapter;
import com.valvavo.trdhlojrfo.history.PictureItem;
import com.valvavo.trdhlojrfo.history.SimplePicturePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureHistoryFragment extends BaseFragment {
    
    /**
     * Bound by PictureHistoryFragment_ViewBinding from R.id.historyRv.
     */
    @BindView(R.id.historyRv)
    RecyclerView list;
    private List<PictureItem> entries;
    private PictureAdapter adapter;
    /**
     * Visible only when the latest finished scan found no files.
     */
    @BindView(R.id.history_empty)
    ImageView historyEmpty;
    
    /**
     * The list is created only if absent, so the adapter and the loader always share one
     * list instance, which the loader clears and refills in place on the main thread.
     */
    private void setupRecyclerView() {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        this.adapter = new PictureAdapter(this.entries);
        list.setAdapter(this.adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int i) {
                // The adapter holds the list the loader refills, so the tapped position indexes
                // into the most recently posted scan.
                PictureItem pictureItem = PictureHistoryFragment.this.adapter.getItem(i);
                // The title is the file name and the cover URL is the full file path, both set in
                // loadHistoryFiles.
                SimplePicturePlayer.start(requireContext(), pictureItem.getTitle(), pictureItem.getCoverUrl());
            }
        });
        loadHistoryFiles();
    }
    
    /**
     * Runs from initData, onResume and onHiddenChanged, so one scan can start while another is
     * still running; each run fills its own list and copies it into the shared one on the main
     * thread.
     */
    private void loadHistoryFiles() {
        showLoading("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(App.getContext().getPictureHistoryDir());
                // listFiles gives null for a path that is not a readable directory and an empty
                // array for an empty folder. Either way loaded stays empty, and the empty image is
                // shown.
                final File[]  listFiles = file.listFiles();
                final List<PictureItem> loaded = new ArrayList<>();
                if (listFiles != null && listFiles.length > 0) {
                    // Copied into a List so Collections.sort can order it.
                    List<File> arrayList = new ArrayList<>();
                    for (File historyFile : listFiles) {
                        arrayList.add(historyFile);
                    }
                    // oldest first
                    Collections.sort(arrayList, new Comparator<File>() {
                        @Override
                        public int compare(File file, File file2) {
                            // Compares the times directly and returns -1, 0 or 1. For example,
                            // times 1000 and 2000 give -1, so the file modified at 1000 comes
                            // first.
                            if (file.lastModified() < file2.lastModified()) {
                                return -1;
                            }
                            return file.lastModified() == file2.lastModified() ? 0 : 1;
                        }
                    });
                    for (File file2 : arrayList) {
                        PictureItem pictureItem = new PictureItem();
                        pictureItem.setShowDate(true);
                        pictureItem.setCoverUrl(file2.getPath());
                        pictureItem.setTitle(file2.getName());
                        pictureItem.setSize(file2.length());
                        // The duration field receives the file's last-modified time in
                        // milliseconds, not a media length.
                        pictureItem.setDuration(file2.lastModified());
                        loaded.add(pictureItem);
                    }
                }
                // Checked after the scan because the fragment can be detached while the thread
                // runs; in that case the results are dropped.
                FragmentActivity activity = PictureHistoryFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureHistoryFragment.this.hideLoading();
                        // Refilled in place instead of reassigned, because the adapter keeps this
                        // same instance and notifyDataSetChanged must see the new contents.
                        PictureHistoryFragment.this.entries.clear();
                        PictureHistoryFragment.this.entries.addAll(loaded);
                        PictureHistoryFragment.this.adapter.notifyDataSetChanged();
                        if (PictureHistoryFragment.this.entries.isEmpty()) {
                            PictureHistoryFragment.this.historyEmpty.setVisibility(View.VISIBLE);
                        }else {
                            PictureHistoryFragment.this.historyEmpty.setVisibility(View.GONE);
                        }
                        
                    }
                });
            }
        }).start();
    }
    
    /**
     * The position argument is stored under the key "type"; this class never reads either value
     * back.
     */
    public static PictureHistoryFragment newInstance(String title, int position) {
        PictureHistoryFragment pictureTabFragment = new PictureHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", position);
        pictureTabFragment.setArguments(bundle);
        return pictureTabFragment;
    }
    
    @Override
    protected int getLayoutResId() {
        // Uses the same layout as VideoHistoryFragment, which is why both bind the same two view
        // ids.
        return R.layout.fragment_compress_history;
    }
    
    @Override
    protected void initData() {
        setupRecyclerView();
        // One preload and show when the data is first set up, in addition to those in
        // onHiddenChanged.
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
        // This call comes before the hidden check, so the folder is rescanned when the fragment is
        // hidden as well as when it is shown; only the ad calls depend on visibility.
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
        // Rescans on every resume, so files written while another screen was in front appear on
        // return.
        loadHistoryFiles();
    }
}
