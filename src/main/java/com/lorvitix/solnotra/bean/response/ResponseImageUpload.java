/*
 * Holds only the uploaded image's address from the reply.
 */
package com.lorvitix.solnotra.bean.response;

/**
 * 图片上传结果：图片地址
 */
public class ResponseImageUpload {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
