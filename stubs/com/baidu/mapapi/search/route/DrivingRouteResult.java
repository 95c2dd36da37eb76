/*
 * Stand-in for the Baidu map SDK's route search (not served by any registry here): a driving
 * route search answers at once with the given points, from the start through the pass-by points
 * to the end, one step a leg.
 */
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
