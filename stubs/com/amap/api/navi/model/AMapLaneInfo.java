// Plain stand-in for the AMap navigation SDK's AMapLaneInfo, written from the app's calls: the app only
// names the type in the navigation listener it implements.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
