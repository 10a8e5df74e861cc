/*
 * Stand-in for the QQ SDK's UiError (sharing: plain stand-in): why a request failed.
 */
package com.tencent.tauth;

public class UiError {
}
