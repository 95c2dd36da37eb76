/*
 * Stand-in for the Baidu map SDK's route search (not served by any registry here): a driving
 * route search answers at once with the given points, from the start through the pass-by points
 * to the end, one step a leg.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
