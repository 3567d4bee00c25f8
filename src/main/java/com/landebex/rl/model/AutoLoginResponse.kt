/*
 * Gson model for an auto-login reply, mapping actionID, correlationID and a nested ResultData.
 */
package com.landebex.rl.model

import com.google.gson.annotations.SerializedName

data class AutoLoginResponse(
    @SerializedName("actionID")
    val actionID: String,

    @SerializedName("correlationID")
    val correlationID: String,

    @SerializedName("resultData")
    val resultData: ResultData
)
