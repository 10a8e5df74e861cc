/*
 * Upgrade-check body that does not extend BaseRequest. It carries a fixed cid of "1" and
 * client_os, which defaults to 1.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 检查升级请求实体
 */
public class RequestUpgrade {

    protected String cid = "1";
    private int client_os = 1;

    public int getClient_os() {
        return client_os;
    }

    public void setClient_os(int client_os) {
        this.client_os = client_os;
    }
}
