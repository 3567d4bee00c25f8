/*
 * Holds two identifier strings; Gson matches their field names exactly.
 */
package com.landebex.rl.model

data class PerformActionResponse(
    val actionID: String,
    val correlationID:String,
)
