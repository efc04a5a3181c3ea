/*
 * A ListView whose rows can be dragged by a handle to a new position. On a press inside a row's
 * handle, onInterceptTouchEvent copies the row into a bitmap and shows it in a separate window
 * that ignores touches. onTouchEvent then moves that window with the finger, resizes rows to open
 * a gap at the target slot, scrolls near the top or bottom edge, and can fade the image by
 * horizontal position. On release or cancel it removes the window, restores row heights and passes
 * the source and target positions to the drop listener. Dragging is enabled only when a drag-start
 * or drop listener is set; a non-null dragView marks a drag in progress.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.bankfinancing.R;

/**
 * 在原生ListView基础上提供了长按滑动效果
 *
 */
public class DraggableListView extends ListView {

    private WindowManager windowManager;                        // 系统提供的用于显示Window的服务
    private WindowManager.LayoutParams windowParams;            // 拖拽Window的参数

    /**
     * The press's raw screen Y minus its view-local Y; adding it to a local Y gives the screen Y
     * used to place the drag window.
     */
    private int rawYOffset = 0;                                 // 原始相对屏幕的Y坐标

    /**
     * Thresholds in list-local Y past which auto-scroll starts; at drag start they are widened by
     * the touch slop around the press point so the list does not scroll at once.
     */
    private int scrollBottom;                                   // 开始滑动的底部距离屏幕的距离
    private int scrollTop;                                      // 开始滑动的顶部距离屏幕的距离

    /**
     * The adapter position the dragged row would land on; it is updated on each move and reported
     * on drop.
     */
    private int dragPosition;                                   // 准备拖动的item
    /**
     * The adapter position where the drag began; it is fixed for the whole drag and reported as
     * the first drop argument.
     */
    int srcPosition;                                            // 初始拖动的item

    /**
     * The distance from the pressed row's top to the press point; subtracting it keeps the image
     * under the same grab point.
     */
    private int touchOffsetY;                                   // 相对第一次按下时的y偏移
    /**
     * The list height captured at drag start; the scroll thresholds and scroll speeds are derived
     * from it.
     */
    private int listHeight;                                     // ListView高度

    private final int touchSlop;                                // TouchSlop
    private Bitmap dragBitmap;                                  // 拖动项的Bitmap

    /**
     * Non-null only while a drag is in progress; onTouchEvent falls back to normal ListView
     * handling when it is null.
     */
    ImageView dragView;                                         // 拖动项

    private GestureCallback dragStartListener;                  // 拖动开始监听器
    private ViewEventListener dropListener;                     // 释放监听器

    /**
     * 1 fades the image as the finger moves right of half its width, 2 fades it left of half, 0
     * creates the fling detector when touchCallback is set; the default -1 does neither.
     */
    private int fadeMode = -1;                                  // 拖动时的渐隐模式
    private GestureDetector gestureDetector;                    // 手势识别

    /**
     * Only its non-null state is checked here, as one condition for creating the gesture detector.
     */
    ViewStateListener touchCallback;

    /**
     * A rectangle reused by the hit tests so that each touch event needs no new allocation.
     */
    Rect tempRect = new Rect();                                 // 临时矩形

    /**
     * The height given to every row by resetChildLayout and to ordinary rows during a drag; read
     * from attribute index 0, default 0.
     */
    private int dragHeight = -1;                                // 普通项高度
    /**
     * The height of the row at the insertion slot while dragging; it defaults to dragHeight when
     * the attribute is absent.
     */
    private int otherHeight = -1;                               // 放置位置项的高度
    private int handleId = -1;                                  // 拖动手柄的View的id
    private int dragBackgroundColor = 0;                        // 拖动时Item的背景色

