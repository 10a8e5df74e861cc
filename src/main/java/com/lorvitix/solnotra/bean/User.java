/*
 * Holds one account's profile, verification state and money figures, and turns them into display
 * text, colors and drawables. Fields start at the -999999 sentinels or null, meaning "not set".
 * update() merges another User into this one and copies only values that are set. The status and
 * credit helpers map the stored codes onto string, color and drawable resources through the given
 * Context. rechargeDepositSuccess and rechargeBalanceSuccess change the money fields in place
 * after a payment.
 */
package com.lorvitix.solnotra.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.util.StringUtil;

public class User {

    /**
     * Marks a double field as not set. update() skips a source double equal to this value, so a
     * real value of 0.0 is still copied.
     */
    public static final double doubleNull = -999999.0;
    /**
     * Marks an int field, and uid, as not set. For uid the int is widened to long in the
     * comparison, so -999999L counts as not set.
     */
    public static final int intNull = -999999;

    /**
     * Starts at the int sentinel widened to long, so a fresh User reads as having no uid until one
     * is set or merged in.
     */
    private long uid = intNull;
    private String phone;
    private String token;
    private String realname;
    private String id_no;
    private String id_pic;
    private String std_no;
    private String std_pic;
    private int sex = intNull;
    private String birth;
    private String portrait;
    private double balance = doubleNull;
    private double credit = doubleNull;
    private double deposit = doubleNull;
    private int regstep = intNull;
    private int realstat = intNull;
    private int stdstat = intNull;
    private String invite_code;
    private String join_time;
    private double depopay = doubleNull;
    private String msgCode;
    private String pickid_pic;// 身份证手持照
    private String pickstd_pic;// 学生证手持照

    //头像签名，默认为创建时的时间戳
    private long portraitSignature = System.currentTimeMillis();


    /**
     * Codes for sex. getSexStr shows the woman string for any value other than MAN, including the
     * unset sentinel.
     */
    public static final int MAN = 1;
    public static final int WOMAN = 0;

    /**
     * Codes shared by realstat and stdstat. The status string and color helpers below switch on
     * these.
     */
    public static final int UNAUTH = 0;
    public static final int AUTHING = 1;
    public static final int AUTHED = 2;

