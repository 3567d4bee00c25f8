/*
 * Pairs a full and a relative URL with the QueryObject that Gson builds from the "queryObject"
 * key.
 */
package com.landebex.rl.model

import com.google.gson.annotations.SerializedName

data class ResultData(
    @SerializedName("url") val url: String,
    @SerializedName("relativeUrl") val relativeUrl: String,
    @SerializedName("queryObject") val queryObject: QueryObject
)
