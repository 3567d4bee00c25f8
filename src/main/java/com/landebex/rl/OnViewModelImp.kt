/*
 * onViewModelListener implementation whose startCheckGeoComply ignores both arguments and returns
 * an empty string without doing any check.
 */
package com.landebex.rl

import android.app.Application
import com.landebex.rl.interfaces.onViewModelListener
import com.landebex.rl.model.GeoComplyDataModel

class OnViewModelImp:onViewModelListener {
    override suspend fun startCheckGeoComply(
        application: Application,
        geoComplyDataModel: GeoComplyDataModel
    ): String {
        return ""
    }

}
