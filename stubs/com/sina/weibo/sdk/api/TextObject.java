/*
 * Stand-in for the Weibo SDK's TextObject (sharing: plain stand-in, shares nothing).
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
