/*
 * Shows short messages either as a floating window added through the window manager or as one
 * shared platform Toast, and keeps the latest instance in the static current field. Every factory
 * first cancels and hides the previous instance. It then builds a new one placed by gravity and a
 * density-scaled offset. makeCustomView inflates a layout and sets a 3000 ms duration, which
 * showForDuration uses to show the view and later remove it; the text factories display their text
 * through the shared Toast instead.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

public final class CustomToast extends FloatingWindow {
   /**
    * The instance the factories keep; each factory replaces it, and dismissCurrent clears it.
    */
   private static CustomToast current;
   private static ImageView imageView;
   /**
    * Created once with the application context and then reused, so later messages only change its
    * text.
    */
   private static Toast toast;
   private int duration;

   private CustomToast(Context context, int gravity, int yOffset) {
      super(context);
      current = this;
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      DisplayMetrics metrics = new DisplayMetrics();
      this.windowManager.getDefaultDisplay().getMetrics(metrics);
      params.gravity = gravity;
      // The offset is in density units: yOffset 50 at density 2.0 gives 100 pixels.
      params.y = (int)(metrics.density * (float)yOffset);
      params.flags = 24;
      params.format = -2;
      params.width = -2;
      params.height = -2;
      params.type = 2003;
      params.windowAnimations = 2131361793;
      this.updateLayoutParams(params);
   }

   public static synchronized CustomToast makeCustomView(Context context) {
      if(current != null) {
         current.cancelAndHide();
      }

      current = new CustomToast(context, 17, 0);
      View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903194, null);
      current.view = view;
      current.duration = 3000;
      return current;
   }

   public static CustomToast makeDefaultText(Context context, CharSequence text) {
      return showText(context, text, 80, 50);
   }

   public static CustomToast makeText(Context context, CharSequence text) {
      return showText(context, text, 80, 50);
   }

   public static void dismissCurrent() {
      if(current != null) {
         current.cancelAndHide();
         current = null;
      }

   }

   public static synchronized CustomToast showText(Context context, CharSequence text, int gravity, int yOffset) {
      if(current != null) {
         current.cancelAndHide();
      }

      current = new CustomToast(context, gravity, yOffset);
      if(toast != null) {
         toast.setText(text);
      } else {
         toast = Toast.makeText(context.getApplicationContext(), text, 0);
      }

      toast.show();
      return current;
   }

   private void cancelAndHide() {
      this.handler.removeCallbacks(this.hideRunnable);
      if(imageView != null) {
         imageView = null;
      }

      this.hide();
   }

   @Override
   public final void show() {
      // Tests the static current instance, not this one; an instance from showText keeps no view
      // and a zero duration, so nothing is added for it.
      if(current != null && current.duration != 0) {
         super.show();
      }

   }

   // Shows the window and hides it again after the configured duration
   public final void showForDuration() {
      if(current != null && current.duration != 0) {
         this.show();
         this.handler.postDelayed(this.hideRunnable, (long)this.duration);
      }

   }
}
