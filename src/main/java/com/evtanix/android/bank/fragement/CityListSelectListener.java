/*
 * Moves a CityFragment's city list to the section for a chosen string by scanning the fragment's
 * CityInfo list for a header row with that name and selecting that row's index in cityListView.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.common.CityInfo;
import com.evtanix.android.fundtrade.view.StringCallback;

import java.util.ArrayList;

final class CityListSelectListener implements StringCallback {
    final CityFragment fragment;

    private CityListSelectListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    CityListSelectListener(CityFragment fragment, byte unused) {
        this(fragment);
    }

    /**
     * Scrolls to the first letter header row whose name equals txt.
     */
    @Override
    public final void onResult(String txt) {
        ArrayList cityInfos = fragment.getCityList();
        // A null list or null text does nothing, the first matching header wins, and if nothing
        // matches the list keeps its position.
        if (cityInfos != null && txt != null) {
            int count = cityInfos.size();
            for (int i = 0; i < count; i++) {
                CityInfo cityInfo = (CityInfo) cityInfos.get(i);
                if (cityInfo.isHeader && txt.equals(cityInfo.cityName)) {
                    fragment.cityListView.setSelection(i);
                    return;
                }
            }
        }
    }
}
