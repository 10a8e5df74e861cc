/*
 * Stand-in for the QQ SDK's IUiListener (sharing: plain stand-in).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
