/*
 * One suspending call that takes the application and a GeoComply data model and returns a String;
 * call it from a coroutine.
 */
package com.landebex.rl.interfaces

import android.app.Application
import com.landebex.rl.model.GeoComplyDataModel

/**
 * Runs the GeoComply check; the returned script is executed in the page.
 */
interface onViewModelListener {
    suspend fun startCheckGeoComply(application: Application, geoComplyDataModel: GeoComplyDataModel): String
}
