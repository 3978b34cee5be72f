/*
 * Static helpers the app calls from many screens: logging gated by the YUtils flag, toasts, hiding
 * the keyboard, a Bluetooth check, login state from Hawk, a SharedPreferences read, lock address
 * formatting, clipboard, ShareSDK sharing and two confirmation dialogs. The methods are
 * independent of each other and keep no state of their own; the shared settings live in YUtils,
 * Hawk and the app's "appSp" preferences file. The dialog helpers need an Activity or other UI
 * context, while toastLong uses the application instance so it works without one.
 */
package com.alnenia.sichuanibike.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.activity.NewRechargeActivity;
import com.alnenia.sichuanibike.app.AppApplication;
import com.alnenia.sichuanibike.bean.EndStrokeBean;
import com.orhanobut.hawk.Hawk;

/**
 * 常用工具：日志、Toast、键盘、蓝牙、登录状态
 */
public class TLJUtils {

    public static void i(String tag, String msg) {
        // The switch is the static flag in YUtils, so turning it off there silences these methods
        // and the YUtils log methods together.
        if (YUtils.getLog()) {
            // String.valueOf turns a null msg into the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (YUtils.getLog()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (YUtils.getLog()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void toastLong(String msg) {
        // The application context lets this toast be shown from code that holds no Activity.
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void ToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view is needed only for its window token; with a null view the call is skipped and the
        // keyboard stays open.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 蓝牙是否可用且已打开
     */
    public static boolean isBLEEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices with no Bluetooth, which counts as not
        // enabled.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLogin() {
        // Reads the Hawk key "isLogin" and falls back to false when it was never stored.
        return Hawk.get("isLogin", false);
    }

    /**
     * 读取应用 SharedPreferences 中的字符串
     */
    public static String getSpString(String key) {
        // Returns "" when the key is missing from "appSp", so callers never get null.
        return AppApplication.getInstance().getSharedPreferences("appSp", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 车锁蓝牙 id 转为 BluetoothDevice.getAddress() 的格式 "AA:BB:CC:DD:EE:FF"
     */
    public static String getBlueId(String blueId) {
        // Every non-hex character is dropped first, so "aa-bb:cc" becomes "AABBCC"; a null id
        // gives "".
        String hex = blueId == null ? "" : blueId.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        // Takes two characters per pass and stops when fewer than two remain, so an odd trailing
        // character is dropped, e.g. "ABC" becomes "AB".
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            // Puts a colon before every pair except the first, so "aabbccddeeff" becomes
            // "AA:BB:CC:DD:EE:FF".
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    public static void copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only a description of the clip; only text is what gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 分享网页到平台（platformName 如 Wechat.NAME），结果回到实现了 PlatformActionListener 的 activity；分享后关闭弹窗
     */
    public static void toShare(Activity activity, String platformName, String title, String text, String imageUrl, String url, PopupWindow pop) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_WEBPAGE makes the platform show a link card built from the title, text, image and
        // url.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // The url is set both as title url and as page url, so platforms that read either one open
        // the same page.
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The share result is reported only when the calling activity implements
        // PlatformActionListener; otherwise it is not delivered anywhere here.
        if (activity instanceof PlatformActionListener) {
            platform.setPlatformActionListener((PlatformActionListener) activity);
        }
        platform.share(sp);
        // The popup is closed right after the share starts, not when its result arrives.
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * 还车后未能扣款：提示 msg，去付款打开充值页支付本次订单
     */
    public static void showAlertDialog(final Context context, String msg, final String couponId, final EndStrokeBean bean) {
        new AlertDialog.Builder(context).setTitle(R.string.tishi).setMessage(msg)
                .setPositiveButton(R.string.tofukuan, (dialog, which) -> {
                    Intent it = new Intent(context, NewRechargeActivity.class);
                    // The "returnbike" source, together with amount, order number and coupon id,
                    // is what the recharge screen gets in order to pay this order.
                    it.putExtra("from", "returnbike");
                    it.putExtra("amount", bean.getData().getPayAmount());
                    it.putExtra("orderno", bean.getData().getOrderNO());
                    it.putExtra("couponId", couponId);
                    context.startActivity(it);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0 and so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 确认后拨打电话
     */
    public static void showDialog(final Activity activity, final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.call_kefu)
                .setMessage(phone)
                .setPositiveButton(R.string.call, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
