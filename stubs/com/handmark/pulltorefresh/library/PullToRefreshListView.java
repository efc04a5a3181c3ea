// Stand-in for the handmark pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase
// around a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
        return new ListView(context);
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
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** The listener runs when a scroll brings the last row into view. */
    public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
        ((ListView) getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    listener.onLastItemVisible();
                }
            }
        });
    }
}
