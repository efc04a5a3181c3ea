// Stand-in for the pinned-header list (za.co.immedia.pinnedheaderlistview): a plain ListView that
// shows a SectionedBaseAdapter's section headers as ordinary rows (the header does not stay pinned
// while scrolling) and reports a click on an item row as section and position.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    /** Set with setOnItemClickListener; clicks on header rows are not reported. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            if (parent.getAdapter() instanceof SectionedBaseAdapter) {
                SectionedBaseAdapter adapter = (SectionedBaseAdapter) parent.getAdapter();
                int position = adapter.getPositionInSectionForPosition(rawPosition);
                if (position >= 0) {
                    onItemClick(adapter.getSectionForPosition(rawPosition), position);
                }
            }
        }

        public abstract void onItemClick(int section, int position);
    }
}
