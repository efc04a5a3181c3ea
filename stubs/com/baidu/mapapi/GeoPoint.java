// Stand-in for the Baidu map SDK's GeoPoint: a point on the map. The callers only pass it along.
package com.baidu.mapapi;

public class GeoPoint {
}
