/*
 * Stand-in for the Baidu map SDK's route search (not served by any registry here): a driving
 * route search answers at once with the given points, from the start through the pass-by points
 * to the end, one step a leg.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private final List<DrivingStep> steps = new ArrayList<>();

    /** One step from each point to the next. */
    DrivingRouteLine(List<LatLng> points) {
        for (int i = 0; i + 1 < points.size(); i++) {
            steps.add(new DrivingStep(Arrays.asList(points.get(i), points.get(i + 1))));
        }
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
