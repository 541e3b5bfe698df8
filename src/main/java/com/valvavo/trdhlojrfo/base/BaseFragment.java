/*
 * Base for the app's fragments. It inflates getLayoutResId without attaching, binds ButterKnife to
 * that view, and calls initData in onViewCreated once the view exists. It keeps at most one
 * loading dialog in a field, shown through the child fragment manager.
 */
package com.valvavo.trdhlojrfo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.valvavo.trdhlojrfo.advertise.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Overlapping calls share the one dialog that is already up.
     */
    protected void showLoading(String message) {
        // A second call while a dialog is up does nothing, so its message is ignored.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(message);
            loadingDialog.show(getChildFragmentManager(), "loading");
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            // Nulling the field lets the next showLoading create a fresh dialog.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
