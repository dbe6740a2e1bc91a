/*
 * Keeps a single static AMap location client and relays its results. getLoc lazily builds the
 * option and the client, registers a listener and starts locating; the listener turns each
 * AMapLocation into a plain map, appends it to the shared LOC_STORAGE history and forwards it to
 * the one registered LocationResult. stopLocation tears the client and option down, trims the
 * history to its newest entry and calls onstop. Static fields are the only state, so setLocation
 * should run before getLoc for onstart and the first results to reach a callback.
 */
package net.dravonor.app.amap;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

public abstract class MapLocation {
    private static final String TAG = "MapLocation";
    private static AMapLocationClientOption mLocationOption = null;
    private static AMapLocationClient mLocationClient = null;
    /**
     * History of result and error maps in arrival order; a Vector, so each single call is
     * synchronized across threads. The add paths keep it at most 101 entries.
     */
    private static final Vector<Map> LOC_STORAGE = new Vector<Map>();
    private static LocationResult locationresult = null;
    private static final Timer TIMER = new Timer();

    // 正在定位
    public static boolean isPositioning() {
        Log.e(TAG,"isLoc");
        // True from client creation in getLoc until stopLocation clears the field.
        return mLocationClient != null;
    }

    // 取出最早保存的定位结果
    public static Map getPreviousLoc() {
        // Removes what it returns, so repeated calls walk the history oldest first and empty it;
        // null once empty.
        return !LOC_STORAGE.isEmpty() ? LOC_STORAGE.remove(0) : null;
    }

    // 取出最近一次的定位结果
    public static Map getLastLoc() {
        // Also removes the entry, so a second call returns the one before it.
        return !LOC_STORAGE.isEmpty() ? LOC_STORAGE.remove(LOC_STORAGE.size() - 1) : null;
    }

    // 设置回调
    public static void setLocation(LocationResult locationresult) {
        MapLocation.locationresult = locationresult;
    }

    // 停止定位
    public static void stopLocation() {
        // 保存前一次定位信息
        Map loc = getLastLoc();
        LOC_STORAGE.clear();
        if (loc != null) {
            LOC_STORAGE.add(loc);
        }
        // 停止定位
        if (mLocationClient != null) {
            try {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            } catch (Exception le) {
            }
        }
        // 释放客户端
        try {
            // Nulling both fields makes the next getLoc build a fresh option and client that use
            // that call's interval.
            mLocationClient = null;
        } catch (Exception e) {

        }
        // 释放选项
        try {
            mLocationOption = null;
        } catch (Exception e) {

        }
        if (locationresult != null) locationresult.onstop();
    }

