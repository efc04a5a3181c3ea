/*
 * Base for a view shown in its own window through the WindowManager. show and hide work from any
 * thread: off the main thread they post ShowRunnable or HideRunnable to a main-looper handler, and
 * on it they run at once. The first show adds the view with the held layout params and sets shown,
 * while later shows only make it visible. Removal clears both view and shown, so a subclass must
 * set view again before showing anew.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

public abstract class FloatingWindow {
   protected final Runnable hideRunnable;
   final Context context;
   protected Handler handler;
   private WindowManager.LayoutParams layoutParams;
   private boolean shown;
   View view;
   final WindowManager windowManager;

   public FloatingWindow(Context context) {
      this.hideRunnable = new HideRunnable(this);
      this.context = context;
      this.windowManager = (WindowManager)context.getSystemService("window");
      this.handler = new Handler(Looper.getMainLooper());
      this.layoutParams = new WindowManager.LayoutParams();
      this.layoutParams.gravity = 17;
      this.layoutParams.width = -2;
      this.layoutParams.height = -2;
   }

   protected final void hide() {
      if(Looper.myLooper() != Looper.getMainLooper()) {
         this.handler.post(this.hideRunnable);
      } else {
         this.hideRunnable.run();
      }

   }

   synchronized void removeViewInternal() {
      if(this.view != null) {
         // Failures are only printed; the finally block still clears view and shown.
         try {
            this.windowManager.removeView(this.view);
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.view = null;
            this.shown = false;
         }
      }

   }

   public void show() {
      if(Looper.myLooper() != Looper.getMainLooper()) {
         this.handler.post(new ShowRunnable(this));
      } else {
         this.showViewInternal();
      }

   }

   public void showViewInternal() {
      if(this.view != null) {
         if(this.shown) {
            if(this.view != null) {
               this.view.setVisibility(0);
            }
         } else {
            this.windowManager.addView(this.view, this.layoutParams);
            this.shown = true;
         }
      }

   }

   public final void updateLayoutParams(WindowManager.LayoutParams params) {
      // Copies field values into the held params rather than keeping the caller's object.
      this.layoutParams.copyFrom(params);
   }
}
