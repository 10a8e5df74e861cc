/*
 * Request body for submitting a verification. type picks real-name or student verification; idtype
 * picks the document kind for real-name; the name, ID number or student number carry the details.
 */
package com.lorvitix.solnotra.bean.request;

/**
 * 认证信息实体
 */
public class RequestAuthInfo extends BaseRequest{

    // 真实信息认证
    public static final int REAL_NAME = 1;
    // 学生认证认证
    public static final int STUDENT = 2;

    // 身份证认证
    public static final int ID_CARD = 1;
    // 护照认证
    public static final int PASSPORT = 2;
    // 学生证认证
    public static final int STUDENT_ID = 0;

    // 认证类型 1：真实信息，  2：学生认证
    private int type;
    // 真实信息认证 - 认证类型
    private int idtype;
    // 真实信息认证 - 真实姓名
    private String realame;
    // 真实信息认证 - 身份证号
    private String id_no;
    // 学生证认证 - 学生证号
    private String std_no;

    public int getType() {
        return type;
    }

    /**
     * Expects REAL_NAME or STUDENT. RequestUploadPicture.getPictureTypeByAuthType maps this value
     * to an upload picture type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getStd_no() {
        return std_no;
    }

    public void setStd_no(String std_no) {
        this.std_no = std_no;
    }

    public String getRealame() {
        return realame;
    }

    public void setRealame(String realame) {
        this.realame = realame;
    }

    public int getIdtype() {
        return idtype;
    }

    public void setIdtype(int idtype) {
        this.idtype = idtype;
    }
}