    // interval < 0 停止定位，interval == 0 单次定位，interval > 0 按间隔连续定位
    public static void getLoc(final Context context, final long interval) {
        LOG(interval);
        if (interval < 0) {
            stopLocation();
        } else {
            // Built only when none exists, so while a client is running a later getLoc with a
            // different interval keeps the first call's settings and only calls startLocation
            // again.
            if (mLocationOption == null) {
                // 创建定位选项
                mLocationOption = new AMapLocationClientOption();
                // 设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 设置返回地址信息
                mLocationOption.setNeedAddress(true);
                // 禁用定位缓存
                mLocationOption.setLocationCacheEnable(false);
                // 设置是否单次定位
                mLocationOption.setOnceLocation(interval <= 0);
                // 已开启获取最新定位结果时，按是否单次定位重新设置
                if (mLocationOption.isOnceLocationLatest()) mLocationOption.setOnceLocationLatest(interval <= 0);
                // 设置主动扫描WIFI
                mLocationOption.setWifiActiveScan(true);
                // 不允许模拟位置
                mLocationOption.setMockEnable(false);
                // 设置定位间隔时间
                if (interval > 0) mLocationOption.setInterval(interval);
                // 设置网络请求超时时间
                mLocationOption.setHttpTimeOut(5000);
                LOG("getLoc create option");
            }
            if (mLocationClient == null) {
                // 创建定位
                mLocationClient = new AMapLocationClient(context);
                // 设置定位监听Listener
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation loc) {
                        LOG("getLoc onLocationChanged");
                        LOG("getLoc " + loc);
                        Map oneloc = new HashMap();
                        if (null == loc) {
                            oneloc.put("errorCode", -1);
                            oneloc.put("errorInfo", "定位信息为null");
                            // Checking before adding turns size 101 into 100 and back into 101, so
                            // the history tops out at 101 maps.
                            if (LOC_STORAGE.size() > 100) LOC_STORAGE.remove(0);
                            LOC_STORAGE.add(oneloc);
                            // Passing null rather than oneloc sends JSLocationResult down its null
                            // branch.
                            if (locationresult != null) locationresult.onlocatonerror(null);
                        } else {
                            LOG("getLoc " + loc.getErrorCode());
                            // Code 0 is treated as a valid fix; any other code becomes an
                            // errorCode and errorInfo map.
                            if (loc.getErrorCode() == 0) {
                                LOG("getLoc " + loc.getErrorCode());
                                // 定位结果的类型,类型说明见AMapLocationClientOption类
                                int locationType = loc.getLocationType();
                                // 提供者
                                String provider = loc.getProvider();
                                // 纬度
                                double lat = loc.getLatitude();
                                // 经度
                                double lng = loc.getLongitude();
                                // 精度
                                float accuracy = loc.getAccuracy();
                                // 定位时间
                                long time = loc.getTime();

                                //获取当前的地址描述
                                String addr = loc.getAddress();
                                //国家
                                String country = loc.getCountry();
                                //省信息
                                String province = loc.getProvince();
                                //市信息
                                String city = loc.getCity();
                                //城区信息
                                String district = loc.getDistrict();
                                //街道信息
                                String street = loc.getStreet();
                                //街道门牌号信息
                                String streetNum = loc.getStreetNum();
                                //获取城市编码
                                String cityCode = loc.getCityCode();
                                //获取区域编码
                                String adCode = loc.getAdCode();
                                //获取当前周围的兴趣信息
                                String aoiName = loc.getAoiName();

                                // Numbers are boxed as Integer, Double, Float and Long, the exact
                                // types JSLocationResult casts them back to.
                                oneloc.put("locationType", locationType);
                                oneloc.put("provider", provider);
                                oneloc.put("lat", lat);
                                oneloc.put("lng", lng);
                                oneloc.put("accuracy", accuracy);
                                oneloc.put("time", time);

                                oneloc.put("address", addr);
                                oneloc.put("country", country);
                                oneloc.put("province", province);
                                oneloc.put("city", city);
                                oneloc.put("district", district);
                                oneloc.put("street", street);
                                oneloc.put("streetNum", streetNum);
                                oneloc.put("cityCode", cityCode);
                                oneloc.put("adCode", adCode);
                                oneloc.put("aoiName", aoiName);

                                LOG("getLoc ------------------------------");
                                // 超过100个定位时移除最早的一个
                                if (LOC_STORAGE.size() > 100) LOC_STORAGE.remove(0);
                                LOC_STORAGE.add(oneloc);
                                if (locationresult != null) locationresult.onlocation(oneloc);
                            } else {
                                oneloc.put("errorCode", loc.getErrorCode());
                                oneloc.put("errorInfo", loc.getErrorInfo());
                                if (LOC_STORAGE.size() > 100) LOC_STORAGE.remove(0);
                                LOC_STORAGE.add(oneloc);
                                if (locationresult != null) locationresult.onlocatonerror(oneloc);
                            }
                        }
                        // 关闭单次监听定位
                        if (interval == 0) stopLocation();
                    }
                });
                // 设置定位选项
                mLocationClient.setLocationOption(mLocationOption);
                LOG("getLoc set option");
            }
            // 启动定位
            LOG("getLoc start");
            // Called on every non-negative getLoc, even when the client already existed, and
            // onstart fires each time.
            mLocationClient.startLocation();
            if (locationresult != null) locationresult.onstart();
        }
    }
    /**
     * Every message is logged at error level behind a getLoc prefix; LOG(interval) with interval 0
     * prints getLoc 0.
     */
    private static void LOG(Object message){
        Log.e(TAG, "getLoc " + message);
    }
}
