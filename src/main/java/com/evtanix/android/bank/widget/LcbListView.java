/*
 * Pull-to-refresh list that owns one LcbListAdapter and offers calls to fill it, refresh it and
 * release it. Pulling is enabled at both ends unless the int constructor picks another mode.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class LcbListView extends PullToRefreshListView {
    
    private LcbListAdapter adapter = null;

    public LcbListView(Context context) {
        super(context);
        initView();
    }

    public LcbListView(Context context, int mode) {
        super(context);
        initView();
        // The int is an index into Mode.values(). A value out of range is ignored, and the BOTH
        // mode set by initView remains.
        PullToRefreshBase.Mode[] modes = PullToRefreshBase.Mode.values();
        if (mode >= 0 && mode < modes.length) {
            setMode(modes[mode]);
        }
    }

    public LcbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new LcbListAdapter(this);
        ListView list = (ListView) getRefreshableView();
        list.setAdapter(adapter);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        ListView list = (ListView) getRefreshableView();
        list.setOnItemClickListener(listener);
    }
    
    /**
     * Hands the items to the adapter and refreshes the rows. Does nothing once releaseAdapter has
     * run.
     */
    public final void setData(List items) {
        if (adapter != null) {
            adapter.setItems(items);
            notifyDataChanged();
        }
    }
    
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * After this, setData, notifyDataChanged and clearAdapterData do nothing, although the
     * ListView still holds the adapter set in initView.
     */
    public final void releaseAdapter() {
        if (adapter != null) {
            adapter = null;
        }
    }
    
    /**
     * Empties the adapter's current list in place. A caller's list that is the same object is
     * emptied too.
     */
    public final void clearAdapterData() {
        if (adapter != null) {
            List dataList = adapter.getItems();
            if (dataList != null) {
                dataList.clear();
            }
        }
    }
    
}
