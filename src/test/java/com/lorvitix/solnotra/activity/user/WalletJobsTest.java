/*
 * Drives the wallet screens through Robolectric against the backend that the TestServer rule runs.
 * Each test has one phone logged in, opens WalletActivity and taps through to the deposit,
 * balance-recharge or bill screen. It then checks toasts, the app's stored user and the backend's
 * user map. Payment outcomes are produced by hand: Alipay is left to fail, installWechat() lets
 * the WeChat SDK see an installed app, and payByWechat() posts the pay answer. A child screen's
 * result reaches the wallet only when back() replays it.
 */
package com.lorvitix.solnotra.activity.user;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.TestServer;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lorvitix.solnotra.TestServer.click;
import static com.lorvitix.solnotra.TestServer.clickDialog;
import static com.lorvitix.solnotra.TestServer.next;
import static com.lorvitix.solnotra.TestServer.text;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, deposit and balance recharges. WeChat pays only once installWechat() put a WeChat app
 * in the package manager; its pay result is the RxBus event 2 posted here.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Rule
    public TestServer server = new TestServer();
    private static final String PHONE = "13800000002";
    /**
     * The backend's own map for the logged-in user. Tests put values into it to change what the
     * backend answers, and read it to see what the backend stored.
     */
    private Map<String, Object> mUser;

    @Before
    public void login() {
        mUser = server.login(PHONE);
    }

    private static WalletActivity wallet() {
        // setupActivity takes the screen through create, start and resume. idle() comes before any
        // view is read, so the user values the screen fetches are already shown.
        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        TestServer.idle();
        return wallet;
    }

    /** Taps the view on the activity and opens the screen it started. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return next(from, type);
    }



    /**
     * Installs a WeChat app that the real SDK accepts: its package, signed with the certificate
     * that the SDK's WXApiImplComm compares against (read from that class).
     */
    private void installWechat() throws IOException {
        // The SDK class file is read as raw bytes. Decoding them as ISO-8859-1 turns each byte
        // into exactly one char, so the regex can search the binary for the first long run of
        // lowercase hex with this prefix, which becomes the signature text.
        byte[] sdk = IWXAPI.class.getResourceAsStream("WXApiImplComm.class").readAllBytes();
        Matcher signature = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        // group() throws IllegalStateException unless find() matched, so a test calling
        // installWechat fails here if the class holds no such run.
        signature.find();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(signature.group())};
        shadowOf(server.app().getPackageManager()).installPackage(wechat);
    }

    /**
     * Chooses WeChat and presses recharge, so the screen asks for a WeChat payment. The SDK's
     * answer is then faked with a PayResp carrying errCode: 0 is success, and
     * BaseResp.ErrCode.ERR_USER_CANCEL is a cancel.
     */
    private static void payByWechat(Activity activity, int errCode) {
        click(activity, R.id.lyt_wechat);
        click(activity, R.id.btn_recharge);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        RxBus.getInstance().send(2, resp);
        TestServer.idle();
    }

    private User user() {
        // The app's stored copy of the user. The backend's map is never changed by a recharge, so
        // the payment tests read this one.
        return server.app().getUserConfig().getUser();
    }

    @Test
    public void walletShowsRefreshedUserAndRefundsDeposit() {
        // Deposit 299 with depopay 0 is a user whose deposit is paid, so the wallet offers to
        // return it.
        mUser.putAll(BackendServer.map("balance", 12.5, "deposit", 299.0, "depopay", 0.0));
        WalletActivity wallet = wallet();
        // A trailing zero is dropped from amounts: 12.5 shows as ¥12.5 and 299.0 as ¥299.
        assertEquals("¥12.5", text(wallet, R.id.txt_balance));
        assertEquals("¥299", text(wallet, R.id.txt_deposit));
        assertEquals(wallet.getString(R.string.return_deposit), text(wallet, R.id.btn_deposit));

        click(wallet, R.id.btn_deposit);
        // The return runs only after the prompt's positive button. The backend then sets deposit
        // to 0.0, puts depopay back to 299 and files a bill.
        clickDialog(wallet, "basePromptDialog", R.id.btn_positive);
        assertEquals(0.0, mUser.get("deposit"));
        assertEquals(299.0, user().getDepopay(), 0);
        assertEquals("¥0", text(wallet, R.id.txt_deposit));
        assertEquals(wallet.getString(R.string.deposit_recharge), text(wallet, R.id.btn_deposit));
        assertEquals(wallet.getString(R.string.deposit_returned), ShadowToast.getTextOfLatestToast());
    }

    /** Hands the finished screen's result back to the wallet. */
    private static void back(WalletActivity wallet, Activity from) {
        // Ensures the child screen finished, then hands the wallet its starting intent and result
        // code with no data intent.
        assertTrue(from.isFinishing());
        shadowOf(wallet).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), null);
    }

    @Test
    public void depositPaidByWechatAfterAlipayFails() throws IOException {
        WalletActivity wallet = wallet();
        // A new user owes the default deposit (depopay 299), so the deposit screen shows ¥299.
        DepositRechargeActivity deposit = open(wallet, R.id.btn_deposit, DepositRechargeActivity.class);
        assertEquals("¥299", text(deposit, R.id.txt_deposit));
        // WeChat is the choice when the screen opens, so an immediate recharge only asks for the
        // WeChat app to be installed.
        click(deposit, R.id.btn_recharge);
        assertEquals(deposit.getString(R.string.please_install_weixin_first), ShadowToast.getTextOfLatestToast());
        click(deposit, R.id.lyt_alipay);
        click(deposit, R.id.btn_recharge);
        assertEquals(deposit.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        installWechat();
        // A success stores deposit 299 with depopay 0 in the app and finishes the screen with
        // RESULT_RECHARGE.
        payByWechat(deposit, 0);
        assertEquals(deposit.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        assertEquals(299.0, user().getDeposit(), 0);
        assertEquals(0.0, user().getDepopay(), 0);
        assertEquals(DepositRechargeActivity.RESULT_RECHARGE, shadowOf(deposit).getResultCode());
        back(wallet, deposit);
        assertEquals("¥299", text(wallet, R.id.txt_deposit));
    }

    @Test
    public void wechatResultCountsOnceAndOnlyForThisScreensRequest() throws IOException {
        DepositRechargeActivity deposit = open(wallet(), R.id.btn_deposit, DepositRechargeActivity.class);
        // A fresh PayResp has errCode 0, a success. Arriving with no request from this screen
        // pending, it is ignored and the screen stays open.
        PayResp paid = new PayResp();
        RxBus.getInstance().send(2, paid);
        TestServer.idle();
        assertFalse(deposit.isFinishing());
        installWechat();
        payByWechat(deposit, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(deposit.getString(R.string.pay_canceled), ShadowToast.getTextOfLatestToast());
        // The same success posted after the cancel is not counted either: the screen stays open
        // and the stored deposit is still 0.
        RxBus.getInstance().send(2, paid);
        TestServer.idle();
        assertFalse(deposit.isFinishing());
        assertEquals(0.0, user().getDeposit(), 0);
    }

    @Test
    public void balanceRechargeOfAChosenConfigAmount() throws IOException {
        WalletActivity wallet = wallet();
        BalanceRechargeActivity recharge = open(wallet, R.id.btn_recharge, BalanceRechargeActivity.class);
        RecyclerView amounts = (RecyclerView) recharge.findViewById(R.id.recycler_money);
        // The backend's default cashlist holds four amounts, 10, 20, 50 and 100, with extras 0, 0,
        // 5 and 15.
        assertEquals(4, amounts.getChildCount());
        // Row 2 is the amount 50 with an extra 5.
        assertEquals("充50送5", ((TextView) amounts.getChildAt(2).findViewById(R.id.txt_recharge_amount)).getText().toString());
        click(recharge, R.id.btn_recharge);
        assertEquals(recharge.getString(R.string.please_select_recharge_amount_first), ShadowToast.getTextOfLatestToast());
        amounts.getChildAt(2).performClick();
        click(recharge, R.id.lyt_alipay);
        click(recharge, R.id.btn_recharge);
        assertEquals(recharge.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        installWechat();
        payByWechat(recharge, 0);
        // A success adds the amount plus its extra: 50 + 5 gives a balance of 55.0.
        assertEquals(55.0, user().getBalance(), 0);
        assertEquals(BalanceRechargeActivity.RESULT_RECHARGE, shadowOf(recharge).getResultCode());
        back(wallet, recharge);
        assertEquals("¥55", text(wallet, R.id.txt_balance));
    }

    @Test
    public void billsLoadPageByPageAsTheListScrolls() {
        WalletActivity wallet = wallet();
        RecyclerView list = (RecyclerView) open(wallet, R.id.txt_bill, BalanceBillActivity.class).findViewById(R.id.recycler_bill);
        // Advances the main looper 100 ms so the bill screen's delayed loading runs before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());
        assertEquals(wallet.getString(R.string.no_records), ((TextView) list.getChildAt(1)).getText().toString());

        List<Object> bills = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            bills.add(BackendServer.map("item", 2, "time", "2024-03-01 10:00:00", "amount", i, "status", 0));
        }
        server.backend.bills.put(PHONE, bills);
        list = (RecyclerView) open(wallet, R.id.txt_bill, BalanceBillActivity.class).findViewById(R.id.recycler_bill);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The backend returns ten bills per page. The first page therefore gives 10 bills plus the
        // 2 other rows, for 12 items.
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolling to the last row loads page 2. Its 5 remaining bills bring the count to 15 + 2
        // = 17.
        list.scrollToPosition(11);
        TestServer.idle();
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
