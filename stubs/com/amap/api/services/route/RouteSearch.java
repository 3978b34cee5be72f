// Plain stand-in for the AMap search SDK's RouteSearch, written from the app's calls. The map web
// service behind it cannot be had, and with no road data the only walking path it can plan is the
// straight one: the listener receives, on the main thread, a successful walking result (code 1000)
// with the asked start and target and one path of one step from the start to the target.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    WalkStep step = new WalkStep();
                    step.getPolyline().add(query.getFromAndTo().getFrom());
                    step.getPolyline().add(query.getFromAndTo().getTo());
                    WalkPath path = new WalkPath();
                    path.getSteps().add(step);
                    List<WalkPath> paths = new ArrayList<>();
                    paths.add(path);
                    target.onWalkRouteSearched(new WalkRouteResult(paths,
                            query.getFromAndTo().getFrom(), query.getFromAndTo().getTo()),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