    public User() {
        super();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPhone() {
        // Unlike the other getters this one never returns null. A missing phone comes back as "",
        // and update() treats that the same as empty.
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public double getDepopay() {
        return depopay;
    }

    public void setDepopay(double depopay) {
        this.depopay = depopay;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getStd_no() {
        return std_no;
    }

    public void setStd_no(String std_no) {
        this.std_no = std_no;
    }

    public int getRegstep() {
        return regstep;
    }

    public void setRegstep(int regstep) {
        this.regstep = regstep;
    }

    public int getRealstat() {
        return realstat;
    }

    public void setRealstat(int realstat) {
        this.realstat = realstat;
    }

    public int getStdstat() {
        return stdstat;
    }

    public void setStdstat(int stdstat) {
        this.stdstat = stdstat;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_pic() {
        return id_pic;
    }

    public void setId_pic(String id_pic) {
        this.id_pic = id_pic;
    }

    public String getStd_pic() {
        return std_pic;
    }

    public void setStd_pic(String std_pic) {
        this.std_pic = std_pic;
    }

    public long getPortraitSignature() {
        return portraitSignature;
    }

    /**
     * update() never copies this value, so a merge keeps the signature this instance was created
     * or last set with.
     */
    public void setPortraitSignature(long portraitSignature) {
        this.portraitSignature = portraitSignature;
    }

    public String getPickid_pic() {
        return pickid_pic;
    }

    public void setPickid_pic(String pickid_pic) {
        this.pickid_pic = pickid_pic;
    }

    public String getPickstd_pic() {
        return pickstd_pic;
    }

    public void setPickstd_pic(String pickstd_pic) {
        this.pickstd_pic = pickstd_pic;
    }

    public String getPortraitSignatureStr(){
        return String.valueOf(portraitSignature);
    }

    /**
     * Formats the raw credit. If credit was never set, the sentinel itself is formatted.
     */
    public String getCreditStr() {
        return StringUtil.double2decimal(credit);
    }

    /**
     * Uses three bands: 80 and above gives the theme color, 60 up to below 80 gives orange,
     * anything lower gives red. For example, 75 is orange and 59.9 is red. An unset credit
     * (-999999) falls into red.
     */
    public int getCreditColor(Context context) {
        int color;
        if (credit >= 80) {
            color = ContextCompat.getColor(context, R.color.theme_color);
        } else if (credit >= 60) {
            color = ContextCompat.getColor(context, R.color.text_color_orange);
        } else {
            color = ContextCompat.getColor(context, R.color.text_color_red);
        }
        return color;
    }

    /**
     * Uses the same thresholds as getCreditColor, but returns a drawable resource id rather than a
     * resolved color. The context argument is not read.
     */
    public int getCreditBackground(Context context) {
        int background;
        if (credit >= 80) {
            background = R.drawable.bg_credit_score_good;
        } else if (credit >= 60) {
            background = R.drawable.bg_credit_score_common;
        } else {
            background = R.drawable.bg_credit_score_bad;
        }
        return background;
    }

    public String getSexStr(Context context) {
        return sex == MAN ?
                context.getString(R.string.man) :
                context.getString(R.string.woman);
    }

    /**
     * Prefixes the formatted pending deposit amount with the yen/yuan sign.
     */
    public String getDepopayStr() {
        return "¥" + StringUtil.double2decimal(depopay);
    }

    public String getBalanceStr() {
        return "¥" + StringUtil.double2decimal(balance);
    }

    /**
     * Wraps the amount in full-width parentheses with a 元 suffix; for example, 12.5 might show as
     * （12.50元）, depending on how double2decimal formats it.
     */
    public String getBalanceStr2() {
        return "（" + StringUtil.double2decimal(balance) + "元）";
    }

    public String getBalanceStr3() {
        return StringUtil.double2decimal(balance);
    }

    public String getDepositStr() {
        return "¥" + StringUtil.double2decimal(deposit);
    }

    /**
     * Adds the pending amount to the deposit before zeroing it. For example, deposit 0 and depopay
     * 299 become deposit 299 and depopay 0. Swapping the two lines would add nothing.
     */
    public void rechargeDepositSuccess() {
        this.deposit += this.depopay;
        this.depopay = 0;
    }

    /**
     * Adds the paid amount to the current balance. The argument is a delta, not a new total.
     */
    public void rechargeBalanceSuccess(double balance) {
        this.balance += balance;
    }

    /**
     * A null source leaves this object unchanged. Strings are copied only when non-empty, so an
     * empty value can never clear a field. Numbers are copied only when they differ from the
     * sentinels, so 0 does overwrite. portraitSignature is not touched.
     */
    public void update(User user) {
        if (user != null) {
            if (user.getUid() != intNull) this.uid = user.getUid();

            if (!TextUtils.isEmpty(user.getPhone())) this.phone = user.getPhone();
            if (!TextUtils.isEmpty(user.getToken())) this.token = user.getToken();

            if (!TextUtils.isEmpty(user.getRealname())) this.realname = user.getRealname();
            if (!TextUtils.isEmpty(user.getId_no())) this.id_no = user.getId_no();
            if (!TextUtils.isEmpty(user.getId_pic())) this.id_pic = user.getId_pic();
            if (!TextUtils.isEmpty(user.getStd_no())) this.std_no = user.getStd_no();
            if (!TextUtils.isEmpty(user.getStd_pic())) this.std_pic = user.getStd_pic();

            if (user.getSex() != intNull) this.sex = user.getSex();
            if (!TextUtils.isEmpty(user.getBirth())) this.birth = user.getBirth();
            if (!TextUtils.isEmpty(user.getPortrait())) this.portrait = user.getPortrait();

            if (user.getBalance() != doubleNull) this.balance = user.getBalance();
            if (user.getCredit() != doubleNull) this.credit = user.getCredit();
            if (user.getDeposit() != doubleNull) this.deposit = user.getDeposit();

            if (user.getRegstep() != intNull) this.regstep = user.getRegstep();
            if (user.getRealstat() != intNull) this.realstat = user.getRealstat();
            if (user.getStdstat() != intNull) this.stdstat = user.getStdstat();

            if (!TextUtils.isEmpty(user.getInvite_code())) this.invite_code = user.getInvite_code();
            if (!TextUtils.isEmpty(user.getJoin_time())) this.join_time = user.getJoin_time();

            if (user.getDepopay() != doubleNull) this.depopay = user.getDepopay();

            if (!TextUtils.isEmpty(user.getMsgCode())) this.msgCode = user.getMsgCode();
            if (!TextUtils.isEmpty(user.getPickid_pic())) this.pickid_pic = user.getPickid_pic();
            if (!TextUtils.isEmpty(user.getPickstd_pic())) this.pickstd_pic = user.getPickstd_pic();

        }
    }

    /**
     * True only when regstep is exactly 1. An unset regstep gives false.
     */
    public boolean isNewUser() {
        return regstep == 1;
    }

    /**
     * True while realstat equals UNAUTH. AUTHING, AUTHED and the unset sentinel all give false.
     */
    public boolean authRealName() {
        return realstat == UNAUTH;
    }

    /**
     * Same rule as authRealName, applied to stdstat.
     */
    public boolean authStudent() {
        return stdstat == UNAUTH;
    }

    public String getRealNameStatusStr(Context context) {
        String result;
        // default shares the UNAUTH branch, so the unset sentinel and unknown codes also show the
        // not-authenticated string.
        switch (realstat) {
            case AUTHED:
                result = context.getString(R.string.authentication);
                break;

            case AUTHING:
                result = context.getString(R.string.auditing);
                break;

            case UNAUTH:
            default:
                result = context.getString(R.string.not_authentication);
                break;
        }
        return result;
    }

    /**
     * Only an exact UNAUTH gets the theme color. An unset realstat gets the default color, even
     * though getRealNameStatusStr shows it as not authenticated.
     */
    public int getRealNameStatusColor(Context context) {
        int color;
        if (realstat == UNAUTH) {
            color = ContextCompat.getColor(context, R.color.theme_color);
        } else {
            color = ContextCompat.getColor(context, R.color.text_color_default);
        }
        return color;
    }

    public String getStudentStatusStr(Context context) {
        String result;
        // Mirrors getRealNameStatusStr for stdstat: unknown or unset codes fall through to the
        // not-authenticated string.
        switch (stdstat) {
            case AUTHED:
                result = context.getString(R.string.authentication);
                break;

            case AUTHING:
                result = context.getString(R.string.auditing);
                break;

            case UNAUTH:
            default:
                result = context.getString(R.string.not_authentication);
                break;
        }
        return result;
    }

    /**
     * Mirrors getRealNameStatusColor: only stdstat equal to UNAUTH is highlighted.
     */
    public int getStudentStatusColor(Context context) {
        int color;
        if (stdstat == UNAUTH) {
            color = ContextCompat.getColor(context, R.color.theme_color);
        } else {
            color = ContextCompat.getColor(context, R.color.text_color_default);
        }
        return color;
    }

    /**
     * True when at least one of the two verifications is AUTHED. AUTHING alone is not enough.
     */
    public boolean isUserAudited() {
        return realstat == AUTHED || stdstat == AUTHED;
    }

}
