/*
 * Drives the home map screen and the screens it starts for a result: the place search, the code
 * scanner, and through the scanner the typed-number and Bluetooth pickers. Before each test the
 * map is opened with location granted, a fix is delivered only afterwards, and setup waits until
 * the fix has set Constant.adCode. Each unlock path passes results back up the chain by hand with
 * answer(), first child to scanner and then scanner to map, and then checks the extras of the
 * unlock screen the map starts. The scan field holds the map's scanner request between openScanner
 * and those hand-offs.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.bean.CheckerweimaReBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.db.MapSearchDB;
import com.alnenia.sichuanibike.service.BluetoothLeService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.orhanobut.hawk.Hawk;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * The home map and the three ways to a bike's code, as a logged-in user at 天府广场 (Chengdu) uses them, the
 * backend stand-in answering from its seed fleet. The map opens before the device has a fix; the fix comes after.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MapFrag map;
    /**
     * The request the map used to start the scanner; answer() needs it to hand the scanner's
     * result back to the map.
     */
    private Intent scan;

    @Before
    public void openMapHere() {
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.loggedIn("13800000004");
        // Cleared so that the wait below passes only once the fix has set the city code again.
        Constant.adCode = "";
        map = Robolectric.buildActivity(MapFrag.class).setup().get();
        // The fix comes after setup, so the map goes through its start without a fix first.
        TestSupport.locate(30.6598, 104.0657);
        TestSupport.await(() -> "510100".equals(Constant.adCode));
    }

    @Test
    public void mapShowsBikesAndStationsNearMeAndKeepsTheCity() {
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Markers appear after the nearby query returns, so the wait is on a bike marker.
        TestSupport.await(() -> markerTitled(aMap, "51040001") != null);
        assertTrue(markerTitled(aMap, "天府广场站").getSnippet().contains("可借车辆2辆"));
        assertNotNull(markerTitled(aMap, "51020001"));
        // 51010001 gets no marker of its own; the QR test shows this bike locked at a station
        // pile.
        assertEquals(null, markerTitled(aMap, "51010001"));

        Marker station = markerTitled(aMap, "春熙路站");
        // Clicking a station marker opens its info window, whose custom view carries the station
        // name.
        aMap.performMarkerClick(station);
        assertTrue(station.isInfoWindowShown());
        assertEquals("春熙路站", ((TextView) aMap.getInfoWindowView().findViewById(R.id.infowindow_title)).getText().toString());

        // The city code from the fix is stored in three places: Hawk, the TLJUtils preferences and
        // the guangGaoPicUrl preferences.
        assertEquals("510100", Hawk.get("User_City_Code"));
        assertEquals("510100", TLJUtils.getSpString("logincitycode"));
        assertEquals("510100", app.getSharedPreferences("guangGaoPicUrl", Context.MODE_PRIVATE).getString("citycode", ""));
    }

    @Test
    public void searchedPlaceMovesTheMapAndStaysInHistory() {
        // The test seeds the PoiSearch used here with one place, so a matching keyword gives one
        // result.
        PoiSearch.clearPlaces();
        PoiSearch.addPlace(new PoiItem("p1", new LatLonPoint(30.6570, 104.0810), "春熙路步行街", "锦江区春熙路"));
        map.findViewById(R.id.search_Tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        // The search request carries the current latitude, taken from the fix, as a string.
        assertEquals("30.6598", asked.intent.getStringExtra("lat1"));

        MapSearchAct search = Robolectric.buildActivity(MapSearchAct.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.keyWord_ACT)).setText("春熙");
        // Idling the main looper runs the search that the text change started and posts its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = (ListView) search.findViewById(R.id.search_result_Lv);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // Picking a result finishes the search with result code 201607.
        assertEquals(201607, shadowOf(search).getResultCode());

        shadowOf(map).receiveResult(asked.intent, 201607, shadowOf(search).getResultIntent());
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // The map moves its camera to the latitude of the picked place.
        assertEquals(30.6570, aMap.getCameraPosition().target.latitude, 1e-6);

        MapSearchAct again = Robolectric.buildActivity(MapSearchAct.class, asked.intent).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history_Lv);
        // A new search screen lists the picked place first in its history.
        assertEquals("春熙路步行街", ((MapSearchDB) history.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void searchWithoutResultsClearsTheLastResults() {
        PoiSearch.clearPlaces();
        PoiSearch.addPlace(new PoiItem("p1", new LatLonPoint(30.6570, 104.0810), "春熙路步行街", "锦江区春熙路"));
        MapSearchAct search = Robolectric.buildActivity(MapSearchAct.class).setup().get();
        EditText keyWord = (EditText) search.findViewById(R.id.keyWord_ACT);
        ListView results = (ListView) search.findViewById(R.id.search_result_Lv);
        keyWord.setText("春熙");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.getAdapter().getCount());
        // No seeded place matches this keyword, so the search shows a toast and empties the
        // earlier single result.
        keyWord.setText("宽窄巷子");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有搜索到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void searchFragmentShowsTheSavedHistory() throws Exception {
        MapSearchAct host = Robolectric.buildActivity(MapSearchAct.class).setup().get();
        MapSearchDB saved = new MapSearchDB();
        saved.setTitle("宽窄巷子");
        saved.setLatLonPoint("30.6634,104.0537");
        // Saved through the host's db before the fragment exists, so the fragment's history read
        // finds it.
        host.db.save(saved);
        MapSeachFragment fragment = new MapSeachFragment();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView history = (ListView) fragment.getView().findViewById(R.id.search_history_Lv);
        assertEquals("宽窄巷子", ((MapSearchDB) history.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void qrCodeSeenByTheCameraOpensThePileBikeUnlock() {
        CaptureActivity capture = openScanner();
        // The scanner's camera is a private field, read by reflection so that a frame can be fed
        // to it.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame of the preview's own size, showing the bike code as a QR image, goes through the
        // preview callback as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frameShowing("51010001", size.width, size.height));
        TestSupport.await(capture::isFinishing);
        // A decoded code vibrates the device for 200 ms.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The scanner's result goes back to the map, which looks up the code and opens the station
        // bike unlock with the bike's details as a serialized bean.
        Intent unlock = answer(map, scan, capture);
        assertEquals(ScanCodeResultActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("51010001", unlock.getStringExtra("QRCode"));
        CheckerweimaReBean bike = (CheckerweimaReBean) unlock.getSerializableExtra("bikebean");
        assertEquals("天府广场站", bike.getData().getStation());
        assertEquals("01", bike.getData().getLockNO());
        assertEquals("510100", bike.getData().getPbCityCode());
    }

    @Test
    public void typedNumberOpensThePasswordUnlockAndAShortOneCannotBeSent() {
        CaptureActivity capture = openScanner();
        capture.findViewById(R.id.chehao).performClick();
        ShadowActivity.IntentForResult typing = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals("13800000004", typing.intent.getStringExtra("mobile"));
        OpenLockInputBikeNoAct input = Robolectric.buildActivity(OpenLockInputBikeNoAct.class, typing.intent).setup().get();
        Button post = (Button) input.findViewById(R.id.postbikeno_Bt);
        EditText number = editTextIn((ViewGroup) input.findViewById(R.id.bikeno_Gpv));
        // The send button stays off until eight digits are typed: seven leave it disabled and
        // eight enable it.
        assertFalse(post.isEnabled());
        number.setText("5102000");
        assertFalse(post.isEnabled());
        number.setText("51020001");
        assertTrue(post.isEnabled());
        post.performClick();

        // Two hand-offs follow: the typed number goes back to the scanner, which finishes in turn,
        // and then the scanner's result goes to the map.
        answer(capture, typing.intent, input);
        Intent unlock = answer(map, scan, capture);
        assertEquals(ScanCodeResultForPasswordBikeActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("51020001", unlock.getStringExtra("strQRCode"));
        assertEquals("51020001", unlock.getStringExtra("bikeNO"));
        // The password and unit price come from the seeded bike, and the bike latitude is the fix
        // latitude as a string.
        assertEquals("2468", unlock.getStringExtra("pwd"));
        assertEquals("1", unlock.getStringExtra("unitPrice"));
        assertEquals("30.6598", unlock.getStringExtra("bikelat"));
    }

    @Test
    public void advertisedBluetoothBikeOpensTheBluetoothUnlock() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enabled first so that the picker can start a low-energy scan.
        shadowOf(adapter).setEnabled(true);
        CaptureActivity capture = openScanner();
        capture.findViewById(R.id.lanya).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(capture).getNextStartedActivityForResult();
        ScanBlueActivity list = Robolectric.buildActivity(ScanBlueActivity.class, picking.intent).setup().get();

        BluetoothDevice lock = adapter.getRemoteDevice("C1:A2:B3:00:00:01");
        shadowOf(lock).setName("51040001");
        // A scan result for the lock with an RSSI of -60 and a zero timestamp, its record parsed
        // from the bytes that advertisement builds.
        ScanResult seen = new ScanResult(lock, ScanRecord.parseFromBytes(advertisement("51040001")), -60, 0);
        // The result goes to every callback the picker registered, as the scanner would deliver
        // it.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
        // Advancing the main looper by scan_reprotDelay lets the picker's delayed report run and
        // fill the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.scan_reprotDelay));
        ListView bikes = (ListView) list.findViewById(R.id.scan_listview);
        assertEquals(1, bikes.getAdapter().getCount());
        // The row view is built and clicked directly, not through the ListView.
        bikes.getAdapter().getView(0, null, bikes).performClick();

        answer(capture, picking.intent, list);
        Intent unlock = answer(map, scan, capture);
        assertEquals(BlueToothLoadingActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("51040001", unlock.getStringExtra("bikeNO"));
        // blueId is the device address without its colons: C1:A2:B3:00:00:01 becomes C1A2B3000001.
        assertEquals("C1A2B3000001", unlock.getStringExtra("blueId"));
        // adcode carries the city code that the fix set.
        assertEquals("510100", unlock.getStringExtra("adcode"));
    }

    @Test
    public void unknownCodeIsRefusedAndALoggedOutScanAsksToLogIn() {
        map.findViewById(R.id.saoma_Bt).performClick();
        scan = shadowOf(map).getNextStartedActivityForResult().intent;
        // Clears what the scan button started, so the check below sees only what the unknown code
        // causes.
        shadowOf(map).clearNextStartedActivities();
        // An eight-digit code that the seeded fleet does not hold.
        shadowOf(map).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "99999999"));
        TestSupport.await(() -> "未找到该车辆，请核对车辆编号".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast the map starts nothing.
        assertEquals(null, shadowOf(map).getNextStartedActivity());

        Hawk.put("isLogin", false);
        // With the login flag off, this broadcast makes the map start the login screen rather than
        // the scanner.
        app.sendBroadcast(new Intent("com.public.activity.toscan"));
        // Idling delivers the broadcast to the map's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.alnenia.sichuanibike.activity.Login_Regist_Act", shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scan button of the map, as the user taps it: the scanner opens with the five extras. */
    private CaptureActivity openScanner() {
        map.findViewById(R.id.saoma_Bt).performClick();
        scan = shadowOf(map).getNextStartedActivityForResult().intent;
        // Of the extras only the city code is checked; it comes from the fix.
        assertEquals("510100", scan.getStringExtra("cityCode"));
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    }

    /** Hands the finished child's result to the parent that asked with request, and returns what the parent opens. */
    private Intent answer(Activity parent, Intent request, Activity child) {
        // The child must have finished, or its result would not yet be final.
        assertTrue(child.isFinishing());
        // Earlier starts are cleared so that the intent returned is one that the result caused.
        shadowOf(parent).clearNextStartedActivities();
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Waits until the parent has started something or finished itself; if it only finished,
        // the method returns null.
        TestSupport.await(() -> shadowOf(parent).peekNextStartedActivity() != null || parent.isFinishing());
        return shadowOf(parent).getNextStartedActivity();
    }

    /** A camera preview frame (NV21) showing a QR code of text, made with ZXing's encoder. */
    private static byte[] frameShowing(String text, int width, int height) {
        try {
            // The code is drawn at 240 by 240 pixels, so the preview must be at least that large
            // on both sides, or the offsets below go negative and the writes fall outside the
            // array.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // NV21 holds a full-size luma plane followed by one interleaved chroma plane of half
            // that size, which makes width * height * 3 / 2 bytes in all.
            byte[] frame = new byte[width * height * 3 / 2];
            // All luma is set to white first.
            java.util.Arrays.fill(frame, (byte) 0xFF);
            // The chroma bytes are set to 0x80, the neutral value, so the frame carries no colour.
            java.util.Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
            // The code is centred: for a 640 by 480 preview, left is 200 and top is 120.
            int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        // Dark modules become black luma pixels, and the row offset uses the frame
                        // width.
                        frame[(top + y) * width + left + x] = 0;
                    }
                }
            }
            return frame;
        } catch (Exception e) {
            // The encoder's checked exception is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** A lock's advertising data: its service UUID and its name. */
    private static byte[] advertisement(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each advertising structure starts with its length, which counts the type byte: 17 is the
        // type byte plus 16 UUID bytes, and the type that follows marks a complete list of 128-bit
        // service UUIDs.
        out.write(17);
        out.write(0x07);
        // The 128-bit UUID goes out least significant byte first: the low 64 bits and then the
        // high 64 bits, each little-endian, which reverses the whole UUID.
        java.nio.ByteBuffer uuid = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(BluetoothLeService.service_uuids.getLeastSignificantBits());
        uuid.putLong(BluetoothLeService.service_uuids.getMostSignificantBits());
        out.write(uuid.array(), 0, 16);
        // The name structure's length is the name's characters plus the type byte; name.length()
        // equals the byte count only while the name is ASCII, as these bike numbers are.
        out.write(name.length() + 1);
        out.write(0x09);
        out.write(name.getBytes(), 0, name.length());
        return out.toByteArray();
    }

    /**
     * Returns the first EditText among the group's direct children only; nested fields are not
     * searched.
     */
    private static EditText editTextIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no text field");
    }

    /**
     * Looks only at the markers on screen and returns the first whose title matches, or null when
     * none does.
     */
    private Marker markerTitled(AMap aMap, String title) {
        for (Marker marker : aMap.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }
}
