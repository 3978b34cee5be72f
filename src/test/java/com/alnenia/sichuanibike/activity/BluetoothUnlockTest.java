package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.service.BluetoothLeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import backend.Store;

/**
 * Unlocking the Bluetooth-lock bike 51040001: the loading screen finds the lock by its address, the unlock screen
 * orders and talks to the lock through BluetoothLeService, and reports the lock's answer. The test plays the lock
 * (address C1:A2:B3:00:00:01, a UART service) through Robolectric's Bluetooth shadows: it takes the open command and
 * answers with two frames (FF 9A A9 L 00 00 81|82 key 00 ...), sent in pieces as its notifications carry them.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothUnlockTest {

    private static final String MAC = "C1:A2:B3:00:00:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User user;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @After
    public void giveTheBikeBack() {
        if (user != null && user.ride != null) {
            user.ride.bike.state = "0";
            user.ride = null;
        }
    }

    @Test
    public void lockFoundByItsAddressUnlocksWhenItAnswers() {
        ScanCodeResultForUartActivity unlock = unlockNearTheLock("13800000061");
        assertEquals("51040001", UnlockTest.text(unlock, R.id.bike_no));
        assertEquals("元/60分钟", UnlockTest.text(unlock, R.id.unite_price_tv));
        unlock.findViewById(R.id.request_btn).performClick();
        String key = awaitOpenCommand();
        answer(20, frame("81", key), frame("82", key));

        awaitAdvancing(unlock::isFinishing);
        assertEquals("51040001", user.ride.bike.no);
        assertEquals("1", UnlockTest.bike("51040001").state);
        assertEquals(MAC, app.getSharedPreferences("ble", Context.MODE_PRIVATE).getString("bleAddress", ""));
    }

    @Test
    public void framesAreJoinedFromTheirPiecesAndStatusPacketsLeftOut() {
        ScanCodeResultForUartActivity unlock = unlockNearTheLock("13800000062");
        unlock.findViewById(R.id.request_btn).performClick();
        String key = awaitOpenCommand();
        String taken = frame("81", key), opened = frame("82", key);
        answer(8, frame("E7", "5A"));
        answer(7, taken);
        answer(20, opened); // the screen takes a second frame in at most two notifications

        awaitAdvancing(unlock::isFinishing);
        assertEquals(taken + "," + opened, unlock.reqMap.get("message"));
        assertEquals("51040001", user.ride.bike.no);
    }

    @Test
    public void paddingAfterAFrameIsLeftOut() {
        ScanCodeResultForUartActivity unlock = unlockNearTheLock("13800000065");
        unlock.findViewById(R.id.request_btn).performClick();
        String key = awaitOpenCommand();
        String taken = frame("81", key), opened = frame("82", key), padding = "00000000000000000000000000000000000000";
        answer(20, taken + padding, opened + padding); // each 21-byte frame comes in two 20-byte notifications

        awaitAdvancing(unlock::isFinishing);
        assertEquals(taken + "," + opened, unlock.reqMap.get("message"));
    }

    @Test
    public void silentLockFailsAndTheServerIsToldNothingCame() {
        ScanCodeResultForUartActivity unlock = unlockNearTheLock("13800000063");
        unlock.findViewById(R.id.request_btn).performClick();
        awaitOpenCommand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        TestSupport.await(() -> "开锁失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("000000", unlock.reqMap.get("message"));
        assertNull(user.ride);
        assertEquals("0", UnlockTest.bike("51040001").state);
        assertTrue(unlock.findViewById(R.id.request_btn).isEnabled());
    }

    @Test
    public void lockOutOfRangeIsSoughtUntilTheBarIsFull() {
        user = TestSupport.loggedIn("13800000064");
        user.deposit = 99;
        user.balance = 10;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BlueToothLoadingActivity loading = Robolectric.buildActivity(BlueToothLoadingActivity.class, UnlockTest.dispatched("51040001")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("（100%）", UnlockTest.text(loading, R.id.pb_no));
        assertEquals(ScanCodeResultForUartActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user with a deposit and balance, Bluetooth on, the lock nearby: the unlock screen the loading screen opens. */
    private ScanCodeResultForUartActivity unlockNearTheLock(String phone) {
        user = TestSupport.loggedIn(phone);
        user.deposit = 99;
        user.balance = 10;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice lock = adapter.getRemoteDevice(MAC);
        shadowOf(lock).setGattConnectionInterceptor(this::lockAccepts);
        BlueToothLoadingActivity loading = Robolectric.buildActivity(BlueToothLoadingActivity.class, UnlockTest.dispatched("51040001")).setup().get();

        // advertising: manufacturer data of company 0xFFFF, lock version 0001
        ScanResult seen = new ScanResult(lock, ScanRecord.parseFromBytes(new byte[]{5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x01}), -60, 0);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.scan_reprotDelay));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("bluetoothVersion"));
        assertEquals("0", next.getStringExtra("freeTime"));

        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        ScanCodeResultForUartActivity unlock = Robolectric.buildActivity(ScanCodeResultForUartActivity.class, next).setup().get();
        // from here time runs only as the test lets it: the lock's time-outs must not pass while the button spins
        ShadowChoreographer.setPaused(true);
        return unlock;
    }

    /** The lock takes the connection: its UART service (write 6E400002, notify 6E400003) can be discovered. */
    private void lockAccepts(BluetoothGatt connected) {
        gatt = connected;
        BluetoothGattService uart = new BluetoothGattService(UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(uart);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(MAC);
    }

    /** Waits for the order and the command the app writes to the lock; returns the command's key. */
    private String awaitOpenCommand() {
        awaitAdvancing(() -> gatt != null && shadowOf(gatt).getLatestWrittenBytes() != null
                && hex(shadowOf(gatt).getLatestWrittenBytes()).startsWith("FF9AA9"));
        String command = hex(shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(command, command.matches("FF9AA9070000" + "01" + "[0-9A-F]{8}"));
        return command.substring(14);
    }

    /** A frame from the lock: command, then data (for an answer: the key, result 00, the lock's address, battery, version). */
    private static String frame(String command, String data) {
        if (data.length() == 8) {
            data = data + "00" + MAC.replace(":", "") + "64" + "0001";
        }
        return String.format("FF9AA9%02X0000", data.length() / 2 + 3) + command + data;
    }

    /** The lock notifies the frames, each in pieces of at most this many bytes. */
    private void answer(int piece, String... frames) {
        for (String frame : frames) {
            for (int i = 0; i < frame.length(); i += 2 * piece) {
                String part = frame.substring(i, Math.min(frame.length(), i + 2 * piece));
                byte[] bytes = new byte[part.length() / 2];
                for (int b = 0; b < bytes.length; b++) {
                    bytes[b] = (byte) Integer.parseInt(part.substring(2 * b, 2 * b + 2), 16);
                }
                notify.setValue(bytes);
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Like TestSupport.await, letting the main looper's clock run on (animations, delayed steps). */
    private static void awaitAdvancing(Callable<Boolean> condition) {
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
