/*
 * Runs walking navigation from the current location to a destination passed as "lat" and "lng"
 * intent extras, using the AMap navigation SDK. The activity listens both to the view and to the
 * navigator. When initialisation succeeds it calculates a walk route; a successful calculation
 * turns on built-in voice and starts guidance; and the start callback switches the view to the
 * route overview. A route failure shows a toast and closes the page, and so does cancelling in the
 * view. Lifecycle calls are passed to the AMapNaviView, and most other callbacks only log under
 * the tag "ddd".
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.utils.ToastUtils;

public abstract class MyAMapNaviView extends AppCompatActivity implements AMapNaviViewListener, AMapNaviListener {
    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private double lat , lng;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        // A missing extra gives 0, so the route would target latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra("lat",0);
        lng = getIntent().getDoubleExtra("lng",0);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.setAMapNaviViewListener(this);
        // The view's own onCreate must receive the saved state here. onResume, onPause and
        // onDestroy below pass the matching lifecycle calls on to it.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setNaviMode(1);
        // The navigator comes from getInstance with the application context. Adding this activity
        // as its listener is what delivers the init, route and start callbacks below.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Voice is switched off and the navigator destroyed before the view is destroyed, so
        // guidance ends when the page closes.
        mAMapNavi.setUseInnerVoice(false);
        mAMapNavi.destroy();
        mAMapNaviView.onDestroy();
    }


    @Override
    public void onNaviSetting() {
        Log.i("ddd","onNaviSetting");
    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes the page.
        finish();
        Log.i("ddd","onNaviCancel");
    }

    @Override
    public boolean onNaviBackClick() {
        Log.i("ddd","onNaviBackClick");
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
        Log.i("ddd","onNaviMapMode");
    }

    @Override
    public void onNaviTurnClick() {
        Log.i("ddd","onNaviTurnClick");
    }

    @Override
    public void onNextRoadClick() {
        Log.i("ddd","onNextRoadClick");
    }

    @Override
    public void onScanViewButtonClick() {
        Log.i("ddd","onScanViewButtonClick");
    }

    @Override
    public void onLockMap(boolean b) {
        Log.i("ddd","onLockMap = " + b);
    }

    @Override
    public void onNaviViewLoaded() {
        Log.i("ddd","onNaviViewLoaded");
    }

    @Override
    public void onInitNaviFailure() {
        Log.i("ddd","onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.i("ddd","onInitNaviSuccess");
        // Route calculation has to wait for this callback. Only the end point is passed, built
        // from the intent's lat and lng.
        mAMapNavi.calculateWalkRoute(new NaviLatLng(lat,lng));
    }

    @Override
    public void onStartNavi(int i) {
        Log.i("ddd","onStartNavi");
        // Once guidance starts, the view shows the whole route rather than the close-up.
        mAMapNaviView.displayOverview();
    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.i("ddd","onTrafficStatusUpdate");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {
        Log.i("ddd","onGetNavigationText");
    }

    @Override
    public void onGetNavigationText(String s) {
        Log.i("ddd","onGetNavigationText");
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.i("ddd","onEndEmulatorNavi");
    }

    @Override
    public void onArriveDestination() {
        Log.i("ddd","onArriveDestination");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.i("ddd","onCalculateRouteFailure");
        // The user is told that route planning failed, and the page closes because there is no
        // route to follow.
        ToastUtils.toast("路径规划失败");
        finish();
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.i("ddd","onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.i("ddd","onReCalculateRouteForTrafficJam");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.i("ddd","onArrivedWayPoint");
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.i("ddd","onGpsOpenStatus");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        Log.i("ddd","updateCameraInfo");
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        Log.i("ddd","updateIntervalCameraInfo");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        Log.i("ddd","onServiceAreaUpdate");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.i("ddd","showCross");
    }

    @Override
    public void hideCross() {
        Log.i("ddd","hideCross");
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        Log.i("ddd","showModeCross");
    }

    @Override
    public void hideModeCross() {
        Log.i("ddd","hideModeCross");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        Log.i("ddd","showLaneInfo");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        Log.i("ddd","showLaneInfo");
    }

    @Override
    public void hideLaneInfo() {
        Log.i("ddd","hideLaneInfo");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Log.i("ddd","onCalculateRouteSuccess");
        // Voice is turned on only once a route exists, and startNavi follows at once, so guidance
        // begins right after calculation; onStartNavi then shows the overview.
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.startNavi(1);
    }

    @Override
    public void notifyParallelRoad(int i) {
        Log.i("ddd","notifyParallelRoad");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.i("ddd","OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.i("ddd","OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.i("ddd","OnUpdateTrafficFacility");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.i("ddd","updateAimlessModeStatistics");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.i("ddd","updateAimlessModeCongestionInfo");
    }

    @Override
    public void onPlayRing(int i) {
        Log.i("ddd","onPlayRing");
    }
}
