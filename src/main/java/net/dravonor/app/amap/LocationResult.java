package net.dravonor.app.amap;

import java.util.Map;

/**
 * Listener for MapLocation. The map keys match those it stores, and onlocatonerror may receive
 * null.
 */
public interface LocationResult {
    void onstart();//开始定位
    void onstop();//停止定位
    //locationType：定位结果的类型,类型说明见AMapLocationClientOption类
    //provider：提供者
    //lat, lng：纬度, 经度
    //accuracy：精度
    //time：定位时间
    //address：当前的地址描述
    //country：国家
    //province：省信息
    //city：市信息
    //district：城区信息
    //street：街道信息
    //streetNum：街道门牌号信息
    //cityCode：城市编码
    //adCode：区域编码
    //aoiName：当前周围的兴趣信息
    void onlocation(Map loc);
    //errorCode：错误码
    //errorInfo：错误信息
    void onlocatonerror(Map loc);
}
