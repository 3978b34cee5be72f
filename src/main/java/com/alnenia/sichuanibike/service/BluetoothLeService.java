package com.alnenia.sichuanibike.service;

import java.util.UUID;

/**
 * 蓝牙锁服务
 */
public class BluetoothLeService {

    /** 车锁广播的串口服务 UUID，扫描时按它过滤 */
    public static UUID service_uuids = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
}
