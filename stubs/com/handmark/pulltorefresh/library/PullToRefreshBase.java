// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase: a vertical LinearLayout
// holding the refreshable view that createRefreshableView makes. The pull gesture is not emulated:
// setRefreshing() starts a refresh and hands it to the listener's pull-down, as a finished pull
// would, and onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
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

    /** Starts a refresh unless one is running; the listener's pull-down runs on the main thread. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onPullDownToRefresh();
                }
            }
        });
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
