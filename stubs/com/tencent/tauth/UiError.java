/*
 * Stand-in for the QQ SDK's UiError (sharing: plain stand-in): why a request failed.
 */
package com.tencent.tauth;

public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
