package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.MapApi;
import backend.Store;

/**
 * Riding, returning and what follows, as a logged-in user at 天府广场 (Chengdu) sees it, with a ride opened in the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    private static final List<MapApi.Bike> used = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void here() {
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6598);
        here.setLongitude(104.0657);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The fleet is shared by all tests: the bikes ridden here are free again afterwards. */
    @After
    public void freeBikes() {
        freeUsedBikes();
    }

    static void freeUsedBikes() {
        for (MapApi.Bike bike : used) {
            bike.state = "0";
        }
        used.clear();
    }

    static MapApi.Bike bike(String no) {
        for (MapApi.Bike bike : TestSupport.server().map.bikes) {
            if (bike.no.equals(no)) {
                return bike;
            }
        }
        return null;
    }

    /** A ride of the bike opened minutesAgo in the stand-in, at the city's price rules, as an unlock leaves it. */
    static Store.Ride openRide(Store.User user, String bikeNo, long minutesAgo) {
        MapApi.Bike bike = bike(bikeNo);
        Store.Ride ride = new Store.Ride();
        ride.orderNo = "R" + System.nanoTime();
        ride.bike = bike;
        ride.startMs = System.currentTimeMillis() - minutesAgo * 60000;
        ride.startLat = bike.lat;
        ride.startLng = bike.lng;
        ride.unitPrice = 1;
        ride.unitMinute = 60;
        ride.dayPrice = 20;
        user.ride = ride;
        bike.state = "1";
        used.add(bike);
        return ride;
    }

    @Test
    public void mapShowsMyRideAndItsTimeAndFollowsTheBroadcasts() {
        Store.User user = TestSupport.loggedIn("13800000601");
        Store.Ride ride = openRide(user, "51020001", 12);
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        View bar = map.findViewById(R.id.riding_Ll);
        TestSupport.await(() -> bar.getVisibility() == View.VISIBLE && Hawk.contains("user_unit_price"));
        assertEquals("骑行中　车辆编号：51020001", ((TextView) map.findViewById(R.id.riding_bikeno_Tv)).getText().toString());
        assertTrue(((TextView) map.findViewById(R.id.riding_time_Tv)).getText().toString().startsWith("已骑行 00:12:"));
        assertEquals(ride.startMs / 1000, Long.parseLong(Hawk.get("user_riding_time")) / 1000);

        map.findViewById(R.id.riding_show_Bt).performClick();
        Intent show = shadowOf(map).getNextStartedActivity();
        RidingShowActivity riding = Robolectric.buildActivity(RidingShowActivity.class, show).setup().get();
        assertEquals("1元/60分钟", ((TextView) riding.findViewById(R.id.tv_riding_bike_num_show)).getText().toString());
        assertEquals("0小时12分钟", ((TextView) riding.findViewById(R.id.tv_riding_show_price_hour_show)).getText().toString());
        map.findViewById(R.id.riding_jifei_Bt).performClick();
        assertEquals(JiFeiActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent("outrange"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        app.sendBroadcast(new Intent("starthandler").putExtra("delay", 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        TestSupport.await(() -> bar.getVisibility() == View.VISIBLE);

        user.ride = null;
        app.sendBroadcast(new Intent("autoHuanche"));
        TestSupport.await(() -> bar.getVisibility() == View.GONE);
    }
}
