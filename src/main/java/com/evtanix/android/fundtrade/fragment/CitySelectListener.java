/*
 * Responds to a letter picked from an index. It scans the city adapter's list for the first header
 * entry (isLetter) whose cityName equals that letter and selects that position in the city list
 * view.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.obj.City;
import com.evtanix.android.fundtrade.view.StringCallback;

import java.util.List;

final class CitySelectListener implements StringCallback {
    
    final OpenAccountCityFragment fragment;

    CitySelectListener(OpenAccountCityFragment aThis) {
        fragment = aThis;
    }

    // scrolls the list to the header row of the chosen index letter
    @Override
    public final void onResult(String letter) {
        List cityList = fragment.cityAdapter.getCities();
        // A null list or letter ends the call without scrolling. A letter with no matching header
        // also leaves the list where it is.
        if (cityList == null || letter == null)
            return;

        for (int i = 0; i < cityList.size(); i++) {
            City city = (City) cityList.get(i);
            if (city.isLetter && letter.equals(city.cityName)) {
                fragment.cityListView.setSelection(i);
                break;
            }
        }
    }
}
