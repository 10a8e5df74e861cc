/*
 * Shows a two-button confirmation dialog from the dialog_prompt layout, set up by the arguments
 * newInstance stores and by setters called on the instance. The prompt can be a styled or plain
 * value given to setPrompt before the view exists, or else the prompt argument. Either button
 * dismisses the dialog first and then, if a listener is set, reports the choice with this
 * fragment.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorvitix.solnotra.R;

public class PromptDialog extends DialogFragment {
	
	private static final String PROMPT = "prompt";
	private static final String POSITIVE_STR = "positiveStr";
	private static final String NEGATIVE_STR = "negativeStr";
	private static final String CANCELABLE = "cancelable";

	/**
	 * Drawable resource for the negative button; the -1 default, and any value not above zero,
	 * keeps the layout's background. It is read only in onCreateDialog, so it must be set before
	 * showing.
	 */
	private int negativeBtnBack = -1;
	
	private TextView txtPrompt;
	private Button btnPositive;
	private Button btnNegative;
	
	private String prompt;
	
	private PromptDialogListener mListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_prompt, null);
		builder.setView(view);
		
		Bundle args = getArguments();
		
		txtPrompt = (TextView) view.findViewById(R.id.txt_prompt);
		// Precedence: a pending styled prompt, then a non-empty plain prompt, then the argument;
		// an empty plain string falls through to the argument.
		if (promptBuilder != null) {
			txtPrompt.setText(promptBuilder);
		}else if (!TextUtils.isEmpty(prompt)) {
			txtPrompt.setText(prompt);
		} else {
			txtPrompt.setText(args.getString(PROMPT, ""));
		}

		btnPositive = (Button) view.findViewById(R.id.btn_positive);
		// Bundle.getString returns the default for a missing or null value, so
		// newInstance(prompt), which passes null labels, shows the confirm and cancel strings.
		btnPositive.setText(args.getString(POSITIVE_STR, getString(R.string.confirm)));
		btnPositive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Allowing state loss keeps a click that arrives after the activity saved its
				// state from throwing; the listener runs only after dismissal.
				dismissAllowingStateLoss();

				if (mListener != null) {
					mListener.onDialogPositiveClick(PromptDialog.this);
				}
			}
		});
		
		btnNegative = (Button) view.findViewById(R.id.btn_negative);
		if (negativeBtnBack > 0) {
			btnNegative.setBackgroundResource(negativeBtnBack);
		}
		btnNegative.setText(args.getString(NEGATIVE_STR, getString(R.string.cancel)));
		btnNegative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				
				if (mListener != null) {
					mListener.onDialogNegativeClick(PromptDialog.this);
				}
			}
		});
		
		setCancelable(args.getBoolean(CANCELABLE, true));
		
		return builder.create();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// A second show on an instance already attached does nothing instead of adding the same
		// fragment twice.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}

	public void setPromptDialogListener(PromptDialogListener listener) {
		mListener = listener;
	}

	private SpannableStringBuilder promptBuilder;
	/**
	 * With the view built, the text changes in place and null becomes empty; before that the value
	 * waits and the plain prompt is cleared so this one wins.
	 */
	public void setPrompt(final SpannableStringBuilder promptBuilder) {
		if (txtPrompt != null) {
			txtPrompt.setText(promptBuilder == null ? "" : promptBuilder);
		}else {
			this.promptBuilder = promptBuilder;
			this.prompt = null;
		}
	}
	
	public void setPrompt(final String prompt) {
		if (txtPrompt != null) {
			txtPrompt.setText(prompt == null ? "" : prompt);
		}else {
			this.promptBuilder = null;
			this.prompt = prompt;
		}
	}
	
	public void setNegativeBackgroundResource(int resid) {
		this.negativeBtnBack = resid;
	}
	
	public static PromptDialog newInstance(String prompt, String positiveStr, String negativeStr, boolean cancelable) {
		PromptDialog promptDialog = new PromptDialog();
		Bundle args = new Bundle();
		args.putString(PROMPT, prompt);
		args.putString(POSITIVE_STR, positiveStr);
		args.putString(NEGATIVE_STR, negativeStr);
		args.putBoolean(CANCELABLE, cancelable);
		promptDialog.setArguments(args);
		return promptDialog;
	}
	
	public static PromptDialog newInstance(String prompt, String positiveStr, String negativeStr) {
		return newInstance(prompt, positiveStr, negativeStr, true);
	}
	
	public static PromptDialog newInstance(String prompt) {
		return newInstance(prompt, null, null);
	}
	
	public interface PromptDialogListener {
		void onDialogPositiveClick(DialogFragment dialog);
		void onDialogNegativeClick(DialogFragment dialog);
	}
}
