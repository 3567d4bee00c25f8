/*
 * Gson model holding hashedCID, a token string and an integer randomNumber.
 */
package com.landebex.rl.model

import com.google.gson.annotations.SerializedName

data class BiometricTokenData(
    @SerializedName("hashedCID")
    val hashedCID: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("randomNumber")
    val randomNumber: Int
)
