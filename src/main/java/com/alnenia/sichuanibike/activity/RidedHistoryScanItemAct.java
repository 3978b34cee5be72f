/*
 * Shows the details of one past ride: intent extras fill the distance, points, riding time and
 * bike type views, and the rent and return coordinates become start and end markers on an AMap
 * MapView. initView reads the extras and, on first setup, configures the map and calls
 * addMarkersToMap. That method parses the coordinates into latlngRent and latlngReturn and starts
 * one reverse geocode per point, adding each marker only when its address comes back. When both
 * points parse, a walking route search starts, and onWalkRouteSearched draws its first path. Map
 * and marker taps toggle the info panel and info windows, and lifecycle calls are forwarded to the
 * MapView.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.activity.overlay.WalkRouteOverlay;
import com.alnenia.sichuanibike.utils.AMapUtil;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 骑行历史——可扫码——详情
 */

public class RidedHistoryScanItemAct extends BaseActivity implements
        AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener {
    //底图相关                                                                      start        **************
    private MapView mapView;
    /**
     * Layout inflated in onCreate and added to the base activity's mainLayout; the views looked up
     * in initView only exist after that add.
     */
    private View contentview;
    /**
     * Set once in initView; its null check keeps the map setup, listeners and searches from
     * running twice.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    //底图相关                                                                      end          **************

    private TextView jifen_Tv, juli_Tv, Ridingtime_Tv;
    private TextView tv1;
    private LinearLayout info_Ll;
    private LinearLayout juli_Ll;
    private LinearLayout jifen_Ll;
    private ImageView bikeimage_Imge;
    private TextView bikename_Tv;
    private TextView mima_Tv;

    private Map<String, ?> user_map = null;
    /**
     * Raw strings from the intent. The four coordinate strings are parsed with Double.parseDouble
     * in addMarkersToMap, and from equal to "head" selects the scan-ride layout.
     */
    private String bikemodel = "",
            c_rentlong, c_rentlat, c_returnlong, c_returnlat, from="";
    //路径规划                                                                      start        **************
    // 起点和终点的经纬度
    private LatLonPoint startPoint = null;
    private LatLonPoint endPoint = null;
    /**
     * Filled by addMarkersToMap only when both strings of a point are non-empty and parse;
     * otherwise they stay null, which skips the route search.
     */
    public LatLng latlngRent, latlngReturn;
    private RouteSearch routeSearch;
    private WalkRouteResult walkRouteResult;
    /**
     * The route currently drawn, kept so a newer result can remove it before drawing its own.
     */
    private WalkRouteOverlay walkRouteOverlay;
    private String  starnum;
    private String titleStart;
    private ShareService service;
    private String EFID = "";
    // 表示路线规划的类型,3 为步行路径规划
    private int routeType = 3;
    //路径规划                                                                      end          **************

    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;
    private String pubbikejiluurl = "";
    private String mimabikejiluurl = "";
    private String blebikejiluurl = "";

    /**
     * @see BaseActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.ridedhistoryscanitem, null);
        mainLayout.addView(contentview, params);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        service = new ShareService(RidedHistoryScanItemAct.this);
        // Loads the saved user info map stored under the key userInfoDataJava.
        user_map = service.getSharePreference("userInfoDataJava");
        initView();

    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.xcxq));
        // Every value comes from a string extra set by the caller; a missing extra gives null.
        from = getIntent().getStringExtra("from");
        bikemodel = getIntent().getStringExtra("bikemodel");
        c_rentlong = getIntent().getStringExtra("c_rentlong");
        c_rentlat = getIntent().getStringExtra("c_rentlat");
        c_returnlong = getIntent().getStringExtra("c_returnlong");
        c_returnlat = getIntent().getStringExtra("c_returnlat");
        pubbikejiluurl = getIntent().getStringExtra("pubbikejiluurl");
        mimabikejiluurl = getIntent().getStringExtra("mimabikejiluurl");
        blebikejiluurl = getIntent().getStringExtra("blebikejiluurl");

        info_Ll = (LinearLayout) findViewById(R.id.info_Ll);
        mima_Tv = (TextView) findViewById(R.id.mima_Tv);
        juli_Tv = (TextView) findViewById(R.id.juli_Tv);
        jifen_Tv = (TextView) findViewById(R.id.jifen_Tv);
        Ridingtime_Tv = (TextView) findViewById(R.id.Ridingtime_Tv);
        juli_Ll = (LinearLayout)findViewById(R.id.juli_Ll);
        jifen_Ll = (LinearLayout)findViewById(R.id.jifen_Ll);
        // A missing distance shows empty text; otherwise the unit is appended, so "3.2" shows as
        // 3.2KM.
        juli_Tv.setText(getIntent().getStringExtra("juli")==null?"":getIntent().getStringExtra("juli")+"KM");
        jifen_Tv.setText(getIntent().getStringExtra("jifen")==null?"":getIntent().getStringExtra("jifen"));
        // Riding time gets the infowindow_tv6 unit only when the extra is present and non-empty;
        // otherwise the view is cleared.
        if(getIntent().getStringExtra("Ridingtime")!=null&&!getIntent().getStringExtra("Ridingtime").equals(""))
        {
            Ridingtime_Tv.setText(getIntent().getStringExtra("Ridingtime")+getString(R.string.infowindow_tv6));
        }
        else
            Ridingtime_Tv.setText("");

        bikeimage_Imge = (ImageView)findViewById(R.id.bikeimage_Imge);
        bikename_Tv = (TextView)findViewById(R.id.bikename_Tv);
        tv1 = (TextView)findViewById(R.id.tv1);
        // Bike model "2" is the ordinary bike; for a scan ride (from equals "head") its lock
        // password is requested from the server.
        if ("2".equals(bikemodel)) {//普通
            if(!"".equals(pubbikejiluurl))Glide.with(mContext).load(pubbikejiluurl).crossFade().into(bikeimage_Imge);// 加载图片
            bikeimage_Imge.setImageResource(R.drawable.choose_type1_yes);
            bikename_Tv.setText(getString(R.string.rided_history_type1));
            tv1.setVisibility(View.GONE);
            if(from.equals("head")) {
                getBikepswd();
            }
        } else if ("3".equals(bikemodel) || "4".equals(bikemodel)) {//密码与蓝牙
            if("3".equals(bikemodel)){
                if(!"".equals(mimabikejiluurl))Glide.with(mContext).load(mimabikejiluurl).crossFade().into(bikeimage_Imge);// 加载图片
            } else if("4".equals(bikemodel)) {
                if(!"".equals(blebikejiluurl))Glide.with(mContext).load(blebikejiluurl).crossFade().into(bikeimage_Imge);// 加载图片
            }
            bikeimage_Imge.setImageResource(R.drawable.choose_type2_yes);
            // For a scan ride the password comes from the bikepwd extra and is visible only for
            // model 3. The distance and points rows become INVISIBLE, which keeps their space in
            // the layout.
            if(from.equals("head")) {
                bikename_Tv.setText(getString(R.string.gxdcqxz));
                tv1.setVisibility(View.GONE);
                mima_Tv.setText(getString(R.string.mima)+getIntent().getStringExtra("bikepwd"));
                if(bikemodel.equals("3")){
                    mima_Tv.setVisibility(View.VISIBLE);
                }
                juli_Ll.setVisibility(View.INVISIBLE);
                jifen_Ll.setVisibility(View.INVISIBLE);
            } else {
                // Outside a scan ride the password row is hidden but still takes its space.
                bikename_Tv.setText(getString(R.string.rided_history_type2));
                mima_Tv.setVisibility(View.INVISIBLE);
                if(starnum!=null&&!"".equals(starnum)){
                }
            }
        }

        // Runs only on first setup, while aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            //转移缩放控件
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomPosition(1);
            mUiSettings.setZoomControlsEnabled(true);// 传入false则隐藏按钮
            /**       *地图默认显示指南针样式          */
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(false);
            // These listeners drive the toggles in onMapClick and onMarkerClick.
            aMap.setOnMapClickListener(this);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerClickListener(this);
            //路线规划
            //初始化routeSearch 对象
            routeSearch = new RouteSearch(RidedHistoryScanItemAct.this);
            // Walking route results arrive in onWalkRouteSearched through this listener.
            routeSearch.setRouteSearchListener(RidedHistoryScanItemAct.this);
            // Must run before the check below, because it is what sets latlngRent and
            // latlngReturn.
            addMarkersToMap();// 往地图上添加marker
            if (latlngRent != null && latlngReturn != null) {
                startPoint = AMapUtil.convertToLatLonPoint(latlngRent);
                endPoint = AMapUtil.convertToLatLonPoint(latlngReturn);
                // Mode 0 goes straight into the walk query; routeType 3 is the only type
                // searchRouteResult handles.
                searchRouteResult(routeType, 0);//开始搜索路径规
            }
        }
    }

    /**
     * 往地图上添加marker
     */
    private MarkerOptions markerOptionRent, markerOptionReturn;
    private Marker markerStart, markerEnd;
    private String titleEnd;

    /**
     * Builds one marker option for each point whose latitude and longitude strings are both
     * non-empty, then asks for its address asynchronously. A parse failure jumps to the catch
     * below and leaves later points unset. For example, a bad rent latitude also skips the return
     * point, so no route is searched.
     */
    private void addMarkersToMap() {
        try {
            if (c_rentlat != null && !c_rentlat.equals("")&& c_rentlong!=null&&!c_rentlong.equals(""))
            {
                //租借点
                latlngRent = new LatLng(Double.parseDouble(c_rentlat), Double.parseDouble(c_rentlong));
                markerOptionRent = new MarkerOptions()
                    .position(latlngRent)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start2))
                    .draggable(true);
                geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {
                        // Any non-success code or missing address drops the result, so the start
                        // marker is never added.
                        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                            return;
                        }
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        if (address != null) {
                            titleStart = address;
                            //设置标题
                            TLJUtils.i("333",titleStart);
                            // The marker is added only here, with the address as title and its
                            // info window open.
                            markerOptionRent.title(address);
                            markerStart = aMap.addMarker(markerOptionRent);// 通过坐标获取地址
                            markerStart.showInfoWindow();
                        }
                    }
                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                    }
                });
                // Reverse geocode within a 200 metre radius of the rent point, using AMap
                // coordinates.
                query = new RegeocodeQuery(AMapUtil
                        .convertToLatLonPoint(latlngRent), 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                // Centres on the rent point at zoom 16 with 30 degrees of tilt and 30 degrees of
                // bearing; the return point does not move the camera.
                changeCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(latlngRent, 16, 30, 30)));
            }
            //还车点
            if (c_returnlat != null && !c_returnlat.equals("")&& c_returnlong!=null&&!c_returnlong.equals(""))
            {
                latlngReturn = new LatLng(Double.parseDouble(c_returnlat), Double.parseDouble(c_returnlong));
                markerOptionReturn = new MarkerOptions()
                        .position(latlngReturn)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.end2))
                        .draggable(true);
                // A new GeocodeSearch replaces the field, and this listener writes only
                // markerOptionReturn, titleEnd and markerEnd. The two lookups therefore share no
                // state and may finish in either order.
                geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {
                        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                            return;
                        }
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        if (address != null) {
                            titleEnd = address;
                            //设置标题
                            TLJUtils.i("333",titleEnd);
                            markerOptionReturn.title(address);
                            markerEnd = aMap.addMarker(markerOptionReturn);// 通过坐标获取地址
                            markerEnd.showInfoWindow();
                        }
                    }
                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                    }
                });
                query = new RegeocodeQuery(AMapUtil
                        .convertToLatLonPoint(latlngReturn), 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(int routeType, int mode) {
        // Uses the startPoint and endPoint fields set in initView; any routeType other than 3
        // sends no query.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == 3) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * 更改地图中心点和显示级别
     */
    private void changeCamera(CameraUpdate update) {
        // Moves the camera at once, without animation.
        aMap.moveCamera(update);
    }

    /**
     * 获取扫码骑行密码
     */
    private void getBikepswd() {
        // Sends an empty parameter map; the tag getBikepswd is the value onSuccess switches on.
        reqMap = new LinkedHashMap<>();
        httpRequest("getBikepswd", "http://api.example/imtapi/EF_iJiangYin.asmxuser/fun_queryLockPwd"
                , reqMap, true, true, true);
    }

    /**
     * @see BaseActivity#onSuccess(String, String)
     */
    @Override
    public void onSuccess(String requestInfo, String method) {
        super.onSuccess(requestInfo, method);
        // Responses are routed by the tag that was passed to httpRequest.
        switch (method) {
            case "getBikepswd":
                break;
            default:
                break;
        }
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // These lifecycle overrides each forward to the matching MapView method after the base
        // call, keeping the map in step with the activity.
        mapView.onResume();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // 以下方法与高德地图有关
    @Override
    public void onMapClick(LatLng latLng) {
        // Each map tap flips the info panel between VISIBLE and INVISIBLE, so its layout space is
        // kept.
        if(info_Ll.getVisibility() == View.VISIBLE){
            TLJUtils.i("444","点地图消失");
            info_Ll.setVisibility(View.INVISIBLE);
        } else {
            TLJUtils.i("444","点地图出现");
            info_Ll.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }
    /**
     * 步行路线规划回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only a success code with at least one path draws anything; every other case leaves the
        // map as it is.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) { // 返回结果成功
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    // Only the first returned path is drawn.
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    // Removing the previous overlay first keeps repeated results from stacking
                    // routes on the map.
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                }
            }
        }
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returning true marks the click as handled, so the map skips its default marker handling
        // and only this toggle applies.
        return true;
    }
}
