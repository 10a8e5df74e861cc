/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (sharing: plain stand-in, shares nothing).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
