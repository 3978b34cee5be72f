/*
 * Resumes an interrupted app update once the network is back, and tracks whether the device is
 * connected. Each broadcast reads the "download_Sp" shared preferences and checks mobile and Wi-Fi
 * state. When either is connected, it sends an "autoHuanche" broadcast, sets the static connect
 * flag true and, if the stored download is incomplete, restarts it. When the device reports mobile
 * network info but neither network is connected, it sets connect false and shows a long toast.
 * When no mobile network info is reported, nothing happens, even with Wi-Fi up.
 */
package com.alnenia.sichuanibike.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnenia.sichuanibike.activity.R;
import com.alnenia.sichuanibike.update.UpdateService;
import com.alnenia.sichuanibike.update.VersionManager;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.Map;

public class BroadCast extends BroadcastReceiver {
	private ShareService service;
	/**
	 * Static, so the last result outlives this receiver instance and is readable through
	 * getConnect; it starts true until a disconnected check sets it false.
	 */
	public static boolean connect=true;
	Map<String, ?> map;

	@SuppressWarnings("unused")
	@Override
	public void onReceive(final Context context, Intent intent) {

		service = new ShareService(context);
		map = service.getSharePreference("download_Sp");

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (gprs != null) {
			if (gprs.isConnected() || (wifi != null && wifi.isConnected())) {
					Intent it = new Intent();
					it.setAction("autoHuanche");
					context.sendBroadcast(it);
					connect=true;

					//网络连接后，若升级可能已经执行，也可能没执行，故
					if (map != null) {
						if (map.get("update_percent") != null) {

							// Compared as a String, so a stored "57" counts as incomplete and goes
							// on, while only exactly "100" stops here.
							if (!(map.get("update_percent").equals("100"))) {

								if (map.get("IsUpdate") != null) {

									// "0" restarts the download in UpdateService; any other value
									// hands off to VersionManager instead.
									if (map.get("IsUpdate").equals("0")) {
										TLJUtils.i("hhh", "IsUpdate=0");
										Intent intent2 = new Intent(context, UpdateService.class);
										// Requires a "url" entry in download_Sp, which is read
										// again here rather than taken from map.
										intent2.putExtra("url", service.getSharePreference("download_Sp").get("url").toString());
										context.startService(intent2);

									} else {
										TLJUtils.i("hhh", "IsUpdate!!=0");
										if (VersionManager.getInstance(context).alertDialog2 != null) {
											TLJUtils.i("hhh", "alertDialog2!!=null");
											// compelDownload runs only while alertDialog2 exists
											// and is showing; every other case only logs.
											if (VersionManager.getInstance(context).alertDialog2.isShowing()) {
												TLJUtils.i("hhh", "alertDialog2在show");
												VersionManager.getInstance(context).compelDownload(service.getSharePreference("download_Sp").get("url").toString());
											} else {
												TLJUtils.i("hhh", "alertDialog2没有show");
											}
										} else {
											TLJUtils.i("hhh", "alertDialog2=null");
										}
									}
								} else {
									TLJUtils.i("hhh", "IsUpdate=null");
								}
							} else {
								TLJUtils.i("hhh", "update_percent=100");
							}
						} else {
							TLJUtils.i("hhh", "map.get.update_percent=null");
						}

					} else {
						TLJUtils.i("hhh", "map是null");
					}


			}else { //只有当gprs和wifi都没连接上,才提示用户

				connect=false;
				TLJUtils.toastLong(context.getString(R.string.no_net));
			}
		}

	}

	public static boolean getConnect() {
		return connect;
	}
}
