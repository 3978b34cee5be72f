// Plain stand-in for the AMap map SDK's offline-map City, written from the app's calls: the app
// names only the class (update/UpdateService uses it as an Intent target).
package com.amap.api.maps.offlinemap;

public class City {
}
