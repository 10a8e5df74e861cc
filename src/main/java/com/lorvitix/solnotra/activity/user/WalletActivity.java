/*
 * Shows the stored user's balance and deposit, and redraws them from mUserConfig whenever the
 * presenter refreshes the user, a deposit is returned, or a started screen comes back. The deposit
 * button does one of two jobs, chosen by the deposit amount: with a paid deposit it opens a
 * confirm prompt whose positive answer reaches returnDeposit, and otherwise it opens the deposit
 * payment. The presenter is created in onCreate and unsubscribed in onDestroy.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.contract.WalletContract;
import com.lorvitix.solnotra.presenter.WalletPresenter;

/**
 * 钱包: balance and deposit; leads to the bills and the recharges, and refunds a paid deposit.
 */
public class WalletActivity extends BaseActivity implements WalletContract.View {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_balance)
    TextView txtBalance;
    @BindView(R.id.txt_deposit)
    TextView txtDeposit;
    @BindView(R.id.btn_deposit)
    Button btnDeposit;

    private WalletContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.wallet);
        mPresenter = new WalletPresenter(mBikeApplication, this);

        // Draws the stored values at once; the refresh below redraws through onUserInfoRefreshed.
        updateView();
        mPresenter.refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick({R.id.img_back, R.id.txt_bill, R.id.btn_recharge, R.id.btn_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_bill:
                startActivity(new Intent(this, BalanceBillActivity.class));
                break;
            case R.id.btn_recharge:
                // Both recharge screens use request code 0, and onActivityResult checks neither
                // the code nor the result.
                startActivityForResult(new Intent(this, BalanceRechargeActivity.class), 0);
                break;
            case R.id.btn_deposit:
                // A paid deposit is refunded after confirming; otherwise it is paid.
                if (mUserConfig.getUser().getDeposit() > 0) {
                    // The prompt's positive answer arrives at onPromptPositive.
                    showPrompt(getString(R.string.are_you_sure_return_deposit));
                } else {
                    startActivityForResult(new Intent(this, DepositRechargeActivity.class), 0);
                }
                break;
        }
    }

    /**
     * Runs for every returning screen, whatever the result, so a cancelled recharge also redraws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a recharge changes the user in memory only
        updateView();
    }

    @Override
    public void onPromptPositive(DialogFragment dialogFragment) {
        // Only the prompt from the deposit button is shown here, so a positive answer always means
        // return the deposit.
        mPresenter.returnDeposit();
    }

    @Override
    public void onUserInfoRefreshed() {
        updateView();
    }

    @Override
    public void onDepositReturned() {
        // The toast comes before the redraw, which reads the deposit now stored in mUserConfig.
        showToast(R.string.deposit_returned);
        updateView();
    }

    private void updateView() {
        User user = mUserConfig.getUser();
        txtBalance.setText(user.getBalanceStr());
        txtDeposit.setText(user.getDepositStr());
        // Zero or a negative deposit shows the pay label, any positive amount the return label,
        // matching the test in onClick.
        btnDeposit.setText(user.getDeposit() > 0 ? R.string.return_deposit : R.string.deposit_recharge);
    }
}
