/*
 * Shows the details of one bike passed in the launching intent and lets the user book it. onCreate
 * fills the text fields from the Bike and computes the distance from the stored location. It also
 * starts an asynchronous reverse geocode whose callback fills in the address. The confirm button
 * asks the presenter to place an order, and the presenter answers through onBikeOrder, which opens
 * the bike control screen, or existOrder, which asks about an order already open. Without a bike
 * extra the screen closes at once.
 */
package com.lorvitix.solnotra.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;
import com.lorvitix.solnotra.activity.other.ActivityWebView;
import com.lorvitix.solnotra.bean.Bike;
import com.lorvitix.solnotra.bean.Location;
import com.lorvitix.solnotra.bean.Order;
import com.lorvitix.solnotra.contract.ConfirmUseBikeContract;
import com.lorvitix.solnotra.fragment.dialog.PromptDialog;
import com.lorvitix.solnotra.presenter.ConfirmUseBikePresenter;
import com.lorvitix.solnotra.util.DistanceUtil;

public class ConfirmUseBikeActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, ConfirmUseBikeContract.View {
   @BindView(R.id.txt_title)
   TextView                       txtTitle;
   @BindView(R.id.txt_bike_sn)
   TextView                       txtBikeSn;
   @BindView(R.id.txt_bike_address)
   TextView                       txtBikeAddress;
   @BindView(R.id.txt_distance)
   TextView                       txtDistance;
   @BindView(R.id.txt_electricity)
   TextView                       txtElectricity;
   @BindView(R.id.txt_endurance)
   TextView                       txtEndurance;
   @BindView(R.id.txt_time_price)
   TextView                       txtTimePrice;
   @BindView(R.id.txt_mile_price)
   TextView                       txtMilePrice;
   @BindView(R.id.txt_exclamation)
   TextView                       txtExclamation;
   /**
    * Created in onCreate with this activity as its view, so the results of orderBike come back
    * through the ConfirmUseBikeContract.View methods below.
    */
   private ConfirmUseBikeContract.Presenter mPresenter;
   public static final String BIKE = "bike";
   /**
    * The bike read from the intent under BIKE; onCreate finishes the activity when it is absent.
    */
   private Bike mBike;

