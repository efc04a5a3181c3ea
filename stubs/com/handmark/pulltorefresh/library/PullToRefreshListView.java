// Stand-in for the handmark pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase
// around a ListView. Like the library, the list holds one header row (the pull indicator's frame,
// not selectable), so item positions count from 1 for the first data row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context) {
        ListView list = new ListView(context);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        ((ListView) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ListView) getRefreshableView()).setOnItemClickListener(listener);
    }

    /** Redraws the rows after the adapter's data changed. */
    public void notifyDataSetChanged() {
        ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** The listener runs when a user's scroll comes to rest with the last row in view. */
    public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
        ((ListView) getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastVisible && listener != null) {
                    listener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
    }
}
