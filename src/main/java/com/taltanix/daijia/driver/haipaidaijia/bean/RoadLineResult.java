/*
 * Holds an id plus lists of WayPointResult and WorkCarResult entries.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

import java.util.List;

public class RoadLineResult {
    public Long id;
    public List<WayPointResult> waypoints;
    public List<WorkCarResult> workCars;
}
