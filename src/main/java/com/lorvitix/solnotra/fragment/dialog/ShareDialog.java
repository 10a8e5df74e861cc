/*
 * Builds an alert dialog with four share buttons that all use this onClick. Each tap dismisses the
 * dialog first, even with no listener, then calls the listener method that matches the tapped
 * button's id.
 */
package com.lorvitix.solnotra.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorvitix.solnotra.R;

/**
 * Picks where to share: WeChat chat, WeChat Moments, QQ or Weibo. Dismisses, then notifies.
 */
public class ShareDialog extends DialogFragment implements OnClickListener {

	private ShareDialogListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
		builder.setView(view);

		view.findViewById(R.id.btn_weixin).setOnClickListener(this);
		view.findViewById(R.id.btn_friend_circle).setOnClickListener(this);
		view.findViewById(R.id.btn_qq).setOnClickListener(this);
		view.findViewById(R.id.btn_weibo).setOnClickListener(this);

		return builder.create();
	}

	@Override
	public void onClick(View v) {
		// dismissAllowingStateLoss still dismisses after the activity has saved its state, where
		// dismiss would throw.
		dismissAllowingStateLoss();
		if (mListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_weixin:
			mListener.onWeixin();
			break;
		case R.id.btn_friend_circle:
			mListener.onFriendCircle();
			break;
		case R.id.btn_qq:
			mListener.onQQ();
			break;
		case R.id.btn_weibo:
			mListener.onWeibo();
			break;
		}
	}

	public void setShareDialogListener(ShareDialogListener listener) {
		mListener = listener;
	}

	/**
	 * One method per share target; none of them receives the dialog, because it has already
	 * dismissed itself.
	 */
	public interface ShareDialogListener {
		void onWeixin();
		void onFriendCircle();
		void onQQ();
		void onWeibo();
	}
}
