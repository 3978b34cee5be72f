/*
 * Map helpers for reading trimmed input text and converting between the map and search point
 * types.
 */
package com.alnenia.sichuanibike.utils;

import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图工具
 */
public class AMapUtil {

    /**
     * 输入框去掉首尾空格后的内容，没有内容时为 ""
     */
    public static String checkEditText(EditText editText) {
        // A null field or null text both give "", so callers only need to test for empty.
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latlng) {
        // Latitude comes first in both types; a null latlng throws.
        return new LatLonPoint(latlng.latitude, latlng.longitude);
    }
}
