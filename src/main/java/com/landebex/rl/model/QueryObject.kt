/*
 * Holds fourteen values, nested inside ResultData, so Gson fills them while parsing that parent.
 * Their JSON keys are capitalized through @SerializedName, while the Kotlin properties are
 * camelCase. Every value is typed String, even those that look like flags or numbers.
 */
package com.landebex.rl.model

import com.google.gson.annotations.SerializedName

/**
 * A value such as isRealMode arrives as text, so callers convert it themselves.
 */
data class QueryObject(
    @SerializedName("UserInfo") val userInfo: String,
    @SerializedName("BrandId") val brandId: String,
    @SerializedName("SourceSubBrand") val sourceSubBrand: String,
    @SerializedName("TargetSubBrand") val targetSubBrand: String,
    @SerializedName("SourceProductPackage") val sourceProductPackage: String,
    @SerializedName("TargetProductPackage") val targetProductPackage: String,
    @SerializedName("IsRealMode") val isRealMode: String,
    @SerializedName("SpecificNavigation") val specificNavigation: String,
    @SerializedName("EncryptionType") val encryptionType: String,
    @SerializedName("CurrencyCode") val currencyCode: String,
    @SerializedName("LangID") val langID: String,
    @SerializedName("SessionTimer") val sessionTimer: String,
    @SerializedName("Domain") val domain: String,
    @SerializedName("LinkID") val linkID: String
)
