package com.valvavo.trdhlojrfo.advertise.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog that shows one waiting message and can't be cancelled by the user.
 */
public class LoadingDialog extends DialogFragment {
    private final String message;

    public LoadingDialog(String message) {
        this.message = message;
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(message).create();
    }
}
