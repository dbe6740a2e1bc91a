/*
 * Turns location maps into calls on page-side JavaScript through WXPlugin.sendJS: onlocation
 * serializes a fix into a JSON object literal passed to onlocation(...), while onlocatonerror
 * passes a code and message to onlocationerror(...). The start and stop hooks do nothing. The
 * casts expect the boxed types MapLocation stores (Integer, Double, Float, Long and String), so a
 * map missing a numeric key or holding another type throws before anything is sent.
 */
package net.dravonor.app.amap;

import java.util.Map;

import net.dravonor.app.WXPlugin;

import org.json.JSONObject;

public class JSLocationResult implements LocationResult {
    @Override
    public void onstart() {

    }

    @Override
    public void onstop() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onlocation(Map loc) {
        // 定位结果的类型,类型说明见AMapLocationClientOption类
        int locationType = (int)loc.get("locationType");
        // 提供者
        String provider = (String)loc.get("provider");
        // 纬度
        double lat = (double)loc.get("lat");
        // 经度
        double lng = (double)loc.get("lng");
        // 精度
        float accuracy = (float)loc.get("accuracy");
        // 定位时间
        long time = (long)loc.get("time");

        // 获取当前的地址描述
        String addr = (String)loc.get("address");
        // 国家
        String country = (String)loc.get("country");
        // 省信息
        String province = (String)loc.get("province");
        // 市信息
        String city = (String)loc.get("city");
        // 城区信息
        String district = (String)loc.get("district");
        // 街道信息
        String street = (String)loc.get("street");
        // 街道门牌号信息
        String streetNum = (String)loc.get("streetNum");
        // 获取城市编码
        String cityCode = (String)loc.get("cityCode");
        // 获取区域编码
        String adCode = (String)loc.get("adCode");
        // 获取当前周围的兴趣信息
        String aoiName = (String)loc.get("aoiName");

        StringBuffer sb = new StringBuffer();
        // Each field is written with a leading comma so none needs special placement; the first
        // comma is dropped when the braces are added.
        sb.append(",\"locationType\":").append(locationType)
                .append(",\"lng\":").append(lng)
                .append(",\"lat\":").append(lat)
                .append(",\"accuracy\":").append(accuracy);

        // String values are quoted and escaped by JSONObject.quote, and a null field appears as "null".
        sb.append(",\"time\":").append(time)
                .append(",\"provider\":").append(JSONObject.quote(String.valueOf(provider)))
                .append(",\"address\":").append(JSONObject.quote(String.valueOf(addr)))
                .append(",\"country\":").append(JSONObject.quote(String.valueOf(country)))
                .append(",\"province\":").append(JSONObject.quote(String.valueOf(province)))
                .append(",\"city\":").append(JSONObject.quote(String.valueOf(city)))
                .append(",\"district\":").append(JSONObject.quote(String.valueOf(district)))
                .append(",\"street\":").append(JSONObject.quote(String.valueOf(street)))
                .append(",\"streetNum\":").append(JSONObject.quote(String.valueOf(streetNum)))
                .append(",\"cityCode\":").append(JSONObject.quote(String.valueOf(cityCode)))
                .append(",\"adCode\":").append(JSONObject.quote(String.valueOf(adCode)))
                .append(",\"aoiName\":").append(JSONObject.quote(String.valueOf(aoiName)));
        // For example, ,"locationType":1,"lng":116.3 becomes {"locationType":1,"lng":116.3} once
        // the first character is cut and braces are wrapped around it.
        String loc_json = "{"+sb.toString().substring(1)+"}";
        // The literal is inlined as the argument, so the page function receives an object rather
        // than a JSON string.
        WXPlugin.sendJS("onlocation("+loc_json+");");
    }

    @Override
    public void onlocatonerror(Map loc) {
        // MapLocation passes null when the SDK hands it no location object, so this branch sends
        // code -1 with a fixed message.
        if(loc == null){
            WXPlugin.sendJS("onlocationerror(-1, '定位信息为null');");
            return;
        }
        //错误码
        Object errorCode = loc.get("errorCode");
        //错误信息
        Object errorInfo = loc.get("errorInfo");
        // errorCode is written bare, and errorInfo is quoted and escaped by JSONObject.quote.
        WXPlugin.sendJS("onlocationerror("+errorCode+", "+JSONObject.quote(String.valueOf(errorInfo))+");");
    }
}
