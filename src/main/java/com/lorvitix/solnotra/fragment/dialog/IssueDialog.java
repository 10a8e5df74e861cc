/*
 * Builds an alert dialog from the dialog_issue layout and routes taps on its two buttons to the
 * listener, passing itself so the listener can dismiss it. Without a listener, taps do nothing and
 * the dialog stays open. show skips the call while the fragment is already added.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorvitix.solnotra.R;

/**
 * Asks what to report: a breakdown or illegal parking. The listener dismisses the dialog.
 */
public class IssueDialog extends DialogFragment implements OnClickListener {

	private IssueDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_issue, null);
		builder.setView(view);

		// Both buttons use this class's onClick, which tells them apart by view id.
		view.findViewById(R.id.btn_breakdown).setOnClickListener(this);
		view.findViewById(R.id.btn_illegal_parking).setOnClickListener(this);

		return builder.create();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// The same instance is shown again on every tap.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}

	@Override
	public void onClick(View v) {
		// The listener is a plain field and is not saved with the fragment, so after recreation it
		// stays null until set again.
		if (mListener == null) {
			return;
		}
		// Any id other than the two buttons falls through with no action.
		switch (v.getId()) {
		case R.id.btn_breakdown:
			mListener.onBreakdownUpload(this);
			break;
		case R.id.btn_illegal_parking:
			mListener.onIllegalParkingReport(this);
			break;
		}
	}

	public void setIssueDialogListener(IssueDialogListener listener) {
		mListener = listener;
	}

	public interface IssueDialogListener {
		void onBreakdownUpload(DialogFragment dialog);
		void onIllegalParkingReport(DialogFragment dialog);
	}
}
