/*
 * Bundles the WeChat and Alipay payment data, the user and the order from one payment response.
 * Each getter substitutes a newly constructed default object when its field is null, so callers
 * can read values without null checks.
 */
package com.lorvitix.solnotra.bean.response;

import com.lorvitix.solnotra.bean.AlipayInfo;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.WeixinPayInfo;

public class ResponsePayInfo {
    private WeixinPayInfo weixin;
    private AlipayInfo zfb;
    private User user;
    private Order order;

    //防止为空
    public WeixinPayInfo getWeixin() {
        // The default object is created anew on every call and never saved, so values set on it
        // are lost unless passed to setWeixin.
        return weixin == null ? new WeixinPayInfo() : weixin;
    }
    public void setWeixin(WeixinPayInfo weixin) {
        this.weixin = weixin;
    }

    public AlipayInfo getZfb() {
        return zfb == null ? new AlipayInfo() : zfb;
    }
    public void setZfb(AlipayInfo zfb) {
        this.zfb = zfb;
    }

    public User getUser() {
        return user == null ? new User() : user;
    }
    public void setUser(User user) {
        this.user = user;
    }

    public Order getOrder() {
        return order == null ? new Order() : order;
    }
    public void setOrder(Order order) {
        this.order = order;
    }
}
