/*
 * Draws a planned walking route on the map as one polyline and can remove it again. The
 * constructor stores the map, the path and the start and end points. addToMap builds the line from
 * the start point, through every step's points in order, to the end point. removeFromMap removes
 * the line that addToMap stored.
 */
package com.alnenia.sichuanibike.activity.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * 步行路线图层：把规划出的步行路线从起点经各段到终点画成一条线
 */
public class WalkRouteOverlay {
    private AMap aMap;
    private WalkPath walkPath;
    private LatLonPoint startPoint, endPoint;
    /**
     * The line added by addToMap. removeFromMap clears it to null, so calling removeFromMap a
     * second time does nothing.
     */
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = start;
        this.endPoint = end;
    }

    /**
     * 添加步行路线到地图
     */
    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(12).color(Color.parseColor("#29B2BB"));
        // Putting the exact start and end points at the two ends makes the line meet both points
        // even when the steps' geometry stops short of them.
        options.add(toLatLng(startPoint));
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(toLatLng(point));
            }
        }
        options.add(toLatLng(endPoint));
        polyline = aMap.addPolyline(options);
    }

    /**
     * 去掉地图上的步行路线
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Converts between the search library's point type and the map's point type, keeping latitude
     * first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
