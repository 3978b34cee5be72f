/*
 * Bound service that holds one GATT connection to a lock and reports each step by broadcast. A
 * client binds and calls connect; onConnectionStateChange starts discovery, and
 * onServicesDiscovered finds the write and notify characteristics and enables notifications.
 * ACTION_GATT_SERVICES_DISCOVERED then signals that commands may be sent, which normally happens
 * from onDescriptorWrite. WriteValue turns hex into bytes and sends them in chunks, and each
 * further chunk goes out from onCharacteristicWrite. Notifications return as hex in
 * ACTION_DATA_AVAILABLE, failures arrive as ACTION_GATT_NEED_DISCONNECTED, and unbinding closes
 * the connection.
 */
package com.alnenia.sichuanibike.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alnenia.sichuanibike.log.MyLog;
import com.alnenia.sichuanibike.utils.Utils;

import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙锁服务：按地址连接车锁，打开串口服务的通知，写开锁命令，车锁的回复以广播发出
 */
public class BluetoothLeService extends Service {

    /** 车锁广播的串口服务 UUID，扫描时按它过滤 */
    public static UUID service_uuids = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /** 写：手机发给车锁 */
    private static final UUID write_uuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    /** 通知：车锁发给手机 */
    private static final UUID notify_uuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Descriptor written with ENABLE_NOTIFICATION_VALUE so the lock actually sends notifications;
     * setCharacteristicNotification alone only enables delivery on the phone side.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Broadcast actions sent by this service; receivers register for these strings.
     */
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String ACTION_WRITE_COMPLETE = "com.example.bluetooth.le.ACTION_WRITE_COMPLETE";
    /**
     * Sent on every failure: a non-success connection status, a missing service or characteristic,
     * a refused descriptor or characteristic write, a failed write callback, or WriteValue called
     * before setup.
     */
    public final static String ACTION_GATT_NEED_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_NEED_DISCONNECTED";
    /**
     * Sent only by WriteValue when the command is null, empty, of odd length or not hex.
     */
    public final static String ACTION_ERROR_DATA = "com.example.bluetooth.le.ACTION_ERROR_DATA";
    /**
     * Extra that carries the notified bytes as a hex string made by Utils.bytesToHex.
     */
    public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /** 一次写入的最大字节数 */
    private static final int PACKET = 20;

    /**
     * Lets a client in the same process get this instance and call connect and WriteValue
     * directly.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Current connection; null before connect and after close.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set during service discovery; while it is null, WriteValue refuses to send.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Bytes of the command in progress; null means no write is in progress.
     */
    private byte[] pending;
    /**
     * Index of the next unsent byte in pending.
     */
    private int written;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing on unbind releases the GATT client, so a service with no bound client holds no
        // connection.
        close();
        return super.onUnbind(intent);
    }

    /**
     * 连接指定地址（"AA:BB:CC:DD:EE:FF"）的车锁，结果以广播通知
     */
    public boolean connect(String address) {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Fails without touching the current connection when there is no adapter or the address is
        // malformed.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            MyLog.blueLog().i("无法连接：%s", address);
            return false;
        }
        // Dropping the previous GATT object and any half-sent command first means only one
        // connection is held at a time.
        close();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false asks for a direct attempt; the outcome arrives in
        // onConnectionStateChange, so true here only means the attempt started.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // disconnect keeps the GATT object, so the state callback still arrives; close is what
            // releases it.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // After this, WriteValue answers ACTION_GATT_NEED_DISCONNECTED until a new connection
        // finishes discovery.
        writeCharacteristic = null;
        pending = null;
    }

    /**
     * 把十六进制命令写给车锁，每次最多 20 字节，写完发 ACTION_WRITE_COMPLETE；命令不是十六进制时发 ACTION_ERROR_DATA
     */
    public void WriteValue(String hexCommand) {
        // Validation comes before any state change: "A1B" fails the even-length check and "ZZ"
        // fails the hex pattern, and both give ACTION_ERROR_DATA.
        if (hexCommand == null || hexCommand.isEmpty() || hexCommand.length() % 2 != 0 || !hexCommand.matches("[0-9A-Fa-f]+")) {
            broadcast(ACTION_ERROR_DATA);
            return;
        }
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            broadcast(ACTION_GATT_NEED_DISCONNECTED);
            return;
        }
        // Each pair of hex digits becomes one byte: "0AFF" gives 10 and (byte) 255, which is -1.
        pending = new byte[hexCommand.length() / 2];
        for (int i = 0; i < pending.length; i++) {
            pending[i] = (byte) Integer.parseInt(hexCommand.substring(2 * i, 2 * i + 2), 16);
        }
        // A new command replaces pending and written, so any unfinished command is dropped.
        written = 0;
        writeNext(mBluetoothGatt);
    }

    private void writeNext(BluetoothGatt gatt) {
        // Called once by WriteValue and then from onCharacteristicWrite after each successful
        // chunk, so only one write is outstanding at a time, as the Android GATT client needs.
        if (pending == null || written >= pending.length) {
            pending = null;
            broadcast(ACTION_WRITE_COMPLETE);
            return;
        }
        // A 45-byte command goes out as chunks of 20, 20 and 5 bytes, and the fourth call sees
        // written 45 and reports completion.
        int end = Math.min(written + PACKET, pending.length);
        writeCharacteristic.setValue(Arrays.copyOfRange(pending, written, end));
        // Advanced before the write is queued, so the next callback resumes from the following
        // chunk.
        written = end;
        // false means the stack would not queue the write and no callback will come, so the
        // command is abandoned here.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            pending = null;
            broadcast(ACTION_GATT_NEED_DISCONNECTED);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            MyLog.blueLog().i("连接状态 status=%d newState=%d", status, newState);
            // Any non-success status counts as a failure, whatever newState says.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_GATT_NEED_DISCONNECTED);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED);
                // Discovery starts only once connected; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(service_uuids);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(notify_uuid);
            writeCharacteristic = service == null ? null : service.getCharacteristic(write_uuid);
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || writeCharacteristic == null
                    || !gatt.setCharacteristicNotification(notify, true)) {
                broadcast(ACTION_GATT_NEED_DISCONNECTED);
                return;
            }
            // 通知打开后（onDescriptorWrite）才告诉界面可以发命令
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            // Without the descriptor there is nothing to write, so readiness is announced at once.
            if (config == null) {
                broadcast(ACTION_GATT_SERVICES_DISCOVERED);
                return;
            }
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A refused descriptor write brings no onDescriptorWrite callback, so the failure is
            // broadcast here.
            if (!gatt.writeDescriptor(config)) {
                broadcast(ACTION_GATT_NEED_DISCONNECTED);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Success is the usual readiness signal that lets the client start WriteValue.
            broadcast(status == BluetoothGatt.GATT_SUCCESS ? ACTION_GATT_SERVICES_DISCOVERED : ACTION_GATT_NEED_DISCONNECTED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The previous chunk was accepted, so the next one goes out, or completion is
                // reported.
                writeNext(gatt);
            } else {
                // A failed chunk abandons the rest of the command.
                pending = null;
                broadcast(ACTION_GATT_NEED_DISCONNECTED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // Empty notifications are dropped; all others go out as hex under EXTRA_DATA.
            if (value != null && value.length > 0) {
                Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_DATA, Utils.bytesToHex(value));
                sendBroadcast(intent);
            }
        }
    };

    /**
     * Bare action with no extras, used for every state broadcast except the data notifications.
     */
    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }
}
