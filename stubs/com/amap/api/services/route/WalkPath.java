// Plain stand-in for the AMap search SDK's WalkPath, written from the app's calls: a walking path
// as its steps, each a line of points.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps = new ArrayList<>();

    public List<WalkStep> getSteps() {
        return steps;
    }
}
