/*
 * Holds the logged-in user and any ongoing order.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;

/**
 * 登录结果：用户和进行中的订单
 */
public class ResponseLogin {
    private User user;
    private Order order;

    public User getUser() {
        return user;
    }

    //防止为空
    public Order getOrder() {
        // With no order in the reply, each call returns a new empty Order, so changes made to it
        // are not kept.
        return order == null ? new Order() : order;
    }
}
