// Plain stand-in for the AMap navigation SDK's AMapNavi (the navigation engine), written from the
// app's calls. The engine is not rebuilt: it reports itself initialised to each listener added,
// and answers every route request with a calculation failure (there is no route data), so no
// navigation starts.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** The error code given to onCalculateRouteFailure: no route could be calculated. */
    public static final int ERROR_NO_ROUTE = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    /** There is no voice guidance to switch. */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(ERROR_NO_ROUTE);
                }
            }
        });
        return true;
    }

    /** There is never a calculated route to follow. */
    public boolean startNavi(int naviType) {
        return false;
    }

    /** Drops the listeners and the shared instance. */
    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
