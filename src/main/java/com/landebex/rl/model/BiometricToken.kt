/*
 * Gson wrapper that reads the JSON key tokenData into a BiometricTokenData.
 */
package com.landebex.rl.model

import com.google.gson.annotations.SerializedName

data class BiometricToken(
    @SerializedName("tokenData")
    val data: BiometricTokenData
    )
