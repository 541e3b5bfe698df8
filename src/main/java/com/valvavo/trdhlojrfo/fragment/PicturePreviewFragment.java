/*
 * Shows one picture, loaded with Glide from a path kept in the fragment arguments, into the view
 * with id ViewIds.PREVIEW_IMAGE. Found views are cached by id in viewCache, which onDestroyView
 * clears so that a new view hierarchy is searched afresh.
 */
package com.valvavo.trdhlojrfo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.ViewIds;
import com.valvavo.trdhlojrfo.base.BaseFragment;

import java.util.HashMap;

public final class PicturePreviewFragment extends BaseFragment {
   private String picPath;
      private HashMap<Integer, View> viewCache;

      public PicturePreviewFragment() {
      super();
  }

      /**
       * The path goes into the arguments as well as the field, because initData reads it back from
       * the arguments.
       */
      public PicturePreviewFragment(String pic) {
      super();
      this.picPath = pic;
      Bundle bundle = new Bundle();
      bundle.putString("picPath", pic);
      setArguments(bundle);
  }

  @Override
  protected int getLayoutResId() {
      return R.layout.item_compress_pic;
  }

    @Override
  protected void initData() {
      // A fragment the system recreates comes back through the no-argument constructor.
      picPath = requireArguments().getString("picPath");
      Glide.with(this).load(picPath).into((ImageView) findCachedView(ViewIds.PREVIEW_IMAGE));
  }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    
    /**
     * Public, so callers can drop cached views outside onDestroyView too.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

/**
 * Returns null only when no view exists yet. A failed lookup caches null, and because a cached
 * null counts as a miss, a later call for that id searches again.
 */
public View findCachedView(int resId) {
    if (this.viewCache == null) {
        this.viewCache = new HashMap<>();
    }
    View view = this.viewCache.get(resId);
    if (view != null) {
        return view;
    }
    View root = getView();
    if (root == null) {
        return null;
    }
    View found = root.findViewById(resId);
    this.viewCache.put(resId, found);
    return found;
}
        }
