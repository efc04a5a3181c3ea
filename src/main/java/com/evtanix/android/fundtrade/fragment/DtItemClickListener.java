/*
 * Handles a tap on a search suggestion. It takes the text before the first hyphen of the filtered
 * entry as the fund code, passes it to trackEventWithCode, and then passes it to gotoDtSecond.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 定投-基金搜索-搜索建议列表
 * */
final class DtItemClickListener implements AdapterView.OnItemClickListener {

    /** 外部类引用 */
    final DtFragment mymain;

    //构造方法
    DtItemClickListener(DtFragment mainFrg) {
        mymain = mainFrg;
    }

    //格式 基金代码-基金名称
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Reads the fragment's filtered list, which the search watcher also hands to the adapter,
        // so the tapped position points at the entry shown on screen.
        String selectText=(String) mymain.filteredNames.get(position);
        if(selectText!=null) {
            try {
                String fundCode=selectText.split("-")[0];
                if(fundCode!=null&&(!"".equals(fundCode))){
                    mymain.trackEventWithCode("fundtrade_dt_item_onclick",fundCode);
                    mymain.gotoDtSecond(fundCode);
                }
            }catch (Exception e) {
                //没有具体的处理
            }
        }
    }

}
