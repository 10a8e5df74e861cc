/*
 * Request for uploading an image. pictype tells which kind of picture is sent, using codes 1 to 7
 * defined below.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 上传图片请求
 */
public class RequestUploadPicture extends BaseRequest{

    public static final int ID_CARD = 1;// 身份证正面照
    public static final int STUDENT_ID = 2;// 学生证证件照
    public static final int PORTRAIT = 3;// 用户头像
    public static final int BIKE = 4;// 单车照片
    public static final int DEPOSIT = 5; // 押金退款申请凭证
    public static final int CERTIFICATE_IN_HAND = 6; // 身份证手持照上传
    public static final int STUDENT_CERTIFICATE_IN_HAND = 7; // 学生证手持照上传

    private int pictype;

    public int getPictype() {
        return pictype;
    }

    public void setPictype(int pictype) {
        this.pictype = pictype;
    }

    /**
     * Maps RequestAuthInfo.STUDENT (2) to STUDENT_ID (2), and any other value, such as REAL_NAME
     * (1), to ID_CARD (1). RequestAuthInfo.STUDENT_ID is 0, so that constant is not a valid
     * pictype.
     */
    public static final int getPictureTypeByAuthType(int authType) {
        return authType == RequestAuthInfo.STUDENT ? STUDENT_ID : ID_CARD;
    }
}
