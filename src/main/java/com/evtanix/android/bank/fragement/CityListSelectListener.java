package com.evtanix.android.bank.fragement;

import com.evtanix.android.model.CityInfo;
import com.evtanix.android.bank.widget.OnTextSelectedListener;

import java.util.ArrayList;

final class CityListSelectListener implements OnTextSelectedListener {
    final CityFragment fragment;

    private CityListSelectListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored.
     */
    CityListSelectListener(CityFragment fragment, byte unused) {
        this(fragment);
    }

    /**
     * Scrolls to the first city that is selected and whose name equals txt.
     */
    @Override
    public final void onSelected(String txt) {
        ArrayList cityInfos = fragment.getCityList();
        // A null list or text does nothing, and so does no match.
        if (cityInfos != null && txt != null) {
            int count = cityInfos.size();
            for (int i = 0; i < count; i++) {
                CityInfo cityInfo = (CityInfo) cityInfos.get(i);
                if (cityInfo.selected && txt.equals(cityInfo.name)) {
                    fragment.cityListView.setSelection(i);
                    return;
                }
            }
        }
    }
}
