// Plain stand-in for the AMap navigation engine's TrafficFacilityInfo, written from the app's
// calls: the app only names the type in the navigation listener it implements.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
