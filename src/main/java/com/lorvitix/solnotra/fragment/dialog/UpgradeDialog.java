/*
 * Shows an upgrade notice with a description argument, in one of two modes chosen by the forced
 * flag. In forced mode the dialog cannot be cancelled and only the upgrade button is wired;
 * otherwise the upgrade button is hidden and the negative and positive buttons are wired. Positive
 * and upgrade presses dismiss and then call the listener; the negative press only dismisses.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitix.solnotra.R;

public class UpgradeDialog extends DialogFragment implements OnClickListener {

	private static final String DESC = "desc";	
	private static final String FORCED = "forced";

	private boolean isForced;
	
	private UpgradeDialogListener mListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_upgrade, null);
		builder.setView(view);
		
		// Forced mode turns off cancelling, so back and outside touches do nothing and only the
		// upgrade press closes it.
		isForced = getArguments().getBoolean(FORCED, false);
		setCancelable(!isForced);
		
		TextView txtDesc = (TextView) view.findViewById(R.id.txt_desc);
		txtDesc.setText(getArguments().getString(DESC, ""));
		
		LinearLayout lytUpgrade = (LinearLayout) view.findViewById(R.id.lyt_upgrade);
		Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
		Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
		Button btnUpgrade = (Button) view.findViewById(R.id.btn_upgrade);
		if (isForced) {
			lytUpgrade.setVisibility(View.GONE);
			btnUpgrade.setOnClickListener(this);
		}else {
			btnUpgrade.setVisibility(View.GONE);
			btnNegative.setOnClickListener(this);
			btnPositive.setOnClickListener(this);
		}
		
		return builder.create();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// Skips adding an instance that is already attached, so repeated shows are harmless.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}

	@Override
	public void onClick(View v) {
		// The positive and upgrade ids share one branch and both dismiss before onUpgrade; any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.btn_negative:
			dismissAllowingStateLoss();
			break;
		case R.id.btn_positive:
		case R.id.btn_upgrade:
			dismissAllowingStateLoss();
			if (mListener != null) {
				mListener.onUpgrade();
			}
			break;
		}
	}

	/**
	 * Not kept in the arguments, so a system-recreated dialog calls no listener until it is set
	 * again.
	 */
	public void setUpgradeDialogListener(UpgradeDialogListener listener) {
		mListener = listener;
	}
	
	public static UpgradeDialog newInstance(boolean isForced, String versionDesc) {
		UpgradeDialog updateDialog = new UpgradeDialog();
		Bundle args = new Bundle();
		args.putBoolean(FORCED, isForced);
		args.putString(DESC, versionDesc);
		updateDialog.setArguments(args);
		return updateDialog;
	}

	public interface UpgradeDialogListener {
		void onUpgrade();
	}
}
