/*
 * Shows the help screen as an expandable list built on one flat list of entries. Each row's view
 * is chosen by comparing its position with the fragment's helpIndex, otherSectionIndex and
 * anotherSectionIndex. A matching row becomes a header whose title comes from helpType, or from
 * helpSubType when helpType is 7. Every other row is a KnowledgeEntry question with an arrow that
 * tracks whether it is expanded. TipGroupClickListener stops header rows from expanding, so
 * getChildView is only asked for question rows.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.bank.widget.KnowledgeEntry;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.util.List;

/**
 * One flat list holds both section headers (at helpIndex, otherSectionIndex and
 * anotherSectionIndex) and KnowledgeEntry entries. Each group has exactly one child, the same
 * entry, which shows its answer under the question.
 */
public final class TipExpandableAdapter extends BaseExpandableListAdapter {
    final TipFragment fragment;
    /**
     * The adapter keeps the caller's list reference, not a copy, so changes to that list show up
     * after notifyDataSetChanged.
     */
    private List groups = null;
    private LayoutInflater inflater = null;

    public TipExpandableAdapter(TipFragment fragment, Activity activity, List groups) {
        super();
        this.fragment = fragment;
        this.groups = groups;
        // The activity is used only to get the inflater and is not stored.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, because the child is the group's own element.
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has exactly one child; child ids only need to be distinct
        // within their group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast requires a KnowledgeEntry element, so this is reached only for groups that can
        // be expanded.
        KnowledgeEntry child = (KnowledgeEntry) getChild(groupPosition, childPosition);
        // Child rows are recycled here; group views below are inflated anew on every call.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.tip_child_item, null);
        }

        ((TextView) convertView.findViewById(R.id.help_content)).setText(child.getDescription());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at 1 even for header rows; those are kept from expanding by the click listener,
        // not by this count.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the group id.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // convertView is not reused for groups. Each call inflates a fresh header or item view, so
        // a recycled view never ends up with the wrong layout.
        View view = null;
        //判断是否是"交易帮助"这一节
        if (groupPosition == fragment.helpIndex) {
            view = inflater.inflate(R.layout.tip_group_header, null);
            TextView titleView = (TextView) view.findViewById(R.id.help_file_title);
            //列表头的文字
            String headerText = "交易帮助";
            int _helpType = fragment.helpType;
            // Types 1, 2, 3, 4, 5 and 8 keep the default help title, as does any type not handled
            // below. Types 6, 7 and 9 get titles of their own.
            if (1 == _helpType || 8 == _helpType || 2 == _helpType || 5 == _helpType ||
                    3 == _helpType || 4 == _helpType) {
                headerText = "交易帮助";
            } else if (7 == _helpType) {
                // For type 7 the subtype picks the title. The list, open/modify and
                // stop/pause/resume subtypes each have their own title, and any other subtype
                // falls back to the default.
                if (ResponseCode.FIXED_INVEST_LIST == fragment.helpSubType) {
                    headerText = "定投帮助";
                } else if (ResponseCode.FIXED_INVEST_OPEN == fragment.helpSubType ||
                        ResponseCode.FIXED_INVEST_MODIFY == fragment.helpSubType) {
                    headerText = "定投介绍";
                } else if (ResponseCode.FIXED_INVEST_STOP == fragment.helpSubType || ResponseCode.FIXED_INVEST_PAUSE == fragment.helpSubType || ResponseCode.FIXED_INVEST_RESUME == fragment.helpSubType) {
                    headerText = "暂停定投";
                } else {
                    headerText = "交易帮助";
                }
            } else if (6 == _helpType) {
                headerText = "常见问题";
            } else if (9 == _helpType) {
                headerText = "收益计算说明";
            }
            titleView.setText(headerText);
        }//判断是否是"其他"这一节
        else if (-1 != fragment.otherSectionIndex && groupPosition == fragment.otherSectionIndex) {
            // Reached only when the position is not the help header. An index of -1 can never
            // match here, so a missing section is simply skipped. Each helpType has its own title,
            // except types 2 and any unhandled value, which show the default "其他".
            view = inflater.inflate(R.layout.tip_group_header, null);
            TextView titleView = (TextView) view.findViewById(R.id.help_file_title);
            String headerText = "其他";
            int _helpType = fragment.helpType;
            if (1 == _helpType) {
                headerText = "安全交易";
            } else if (8 == _helpType) {
                headerText = "新基金投资指南";
            } else if (2 == _helpType) {
                headerText = "其他";
            } else if (5 == _helpType) {
                headerText = "到期日计算规则";
            } else if (3 == _helpType) {
                headerText = "基金转换好处";
            } else if (4 == _helpType) {
                headerText = "分红方式介绍";
            } else if (7 == _helpType) {
                // The type 7 titles mirror those in the help header. With FIXED_INVEST_OPEN, the
                // help header reads 定投介绍 and this header reads 交易帮助; with FIXED_INVEST_LIST, they
                // read 定投帮助 and then 定投介绍.
                if (ResponseCode.FIXED_INVEST_LIST == fragment.helpSubType) {
                    headerText = "定投介绍";
                } else if (ResponseCode.FIXED_INVEST_OPEN == fragment.helpSubType||ResponseCode.FIXED_INVEST_MODIFY == fragment.helpSubType) {
                    headerText = "交易帮助";
                } else if (ResponseCode.FIXED_INVEST_STOP == fragment.helpSubType || ResponseCode.FIXED_INVEST_PAUSE == fragment.helpSubType || ResponseCode.FIXED_INVEST_RESUME == fragment.helpSubType) {
                    headerText = "终止定投";
                } else {
                    headerText = "其他";
                }
            } else if (6 == _helpType) {
                headerText = "交易&付款";
            } else if (9 == _helpType) {
                headerText = "货币基金收益";
            }
            titleView.setText(headerText);
        } else if (-1 != fragment.anotherSectionIndex && groupPosition == fragment.anotherSectionIndex) {
            // The third section has a title of its own only for type 9; every other type shows the
            // default.
            view = inflater.inflate(R.layout.tip_group_header, null);
            TextView titleView = (TextView) view.findViewById(R.id.help_file_title);
            String headerText = "其他";
            int _helpType = fragment.helpType;
            if (9 == _helpType) {
                headerText = "短期理财基金相关";
            }
            titleView.setText(headerText);
        } else {

            // Any position that is not one of the three headers must hold a KnowledgeEntry, or
            // this cast throws a ClassCastException.
            KnowledgeEntry hdl = (KnowledgeEntry) getGroup(groupPosition);
            view = inflater.inflate(R.layout.tip_group_item, null);
            // The holder is set as the view's tag but is not read back in this adapter, since the
            // view is always new.
            TipGroupViewHolder holder = new TipGroupViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.help_title);
            holder.arrowView = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);

            holder.titleView.setText(hdl.getName());
            // The arrow is set on each call, so it follows the expanded state every time the group
            // view is built.
            if (isExpanded) {
                holder.arrowView.setImageResource(R.drawable.help2_icon);
            } else {
                holder.arrowView.setImageResource(R.drawable.help1_icon);
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected; they only display their text.
        return false;
    }

    /**
     * Holds a question row's title and arrow views. The private constructor means only this
     * adapter's code creates it.
     */
    final class TipGroupViewHolder {
        public TextView titleView;
        public ImageView arrowView;

        private TipGroupViewHolder() {
        }
    }

}
