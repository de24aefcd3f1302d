// Stand-in for WMRouter's regex.RegexAnnotationHandler (not served): routes whose regex matches the whole URI.
package com.sankuai.waimai.router.regex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class RegexAnnotationHandler {

    private static class Route {
        final Pattern pattern;
        final String activityClassName;
        final int priority;

        Route(Pattern pattern, String activityClassName, int priority) {
            this.pattern = pattern;
            this.activityClassName = activityClassName;
            this.priority = priority;
        }
    }

    private final List<Route> mRoutes = new ArrayList<>();

    /** exported is not checked: every request here comes from inside the app. Higher priority is tried first. */
    public void register(String regex, String activityClassName, boolean exported, int priority) {
        mRoutes.add(new Route(Pattern.compile(regex), activityClassName, priority));
        Collections.sort(mRoutes, new Comparator<Route>() {
            @Override
            public int compare(Route a, Route b) {
                return b.priority - a.priority;
            }
        });
    }

    /** Activity class name for the URI, or null. */
    public String find(String uri) {
        for (Route route : mRoutes) {
            if (route.pattern.matcher(uri).matches()) {
                return route.activityClassName;
            }
        }
        return null;
    }
}
