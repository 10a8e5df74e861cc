/*
 * Shows one finished ride order passed in through the intent, and lets the user share a link about
 * it to WeChat chat, WeChat Moments, QQ or Weibo. onCreate fills the bound views from the Order
 * and builds the share URL and the WeChat message once. It also starts two background image loads
 * that replace the default 150×150 thumbnails when they arrive. share() opens a ShareDialog whose
 * callbacks read these shared fields, so a share made before a load finishes still uses the
 * default picture. QQ results return through onActivityResult into qqListener, and Weibo results
 * return through onNewIntent or a recreated onCreate into onResponse.
 */
package com.lorvitix.solnotra.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.fragment.dialog.ShareDialog;
import com.lorvitix.solnotra.util.AccessTokenKeeper;
import com.lorvitix.solnotra.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 行程详情
 */
public class TravelDetailActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * Intent extra key under which callers put the Parcelable Order; onCreate finishes at once
     * when it is absent.
     */
    public final static String ORDER = "order";

    /**
     * ButterKnife.bind in onCreate assigns the views below from their layout ids, so they are null
     * before that call.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_sn)
    TextView txtSn;
    @BindView(R.id.txt_cost)
    TextView txtCost;
    /**
     * Holds the mileage-fee and time-fee rows that checkFeeDetail shows and hides.
     */
    @BindView(R.id.lyt_fee_detail)
    LinearLayout lytFeeDetail;
    @BindView(R.id.txt_mile_fee)
    TextView txtMileFee;
    @BindView(R.id.txt_time_fee)
    TextView txtTimeFee;
    @BindView(R.id.img_check_detail)
    ImageView imgCheckDetail;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_mile)
    TextView txtMile;
    @BindView(R.id.txt_carbon)
    TextView txtCarbon;

    /**
     * The order on display; it is non-null once onCreate gets past its check.
     */
    private Order mOrder;
    /**
     * The one link every channel shares, built once in onCreate.
     */
    private String mShareUrl;
    private IWXAPI mIwxapi;
    private Tencent mTencent;
    /**
     * WeChat webpage message reused by both WeChat targets; each send refills its thumbData from
     * shareBitmap.
     */
    private WXMediaMessage mWxMsg;
    /**
     * WeChat thumbnail: it starts as the scaled app icon and is swapped for the scaled configured
     * share picture if that load succeeds.
     */
    private Bitmap shareBitmap;
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Weibo image and thumbnail: it starts as the scaled default share drawable and is replaced in
     * the same way as shareBitmap.
     */
    private Bitmap weiboShareBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        ButterKnife.bind(this);
        mOrder = getIntent().getParcelableExtra(ORDER);
        // Without an order there is nothing to show, so the activity closes before touching any
        // order getter below.
        if (mOrder == null) {
            finish();
            return;
        }

        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        txtTitle.setText(R.string.travel_detail);
        txtSn.setText(String.valueOf(mOrder.getBid()));
        txtCost.setText(mOrder.getTotalStr());
        txtMileFee.setText(mOrder.getOrderMileFeeStr(this));
        txtTimeFee.setText(mOrder.getOrderTimeFeeStr(this));
        txtTime.setText(mOrder.getTimes());
        txtMile.setText(mOrder.getMilesStr());
        txtCarbon.setText(mOrder.getCo2Str());

        // Joins the user's invite code and the order's number, times and miles as query parameters
        // of the shared link.
        mShareUrl = "https://app.example/mobile/share.html?invite_code=" + mUserConfig.getUser().getInvite_code()
                + "&order_no=" + mOrder.getOrder_no() + "&times=" + mOrder.getTimes() + "&miles=" + mOrder.getMiles();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareUrl;
        mWxMsg = new WXMediaMessage(webpage);
        mWxMsg.title = mAppConfig.getConfig().getSharetitle();
        mWxMsg.description = mAppConfig.getConfig().getSharesmry();

        // Builds a 150×150 thumbnail from the app icon first, so one exists even if the remote
        // picture never arrives; the full-size source is recycled once the scaled copy is made.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        shareBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();

        // Glide's get() blocks until the picture is fetched, so this runs on the io scheduler and
        // hands the Bitmap to the main thread; any failure only logs and keeps the icon thumbnail.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = Glide.with(TravelDetailActivity.this).load(mAppConfig.getConfig().getSharepic()).
                            asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(bitmap -> {
            // Swaps in a 150×150 copy of the downloaded picture; the original stays Glide's.
            shareBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }, e -> {
            Timber.d(e);
        });

        /*
            Weibo share
         */
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Registers the app with the Weibo share API, which must happen before any sendRequest or
        // handleWeiboResponse call.
        mWeiboShareAPI.registerApp();
        // Fallback Weibo picture, prepared the same way as the icon above.
        Bitmap weiboBmp = BitmapFactory.decodeResource(getResources(), R.drawable.image_default_share);
        weiboShareBitmap = Bitmap.createScaledBitmap(weiboBmp, 150, 150, true);
        weiboBmp.recycle();

        // Same background load as above, but for the configured Weibo share picture, and it
        // updates weiboShareBitmap.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = Glide.with(TravelDetailActivity.this).load(mAppConfig.getConfig().getWbsharepic()).
                            asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(bitmap -> {
            weiboShareBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }, e -> {
            Timber.d(e);
        });

        // On recreation the intent may carry a Weibo share result, so it is passed on to
        // onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo delivers its share result through a new intent; handleWeiboResponse routes it to
        // onResponse.
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @OnClick(R.id.img_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.img_check_detail)
    public void checkFeeDetail() {
        // isShown also needs visible ancestors. A visible row becomes GONE with a down arrow;
        // otherwise it becomes VISIBLE with an up arrow.
        if (lytFeeDetail.isShown()) {
            lytFeeDetail.setVisibility(View.GONE);
            imgCheckDetail.setImageResource(R.drawable.arrows_down);
        } else {
            lytFeeDetail.setVisibility(View.VISIBLE);
            imgCheckDetail.setImageResource(R.drawable.arrows_up);
        }
    }

    @OnClick(R.id.imgShare)
    public void share() {
        // Looks for an earlier dialog under the tag that the new dialog is later shown with.
        ShareDialog shareDialog = (ShareDialog) mFragmentManager.findFragmentByTag("shareDialog");
        if (shareDialog != null)
            mFragmentManager.beginTransaction().remove(shareDialog).commit();

        shareDialog = new ShareDialog();
        shareDialog.setShareDialogListener(new ShareDialog.ShareDialogListener() {
            @Override
            public void onWeixin() {
                // Sends only when the WeChat app is present; otherwise a toast asks the user to
                // install it.
                if (mIwxapi.isWXAppInstalled()) {
                    // The thumbnail is encoded from shareBitmap at send time, so it depends on
                    // whether the remote picture had loaded by then.
                    mWxMsg.thumbData = FileUtil.bmpToByteArray(shareBitmap, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is "webpage" followed by the current millis, e.g.
                    // "webpage123" when the clock reads 123.
                    req.transaction = buildTransaction("webpage");
                    req.message = mWxMsg;
                    // WXSceneSession targets a chat; onFriendCircle builds the same request but
                    // with WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mIwxapi.sendReq(req);
                } else {
                    showToast(R.string.please_install_weixin_first);
                }
            }

            @Override
            public void onFriendCircle() {
                if (mIwxapi.isWXAppInstalled()) {
                    // 判断Wechat是否支持分享朋友圈
                    int wxSdkVersion = mIwxapi.getWXAppSupportAPI();
                    // Moments sharing needs the installed app to report at least
                    // Build.TIMELINE_SUPPORTED_SDK_INT; older apps get a toast instead.
                    if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                        mWxMsg.thumbData = FileUtil.bmpToByteArray(shareBitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = mWxMsg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        mIwxapi.sendReq(req);
                    } else {
                        showToast(R.string.low_weixin_version_not_supported_timeline);
                    }
                } else {
                    showToast(R.string.please_install_weixin_first);
                }
            }

            @Override
            public void onQQ() {
                // QQ takes the picture as a URL rather than a Bitmap, so this path never depends
                // on the background loads; its outcome reaches qqListener.
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, mAppConfig.getConfig().getSharetitle());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mAppConfig.getConfig().getSharesmry());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mAppConfig.getConfig().getSharepic());
                mTencent.shareToQQ(TravelDetailActivity.this, params, qqListener);
            }

            @Override
            public void onWeibo() {
                // Passes whichever Weibo picture is current, the default or the downloaded one.
                shareToWeibo(weiboShareBitmap);
            }
        });
        shareDialog.show(mFragmentManager, "shareDialog");
    }

    /**
     * Builds a Weibo message with text, the given picture and a webpage card linking to mShareUrl,
     * then sends it with the saved access token, or with an empty token when none is stored.
     */
    private void shareToWeibo(Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 1. 初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = mAppConfig.getConfig().getWeiboDesc();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies this webpage object on every share.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mAppConfig.getConfig().getSharetitle();
        mediaObject.description = mAppConfig.getConfig().getWeiboDesc();
        // 设置 Bitmap 类型的缩略图
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = mShareUrl;
        mediaObject.defaultText = "戳我用车";
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this.getApplicationContext());
        // Stays empty when no token was saved, and the request is still sent.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // After authorization the token parsed from the bundle is saved, so the next share
                // can reuse it.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(TravelDetailActivity.this.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Used by both shareToQQ and onActivityResult; each QQ outcome maps to one toast.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast(R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            showToast(R.string.share_fail);
        }

        @Override
        public void onCancel() {
            showToast(R.string.share_canceled);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the QQ SDK so that qqListener learns the share outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    private String buildTransaction(final String type) {
        // A null type gives the millis alone; otherwise the type is prefixed, e.g. "webpage" and
        // 123 give "webpage123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Null responses and codes other than OK, cancel and fail show nothing.
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    showToast(R.string.share_success);
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    showToast(R.string.share_canceled);
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    showToast(R.string.share_fail);
                    break;
            }
        }
    }
}
