/*
 * Request body for a remote bike command. ctrlid selects the action, and the constants below give
 * the codes 1 to 5.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 远程控制车辆请求
 */
public class RequestControlBike extends BaseRequest{

    public final static int LAUNCH = 1; // 启动
    public final static int STALL = 2;  // 熄火
    public final static int FIND = 3;   // 寻车
    public final static int PREVENT_THEFT = 4; // 防盗
    public final static int RELIEVE = 5;// 解除

    /**
     * Holds one of LAUNCH through RELIEVE. The default 0 matches none of them.
     */
    private int ctrlid;

    public int getCtrlid() {
        return ctrlid;
    }

    public void setCtrlid(int ctrlid) {
        this.ctrlid = ctrlid;
    }
}
