/*
 * Shows a list of strings taken from its arguments and reports the tapped position to a listener,
 * which must dismiss the dialog itself. Callers create it through newInstance, which copies the
 * choices into the argument bundle that onCreateDialog reads back.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvitix.solnotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists choices; a tap hands its position to the listener, which dismisses the dialog.
 */
public class SingleChoiceDialog extends DialogFragment {

	/**
	 * Key of the choices list in the argument bundle; newInstance writes it and onCreateDialog
	 * reads it.
	 */
	private static final String CHOICES = "choices";

	private SingleChoiceDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_single_choice, null);
		builder.setView(view);

		ListView listChoice = (ListView) view.findViewById(R.id.list_choice);

		// Needs arguments set by newInstance; a dialog made with the plain constructor has none,
		// and this line then throws.
		listChoice.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getArguments().getStringArrayList(CHOICES)));
		listChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener, taps are ignored and the dialog stays open.
				if (mListener != null) {
					// The position is the index in the list given to newInstance.
					mListener.onItemClick(SingleChoiceDialog.this, position);
				}
			}
		});

		return builder.create();
	}

	public void setSingleChoiceDialogListener(SingleChoiceDialogListener listener) {
		mListener = listener;
	}

	/**
	 * The choices travel in arguments so they survive recreation; the listener does not.
	 */
	public static SingleChoiceDialog newInstance(List<String> choices) {
		SingleChoiceDialog dialog = new SingleChoiceDialog();
		Bundle args = new Bundle();
		// Copied into a new ArrayList because the bundle stores ArrayList<String>; later changes
		// to the caller's list do not reach the dialog.
		args.putStringArrayList(CHOICES, new ArrayList<String>(choices));
		dialog.setArguments(args);
		return dialog;
	}

	public interface SingleChoiceDialogListener {
		void onItemClick(SingleChoiceDialog dialog, int position);
	}
}
