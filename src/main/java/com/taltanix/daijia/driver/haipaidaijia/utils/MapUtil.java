/*
 * Computes the map bounds that cover a list of points.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/**
 * 地图工具
 */
public class MapUtil {

    /**
     * 包含所有点的范围，没有点时为null
     */
    public static LatLngBounds getBoundsLatLng(List<LatLng> points) {
        // The list must not be null. The empty check means build is never called without a point.
        if (points.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
