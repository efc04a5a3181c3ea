/*
 * Backs the fund search suggestion list. It holds a list of raw strings in the form code-name,
 * reports their count and items to the list view, and draws each row with the hyphen turned into a
 * space. Callers replace the whole list with setItems and then notify the change.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定投-基金搜索-搜索建议列表数据
 * */
final class DtItemAdapter extends BaseAdapter {

    /** 外部类引用 */
    final DtFragment mymain;

    //列表文字
    private List items = null;
    
    /**
     * 初始化对象
     * */
    public DtItemAdapter(final DtFragment mainFrg) {
        super();
        mymain = mainFrg;
        items = new ArrayList();
    }

    //格式化显示
    private static String formatItemText(String base){
        StringBuilder returnString=new StringBuilder();
        if (base != null && !"".equals(base)) {
            try {
                // Splits on every hyphen and keeps only the first two pieces: "000001-Growth"
                // becomes "000001 Growth". With no hyphen, the second index throws and the catch
                // swallows it, so the result is the code followed by a space.
                String[] srs = base.split("-");
                returnString.append(srs[0]).append(" ").append(srs[1]);
            } catch (Exception e) {
                //格式不符时保留已拼接的部分
            }
        }
        return returnString.toString();
    }
    
    /**
     * 数据列表
     * */
    public final void setItems(final List itemList) {
        this.items = itemList;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    //格式 基金代码-基金名称
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view; a recycled row only gets
        // its text replaced.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mymain.getActivity());
            convertView = inflater.inflate(2130903113, null);
        }
        if (items != null && items.size() != 0 && items.size() >= position) {
            TextView itemText = ((TextView) convertView
                    .findViewById(2131034565));
            itemText.setText(formatItemText((String) items.get(position)));
        }
        return convertView;
    }

}
