/*
 * Filters the fund suggestions as the search text changes. An empty box shows the web view and
 * hides the clear button and the list. Any text shows the clear button and the list. Once search
 * results are loaded, it narrows them with filterFundNames and gives the matches to the adapter,
 * or shows the empty hint when non-empty text matches nothing.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

/**
 * 基金代码/名称搜索监听
 * */
final class DtSearchTextWatcher implements TextWatcher {

    /** 外部类引用 */
    final DtFragment mymain;

    //构造方法
    DtSearchTextWatcher(DtFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        mymain.fundListView.setVisibility(View.VISIBLE);
        mymain.webView.setVisibility(View.GONE);
        mymain.searchKeyword = mymain.searchInput.getText().toString();
        if(mymain.searchKeyword.length()==0){
            // 如果长度为0则隐藏按钮
            mymain.clearButton.setVisibility(View.GONE);
            mymain.fundListView.setVisibility(View.GONE);
            mymain.webView.setVisibility(View.VISIBLE);
        }else{
            // 如果不为0则显示按钮
            mymain.clearButton.setVisibility(View.VISIBLE);
            mymain.fundListView.setVisibility(View.VISIBLE);
            mymain.webView.setVisibility(View.GONE);
        }
        // If no results are loaded yet, only the visibility changes above take effect and the
        // adapter keeps its old items.
        if(mymain.searchResults != null && mymain.searchResults.size() > 0) {
            mymain.filteredNames = DtFragment.filterFundNames(mymain.searchResults, mymain.searchKeyword);
            if(mymain.filteredNames != null && mymain.filteredNames.size() > 0) {
                // 找到了匹配数据
                mymain.fundListView.setVisibility(View.VISIBLE);
                mymain.emptyHint.setVisibility(View.GONE);
                mymain.fundNameAdapter.setItems(mymain.filteredNames);
                mymain.fundNameAdapter.notifyDataSetChanged();
            } else {
                // No match with an empty keyword: the adapter gets a new empty list, so old
                // suggestions disappear, and the hint stays hidden.
                if(mymain.searchKeyword.equals("")){
                    // 更新后搜索框为空
                    mymain.emptyHint.setVisibility(View.GONE);
                    mymain.fundListView.setVisibility(View.VISIBLE);
                    mymain.filteredNames = new ArrayList<String>();
                    mymain.fundNameAdapter.setItems(mymain.filteredNames);
                    mymain.fundNameAdapter.notifyDataSetChanged();
                }else{
                    // Non-empty text with no match hides the list and shows the empty hint in its
                    // place.
                    mymain.fundListView.setVisibility(View.GONE);
                    mymain.emptyHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //没有具体的实现
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //没有具体的实现
    }

}
