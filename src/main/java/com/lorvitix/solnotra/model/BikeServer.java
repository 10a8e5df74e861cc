package com.lorvitix.solnotra.model;

import com.lorvitix.solnotra.bean.AppVersion;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Bill;
import com.lorvitix.solnotra.bean.Config;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.bean.User;
import com.lorvitix.solnotra.bean.response.BaseResponse;
import com.lorvitix.solnotra.bean.response.BaseResponseList;
import com.lorvitix.solnotra.bean.response.ResponseBikeAround;
import com.lorvitix.solnotra.bean.response.ResponseImageUpload;
import com.lorvitix.solnotra.bean.response.ResponseLogin;
import com.lorvitix.solnotra.bean.response.ResponsePark;
import com.lorvitix.solnotra.bean.response.ResponsePayInfo;
import com.lorvitix.solnotra.bean.response.ResponseReturnBike;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Server calls. Each posts the request's JSON string as the form field "data".
 */
public interface BikeServer {

    // 获取短信验证码
    @FormUrlEncoded
    @POST("user/code")
    Observable<BaseResponse<Void>> fetchVerifyCode(@Field("data") String data);

    // 验证码登录，authind为0时刷新用户信息
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<ResponseLogin>> authCode(@Field("data") String data);

    // 提交实名或学生认证
    @FormUrlEncoded
    @POST("user/auth")
    Observable<BaseResponse<User>> uploadAuthInfo(@Field("data") String data);

    // 余额或押金充值，返回支付信息
    @FormUrlEncoded
    @POST("user/recharge")
    Observable<BaseResponse<ResponsePayInfo>> recharge(@Field("data") String data);

    // 退押金
    @FormUrlEncoded
    @POST("user/deposit/return")
    Observable<BaseResponse<ResponseLogin>> returnDeposit(@Field("data") String data);

    // 押金退款超时反馈
    @FormUrlEncoded
    @POST("user/deposit/feedback")
    Observable<BaseResponse<Void>> depositReturnFeedback(@Field("data") String data);

    // 账单明细
    @FormUrlEncoded
    @POST("user/bills")
    Observable<BaseResponse<BaseResponseList<Bill>>> getBillList(@Field("data") String data);

    // 我的行程
    @FormUrlEncoded
    @POST("user/trips")
    Observable<BaseResponse<BaseResponseList<Order>>> getTravelList(@Field("data") String data);

    // 附近单车
    @FormUrlEncoded
    @POST("bike/around")
    Observable<BaseResponse<ResponseBikeAround>> fetchBikeAround(@Field("data") String data);

    // 单车详情
    @FormUrlEncoded
    @POST("bike/info")
    Observable<BaseResponse<Bike>> queryBikeInfo(@Field("data") String data);

    // 远程控制车辆
    @FormUrlEncoded
    @POST("bike/control")
    Observable<BaseResponse<Void>> controlBike(@Field("data") String data);

    // 停车点
    @FormUrlEncoded
    @POST("bike/park")
    Observable<BaseResponse<ResponsePark>> getBikePark(@Field("data") String data);

    // 预约或用车
    @FormUrlEncoded
    @POST("order/submit")
    Observable<BaseResponse<Order>> submitOrder(@Field("data") String data);

    // 取消预约
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseResponse<Void>> cancelSubscribe(@Field("data") String data);

    // 确认用车
    @FormUrlEncoded
    @POST("order/confirm")
    Observable<BaseResponse<Void>> confirmUseBike(@Field("data") String data);

    // 查询订单费用
    @FormUrlEncoded
    @POST("order/fee")
    Observable<BaseResponse<Order>> queryOrderFee(@Field("data") String data);

    // 还车
    @FormUrlEncoded
    @POST("order/return")
    Observable<BaseResponse<ResponseReturnBike>> returnBike(@Field("data") String data);

    // 支付订单
    @FormUrlEncoded
    @POST("order/pay")
    Observable<BaseResponse<ResponsePayInfo>> payOrder(@Field("data") String data);

    // 故障或违停上报
    @FormUrlEncoded
    @POST("report/breakdown")
    Observable<BaseResponse<Void>> submitBreakdownInfo(@Field("data") String data);

    // 意见反馈
    @FormUrlEncoded
    @POST("report/feedback")
    Observable<BaseResponse<Void>> feedback(@Field("data") String data);

    // app配置
    @FormUrlEncoded
    @POST("app/config")
    Observable<BaseResponse<Config>> getAppConfig(@Field("data") String data);

    // 检查升级
    @FormUrlEncoded
    @POST("app/version")
    Observable<BaseResponse<AppVersion>> checkUpgrade(@Field("data") String data);

    // 上传图片：JSON部分和图片部分"picture"
    @Multipart
    @POST("upload")
    Observable<BaseResponse<ResponseImageUpload>> upload(@Part("data") RequestBody data,
                                                         @Part MultipartBody.Part picture);
}
