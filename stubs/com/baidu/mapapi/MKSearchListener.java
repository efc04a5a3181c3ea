// Stand-in for the Baidu map SDK's MKSearchListener: receives the answer of an MKSearch place
// search on the main thread (error 0 is success).
package com.baidu.mapapi;

public interface MKSearchListener {
    void onGetPoiResult(MKPoiResult result, int type, int error);
}
