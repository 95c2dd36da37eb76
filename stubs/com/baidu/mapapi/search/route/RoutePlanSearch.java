/*
 * Stand-in for the Baidu map SDK's route search (not served by any registry here): a driving
 * route search answers at once with the given points, from the start through the pass-by points
 * to the end, one step a leg.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does; false when the option lacks an end. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option.from == null || option.to == null) {
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(option.from.getLocation());
        for (PlanNode node : option.passBy) {
            points.add(node.getLocation());
        }
        points.add(option.to.getLocation());
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(points)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
