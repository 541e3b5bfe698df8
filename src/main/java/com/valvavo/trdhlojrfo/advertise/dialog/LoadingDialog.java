package com.valvavo.trdhlojrfo.advertise.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog that shows one waiting message and can't be cancelled by the user.
 */
public class LoadingDialog extends DialogFragment {
    public LoadingDialog() {
    }

    public LoadingDialog(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("message")).create();
    }
}
