/*
 * Holds the list of recharge amount options from a response, giving an empty list instead of null.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.RechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class ResponseRechargeInfo {
    private List<RechargeInfo> cashlist;

    //防止为空
    public List<RechargeInfo> getCashlist() {
        // Each call while the field is null makes a new empty list that is not stored.
        return cashlist == null ? new ArrayList<RechargeInfo>() : cashlist;
    }

    public void setCashlist(List<RechargeInfo> cashlist) {
        this.cashlist = cashlist;
    }
}
