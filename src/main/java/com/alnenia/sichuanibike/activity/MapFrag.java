/*
 * Home screen. An AMap view is centred on the first location fix and shows markers for nearby
 * stations, bikes and parks, alongside a riding bar, a shop tab, and the scan-to-unlock and return
 * flows. Location updates write Constant.lat and Constant.lng, which later requests and intents
 * read; the first fix also sends getCity and getNearBikes. Scanning runs toScan → CaptureActivity
 * → onActivityResult → checkBikeCode → toUnlock, which picks the unlock page by bike model. Every
 * onResume re-registers location and re-queries the rent state and abnormal orders. All HTTP
 * replies arrive in onSuccess keyed by request name, and each request fills a fresh reqMap.
 */
package com.alnenia.sichuanibike.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.ActionStateBean;
import com.alnenia.sichuanibike.bean.BikePriceReBean;
import com.alnenia.sichuanibike.bean.BikesBean;
import com.alnenia.sichuanibike.bean.CheckVersionBean;
import com.alnenia.sichuanibike.bean.CheckerweimaReBean;
import com.alnenia.sichuanibike.bean.CityBean;
import com.alnenia.sichuanibike.bean.ParksListItemBean;
import com.alnenia.sichuanibike.bean.PublicBikesListItemBean;
import com.alnenia.sichuanibike.bean.RentStateBean;
import com.alnenia.sichuanibike.bean.ReturnBikeInfoBean;
import com.alnenia.sichuanibike.bean.ScanQRCodeBean;
import com.alnenia.sichuanibike.bean.ShareBikesListItemBean;
import com.alnenia.sichuanibike.bean.YichangdingdanReBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.update.VersionManager;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.YUtils;
import com.alnenia.sichuanibike.webservice.ToolSOAP;
import com.alnenia.sichuanibike.webservice.WebServiceCallBack;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.hawk.Hawk;
import com.zbar.lib.CaptureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页地图
 */
public class MapFrag extends BaseActivity implements AMap.InfoWindowAdapter, LocationListener {

    /**
     * Base address for the icomm/ and user/ HTTP paths and for the SOAP calls.
     */
    private static final String URL = "http://203.0.113.10:55374/alnenia-rest-service/";
    /**
     * onActivityResult tells the two results apart by these codes: REQUEST_SEARCH for the place
     * search, REQUEST_SCAN for the scanner.
     */
    private static final int REQUEST_SEARCH = 2;
    private static final int REQUEST_SCAN = 1;

