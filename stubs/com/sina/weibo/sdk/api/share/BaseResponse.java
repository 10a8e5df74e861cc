/*
 * Stand-in for the Weibo SDK's share BaseResponse (sharing: plain stand-in): a share's outcome,
 * one of WBConstants.ErrorCode.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
