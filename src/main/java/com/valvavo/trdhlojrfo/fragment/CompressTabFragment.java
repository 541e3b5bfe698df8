/*
 * Hosts the compression screen: two buttons open a media picker whose selection goes to the
 * picture or the video compression activity, and a TabView holds two history pages, pictures
 * first, then videos. onCreateView inflates the layout, then onViewCreated wires the buttons,
 * finds the TabView and calls setupTabs, so tabView is set before setupTabs uses it. Showing the
 * fragment, tapping a tab or pressing either button runs onHiddenChanged(false), which calls
 * AdHelper to preload and show an ad.
 */
package com.valvavo.trdhlojrfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.heima.tabview.library.TabView;
import com.heima.tabview.library.TabViewChild;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.activity.CompressPicActivity;
import com.valvavo.trdhlojrfo.activity.CompressVidActivity;
import com.valvavo.trdhlojrfo.activity.PickerMediaActivity;
import com.valvavo.trdhlojrfo.advertise.AdHelper;
import com.valvavo.trdhlojrfo.entity.MediaModel;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so both buttons share onClick, which branches on the clicked
 * view's id.
 */
public class CompressTabFragment extends Fragment implements View.OnClickListener {
   private TabView tabView;
      private TabViewChild videoPage;

      /**
       * Title and type go into the arguments bundle, but nothing in this class reads them back.
       */
      public static CompressTabFragment newInstance(String title, int type) {
          CompressTabFragment compressTabFragment = new CompressTabFragment();
          Bundle bundle = new Bundle();
          bundle.putString("title", title);
          bundle.putInt("type", type);
          compressTabFragment.setArguments(bundle); return compressTabFragment;
      }

      /**
       * Both pages use the same icon resource and pass 0 as the second icon argument. The default
       * position 0 is set before the children are handed over, so the picture history page starts
       * selected.
       */
      private void setupTabs(View root) {
      ArrayList<TabViewChild> arrayList = new ArrayList<>();
      // The history pages get type 1 for pictures and 2 for videos, in the same order as the tabs.
      picturePage = new TabViewChild(R.mipmap.yasuolishi_xuanzhong, 0, "图片压缩记录", PictureHistoryFragment.newInstance("图片压缩记录", 1));
      videoPage = new TabViewChild(R.mipmap.yasuolishi_xuanzhong, 0, "视频压缩记录", VideoHistoryFragment.newInstance("视频压缩记录", 2));
      arrayList.add(picturePage);
      arrayList.add(videoPage);
      tabView.setTabViewDefaultPosition(0);
       // The child fragment manager nests both history pages inside this fragment, so they follow
       // its lifecycle.
       tabView.setTabViewChild(arrayList, getChildFragmentManager());
          tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {

        @Override
        public void onTabChildClick(int position, ImageView icon, TextView text)
        {
            // The position is ignored, so a tap on either tab goes through the same ad preload and
            // show path.
            onHiddenChanged(false);
        }
    });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Video button: the picker's result list is passed unchanged to CompressVidActivity.
            case R.id.shipinyasuo:
                onHiddenChanged(false);
                // The picked list reaches the compression activity only through this callback, and
                // getContext() is read when the callback runs, not when the picker opens.
                PickerMediaActivity.start(requireActivity(), 2, 20, new PickerMediaActivity.OnMediaPickedListener() {
                    @Override
                    public void onMediaPicked(ArrayList<MediaModel> arrayList) {
                        CompressVidActivity.Companion.start(getContext(), arrayList);
                    }
                });
                return;
            // Picture button: same flow, but with different picker arguments and
            // CompressPicActivity as the target.
            case R.id.tupianyasuo:
                onHiddenChanged(false);
                PickerMediaActivity.start(requireActivity(), 1, 50, new PickerMediaActivity.OnMediaPickedListener() {
                    @Override
                    public void onMediaPicked(ArrayList<MediaModel> arrayList) {
                        CompressPicActivity.Companion.start(getContext(), arrayList);
                    }
                });
                return;
            // Any other id does nothing, since only the two buttons register this listener.
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not resolved against the
        // container. The result is also kept in rootView, which nothing else here reads.
        this.rootView = inflater.inflate(R.layout.fragment_compress, null);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible: preloadAd is called five times in a row,
        // then showAd once.
        if (!hidden && requireActivity() != null) {
            for (int i = 0; i < 5; i++) {
                AdHelper.preloadAd(getActivity());
            }
            AdHelper.showAd(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tupianyasuo).setOnClickListener(this);
        view.findViewById(R.id.shipinyasuo).setOnClickListener(this);
        tabView = view.findViewById(R.id.tabView);
        setupTabs(view);
        // The first view creation gets its own preload and show, because onHiddenChanged runs only
        // when visibility is toggled.
        AdHelper.preloadAd(getActivity());
        AdHelper.showAd(getActivity());
    }

    private View rootView;
   /**
    * Filled in setupTabs together with videoPage, even though it is declared apart from it.
    */
   private TabViewChild picturePage;


}
