/*
 * Runs as a named thread that reads city.xml, opened through FileUtil with the application as
 * context, into a flat list of CityInfo entries. It hands that list to the application through
 * setCachedList. Each array element adds a header entry named by its first attribute. Each city
 * element adds an entry whose postal code comes from its first attribute and whose name is its
 * text, so headers come before their cities in document order. The stream is closed on every path,
 * and parse or read errors are only printed.
 */
package com.evtanix.android.manager;

import android.util.Xml;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.common.CityInfo;
import com.evtanix.fund.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class CityParseThread extends Thread {
    final AppInitialization initialization;
    private final BankFinancingApplication application;

    CityParseThread(AppInitialization appInitialization, String threadName, BankFinancingApplication bankFinancingApplication) {
        super(threadName);
        this.initialization = appInitialization;
        this.application = bankFinancingApplication;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList<>();
        XmlPullParser newPullParser = Xml.newPullParser();
        InputStream inputStream = null;
        try {
            inputStream = FileUtil.openFile(this.application, "city.xml");
            newPullParser.setInput(inputStream, "UTF-8");
            int eventType = newPullParser.getEventType();
            // 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG, so the loop walks every
            // event until the document ends and reacts only to opening tags.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        // An "array" element starts a group header, each "city" element is an entry of it
                        if ("array".equals(newPullParser.getName())) {
                            String attributeValue = newPullParser.getAttributeValue(0);
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.cityName = attributeValue;
                            // Headers get an empty postal code rather than null.
                            cityInfo.postalCode = "";
                            cityInfo.isHeader = true;
                            arrayList.add(cityInfo);
                        } else if ("city".equals(newPullParser.getName())) {
                            CityInfo cityInfo2 = new CityInfo();
                            String attributeValue2 = newPullParser.getAttributeValue(0);
                            // Codes longer than four characters keep only their first four, so
                            // "510000" becomes "5100"; null or short codes such as "51" are stored
                            // unchanged.
                            if (attributeValue2 == null || attributeValue2.length() <= 4) {
                                cityInfo2.postalCode = attributeValue2;
                            } else {
                                cityInfo2.postalCode = attributeValue2.substring(0, 4);
                            }
                            // nextText reads the element's text and leaves the parser on the city
                            // end tag, so the next() below moves past it.
                            cityInfo2.cityName = newPullParser.nextText();
                            arrayList.add(cityInfo2);
                        }
                        break;
                    default:
                        break;
                }
                eventType = newPullParser.next();
            }
            // An empty result, or an exception thrown before this point, skips setCachedList and
            // leaves whatever list the application already cached in place.
            if (arrayList.size() > 0) {
                this.application.setCachedList(arrayList);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        super.run();
    }
}
