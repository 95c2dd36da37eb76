/*
 * Stand-in for the Baidu map SDK (not served by any registry here). A map is a renderer and is not
 * rebuilt: this keeps what the app sets and draws nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    final LatLngBounds bounds;
    /** The new centre, when the map moves to a point. */
    final LatLng target;

    MapStatusUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
        this.target = null;
    }

    MapStatusUpdate(LatLng target) {
        this.bounds = null;
        this.target = target;
    }
}
