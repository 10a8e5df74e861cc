/*
 * Holds the return result and a service phone number. Unlike ResponseLogin, getOrder here returns
 * null when no order came back.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;

/**
 * 还车结果：用户、订单，以及不在还车区域时的客服电话
 */
public class ResponseReturnBike {
    private User user;
    private Order order;
    private String contact;

    public User getUser() {
        return user;
    }

    public Order getOrder() {
        return order;
    }

    public String getContact() {
        return contact;
    }
}
