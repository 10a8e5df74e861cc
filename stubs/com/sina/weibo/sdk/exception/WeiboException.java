/*
 * Stand-in for the Weibo SDK's WeiboException (sharing and sign-in: plain stand-in).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
