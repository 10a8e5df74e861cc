/*
 * Shows percent progress in a dialog that cannot be cancelled. setProgress stores the value and
 * updates the views once onCreateDialog has found them, and onCreateDialog replays the stored
 * value.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvitix.solnotra.R;

/**
 * Download progress in percent. Progress set before the view exists is shown when it is built.
 */
public class ProgressDialog extends DialogFragment {

	private ProgressBar progressBar;
	private TextView txtProgress;

	private int mProgress;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
		builder.setView(view);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		txtProgress = (TextView) view.findViewById(R.id.txt_progress);
		// Replays the stored progress: setProgress(40) called before show makes the bar start at
		// 40 and the text read 40%.
		setProgress(mProgress);

		setCancelable(false);
		return builder.create();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A second show while the dialog is already added is ignored.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}

	public void setProgress(int progress) {
		mProgress = progress;
		// Only progressBar is checked, because both views are assigned together in onCreateDialog.
		if (progressBar != null) {
			progressBar.setProgress(progress);
			txtProgress.setText(progress + "%");
		}
	}
}
