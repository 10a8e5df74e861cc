package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.lorvitix.solnotra.R;

/**
 * A spinner shown while a request runs; only the screen dismisses it.
 */
public class LoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null));
		setCancelable(false);
		return builder.create();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// showLoading may run again while the dialog is up.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}
}
