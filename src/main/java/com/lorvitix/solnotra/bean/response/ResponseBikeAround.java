/*
 * Holds the bike list from a nearby-bikes response and never returns null for it.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.Bike;

import java.util.ArrayList;

public class ResponseBikeAround {
    private ArrayList<Bike> bikelist;

    //防止为空
    public ArrayList<Bike> getBikelist() {
        // While unset, each call returns a new empty list, so items added to it are not kept in
        // the field.
        return bikelist == null ? new ArrayList<Bike>() : bikelist;
    }
    public void setBikelist(ArrayList<Bike> bikelist) {
        this.bikelist = bikelist;
    }
}
