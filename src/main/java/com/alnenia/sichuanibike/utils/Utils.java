/*
 * Formats raw bytes, such as Bluetooth data, as hex text.
 */
package com.alnenia.sichuanibike.utils;

/**
 * 字节与十六进制字符串的转换
 */
public class Utils {

    /**
     * 字节数组转为大写十六进制字符串，无分隔符，如 {0x01, (byte) 0xA0} -> "01A0"
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so (byte) 0xA0 (which is -96)
            // prints as "A0"; %02X pads single digits to two.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