    private MapView mapView;
    private AMap aMap;
    private TextView search_Tv;
    private Button saoma_Bt;
    private String city_Str = "";//当前城市名称
    private String qrCode = "";//正在核对的车辆码
    private BroadcastReceiver toScanReceiver;
    private LinearLayout riding_Ll;//骑行中
    private TextView riding_bikeno_Tv, riding_time_Tv;
    /**
     * Null when there is no order. It is set only in showRiding, and the return button that reads
     * it sits in the bar that is shown at the same time.
     */
    private RentStateBean.DataBean riding;//骑行中的订单
    private long ridingStart;//起租时间，毫秒
    private final Handler ridingHandler = new Handler();
    private BroadcastReceiver rideReceiver;
    private AlertDialog abnormalDialog;
    private LocationManager locationManager;
    /**
     * Never reset in this class, so only the first fix for this activity moves the camera.
     */
    private boolean located;//已按定位移过地图、载入城市和车辆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.activity_map, null);
        mainLayout.addView(view, params);
        setTitleText(getString(R.string.app_name));
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs every lifecycle call forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the same.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initMap();
        initMapView();
        registerToScan();
        initRidingBar();
        // Receivers are registered in onCreate and unregistered in onDestroy, so they also fire
        // while the page is in the background.
        registerRideReceivers();
        // Used by showMyLocation on each resume; onPause removes its updates.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        checkVersion();
        initTabs();
        findViewById(R.id.mine_Bt).setOnClickListener(v -> startAnimActivity(Mine_Low_Frag2.class));
        // The red packet page gets the phone number from Hawk and the last recorded coordinates.
        findViewById(R.id.redpacket_Bt).setOnClickListener(v -> {
            Intent redPackage = new Intent(this, RedPackageActivity.class);
            redPackage.putExtra("mobile", Hawk.get("user_Phone_Number", ""));
            redPackage.putExtra("mylat", Constant.lat);
            redPackage.putExtra("mylng", Constant.lng);
            startActivity(redPackage);
        });
    }

    private void initMap() {
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map hides the info window of every marker on screen.
                for (Marker marker : aMap.getMapScreenMarkers()) {
                    marker.hideInfoWindow();
                }
            }
        });
    }

    private void initMapView() {
        search_Tv = (TextView) findViewById(R.id.search_Tv);
        saoma_Bt = (Button) findViewById(R.id.saoma_Bt);
        setViewOnClick(search_Tv, saoma_Bt);
    }

    /**
     * 底部标签：用车（地图）与商城（C_ShangchengFrag）
     */
    private void initTabs() {
        // The shop fragment is added once, hidden. Tab changes only show or hide it, so its state
        // survives switching.
        final C_ShangchengFrag shangchengFrag = new C_ShangchengFrag();
        getSupportFragmentManager().beginTransaction().add(R.id.shop_Fl, shangchengFrag).hide(shangchengFrag).commit();
        ((RadioGroup) findViewById(R.id.main_tab_Rg)).setOnCheckedChangeListener((group, checkedId) -> {
            boolean shop = checkedId == R.id.tab_shop_Rb;
            // In the shop tab the map view is hidden and the fragment shown; any other tab
            // reverses both.
            mapView.setVisibility(shop ? View.GONE : View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            (shop ? transaction.show(shangchengFrag) : transaction.hide(shangchengFrag)).commit();
        });
    }

    /**
     * 开始用车页、绑卡成功页发广播打开扫一扫
     */
    private void registerToScan() {
        toScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toScan();
            }
        };
        // Senders must use this exact action string. Any broadcast with it opens the scanner,
        // which checks login first.
        registerReceiver(toScanReceiver, new IntentFilter("com.public.activity.toscan"));
    }

    /**
     * 骑行中：车号、已骑行时长，骑行详情、计费、还车
     */
    private void initRidingBar() {
        riding_Ll = (LinearLayout) findViewById(R.id.riding_Ll);
        riding_bikeno_Tv = (TextView) findViewById(R.id.riding_bikeno_Tv);
        riding_time_Tv = (TextView) findViewById(R.id.riding_time_Tv);
        setViewOnClick(findViewById(R.id.riding_show_Bt), findViewById(R.id.riding_jifei_Bt), findViewById(R.id.riding_huanche_Bt));
    }

    /**
     * 开锁成功（starthandler，delay 毫秒后）和网络恢复（autoHuanche）时查询用车状态，退出登录（outrange）时收起骑行栏
     */
    private void registerRideReceivers() {
        rideReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // outrange hides the bar at once. starthandler and autoHuanche query the rent
                // state after the "delay" extra in milliseconds, which is 0 when absent.
                if ("outrange".equals(intent.getAction())) {
                    clearRiding();
                } else {
                    ridingHandler.postDelayed(() -> getRentState(), intent.getIntExtra("delay", 0));
                }
            }
        };
        IntentFilter filter = new IntentFilter("starthandler");
        filter.addAction("outrange");
        filter.addAction("autoHuanche");
        registerReceiver(rideReceiver, filter);
    }

    private final Runnable ridingTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time since ridingStart in whole seconds, never negative. For example, 3725 s
            // shows 1 h (3725 / 3600), 2 min (125 / 60) and 5 s (3725 % 60).
            long s = Math.max(0, System.currentTimeMillis() - ridingStart) / 1000;
            riding_time_Tv.setText(getString(R.string.riding_time, s / 3600, s % 3600 / 60, s % 60));
            // Reposts itself every second until showRiding, clearRiding, onPause or onDestroy
            // removes it.
            ridingHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 用户单车状态
     */
    private void getRentState() {
        // When logged out, the bar is hidden and no request is sent.
        if (!loginOrNot()) {
            clearRiding();
            return;
        }
        reqMap = new LinkedHashMap<>();
        // The reply is handled in onSuccess under "getRentState".
        httpRequest("getRentState", URL + "user/fun_getRentState", reqMap, false, true, true);
    }

    /**
     * 骑行中：显示骑行栏，记下起租时间和单价（骑行详情页读取）
     */
    private void showRiding(RentStateBean.DataBean data) {
        riding = data;
        try {
            // The order time is parsed as yyyy-MM-dd HH:mm:ss. A time that is unparsable or null
            // falls back to now, so the timer then starts at zero.
            ridingStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(data.getOrderTime()).getTime();
        } catch (ParseException | NullPointerException e) {
            ridingStart = System.currentTimeMillis();
        }
        // Stored as a millisecond string under user_riding_time.
        Hawk.put("user_riding_time", ridingStart + "");
        riding_bikeno_Tv.setText(getString(R.string.riding_bikeno, data.getBikeno()));
        riding_Ll.setVisibility(View.VISIBLE);
        // The tick is removed before it runs again, so repeated rent-state replies leave only one
        // copy in the queue.
        ridingHandler.removeCallbacks(ridingTick);
        ridingTick.run();
        reqMap = new LinkedHashMap<>();
        reqMap.put("bikeno", data.getBikeno());
        // The reply is saved in Hawk under user_unit_price.
        httpRequest("getBikePrice", URL + "icomm/fun_getBikePrice", reqMap, false, true, true);
    }

    private void clearRiding() {
        // Clearing riding and stopping the tick always go together with hiding the bar.
        riding = null;
        ridingHandler.removeCallbacks(ridingTick);
        riding_Ll.setVisibility(View.GONE);
    }

    /**
     * 还车：先取还车信息，再按车型打开还车页（4 蓝牙锁）
     */
    private void getReturnBikeInfo() {
        dialog.show();
        reqMap = new LinkedHashMap<>();
        // Uses the current order's bike number and the latest recorded coordinates; the reply
        // reaches toReturn through onSuccess.
        reqMap.put("bikeno", riding.getBikeno());
        reqMap.put("rentLat", Constant.lat);
        reqMap.put("rentLong", Constant.lng);
        httpRequest("returnBikeInfo", URL + "icomm/fun_ReturnBikeInfo", reqMap, true, true, true);
    }

    private void toReturn(ReturnBikeInfoBean returnBikeInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("ReturnBikeInfoBean", returnBikeInfoBean);
        intent.putExtra("bikelat", Constant.lat);
        intent.putExtra("bikelong", Constant.lng);
        // Bike model "4" goes to EndUseBlueBikeAct with isForceReturn and virtualcount set to "0".
        // Every other model goes to EndUseBikeAct with only the bean and the coordinates.
        if ("4".equals(riding.getBikeModel())) {
            intent.putExtra("isForceReturn", "0");
            intent.putExtra("virtualcount", "0");
            intent.setClass(this, EndUseBlueBikeAct.class);
        } else {
            intent.setClass(this, EndUseBikeAct.class);
        }
        startActivity(intent);
    }

    /**
     * 是否有异常订单（超时未还车）
     */
    private void getActionState() {
        // && binds tighter than ||. The call is skipped when logged out, or when the
        // abnormal-order dialog exists and is showing, so resuming the page does not stack a
        // second dialog.
        if (!loginOrNot() || abnormalDialog != null && abnormalDialog.isShowing()) {
            return;
        }
        reqMap = new LinkedHashMap<>();
        httpRequest("getActionState", URL + "user/fun_getActionState", reqMap, false, true, true);
    }

    /**
     * 异常订单：strRec 为 "订单号,车辆编号,租车时间,城市编码"，可查看详情
     */
    private void showAbnormalOrder(YichangdingdanReBean.FunIMTOrderInfoByMobAPPResultBean order) {
        // strRec must hold at least four comma-separated fields, because the detail button reads
        // indices 0 to 3.
        final String[] rec = order.getStrRec().split(",");
        // The dialog is kept in abnormalDialog so getActionState can see whether it is still
        // showing.
        abnormalDialog = new AlertDialog.Builder(this).setTitle(R.string.tishi).setMessage(order.getStrMsg())
                .setPositiveButton(R.string.abnormal_detail, (d, which) -> {
                    Intent intent = new Intent(this, YiChangOrder_Detail_Act.class);
                    intent.putExtra("orderNO", rec[0]);
                    intent.putExtra("bikeno", rec[1]);
                    intent.putExtra("leaseTime", rec[2]);
                    intent.putExtra("citycode", rec[3]);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 取设备最近一次定位，页面显示期间接收定位更新
     */
    private void showMyLocation() {
        // Without fine-location permission nothing is read or registered. The map keeps its
        // default view, and no city or bikes are loaded from here.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        // The last GPS position is tried first, with the network provider as fallback; a hit is
        // fed through onLocationChanged straight away.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            onLocationChanged(location);
        }
        // GPS updates come no more often than every 2000 ms and only after moving 10 m. onPause
        // removes them and onResume registers them again.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, this);
    }

    /**
     * 每次定位记下当前坐标；首次定位时以此为中心，载入所在城市和附近车辆
     */
    @Override
    public void onLocationChanged(Location location) {
        // Stored as strings in Constant, where checkBikeCode, toUnlock, getReturnBikeInfo and the
        // search and red packet pages read them.
        Constant.lat = String.valueOf(location.getLatitude());
        Constant.lng = String.valueOf(location.getLongitude());
        if (!located) {
            located = true;
            // On the first fix only, the camera jumps to it at zoom 16.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
            getCity(location.getLatitude(), location.getLongitude());
            // getNearBikes is sent right after getCity and reads Constant.adCode at that moment,
            // before the getCity reply can update it.
            getNearBikes(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * The remaining LocationListener callbacks are required by the interface and do nothing.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 定位所在城市：写入 Constant.adCode 和各页面读取的城市编码
     */
    private void getCity(double lat, double lng) {
        reqMap = new LinkedHashMap<>();
        reqMap.put("lat", lat + "");
        reqMap.put("lng", lng + "");
        // The reply is handled under "getCity".
        httpRequest("getCity", URL + "icomm/fun_GetCity", reqMap, false, true, true);
    }

    /**
     * 附近的公共自行车站点、单车和停车点
     */
    private void getNearBikes(double lat, double lng) {
        reqMap = new LinkedHashMap<>();
        reqMap.put("lat", lat + "");
        reqMap.put("lng", lng + "");
        // adcode is whatever Constant.adCode holds, as set by the latest successful getCity reply.
        reqMap.put("adcode", Constant.adCode);
        httpRequest("getNearBikes", URL + "icomm/fun_GetNearBikes", reqMap, false, true, true);
    }

    /**
     * 扫码、输入车号或蓝牙得到的车辆码，交给服务器核对
     */
    private void checkBikeCode(String code) {
        // Kept in qrCode so toUnlock can forward the code along with the reply.
        qrCode = code;
        dialog.show();
        reqMap = new LinkedHashMap<>();
        reqMap.put("strQRCode", code);
        reqMap.put("adcode", Constant.adCode);
        reqMap.put("lat", Constant.lat);
        reqMap.put("lng", Constant.lng);
        httpRequest("checkBikeCode", URL + "icomm/fun_ScanQRCode", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getCity":
                CityBean cityBean = gson.fromJson(result, CityBean.class);
                // On statecode "0" the city is written to five places: Constant.adCode, city_Str,
                // Hawk User_City_Code, and the city code keys of the appSp and guangGaoPicUrl
                // preferences. commit writes these synchronously.
                if ("0".equals(cityBean.getStatecode())) {
                    Constant.adCode = cityBean.getData().getAdcode();
                    city_Str = cityBean.getData().getCityname();
                    Hawk.put("User_City_Code", cityBean.getData().getCitycode());
                    getSharedPreferences("appSp", MODE_PRIVATE).edit()
                            .putString("logincitycode", cityBean.getData().getCitycode()).commit();
                    getSharedPreferences("guangGaoPicUrl", MODE_PRIVATE).edit()
                            .putString("citycode", cityBean.getData().getCitycode()).commit();
                } else {
                    YUtils.toastShort(cityBean.getStatemsg());
                }
                break;
            case "getNearBikes":
                BikesBean bikesBean = gson.fromJson(result, BikesBean.class);
                // Markers are redrawn only on statecode "0"; otherwise the previous markers stay.
                if ("0".equals(bikesBean.getStatecode())) {
                    showBikes(bikesBean.getData());
                }
                break;
            case "checkBikeCode":
                ScanQRCodeBean scanQRCodeBean = gson.fromJson(result, ScanQRCodeBean.class);
                // There are two levels of status: the outer statecode for the call, then the inner
                // data statecode for the bike. Both must be "0" to reach toUnlock.
                if (!"0".equals(scanQRCodeBean.getStatecode())) {
                    YUtils.toastShort(scanQRCodeBean.getStatemsg());
                } else if (!"0".equals(scanQRCodeBean.getData().getStatecode())) {
                    YUtils.toastShort(scanQRCodeBean.getData().getStatemsg());
                } else {
                    toUnlock(scanQRCodeBean);
                }
                break;
            case "getRentState":
                RentStateBean rentStateBean = gson.fromJson(result, RentStateBean.class);
                // Anything other than statecode "0" with data present hides the bar, including an
                // error reply.
                if ("0".equals(rentStateBean.getStatecode()) && rentStateBean.getData() != null) {
                    showRiding(rentStateBean.getData());
                } else {
                    clearRiding();
                }
                break;
            case "getBikePrice":
                BikePriceReBean bikePriceReBean = gson.fromJson(result, BikePriceReBean.class);
                if ("0".equals(bikePriceReBean.getStatecode())) {
                    // Saved as "<unit price>元/<unit minutes>分钟".
                    Hawk.put("user_unit_price", bikePriceReBean.getData().getUnitPrice() + "元/" + bikePriceReBean.getData().getUnitminute() + "分钟");
                }
                break;
            case "returnBikeInfo":
                ReturnBikeInfoBean returnBikeInfoBean = gson.fromJson(result, ReturnBikeInfoBean.class);
                if ("0".equals(returnBikeInfoBean.getStatecode())) {
                    toReturn(returnBikeInfoBean);
                } else {
                    YUtils.toastShort(returnBikeInfoBean.getStatemsg());
                }
                break;
            case "getActionState":
                ActionStateBean actionStateBean = gson.fromJson(result, ActionStateBean.class);
                // When the account has an abnormal order, its details come from a separate SOAP
                // call with the session id, and the reply returns here as getAbnormalOrder.
                if ("0".equals(actionStateBean.getStatecode()) && "1".equals(actionStateBean.getData().getIsHaveAborder())) {
                    reqMap = new LinkedHashMap<>();
                    reqMap.put("sessionId", session);
                    WebserviceRequest("getAbnormalOrder", URL, "fun_iMT_OrderInfoByMob_APP", reqMap, true, true, false);
                }
                break;
            case "getAbnormalOrder":
                YichangdingdanReBean.FunIMTOrderInfoByMobAPPResultBean order = gson.fromJson(result, YichangdingdanReBean.class)
                        .getFun_iMT_OrderInfoByMob_APPResult();
                // Only iState "0" shows the dialog.
                if ("0".equals(order.getIState())) {
                    showAbnormalOrder(order);
                }
                break;
        }
    }

    /**
     * 每个站点、单车、停车点一个标记，点标记显示信息窗
     */
    private void showBikes(BikesBean.DataBean data) {
        // clear() removes every marker first, so each reply replaces the markers rather than
        // adding to them.
        aMap.clear();
        for (PublicBikesListItemBean station : data.getPublicbike()) {
            addMarker(station.getBikelat(), station.getBikelong(), station.getStationname(),
                    getString(R.string.map_station_info, station.getAvailbike(), station.getCapacity()), R.drawable.map_station);
        }
        for (ShareBikesListItemBean bike : data.getBikelock()) {
            // Bike model "3" gets the password-lock text; every other bike gets the Bluetooth
            // text.
            addMarker(bike.getC_bikelat(), bike.getC_bikelong(), bike.getC_bikeno(),
                    getString("3".equals(bike.getBikemodel()) ? R.string.map_bike_pwd : R.string.map_bike_blue), R.drawable.map_bike);
        }
        for (ParksListItemBean park : data.getPark()) {
            addMarker(park.getParklat(), park.getParklong(), park.getParkname(), getString(R.string.map_park_info), R.drawable.map_park);
        }
    }

    private void addMarker(String lat, String lng, String title, String snippet, int icon) {
        // A null or non-numeric coordinate skips just that marker and logs its title; the loop
        // carries on.
        try {
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                    .title(title).snippet(snippet).icon(BitmapDescriptorFactory.fromResource(icon)).draggable(false));
        } catch (NumberFormatException | NullPointerException e) {
            YUtils.e("map", "坐标有误:" + title);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker's info window uses this layout, filled with the marker's title and snippet.
        View view = mInflater.inflate(R.layout.map_infowindow, null);
        ((TextView) view.findViewById(R.id.infowindow_title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.infowindow_snippet)).setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 按车型打开开锁页：3 密码锁，4 蓝牙锁，其余为公共自行车（桩车）
     */
    private void toUnlock(ScanQRCodeBean scanQRCodeBean) {
        ScanQRCodeBean.DataBeanX.DataBean bike = scanQRCodeBean.getData().getData();
        Intent intent = new Intent();
        // Models "3" and "4" share this block of extras. The unit price goes through
        // SubZeroAndDot.subZeroAndDot, and the other numbers are sent as strings.
        if ("3".equals(bike.getBikeModel()) || "4".equals(bike.getBikeModel())) {
            intent.putExtra("strQRCode", qrCode);
            intent.putExtra("rentType", bike.getRentType());
            intent.putExtra("bikeNO", bike.getBikeNO());
            intent.putExtra("bikelat", Constant.lat);
            intent.putExtra("bikelong", Constant.lng);
            intent.putExtra("strKey", bike.getStrKey());
            intent.putExtra("unitPrice", SubZeroAndDot.subZeroAndDot(bike.getUnitPrice() + ""));
            intent.putExtra("unitminute", bike.getUnitminute() + "");
            intent.putExtra("dayPrice", bike.getDayPrice() + "");
            intent.putExtra("freeTime", bike.getFreeTime() + "");
            intent.putExtra("is_step", bike.getIs_step());
            intent.putExtra("feestep", bike.getFeeStep());
            intent.putExtra("outUnit", bike.getOutUnit() + "");
            intent.putExtra("hasRange", bike.getHasRange());
            intent.putExtra("isarea", bike.getIsarea());
            intent.putExtra("bikeModel", bike.getBikeModel());
            intent.putExtra("lockNo", bike.getLockNO());
            intent.putExtra("stationNo", bike.getStationNo());
            intent.putExtra("pbCitycode", bike.getPbCitycode());
            // Model "3" adds the password and opens the password-lock result page. Model "4" adds
            // adcode, blueId and pricemultiple (the same value as outUnit) and opens
            // BlueToothLoadingActivity.
            if ("3".equals(bike.getBikeModel())) {
                intent.putExtra("pwd", bike.getPwd());
                intent.setClass(this, ScanCodeResultForPasswordBikeActivity.class);
            } else {
                intent.putExtra("adcode", Constant.adCode);
                intent.putExtra("blueId", bike.getBlueId());
                intent.putExtra("pricemultiple", bike.getOutUnit() + "");
                intent.setClass(this, BlueToothLoadingActivity.class);
            }
        } else {
            // For other models, the reply's data becomes a CheckerweimaReBean through a JSON round
            // trip, which carries fields with matching names. The city code is then set explicitly
            // from the source bean.
            CheckerweimaReBean bikebean = gson.fromJson(gson.toJson(scanQRCodeBean.getData()), CheckerweimaReBean.class);
            bikebean.getData().setPbCityCode(bike.getPbCitycode());
            intent.putExtra("bikebean", bikebean);
            intent.putExtra("QRCode", qrCode);
            intent.setClass(this, ScanCodeResultActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_Tv:
                Intent intent = new Intent(this, MapSearchAct.class);
                intent.putExtra("city_Str", city_Str);
                // Coordinates go to the search page only when Constant.lat is non-empty.
                if (!"".equals(Constant.lat)) {
                    intent.putExtra("lat1", Constant.lat);
                    intent.putExtra("lng1", Constant.lng);
                }
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.saoma_Bt:
                toScan();
                break;
            case R.id.riding_show_Bt:
                startActivity(new Intent(this, RidingShowActivity.class));
                break;
            case R.id.riding_jifei_Bt:
                startActivity(new Intent(this, JiFeiActivity.class));
                break;
            case R.id.riding_huanche_Bt:
                // Returning the bike starts with the return-info request, not with the return
                // page.
                getReturnBikeInfo();
                break;
        }
    }

    /**
     * 扫一扫，未登录先去登录
     */
    private void toScan() {
        // When logged out, the login page opens instead, and the scan is not resumed afterwards.
        if (!loginOrNot()) {
            startActivity(new Intent(this, Login_Regist_Act.class));
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        // mobile and session come from the base class; cityCode is the value getCity stored in
        // Hawk, or empty if none.
        intent.putExtra("mobile", mobile);
        intent.putExtra("efid", session);
        intent.putExtra("cityCode", Hawk.get("User_City_Code", ""));
        intent.putExtra("adCode", Constant.adCode);
        intent.putExtra("city_Str", city_Str);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result counts only with result code 201607, and missing lat/lng extras default
        // to 0. The camera moves there at zoom 16, and bikes around that point are loaded, while
        // Constant.lat and lng keep the device position.
        if (requestCode == REQUEST_SEARCH && resultCode == 201607) {//搜索地点返回，地图移过去
            LatLng target = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
            getNearBikes(target.latitude, target.longitude);
        } else if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {//扫码、车号或蓝牙返回车辆码
            checkBikeCode(data.getStringExtra("result"));
        }
    }

    /**
     * 检查新版本，比本机新则提示更新
     */
    private void checkVersion() {
        // Called directly through ToolSOAP with an empty parameter map instead of reqMap; only
        // onSucced acts on the reply.
        ToolSOAP.callService("checkVersion", "http://203.0.113.10:55374/alnenia-rest-service/", "fun_getVersion",
                new HashMap<String, Object>(), new WebServiceCallBack() {
                    @Override
                    public void onSucced(String whichRequest, String json) {
                        CheckVersionBean.FunGetVersionResultBean version = gson.fromJson(json, CheckVersionBean.class).getFun_getVersionResult();
                        int versionCode = 0;
                        try {
                            // If the package lookup fails, the installed version counts as 0.
                            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // strV must parse as an integer. The prompt appears only when iState is
                        // "1" and strV exceeds the installed versionCode, for example 25 against
                        // 24.
                        if (version != null && "1".equals(version.getIState()) && Integer.parseInt(version.getStrV()) > versionCode) {
                            VersionManager.getInstance(MapFrag.this).showNoticeDialog(version.getStrMsg(),
                                    "http://203.0.113.10:85/down/app/citybike.apk", version.getStrSign(), "0");
                        }
                    }

                    @Override
                    public void onFailure(String whichRequest, String error) {
                    }

                    @Override
                    public void onFinish(String whichRequest) {
                    }
                }, false, false, false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume re-registers location and refreshes the riding bar and the abnormal-order
        // check, so changes made on other pages show on return.
        showMyLocation();
        getRentState();
        getActionState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates and the tick while the page is hidden; onResume's getRentState
        // restarts the tick through showRiding.
        locationManager.removeUpdates(this);
        ridingHandler.removeCallbacks(ridingTick);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(toScanReceiver);
        unregisterReceiver(rideReceiver);
        // Drops the tick and any delayed rent-state query queued by rideReceiver.
        ridingHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back twice within 2000 ms exits. A press at t shows the hint; a second
            // press at t + 1500 finishes all activities and kills the process, while one at t +
            // 2500 only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.again_out), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
