/*
 * Shows a map centred on a bike, given as the string extras "lat" and "lng", and draws each riding
 * area's boundary from the serialised "range" list. If the position is missing or can't be parsed,
 * the failure is logged and the areas are still drawn. Each boundary string is split into points,
 * and any boundary with at least three points is closed into a loop. The MapView's lifecycle is
 * forwarded from the matching Activity callbacks so the map can create, pause and release its
 * resources.
 */
package com.alnenia.sichuanibike.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alnenia.sichuanibike.bean.RangeListItemBean;
import com.alnenia.sichuanibike.utils.YUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行区域：以车辆位置（lat、lng）为中心的地图，有 range 时画出各区域的边界。
 * 区域边界 rangelist 为 "经度,纬度;经度,纬度;..."，首尾相连
 */
public class RangeAct extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.activity_range, null);
        mainLayout.addView(view, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.range_title));
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        try {
            // A missing extra makes parseDouble throw NullPointerException, and text that isn't a
            // number throws NumberFormatException. Both are caught, so the camera stays where it
            // was and no bike marker is added.
            LatLng bike = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng")));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bike, 15));
            aMap.addMarker(new MarkerOptions().position(bike).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_bike)));
        } catch (NumberFormatException | NullPointerException e) {
            YUtils.e("range", "车辆位置有误");
        }
        List<RangeListItemBean> range = (List<RangeListItemBean>) getIntent().getSerializableExtra("range");
        if (range != null) {
            for (RangeListItemBean item : range) {
                List<LatLng> points = new ArrayList<>();
                // Each point is "lng,lat" and is swapped into LatLng(lat, lng). For example,
                // "104.06,30.67" becomes LatLng(30.67, 104.06). Pieces that don't split into
                // exactly two parts, such as an empty piece after a trailing ";", are skipped.
                for (String point : item.getRangelist().split(";")) {
                    String[] lngLat = point.split(",");
                    if (lngLat.length == 2) {
                        points.add(new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())));
                    }
                }
                // Three or more points are needed to enclose an area. Adding the first point again
                // closes the ring, so 3 points are drawn as a 4-point polyline.
                if (points.size() > 2) {
                    points.add(points.get(0));
                    aMap.addPolyline(new PolylineOptions().addAll(points).width(6).color(Color.BLUE));
                }
            }
        }
    }

    /**
     * The onResume, onPause and onDestroy overrides each forward the event to mapView after
     * calling super.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
