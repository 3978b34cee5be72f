package com.alnenia.sichuanibike;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * What the tests share: the backend stand-in, started once in this JVM with the proxy settings aimed at it, and a
 * wait that lets the main looper run while a request is under way.
 */
public class TestSupport {

    private static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.startForThisJvm();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A user of the stand-in, logged in on this device as the login screen leaves it. */
    public static Store.User loggedIn(String phone) {
        Store store = server().store;
        Store.User user = store.user(phone);
        user.first = false;
        store.newSession(user);
        Hawk.put("user_Phone_Number", phone);
        Hawk.put("user_CerNo", user.certNo);
        Hawk.put("user_Real_Name", user.realName);
        Hawk.put("user_Session", user.session);
        Hawk.put("isLogin", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoDataJava", Context.MODE_PRIVATE).edit()
                .putString("strMobile", phone).putString("strUserName", user.realName)
                .putString("strCertNO", user.certNo).commit();
        return user;
    }

    /** The device's location (GPS) is now (lat, lng). */
    public static void locate(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Runs the step while the stand-in drops each request to this route unanswered, as a broken network does. */
    public static void dropping(String route, Runnable step) {
        Map<String, BackendServer.Handler> routes = ReflectionHelpers.getField(server(), "routes");
        BackendServer.Handler handler = routes.get(route);
        server().route(route, r -> {
            throw new IllegalStateException("dropped");
        });
        try {
            step.run();
        } finally {
            server().route(route, handler);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