   @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_confirm_use_bike);
      ButterKnife.bind(this);
      mPresenter = new ConfirmUseBikePresenter(mBikeApplication, this);

      // getParcelableExtra returns null when the extra is missing, which leads to the finish
      // branch below.
      mBike = getIntent().getParcelableExtra(BIKE);
      if (mBike != null) {
         txtTitle.setText(R.string.confirm_get_car);
         txtBikeSn.setText(String.valueOf(mBike.getBid()));

         // LatLonPoint takes latitude first, so getLat comes before getLng. The listener is
         // registered before the search starts, and the result arrives later in
         // onRegeocodeSearched.
         RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mBike.getLat(), mBike.getLng()), 200, GeocodeSearch.AMAP);
         GeocodeSearch searchAddress = new GeocodeSearch(this);
         searchAddress.setOnGeocodeSearchListener(this);
         searchAddress.getFromLocationAsyn(query);

         Location location = mAppConfig.getLocation();
         // Argument order is the bike's longitude and latitude, then the user's longitude and
         // latitude.
         txtDistance.setText(DistanceUtil.getDistance(mBike.getLng(), mBike.getLat(), location.getLongitude(), location.getLatitude()));
         txtElectricity.setText(mBike.getElectricityPercent());
         txtEndurance.setText(mBike.getEndurance());
         txtTimePrice.setText(mBike.getPrice());
         txtMilePrice.setText(mBike.getMilePrice());

         // The icon font is loaded from assets on every creation so txtExclamation can draw a
         // glyph from it.
         Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
         txtExclamation.setTypeface(font);
      } else {
         finish();
      }
   }

   @OnClick(R.id.img_back)
   public void finishActivity() {
      finish();
   }

   @OnClick(R.id.btnConfirm)
   public void confirmUseCar() {
      // Sends the bike with the user's current latitude and longitude; the outcome arrives through
      // onBikeOrder or existOrder.
      mPresenter.orderBike(mBike, mAppConfig.getLocation().getLatitude(), mAppConfig.getLocation().getLongitude());
   }

   @OnClick(R.id.lyt_rule)
   public void checkChargeRule() {
      ActivityWebView.launchMe(this, "https://bikeshare.example/appweb/userguide/fee/how-to-charge.html");
   }

   @Override
   public void onBikeOrder(Order order) {
      // The order is stored in mUserConfig before leaving so it outlives this screen, and finish
      // then removes the confirmation screen from the back stack.
      mUserConfig.setOrder(order);
      //订单已经生成，立即跳转到单车控制界面
      Intent intent = new Intent(this, BikeControlActivity.class);
      intent.putExtra("order", order);
      startActivity(intent);
      finish();
   }

   @Override
   public void existOrder(final Order order) {
      // The existing order is stored even if the user never presses the dialog's positive button.
      mUserConfig.setOrder(order);
      showToast(R.string.you_exist_order_currently_please_check);
      // Reuses a dialog already held by the fragment manager under this tag. The listener is set
      // again either way, because it must capture the current order.
      PromptDialog existOrderDialog = (PromptDialog) mFragmentManager.findFragmentByTag("existOrderDialog");
      if (existOrderDialog == null) {
         existOrderDialog = PromptDialog.newInstance(getString(R.string.you_exist_order_currently_please_check));
      }
      existOrderDialog.setPromptDialogListener(new PromptDialog.PromptDialogListener() {
         @Override
         public void onDialogPositiveClick(DialogFragment dialog) {
            // The positive click routes by order state: pending payment opens OrderPayActivity, an
            // order not pending get opens BikeControlActivity, and a pending-get order opens
            // nothing. In every case this screen then finishes.
            if (order.isPendPay()) {
               Intent intent = new Intent(ConfirmUseBikeActivity.this, OrderPayActivity.class);
               intent.putExtra("order", order);
               startActivity(intent);
            } else {
               if (!order.isPendGet()) {
                  Intent intent = new Intent(ConfirmUseBikeActivity.this, BikeControlActivity.class);
                  intent.putExtra("order", order);
                  startActivity(intent);
               }
            }
            finish();
         }

         @Override
         public void onDialogNegativeClick(DialogFragment dialog) {
         }
      });
      existOrderDialog.show(mFragmentManager, "existOrderDialog");
   }

   @Override
   public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
      // Only rCode 1000 with a non-null formatted address updates the text; any other outcome
      // leaves txtBikeAddress as it was.
      if (rCode == 1000) {
         if (result != null && result.getRegeocodeAddress() != null
               && result.getRegeocodeAddress().getFormatAddress() != null) {
            txtBikeAddress.setText(getAddressSimplify(result.getRegeocodeAddress().getFormatAddress(),
                  result.getRegeocodeAddress().getCity()));
         }
      }
   }

   @Override
   public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
   }

   /**
    * 去掉详细地址中城市及其之前的部分
    *
    * @param address 详细地址
    * @param city    城市
    * @return 简化后的地址
    */
   private String getAddressSimplify(String address, String city) {
      // Example: address "GuangdongShenzhenNanshan Road 1" with city "Shenzhen" gives "Nanshan
      // Road 1". Only the first match counts, and an empty address or city, or a city that is not
      // found, returns the address unchanged.
      if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city)) {
         int index = address.indexOf(city);
         if (index >= 0) {
            address = address.substring(index + city.length());
         }
      }
      return address;
   }

   /**
    * Helper for callers that want to open this screen with a bike; context both builds the intent
    * and starts it.
    */
   public static void startInstance(Context context, Bike bike) {
      Intent intent = new Intent(context, ConfirmUseBikeActivity.class);
      intent.putExtra(BIKE, bike);
      context.startActivity(intent);
   }
}
