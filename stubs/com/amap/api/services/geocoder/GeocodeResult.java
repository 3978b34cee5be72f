// Plain stand-in for the AMap search SDK's GeocodeResult, written from the app's calls: the app
// only names the type in a listener it implements.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
