/*
 * Two shared Printer instances that log at info level under the tags blue and http.
 */
package com.alnenia.sichuanibike.log;

import android.util.Log;

/**
 * 分类日志：蓝牙与网络
 */
public class MyLog {

    private static final Printer BLUE = new Printer("blue");
    private static final Printer HTTP = new Printer("http");

    public static Printer blueLog() {
        return BLUE;
    }

    public static Printer httpLog() {
        return HTTP;
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void i(String format, Object... args) {
            // With no args the format is logged as it stands, so a stray % in a plain message
            // cannot throw a format error.
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
