/*
 * Wires BikeSnActivity to its layout. The constructor finds each required view under source,
 * stores the text boxes, the confirm button and the keyboard layout in the activity's fields, and
 * attaches click listeners that call the activity's handlers. Each view that gets a listener is
 * also kept in a private field so unbind can detach that listener and drop the reference. The
 * constructor must run after the layout is set and before any handler reads a field. unbind clears
 * everything once and throws if it is called again.
 */
package com.lorvitix.solnotra.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitix.solnotra.R;

public class BikeSnActivity_ViewBinding<T extends BikeSnActivity> implements Unbinder {
   /**
    * The bound activity. unbind sets it to null at the end, which is how a second unbind call is
    * detected.
    */
   protected T target;

   /**
    * One field per view that received a listener. They are read only in unbind, where each
    * listener is removed before the reference is dropped.
    */
   private View view2131689740;
   private View view2131689625;
   private View view2131689634;
   private View view2131689635;
   private View view2131689637;
   private View view2131689638;
   private View view2131689639;
   private View view2131689640;
   private View view2131689641;
   private View view2131689642;
   private View view2131689643;
   private View view2131689644;
   private View view2131689645;
   private View view2131689646;
   private View view2131689647;
   private View view2131689648;

   @UiThread
   public BikeSnActivity_ViewBinding(final T target, View source) {
      this.target = target;

      // view is reused for every lookup, so each result is copied to its own field before the next
      // lookup overwrites it.
      View view;
      target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
      target.txtSn1 = Utils.findRequiredViewAsType(source, R.id.txt_sn1, "field 'txtSn1'", TextView.class);
      target.txtSn2 = Utils.findRequiredViewAsType(source, R.id.txt_sn2, "field 'txtSn2'", TextView.class);
      target.txtSn3 = Utils.findRequiredViewAsType(source, R.id.txt_sn3, "field 'txtSn3'", TextView.class);
      target.txtSn4 = Utils.findRequiredViewAsType(source, R.id.txt_sn4, "field 'txtSn4'", TextView.class);
      target.txtSn5 = Utils.findRequiredViewAsType(source, R.id.txt_sn5, "field 'txtSn5'", TextView.class);
      target.txtSn6 = Utils.findRequiredViewAsType(source, R.id.txt_sn6, "field 'txtSn6'", TextView.class);
      target.txtSn7 = Utils.findRequiredViewAsType(source, R.id.txt_sn7, "field 'txtSn7'", TextView.class);
      target.txtSn8 = Utils.findRequiredViewAsType(source, R.id.txt_sn8, "field 'txtSn8'", TextView.class);
      // The confirm button is both a field and a click target. It is found once as a plain View,
      // cast to Button for the field, and the same instance is given the listener.
      view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
      target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
      view2131689634 = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
      // runs confirm once instead of setting the result and finishing twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.confirm();
         }
      });
      // The keyboard layout is only a field here; showing and hiding it is driven by the snInput,
      // onBgClick and completeInput handlers wired below.
      target.lytKeyboard = Utils.findRequiredViewAsType(source, R.id.lyt_keyboard, "field 'lytKeyboard'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
      view2131689740 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.finishActivity();
         }
      });
      // lyt_sn, lyt_keyboard_bg and txt_complete have no matching fields in the activity, so they
      // appear here only as listener targets.
      view = Utils.findRequiredView(source, R.id.lyt_sn, "method 'snInput'");
      view2131689625 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.snInput();
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_keyboard_bg, "method 'onBgClick'");
      view2131689635 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onBgClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.txt_complete, "method 'completeInput'");
      view2131689637 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.completeInput();
         }
      });
      // All ten digit keys call onKeyboadrInput and pass the clicked view along, because the
      // handler picks the digit from that view's id rather than from which listener fired.
      view = Utils.findRequiredView(source, R.id.lyt_d1, "method 'onKeyboadrInput'");
      view2131689638 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d2, "method 'onKeyboadrInput'");
      view2131689639 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d3, "method 'onKeyboadrInput'");
      view2131689640 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d4, "method 'onKeyboadrInput'");
      view2131689641 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d5, "method 'onKeyboadrInput'");
      view2131689642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d6, "method 'onKeyboadrInput'");
      view2131689643 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d7, "method 'onKeyboadrInput'");
      view2131689644 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d8, "method 'onKeyboadrInput'");
      view2131689645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d9, "method 'onKeyboadrInput'");
      view2131689646 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.lyt_d0, "method 'onKeyboadrInput'");
      view2131689647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.onKeyboadrInput(p0);
         }
      });
      // The delete key has its own handler, deleteSn, which takes no view.
      view = Utils.findRequiredView(source, R.id.lyt_delete, "method 'deleteSn'");
      view2131689648 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View p0) {
            target.deleteSn();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call fails here instead of
      // working on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's view fields lets the view tree be released while the activity
      // object lives on; a handler that runs after this sees null fields.
      target.txtTitle = null;
      target.txtSn1 = null;
      target.txtSn2 = null;
      target.txtSn3 = null;
      target.txtSn4 = null;
      target.txtSn5 = null;
      target.txtSn6 = null;
      target.txtSn7 = null;
      target.txtSn8 = null;
      target.btnConfirm = null;
      target.lytKeyboard = null;

      // Listeners are removed before the references are dropped, since each anonymous listener
      // holds target and would otherwise keep the activity reachable from the views.
      view2131689634.setOnClickListener(null);
      view2131689634 = null;
      view2131689740.setOnClickListener(null);
      view2131689740 = null;
      view2131689625.setOnClickListener(null);
      view2131689625 = null;
      view2131689635.setOnClickListener(null);
      view2131689635 = null;
      view2131689637.setOnClickListener(null);
      view2131689637 = null;
      view2131689638.setOnClickListener(null);
      view2131689638 = null;
      view2131689639.setOnClickListener(null);
      view2131689639 = null;
      view2131689640.setOnClickListener(null);
      view2131689640 = null;
      view2131689641.setOnClickListener(null);
      view2131689641 = null;
      view2131689642.setOnClickListener(null);
      view2131689642 = null;
      view2131689643.setOnClickListener(null);
      view2131689643 = null;
      view2131689644.setOnClickListener(null);
      view2131689644 = null;
      view2131689645.setOnClickListener(null);
      view2131689645 = null;
      view2131689646.setOnClickListener(null);
      view2131689646 = null;
      view2131689647.setOnClickListener(null);
      view2131689647 = null;
      view2131689648.setOnClickListener(null);
      view2131689648 = null;

      // Cleared last so target stays usable through the steps above and then marks this binder as
      // spent.
      this.target = null;
   }
}
