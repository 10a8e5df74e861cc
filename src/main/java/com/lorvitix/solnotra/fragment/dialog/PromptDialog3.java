/*
 * Shows a two-button confirmation dialog from the dialog_prompt3 layout, set up by arguments
 * stored in newInstance and by setters on the instance. The prompt is a styled or plain value
 * handed to setPrompt before the view is built, otherwise the prompt argument. A button press
 * dismisses the dialog and only then informs the listener, if one is set. On every resume the
 * window width is reset to a fixed dimension.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorvitix.solnotra.R;

public class PromptDialog3 extends DialogFragment {
	
	private static final String PROMPT = "prompt";
	private static final String POSITIVE_STR = "positiveStr";
	private static final String NEGATIVE_STR = "negativeStr";
	private static final String CANCELABLE = "cancelable";

	private TextView txtPrompt;
	private Button btnPositive;
	private Button btnNegative;
	
	private String prompt;
	
	private PromptDialog3Listener mListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_prompt3, null);
		builder.setView(view);
		
		Bundle args = getArguments();
		
		txtPrompt = (TextView) view.findViewById(R.id.txt_prompt);
		// Order of choice: pending styled prompt, then a non-empty plain prompt, then the
		// argument; an empty plain string falls back to the argument.
		if (promptBuilder != null) {
			txtPrompt.setText(promptBuilder);
		}else if (!TextUtils.isEmpty(prompt)) {
			txtPrompt.setText(prompt);
		} else {
			txtPrompt.setText(args.getString(PROMPT, ""));
		}

		btnPositive = (Button) view.findViewById(R.id.btn_positive);
		// getString returns the given default for an absent or null value, so passing null labels
		// to newInstance shows the confirm and cancel strings.
		btnPositive.setText(args.getString(POSITIVE_STR, getString(R.string.confirm)));
		btnPositive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Allowing state loss avoids an exception for clicks arriving after the activity
				// saved state; dismissal precedes the listener call.
				dismissAllowingStateLoss();

				if (mListener != null) {
					mListener.onDialogPositiveClick(PromptDialog3.this);
				}
			}
		});
		
		btnNegative = (Button) view.findViewById(R.id.btn_negative);
		btnNegative.setText(args.getString(NEGATIVE_STR, getString(R.string.cancel)));
		btnNegative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				
				if (mListener != null) {
					mListener.onDialogNegativeClick(PromptDialog3.this);
				}
			}
		});
		
		setCancelable(args.getBoolean(CANCELABLE, true));
		
		return builder.create();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Applied once the dialog window exists and again on each resume: width becomes the
		// dialog_width dimension in pixels, height wraps the content.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// Does nothing when this instance is already added, preventing the same fragment from
		// being added twice.
		if (!isAdded()) {
			super.show(manager, tag);
		}
	}

	public void setPromptDialogListener(PromptDialog3Listener listener) {
		// Held only in this field, not in the arguments, so after system recreation no listener is
		// called until it is set again.
		mListener = listener;
	}

	private SpannableStringBuilder promptBuilder;
	/**
	 * If the view exists the text view is updated at once with null shown as empty; otherwise the
	 * value is kept and the plain prompt cleared so this one wins.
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
	
	public static PromptDialog3 newInstance(String prompt, String positiveStr, String negativeStr, boolean cancelable) {
		PromptDialog3 promptDialog = new PromptDialog3();
		Bundle args = new Bundle();
		args.putString(PROMPT, prompt);
		args.putString(POSITIVE_STR, positiveStr);
		args.putString(NEGATIVE_STR, negativeStr);
		args.putBoolean(CANCELABLE, cancelable);
		promptDialog.setArguments(args);
		return promptDialog;
	}
	
	public static PromptDialog3 newInstance(String prompt, String positiveStr, String negativeStr) {
		return newInstance(prompt, positiveStr, negativeStr, true);
	}
	
	public static PromptDialog3 newInstance(String prompt) {
		return newInstance(prompt, null, null, true);
	}
	
	public interface PromptDialog3Listener {
		void onDialogPositiveClick(DialogFragment dialog);
		void onDialogNegativeClick(DialogFragment dialog);
	}
}
