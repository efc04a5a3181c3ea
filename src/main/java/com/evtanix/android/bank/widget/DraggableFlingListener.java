/*
 * Ends a row drag in a DraggableListView on a quick rightward fling; while a drag is under way it
 * consumes every fling.
 */
package com.evtanix.android.bank.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class DraggableFlingListener extends GestureDetector.SimpleOnGestureListener {
   final DraggableListView listView;

   DraggableFlingListener(DraggableListView view) {
      this.listView = view;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean handled = false;
      // With no drag in progress, the fling is passed on unhandled.
      if(this.listView.dragView != null) {
         handled = true;
         // A fast rightward fling ending in the right third of the dragged view stops the drag
         if(velocityX > 1000.0F) {
            Rect rect = this.listView.tempRect;
            this.listView.dragView.getDrawingRect(rect);
            // Integer math: with rect.right 300 the limit is 600 / 3 = 200, so the fling must end
            // past x 200.
            if(e2.getX() > (float)(2 * rect.right / 3)) {
               this.listView.stopDrag();
               this.listView.resetChildLayout(false);
            }
         }
      }

      return handled;
   }
}