    /**
     * 创建一个 DraggableListView 实例
     */
    public DraggableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The touch slop widens the initial auto-scroll thresholds around the press point.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (attrs != null) {
            // Attributes are read by index 0 to 4 in styleable order; the TypedArray is recycled
            // once all values are copied.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DraggableListView, 0, 0);
            dragHeight = a.getDimensionPixelSize(0, 0);
            otherHeight = a.getDimensionPixelSize(1, dragHeight);
            handleId = a.getResourceId(2, -1);
            dragBackgroundColor = a.getColor(3, 0);
            fadeMode = a.getInt(4, -1);
            a.recycle();
        }
    }

    /**
     * 创建一个 DraggableListView 实例
     */
    public DraggableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDragStartListener(GestureCallback listener) {
        dragStartListener = listener;
    }

    public void setDropListener(ViewEventListener listener) {
        dropListener = listener;
    }

    /**
     * 停止拖动
     */
    final void stopDrag() {
        // Removes the overlay window and clears the image before the bitmap is recycled, so the
        // view is no longer drawing it. Both checks make this a no-op when no drag is active.
        if (dragView != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    /**
     * 重置Item大小，再拖动之后，可能会弄乱了Item高度，因此需要Reset
     *
     * @param refillAdapter 是否重新设置Adapter
     */
    final void resetChildLayout(boolean refillAdapter) {
        // Walks children by index. On reaching the first missing child it optionally re-sets the
        // adapter, runs layoutChildren, and retries that same index. The loop stops only when the
        // index is still empty after layout. Every child found gets dragHeight and VISIBLE.
        int i = 0;
        View child;
        while (true) {
            child = getChildAt(i++);
            if (child == null) {
                if (refillAdapter) {
                    // The first visible position and its top offset are taken before setAdapter so
                    // that setSelectionFromTop can restore the scroll position afterwards.
                    int index = getFirstVisiblePosition();
                    int y = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(index, y);
                }
                layoutChildren();
                child = getChildAt(i - 1);
                if (child == null) {
                    break;
                }
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = dragHeight;
            child.setLayoutParams(params);
            child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The gesture detector is created lazily, at most once, when touchCallback is set and
        // fadeMode is 0.
        if (touchCallback != null && gestureDetector == null && fadeMode == 0) {
            gestureDetector = new GestureDetector(getContext(), new DraggableFlingListener(this));
        }
        // With neither listener set, the view behaves as a plain ListView.
        if (dragStartListener == null && dropListener == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // pointToPosition returns -1 when the press is not over a row; such presses get
                // default handling.
                int itemNumber = pointToPosition(x, y);
                if (itemNumber != -1) {
                    // Converts the adapter position to a child index, because getChildAt indexes
                    // only the visible children.
                    ViewGroup listItem = (ViewGroup) getChildAt(itemNumber - getFirstVisiblePosition());
                    touchOffsetY = y - listItem.getTop();
                    rawYOffset = (int) event.getRawY() - y;
                    View dragHandle = listItem.findViewById(handleId);
                    if (dragHandle.getVisibility() == View.VISIBLE) {
                        // 判定是否点中了拖动Handle
                        Rect r = tempRect;
                        r.left = dragHandle.getLeft();
                        r.right = dragHandle.getRight();
                        r.top = dragHandle.getTop();
                        r.bottom = dragHandle.getBottom();
                        // Only X is compared here; Y already lies in this row because
                        // pointToPosition found it.
                        if (r.left < x && x < r.right) {
                            listItem.setDrawingCacheEnabled(true);
                            // 创建item项快照
                            Bitmap bitmap = Bitmap.createBitmap(listItem.getDrawingCache());
                            // Any earlier overlay is removed before a new window is added.
                            stopDrag();
                            windowParams = new WindowManager.LayoutParams();
                            windowParams.gravity = Gravity.TOP;
                            windowParams.x = 0;
                            // The window's screen Y is the row top plus rawYOffset. For example, a
                            // press at local Y 250 in a row whose top is 200 gives touchOffsetY
                            // 50; with rawYOffset 300 the window sits at 500.
                            windowParams.y = y - touchOffsetY + rawYOffset;
                            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            // Not focusable and not touchable, so touches keep reaching the list
                            // underneath while the image follows the finger.
                            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                            windowParams.format = PixelFormat.TRANSLUCENT;
                            windowParams.windowAnimations = 0;
                            ImageView dragImageView = new ImageView(getContext());
                            dragImageView.setBackgroundColor(dragBackgroundColor);
                            dragImageView.setImageBitmap(bitmap);
                            dragBitmap = bitmap;
                            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                            windowManager.addView(dragImageView, windowParams);
                            dragView = dragImageView;
                            dragPosition = itemNumber;
                            srcPosition = dragPosition;
                            listHeight = getHeight();
                            int slop = touchSlop;
                            // Example: listHeight 900, press Y 200, slop 16 gives scrollTop =
                            // min(184, 300) = 184 and scrollBottom = max(216, 600) = 600. A press
                            // near an edge therefore does not start scrolling at once.
                            scrollTop = Math.min(y - slop, listHeight / 3);
                            scrollBottom = Math.max(y + slop, listHeight * 2 / 3);
                            // Returns false directly instead of calling super once the drag window
                            // is shown.
                            return false;
                        }
                    }
                    // Cleared when the press misses the handle, so onTouchEvent handles this
                    // gesture as a normal list touch.
                    dragView = null;
                    View closeView = listItem.findViewById(R.id.expand_layout_close);
                    // A press within the close view's horizontal span turns off the row's drawing
                    // cache and ends any drag left over.
                    if (closeView.getVisibility() == View.VISIBLE) {
                        // 判定是否点中了关闭Handle
                        Rect r = tempRect;
                        r.left = closeView.getLeft();
                        r.right = closeView.getRight();
                        r.top = closeView.getTop();
                        r.bottom = closeView.getBottom();
                        if (r.left < x && x < r.right) {
                            listItem.setDrawingCacheEnabled(false);
                            stopDrag();
                            return false;
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is passed to the detector when it exists, whether or not a drag is active.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if ((dragStartListener == null) && (dropListener == null)) {
            return super.onTouchEvent(event);
        }
        if (dragView == null) {
            return super.onTouchEvent(event);
        }
        int itemNumber;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Rect r = tempRect;
                dragView.getDrawingRect(r);
                // The overlay is removed and row heights are restored before the listener runs, so
                // it sees rows in their normal layout.
                stopDrag();
                resetChildLayout(false);
                if (dropListener != null) {
                    dropListener.drop(srcPosition, dragPosition);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int width = dragView.getWidth();
                int showItem = -1;
                float alpha = 1.0F;
                // Example: width 600 gives half 300. In mode 1, X 450 gives alpha 150/300 = 0.5.
                // In mode 2, X 150 gives 150/300 = 0.5. Otherwise alpha stays 1.
                if (fadeMode == 1) {
                    if (x > width / 2) {
                        alpha = ((float) (width - x)) / (width / 2);
                    }
                    windowParams.alpha = alpha;
                } else if (fadeMode == 2) {
                    if (x < width / 2) {
                        alpha = ((float) x) / (width / 2);
                    }
                    windowParams.alpha = alpha;
                }
                // Moves the window with the finger while keeping the original grab offset.
                windowParams.y = y - touchOffsetY + rawYOffset;
                windowManager.updateViewLayout(dragView, windowParams);
                // 用于判定落点的y坐标
                int itemY = y - touchOffsetY - 32;
                // Children are scanned from the bottom up, and the first one containing the point
                // is the hovered row.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    Rect hitRect = tempRect;
                    View child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains(0, itemY)) {
                        showItem = i + getFirstVisiblePosition();
                        break;
                    }
                }
                // The hovered position maps to a target slot. Example with srcPosition 3: hovering
                // row 1 gives target 2, and hovering row 5 gives target 5. A point above the list
                // gives 0. If no slot is found, neither layout nor scrolling changes.
                int relativeToPosition = -1;
                if (showItem >= 0) {
                    if (showItem <= srcPosition) {
                        relativeToPosition = showItem + 1;
                    } else {
                        relativeToPosition = showItem;
                    }
                } else if (itemY < 0) {
                    relativeToPosition = 0;
                }
                if (relativeToPosition >= 0) {
                    // Rows are relaid only on the first event or when the target slot changes.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN) || (relativeToPosition != dragPosition)) {
                        dragPosition = relativeToPosition;
                        // The child index that gets otherHeight. It moves one further when
                        // dragging below the source; for example, first visible 0, source 2 and
                        // target 4 give child 5.
                        int l = dragPosition - getFirstVisiblePosition();
                        if (dragPosition > srcPosition) {
                            l++;
                        }
                        View dragHalf = getChildAt(srcPosition - getFirstVisiblePosition());
                        for (int i = 0; ; i++) {
                            View v = getChildAt(i);
                            if (v == null) {
                                break;
                            }
                            int state = dragHeight;
                            int visibility = VISIBLE;
                            // The source row is hidden while the target equals the source;
                            // otherwise it stays visible but shrinks to a height of 1.
                            if (v.equals(dragHalf)) {
                                if (dragPosition == srcPosition) {
                                    visibility = INVISIBLE;
                                } else {
                                    visibility = VISIBLE;
                                    state = 1;
                                }
                            } else if (i == l) {
                                // The slot row grows to otherHeight unless the target is the last
                                // adapter position, where it keeps dragHeight.
                                if (dragPosition < getCount() - 1) {
                                    state = otherHeight;
                                    visibility = VISIBLE;
                                } else {
                                    state = dragHeight;
                                    visibility = VISIBLE;
                                }
                            }
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            params.height = state;
                            v.setLayoutParams(params);
                            v.setVisibility(visibility);
                        }
                    }
                    // Once the finger passes into the middle band, the thresholds snap back to
                    // exact thirds, dropping the slop widening.
                    if (y >= listHeight / 3) {
                        scrollTop = listHeight / 3;
                    }
                    if (y <= listHeight * 2 / 3) {
                        scrollBottom = listHeight * 2 / 3;
                    }
                    int speed = 0;
                    // Example: listHeight 900 and scrollBottom 600. Y 800 is past (900 + 600) / 2
                    // = 750, so speed is 16; Y 700 gives 4. The top edge mirrors this with
                    // negative speeds.
                    if (y > scrollBottom) {
                        if (y > (listHeight + scrollBottom) / 2) {
                            speed = 16;
                        } else {
                            speed = 4;
                        }
                    } else if (y < scrollTop) {
                        if (y < scrollTop / 2) {
                            speed = -16;
                        } else {
                            speed = -4;
                        }
                    }
                    if (speed != 0) {
                        // Scrolls by re-anchoring the row at the list's vertical middle with its
                        // top shifted by -speed. If the midpoint hits no row, it probes lower by
                        // the divider height plus 64.
                        int yCenter = listHeight / 2;
                        int yPos = yCenter;
                        itemNumber = pointToPosition(0, yPos);
                        if (itemNumber == -1) {
                            yPos += getDividerHeight() + 64;
                            itemNumber = pointToPosition(0, yPos);
                        }
                        View firstItem = getChildAt(itemNumber - getFirstVisiblePosition());
                        // Skips scrolling when neither probe found a visible row.
                        if (firstItem != null) {
                            setSelectionFromTop(itemNumber, firstItem.getTop() - speed);
                        }
                    }
                }
                break;
        }
        // Consumes every event while a drag is active, so the list's own scrolling and clicks do
        // not run during it.
        return true;
    }
}
