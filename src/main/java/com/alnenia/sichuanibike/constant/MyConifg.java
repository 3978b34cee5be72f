package com.alnenia.sichuanibike.constant;

import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙扫描配置
 */
public class MyConifg {

    /** 扫描结果只在 onBatchScanResults 中处理，所以必须批量上报（上报间隔大于 0） */
    public static ScanSettings settings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(Constant.scan_reprotDelay)
            .setUseHardwareBatchingIfSupported(false)
            .build();
}
