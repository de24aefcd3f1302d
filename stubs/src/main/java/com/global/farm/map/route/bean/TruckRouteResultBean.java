// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.route.bean;

/** A truck route: its length in metres and its driving time in seconds. */
public class TruckRouteResultBean {
    private final float distance;
    private final long duration;

    public TruckRouteResultBean(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
