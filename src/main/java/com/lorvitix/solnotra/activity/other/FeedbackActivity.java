/*
 * Collects a free-text feedback message, passes it to the presenter, then reports the outcome and
 * closes. onCreate binds the views and creates the presenter. submitFeedback checks the trimmed
 * text before it calls the presenter. onFeedback is the presenter's callback: it shows a toast and
 * finishes. onDestroy unsubscribes the presenter, which onCreate always sets.
 */
package com.lorvitix.solnotra.activity.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.contract.FeedbackContract;
import com.lorvitix.solnotra.presenter.FeedbackPresenter;

/**
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;

    private FeedbackContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mPresenter = new FeedbackPresenter(mBikeApplication, this);
        txtTitle.setText(R.string.feedback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    /**
     * 提交反馈信息
     */
    @OnClick(R.id.btn_submit)
    public void submitFeedback() {
        String feedback = editFeedback.getText().toString().trim();
        // Trimming first means whitespace-only input such as "   " counts as empty, so it never
        // reaches the presenter and focus returns to the text box.
        if (TextUtils.isEmpty(feedback)) {
            editFeedback.requestFocus();
            showToast(R.string.please_input_feedback_info_first);
        } else {
            mPresenter.feedback(feedback);
        }
    }

    @Override
    public void onFeedback(String msg) {
        // A null or empty msg falls back to the built-in thank-you text. The activity finishes in
        // either case.
        if (TextUtils.isEmpty(msg)) {
            showToast(R.string.info_submitted_thank_you);
        } else {
            showToast(msg);
        }
        finish();
    }

}
