/*
 * Wraps each server reply as a result code, a message and a payload of type T. Each is... method
 * compares code with one constant. So for codes 0, 2, 3, 4 and 5 exactly one of them is true, and
 * for any other code none is.
 */
package com.lorvitix.solnotra.bean.response;

/**
 * 服务器应答：code为结果码，msg为提示，data为数据
 */
public class BaseResponse<T> {

    private static final int SUCCESS = 0;
    private static final int TOKEN_INVALID = 2;
    // 已有未完成订单，data为该订单
    private static final int EXIST_ORDER = 3;
    private static final int SUBSCRIBE_TIMEOUT = 4;
    // 不在还车区域，data带客服电话
    private static final int RETURN_ERROR_AREA = 5;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isTokenInvalid() {
        return code == TOKEN_INVALID;
    }

    public boolean isExistOrder() {
        return code == EXIST_ORDER;
    }

    public boolean isSubscribeTimeout() {
        return code == SUBSCRIBE_TIMEOUT;
    }

    public boolean isReturnErrorArea() {
        return code == RETURN_ERROR_AREA;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
