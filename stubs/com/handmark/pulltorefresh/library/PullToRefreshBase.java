// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase: a vertical LinearLayout
// holding the refreshable view that createRefreshableView makes. A drag down while that view is
// at its top, or (in Mode.BOTH) a drag up while it is at its end, released after PULL_DP, starts a
// refresh: the listener's pull-down or pull-up. setRefreshing() starts a pull-down refresh as a
// finished pull would; onRefreshComplete() ends it, and no pull starts while one runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    /** Pull down (reload) and pull up (next page). */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final View refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 refreshListener;
    private boolean refreshing;
    private boolean pullToRefreshEnabled = true;
    private static final int PULL_DP = 60;
    private float downY;
    /** 1 while a drag pulls down from the top, -1 while it pulls up from the end, else 0. */
    private int pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshableView(Context context);

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.refreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    /** Notes where a touch goes down; a move past the touch slop at an end of the refreshable view starts a pull. */
    private boolean pullStarts(MotionEvent event) {
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0 && pullToRefreshEnabled && !refreshing) {
            if (dy > slop && !getRefreshableView().canScrollVertically(-1)) {
                pulling = 1;
            } else if (dy < -slop && mode == Mode.BOTH && !getRefreshableView().canScrollVertically(1)) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pullStarts(event);
    }

    /** A pull released PULL_DP or more from where the touch went down refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullStarts(event) && event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getY() - downY) >= PULL_DP * getResources().getDisplayMetrics().density) {
            refresh(pulling > 0);
        }
        return true;
    }

    public void setRefreshing() {
        refresh(true);
    }

    /** Starts a refresh unless one is running; the listener runs on the main thread. */
    private void refresh(final boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null && fromStart) {
                    refreshListener.onPullDownToRefresh();
                } else if (refreshListener != null) {
                    refreshListener.onPullUpToRefresh();
                }
            }
        });
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
