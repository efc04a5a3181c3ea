// Stand-in for the handmark pull-to-refresh library's PullToRefreshExpandableListView: a
// PullToRefreshBase around an ExpandableListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, this list takes no layout attributes.
     */
    @Override
    protected View createRefreshableView(Context context) {
        return new ExpandableListView(context);
    }
}
