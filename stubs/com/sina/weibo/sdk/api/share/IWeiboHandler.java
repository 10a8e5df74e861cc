/*
 * Stand-in for the Weibo SDK's IWeiboHandler (sharing: plain stand-in).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
