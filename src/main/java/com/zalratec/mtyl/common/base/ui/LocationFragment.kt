/*
 * Requests a location through LocationHelper and publishes the city and coordinates to the shared
 * SelectionStore and to EventBus. It also gives subclasses a view lookup cache that is cleared in
 * onDestroyView.
 */
package com.zalratec.mtyl.common.base.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.helper.LocationHelper
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.patient.bean.City
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

open class LocationFragment : Fragment() {

    //定位
    protected fun requestLocation() {
        LocationHelper(activity, object : LocationHelper.LocationCallback {
            override fun onResult(location: AMapLocation?) {
                if (location != null) {
                    // errorCode 0 is the only success case; other codes are only logged and leave
                    // SelectionStore unchanged.
                    if (location.errorCode == 0) {
                        val city = location.city
                        //城市定位成功，更新
                        SelectionStore.getInstance().defaultName = city
                        // EventBus delivers to posting-thread subscribers before post returns, so
                        // those subscribers still see the old isLocationReady and location values,
                        // which are set below.
                        EventBus.getDefault().post(City(city,"gps"))
                        SelectionStore.getInstance().isInitialized =true
                        SelectionStore.getInstance().isLocationReady = true
                        val latLng = LatLng(location.latitude, location.longitude)
                        Logger.e(latLng.toString())
                        SelectionStore.getInstance().location = latLng

                    } else {
                        Logger.e("location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo)
                    }
                } else {
                    // A null result marks the store as not initialized and tells the user that GPS
                    // is unavailable.
                    SelectionStore.getInstance().isInitialized =false
                    DisplayUtils.showShortToastQuietly(activity, R.string.no_gps)
                }
            }
        }).startLocating()
    }

    private val viewCache = HashMap<Int, View?>()

    open fun findViewCached(id: Int): View? {
        var result: View? = viewCache[id]
        // A stored null also triggers a new lookup, so an id that is absent is searched again on
        // each call.
        if (result == null) {
            view?.let {
                result = it.findViewById(id)
                viewCache[id] = result
            }
        }
        return result
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
