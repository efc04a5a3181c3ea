// Stand-in for the pinned-header list's SectionedBaseAdapter: lays the sections out as rows, each
// section's header row followed by its items, and answers the BaseAdapter calls from the
// per-section methods its subclasses give.
package za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract long getSectionId(int section);

    public abstract View getItemView(int section, int position, View convertView);

    public abstract View getSectionHeaderView(int section, View convertView);

    /** The section that row rawPosition belongs to. */
    public final int getSectionForPosition(int rawPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (rawPosition < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /** The item's position within its section, or -1 for a header row. */
    public final int getPositionInSectionForPosition(int rawPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (rawPosition < end) {
                return rawPosition - start - 1;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    @Override
    public final Object getItem(int rawPosition) {
        int position = getPositionInSectionForPosition(rawPosition);
        return position < 0 ? null : getItem(getSectionForPosition(rawPosition), position);
    }

    @Override
    public final long getItemId(int rawPosition) {
        return getSectionId(getSectionForPosition(rawPosition));
    }

    @Override
    public final int getViewTypeCount() {
        // The stub fixes the count at two, one type for header rows and one for item rows; the
        // real adapter adds the item view type count and the section header view type count that a
        // subclass reports.
        return 2;
    }

    @Override
    public final int getItemViewType(int rawPosition) {
        return getPositionInSectionForPosition(rawPosition) < 0 ? 0 : 1;
    }

    @Override
    public final View getView(int rawPosition, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(rawPosition);
        int position = getPositionInSectionForPosition(rawPosition);
        return position < 0 ? getSectionHeaderView(section, convertView)
                : getItemView(section, position, convertView);
    }
}
