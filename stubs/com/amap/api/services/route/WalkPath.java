// Plain stand-in for the AMap search SDK's WalkPath, written from the app's calls: the app only
// names the type.
package com.amap.api.services.route;

public class WalkPath {
}
