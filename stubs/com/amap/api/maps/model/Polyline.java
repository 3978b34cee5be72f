// Plain stand-in for the AMap map SDK's Polyline, written for the route overlay the app draws on
// its map: a line kept by the map until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        map.onPolylineRemoved(this);
    }
}
