/*
 * Wraps a location client set up for a single high-accuracy fix that includes an address. Each
 * result goes to the caller's LocationCallback. The constructor creates the client, attaches the
 * listener and applies the options, so the caller only needs to call startLocating, then
 * stopLocating and destroyClient when done. On a successful fix, and only while the session is not
 * yet bound, the province, city and district are added as push tags. Once the tag request answers,
 * the session is marked bound, so later fixes skip tagging.
 */
package com.zalratec.mtyl.common.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.session.UserSession;
import com.orhanobut.logger.Logger;
import com.umeng.message.common.inter.ITagManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHelper {
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    public LocationHelper(Context context, final LocationCallback callback) {
        locationClient = new AMapLocationClient(context);
        // Each result is forwarded with the callback captured here, so the callback cannot be
        // changed after construction.
        locationClient.setLocationListener(amapLocation -> dispatchResult(callback, amapLocation));
        applyOption();
    }

    private void dispatchResult(LocationCallback callback, AMapLocation amapLocation) {
        // When both the location and the callback are present, the callback always gets the
        // location, even with a non-zero error code. Only error code 0 goes on to logging and
        // tagging.
        if (null != amapLocation && null != callback) {
            callback.onResult(amapLocation);
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有国家信息返回
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode(); //地区编码
                amapLocation.getAoiName();//获取当前定位点的AOI信息
                amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                amapLocation.getFloor();//获取当前室内定位的楼层
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                sdf.format(date);

                Logger.e(amapLocation.toString());
                addLocationTags(amapLocation);
            } else {
                //定位失败,可在amapLocation中获取错误信息
                //amaploc.getErrCode()返回的为0 没有定位错误
                Logger.e("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        } else {
            callback.onResult(null);
        }
    }


    //根据当前定位设置用户标签
    private void addLocationTags(AMapLocation aMapLocation) {
        // The bound flag makes tagging happen at most until the first tag request answers, because
        // onTagAdded sets it.
        if (UserSession.getInstance().isBound()) {
            return;
        }
        String p = aMapLocation.getProvince();
        // For these four exact province values, the name is cut to its first two characters; for
        // example "北京市" becomes "北京". This shorter form is then used as the prefix of all three
        // tags.
        if (p.equals("北京市") || p.equals("天津市") || p.equals("上海市") || p.equals("重庆市"))
            p = p.substring(0, 2);
        String tag1 = p + "" + aMapLocation.getCity() + aMapLocation.getDistrict(); //标签1： 省市区
        String tag2 = p + "" + aMapLocation.getCity(); //标签2： 省市
        String tag3 = p; //标签3： 省
        // All three tags go in one request, from broadest to narrowest built above, and the answer
        // is handled by onTagAdded.
        MyApplication.getInstance().getmPushAgent().getTagManager().addTags((isSuccess, result) -> onTagAdded(isSuccess, result), tag1, tag2, tag3);
    }

    /**
     * Marks the session bound without looking at isSuccess or result, so a failed tag request also
     * stops later attempts.
     */
    private static void onTagAdded(final boolean isSuccess, final ITagManager.Result result) {
        UserSession.getInstance().setBound(true);
    }

    /**
     * Builds a fresh option object each time and pushes it to the client. The constructor calls it
     * before any start, and the field keeps the options last applied.
     */
    public void applyOption() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //一次定位
        locationOption.setOnceLocation(true);
        // Together with setOnceLocation, a single start gives one result, the latest fix, instead
        // of a stream of updates.
        locationOption.setOnceLocationLatest(true);
        //定位需要返回地址信息
        locationOption.setNeedAddress(true);
        //关闭wifi主动扫描，这样有可能导致wifi信息不更新
        locationOption.setWifiActiveScan(false);
        //禁止模拟位置，manifest也需要配置
        locationOption.setMockEnable(false);
        // Request timeout in milliseconds: 20000 gives 20 seconds.
        locationOption.setHttpTimeOut(20000);
        //关闭缓存，设置为true，设备检测到可能发生位置依赖变化时，会每次都重新定位，费用较高
        locationOption.setLocationCacheEnable(false);

        locationClient.setLocationOption(locationOption);
    }

    /**
     * 启动定位
     */
    public void startLocating() {
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位客户端，同时销毁本地定位服务。
     */
    public void destroyClient() {
        // Releases the client held in locationClient; start and stop use the same field, so this
        // belongs last.
        locationClient.onDestroy();
    }


    /**
     * Receives the fix, which may carry a non-zero error code.
     */
    public interface LocationCallback {
        void onResult(AMapLocation mapLocation);
    }
}
