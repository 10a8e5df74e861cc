/*
 * Holds the parking point list from a park response and never returns null for it.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.Park;

import java.util.ArrayList;
import java.util.List;

public class ResponsePark {
    private List<Park> pointlist;

    //防止为空
    public List<Park> getPointlist() {
        // While unset, each call yields a fresh empty ArrayList, so changes made to that list are
        // not stored.
        return pointlist == null ? new ArrayList<Park>() : pointlist;
    }

    public void setPointlist(List<Park> pointlist) {
        this.pointlist = pointlist;
    }
}
