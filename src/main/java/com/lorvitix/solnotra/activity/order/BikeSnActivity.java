/*
 * Lets the user type an eight-digit bike number on an in-screen digit pad and returns it to the
 * calling screen as an activity result. Digit keys call appendId, which grows mBikeId and fills
 * the next of eight boxes, and deleteSn shrinks it from the end. The confirm button is switched on
 * when the eighth digit arrives and off when a digit is removed from a full number. Tapping the
 * number row slides the pad in, and tapping the backdrop or the complete key slides it out;
 * confirm returns the string under BIKE_ID with RESULT_CODE_BIKE_ID.
 */
package com.lorvitix.solnotra.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitix.solnotra.R;
import com.lorvitix.solnotra.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 手动输入单车编号
 */

public class BikeSnActivity extends BaseActivity {
   @BindView(R.id.txt_title)
   TextView         txtTitle;
   @BindView(R.id.txt_sn1)
   TextView         txtSn1;
   @BindView(R.id.txt_sn2)
   TextView         txtSn2;
   @BindView(R.id.txt_sn3)
   TextView         txtSn3;
   @BindView(R.id.txt_sn4)
   TextView         txtSn4;
   @BindView(R.id.txt_sn5)
   TextView         txtSn5;
   @BindView(R.id.txt_sn6)
   TextView         txtSn6;
   @BindView(R.id.txt_sn7)
   TextView         txtSn7;
   @BindView(R.id.txt_sn8)
   TextView         txtSn8;
   @BindView(R.id.btn_confirm)
   Button           btnConfirm;
   @BindView(R.id.lyt_keyboard)
   LinearLayout     lytKeyboard;
   /**
    * The eight digit boxes in display order, so the box for position i is mSnTexts.get(i) and
    * matches character i of mBikeId.
    */
   private List<TextView> mSnTexts;
   /**
    * Digits typed so far, never longer than eight; its length is also the index of the next empty
    * box.
    */
   private StringBuffer mBikeId;

   /**
    * Result code sent by confirm together with the bike number, in place of RESULT_OK.
    */
   public static final int RESULT_CODE_BIKE_ID = 211;
   public static final String BIKE_ID = "bikeId";

   @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bike_sn);
      ButterKnife.bind(this);
      mBikeId = new StringBuffer("");
      // The order of the adds below fixes which box shows which digit position; reordering them
      // would scramble the display.
      mSnTexts = new ArrayList<>();
      mSnTexts.add(txtSn1);
      mSnTexts.add(txtSn2);
      mSnTexts.add(txtSn3);
      mSnTexts.add(txtSn4);
      mSnTexts.add(txtSn5);
      mSnTexts.add(txtSn6);
      mSnTexts.add(txtSn7);
      mSnTexts.add(txtSn8);
   }

   @OnClick(R.id.img_back) public void finishActivity() {
      finish();
   }

   @OnClick(R.id.lyt_sn) public void snInput() {
      showKeyBoard();
   }

   @OnClick(R.id.btn_confirm) public void confirm() {
      // Reuses the launching intent as the result data, so any extras the caller put in it come
      // back alongside BIKE_ID.
      Intent intent = getIntent();
      intent.putExtra(BIKE_ID, mBikeId.toString());
      setResult(RESULT_CODE_BIKE_ID, intent);
      finish();
   }

   @OnClick(R.id.lyt_keyboard_bg) public void onBgClick() {
      hideKeyBoard();
   }

   @OnClick(R.id.txt_complete) public void completeInput() {
      hideKeyBoard();
   }

   @OnClick({ R.id.lyt_d1, R.id.lyt_d2, R.id.lyt_d3, R.id.lyt_d4, R.id.lyt_d5, R.id.lyt_d6, R.id.lyt_d7, R.id.lyt_d8, R.id.lyt_d9, R.id.lyt_d0 })
   public void onKeyboadrInput(View v) {
      // Each key layout maps to its own digit; an id not listed in the switch is ignored.
      switch (v.getId()) {
         case R.id.lyt_d0:
            appendId(0);
            break;
         case R.id.lyt_d1:
            appendId(1);
            break;
         case R.id.lyt_d2:
            appendId(2);
            break;
         case R.id.lyt_d3:
            appendId(3);
            break;
         case R.id.lyt_d4:
            appendId(4);
            break;
         case R.id.lyt_d5:
            appendId(5);
            break;
         case R.id.lyt_d6:
            appendId(6);
            break;
         case R.id.lyt_d7:
            appendId(7);
            break;
         case R.id.lyt_d8:
            appendId(8);
            break;
         case R.id.lyt_d9:
            appendId(9);
            break;
      }
   }

   @OnClick(R.id.lyt_delete) public void deleteSn() {
      // Example: with "1234" typed, len is 4, so the '4' at index 3 is removed and the fourth box
      // is cleared. Going from 8 digits to 7 switches confirm off; with nothing typed the call
      // does nothing.
      int len = mBikeId.length();
      if (len > 0) {
         mBikeId.deleteCharAt(len - 1);
         mSnTexts.get(len - 1).setText("");
         if (len == 8) {
            btnConfirm.setEnabled(false);
         }
      }
   }

   private void appendId(int id) {
      int len = mBikeId.length();
      // Taps beyond the eighth digit are ignored. len is read before appending, so len == 7 means
      // this digit is the eighth and confirm becomes usable.
      if (len < 8) {
         mBikeId.append(id);
         mSnTexts.get(len).setText(String.valueOf(id));
         if (len == 7)
            btnConfirm.setEnabled(true);
      }
   }

   /**
    * 显示键盘，有动画效果
    */
   private void showKeyBoard() {
      // The isShown guard keeps repeated taps from restarting the slide-in animation while the pad
      // is already visible.
      if (!lytKeyboard.isShown()) {
         lytKeyboard.setVisibility(View.VISIBLE);
         Animation mBottomIn = AnimationUtils.loadAnimation(this, R.anim.keyboard_in);
         lytKeyboard.setAnimation(mBottomIn);
      }

   }

   /**
    * 隐藏键盘，有动画效果
    */
   private void hideKeyBoard() {
      // Same guard for hiding; the view is set GONE first and the slide-out animation is attached
      // after it.
      if (lytKeyboard.isShown()) {
         lytKeyboard.setVisibility(View.GONE);
         Animation mDropOut = AnimationUtils.loadAnimation(this, R.anim.keyboard_out);
         lytKeyboard.setAnimation(mDropOut);
      }
   }
}
