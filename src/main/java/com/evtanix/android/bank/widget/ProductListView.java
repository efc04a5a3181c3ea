/*
 * A pull-to-refresh list with pulling enabled from both ends. It keeps an items list and a
 * ProductListAdapter built with this view, and the adapter is set on the inner ListView.
 * updateItems either replaces or appends entries and then notifies the adapter.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ProductListView extends PullToRefreshListView {
    /**
     * A raw list created in initView. updateItems changes it in place and never replaces it.
     */
    ArrayList items = null;

    private ProductListAdapter adapter = null;

    public ProductListView(final Context context) {
        super(context);
        initView();
    }

    public ProductListView(final Context context, final int pagecount) {
        super(context);
        initView();
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setMode(PullToRefreshBase.Mode.BOTH);

        items = new ArrayList();

        adapter = new ProductListAdapter(ProductListView.this);

        ((ListView) getRefreshableView()).setAdapter(adapter);
    }

    /**
     * Only this field's reference is dropped. The inner ListView keeps the adapter set in
     * initView, and updateItems needs this field to be non-null.
     */
    public final void clearAdapter() {
        if (null != adapter) {
            adapter = null;
        }
    }

    /**
     * When isRefresh is true the old entries are cleared first, otherwise new ones are appended. A
     * null list still triggers the notify, so a refresh with null empties the list.
     */
    public final void updateItems(final ArrayList list, final boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        if (null != list) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
