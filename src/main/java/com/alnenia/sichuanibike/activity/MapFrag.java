package com.alnenia.sichuanibike.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.app.AppManager;
import com.alnenia.sichuanibike.bean.BikesBean;
import com.alnenia.sichuanibike.bean.CheckerweimaReBean;
import com.alnenia.sichuanibike.bean.CityBean;
import com.alnenia.sichuanibike.bean.ParksListItemBean;
import com.alnenia.sichuanibike.bean.PublicBikesListItemBean;
import com.alnenia.sichuanibike.bean.ScanQRCodeBean;
import com.alnenia.sichuanibike.bean.ShareBikesListItemBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.SubZeroAndDot;
import com.alnenia.sichuanibike.utils.YUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.hawk.Hawk;
import com.zbar.lib.CaptureActivity;

import java.util.LinkedHashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页地图
 */
public class MapFrag extends BaseActivity implements AMap.InfoWindowAdapter {

    private static final String URL = "http://203.0.113.10:55374/alnenia-rest-service/";
    private static final int REQUEST_SEARCH = 2;
    private static final int REQUEST_SCAN = 1;

    private MapView mapView;
    private AMap aMap;
    private TextView search_Tv;
    private Button saoma_Bt;
    private String city_Str = "";//当前城市名称
    private String qrCode = "";//正在核对的车辆码
    private BroadcastReceiver toScanReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.activity_map, null);
        mainLayout.addView(view, params);
        setTitleText(getString(R.string.app_name));
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initMap();
        initMapView();
        registerToScan();
        showMyLocation();
        initTabs();
        findViewById(R.id.mine_Bt).setOnClickListener(v -> startAnimActivity(Mine_Low_Frag2.class));
        findViewById(R.id.redpacket_Bt).setOnClickListener(v -> {
            Intent redPackage = new Intent(this, RedPackageActivity.class);
            redPackage.putExtra("mobile", (String) Hawk.get("user_Phone_Number", ""));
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
        final C_ShangchengFrag shangchengFrag = new C_ShangchengFrag();
        getSupportFragmentManager().beginTransaction().add(R.id.shop_Fl, shangchengFrag).hide(shangchengFrag).commit();
        ((RadioGroup) findViewById(R.id.main_tab_Rg)).setOnCheckedChangeListener((group, checkedId) -> {
            boolean shop = checkedId == R.id.tab_shop_Rb;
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
        registerReceiver(toScanReceiver, new IntentFilter("com.public.activity.toscan"));
    }

    /**
     * 以设备最近一次定位为中心
     */
    private void showMyLocation() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            Constant.lat = String.valueOf(location.getLatitude());
            Constant.lng = String.valueOf(location.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
            getCity(location.getLatitude(), location.getLongitude());
            getNearBikes(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * 定位所在城市：写入 Constant.adCode 和各页面读取的城市编码
     */
    private void getCity(double lat, double lng) {
        reqMap = new LinkedHashMap<>();
        reqMap.put("lat", lat + "");
        reqMap.put("lng", lng + "");
        httpRequest("getCity", URL + "icomm/fun_GetCity", reqMap, false, true, true);
    }

    /**
     * 附近的公共自行车站点、单车和停车点
     */
    private void getNearBikes(double lat, double lng) {
        reqMap = new LinkedHashMap<>();
        reqMap.put("lat", lat + "");
        reqMap.put("lng", lng + "");
        reqMap.put("adcode", Constant.adCode);
        httpRequest("getNearBikes", URL + "icomm/fun_GetNearBikes", reqMap, false, true, true);
    }

    /**
     * 扫码、输入车号或蓝牙得到的车辆码，交给服务器核对
     */
    private void checkBikeCode(String code) {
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
                if ("0".equals(bikesBean.getStatecode())) {
                    showBikes(bikesBean.getData());
                }
                break;
            case "checkBikeCode":
                ScanQRCodeBean scanQRCodeBean = gson.fromJson(result, ScanQRCodeBean.class);
                if (!"0".equals(scanQRCodeBean.getStatecode())) {
                    YUtils.toastShort(scanQRCodeBean.getStatemsg());
                } else if (!"0".equals(scanQRCodeBean.getData().getStatecode())) {
                    YUtils.toastShort(scanQRCodeBean.getData().getStatemsg());
                } else {
                    toUnlock(scanQRCodeBean);
                }
                break;
        }
    }

    /**
     * 每个站点、单车、停车点一个标记，点标记显示信息窗
     */
    private void showBikes(BikesBean.DataBean data) {
        aMap.clear();
        for (PublicBikesListItemBean station : data.getPublicbike()) {
            addMarker(station.getBikelat(), station.getBikelong(), station.getStationname(),
                    getString(R.string.map_station_info, station.getAvailbike(), station.getCapacity()), R.drawable.map_station);
        }
        for (ShareBikesListItemBean bike : data.getBikelock()) {
            addMarker(bike.getC_bikelat(), bike.getC_bikelong(), bike.getC_bikeno(),
                    getString("3".equals(bike.getBikemodel()) ? R.string.map_bike_pwd : R.string.map_bike_blue), R.drawable.map_bike);
        }
        for (ParksListItemBean park : data.getPark()) {
            addMarker(park.getParklat(), park.getParklong(), park.getParkname(), getString(R.string.map_park_info), R.drawable.map_park);
        }
    }

    private void addMarker(String lat, String lng, String title, String snippet, int icon) {
        try {
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                    .title(title).snippet(snippet).icon(BitmapDescriptorFactory.fromResource(icon)).draggable(false));
        } catch (NumberFormatException | NullPointerException e) {
            YUtils.e("map", "坐标有误:" + title);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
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
                if (!"".equals(Constant.lat)) {
                    intent.putExtra("lat1", Constant.lat);
                    intent.putExtra("lng1", Constant.lng);
                }
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.saoma_Bt:
                toScan();
                break;
        }
    }

    /**
     * 扫一扫，未登录先去登录
     */
    private void toScan() {
        if (!loginOrNot()) {
            startActivity(new Intent(this, Login_Regist_Act.class));
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("efid", session);
        intent.putExtra("cityCode", (String) Hawk.get("User_City_Code", ""));
        intent.putExtra("adCode", Constant.adCode);
        intent.putExtra("city_Str", city_Str);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == 201607) {//搜索地点返回，地图移过去
            LatLng target = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
            getNearBikes(target.latitude, target.longitude);
        } else if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {//扫码、车号或蓝牙返回车辆码
            checkBikeCode(data.getStringExtra("result"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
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
        mapView.onDestroy();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
