// Stand-in for the handmark pull-to-refresh library's PullToRefreshScrollView: a PullToRefreshBase
// around a ScrollView, which takes the children the layout gives.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    // The callers name these three set-up steps only by their coded names and call them together
    // right after setOnRefreshListener; what they set up cannot be read from the callers. Nothing
    // here needs setting up, so they do nothing.
    public void q() {
    }

    public void s() {
    }

    public void t() {
    }
}
